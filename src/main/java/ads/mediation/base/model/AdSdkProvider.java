package ads.mediation.base.model;

import app.ads.sdk.StatsReporter;

/**
 * Reports the clicks on native ad views by the ad's type.
 */
public class AdSdkProvider {

    private static final AdSdkProvider instance = new AdSdkProvider();

    public static AdSdkProvider classExists() {
        return instance;
    }

    public void delayMs(int type) {
        StatsReporter.reportEvent("native_click_" + type);
    }
}
