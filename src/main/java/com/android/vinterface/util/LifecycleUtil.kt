package com.android.vinterface.util

import android.content.Context
import app.core.base.support.lifecycle.AgreementNavigator

object LifecycleUtil {
    @JvmStatic
    fun getContext(): Context {
        return AgreementNavigator.getInstance().getContext()
    }
}
