package game.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import game.ads.core.RewardListener;
import game.ads.loader.AdLoader;

/** The Unity game's reward video through GameAdApi: each request is answered once, a failure with a toast. */
@RunWith(RobolectricTestRunner.class)
public class GameAdApiTest {

    @Test
    public void aRewardRequestIsAnsweredOnceWithItsResult() {
        final List<String> answers = new ArrayList<>();
        RewardListener listener = new RewardListener() {
            @Override
            public void onReward(boolean success, String message) {
                answers.add(success + " " + message);
            }
        };
        GameAdApi.init(Robolectric.buildActivity(Activity.class).setup().get());
        GameAdApi.showRewardVideo(listener, "shop");
        GameAdApi.failReward("no ad yet");
        GameAdApi.failReward("again");
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast("no ad yet"));

        GameAdApi.loader = new AdLoader() {
            @Override
            public void notifyReward(Integer amount) {
                answers.add("loader " + amount);
            }
        };
        GameAdApi.showRewardVideo(listener, "shop");
        GameAdApi.completeReward("gems");
        GameAdApi.loader = null;
        assertEquals("[false no ad yet, loader 0, true gems]", answers.toString());
    }
}
