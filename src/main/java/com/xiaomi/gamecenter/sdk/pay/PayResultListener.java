package com.xiaomi.gamecenter.sdk.pay;

/**
 * Told how a payment in the SDK's own cashier ended.
 */
public interface PayResultListener {

    void onPayFailure(int code, String message);

    void onPaySuccess(String result);
}
