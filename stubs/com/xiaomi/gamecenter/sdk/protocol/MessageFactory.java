/*
 * Stand-in for the Mi server's reward, notice and message queries, which cannot be had. It holds the notices and the
 * messages published for each game's players and answers from them and what it is sent: the reward query with code 200
 * and the queried game and version, with no reward in it; the notice and message queries refuse a game without an app
 * id (1549, as at the SDK's start) and answer any other with its notices (200, each as it was published), and with how
 * many messages are unread and the last one as the marquee line. These are logged (tag "MiServer").
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONArray;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFactory {

    private static final HashMap<String, JSONArray> notices = new HashMap<>();
    private static final HashMap<String, JSONArray> messages = new HashMap<>();

    // What the server's operators publish for the players of the game of that app id: a notice (its JSON: noticeId,
    // type) and a message
    public static void publishNotice(String appId, String notice) throws JSONException {
        held(notices, appId).put(new JSONObject(notice));
    }

    public static void publishMessage(String appId, String message) {
        held(messages, appId).put(message);
    }

    public static String queryReward(Context context, String appId, String packageName, int versionCode, String versionName) {
        try {
            return new JSONObject().put("code", 200).put("appId", appId).put("packageName", packageName)
                    .put("versionCode", versionCode).put("versionName", versionName).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public static String queryNotices(Context context, String appId) {
        try {
            return answer("notices app " + appId, appId, new JSONObject().put("notices", held(notices, appId)));
        } catch (JSONException e) {
            return null;
        }
    }

    public static String queryMessages(Context context, String appId, String uid) {
        JSONArray unread = held(messages, appId);
        try {
            return answer("messages app " + appId + " uid " + uid, appId,
                    new JSONObject().put("unread", unread.length()).put("marquee", unread.opt(unread.length() - 1)));
        } catch (JSONException e) {
            return null;
        }
    }

    private static JSONArray held(HashMap<String, JSONArray> published, String appId) {
        return published.computeIfAbsent(appId, id -> new JSONArray());
    }

    private static String answer(String request, String appId, JSONObject held) throws JSONException {
        JSONObject answer = TextUtils.isEmpty(appId) ? new JSONObject().put("code", 1549) : held.put("code", 200);
        Log.i("MiServer", request + ": " + answer);
        return answer.toString();
    }
}
