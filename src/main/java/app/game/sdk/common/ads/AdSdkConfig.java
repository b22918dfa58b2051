package app.game.sdk.common.ads;

import android.content.Context;

import com.game.analytics.agent.Analytics;

import java.util.HashMap;

import app.game.sdk.common.ads.report.EventReporter;

/**
 * The game SDK's settings for its own screens: their events go to analytics.
 */
public class AdSdkConfig {

    public static EventReporter eventReporter = new EventReporter() {
        @Override
        public void report(Context context, String eventId, HashMap<String, String> params) {
            Analytics.getInstance().event(context, eventId, params);
        }
    };
}
