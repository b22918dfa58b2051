/*
 * Receives the outcome of one payment and forwards it to the caller's OnPayProcessListener through
 * SDKPaymentUtil.notifyResult. Both paths first clear a flag in PayFlagRegistry and log the
 * result. Failure also shows the message as a toast and resets payment state. Success records
 * tracking events, refreshes the account for the activity and reports code 0. payInfo is read only
 * on success, to look up the account type for tracking.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.widget.Toast;

import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.pay.PayResultListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.PayFlagRegistry;
import com.xiaomi.gamecenter.sdk.utils.AccountType;
import com.xiaomi.gamecenter.sdk.utils.PackgeInfoHelper;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class PayResultCallback2 implements PayResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final OnPayProcessListener listener;
    /**
     * Used only on success, as the key for the account-type lookup.
     */
    public final String payInfo;

    public PayResultCallback2(String payInfo, Activity activity, OnPayProcessListener onPayProcessListener) {
        this.payInfo = payInfo;
        this.activity = activity;
        this.listener = onPayProcessListener;
    }

    @Override
    public void onPayFailure(int code, String message) {
        if (PatchProxy.a(new Object[]{code, message}, this, changeQuickRedirect, false, 315,
                new Class[]{int.class, String.class}, void.class).a) {
            return;
        }
        PayFlagRegistry.clearFlag(StringDecoder.decode(new byte[]{}, 133));
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, 19));
        sb.append(code);
        sb.append(StringDecoder.decode(new byte[]{}, 43));
        sb.append(message);
        Logger.d(Logger.DEF_TAG, sb.toString());
        Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
        // The reset happens before the listener is notified, so the listener runs after payment
        // state has already been reset.
        SDKPaymentUtil.reset();
        // Codes 713 and 606 map to -18005 and every other failure maps to -18003. For example,
        // code 606 reports -18005 and code 500 reports -18003.
        SDKPaymentUtil.notifyResult((code == 713 || code == 606) ? -18005 : -18003, this.listener);
    }

    @Override
    public void onPaySuccess(String result) {
        if (PatchProxy.a(new Object[]{result}, this, changeQuickRedirect, false, 314, new Class[]{String.class},
                void.class).a) {
            return;
        }
        PayFlagRegistry.clearFlag(StringDecryptKt.decode(new byte[]{}, 36));
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, 45));
        sb.append(result);
        Logger.d(Logger.DEF_TAG, sb.toString());
        AccountType accountType = PackgeInfoHelper.getInstance().getAccountType(this.payInfo);
        OneTrackNumBean.Builder eventBuilder;
        // A known account type puts its ordinal into the event's step; for example, the third
        // constant gives step "2". A null type sends event 153 with a different event type and no
        // step.
        if (accountType != null) {
            String ordinal = String.valueOf(accountType.ordinal());
            eventBuilder = new OneTrackNumBean.Builder().num(153)
                    .eventType(StringDecoder.decode(new byte[]{}, 60)).step(ordinal);
        } else {
            eventBuilder = new OneTrackNumBean.Builder().num(153)
                    .eventType(StringDecryptKt.decode(new byte[]{}, 54));
        }
        DataCollectFactory.getInstance().trackNum(eventBuilder.build());
        // The account refresh and the second tracking event both happen before the listener hears
        // of success.
        SDKAccountUtil.refreshAccount(this.activity);
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3090)
                .eventType(StringDecoder.decode(new byte[]{}, 72)).build());
        // Zero is the only result code sent on the success path.
        SDKPaymentUtil.notifyResult(0, this.listener);
    }
}
