package app.sdk.analytics.device.callback;

import app.util.core.store.ipc.PreferenceStore;

/**
 * The advertising id (OAID) as the device's id service gave it: kept in the app's store under the key describe.
 */
public class ResultCallback {

    private static final ResultCallback instance = new ResultCallback();

    public final String describe = "oaid";

    public static ResultCallback channelPlugins() {
        return instance;
    }

    public String classExists() {
        return PreferenceStore.getString(describe, "");
    }
}
