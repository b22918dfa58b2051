/*
 * Stand-in for the SDK's own screens (its in-app Mi account sign-in, used where the Game Center app is missing),
 * a sign-in service that cannot be had: no screen opens, and each action is answered at once, on the main thread,
 * as not signed in (-102) with no account.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class ActionTransferUtils {

    public static void startAction(Activity activity, String key, ActionTransfor.DataAction action,
                                   final ActionTransfor.ActionCallback callback, boolean wait) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onActionResult(-102, new Bundle());
            }
        });
    }
}
