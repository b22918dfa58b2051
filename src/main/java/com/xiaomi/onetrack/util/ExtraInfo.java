package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/** The event's own properties, which its envelope carries beside the common fields. */
public class ExtraInfo {

    private final JSONObject config;

    public ExtraInfo(JSONObject config) {
        this.config = config;
    }

    public Object getConfig() {
        return config;
    }
}
