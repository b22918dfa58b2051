/*
 * Wraps SharedPreferences so that each read or write opens the named file in private mode, through
 * the context that ApplicationHolder holds, and writes go out with apply.
 */
package app.ads.core.impl.convert;

import android.content.Context;
import android.content.SharedPreferences;

import app.sdk.core.env.agreement.ApplicationHolder;

/**
 * Values kept in the preferences file that each call names.
 */
public class PreferenceUtils {

    /**
     * Fetched again on every call rather than kept in a field; Android hands back the same
     * instance for the same file name.
     */
    private static SharedPreferences prefs(String file) {
        return ApplicationHolder.getInstance().getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * apply queues the disk write, so a read made right after still sees the new value from
     * memory.
     */
    public static void putLong(String key, String file, long value) {
        prefs(file).edit().putLong(key, value).apply();
    }

    public static void putString(String key, String file, String value) {
        prefs(file).edit().putString(key, value).apply();
    }

    /**
     * A missing key reads as false, since callers cannot pass a default here.
     */
    public static boolean getBoolean(String key, String file) {
        return prefs(file).getBoolean(key, false);
    }

    public static long getLong(String key, String file, long defaultValue) {
        return prefs(file).getLong(key, defaultValue);
    }

    public static String getString(String key, String file, String defaultValue) {
        return prefs(file).getString(key, defaultValue);
    }
}
