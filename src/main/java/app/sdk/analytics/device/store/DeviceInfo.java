package app.sdk.analytics.device.store;

import app.util.core.store.ipc.PreferenceStore;

/**
 * The device parameters kept in the app's store; an absent one is "".
 */
public class DeviceInfo {

    private static final DeviceInfo instance = new DeviceInfo();

    public static DeviceInfo buildParams() {
        return instance;
    }

    public String getOrEmpty(String key) {
        return PreferenceStore.getString(key, "");
    }

    // The base parameters as the SDK last stored them
    public String buildBaseParams() {
        return getOrEmpty("base_params");
    }
}
