package app.core.base.impl.service.pay;

import com.jalnenia.PaymentProvider;

import app.pay.order.PayConfig;

/**
 * The payment service that the pay registry (com.evvalin.ServiceRegistry) serves: the game's orders, whether it can
 * pay, and the sign-in of a pay channel that has one.
 */
public interface PaymentService {

    void orderPay(PayConfig order);

    boolean isPayReady();

    int getDefaultPayType();

    // false when the channel of this type has no sign-in
    boolean login(int payType, PaymentProvider.PayCallback callback);
}
