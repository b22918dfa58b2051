/*
 * Ends a payment after real-name verification returns: it hands a stored result code back to the
 * caller's PayCallback and closes PayListActivity. Both outcomes follow the same order. First the
 * activity's call entry is removed from CallModel, then the result goes out if a callback exists,
 * then the activity finishes with no transition. Only the message differs between them, and the
 * result code is the one captured at construction, not one taken from the verification.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.crypto.codec.text.strings.StringDecoder;

public class PayListRealNameFinishListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final com.xiaomi.gamecenter.sdk.pay.PayCallback payCallback;
    public final PayListActivity activity;
    public final int resultCode;
    @Override
    public void onSuccess() {
        if (PatchProxy.a(new Object[]{}, this, changeQuickRedirect, false, 1075, new Class[]{}, Void.TYPE).a) {
            return;
        }
        // The entry is removed before the callback runs, so code reacting to onResult no longer
        // finds it under this activity's key.
        CallModel.remove(PayListActivity.getCallKey(this.activity));
        if (this.payCallback != null) {
            this.payCallback.onResult(this.resultCode, StringDecoder.decryptString(new byte[]{}, 163));
        }
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onFailure() {
        if (PatchProxy.a(new Object[]{}, this, changeQuickRedirect, false, 1076, new Class[]{}, Void.TYPE).a) {
            return;
        }
        CallModel.remove(PayListActivity.getCallKey(this.activity));
        if (this.payCallback != null) {
            this.payCallback.onResult(this.resultCode, StringDecoder.decryptString(new byte[]{}, 122));
        }
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
    }

    @Override
    public void closeProgress() {
    }

	public PayListRealNameFinishListener(PayListActivity activity, com.xiaomi.gamecenter.sdk.pay.PayCallback payCallback, int resultCode) {
        this.activity = activity;
        this.payCallback = payCallback;
        this.resultCode = resultCode;
    }
}
