package com.xiaomi.gamecenter.sdk.utils;

/**
 * The SDK's version, as it tells the Game Center and the servers.
 */
public class SdkVersionUtil {

    private static final String VERSION = "1.0";

    public static String getVersionTag() {
        return VERSION;
    }
}
