package app.ads.sdk;

import app.logging.Logger2;

/**
 * Stats events of the SDK screens (the consent dialog reports its steps here).
 */
public class StatsReporter {

    public static final String TAG = "stats";

    public static void reportEvent(String event) {
        Logger2.trackEvent(TAG, event);
    }
}
