package app.asset.crypto;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a JSON object's values with a default for an absent key, and puts its text values.
 */
public class JsonReader {

    public static String optString(JSONObject json, String key, String defaultValue) {
        return json.has(key) ? json.optString(key, defaultValue) : defaultValue;
    }

    public static int optInt(JSONObject json, String key, int defaultValue) {
        return json.optInt(key, defaultValue);
    }

    public static void putString(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // a null key: nothing is put
        }
    }
}
