package lib.sdk.core.core;

import app.ads.mediation.core.AdRegistry;

/**
 * Gives the splash activity the native material of an ad by the ad's id.
 */
public class SplashMaterialProvider {

    private static final SplashMaterialProvider instance = new SplashMaterialProvider();

    public static SplashMaterialProvider classExists() {
        return instance;
    }

    public Object accountInfo(int adId) {
        return AdRegistry.getInstance().findMaterial(adId);
    }
}
