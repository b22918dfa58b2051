package app.game.sdk.common.ads.report;

import android.content.Context;

import java.util.HashMap;

/**
 * Reports an event of the game SDK's own screens.
 */
public interface EventReporter {

    void report(Context context, String eventId, HashMap<String, String> params);
}
