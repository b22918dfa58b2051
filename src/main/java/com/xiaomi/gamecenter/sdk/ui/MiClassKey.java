package com.xiaomi.gamecenter.sdk.ui;

/**
 * The names of the SDK's screens.
 */
public class MiClassKey {

    public static final String LOGIN = "login";
}
