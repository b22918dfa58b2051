/*
 * Closes PayListActivity once real-name verification ends, whatever the outcome, and reports the
 * payment as failed with code -1001. Success and failure differ only in the message passed on, and
 * closeProgress does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class PayListRealNameCloseListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;
    @Override
    public void onSuccess() {
        if (PatchProxy.a(new Object[]{}, this, changeQuickRedirect, false, 1081, new Class[]{}, Void.TYPE).a) {
            return;
        }
        // The activity is finished with no exit animation before the failure is reported, so
        // onPayFailed runs with the activity already finishing. onFailure keeps the same order.
        activity.finish();
        activity.overridePendingTransition(0, 0);
        PayListActivity.onPayFailed(activity, -1001, StringDecoder2.decryptString(new byte[]{}, 149));
    }

    @Override
    public void onFailure() {
        if (PatchProxy.a(new Object[]{}, this, changeQuickRedirect, false, 1080, new Class[]{}, Void.TYPE).a) {
            return;
        }
        activity.finish();
        activity.overridePendingTransition(0, 0);
        PayListActivity.onPayFailed(activity, -1001, StringDecoder.decryptString(new byte[]{}, 85));
    }

    @Override
    public void closeProgress() {
    }

	public PayListRealNameCloseListener(PayListActivity activity) {
        this.activity = activity;
    }
}
