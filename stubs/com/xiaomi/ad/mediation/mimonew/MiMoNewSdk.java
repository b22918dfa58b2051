/*
 * Part of the stand-in for the Mi ad mediation SDK (an ad service that cannot be had here): the SDK's start. It
 * starts for any app id and fails for an empty one, answering on the main thread.
 */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.StandInAdView;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {

    public static final int INIT_NO_APP_ID = -1;

    public static void init(Context context, final String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        StandInAdView.answer(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    listener.onFailed(INIT_NO_APP_ID);
                } else {
                    listener.onSuccess();
                }
            }
        });
    }
}
