package app.util.core.store.ipc;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store, kept in one SharedPreferences file. The host initialises it with the
 * application context at start, before anything reads it. As in the MMKV store it stands for, a key holds one
 * value of any type, and reading it as another type gives the default.
 */
public class PreferenceStore {

    public static final String FILE = "app_store";

    private static SharedPreferences preferences;

    private static final Store STORE = new Store();

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return read(key, String.class, defaultValue);
    }

    private static <T> T read(String key, Class<T> type, T defaultValue) {
        Object value = preferences.getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public static void putString(String key, String value) {
        STORE.putString(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return read(key, Integer.class, defaultValue);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return read(key, Long.class, defaultValue);
    }

    public static void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return read(key, Boolean.class, defaultValue);
    }

    public static Store getMMKV() {
        return STORE;
    }

    public static final class Store {

        public void putString(String key, String value) {
            preferences.edit().putString(key, value).apply();
        }

        public String getString(String key, String defaultValue) {
            return PreferenceStore.getString(key, defaultValue);
        }
    }
}
