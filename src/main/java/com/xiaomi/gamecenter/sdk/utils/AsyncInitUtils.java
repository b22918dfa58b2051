package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import org.json.JSONObject;

import app.logging.Logger;

/**
 * Applies the server's answer to the SDK's start.
 */
public class AsyncInitUtils {

    // The server names the game it started; that name is the one the Game Center knows it by
    public static void applyInitResult(JSONObject result, MiAppInfo appInfo) {
        String appId = result.optString("appId");
        if (!appId.isEmpty()) {
            appInfo.setAppId(appId);
        }
        Logger.d(MiCommplatform.TAG, "SDK started for " + appInfo.getAppId());
    }
}
