package com.xiaomi.gamecenter.sdk.log;

import com.xiaomi.gamecenter.sdk.utils.MD5;

/**
 * Masks an id before it goes into a request: its MD5 digest.
 */
public class SocketTouch {

    public static String encrypt(String value) {
        return MD5.getMd5(value);
    }
}
