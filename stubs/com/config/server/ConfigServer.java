/*
 * Stand-in for the remote game-config server, which cannot be had. It holds the config values set for each app, in
 * memory, and answers a request with those of the app it names (an empty object for an app it holds none for). Like
 * the real server it answers later, on the main thread. Each request is written to the log under "ConfigServer".
 */
package com.config.server;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.asset.crypto.AsyncRunner;

public class ConfigServer {

    public interface Callback {
        void onAnswer(JSONObject answer);
    }

    private static final HashMap<String, JSONObject> configs = new HashMap<>();

    public static void put(String app, String key, String value) {
        try {
            if (!configs.containsKey(app)) {
                configs.put(app, new JSONObject());
            }
            configs.get(app).put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void request(final JSONObject request, final Callback callback) {
        Log.d("ConfigServer", request.toString());
        AsyncRunner.active(new Runnable() {
            @Override
            public void run() {
                JSONObject config = configs.get(request.optString("app"));
                callback.onAnswer(config == null ? new JSONObject() : config);
            }
        });
    }
}
