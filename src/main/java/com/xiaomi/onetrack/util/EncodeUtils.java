/*
 * Turns a string into its UTF-8 bytes and returns them as Base64 text with no line breaks.
 */
package com.xiaomi.onetrack.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class EncodeUtils {

    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
