package com.oxelmf.settings;

/**
 * Placeholder for the analytics-hub part's remote game config, with the member the Mi pay channel calls: no remote
 * config is fetched here, so each value is empty. Replaced by that part's RemoteConfig at merge.
 */
public class RemoteConfig {

    public static String getConfigValue(String key) {
        return "";
    }
}
