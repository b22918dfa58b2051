package app.ads.core.support.common;

import android.content.Context;
import android.util.DisplayMetrics;

import app.ads.mediation.core.AdRegistry;

/**
 * The sizes the ad code lays its ads out by: the banner's width limits (dp), the native ads kept at once, and the
 * screen. The limits come from the ad settings (AdRegistry), the screen from the display.
 */
public class AdSdkConfig {

    private final DisplayMetrics metrics;
    private final AdRegistry settings = AdRegistry.getInstance();

    public AdSdkConfig(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public int getDefaultLimit() {
        return settings.getSetting("banner_width", 360);
    }

    public int getMaxLimit() {
        return settings.getSetting("banner_max_width", 360);
    }

    public int getMaxAds() {
        return settings.getSetting("native_cache", 1);
    }

    public int getLimit() {
        return settings.getSetting("native_max_cache", 1);
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }
}
