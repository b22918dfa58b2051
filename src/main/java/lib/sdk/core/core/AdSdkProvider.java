package lib.sdk.core.core;

import app.ads.mediation.core.AdRegistry;

/**
 * Gives the splash activity the native material of an ad by the ad's id.
 */
public class AdSdkProvider {

    private static final AdSdkProvider instance = new AdSdkProvider();

    public static AdSdkProvider classExists() {
        return instance;
    }

    public Object accountInfo(int adId) {
        return AdRegistry.getInstance().findMaterial(adId);
    }
}
