package ads.mediation.base.model;

import app.ads.sdk.StatsReporter;

/**
 * Reports the clicks on native ad views by the ad's type.
 */
public class NativeClickReporter {

    private static final NativeClickReporter instance = new NativeClickReporter();

    public static NativeClickReporter classExists() {
        return instance;
    }

    public void delayMs(int type) {
        StatsReporter.reportEvent("native_click_" + type);
    }
}
