/*
 * Wraps an optional app-open load listener. On either load outcome it first marks AdManager's
 * app-open load as finished, then notifies AdManager's shared listener, and only then the wrapped
 * one.
 */
package com.ads.admanager

import com.ads.commonmanagers.listeners.IAppOpenLoadListener

class AppOpenOnlyLoadListener internal constructor(private val innerLoadListener: IAppOpenLoadListener?) : IAppOpenLoadListener {
    override fun onAppOpenLoaded() {
        AdManager.appOpenLoadFinished = true
        AdManager.appOpenLoadListener?.onAppOpenLoaded()
        innerLoadListener?.onAppOpenLoaded()
    }

    override fun onAppOpenFailedToLoad(error: String?) {
        AdManager.appOpenLoadFinished = true
        AdManager.appOpenLoadListener?.onAppOpenFailedToLoad(error)
        innerLoadListener?.onAppOpenFailedToLoad(error)
    }

}
