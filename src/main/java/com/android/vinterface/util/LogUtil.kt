/*
 * Forwards tagged log messages to Logger2, with the tag passed through unchanged.
 */
package com.android.vinterface.util

import app.logging.Logger2

object LogUtil {

    @JvmStatic
    fun d(tag: String, message: String) {
        Logger2.debug("$tag", message)
    }

    /**
     * This overload, which has no exception, goes to trackEvent. The three-argument e goes to
     * errorWithException.
     */
    @JvmStatic
    fun e(tag: String, message: String) {
        Logger2.trackEvent("$tag", message)
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        Logger2.trackValue("$tag", message)
    }

    @JvmStatic
    fun e(tag: String, message: String, exception: Exception) {
        Logger2.errorWithException("$tag", message, exception)
    }
}
