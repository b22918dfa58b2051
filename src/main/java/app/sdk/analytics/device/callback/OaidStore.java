package app.sdk.analytics.device.callback;

import app.util.core.store.ipc.PreferenceStore;

/**
 * The advertising id (OAID) as the device's id service gave it: kept in the app's store under the key describe.
 */
public class OaidStore {

    private static final OaidStore instance = new OaidStore();

    public final String describe = "oaid";

    public static OaidStore channelPlugins() {
        return instance;
    }

    public String classExists() {
        return PreferenceStore.getString(describe, "");
    }
}
