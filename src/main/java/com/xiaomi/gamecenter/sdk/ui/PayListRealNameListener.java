/*
 * Continues a payment in PayListActivity when real-name verification succeeds and fails it with
 * code -1001 when verification fails. Neither path finishes the activity itself, and closeProgress
 * has no effect.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.crypto.codec.text.strings.StringDecoder2;

public class PayListRealNameListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;
    @Override
    public void onSuccess() {
        if (PatchProxy.a(new Object[]{}, this, changeQuickRedirect, false, 1070, new Class[]{}, Void.TYPE).a) {
            return;
        }
        PayListActivity.continuePay(this.activity);
    }

    @Override
    public void onFailure() {
        if (PatchProxy.a(new Object[]{}, this, changeQuickRedirect, false, 1069, new Class[]{}, Void.TYPE).a) {
            return;
        }
        // This is the same -1001 code the close listener reports, so a failed verification gives
        // callers one failure code whichever listener handled it.
        PayListActivity.onPayFailed(this.activity, -1001, StringDecoder2.decryptString(new byte[]{}, 103));
    }

    @Override
    public void closeProgress() {
    }

	public PayListRealNameListener(PayListActivity activity) {
        this.activity = activity;
    }
}
