/*
 * Stand-in for the notice server, which cannot be had. It holds the notices published to it, by app and kind
 * ("activity", "game", "login"), in memory, and answers a request with the last one published for the app and kind it
 * names, or an empty object when there is none. It answers at once, as a blocking request does. Each request is
 * written to the log under "NoticeServer".
 */
package com.notice.server;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeServer {

    private static final HashMap<String, JSONObject> notices = new HashMap<>();

    public static void publish(String app, String kind, JSONObject notice) {
        notices.put(app + "/" + kind, notice);
    }

    // the same with the notice as its JSON text
    public static void publish(String app, String kind, String notice) throws JSONException {
        publish(app, kind, new JSONObject(notice));
    }

    public static JSONObject request(JSONObject request) {
        Log.d("NoticeServer", request.toString());
        JSONObject notice = notices.get(request.optString("app") + "/" + request.optString("kind"));
        return notice == null ? new JSONObject() : notice;
    }
}
