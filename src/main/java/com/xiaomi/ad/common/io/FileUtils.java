/*
 * Small file helpers that write text or bytes to a File, read a File back as a String, and test
 * whether a path exists. writeString adds a decoded suffix to the text and hands the bytes to
 * writeBytes. Failures are reported through the return value (false or null) instead of
 * exceptions, and every stream is closed through IoUtils.closeQuietly.
 */
package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import app.logging.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.crypto.codec.text.strings.StringCipher;
import app.crypto.codec.text.strings.StringDecoder;

public final class FileUtils {
    /**
     * Log tag used when writeBytes reports a failed write.
     */
    public static final String TAG = StringDecoder.decryptString(new byte[]{}, 198);

    public static boolean fileExists(String filePath) {
        // A null or empty path returns false without touching the file system.
        if (!TextUtils.isEmpty(filePath)) {
            return new File(filePath).exists();
        }
        return false;
    }

    public static boolean writeString(String text, File file) {
        if (text == null) {
            return false;
        }
        // The text plus a decoded suffix is encoded with the platform default charset, so the
        // bytes depend on the device's default encoding.
        return writeBytes((text + StringDecoder.decryptString(new byte[]{}, 77)).getBytes(), file);
    }

    public static String readString(File file) {
        // Returns null for a null file and also when opening or reading throws an IOException, so
        // callers must treat null as failure.
        if (file == null) {
            return null;
        }
        FileInputStream stream = null;
        String content = null;
        try {
            stream = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read call.
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            content = new String(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(stream);
        }
        return content;
    }

    /**
     * A null byte array fails before any file is opened. Otherwise FileOutputStream replaces any
     * existing content, and true is returned only after both write and flush succeed.
     */
    public static boolean writeBytes(byte[] bytes, File file) {
        if (bytes == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
            return true;
        } catch (Exception e) {
            // Any exception, not only IOException, is logged with the stack trace before the file
            // is removed.
            MLog.e(TAG, StringCipher.adLimit(new byte[]{}, 5), e);
            // drop the partly written file
            if (file.exists()) {
                file.delete();
            }
            return false;
        } finally {
            IoUtils.closeQuietly(fileOutputStream);
        }
    }
}
