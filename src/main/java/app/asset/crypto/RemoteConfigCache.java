package app.asset.crypto;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The remote config as last received, kept on the device: for a name, the asset it points to
 * (AssetBundleReader reads page and bundle content from there).
 */
public class RemoteConfigCache {

    public static final String PREFS_NAME = "remote_config_cache";

    public static RemoteConfigCache instance;

    private final SharedPreferences prefs;

    private RemoteConfigCache(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized RemoteConfigCache getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteConfigCache(context);
        }
        return instance;
    }

    // The name the remote config gives for this key, or the key itself when it gives none
    public String resolveKey(String key) {
        return prefs.getString(key, key);
    }

    public boolean isLoaded() {
        return !prefs.getAll().isEmpty();
    }
}
