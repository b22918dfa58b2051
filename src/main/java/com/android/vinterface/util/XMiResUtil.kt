/*
 * Exposes values of the shared AdTemplateConfig.instance as static getters that Java callers can
 * reach directly. Each call reads the instance again, so a getter returns whatever the config
 * holds at that moment, with no caching or checks.
 */
package com.android.vinterface.util

import app.sdk.AdTemplateConfig
import kotlin.jvm.JvmStatic

/**
 * 提供广告模板及下载按钮相关的资源id
 */
object XMiResUtil {

    @JvmStatic
    fun getDownloadBtnView(): IntArray {
        // Returns the config's templateIds array reference as is.
        return AdTemplateConfig.instance.templateIds
    }

    @JvmStatic
    fun getDownloadBtnView_changeProgress(): Int {
        // Getter names do not match the config fields they read (changeProgress reads
        // defaultType), so check the field before changing a caller.
        return AdTemplateConfig.instance.defaultType
    }

    @JvmStatic
    fun getDownloadBtnView_changeTxtColor(): Int {
        return AdTemplateConfig.instance.templateType
    }

    @JvmStatic
    fun getDownloadBtnView_closeDrawable(): Int {
        return AdTemplateConfig.instance.secondaryType
    }

    @JvmStatic
    fun getDownloadBtnView_closeSize(): Int {
        return AdTemplateConfig.instance.headerType
    }

    /**
     * 返回背景
     */
    @JvmStatic
    fun getDownloadBtnView_defaultBgDrawable(): Int {
        // Reads bannerType, though the getter is named for a default background.
        return AdTemplateConfig.instance.bannerType
    }

    @JvmStatic
    fun getDownloadBtnView_downloadTxtColor(): Int {
        return AdTemplateConfig.instance.footerType
    }

    @JvmStatic
    fun getDownloadBtnView_progressBarDrawable(): Int {
        return AdTemplateConfig.instance.errorType
    }

    @JvmStatic
    fun getDownloadBtnView_txtColor(): Int {
        // Reads maxCount despite the text-colour name.
        return AdTemplateConfig.instance.maxCount
    }

    @JvmStatic
    fun getMiAdLog(): Int {
        return AdTemplateConfig.instance.adLogoRes
    }

    @JvmStatic
    fun getTemplateContainer(): Int {
        // Gives the config's containerId for the template container.
        return AdTemplateConfig.instance.containerId
    }

    @JvmStatic
    fun getMiTemplateMsg(): Int {
        return AdTemplateConfig.instance.templateLayout
    }
}
