package app.core.base.common.ads;

import android.content.Context;

import com.game.analytics.agent.Analytics;

import java.util.HashMap;

/**
 * The event service of the ad module: adConfig is the one the module set up, and its events go to analytics.
 */
public class AdEventService {

    public static AdEventService adConfig;

    public void event(Context context, String eventId, HashMap<String, String> attributes) {
        Analytics.getInstance().event(context, eventId, attributes);
    }
}
