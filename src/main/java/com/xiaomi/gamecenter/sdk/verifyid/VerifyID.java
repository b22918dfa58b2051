package com.xiaomi.gamecenter.sdk.verifyid;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.VerifyIdCallback;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;

/**
 * The real-name check: opens the screen where the player gives their name and ID number (MiVerifyActivity) and tells
 * the callback whether they were verified when the screen closes.
 */
public class VerifyID {

    private static VerifyIdCallback callback;

    public static void start(Context context, String from, int requestCode, VerifyIdCallback verifyIdCallback) {
        callback = verifyIdCallback;
        context.startActivity(new Intent(context, MiVerifyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // the real-name screen's answer, once
    public static void onResult(boolean verified) {
        VerifyIdCallback verifyIdCallback = callback;
        callback = null;
        if (verifyIdCallback != null) {
            verifyIdCallback.onResult(verified);
        }
    }
}
