/*
 * Stand-in for the Mi server's reward query, which cannot be had: it answers from what it is sent, code 200 and the
 * queried game and version, with no reward in it.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFactory {

    public static String queryReward(Context context, String appId, String packageName, int versionCode, String versionName) {
        try {
            return new JSONObject().put("code", 200).put("appId", appId).put("packageName", packageName)
                    .put("versionCode", versionCode).put("versionName", versionName).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
