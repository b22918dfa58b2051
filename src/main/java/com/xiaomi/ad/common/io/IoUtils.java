/*
 * Stream helpers: drain an InputStream into a byte array, render bytes as a hex string, and close
 * a Closeable while ignoring errors. readAll and the FileUtils readers rely on closeQuietly so
 * that cleanup never throws.
 */
package com.xiaomi.ad.common.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

import app.crypto.codec.text.strings.StringCipher;

public final class IoUtils {

    /**
     * Copies the stream in 8192-byte chunks until read reports zero or less. It returns null if
     * reading throws, and it always closes the caller's input stream, so the stream cannot be
     * reused afterwards.
     */
    public static byte[] readAll(InputStream inputStream) {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            while (true) {
                int read = inputStream.read(buffer, 0, buffer.length);
                if (read <= 0) {
                    return outputStream.toByteArray();
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    /**
     * A null array gives an empty string, and an empty array also gives an empty string.
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int i = 0;
        int length = bytes.length;
        while (i < length) {
            // Masking with 255 turns the signed byte into 0..255. For example, -1 becomes 255,
            // which gives "ff", and 10 gives "a", which the loop below pads.
            String hexString = Integer.toHexString(bytes[i] & 255);
            // left-pad each byte to two characters
            while (hexString.length() < 2) {
                hexString = StringCipher.adLimit(new byte[]{121}, 73) + hexString;
            }
            builder.append(hexString);
            i++;
        }
        return builder.toString();
    }

    /**
     * A null argument is ignored, and any exception thrown by close is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
