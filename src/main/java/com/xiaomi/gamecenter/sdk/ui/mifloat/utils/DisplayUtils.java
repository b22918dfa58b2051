/*
 * Static helpers read the screen size from the resource display metrics and the status bar height
 * from the system dimension resource. Insets, the cutout and the fullscreen flag are read only
 * when the context is an Activity; otherwise those checks answer false.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * The screen facts the float ball is laid out by.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found, which gives a height of 0.
        return id == 0 ? 0 : Resources.getSystem().getDimensionPixelSize(id);
    }

    public static int getRotation(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
    }

    public static boolean isNavigationBarVisible(Context context) {
        WindowInsets insets = insets(context);
        // A non-zero stable bottom inset is taken to mean a visible navigation bar.
        return insets != null && insets.getStableInsetBottom() > 0;
    }

    public static boolean hasPunchHoleNotch(Context context) {
        WindowInsets insets = insets(context);
        return insets != null && insets.getDisplayCutout() != null;
    }

    public static boolean isFullScreen(Context context) {
        // Only the window's FLAG_FULLSCREEN flag is checked, so a non-activity context is never
        // fullscreen.
        return context instanceof Activity && (((Activity) context).getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private static WindowInsets insets(Context context) {
        if (!(context instanceof Activity)) {
            return null;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        // Null while the decor view is not attached, which makes both inset checks false.
        return decor.getRootWindowInsets();
    }
}
