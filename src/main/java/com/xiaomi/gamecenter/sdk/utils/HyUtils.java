package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.xml.settings.ReportClient;

/**
 * Helpers of the SDK's account and update work.
 */
public class HyUtils {

    // the Game Center's web pages (help, anti-addiction details), from the settings
    public static String BASE_URL = ReportClient.get().getString("mi_web_url");

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ExecutorService getExecutor() {
        return executor;
    }

    // The game's update is checked through the Game Center app, so only where it is installed
    public static boolean needCheckUpdate(Context context) {
        return MiCommplatform.isSdkServiceExist(context);
    }

    // which game a Game Center page is about
    public static String getUrlParams(Context context) {
        MiAppInfo appInfo = MiCommplatform.getInstance().getMiAppInfo();
        return "?packageName=" + context.getPackageName() + "&appId=" + (appInfo == null ? "" : appInfo.getAppId());
    }
}
