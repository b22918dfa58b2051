/*
 * Stand-in for the Mi server's reward, notice and message queries, which cannot be had. It answers from what it is
 * sent: the reward query with code 200 and the queried game and version, with no reward in it; the notice and message
 * queries refuse a game without an app id (1549, as at the SDK's start) and hold no notice and no message for a player
 * of any other (200, none); these are logged (tag "MiServer").
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;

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

    public static String queryNotices(Context context, String appId) {
        return answer("notices app " + appId, appId, "notices", new JSONArray());
    }

    public static String queryMessages(Context context, String appId, String uid) {
        return answer("messages app " + appId + " uid " + uid, appId, "unread", 0);
    }

    private static String answer(String request, String appId, String key, Object none) {
        try {
            JSONObject answer = TextUtils.isEmpty(appId) ? new JSONObject().put("code", 1549)
                    : new JSONObject().put("code", 200).put(key, none);
            Log.i("MiServer", request + ": " + answer);
            return answer.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
