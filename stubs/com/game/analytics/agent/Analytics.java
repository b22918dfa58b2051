/*
 * Stand-in for the vendor game-analytics SDK (com.game.analytics.agent), which is not to be had here.
 * It sends nothing: each call is written to the local log under the tag "Analytics".
 */
package com.game.analytics.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One shared instance, got from getInstance, takes every call. Each call builds one debug line:
 * the call's name, then each argument after a single space in its string form. A null prints as
 * "null", a map by its own toString, and an activity only by its simple class name. Contexts are
 * passed over, and onActivityResult leaves out its Intent.
 */
public class Analytics {

    private static final String TAG = "Analytics";
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    private void record(String call, Object... args) {
        StringBuilder line = new StringBuilder(call);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        Log.d(TAG, line.toString());
    }

    public void event(Context context, String eventId) {
        record("event", eventId);
    }

    public void event(Context context, String eventId, String label) {
        record("event", eventId, label);
    }

    public void event(Context context, String eventId, Map<String, String> params) {
        record("event", eventId, params);
    }

    public void event(Context context, String eventId, HashMap<String, Object> params) {
        record("event", eventId, params);
    }

    public void eventValue(Context context, String eventId, Map<String, String> params, int value) {
        record("eventValue", eventId, params, value);
    }

    public void setFirstLaunchEvent(Context context, List<String> eventIds) {
        record("setFirstLaunchEvent", eventIds);
    }

    public void startLevel(String level) {
        record("startLevel", level);
    }

    public void finishLevel(String level, String result) {
        record("finishLevel", level, result);
    }

    public void failLevel(String level, String reason) {
        record("failLevel", level, reason);
    }

    public void pay(double money, double coin, int source) {
        record("pay", money, coin, source);
    }

    public void pay(double money, String item, int number, double price, int source) {
        record("pay", money, item, number, price, source);
    }

    public void buy(String item, int number, double price) {
        record("buy", item, number, price);
    }

    public void use(String item, int number, double price) {
        record("use", item, number, price);
    }

    public void bonus(double coin, int trigger) {
        record("bonus", coin, trigger);
    }

    public void bonus(String item, int number, double price, int trigger) {
        record("bonus", item, number, price, trigger);
    }

    public void profileSignIn(String puid) {
        record("profileSignIn", puid);
    }

    public void profileSignIn(String provider, String puid) {
        record("profileSignIn", provider, puid);
    }

    public void profileSignOff() {
        record("profileSignOff");
    }

    public void setPlayerLevel(int level) {
        record("setPlayerLevel", level);
    }

    public void onPageStart(String page) {
        record("onPageStart", page);
    }

    public void onPageEnd(String page) {
        record("onPageEnd", page);
    }

    public void onCreate(Activity activity) {
        record("onCreate", activity.getClass().getSimpleName());
    }

    public void onResume(Activity activity) {
        record("onResume", activity.getClass().getSimpleName());
    }

    public void onPause(Activity activity) {
        record("onPause", activity.getClass().getSimpleName());
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        record("onActivityResult", activity.getClass().getSimpleName(), requestCode, resultCode);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        record("onNewIntent", activity.getClass().getSimpleName(), intent);
    }
}
