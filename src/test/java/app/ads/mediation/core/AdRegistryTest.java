package app.ads.mediation.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.game.unity.bridge.UnityBridgeActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import ad.feed.view.SdkInitializer;
import app.lifecycle.LifecycleServiceImpl;
import app.permission.PermissionHelper;

/** The game's ad calls on its activity, answered by the mediation core through UnitySendMessage. */
@RunWith(RobolectricTestRunner.class)
public class AdRegistryTest {

    private final ByteArrayOutputStream toGame = new ByteArrayOutputStream();
    private final PrintStream out = System.out;
    private UnityBridgeActivity game;

    @Before
    public void setUp() {
        ShadowLog.setLoggable("", Log.ASSERT + 1);
        System.setOut(new PrintStream(toGame, true));
        game = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.setOut(out);
        PermissionHelper.instance = null;
    }

    @Test
    public void aPositionTheMediationConfigLacksFailsBackToTheGame() {
        // the SDK's start, as the lifecycle service's registry runs it after the consent: it reads the mediation config,
        // whose file name is a hidden string, so no config is found and no position is known
        new LifecycleServiceImpl().init(RuntimeEnvironment.getApplication());
        assertFalse(game.isAdTypeExist("banner"));
        assertFalse(game.isAdReady("banner"));
        game.openAd("banner");
        ShadowLooper.idleMainLooper();
        assertTrue(toGame.toString(), toGame.toString().contains("positionName=banner, adType=none, eventType=3, resultCode=1"));
        assertFalse(SdkInitializer.getInstance().isInitSuccess());
    }

    @Test
    public void anAdSdkStartThatFailedSucceedsWhenTriedAgain() {
        SdkInitializer sdk = new SdkInitializer();
        sdk.init("", null);
        ShadowLooper.idleMainLooper();
        sdk.init("app", null);
        ShadowLooper.idleMainLooper();
        assertTrue(sdk.isInitSuccess());
    }
}
