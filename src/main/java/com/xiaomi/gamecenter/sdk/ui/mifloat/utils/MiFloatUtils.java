package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;

import app.logging.Logger;

/**
 * Opens a Game Center page (its address, and the app to open it in when one is named); clears what the float ball
 * showed while it stood aside.
 */
public class MiFloatUtils {

    public static void launch(Activity activity, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e(MiCommplatform.TAG, "no app opens " + uri);
        }
    }

    // the float ball is back: a marquee left from before goes
    public static void reset(Context context) {
        MiMsgManager.getInstance().clearMarquee();
    }
}
