/*
 * Static switches for tracking: a network connectivity check, a stop flag, an upload gate and an
 * upload interval lookup.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.CompatUtils;
import app.logging.Logger2;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class TrackConfig {
    private static String TAG = StringDecoder.adLimit(new byte[]{}, 223);
    private static volatile boolean enabled = true;
    /**
     * Volatile, and also read and written under the class lock by its accessors.
     */
    private static volatile boolean stopped = false;

    public static boolean isTrackingEnabled() {
        return NetworkUtils.isNetworkConnected();
    }

    public static synchronized boolean isStopped() {
        boolean result;
        synchronized (TrackConfig.class) {
            result = stopped;
        }
        return result;
    }

    public static synchronized void setStopped(boolean value) {
        synchronized (TrackConfig.class) {
            stopped = value;
        }
    }

    /**
     * Uploading is allowed only when the first two config values are both non-empty and
     * CompatUtils does not report uploads disabled. Any exception, such as an array shorter than
     * two, yields false.
     */
    public static boolean canUpload() {
        try {
            String[] values = ConfigManager.getInstance().getValues();
            boolean hasValidConfig = !TextUtils.isEmpty(values[0]) && !TextUtils.isEmpty(values[1]);
            boolean isHttpBlock = CompatUtils.isUploadDisabled(TAG);

            return hasValidConfig && !isHttpBlock;
        } catch (Exception e) {
            Logger2.log(TAG, StringDecoder.adLimit(new byte[]{}, 172), e);
            return false;
        }
    }

    public static int getInterval(int i) {
        // With debug logging on, the interval is always 0.
        if (Logger2.debugEnabled) {
            Logger2.log(TAG, StringDecryptKt.decryptString(new byte[]{}, 59));
            return 0;
        }

        // Default interval: one minute in milliseconds
        int intervalInMs = 1 * 60 * 1000;
        
        // The key is i + 1, so i = 2 reads key 3. A missing key unboxes null and throws, and a
        // non-Integer value fails the cast; both keep the 60000 ms default.
        try {
            // Configured interval for the next index, if present
            intervalInMs = (Integer) CloudConfigManager.getConfigMap().get(i + 1);
        } catch (Exception e) {
            // Keep the default interval
        }

        Logger2.log(TAG, StringDecryptKt.decryptString(new byte[]{}, 50) + intervalInMs);
        return intervalInMs;
    }
}
