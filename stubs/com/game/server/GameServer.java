/*
 * Stand-in for the game's server (cash-out, invites, red-packet group, PVP, game-system account, rank and reports),
 * which cannot be had: it answers each call at once with code 0 and the call it got.
 */
package com.game.server;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {

    public static JSONObject call(String api, Object... args) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", 0);
            answer.put("api", api);
            answer.put("args", new JSONArray(Arrays.asList(args)));
        } catch (JSONException ignored) {
        }
        return answer;
    }
}
