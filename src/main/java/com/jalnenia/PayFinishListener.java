/*
 * Turns the integer result code of a Mi payment into a status string and count on the order, then
 * hands the order to the provider through onPayFinish. Code 0 sets count 0 and also reports the
 * order; -18004 and -12 set count 2; any other code except -102 sets count 1. For -102 it logs in
 * again and restarts the payment, passing false as the retry flag.
 */
package com.jalnenia;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.logging.Logger2;
import app.pay.order.PayConfig;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

/**
 * Handles the result of a Mi payment and passes it on to the payment provider.
 */
class PayFinishListener implements OnPayProcessListener {

    private final PaymentProvider provider;
    private final PayConfig order;
    private final Activity activity;
    private final MiBuyInfo info;
    /**
     * When false, a -102 result returns without calling onPayFinish, so the provider gets no
     * result for that order.
     */
    private final boolean retryLogin;

    PayFinishListener(PaymentProvider provider, PayConfig order,
                      boolean retryLogin, Activity activity, MiBuyInfo info) {
        this.provider = provider;
        this.order = order;
        this.retryLogin = retryLogin;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void finishPayProcess(int code) {
        // Logs every incoming code before branching, appended to a decoded label.
        Logger2.describe(
                StringDecoder2.decryptString(new byte[]{}, 109),
                StringDecoder.adLimit(new byte[]{}, 156) + code);
        // -18004 skips all inner checks and reaches the final block, the same path as -12.
        if (code != -18004) {
            if (code == -102) {
                // Log in again, then retry the payment once
                if (retryLogin) {
                    // The outcome of this login decides the order's fate: failure finishes the
                    // order with count 1, and success restarts the payment.
                    PaymentProvider.loginWithListener(provider, activity, new PaymentProvider.PayCallback() {
                        @Override
                        public void onFailure(int loginCode, String loginMsg) {
                            order.setBuildParams(StringDecoder2.decryptString(new byte[]{}, 169));
                            order.setAddCount(1);
                            provider.onPayFinish(order);
                        }

                        @Override
                        public void onSuccess(String openId) {
                            // Reuses the same order and buy info, with false as the retry flag.
                            PaymentProvider.startMiPayWithInfo(provider, activity, order, info, false);
                        }
                    });
                }
                return;
            }
            if (code != -12) {
                if (code != 0) {
                    order.setBuildParams(StringDecoder.adLimit(new byte[]{}, 250));
                    order.setAddCount(1);
                    provider.onPayFinish(order);
                    return;
                }
                order.setBuildParams(StringDecoder.adLimit(new byte[]{}, 54));
                order.setAddCount(0);
                provider.onPayFinish(order);
                // Runs after onPayFinish and reads the count back from the order rather than
                // passing the literal 0.
                PaymentProvider.reportOrderStatic(provider, order.addCount(),
                        StringDecoder.adLimit(new byte[]{}, 174), true);
                return;
            }
        }
        // Shared by -18004 and -12, both recorded with count 2.
        order.setBuildParams(StringDecoder.adLimit(new byte[]{}, 221));
        order.setAddCount(2);
        provider.onPayFinish(order);
    }
}
