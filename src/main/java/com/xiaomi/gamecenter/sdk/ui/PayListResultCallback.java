/*
 * Receives the outcome of a payment started from PayListActivity, records a statistics counter for
 * it and forwards the outcome to the activity's static success or failure handler. Success records
 * counter 3083. Failure records 3085 for error code 185 and 3084 for any other code. The counters
 * differ from those of PayListAltResultCallback, so the two payment paths can be told apart in the
 * statistics.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class PayListResultCallback implements PayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;
    @Override
    public void onSuccess(String result) {
        if (PatchProxy.a(new Object[]{result}, this, changeQuickRedirect, false, 1072, new Class[]{String.class}, Void.TYPE).a) {
            return;
        }
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder()
                .num(3083).eventType(StringDecoder2.decryptString(new byte[]{}, 74))
                .build());
        PayListActivity.onPaySucceeded(activity, result);
    }

    @Override
    public void onError(int errorCode, String msg) {
        if (PatchProxy.a(new Object[]{errorCode, msg}, this, changeQuickRedirect, false, 1071, new Class[]{int.class, String.class}, Void.TYPE).a) {
            return;
        }
        // Code 185 gets its own counter. The code and message are still forwarded to onPayFailed
        // exactly as received.
        if (errorCode == 185) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder()
                    .num(3085).eventType(StringDecoder.decryptString(new byte[]{}, 198))
                    .build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder()
                    .num(3084).eventType(StringDecoder2.decryptString(new byte[]{}, 98))
                    .build());
        }
        PayListActivity.onPayFailed(activity, errorCode, msg);
    }

	public PayListResultCallback(PayListActivity activity) {
        this.activity = activity;
    }
}
