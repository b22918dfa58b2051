package com.xiaomi.gamecenter.sdk;

import app.logging.Logger;

/**
 * The payment on the SDK's side: how many tries in a row failed, and the answer to the game.
 */
public class SDKPaymentUtil {

    private static int failures;

    public static synchronized void onPayFailed() {
        failures++;
        Logger.i(MiCommplatform.TAG, "payments failed in a row: " + failures);
    }

    public static synchronized void reset() {
        failures = 0;
    }

    public static void notifyResult(int code, OnPayProcessListener listener) {
        listener.finishPayProcess(code);
    }
}
