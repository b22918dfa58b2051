/*
 * Adapts a Kotlin lambda to NativeDataCloseListener, running it on each nativeClose.
 */
package com.android.vinterface.util.ad

import ads.mediation.base.AdItem as AdInfo

class ADParamNativeCloseListener(private val closeAction: () -> Unit) : AdInfo.NativeDataCloseListener {
    override fun nativeClose() {
        closeAction.invoke()
    }

}
