/*
 * Hex-encodes byte arrays through DigestUtils and closes streams so that a failing close does not
 * reach the caller.
 */
package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.crypto.DigestUtils;

import java.io.Closeable;

public class HexUtil {

    public static String bytesToHex(byte[] data) {
        return DigestUtils.toHexString(data, true);
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    public static void closeQuietly(Closeable closeable) {
        // A null closeable is skipped, so callers may pass one that was never opened.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
