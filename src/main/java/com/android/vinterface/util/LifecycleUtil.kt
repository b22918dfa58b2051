/*
 * Gives the other utilities here the Context held by the ApplicationHolder singleton.
 */
package com.android.vinterface.util

import android.content.Context
import app.sdk.core.env.agreement.ApplicationHolder

object LifecycleUtil {
    @JvmStatic
    fun getContext(): Context {
        return ApplicationHolder.getInstance().getContext()
    }
}
