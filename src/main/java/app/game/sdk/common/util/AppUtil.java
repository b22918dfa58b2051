/*
 * Reads and writes single int and boolean values in named private SharedPreferences files, each
 * opened on every call from the application holder's context. Writes use apply(), so they reach
 * disk in the background while a read in the same process already sees the new value.
 */
package app.game.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.sdk.core.env.agreement.ApplicationHolder;

/**
 * Small values kept by file name (the app's preferences files).
 */
public class AppUtil {

    private static SharedPreferences prefs(String file) {
        return ApplicationHolder.getInstance().getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static int readInt(String file, String key, int defaultValue) {
        return prefs(file).getInt(key, defaultValue);
    }

    public static void writeInt(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }

    /**
     * Reads the boolean under key, or returns defaultValue when the key is absent.
     */
    public static boolean fileExists(String file, String key, boolean defaultValue) {
        return prefs(file).getBoolean(key, defaultValue);
    }

    public static void writeFile(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).apply();
    }
}
