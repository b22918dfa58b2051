package com.android.vinterface.util

import app.logging.Logger2

object LogUtil {

    @JvmStatic
    fun d(s: String, message: String) {
        Logger2.debug("$s", message)
    }

    @JvmStatic
    fun e(s: String, message: String) {
        Logger2.trackEvent("$s", message)
    }

    @JvmStatic
    fun i(s: String, message: String) {
        Logger2.trackValue("$s", message)
    }

    @JvmStatic
    fun e(s: String, message: String, exception: Exception) {
        Logger2.errorWithException("$s", message, exception)
    }
}
