package com.xiaomi.onetrack.util;

import android.os.Looper;

public class DeviceUtils {

    /**
     * The device ids cannot be asked for from the main thread: their services answer on it (DeviceUtil.GAIDClient
     * waits for its binder), so the lookup would only time out.
     */
    public static boolean isUnsupportedDevice() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
