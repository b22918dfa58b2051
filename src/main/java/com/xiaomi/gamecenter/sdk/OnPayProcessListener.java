package com.xiaomi.gamecenter.sdk;

/**
 * The game's answer to MiCommplatform.miUniPay: 0 paid, any other code not paid.
 */
public interface OnPayProcessListener {

    void finishPayProcess(int code);
}
