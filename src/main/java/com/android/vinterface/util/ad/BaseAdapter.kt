/*
 * Bridges the mediation base manager to a FakeAdapter. Each overridden lifecycle or ad call
 * forwards to the matching V-prefixed method, building a new ADParam from each AdInfo and a new
 * ADContainer from each view holder. A subclass changes behaviour by passing a FakeAdapter that
 * overrides those methods.
 */
package com.android.vinterface.util.ad

import android.app.Activity
import ads.mediation.base.AdSource
import ads.mediation.base.AdInfo
import ads.mediation.base.AdViewHolderBase
import ads.mediation.base.BaseAdManager as PayOrder
import app.crypto.codec.text.strings.StringDecoder
import app.crypto.codec.text.strings.decryptString
import com.android.vinterface.util.LogUtil

open class BaseAdapter(private val fakeAdapter: FakeAdapter) : PayOrder() {

    /**
     * The log tag is decoded once per instance, at construction.
     */
    private val _TAG = decryptString(byteArrayOf(), 133)

    override fun getName(): String {
        return fakeAdapter.getVName()
    }

    override fun closeAD(adParam: AdInfo) {
        fakeAdapter.closeVAD(ADParam(adParam))
    }

    /**
     * Logs the FakeAdapter's result, then returns it unchanged to the manager.
     */
    override fun init(activity: Activity?): Boolean {
        val initialized = fakeAdapter.vInit(activity)
        LogUtil.d(_TAG, StringDecoder.decode(byteArrayOf(), 58) + initialized)
        return initialized
    }

    override fun openAD(adParam: AdInfo, container: AdViewHolderBase) {
        // The AdInfo is logged before it is forwarded.
        LogUtil.d(_TAG, decryptString(byteArrayOf(), 221) + adParam)
        fakeAdapter.openVAD(ADParam(adParam), ADContainer(container))
    }

    override fun loadAD(adParam: AdInfo) {
        fakeAdapter.loadVAD(ADParam(adParam))
    }

    override fun loadAdSource(adSourceParam: AdSource?) {
        // A null source passes a null appId; the call still happens.
        fakeAdapter.loadVAdSource(adSourceParam?.appId)
    }

    override fun onDestroy() {
        fakeAdapter.onVDestroy()
    }

    override fun onPause() {
        fakeAdapter.onVPause()
    }

    override fun checkAD(param: AdInfo) {
        fakeAdapter.checkVAD(ADParam(param))
    }

    override fun clearTimeOutAd(adParam: AdInfo) {
        fakeAdapter.clearTimeOutVAd(ADParam(adParam))
    }


}
