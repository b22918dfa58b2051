/*
 * Drives the ad plugin through its static calls inside a started game, then collects the JSON
 * events it sends back as lines of the game's output and compares them sorted. Loads before
 * setSdkKey and initializeSdk leave the interstitial not ready; after them it loads, shows once
 * and is no longer ready.
 */
package com.cyretro.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yh.zdbb.mi.StartedGame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The MAX plugin as the Unity game calls it, by its static methods; its ads' events go back through its own
 * forwardUnityEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class MaxUnityPluginTest {

    @Test
    public void adsLoadAndShowOnceThePluginIsInitialized() throws InterruptedException {
        try (StartedGame started = new StartedGame()) {
            MaxUnityPlugin.loadInterstitial("inter-1");
            ShadowLooper.idleMainLooper();
            assertFalse(MaxUnityPlugin.isInterstitialReady("inter-1"));

            MaxUnityPlugin.setSdkKey("key-1");
            MaxUnityPlugin.initializeSdk("meta");
            MaxUnityPlugin.loadInterstitial("inter-1");
            // An empty ad unit id gives a failed load, which the events below record.
            MaxUnityPlugin.loadRewardedAd("");
            ShadowLooper.idleMainLooper();
            assertTrue(MaxUnityPlugin.isInterstitialReady("inter-1"));
            MaxUnityPlugin.showInterstitial("inter-1", "level_end");
            // This rewarded unit was never loaded, so showing it records a display failure.
            MaxUnityPlugin.showRewardedAd("reward-1", "shop", "");
            ShadowLooper.idleMainLooper();
            assertFalse(MaxUnityPlugin.isInterstitialReady("inter-1"));

            // the plugin sends each event from its own threads, in any order
            List<String> events = new ArrayList<>();
            // Polls for up to 50 rounds of 20 ms until six events are seen, rereading the whole
            // output each round because the events arrive from other threads.
            for (int i = 0; i < 50 && events.size() < 6; i++) {
                Thread.sleep(20);
                events.clear();
                for (String line : started.toGame().split("\n")) {
                    if (line.startsWith("UnitySendMessage(, , {")) {
                        // Cuts the 21-character prefix before the opening brace and the line's
                        // last character, leaving the JSON object.
                        events.add(line.substring(21, line.length() - 1));
                    }
                }
            }
            // Sorting makes the check independent of the order the threads sent in.
            Collections.sort(events);
            // the plugin's own start event has its keys hidden: all "", the last value kept
            assertEquals("[{\"\":\"true\"}, "
                    + "{\"name\":\"OnInterstitialDisplayedEvent\",\"adUnitId\":\"inter-1\",\"placement\":\"level_end\"}, "
                    + "{\"name\":\"OnInterstitialHiddenEvent\",\"adUnitId\":\"inter-1\",\"placement\":\"level_end\"}, "
                    + "{\"name\":\"OnInterstitialLoadedEvent\",\"adUnitId\":\"inter-1\"}, "
                    + "{\"name\":\"OnRewardedAdFailedToDisplayEvent\",\"adUnitId\":\"reward-1\",\"placement\":\"shop\"}, "
                    + "{\"name\":\"OnRewardedAdLoadFailedEvent\",\"adUnitId\":\"\"}]",
                    events.toString());
        }
    }
}
