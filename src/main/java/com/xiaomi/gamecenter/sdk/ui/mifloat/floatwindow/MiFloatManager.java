package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

/**
 * The float ball over the game; it follows the player's sign-in.
 */
public class MiFloatManager {

    private static final MiFloatManager instance = new MiFloatManager();

    private volatile boolean signedIn;

    public static MiFloatManager getInstance() {
        return instance;
    }

    public void onLoginSucceeded() {
        signedIn = true;
    }

    public void onLoginFailed() {
        signedIn = false;
    }

    public boolean isSignedIn() {
        return signedIn;
    }
}
