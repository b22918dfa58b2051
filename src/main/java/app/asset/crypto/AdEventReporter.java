package app.asset.crypto;

import android.content.Context;

import com.game.analytics.agent.Analytics;

/**
 * Reports that an ad position had an ad to show.
 */
public class AdEventReporter {

    public static void reportIsHasAdEvent(Context context, String adPosition) {
        Analytics.getInstance().event(context, "is_has_ad", adPosition);
    }
}
