/*
 * Passes the in-SDK sign-in screen's result to another thread through a shared lock:
 * onActionResult records the code and extras in the shared DataAction while holding the lock, then
 * wakes every thread waiting on it.
 */
package com.xiaomi.gamecenter.sdk;

import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;

/**
 * Hands the in-SDK sign-in screen's result to the LoginResultHandler that waits on the lock.
 */
public class LoginActionCallback implements ActionTransfor.ActionCallback {

    public final LoginResultHandler handler;
    public final ActionTransfor.DataAction action;
    public final byte[] lock;

    public LoginActionCallback(LoginResultHandler handler, ActionTransfor.DataAction action, byte[] lock) {
        this.handler = handler;
        this.action = action;
        this.lock = lock;
    }

    @Override
    public void onActionResult(int resultCode, Bundle extras) {
        synchronized (lock) {
            action.resultCode = resultCode;
            // Merges into the existing extras rather than replacing them, so action.extras must
            // already be non-null.
            action.extras.putAll(extras);
            // Both writes happen before notifyAll in the same synchronized block, so a woken
            // waiter that takes the lock back sees both.
            lock.notifyAll();
        }
    }
}
