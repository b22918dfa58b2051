/*
 * Checks RewardVideoManager's Mi reward video through load, show and close, with every listener
 * callback recorded in order into one list. The success test depends on show putting a close
 * button with id mimo_close into the current activity. The failure test closes an ad that was
 * never shown, then loads an item with an empty slot.
 */
package ad.feed.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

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
import app.ads.sdk.AdSdkManager;
import app.feed.view.BannerAdControllerTest;

/** The Mi reward video: its reward is granted when it closes after the video, and refused when it closes before. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoManagerTest {

    /**
     * Every item built by video() records into this list, so one assertion sees the callbacks of
     * all items in a test.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Builds a "video" item on the "mi" platform for the given slot and wires its listener to
     * events.
     */
    private AdItem video(String slot) {
        AdItem item = new AdItem("video", "video", AdItem.TYPE_DEFAULT, slot, "app", "mi", new HashMap<String, String>());
        item.setListener(new BannerAdControllerTest.Recorder(events));
        return item;
    }

    @Test
    public void theRewardComesWhenTheWatchedVideoCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkManager.getInstance().setCurrentActivity(activity);
        RewardVideoManager manager = new RewardVideoManager();
        AdItem item = video("slot");
        manager.loadRewardAd(item);
        ShadowLooper.idleMainLooper();
        manager.showRewardAd(item, null);
        ShadowLooper.idleMainLooper();
        // Closing after the video has played gives "reward" before CLOSED in the expected order.
        activity.findViewById(R.id.mimo_close).performClick();
        assertEquals("[LOADED, OPENED, reward, CLOSED]", events.toString());
    }

    @Test
    public void aVideoClosedBeforeItsEndAndAnEmptySlotFail() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkManager.getInstance().setCurrentActivity(activity);
        RewardVideoManager manager = new RewardVideoManager();
        // Closing an item that was never loaded or shown reports OPEN_FAILED and then CLOSED.
        manager.closeAd(video("slot"));
        AdItem noSlot = video("");
        // An empty slot makes the load fail, which appends LOAD_FAILED after the close events.
        manager.loadRewardAd(noSlot);
        ShadowLooper.idleMainLooper();
        assertEquals("[OPEN_FAILED, CLOSED, LOAD_FAILED]", events.toString());
    }
}
