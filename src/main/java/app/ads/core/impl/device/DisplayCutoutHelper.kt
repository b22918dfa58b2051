package app.ads.core.impl.device

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.DisplayCutout
import androidx.annotation.RequiresApi
import app.crypto.codec.text.strings.StringDecoder
import app.crypto.codec.text.strings.decryptString
import java.lang.reflect.InvocationTargetException
import java.util.Locale

/**
 * Helper for handling display cutouts.
 *
 * Uses the platform DisplayCutout API on newer Android versions and a
 * brand-specific helper on Android 8.x.
 */
object DisplayCutoutHelper {

    /**
     * Returns whether the current device + OS has a display cutout.
     */
    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun hasCutout(activity: Activity): Boolean {
        return when {
            // Platform DisplayCutout API
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> getCutout(activity) != null
            // Older Android: use brand-specific logic
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> getRomHelper().isHookPresent(activity)
            else -> false
        }
    }

    /**
     * Returns the visible display frame shrunk by the cutout insets.
     */
    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun getSafeArea(activity: Activity): Rect {
        val visibleFrame = getVisibleFrame(activity)

        val cutoutRect = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ->
                getCutoutRect(activity)          // Platform cutout API
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                -> getRomInsets(activity)        // Brand-specific
            else ->
                Rect(0, 0, 0, 0)
        }

        visibleFrame.left   += cutoutRect.left
        visibleFrame.top    += cutoutRect.top
        visibleFrame.right  -= cutoutRect.right
        visibleFrame.bottom -= cutoutRect.bottom
        return visibleFrame
    }

    /**
     * Returns the visible display frame of the decor view as a mutable Rect.
     */
    fun getVisibleFrame(activity: Activity): Rect {
        val visibleFrame = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(visibleFrame)
        return visibleFrame
    }

    val brand: String
        get() = Build.BRAND

    // ------------------------------------------------------------
    // Android ≥ P ( API 28 ) – Official DisplayCutout
    // ------------------------------------------------------------

    @RequiresApi(Build.VERSION_CODES.P)
    fun getCutout(activity: Activity): DisplayCutout? =
        activity.window.decorView.rootWindowInsets?.displayCutout

    @RequiresApi(Build.VERSION_CODES.P)
    fun getCutoutRect(activity: Activity): Rect {
        val cutout = getCutout(activity) ?: return Rect()
        return Rect(
            cutout.safeInsetLeft,
            cutout.safeInsetTop,
            cutout.safeInsetRight,
            cutout.safeInsetBottom
        )
    }

    // ------------------------------------------------------------
    // Android ≥ O ( API 26 ) – Brand-specific implementations
    // ------------------------------------------------------------

    /**
     * Returns the helper matching the current brand.
     * Falls back to the generic helper if the brand is not matched.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun getRomHelper(): CutoutHelper {
        return when (brand.uppercase(Locale.ROOT)) {
            decryptString(byteArrayOf(), 166) -> CutoutRectProvider()
            StringDecoder.decodeString(byteArrayOf(), 200) -> ResultCallback()
            decryptString(byteArrayOf(), 208) -> AdRegistry()
            decryptString(byteArrayOf(), 181) -> ReflectiveCutoutHelper()
            else -> CutoutHelper()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun getRomInsets(activity: Activity): Rect {
        val helper = getRomHelper()
        return if (helper.isHookPresent(activity)) {
            helper.getStatusBarInsets(activity)
        } else {
            Rect(0, 0, 0, 0)
        }
    }
}
