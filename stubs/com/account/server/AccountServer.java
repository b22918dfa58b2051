/*
 * Stand-in for the account server (real-name registration and sign-in), which cannot be had. It keeps the accounts it
 * registers, in memory: it refuses a registration with a field missing or a name already taken, answers each
 * registration with the number of accounts now held under its ID card, and signs in a name with its password. Like
 * the real server it answers later, on the main thread. Each request is written to the log under "AccountServer".
 */
package com.account.server;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.asset.crypto.AsyncRunner;

public class AccountServer {

    public interface Callback {
        void onAnswer(JSONObject answer);
    }

    private static final HashMap<String, JSONObject> accounts = new HashMap<>();

    public static void request(final String api, final JSONObject body, final Callback callback) {
        Log.d("AccountServer", api + " " + body);
        AsyncRunner.active(new Runnable() {
            @Override
            public void run() {
                callback.onAnswer(answer(api, body));
            }
        });
    }

    private static JSONObject answer(String api, JSONObject body) {
        String name = body.optString("name");
        JSONObject account = accounts.get(name);
        try {
            if (api.equals("login")) {
                boolean known = account != null && account.optString("password").equals(body.optString("password"));
                return new JSONObject().put("code", known ? 0 : 1).put("msg", known ? name : "wrong name or password");
            }
            for (String field : new String[]{"name", "password", "phone", "idCard"}) {
                if (body.optString(field).isEmpty()) {
                    return new JSONObject().put("code", 2).put("msg", field + " missing").put("total", 0);
                }
            }
            if (account != null) {
                return new JSONObject().put("code", 1).put("msg", name + " is taken").put("total", 0);
            }
            accounts.put(name, body);
            int total = 0;
            for (JSONObject held : accounts.values()) {
                total += held.optString("idCard").equals(body.optString("idCard")) ? 1 : 0;
            }
            return new JSONObject().put("code", 0).put("msg", name).put("total", total);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
