/*
 * Drives the Mi feed ad through FeedAdManager under Robolectric and checks its callbacks. Each
 * test loads an AdItem on the "mi" platform, then runs the main looper so the asynchronous load
 * can finish. It then attaches new host views through the item's AdViewHolder and clicks them.
 * Listener calls land in the shared events list, so each assertion compares the exact order of
 * callbacks. setUp makes the test activity AdSdkManager's current one before any load.
 */
package ad.feed.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ads.mediation.base.AdItem;
import ads.mediation.base.core.AdViewHolder;
import ads.mediation.base.core.AppHolder;
import app.ads.sdk.AdSdkManager;
import app.feed.view.BannerAdControllerTest;

/** The Mi feed ad: its material comes with the app's ad logo, and the host's views become the ad once registered. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdManagerTest {

    /**
     * The Recorder appends to this list in call order; each test gets a new instance, so the list
     * starts empty.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private AdItem item;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it can host the views
        // that register() builds.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkManager.getInstance().setCurrentActivity(activity);
        // The item's holder is empty at first and is only filled once loadAd's work has run on the
        // main looper.
        item = new AdItem("feed", "feed", AdItem.TYPE_DEFAULT, "slot", "app", "mi", new HashMap<String, String>());
        item.setListener(new BannerAdControllerTest.Recorder(events));
    }

    @Test
    public void theHostsRegisteredViewsShowAndClickTheAd() {
        // The load posts its work, so the looper must be idled before the holder and its ad logo
        // can be read.
        new FeedAdManager().loadAd(item);
        ShadowLooper.idleMainLooper();
        assertNotNull(((AdViewHolder) item.getHolder()).getAdLogo());

        register().performClick();
        // toString gives the recorded order, so this checks load, then open, then the click on the
        // registered button.
        assertEquals("[LOADED, OPENED, click]", events.toString());
    }

    @Test
    public void aRefreshedAdIsRegisteredWithItsNewViews() {
        FeedAdManager manager = new FeedAdManager();
        manager.loadAd(item);
        // The first ad is registered so that the refreshed ad has to be bound to a second, new set
        // of views.
        register();

        manager.refreshAd(item);
        register().performClick();
        // Only the last event is checked, so any callbacks the refresh adds before the click do
        // not affect the result.
        assertEquals("click", events.get(events.size() - 1));
    }

    // the host's new views registered with the item's loaded ad; returns its button
    private View register() {
        // Flushes pending work so the holder reflects the latest load or refresh before the views
        // are registered on it.
        ShadowLooper.idleMainLooper();
        FrameLayout root = new FrameLayout(activity);
        View button = new View(activity);
        root.addView(button);
        ((AdViewHolder) item.getHolder()).registerView(new AppHolder(new AppHolder.AdViewBinder(root)),
                Collections.singletonList(button), new FrameLayout.LayoutParams(10, 10));
        // Runs any registration work that was posted, so the button is wired before the caller
        // clicks it.
        ShadowLooper.idleMainLooper();
        return button;
    }
}
