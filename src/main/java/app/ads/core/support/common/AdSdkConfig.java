package app.ads.core.support.common;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The sizes the ad code lays its ads out by: a banner's width and its limit (dp; the banner code sizes its height to
 * 54:360 of it), the native ads kept at once and their limit (the feed code loads one at a time), and the screen.
 */
public class AdSdkConfig {

    public static final int BANNER_WIDTH_DP = 360;

    private final DisplayMetrics metrics;

    public AdSdkConfig(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public int getDefaultLimit() {
        return BANNER_WIDTH_DP;
    }

    public int getMaxLimit() {
        return BANNER_WIDTH_DP;
    }

    public int getMaxAds() {
        return 1;
    }

    public int getLimit() {
        return 1;
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }
}
