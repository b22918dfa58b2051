package com.yh.zdbb.mi;

import android.util.Log;

import com.game.unity.bridge.UnityBridgeActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import app.permission.PermissionHelper;

/**
 * For the tests of the SDK parts: the game started as the app starts it, with the user's consent given (the SDK
 * started), and what goes back to the game (UnitySendMessage's lines) kept. close() puts the output back.
 */
public class StartedGame implements AutoCloseable {

    public final UnityBridgeActivity game;
    private final ByteArrayOutputStream toGame = new ByteArrayOutputStream();
    private final PrintStream out = System.out;

    public StartedGame() {
        ShadowLog.setLoggable("", Log.ASSERT + 1);
        System.setOut(new PrintStream(toGame, true));
        // a thread of an earlier test's SDK may have asked for the consent helper of its own app since
        PermissionHelper.instance = null;
        game = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
        PermissionHelper consent = PermissionHelper.getInstance(game);
        consent.markGranted();
        consent.callback.onGranted();
        ShadowLooper.idleMainLooper();
    }

    public String toGame() {
        return toGame.toString();
    }

    @Override
    public void close() {
        System.setOut(out);
        PermissionHelper.instance = null;
    }
}
