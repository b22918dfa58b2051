package app.core.base.impl.service.pay;

/**
 * The payment service (placeholder until the payment part comes in).
 */
public interface PayOrder {
}
