/*
 * Returns the channel read from the manifest using the application Context.
 */
package com.android.vinterface.util

import app.asset.crypto.ChannelReader

object AppInfoUtil {
    @JvmStatic
    fun get_prjid(): String {
        return ChannelReader.getChannelFromManifest(LifecycleUtil.getContext())
    }
}
