package lib.sdk.core.core;

import app.ads.mediation.core.AdRegistry;

/**
 * Reports a click on an ad by its id, once it is sent.
 */
public class AdClickReporter {

    private static final AdClickReporter instance = new AdClickReporter();

    public static AdClickReporter instance() {
        return instance;
    }

    public Report reportClick(int adId) {
        return new Report(adId);
    }

    public static class Report {
        private final int adId;

        Report(int adId) {
            this.adId = adId;
        }

        public void send() {
            AdRegistry.getInstance().click(adId);
        }
    }
}
