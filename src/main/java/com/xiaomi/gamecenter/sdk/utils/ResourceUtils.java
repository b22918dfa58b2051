/*
 * Resolves resource ids at run time from a name and a type, searching the resources of the
 * Context's own package; the getters differ only in the type they ask for.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

/**
 * Looks up the SDK's resources by name.
 */
public class ResourceUtils {

    public static int getLayoutId(Context context, String name) {
        // getIdentifier returns 0 when no resource of that name and type exists, so callers must
        // check for 0 before using the id.
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
