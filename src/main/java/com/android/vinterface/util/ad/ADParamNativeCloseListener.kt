package com.android.vinterface.util.ad

import app.sdk.mediation.base.AdInfo

class ADParamNativeCloseListener(private val closeAction: () -> Unit) : AdInfo.NativeDataCloseListener {
    override fun nativeClose() {
        closeAction.invoke()
    }

}
