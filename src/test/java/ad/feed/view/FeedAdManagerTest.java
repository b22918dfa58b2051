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

    @Test
    public void theHostsRegisteredViewsShowAndClickTheAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkManager.getInstance().setCurrentActivity(activity);
        List<String> events = new ArrayList<>();
        AdItem item = new AdItem("feed", "feed", AdItem.TYPE_DEFAULT, "slot", "app", "mi", new HashMap<String, String>());
        item.setListener(new BannerAdControllerTest.Recorder(events));
        new FeedAdManager().loadAd(item);
        ShadowLooper.idleMainLooper();
        AdViewHolder material = (AdViewHolder) item.getHolder();
        assertNotNull(material.getAdLogo());

        FrameLayout root = new FrameLayout(activity);
        View button = new View(activity);
        root.addView(button);
        material.registerView(new AppHolder(new AppHolder.AdViewBinder(root)), Collections.singletonList(button),
                new FrameLayout.LayoutParams(10, 10));
        ShadowLooper.idleMainLooper();
        button.performClick();
        assertEquals("[LOADED, OPENED, click]", events.toString());
    }

    @Test
    public void aRefreshedAdIsRegisteredWithItsNewViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkManager.getInstance().setCurrentActivity(activity);
        List<String> events = new ArrayList<>();
        AdItem item = new AdItem("feed", "feed", AdItem.TYPE_DEFAULT, "slot", "app", "mi", new HashMap<String, String>());
        item.setListener(new BannerAdControllerTest.Recorder(events));
        FeedAdManager manager = new FeedAdManager();
        manager.loadAd(item);
        register(activity, item);

        manager.refreshAd(item);
        register(activity, item).performClick();
        assertEquals("click", events.get(events.size() - 1));
    }

    // the host's new views registered with the item's loaded ad; returns its button
    private static View register(Activity activity, AdItem item) {
        ShadowLooper.idleMainLooper();
        FrameLayout root = new FrameLayout(activity);
        View button = new View(activity);
        root.addView(button);
        ((AdViewHolder) item.getHolder()).registerView(new AppHolder(new AppHolder.AdViewBinder(root)),
                Collections.singletonList(button), new FrameLayout.LayoutParams(10, 10));
        ShadowLooper.idleMainLooper();
        return button;
    }
}
