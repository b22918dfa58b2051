package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

/**
 * Looks up the SDK's resources by name.
 */
public class ResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
