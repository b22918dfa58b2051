/*
 * Stand-in for the CD-key (redeem code) server, which cannot be had. It holds the codes issued to it, each with its
 * reward and the number of times it may be used, in memory: it refuses a code it never issued and one used up, and
 * answers a redeemed code with its reward; it tells a code's record (its reward, uses allowed and used). Like the real
 * server it answers a redeem later, on the main thread. Each request is written to the log under "CDKeyServer".
 */
package com.cdkey.server;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.asset.crypto.AsyncRunner;

public class CDKeyServer {

    public interface Callback {
        void onAnswer(JSONObject answer);
    }

    private static final HashMap<String, JSONObject> codes = new HashMap<>();

    public static void issue(String code, String reward, int uses) {
        try {
            codes.put(code, new JSONObject().put("code", code).put("reward", reward).put("useCount", uses).put("usedCount", 0));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // A code's record, at once (an empty object for a code never issued)
    public static JSONObject info(JSONObject request) {
        Log.d("CDKeyServer", "info " + request);
        JSONObject issued = codes.get(request.optString("code"));
        return issued == null ? new JSONObject() : issued;
    }

    public static void redeem(final JSONObject request, final Callback callback) {
        Log.d("CDKeyServer", "redeem " + request);
        AsyncRunner.active(new Runnable() {
            @Override
            public void run() {
                callback.onAnswer(answer(request.optString("code")));
            }
        });
    }

    private static JSONObject answer(String code) {
        JSONObject issued = codes.get(code);
        try {
            if (issued == null) {
                return new JSONObject().put("code", 1).put("msg", "unknown code");
            }
            int used = issued.getInt("usedCount");
            if (used >= issued.getInt("useCount")) {
                return new JSONObject().put("code", 2).put("msg", "code used up");
            }
            issued.put("usedCount", used + 1);
            return new JSONObject().put("code", 0).put("msg", issued.getString("reward"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
