package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Helpers of the SDK's account and update work.
 */
public class HyUtils {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ExecutorService getExecutor() {
        return executor;
    }

    // The game's update is checked through the Game Center app, so only where it is installed
    public static boolean needCheckUpdate(Context context) {
        return MiCommplatform.isSdkServiceExist(context);
    }
}
