/*
 * Runs the publisher's reward video through GameAdApi inside a started game and checks the order
 * of answers. Each outcome reaches the listener, or the loader when one is set, and is kept as a
 * string in answers. The final list must read: the failure from before the load, the loader's then
 * the listener's reward for the ready video, then the failure of a second show made at once.
 */
package game.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.yh.zdbb.mi.StartedGame;

import game.ads.core.RewardListener;
import game.ads.loader.RewardAmountListener;

/**
 * The Unity game's reward video through GameAdApi and the publisher SDK: a ready video earns its reward and is used up,
 * one not ready fails with a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAdApiTest {

    @Test
    public void aReadyVideoEarnsItsRewardAndOneNotReadyFails() {
        final List<String> answers = new ArrayList<>();
        RewardListener listener = new RewardListener() {
            @Override
            public void onReward(boolean success, String message) {
                answers.add(success + " " + message);
            }
        };
        try (StartedGame started = new StartedGame()) {
            GameAdApi.init(started.game);
            // Nothing has loaded yet, so the first check is false.
            assertFalse(GameAdApi.isRewardVideoReady());
            // This show fails because the video is not ready, so both the toast and the first
            // answer record "not ready".
            GameAdApi.showRewardVideo(listener, "shop");
            ShadowLooper.idleMainLooper();
            assertTrue(ShadowToast.showedToast("video fast_mfzs is not ready"));

            // Moving the main looper three seconds on runs the delayed load, so the next check
            // finds the video ready.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertTrue(GameAdApi.isRewardVideoReady());
            GameAdApi.loader = new RewardAmountListener() {
                @Override
                public void notifyReward(Integer amount) {
                    answers.add("loader " + amount);
                }
            };
            // This first show consumes the ready video and reports "loader 0" before "true
            // fast_mfzs". The second show fails because the reload's three seconds have not been
            // idled.
            GameAdApi.showRewardVideo(listener, "shop");
            GameAdApi.showRewardVideo(listener, "shop");
            // The loader is a static field, so it is cleared so later tests start without it.
            GameAdApi.loader = null;
            assertEquals("[false video fast_mfzs is not ready, loader 0, true fast_mfzs, false video fast_mfzs is not ready]",
                    answers.toString());
        }
    }
}
