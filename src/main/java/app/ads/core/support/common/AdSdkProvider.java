package app.ads.core.support.common;

import android.content.Context;

/**
 * Gives the ad code its sizes.
 */
public class AdSdkProvider {

    public static AdSdkConfig getConfig(Context context) {
        return new AdSdkConfig(context);
    }
}
