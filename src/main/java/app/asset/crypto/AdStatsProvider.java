/*
 * Builds a new size config from the given context on every call: getConfig returns the core-SDK
 * type, and getSdkConfig returns the ad-SDK subclass.
 */
package app.asset.crypto;

import android.content.Context;

/**
 * Gives the native ad code its sizes.
 */
public class AdStatsProvider {

    public static app.sdk.core.support.stats.AdSdkConfig getConfig(Context context) {
        return new app.sdk.core.support.stats.AdSdkConfig(context);
    }

    public static app.ads.sdk.support.stats.AdSdkConfig getSdkConfig(Context context) {
        return new app.ads.sdk.support.stats.AdSdkConfig(context);
    }
}
