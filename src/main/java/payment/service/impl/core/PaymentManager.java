/*
 * Answers the payment service's calls. orderPay hands the whole order to OrderPayClient, while
 * readiness and sign-in look up a channel in PayChannelManager by pay type. Both of these treat a
 * missing channel as not available rather than failing.
 */
package payment.service.impl.core;

import com.OoOo.oOO.pay.BasePay;
import com.jalnenia.PaymentProvider;

import app.core.base.impl.service.pay.PaymentService;
import app.pay.order.OrderPayClient;
import app.pay.order.PayChannelManager;
import app.pay.order.PayConfig;
import sdk.core.app.context.navigation.ActivityHolder;

/**
 * The payment service: orders go through OrderPayClient to the channel of their type; the channels are those that
 * have started (PayChannelManager).
 */
public class PaymentManager implements PaymentService {

    @Override
    public void orderPay(PayConfig order) {
        OrderPayClient.getInstance().orderPay(order);
    }

    @Override
    public boolean isPayReady() {
        // Ready only when the default type has a channel and that channel reports isInited. A type
        // with no channel gives null and so false.
        BasePay channel = PayChannelManager.getInstance().getPayChannel(getDefaultPayType());
        return channel != null && channel.isInited();
    }

    @Override
    public int getDefaultPayType() {
        return PayChannelManager.getInstance().getDefaultPayType();
    }

    @Override
    public boolean login(int payType, PaymentProvider.PayCallback callback) {
        BasePay channel = PayChannelManager.getInstance().getPayChannel(payType);
        // instanceof is false for null, so a missing channel and a channel without sign-in both
        // return false without calling the callback. True only means sign-in was started, on the
        // activity on screen, which may be null.
        if (!(channel instanceof PaymentProvider)) {
            return false;
        }
        ((PaymentProvider) channel).login(ActivityHolder.getInstance().getActivity(), callback);
        return true;
    }
}
