/*
 * Tests the interstitial and splash controllers on a Robolectric activity, with each ad item's
 * events written by a BannerAdControllerTest.Recorder into one list that the assertions compare as
 * a string. ad() builds a default-type item for a slot, and host() wraps a FrameLayout as the view
 * holder that shows the ad.
 */
package app.feed.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.yh.zdbb.mi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ads.mediation.base.AdItem;
import ads.mediation.base.AdViewHolderBase;
import app.ads.sdk.AdSdkManager;

/** The Mi interstitial and splash: shown over the game, clicked and closed there. */
@RunWith(RobolectricTestRunner.class)
public class MiFullScreenAdsTest {

    /**
     * JUnit makes a new test instance for each test, so this list never carries events from one
     * test into another.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Every ad in a test shares this activity, as the holder's activity and as the place where the
     * interstitial's views are looked up.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private AdItem ad(String type) {
        AdItem item = new AdItem(type, type, AdItem.TYPE_DEFAULT, "slot", "app", "mi", new HashMap<String, String>());
        item.setListener(new BannerAdControllerTest.Recorder(events));
        return item;
    }

    private AdViewHolderBase host(final FrameLayout layout) {
        return new AdViewHolderBase() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void describe(View view, String key) {
                layout.addView(view);
            }
        };
    }

    @Test
    public void anInterstitialShowsAfterItsOpenAndLoadsAgainAsItCloses() {
        // The current activity is set before loading; the interstitial's views end up in this
        // activity, as the lookups below rely on, even though the holder's layout is never
        // attached.
        AdSdkManager.getInstance().setCurrentActivity(activity);
        InterstitialAdController interstitials = new InterstitialAdController();
        AdItem item = ad("plaque");
        interstitials.loadAd(item);
        ShadowLooper.idleMainLooper();
        interstitials.showAd(item, host(new FrameLayout(activity)));
        // Idles a further second of main-looper time so anything posted with a delay of up to a
        // second runs before the views are looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.mimo_ad).performClick();
        activity.findViewById(R.id.mimo_close).performClick();
        assertEquals("[LOADED, OPENED, click, reload, CLOSED]", events.toString());
    }

    @Test
    public void aSplashShowsInItsHostAndGoesWhenSkipped() {
        FrameLayout layout = new FrameLayout(activity);
        activity.setContentView(layout);
        AdItem item = ad("splash");
        SplashAdController.getInstance().loadWithHolder(item, host(layout));
        ShadowLooper.idleMainLooper();
        // Skipping the splash removes its view from the host, leaving the layout empty.
        layout.findViewById(R.id.mimo_close).performClick();
        assertEquals(0, layout.getChildCount());
        // Unlike the banner and interstitial, the splash reports no LOADED status, only its open
        // and close.
        assertEquals("[OPENED, CLOSED]", events.toString());
    }
}
