/*
 * Drives BannerAdController through one banner: the item is queued, scheduleLoad shows it through
 * a holder that adds the view to a FrameLayout host, and a Recorder listener writes each status,
 * click, reward and reload as a string. Recorder is shared with MiFullScreenAdsTest, which
 * compares its event lists in the same form.
 */
package app.feed.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.yh.zdbb.mi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ads.mediation.base.AdItem;
import ads.mediation.base.AdViewHolderBase;

/** The Mi banner: loaded at once, shown in the host's container, clicked and dismissed there. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdControllerTest {

    @Test
    public void aShownBannerStaysInItsContainerUntilDismissed() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The host is set as content so the banner's view lands in the activity's window, where
        // findViewById can reach it.
        final FrameLayout host = new FrameLayout(activity);
        activity.setContentView(host);
        final List<String> events = new ArrayList<>();
        AdItem item = new AdItem("banner", "banner", AdItem.TYPE_BANNER, "slot", "app", "mi", new HashMap<String, String>());
        item.setListener(new Recorder(events));
        BannerAdController banner = new BannerAdController();
        // init() runs before queueItem and scheduleLoad, the order the controller is driven in
        // here.
        banner.init();

        banner.queueItem(item);
        // describe() is where the controller hands over the view to show; adding it to the host is
        // what lets the later lookups find the ad and its close button.
        banner.scheduleLoad(item, new AdViewHolderBase() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void describe(View view, String key) {
                host.addView(view);
            }
        });
        // Idling the main looper runs the posted load and show before the view is looked up.
        ShadowLooper.idleMainLooper();
        View ad = host.findViewById(R.id.mimo_ad);
        assertNotNull("the banner left its container as it showed", ad);
        ad.performClick();
        host.findViewById(R.id.mimo_close).performClick();
        // The list is compared in its toString form, so both the order of events and every
        // repeated LOADED count.
        assertEquals("[LOADED, LOADED, OPENED, LOADED, click, LOADED]", events.toString());
    }

    /** Writes down what becomes of an ad. */
    public static class Recorder implements AdItem.Listener {
        /**
         * Shared with the test, which reads it; the recorder only appends, in the order the
         * callbacks arrive.
         */
        final List<String> events;

        public Recorder(List<String> events) {
            this.events = events;
        }

        @Override
        public void onStatus(AdItem item, AdItem.Status status, String code, String message) {
            // Only the status name is kept; the code and message are dropped.
            events.add(status.toString());
        }

        @Override
        public void onClicked(AdItem item) {
            events.add("click");
        }

        @Override
        public void onReward(AdItem item) {
            events.add("reward");
        }

        @Override
        public void onReload(AdItem item) {
            events.add("reload");
        }
    }
}
