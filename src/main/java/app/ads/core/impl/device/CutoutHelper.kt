package app.ads.core.impl.device

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.Surface
import android.view.WindowManager

/**
 * Cutout helper for Android 8.x devices of a brand that has no helper of its own: it knows of no
 * cutout hook. The brand helpers extend it and fall back to its status-bar band.
 */
open class CutoutHelper {

    /**
     * Returns whether the brand's own hook reports a cutout; there is none to ask here.
     */
    open fun isHookPresent(context: Context): Boolean = false

    /**
     * Returns the status bar's height as the cutout band, on the side the cutout faces.
     */
    open fun getStatusBarInsets(context: Context): Rect {
        val insets = (context as? Activity)?.window?.decorView?.rootWindowInsets
        return getRotationInsets(context, insets?.stableInsetTop ?: 0)
    }

    /**
     * Returns a band of the given height on the side where the device's top edge lies in the
     * current display rotation.
     */
    fun getRotationInsets(context: Context, height: Int): Rect {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return when (windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> Rect(height, 0, 0, 0)
            Surface.ROTATION_180 -> Rect(0, 0, 0, height)
            Surface.ROTATION_270 -> Rect(0, 0, height, 0)
            else -> Rect(0, height, 0, 0)
        }
    }
}
