/*
 * Registry-held singleton that passes events and refresh requests to the ReportClient channel
 * plugins. It also sends the same lifecycle call to every UsageTimer in its timers map. Each bulk
 * method iterates the map's values, so with an empty map it does nothing. The Integer keys are
 * never read by the code here.
 */
package analytics.tracker;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

import app.xml.settings.ReportClient;
import app.logging.Logger2;
import app.util.core.store.ipc.PreferenceStore;
import app.cache.InstanceRegistry;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;
import app.ui.page.PageConfig;

public class UsageTracker extends InstanceRegistry {

    public final HashMap<Integer, UsageTimer> timers;

    public static UsageTracker getTracker() {
        // The registry lookup is keyed by this class and cast, so a registry entry of another type
        // would throw ClassCastException.
        return (UsageTracker) InstanceRegistry.getInstance(UsageTracker.class);
    }

    public UsageTracker() {
        timers = new HashMap<>();
        new HashMap<>();
        new HashMap<>();
    }

    public void event(String action, HashMap<String, String> params) {
        ReportClient.channelPlugins().report(action, params);
    }

    public void init() {
        ReportClient.channelPlugins().refresh();
    }

    // on the configured page, log and pause every timer
    public void onPageResumed(Activity activity) {
        if (activity != null) {
            // getLocalClassName gives the class name relative to the package, and it must equal
            // the page name from PageConfig. Resuming any other activity leaves the timers
            // untouched.
            if (TextUtils.equals(activity.getLocalClassName(), PageConfig.instance().getPageName())) {
                if (timers.size() > 0) {
                    // A value is logged once per matching resume, only when at least one timer
                    // exists, and before any timer is paused.
                    Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 110), StringDecoder.decodeString(new byte[]{}, 188));

                    for (UsageTimer timer : timers.values()) {
                        timer.onPause();
                    }
                }
            }
        }
    }

    // refresh all timers
    public void stopAll() {
        if (timers.size() > 0) {
            for (UsageTimer timer : timers.values()) {
                // refresh delegates to flush, so each timer banks its elapsed seconds into its
                // persisted counters and restarts its mark.
                timer.refresh();
            }
        }
    }

    // start all timers
    public void refreshAll() {
        if (timers.size() > 0) {
            for (UsageTimer timer : timers.values()) {
                // start overwrites each mark with the current time, dropping any elapsed time not
                // yet flushed. Calling stopAll first keeps that time.
                timer.start();
            }
        }
    }

    // stop all timers
    public void startAll() {
        if (timers.size() > 0) {
            for (UsageTimer timer : timers.values()) {
                timer.onStop();
            }
        }
    }

    // save counter
    public void saveCounter(int type) {
        // Each call overwrites the single stored int, so only the most recent type is kept.
        PreferenceStore.putInt(StringDecryptKt.decryptString(new byte[]{}, 178), type);
    }

}
