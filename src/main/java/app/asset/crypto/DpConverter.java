package app.asset.crypto;

import android.content.Context;

import app.ads.sdk.AdSdkManager;

/**
 * Keeps a measured size in the app's preferences: the file, the key, the value.
 */
public class DpConverter {

    public static void store(String file, String key, int value) {
        AdSdkManager.getInstance().getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
