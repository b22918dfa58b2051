/*
 * Stand-in for the game's server (cash-out, invites, red-packet group, PVP, game-system account, rank, reports, and the
 * orders, installs, word filter, mails, blacklists, holidays, surveys and mini-game configs), which cannot be had.
 * It holds, in memory, the orders the app tells it of as they end, the installs it has numbered, and what its operators
 * put in its tables (the words it filters, the cities of addresses, mails, blacklists, holidays, the survey and the
 * question with who has answered them, mini-game configs: a run or a test puts them), and answers each call
 * from these and what it is sent. The calls it keeps nothing for it answers at once with code 0 and the call it got.
 * Each call is written to the log under "GameServer".
 */
package com.game.server;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {

    private static final LinkedHashMap<String, JSONObject> orders = new LinkedHashMap<>();
    private static final HashMap<String, JSONObject> installs = new HashMap<>();
    private static final HashMap<String, JSONObject> tables = new HashMap<>();
    private static int numbered;

    // What the server's operators set: a value under a key of one of its tables (a list may come as its JSON text)
    public static synchronized void put(String table, String key, Object value) {
        try {
            table(table).put(key, value instanceof String && ((String) value).startsWith("[") ? new JSONArray((String) value) : value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // A call of the app, with the game's settings (params) that go with each one
    public static synchronized JSONObject call(String api, JSONObject params, Object... args) {
        Log.d("GameServer", api + " " + Arrays.toString(args) + " " + params);
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", 0).put("api", api);
            switch (api) {
                case "payOrder":
                    orders.put((String) args[0], new JSONObject().put("orderId", args[0]).put("id", args[1])
                            .put("price", args[2]).put("payType", args[3]).put("status", args[4]).put("shipped", false));
                    break;
                case "checkOrderId":
                case "getOrderData":
                case "getOrderDataV3":
                    JSONObject order = orders.get(orderId(args[0]));
                    return order == null ? answer.put("code", 1).put("msg", "no such order") : answer.put("order", order);
                case "updateOrderState":
                case "updateOrderStateV3":
                case "consumePayOrder":
                    return ship(answer, orders.get(orderId(args[0])));
                case "unshippedOrders":
                    JSONArray unshipped = new JSONArray();
                    for (JSONObject paid : orders.values()) {
                        if (paid.getInt("status") == 0 && !paid.getBoolean("shipped")) {
                            unshipped.put(paid);
                        }
                    }
                    return answer.put("orders", unshipped);
                case "register":
                    return answer.put("install", install((String) args[0], (String) args[1]));
                case "closeAccount":
                    return answer.put("code", installs.remove((String) args[0]) == null ? 1 : 0);
                case "wordFilter":
                    return answer.put("text", filter((String) args[0]));
                case "wordFilterUpdate":
                    return answer.put("words", table("words").names() == null ? new JSONArray() : table("words").names());
                case "getCity":
                    return answer.put("city", table("cities").optString((String) args[0]));
                case "getMailConfig":
                    JSONArray mails = table("mails").optJSONArray((String) args[0]);
                    return answer.put("mails", mails == null ? new JSONArray() : mails);
                case "getBlackConfig":
                    // the device or the signed-in account is on the list of the condition
                    JSONArray listed = table("blacklists").optJSONArray((String) args[0]);
                    boolean black = false;
                    for (int i = 0; listed != null && i < listed.length(); i++) {
                        black |= listed.getString(i).equals(args[1]) || listed.getString(i).equals(params.optString("accountId", null));
                    }
                    return answer.put("black", black);
                case "gameHolidays":
                    String today = new SimpleDateFormat("MM-dd", Locale.US).format(new Date());
                    return answer.put("today", today).put("holiday", table("holidays").optString(today));
                case "getSurveyWinConfig":
                case "getQuestionWinConfig":
                case "getSurveyVerForNet":
                case "getSurveyResState":
                case "getQuestionResState":
                    String kind = api.contains("Survey") ? "survey" : "question";
                    boolean answered = table("answered").optBoolean(kind + ":" + args[0]);
                    return answer.put("clientKey", table(kind).optString("clientKey")).put("version", table(kind).optString("version"))
                            .put("answered", answered).put("show", !answered && table(kind).has("clientKey"));
                case "requestXyxConfig":
                    return answer.put("config", table("xyx").optString((String) args[0]));
                default:
                    answer.put("args", new JSONArray(Arrays.asList(args)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return answer;
    }

    private static JSONObject table(String name) {
        if (!tables.containsKey(name)) {
            tables.put(name, new JSONObject());
        }
        return tables.get(name);
    }

    // An order is named by its id, or by the orderId field of the JSON the app sends
    private static String orderId(Object sent) {
        try {
            return new JSONObject((String) sent).getString("orderId");
        } catch (JSONException e) {
            return (String) sent;
        }
    }

    // A paid order is shipped once: 1 no such order, 2 not paid, 3 shipped already
    private static JSONObject ship(JSONObject answer, JSONObject order) throws JSONException {
        if (order == null) {
            return answer.put("code", 1);
        }
        answer.put("order", order);
        if (order.getInt("status") != 0) {
            return answer.put("code", 2);
        }
        if (order.getBoolean("shipped")) {
            return answer.put("code", 3);
        }
        order.put("shipped", true);
        return answer;
    }

    // An install is numbered once: among all installs (lsn) and among those of its channel (clsn), with an id of its own
    private static JSONObject install(String deviceId, String channel) throws JSONException {
        if (!installs.containsKey(deviceId)) {
            int inChannel = 1;
            for (JSONObject other : installs.values()) {
                inChannel += other.getString("channel").equals(channel) ? 1 : 0;
            }
            installs.put(deviceId, new JSONObject().put("lsn", String.valueOf(++numbered)).put("channel", channel)
                    .put("clsn", String.valueOf(inChannel)).put("dnid", UUID.randomUUID().toString()));
        }
        return installs.get(deviceId);
    }

    // Each word of the list, in any case, becomes as many stars
    private static String filter(String text) {
        JSONArray words = table("words").names();
        for (int i = 0; words != null && i < words.length(); i++) {
            String word = words.optString(i);
            Matcher found = Pattern.compile(Pattern.quote(word), Pattern.CASE_INSENSITIVE).matcher(text);
            text = found.replaceAll(new String(new char[word.length()]).replace('\0', '*'));
        }
        return text;
    }
}
