/*
 * Hands a yes/no answer to a thread blocked on a CountDownLatch: onResult stores it in a shared
 * one-element array, then counts the latch down.
 */
package com.xiaomi.gamecenter.sdk;

import java.util.concurrent.CountDownLatch;

/**
 * Hands the real-name screen's answer to the waiting VerifyIdAntiListener.
 */
public class VerifyIdCallback {

    public final VerifyIdAntiListener listener;
    private final boolean[] result;
    private final CountDownLatch latch;

    public VerifyIdCallback(VerifyIdAntiListener listener, boolean[] result, CountDownLatch latch) {
        this.listener = listener;
        this.result = result;
        this.latch = latch;
    }

    public void onResult(boolean verified) {
        // Written before countDown, so a thread returning from await on this latch reads this
        // value.
        result[0] = verified;
        latch.countDown();
    }
}
