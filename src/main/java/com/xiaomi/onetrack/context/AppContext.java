package com.xiaomi.onetrack.context;

import android.content.Context;
import android.content.pm.PackageManager;

import com.xiaomi.onetrack.util.CompatUtils;

/** The application the engine runs in: its Context and the facts about it that the events and requests carry. */
public class AppContext {

    private static Context context;
    private static String appId;

    public static void init(Context context, String appId) {
        AppContext.context = context.getApplicationContext();
        AppContext.appId = appId;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context getInstance() {
        return context;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppName() {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getRegion() {
        return CompatUtils.getRegion();
    }

    /** The client's package and version, as the upload names its sender. */
    public static String getClientInfo() {
        return context.getPackageName() + "/" + getAppVersion();
    }
}
