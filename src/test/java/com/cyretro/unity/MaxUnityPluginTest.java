package com.cyretro.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yh.zdbb.mi.StartedGame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The MAX plugin as the Unity game calls it, by its static methods; its ads' events go back through UnitySendMessage. */
@RunWith(RobolectricTestRunner.class)
public class MaxUnityPluginTest {

    @Test
    public void adsLoadAndShowOnceThePluginIsInitialized() {
        try (StartedGame started = new StartedGame()) {
            MaxUnityPlugin.loadInterstitial("inter-1");
            ShadowLooper.idleMainLooper();
            assertFalse(MaxUnityPlugin.isInterstitialReady("inter-1"));

            MaxUnityPlugin.setSdkKey("key-1");
            MaxUnityPlugin.initializeSdk("meta");
            MaxUnityPlugin.loadInterstitial("inter-1");
            MaxUnityPlugin.loadRewardedAd("");
            ShadowLooper.idleMainLooper();
            assertTrue(MaxUnityPlugin.isInterstitialReady("inter-1"));
            MaxUnityPlugin.showInterstitial("inter-1", "level_end");
            MaxUnityPlugin.showRewardedAd("reward-1", "shop", "");
            ShadowLooper.idleMainLooper();
            assertFalse(MaxUnityPlugin.isInterstitialReady("inter-1"));

            List<String> events = new ArrayList<>();
            for (String line : started.toGame().split("\n")) {
                if (line.startsWith("UnitySendMessage(MaxSdkCallbacks, ForwardEvent, ")) {
                    events.add(line.substring(48, line.length() - 1));
                }
            }
            // the plugin's own start event has its keys hidden: all "", the last value kept
            assertEquals("[{\"\":\"true\"}, "
                    + "{\"name\":\"OnInterstitialLoadedEvent\",\"adUnitId\":\"inter-1\"}, "
                    + "{\"name\":\"OnRewardedAdLoadFailedEvent\",\"adUnitId\":\"\"}, "
                    + "{\"name\":\"OnInterstitialDisplayedEvent\",\"adUnitId\":\"inter-1\",\"placement\":\"level_end\"}, "
                    + "{\"name\":\"OnInterstitialHiddenEvent\",\"adUnitId\":\"inter-1\",\"placement\":\"level_end\"}, "
                    + "{\"name\":\"OnRewardedAdFailedToDisplayEvent\",\"adUnitId\":\"reward-1\",\"placement\":\"shop\"}]",
                    events.toString());
        }
    }
}
