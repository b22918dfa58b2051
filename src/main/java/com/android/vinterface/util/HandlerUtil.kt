/*
 * Holds one Handler, created by TaskScheduler when the object first initializes and shared by
 * every caller posting delayed work.
 */
package com.android.vinterface.util

import android.os.Handler
import app.core.base.common.util.TaskScheduler

object HandlerUtil {
    private val handler = TaskScheduler.createHandler()
    
    @JvmStatic
    fun getHandler(): Handler {
        return handler
    }
    
    @JvmStatic
    fun postDelayed(runnable: Runnable, delayTime: Long) {
        handler.postDelayed(runnable, delayTime)
    }
}
