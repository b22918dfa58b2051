package com.android.vinterface.util

import android.content.Context
import app.sdk.core.env.agreement.AgreementNavigator

object LifecycleUtil {
    @JvmStatic
    fun getContext(): Context {
        return AgreementNavigator.getInstance().getContext()
    }
}
