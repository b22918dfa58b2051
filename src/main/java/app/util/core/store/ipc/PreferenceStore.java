package app.util.core.store.ipc;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store, kept in one SharedPreferences file. The host initialises it with the
 * application context at start, before anything reads it.
 */
public class PreferenceStore {

    public static final String FILE = "app_store";

    private static SharedPreferences preferences;

    private static final Store STORE = new Store();

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static Store getMMKV() {
        return STORE;
    }

    public static final class Store {

        public void putString(String key, String value) {
            preferences.edit().putString(key, value).apply();
        }
    }
}
