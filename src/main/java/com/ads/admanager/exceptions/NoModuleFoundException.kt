/*
 * Exception subclass that carries only a message string, with no cause or extra state.
 */
package com.ads.admanager.exceptions

class NoModuleFoundException(message: String) : Exception(message)
