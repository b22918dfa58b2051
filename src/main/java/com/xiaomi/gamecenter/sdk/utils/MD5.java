/*
 * Turns data into its MD5 digest in lower-case hex; getMd5 hashes a string's UTF-8 bytes through
 * hexDigest.
 */
package com.xiaomi.gamecenter.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests in lower-case hex.
 */
public class MD5 {

    public static String hexDigest(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // %02x pads each byte to two digits, so byte 10 gives 0a and the 16-byte digest
                // gives 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getMd5(String value) {
        return hexDigest(value.getBytes(StandardCharsets.UTF_8));
    }
}
