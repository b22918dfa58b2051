package payment.service.impl.core;

import app.core.base.impl.service.pay.PayOrder;

/**
 * The payment service's implementation (placeholder until the payment part comes in).
 */
public class PaymentManager implements PayOrder {
}
