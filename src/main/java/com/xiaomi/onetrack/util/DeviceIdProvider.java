package com.xiaomi.onetrack.util;

import android.text.TextUtils;

import org.json.JSONObject;

import app.xml.settings.ReportClient;

/**
 * The engine's server addresses, from the app settings (app_settings.xml): the upload, the key exchange with the
 * cloud config, and the per-event config. The cloud config may name others under the same setting names.
 */
public class DeviceIdProvider {

    static final String UPLOAD_URL = "onetrack_upload_url";
    static final String CONFIG_URL = "onetrack_config_url";
    static final String EVENT_CONFIG_URL = "onetrack_event_config_url";

    private static final DeviceIdProvider instance = new DeviceIdProvider();

    private JSONObject config = new JSONObject();

    public static DeviceIdProvider getInstance() {
        return instance;
    }

    private String address(String name) {
        String address = config.optString(name);
        return TextUtils.isEmpty(address) ? ReportClient.get().getString(name) : address;
    }

    /** The upload address. */
    public String getDeviceId() {
        return address(UPLOAD_URL);
    }

    /** The key exchange's and the cloud config's address. */
    public String getConfigUrl() {
        return address(CONFIG_URL);
    }

    /** The per-event config's address. */
    public String getUrl() {
        return address(EVENT_CONFIG_URL);
    }

    public void updateConfig(JSONObject config) {
        this.config = config;
    }
}
