/*
 * Fetches a remote configuration over HTTP, persists it through PrefsStore and serves an
 * integer-to-integer map read back from the stored JSON. Callers either hand a ConfigRequestTask
 * to AsyncExecutor, or call fetchIfNeeded or fetchNow directly. Both direct calls reach
 * requestConfig, which sends a header-only POST and passes the reply to parseAndSave. That method
 * stores the data object and its timestamp, then sets a random expiry one to two days ahead, and
 * needsRefresh later checks that expiry. getConfigMap fills the static configCache from the stored
 * JSON on first use and falls back to a fixed default map while nothing usable is stored.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.network.HttpRequester;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.AsyncExecutor;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.PrefsStore;
import com.xiaomi.onetrack.util.oaid.OaidProvider;
import app.logging.Logger2;
import com.xiaomi.onetrack.util.CompatUtils;
import com.xiaomi.onetrack.util.DeviceIdProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class CloudConfigManager {
    private static final String TAG = StringDecoder2.decryptString(new byte[0], 78);
    /**
     * Shared cache filled only by getConfigMap, holding only pairs whose key and value are both
     * positive; nothing in this class clears it, so once filled it is returned as is even after
     * parseAndSave stores newer JSON.
     */
    private static ConcurrentHashMap<Integer, Integer> configCache = new ConcurrentHashMap();
    public static final String KEY_CONFIG = StringDecoder.adLimit(new byte[0], 186);
    private static final String KEY_CONFIG_SIGN = StringDecoder.adLimit(new byte[0], 113);
    private static final String KEY_CONFIG_TIME = StringDecoder.adLimit(new byte[0], 128);
    private static final String KEY_CONFIG_VERSION = StringDecoder2.decryptString(new byte[0], 89);
    /**
     * Two days in milliseconds (2 × 86400000); needsRefresh treats an expiry further ahead than
     * this as invalid, which catches values written before the clock was moved back.
     */
    private static final long CACHE_VALID_MS = 172800000;

    public static void scheduleFetch() {
        AsyncExecutor.execute(new ConfigRequestTask());
    }

    /**
     * Runs on the calling thread, so a refresh here performs the network request synchronously.
     */
    public static void fetchIfNeeded() {
        if (CloudConfigManager.needsRefresh()) {
            CloudConfigManager.requestConfig();
        } else {
            Logger2.debug(StringDecoder.adLimit(new byte[0], 134), StringDecoder2.decryptString(new byte[0], 16));
        }
    }

    public static Map<Integer, Integer> getConfigMap() {
        try {
            // A non-empty cache short-circuits all parsing; the stored JSON is read at most until
            // one valid pair has been cached.
            if (!configCache.isEmpty()) {
                return configCache;
            }
            String raw = PrefsStore.getConfigJson();
            if (!TextUtils.isEmpty(raw)) {
                JSONObject root = new JSONObject(raw);
                JSONArray mapArr = root.optJSONArray(StringDecoder.adLimit(new byte[0], 29));
                // If the stored JSON lacks the array, optJSONArray yields null and length()
                // throws; the catch below absorbs it and the cache stays empty.
                for (int i = 0; i < mapArr.length(); ++i) {
                    JSONObject item = mapArr.getJSONObject(i);
                    int key = item.optInt(StringDecoder2.decryptString(new byte[0], 12));
                    int val = item.optInt(StringDecoder.adLimit(new byte[0], 161));
                    // optInt returns 0 for missing or non-numeric fields, so such entries are
                    // dropped along with zero and negative ones; e.g. {key 2, value 0} is skipped.
                    if (key > 0 && val > 0) {
                        configCache.put(key, val);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder2.decryptString(new byte[0], 17),
                    StringDecoder.adLimit(new byte[0], 157) + e.toString());
        }
        if (configCache.isEmpty()) {
            // The default is a fresh map on every call and is never cached, so changes a caller
            // makes to it are lost.
            return CloudConfigManager.defaultConfig();
        }
        return configCache;
    }

    public static void fetchNow() {
        CloudConfigManager.requestConfig();
    }

    private static boolean needsRefresh() {
        // Offline always means no refresh, even when nothing has been stored yet.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.warn(StringDecoder.adLimit(new byte[0], 228), StringDecoder.adLimit(new byte[0], 60));
            return false;
        }
        if (TextUtils.isEmpty(PrefsStore.getConfigJson())) {
            return true;
        }
        long expiry = PrefsStore.getConfigExpiry();
        // Example: an expiry three days ahead differs from now by 259200000, more than 172800000,
        // so a refresh is forced just as for an expiry in the past.
        if (expiry < System.currentTimeMillis() || expiry - System.currentTimeMillis() > CACHE_VALID_MS) {
            return true;
        }
        return false;
    }

    private static void requestConfig() {
        // CompatUtils.shouldSkip can veto the request before any headers are gathered or any
        // network call is made.
        if (CompatUtils.shouldSkip(StringDecoder.adLimit(new byte[0], 1))) {
            return;
        }
        HashMap<String, String> headers = new HashMap<String, String>();
        try {
            Context context = AppContext.getContext();
            headers.put(StringDecoder2.decryptString(new byte[0], 133), OaidProvider.getInstance().getOaid(context));
            headers.put(StringDecoder.adLimit(new byte[0], 122), CompatUtils.getOsVersion());
            headers.put(StringDecoder2.decryptString(new byte[0], 114), CompatUtils.getRomVersion());
            String segment = CompatUtils.isGlobalBuild()
                    ? StringDecoder.adLimit(new byte[0], 181)
                    : StringDecoder2.decryptString(new byte[0], 242);
            headers.put(StringDecoder.adLimit(new byte[0], 212), segment);
            headers.put(StringDecoder.adLimit(new byte[0], 36), StringDecoder2.decryptString(new byte[]{51, 118, 68, 65, 55, 116, 111, 61, 10}, 236));
            headers.put(StringDecoder2.decryptString(new byte[0], 119), AppContext.getAppId());
            headers.put(StringDecoder.adLimit(new byte[0], 109), CompatUtils.getDeviceModel());
            headers.put(StringDecoder2.decryptString(new byte[0], 147), DeviceUtil.getDeviceName());
            headers.put(StringDecoder.adLimit(new byte[0], 198), CompatUtils.getRegion());
            headers.put(StringDecoder.adLimit(new byte[0], 13), StringDecoder2.decryptString(new byte[0], 86));
            String url = DeviceIdProvider.getInstance().getConfigUrl();
            // parseAndSave is reached only when the post returns; an IOException skips it and
            // leaves stored config and expiry unchanged, while other exception types are not
            // caught here.
            String response = HttpRequester.post(url, headers, true);
            Logger2.debug(StringDecoder2.decryptString(new byte[0], 220),
                    StringDecoder2.decryptString(new byte[0], 138) + url + StringDecoder.adLimit(new byte[0], 154) + response);
            CloudConfigManager.parseAndSave(response);
        } catch (IOException e) {
            Logger2.debug(StringDecoder.adLimit(new byte[0], 137),
                    StringDecoder2.decryptString(new byte[0], 203) + e.toString());
        }
    }

    private static HashMap<Integer, Integer> defaultConfig() {
        HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
        map.put(1, 1000);
        map.put(2, 15000);
        map.put(3, 900000);
        return map;
    }

    private static void parseAndSave(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject root = new JSONObject(response);
            // optInt yields 0 for a missing field as well, so a reply without the status field
            // counts as success.
            if (root.optInt(StringDecoder2.decryptString(new byte[0], 16)) == 0) {
                String tsField = root.optString(StringDecoder2.decryptString(new byte[0], 114));
                JSONObject dataObj = root.optJSONObject(StringDecoder2.decryptString(new byte[0], 137));
                if (dataObj != null) {
                    JSONObject idConfig = dataObj.optJSONObject(StringDecoder.adLimit(new byte[0], 252));
                    if (idConfig != null) {
                        // The identity sub-object goes to DeviceIdProvider before the data is
                        // persisted; a reply without it still stores the rest.
                        DeviceIdProvider.getInstance().updateConfig(idConfig);
                    }
                    // The whole data object is stored, which is the JSON getConfigMap and
                    // needsRefresh later read.
                    PrefsStore.setConfigJson(dataObj.toString());
                    PrefsStore.setConfigTimestamp(tsField);
                }
                // Next refresh between one and two days from now
                long expiry = System.currentTimeMillis() + 86400000 + new Random().nextInt(86400000);
                // nextInt(86400000) gives 0 to 86399999, so the expiry lies between now+86400000
                // and now+172799999, always below CACHE_VALID_MS ahead; it is set even when the
                // data object is absent.
                PrefsStore.setConfigExpiry(expiry);
            }
        } catch (JSONException e) {
            Logger2.debug(StringDecoder2.decryptString(new byte[0], 205),
                    StringDecoder.adLimit(new byte[0], 142) + e.toString());
        }
    }
}
