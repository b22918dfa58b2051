/*
 * Drives the bridge activity through Robolectric and checks what each of its game-facing calls
 * leaves behind: the next started activity, log lines, toasts, permission requests, text printed
 * to standard output, and key handling around pause and resume. setUp sends System.out into a
 * buffer before the activity is built, so anything printed while it starts is caught too. tearDown
 * puts the stream back and clears the permission helper's static instance, so the next test's
 * helper is bound to its own activity.
 */
package com.game.unity.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.util.Log;
import android.view.KeyEvent;

import com.app.agreement.ProtocolDialogActivity;
import com.yh.zdbb.mi.GameApplication;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.asset.crypto.ChannelReader;
import app.permission.PermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeActivityTest {

    /**
     * Collects every byte printed on standard output during a test; the autoflush PrintStream that
     * wraps it makes each println visible here at once.
     */
    private final ByteArrayOutputStream toGame = new ByteArrayOutputStream();
    private final PrintStream out = System.out;
    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity game;

    @Before
    public void setUp() {
        ShadowLog.setLoggable("", Log.ASSERT + 1);
        System.setOut(new PrintStream(toGame, true));
        // setup() runs create, start and resume, so the consent screen's launch checked below has
        // already happened when a test body begins.
        controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        game = controller.get();
    }

    @After
    public void tearDown() {
        System.setOut(out);
        PermissionHelper.instance = null;
    }

    @Test
    public void theFirstStartOpensTheConsentGateOverTheGame() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertEquals(ProtocolDialogActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedConsentClosesTheGame() {
        // Calling the helper's callback directly has the same effect as the player refusing
        // consent; the activity must then be finishing.
        PermissionHelper.getInstance(game).callback.onDenied();

        assertTrue(game.isFinishing());
    }

    @Test
    public void gameCallsReachTheirParts() {
        assertEquals(ChannelReader.getChannelFromManifest(game), game.getPrjid());

        game.TJCustomEvent("level_up");
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(item -> item.msg.equals("event level_up")));

        game.showToast("saved");
        // The toast is posted to the main looper, so the looper is run before the latest toast's
        // text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());

        game.requestPermissions(Manifest.permission.CAMERA);
        // The bridge asks with request code 1 and passes the named permission through as the first
        // entry.
        assertEquals(1, shadowOf(game).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CAMERA, shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void aServerAnswerGoesBackToTheGame() {
        game.netCashLogin();
        // The answer reaches the game through the main looper; only once it has run does the
        // captured output hold the JSON with the api name.
        ShadowLooper.idleMainLooper();

        assertTrue(toGame.toString().contains("\"api\":\"netCashLogin\""));
    }

    @Test
    public void keysReachTheGameOnlyWhileEnabled() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        controller.pause();
        ShadowLooper.idleMainLooper();
        // While paused, the activity refuses the back key.
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));

        controller.resume();
        ShadowLooper.idleMainLooper();
        // Right after resume keys are still refused; they are enabled only after a delay, which
        // 600 ms of main-looper time covers, and back is then consumed.
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
    }
}
