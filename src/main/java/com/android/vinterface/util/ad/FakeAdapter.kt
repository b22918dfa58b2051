/*
 * Supplies defaults for every hook BaseAdapter forwards to, so a subclass overrides only what it
 * needs. Most hooks do nothing, vInit reports success and getVName returns a decoded fixed string.
 */
package com.android.vinterface.util.ad

import android.app.Activity
import app.crypto.codec.text.strings.decryptString

open class FakeAdapter {

    open fun getVName(): String {
        return decryptString(byteArrayOf(),176)
    }

    open fun closeVAD(adParam: ADParam) {

    }

    open fun vInit(activity: Activity?): Boolean {
        return true
    }

    open fun openVAD(adParam: ADParam, container: ADContainer) {

    }

    open fun loadVAD(adParam: ADParam) {

    }

    /**
     * appId is null when BaseAdapter receives no source.
     */
    open fun loadVAdSource(appId: String?) {

    }


    open fun onVDestroy() {

    }

    open fun onVPause() {

    }

    open fun checkVAD(adParam: ADParam) {

    }

    open fun clearTimeOutVAd(adParam: ADParam) {

    }
}
