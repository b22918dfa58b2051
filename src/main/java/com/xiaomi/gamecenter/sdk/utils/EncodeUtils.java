package com.xiaomi.gamecenter.sdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes an id for a request: Base64 of its UTF-8 bytes, without line breaks.
 */
public class EncodeUtils {

    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
