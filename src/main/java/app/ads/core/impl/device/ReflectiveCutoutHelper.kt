/*
 * Overrides both CutoutHelper checks. The hook test compares a string, read through a method
 * looked up by reflection, with an expected string. The insets take a dimension resource's pixel
 * height, placed on the side given by the current rotation. A missing resource or a zero height
 * falls back to the parent's stable top inset.
 */
package app.ads.core.impl.device

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import app.crypto.codec.text.strings.StringDecoder
import app.crypto.codec.text.strings.decryptString

/**
 * Detects the cutout through a reflectively invoked string lookup and takes
 * its height from a dimension resource.
 */
class ReflectiveCutoutHelper : CutoutHelper() {

    /**
     * The name of the class that invokeStringMethod loads by reflection.
     */
    @JvmField
    val describe = decryptString(byteArrayOf(), 195)

    override fun isHookPresent(context: Context): Boolean {
        return invokeStringMethod(StringDecoder.decodeString(byteArrayOf(), 105), decryptString(byteArrayOf(), 108)) ==
                StringDecoder.decodeString(byteArrayOf(), 188)
    }

    override fun getStatusBarInsets(context: Context): Rect {
        val resourceId = context.resources.getIdentifier(decryptString(byteArrayOf(), 41), decryptString(byteArrayOf(), 203), decryptString(byteArrayOf(), 240))

        // getIdentifier returns 0 when no such resource exists, so the pixel lookup is skipped and
        // the height stays 0.
        val realHeight =
            if (resourceId > 0) {
                context.resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }

        return if (realHeight == 0) {
            // fall back to the generic insets when the resource gives no height
            super.getStatusBarInsets(context)
        } else {
            getRotationInsets(context, realHeight)
        }
    }

    @SuppressLint("PrivateApi")
    fun invokeStringMethod(key: String, default: String): String {
        return try {
            val spClass = Class.forName(describe)
            val method = spClass.getMethod(StringDecoder.decodeString(byteArrayOf(), 221), String::class.java, String::class.java)
            method.invoke(spClass, key, default) as String
        } catch (e: Exception) {
            e.printStackTrace()
            default
        } catch (e: Throwable) {
            default
        }
    }
}
