package app.ads.sdk;

import com.milevio.bridge.EventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Stats events of the SDK screens (the consent dialog reports its steps here), sent as analytics events.
 */
public class StatsReporter {

    public static final String TAG = "stats";

    private static final long START_TIME = System.currentTimeMillis();

    // When the SDK's stats started: the first use of this class
    public static long getStartTime() {
        return START_TIME;
    }

    public static void reportEvent(String event) {
        EventReporter.logEvent(event);
    }

    public static void sendEvent(String event, Map<String, String> params) {
        EventReporter.logEventWithParams(event, new HashMap<>(params));
    }

    // The start-up stage the game has reached
    public static void reportStage(int stage) {
        EventReporter.eventWithLabel(TAG, String.valueOf(stage));
    }
}
