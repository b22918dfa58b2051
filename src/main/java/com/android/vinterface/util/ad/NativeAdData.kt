/*
 * Wraps one AdViewHolder, built from the ad param's aDParams, and exposes its fields through plain
 * getters and setters. It adapts Kotlin lambdas into the holder's nested register-listener
 * interfaces, and relays video playback events to the holder's media listener when one is set.
 * Every method reads or writes that single holder, and getNativeADData hands out the same
 * instance, so both sides see one shared state.
 */
package com.android.vinterface.util.ad

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.crypto.codec.text.strings.StringDecoder
import ads.mediation.base.core.AdViewHolder as AdListeners
import ads.mediation.base.core.AdViewHolder
import ads.mediation.base.core.AppHolder

class NativeAdData(val context: Context, val adParam: ADParam) {
    companion object {
        @JvmStatic
        val Ad_Render_Type_SignleImg = StringDecoder.decodeString(byteArrayOf(), 107)
        @JvmStatic
        val Ad_Render_Type_Model = StringDecoder.decodeString(byteArrayOf(), 243)
    }
    /**
     * Created once at construction and never replaced.
     */
    private val nativeAdData = AdViewHolder(context, adParam.aDParams)

    /**
     * Each call replaces the holder's previous view listener, and the callback receives only the
     * AppHolder's view, never the holder itself.
     */
    fun setRegisterViewListener(registerViewListener: (View, List<View>, FrameLayout.LayoutParams) -> Unit){
        nativeAdData.registerViewListener = object : AdListeners.ViewRegisterListener {
            override fun registerAd(holder: AppHolder, clickViews: List<View>, layoutParams: FrameLayout.LayoutParams) {
                // Forwards the holder's view to the caller's callback
                registerViewListener(holder.view, clickViews, layoutParams)
            }
        }
    }

    /**
     * Unlike the view variant, the ViewGroup reaches the callback unchanged.
     */
    fun setRegisterListener(registerListener: (ViewGroup, List<View>, FrameLayout.LayoutParams) -> Unit){
        nativeAdData.registerListener = object : AdListeners.GroupRegisterListener {
            override fun registerAd(
                group: ViewGroup,
                clickViews: List<View>,
                layoutParams: FrameLayout.LayoutParams
            ) {
                registerListener(group,clickViews,layoutParams)
            }

        }
    }

    fun getADParam(): ADParam {
        return adParam
    }

    fun onVideoAdStartPlay() {
        // With no mediaListener set, ?.run skips the call, so the event is silently dropped; all
        // six video relays follow this pattern.
        nativeAdData.mediaListener?.run {
            onVideoAdStartPlay()
        }
    }

    fun onVideoAdPaused() {
        nativeAdData.mediaListener?.run {
            onVideoAdPaused()
        }
    }

    fun onVideoAdContinuePlay() {
        nativeAdData.mediaListener?.run {
            onVideoAdContinuePlay()
        }
    }

    fun onVideoAdComplete() {
        nativeAdData.mediaListener?.run {
            onVideoAdComplete()
        }
    }

    fun onVideoError(errorCode: Int, errorMsg: String) {
        nativeAdData.mediaListener?.run {
            onVideoError(errorCode, errorMsg)
        }
    }

    fun onVideoLoad() {
        nativeAdData.mediaListener?.run {
            onVideoLoad()
        }
    }

    /**
     * Returns the live holder, so changes made through it show up in this wrapper's getters.
     */
    fun getNativeADData():AdViewHolder {
        return nativeAdData
    }

    fun setRenderType(renderType: String) {
        nativeAdData.renderType = renderType
    }

    /**
     * May be null until the holder is given a media listener.
     */
    fun getMediaListener() = nativeAdData.mediaListener

    fun getDesc(): String = nativeAdData.desc

    fun setDesc(desc: String) {
        nativeAdData.desc = desc
    }

    fun setTittle(title: String) {
        nativeAdData.title = title
    }

    fun getIconUrl(): String = nativeAdData.iconUrl

    /**
     * Writes iconBitmapUrl, which is a different field from the iconUrl that getIconUrl reads.
     */
    fun setIconBitmapUrl(iconUrl: String) {
        nativeAdData.iconBitmapUrl = iconUrl
    }

    fun setButtonText(downloadText: String) {
        nativeAdData.buttonText = downloadText
    }

    fun setAdLogo(buildLogo: Bitmap) {
        nativeAdData.adLogo = buildLogo
    }

    fun getImageList(): List<String> = nativeAdData.imageList

    fun setImageList(imgList: List<String>) {
        nativeAdData.imageList = imgList
    }

    fun getBigBitmap(): Bitmap = nativeAdData.bigBitmap

    /**
     * Typed Any, so callers must cast to the concrete ad object they stored with setData.
     */
    fun getData(): Any = nativeAdData.data

    fun setData(data:Any) {
        nativeAdData.data = data
    }

    /**
     * The getter is nullable, but setMediaView takes a non-null View, so a set media view cannot
     * be cleared through this wrapper.
     */
    fun getMediaView(): View? = nativeAdData.mediaView

    fun setMediaView(mediaView: View) {
        nativeAdData.mediaView = mediaView
    }


}
