/*
 * Ad lifecycle events for the shared flows, each tagged with the placement it concerns.
 */
package com.ads.commonmanagers.states

sealed class AdState(val placement: String) {
    class Loaded(placement: String) : AdState(placement)
    class LoadedData(placement: String, var data: Any) : AdState(placement)
    class Showed(placement: String) : AdState(placement)
    class Dismissed(placement: String) : AdState(placement)
    class Rewarded(placement: String) : AdState(placement)
    /**
     * Error and LoadError both carry a nullable message; LoadError marks failures while loading.
     */
    class Error(placement: String, var error: String?) : AdState(placement)
    class LoadError(placement: String, var error: String?) : AdState(placement)
}
