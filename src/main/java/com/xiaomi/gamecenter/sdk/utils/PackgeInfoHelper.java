package com.xiaomi.gamecenter.sdk.utils;

/**
 * What the SDK knows of a payment's account; the cashier's answer names none, so the type is unknown (null).
 */
public class PackgeInfoHelper {

    private static final PackgeInfoHelper instance = new PackgeInfoHelper();

    public static PackgeInfoHelper getInstance() {
        return instance;
    }

    public AccountType getAccountType(String payInfo) {
        return null;
    }
}
