package app.asset.crypto;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.ads.sdk.AdSdkManager;

/**
 * Turns a JSON object's text into a map of its top-level values, and keeps a measured size in the app's preferences.
 */
public class DpConverter {

    public static Map<String, Object> jsonToMap(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, object.get(key));
        }
        return map;
    }

    // the file, the key, the value
    public static void store(String file, String key, int value) {
        AdSdkManager.getInstance().getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
