/*
 * Forwards each activity lifecycle callback it is given, unchanged, to the shared Analytics
 * instance, with the same activity and arguments. The game's own activity must call these from its
 * matching callbacks, or the analytics SDK never sees them.
 */
package app.ads.sdk;

import android.app.Activity;
import android.content.Intent;

import com.game.analytics.agent.Analytics;

/** Hands the game activity's lifecycle to the analytics SDK, which counts sessions and pages by it. */
public class StatsInitializer {

    public static void onCreate(Activity activity) {
        Analytics.getInstance().onCreate(activity);
    }

    public static void onResume(Activity activity) {
        Analytics.getInstance().onResume(activity);
    }

    public static void onPause(Activity activity) {
        Analytics.getInstance().onPause(activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Analytics.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Analytics.getInstance().onNewIntent(activity, intent);
    }
}
