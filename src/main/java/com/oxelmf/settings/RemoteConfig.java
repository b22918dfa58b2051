package com.oxelmf.settings;

import android.content.Context;

import com.config.server.ConfigServer;
import com.deviceinfo.DeviceInfo;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.core.env.agreement.ApplicationHolder;
import app.util.core.store.ipc.PreferenceStore;

/**
 * The remote game config: the values that the config server holds for this app. The first use asks the server for
 * them; until its answer comes, the values kept from the last answer are used (none on a first start: each key "").
 */
public class RemoteConfig {

    private static final String KEPT = "remote_game_config";

    private static HashMap<String, String> values;
    private static boolean asked;

    public static String fetchConfig(String key) {
        HashMap<String, String> config = getValues();
        String value = config == null ? null : config.get(key);
        return value == null ? "" : value;
    }

    public static String fetchRemote(String key) {
        return fetchConfig(key);
    }

    public static String getConfigValue(String key) {
        return fetchConfig(key);
    }

    // The config, null until an answer (this one or a kept one) is there
    public static synchronized HashMap<String, String> getValues() {
        if (!asked) {
            asked = true;
            String kept = PreferenceStore.getString(KEPT, "");
            if (!kept.isEmpty()) {
                values = parse(kept);
            }
            request();
        }
        return values;
    }

    private static void request() {
        Context context = ApplicationHolder.getInstance().getContext();
        JSONObject request = new JSONObject();
        try {
            request.put("app", context.getPackageName()).put("channel", DeviceInfo.resolveChannel())
                    .put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ConfigServer.request(request, new ConfigServer.Callback() {
            @Override
            public void onAnswer(JSONObject answer) {
                PreferenceStore.putString(KEPT, answer.toString());
                synchronized (RemoteConfig.class) {
                    values = parse(answer.toString());
                }
            }
        });
    }

    private static HashMap<String, String> parse(String json) {
        HashMap<String, String> config = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                config.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }
}
