package com.xiaomi.gamecenter.sdk;

import android.content.Context;

/**
 * The channel the SDK read from the APK, kept in the app's preferences.
 */
public class ChannelPreference {

    private static final String FILE = "channel_preference";

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
