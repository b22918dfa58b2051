package app.ads.core.support.util;

import android.app.Activity;
import android.util.DisplayMetrics;

import app.ui.autosize.TextLayoutHelper;

/**
 * Screen sizes for laying out ads.
 */
public class DisplayUtils extends TextLayoutHelper {

    /** A banner's width: the limit (dp) if the screen is as wide, else the screen's width. */
    public static int getBannerWidth(Activity activity, int limitDp) {
        return Math.min(activity.getResources().getDisplayMetrics().widthPixels, dpToPx(activity, limitDp));
    }

    public static boolean isWide(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels > metrics.heightPixels;
    }
}
