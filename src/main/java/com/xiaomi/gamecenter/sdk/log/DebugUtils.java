package com.xiaomi.gamecenter.sdk.log;

import app.logging.Logger2;

/**
 * Whether the SDK runs as a debug build: the app's debug logging says so.
 */
public class DebugUtils {

    public static boolean isDebug() {
        return Logger2.debugEnabled;
    }
}
