/*
 * Handles the two buttons of a pay-limit notice dialog for the LimitCheckCallback that created it,
 * acting on that callback's activity. Cancelling ends the payment with error code 3106. Confirming
 * resumes the payment only when the flag name given at construction matches one fixed name.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;

import app.crypto.codec.text.strings.StringDecoder;

public class PayLimitNoticeListener implements PayLimitNoticeDialog.OnNoticeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String flagName;
    public final PayListActivity.LimitCheckCallback owner;
    @Override
    public void onCancel() {


        if (PatchProxy.a(new Object[]{}, this, changeQuickRedirect, false, 1087, new Class[]{}, Void.TYPE).a) {
            return;
        }
        PayListActivity.onPayFailed(this.owner.activity, 3106, StringDecoder.decryptString(new byte[]{}, 19));
    }

    @Override
    public void onConfirm() {


        if (PatchProxy.a(new Object[]{}, this, changeQuickRedirect, false, 1088, new Class[]{}, Void.TYPE).a) {
            return;
        }
        // Calling equals on the constant keeps a null flagName from throwing. Any other name makes
        // confirm do nothing and leaves the activity as it is.
        if (StringDecoder.decryptString(new byte[]{}, 138).equals(flagName)) {
            PayListActivity.proceedPay(owner.activity);
        }
    }

	public PayLimitNoticeListener(PayListActivity.LimitCheckCallback owner, String flagName) {
        this.owner = owner;
        this.flagName = flagName;
    }
}
