package com.xiaomi.gamecenter.sdk.pay;

/**
 * The caller's answer to a payment of the SDK's own cashier.
 */
public interface PayCallback {

    void onResult(int code, String message);
}
