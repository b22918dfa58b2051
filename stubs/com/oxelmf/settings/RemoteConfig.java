/*
 * Stand-in for the remote config service (com.oxelmf.settings) and its server, which cannot be had: its values are
 * those of a server holding no config for this app, so every key is unset ("").
 */
package com.oxelmf.settings;

import java.util.HashMap;

public class RemoteConfig {

    private static final HashMap<String, String> values = new HashMap<>();

    public static String fetchConfig(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public static String getConfigValue(String key) {
        return fetchConfig(key);
    }

    public static String fetchRemote(String key) {
        return fetchConfig(key);
    }
}
