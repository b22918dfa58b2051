/*
 * Keeps the engine's saved values in one private SharedPreferences file. Each getter reads its own
 * key and each setter writes it with apply(). Strings read as "" and longs as 0 while unset, so a
 * caller cannot tell an unset key from a saved empty value.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.context.AppContext;

/** The engine's saved state: the cloud config, the exchanged key, the account and the local store key. */
public class PrefsStore {

    private static final String FILE = "onetrack";

    /**
     * The file is looked up through AppContext on every call, so AppContext must already hold a
     * context before any method here runs. The platform hands back the same instance for the same
     * file name.
     */
    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        return prefs().getString(key, "");
    }

    private static void putString(String key, String value) {
        // apply() changes the in-memory copy at once and writes to disk in the background, so a
        // later read in this process already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static String getConfigJson() {
        return getString("config_json");
    }

    public static void setConfigJson(String json) {
        putString("config_json", json);
    }

    public static long getConfigExpiry() {
        return prefs().getLong("config_expiry", 0);
    }

    public static void setConfigExpiry(long time) {
        prefs().edit().putLong("config_expiry", time).apply();
    }

    public static void setConfigTimestamp(String timestamp) {
        putString("config_timestamp", timestamp);
    }

    public static String getEncryptedConfig() {
        return getString("encrypted_key");
    }

    public static void setEncryptedConfig(String value) {
        putString("encrypted_key", value);
    }

    public static void setConfigTime(long time) {
        prefs().edit().putLong("key_time", time).apply();
    }

    public static String getAccountId() {
        return getString("account_id");
    }

    public static void setAccountId(String id) {
        putString("account_id", id);
    }

    public static String getAccountType() {
        return getString("account_type");
    }

    public static void setAccountType(String type) {
        putString("account_type", type);
    }

    public static String getDataType() {
        return getString("data_type");
    }

    public static void setLastSessionTime(long time) {
        prefs().edit().putLong("last_session_time", time).apply();
    }

    public static String getLocalKey() {
        return getString("local_key");
    }

    public static void setLocalKey(String key) {
        putString("local_key", key);
    }
}
