package com.xiaomi.gamecenter.sdk.entry;

import java.io.Serializable;

/**
 * The game's entry in a request to the Mi servers.
 */
public class MiAppEntry implements Serializable {

    private final MiAppInfo appInfo;

    public MiAppEntry(MiAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public MiAppInfo getAppInfo() {
        return appInfo;
    }
}
