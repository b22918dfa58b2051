/*
 * Stand-in for the Mi pay SDK's result callback (com.xiaomi.hy.dj), which cannot be had: the interface its cashier
 * answers through.
 */
package com.xiaomi.hy.dj;

public interface PayResultCallback {

    void onSuccess(String result);

    void onError(int errorCode, String msg);
}
