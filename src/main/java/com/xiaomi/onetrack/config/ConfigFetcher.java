/*
 * Fetches per-event configuration from a remote endpoint and caches the result through
 * ConfigManager. fetchConfig checks whether the cached entry is stale, and fetchConfigs skips that
 * check; both reach requestConfigs. requestConfigs posts device fields plus a JSON payload of
 * events, then parseResponse and storeConfigs turn each returned event into a CacheEntry. Shared
 * static state spans threads: an in-flight flag allows one request at a time, and a map records
 * when each event may be fetched again. ConfigHandler runs on the main looper and hands string
 * messages to a background task.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.network.HttpRequester;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.AsyncExecutor;
import com.xiaomi.onetrack.util.CompatUtils;
import com.xiaomi.onetrack.util.DeviceIdProvider;
import com.xiaomi.onetrack.util.DeviceUtil;
import app.logging.Logger2;
import com.xiaomi.onetrack.util.oaid.OaidProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class ConfigFetcher {
    public static final String TEXT_38 = StringDecoder.decodeString(new byte[]{}, 38);
    public static final String TEXT2_14 = StringDecoder2.decodeString(new byte[]{}, 14);
    public static final String TEXT_104 = StringDecoder.decodeString(new byte[]{}, 104);
    public static final String TEXT2_186 = StringDecoder2.decodeString(new byte[]{}, 186);
    public static final String TEXT_180 = StringDecoder.decodeString(new byte[]{}, 180);
    public static final String TEXT_59 = StringDecoder.decodeString(new byte[]{}, 59);
    public static final String TEXT2_155 = StringDecoder2.decodeString(new byte[]{}, 155);
    private static final String TEXT2_216 = StringDecoder2.decodeString(new byte[]{}, 216);
    private static final String TEXT2_1 = StringDecoder2.decodeString(new byte[]{}, 1);
    private static final String TEXT2_137 = StringDecoder2.decodeString(new byte[]{}, 137);
    private static final String TEXT_99 = StringDecoder.decodeString(new byte[]{}, 99);
    public static final String TEXT_235 = StringDecoder.decodeString(new byte[]{}, 235);
    private static final String TEXT_155 = StringDecoder.decodeString(new byte[]{}, 155);
    private static final String TEXT2_126 = StringDecoder2.decodeString(new byte[]{}, 126);
    private static final String TEXT2_12 = StringDecoder2.decodeString(new byte[]{}, 12);
    private static final String TEXT2_87 = StringDecoder2.decodeString(new byte[]{}, 87);
    /**
     * Upper bound on how far in the future a cached expireTime may sit. storeConfigs never sets
     * one more than two days ahead, so a larger gap makes isStale treat the entry as expired.
     */
    private static final long TWO_DAYS_MILLIS = 172800000L; // 2 days in milliseconds
    /**
     * Values of the per-event status field read in storeConfig: 0 and 1 take the allowed path, 2
     * takes storeConfigItem, and anything else stores nothing.
     */
    private static final int STATUS_OK = 0;
    private static final int STATUS_PARTIAL = 1;
    private static final int STATUS_REJECT = 2;
    /**
     * Upper limit, and fallback value, for the weight kept in CacheEntry.timestamp; see
     * parseWeight.
     */
    private static final int MAX_WEIGHT = 100;
    // 同一事件两次请求之间的间隔
    private static final long CACHE_TTL_MILLIS = 30 * 60 * 1000L;
    /**
     * Set by compareAndSet in requestConfigs and cleared in its finally block, so at most one
     * network request runs at a time across threads.
     */
    private static AtomicBoolean isFetching = new AtomicBoolean(false);
    // 记录每个事件下次发起请求的时间
    private static ConcurrentHashMap<String, Long> nextFetchTimes = new ConcurrentHashMap<>();

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread; any real work is passed to
     * AsyncExecutor.
     */
    private static ConfigHandler handler = new ConfigHandler(Looper.getMainLooper());

    /**
     * Only returned by getConfigStates here; callers share and change it directly.
     */
    private static ConcurrentHashMap<String, Boolean> configStates = new ConcurrentHashMap<>();

    /**
     * Returns the shared map of per-event flags.
     *
     * @return the event-to-flag map.
     */
    public static ConcurrentHashMap getConfigStates() {
        return configStates;
    }

    public static ConfigHandler getHandler() {
        return handler;
    }

    /**
     * Reports whether the 30-minute cooldown set by markFetched has passed for this event.
     */
    public static boolean isFetchDue(String event) {
        return isCooldownOver(event);
    }

    private static boolean isStale(String event) {
        // With no network the entry is reported as not stale, so fetchConfig logs and skips the
        // request.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.i(StringDecoder2.decodeString(new byte[]{}, 147),
                    StringDecoder2.decodeString(new byte[]{}, 113));
            return false;
        }
        // 如果缓存过期，需要立即重新请求，不受下次请求时间限制
        CacheEntry entry = ConfigManager.getInstance().getEntry(event);
        if (entry == null) {
            return true;
        }
        long timestamp = entry.expireTime;
        // Stale when already expired, or when expiry lies more than two days ahead, which a normal
        // store cannot produce. Example: expireTime = now + 3 days gives a gap of 259,200,000 ms,
        // which is more than 172,800,000, so the entry is stale.
        return timestamp < System.currentTimeMillis()
                || (timestamp - System.currentTimeMillis()) > TWO_DAYS_MILLIS;
    }

    private static boolean isCooldownOver(String event) {
        Long nextFetchTime = nextFetchTimes.get(event);
        if (nextFetchTime == null) {
            // 如果当前事件没有下次请求的时间，说明没有请求过，可以发起请求
            return true;
        }
        // The second test catches a stored time more than 30 minutes ahead, for example after the
        // device clock moved back, and allows the fetch rather than waiting.
        return (nextFetchTime - System.currentTimeMillis()) < 0L
                || (nextFetchTime - System.currentTimeMillis()) > CACHE_TTL_MILLIS;
    }

    /**
     * should be run off main thread
     *
     * @param events events to fetch config.
     */
    public static void fetchConfigs(List<String> events) {
        // Unlike fetchConfig, this skips the staleness check and always tries a request for the
        // whole list.
        requestConfigs(events);
    }

    /**
     * should be run off main thread
     *
     * @param event event to fetch config.
     */
    public static void fetchConfig(String event) {
        if (isStale(event)) {
            // 缓存过期，需要立即重新请求，并在回调中重新保存缓存
            List<String> events = new ArrayList<>();
            events.add(event);
            requestConfigs(events);
        } else {
            Logger2.i(StringDecoder.decodeString(new byte[]{}, 144),
                    StringDecoder.decodeString(new byte[]{}, 129));
        }
    }

    /**
     * Builds a JSON array with one object per event, holding the event name and the string field
     * ConfigManager keeps for it. If a put throws, the loop stops and the array built so far is
     * still returned.
     */
    private static String buildPayload(List<String> events) {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < events.size(); i++) {
                JSONObject obj = new JSONObject();
                String event = events.get(i);
                obj.put(StringDecoder.decodeString(new byte[]{}, 46), event);
                obj.put(StringDecoder.decodeString(new byte[]{}, 146),
                        ConfigManager.getInstance().getStringField(event));

                array.put(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return array.toString();
    }

    /**
     * Runs FetchConfigTask on AsyncExecutor so the network work happens off the calling thread.
     */
    public static void fetchConfigAsync(String event) {
        AsyncExecutor.execute(new FetchConfigTask(event));
    }

    private static final int CODE_SUCCESS = 0;

    /**
     * Sets each event's next allowed fetch to now plus 30 minutes; isCooldownOver reads these
     * times. Null or empty lists do nothing.
     */
    private static void markFetched(List<String> events) {
        if (events == null || events.size() == 0) {
            return;
        }
        for (int i = 0; i < events.size(); i++) {
            nextFetchTimes.put(events.get(i), System.currentTimeMillis() + CACHE_TTL_MILLIS);
        }
    }

    /**
     * Only a zero result code is acted on; other codes and empty responses leave the cache and
     * cooldowns unchanged.
     */
    public static void parseResponse(String jsonRsp, List<String> requestEvents) {
        if (TextUtils.isEmpty(jsonRsp)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonRsp);
            int code = jsonObject.optInt(StringDecoder.decodeString(new byte[]{}, 226));
            if (code == CODE_SUCCESS) {
                // Cooldowns are recorded before storing, so a failure while storing still counts
                // as a successful fetch.
                markFetched(requestEvents);
                JSONObject data = jsonObject.optJSONObject(StringDecoder.decodeString(new byte[]{}, 228));
                // A missing data object makes this throw; the catch below only logs it.
                JSONArray eventArray = data.optJSONArray(StringDecoder2.decodeString(new byte[]{}, 19));
                storeConfigs(eventArray, requestEvents);
            }
        } catch (Exception e) {
            Logger2.i(StringDecoder2.decodeString(new byte[]{}, 242), StringDecoder.decodeString(new byte[]{}, 231) + e.toString());
        }
    }

    private static void requestConfigs(List<String> events) {
        Logger2.i(StringDecoder.decodeString(new byte[]{}, 237),
                StringDecoder.decodeString(new byte[]{}, 98) + events.toString());

        // A blocked check here returns before the in-flight flag is touched, so nothing needs
        // resetting.
        if (CompatUtils.isBlocked(StringDecoder.decodeString(new byte[]{}, 200))) {
            return;
        }

        // A call made while another request is in flight returns at once without sending; its
        // events are not queued.
        if (isFetching.compareAndSet(false, true)) {
            Map<String, String> map = new HashMap<>();
            try {
            Context context = AppContext.getContext();
            map.put(StringDecoder.decodeString(new byte[]{}, 162), OaidProvider.getInstance().getOaid(context));
            map.put((StringDecoder.decodeString(new byte[]{}, 206)), CompatUtils.getOsVersion());
            map.put((StringDecoder2.decodeString(new byte[]{}, 187)), CompatUtils.getModel());
            map.put((StringDecoder2.decodeString(new byte[]{}, 28)), CompatUtils.isMiui() 
                    ? StringDecoder2.decodeString(new byte[]{}, 81) 
                    : StringDecoder2.decodeString(new byte[]{}, 199));
            map.put((StringDecoder2.decodeString(new byte[]{}, 225)), StringDecoder.decodeString(new byte[]{}, 75));
            map.put((StringDecoder.decodeString(new byte[]{}, 171)), AppContext.getAppVersion());
            map.put(StringDecoder.decodeString(new byte[]{}, 205), CompatUtils.getBrand());
            map.put(StringDecoder.decodeString(new byte[]{}, 181), DeviceUtil.getModel());
            map.put(StringDecoder2.decodeString(new byte[]{}, 252), CompatUtils.getCountry());
            // The events payload from buildPayload goes in as one JSON string field next to the
            // device and app fields.
            map.put(StringDecoder.decodeString(new byte[]{}, 23), buildPayload(events));
            map.put(StringDecoder2.decodeString(new byte[]{}, 11), AppContext.getAppName());
            map.put(StringDecoder.decodeString(new byte[]{}, 137), StringDecoder.decodeString(new byte[]{}, 59));
            map.put(StringDecoder.decodeString(new byte[]{}, 185), StringDecoder.decodeString(new byte[]{}, 191));
            String url = DeviceIdProvider.getInstance().getUrl();
            Logger2.i(StringDecoder2.decodeString(new byte[]{}, 26), StringDecoder.decodeString(new byte[]{}, 127) + url);
            // Synchronous POST; this is why fetchConfig and fetchConfigs must be called off the
            // main thread.
            String response = HttpRequester.post(url, map, true);

            Logger2.i(StringDecoder.decodeString(new byte[] { -59, -75, -59, -122, -23, -121, -31, -120, -17, -70, -54, -82, -49, -69, -34, -84 }, 132),
                    StringDecoder.decodeString(new byte[]{}, 89) + response);
            // The same events list is passed on; expireMissingConfigs may later remove entries
            // from it.
            parseResponse(response, events);
            } catch (Exception ex) {
                Logger2.e(StringDecoder.decodeString(new byte[]{}, 201),
                        StringDecoder2.decodeString(new byte[]{}, 1) + ex.getMessage());
            } finally {
                // Cleared in finally so that an exception during the request or parsing cannot
                // leave fetching blocked for good.
                isFetching.set(false);
            }
        }
    }

    private static void storeConfigs(JSONArray events, List<String> requestEvents) throws JSONException {
        Logger2.i(StringDecoder.decodeString(new byte[]{}, 200),
                StringDecoder.decodeString(new byte[]{}, 131));
        final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
        // Random expiry spread over one to two days, so events do not all expire together.
        // nextInt(86,400,000) gives 0 to 86,399,999, so ttl ranges from 86,400,000 to 172,799,999
        // ms, which always stays under the two-day limit in isStale.
        long ttl = ONE_DAY_MILLIS + new Random().nextInt((int) ONE_DAY_MILLIS);
        long expireTime = ttl + System.currentTimeMillis();
        // An empty or missing event array still stores placeholder entries for every requested
        // event, so each gets an expiry and is not fetched again at once.
        if (events == null || events.length() <= 0) {
            saveConfigs(requestEvents, expireTime);
            return;
        }

        List<String> validEvents = new ArrayList<>();
        for (int i=0; i < events.length(); i++) {
            JSONObject data = events.optJSONObject(i);
            String event = data == null ? "" : data.optString(StringDecoder.decodeString(new byte[]{}, 86));
            Logger2.i(StringDecoder.decodeString(new byte[]{}, 34), StringDecoder.decodeString(new byte[]{}, 38) + event);
            // Entries with no event name are skipped and not added to validEvents, so
            // expireMissingConfigs treats their events as missing.
            if (TextUtils.isEmpty(event)) {
                continue;
            }

            validEvents.add(event);

            storeConfig(event, data, expireTime);
        }

        // save default entries for requested events missing from the response.
        expireMissingConfigs(requestEvents, expireTime, validEvents);
    }

    private static void storeConfig(String event, JSONObject data, long expireTime) throws JSONException {
        // The server weight is compared with the local threshold from ConfigManager. Example:
        // local 50 and server 30 gives 30 ≤ 50, so only a bare entry with name and expiry is
        // stored. A local value of 0 or below always skips this branch.
        int dataWeight = data == null ? 0 : data.optInt(StringDecoder.decodeString(new byte[]{}, 183));
        int defaultWeight = ConfigManager.getInstance().getIntField(event);
        Logger2.i(StringDecoder2.decodeString(new byte[]{}, 88),
        StringDecoder.decodeString(new byte[]{}, 234) + defaultWeight + StringDecoder2.decodeString(new byte[]{}, 238) + dataWeight);

        // weight 不超过本地阈值时，仅保存缓存
        if (defaultWeight > 0 && dataWeight <= defaultWeight) {
            storeDefaultConfig(data, expireTime);
            return;
        }

        // If the status key is absent, optInt returns 0, so the entry takes the allowed path.
        int status = data != null ? data.optInt(StringDecoder.decodeString(new byte[]{}, 236)) : -1;
        Logger2.i(StringDecoder2.decodeString(new byte[]{}, 197), StringDecoder2.decodeString(new byte[]{}, 153) + status);
        if (status == STATUS_OK || status == STATUS_PARTIAL) {
            storeAllowedConfig(data, expireTime, dataWeight);
        } else if (status == STATUS_REJECT) {
            storeConfigItem(data, expireTime);
        } else {
            Logger2.i(StringDecoder2.decodeString(new byte[]{}, 13),
                    StringDecoder2.decodeString(new byte[]{}, 219));
        }
    }

    private static void storeConfigItem(JSONObject data, long expireTime) {
        List<CacheEntry> entryList = new ArrayList<>();
        // The rejected path stores a full entry only when the data has a certain key; otherwise it
        // logs and saves nothing.
        if (data != null && data.has(StringDecoder2.decodeString(new byte[]{}, 26))) {
            CacheEntry entry = new CacheEntry();
            entry.extra = data.optString(StringDecoder.decodeString(new byte[]{}, 93));
            entry.eventName = data.optString(StringDecoder2.decodeString(new byte[]{}, 254));
            entry.timestamp = parseWeight(data);
            entry.expireTime = expireTime;
            // mergeExtraConfig returns null on any failure, so the entry can be saved with null
            // params.
            entry.params = mergeExtraConfig(entry.eventName, data);
            entryList.add(entry);
        } else {
            Logger2.i(StringDecoder2.decodeString(new byte[]{}, 44),
                    StringDecoder2.decodeString(new byte[]{}, 41));
        }

        if (!entryList.isEmpty()) {
            ConfigManager.getInstance().saveEntriesAsync(entryList);
        } else {
            Logger2.i(StringDecoder2.decodeString(new byte[]{}, 189),
                    StringDecoder2.decodeString(new byte[]{}, 6));
        }
    }

    /**
     * Stores only the event name and expiry, with no params and a default timestamp. isStale uses
     * this to hold back fetches until it expires.
     */
    private static void storeDefaultConfig(JSONObject data, long expireTime) {
        List<CacheEntry> entryList = new ArrayList<>();
        if (data != null) {
            CacheEntry entry = new CacheEntry();
            entry.eventName = data.optString(StringDecoder.decodeString(new byte[]{}, 83));
            entry.expireTime = expireTime;
            entryList.add(entry);
        }
        if (!entryList.isEmpty()) {
            ConfigManager.getInstance().saveEntriesAsync(entryList);
        } else {
            Logger2.i(StringDecoder.decodeString(new byte[]{}, 180),
                    StringDecoder2.decodeString(new byte[]{}, 124));
        }
    }

    private static void storeAllowedConfig(JSONObject data, long expireTime, int dataWeight) throws JSONException {
        List<CacheEntry> entryList = new ArrayList<>();
        if (data != null) {
            CacheEntry entry = new CacheEntry();
            entry.extra = data.optString(StringDecoder.decodeString(new byte[]{}, 19));
            entry.eventName = data.optString(StringDecoder2.decodeString(new byte[]{}, 165));
            entry.timestamp = parseWeight(data);
            entry.expireTime = expireTime;
            // When the response lacks a certain key, an array from the cached entry's params is
            // copied into the response object. This changes data in place, and data then becomes
            // entry.params.
            if (!data.has(StringDecoder.decodeString(new byte[]{}, 20))) {
                CacheEntry cached = ConfigManager.getInstance().getEntry(entry.eventName);
                if (cached != null) {
                    JSONObject cachedParams = cached.params;
                    if (cachedParams != null
                            && cachedParams.optJSONArray(StringDecoder2.decodeString(new byte[]{}, 136)) != null) {
                        JSONArray params1 = cached.params.optJSONArray(StringDecoder2.decodeString(new byte[]{}, 249));
                        data.put((StringDecoder.decodeString(new byte[]{}, 175)), params1);
                    }
                }
            }
            entry.params = data;
            entryList.add(entry);
        }
        if (!entryList.isEmpty()) {
            ConfigManager.getInstance().saveEntriesAsync(entryList);
        } else {
            Logger2.i(StringDecoder.decodeString(new byte[]{}, 208),
                    StringDecoder2.decodeString(new byte[]{}, 198));
        }
    }

    /**
     * Reads the weight with a default of 100 and treats values outside 0 to 100 as 100. Examples:
     * 40 stays 40, 150 becomes 100, -5 becomes 100.
     */
    private static int parseWeight(JSONObject data) {
        int weight = MAX_WEIGHT;
        try {
            weight = data.optInt(StringDecoder.decodeString(new byte[]{}, 172), MAX_WEIGHT);
            weight = weight >= 0 && weight <= MAX_WEIGHT ? weight : MAX_WEIGHT;
        } catch (Exception e) {
            Logger2.i(StringDecoder2.decodeString(new byte[]{}, 229), StringDecoder.decodeString(new byte[]{}, 110) + e.getMessage());
        }
        return weight;
    }

    /**
     * Combines an array kept in the cached params with the matching server array, writes the
     * result back into data, and returns data itself rather than a copy.
     */
    private static JSONObject mergeExtraConfig(String name, JSONObject data) {
        JSONObject object = data;
        try {
            CacheEntry cached = ConfigManager.getInstance().getEntry(name);
            JSONArray extrasDB = cached == null || cached.params == null ? null
                : cached.params.optJSONArray(StringDecoder2.decodeString(new byte[]{}, 183));
            JSONArray extrasServer = object.optJSONArray(StringDecoder.decodeString(new byte[]{}, 190));

            object.put(StringDecoder2.decodeString(new byte[]{}, 150), mergeConfigArrays(extrasDB, extrasServer));
        } catch (Exception e) {
            Logger2.e(StringDecoder.decodeString(new byte[]{}, 23),
                    StringDecoder.decodeString(new byte[]{}, 146) + e.toString());
            return null;
        }
        return object;
    }

    /**
     * For each server item, removes the first cached item with the same name. The server item is
     * then appended if it lacks one key, or if it has another key whose value is not a certain
     * string. A server item that fails that test acts as a deletion. Example: cached [a, b] and
     * server [a, kept] give [b, a]. The cached array is changed in place, and any error stops the
     * merge and returns the partial result.
     */
    private static JSONArray mergeConfigArrays(JSONArray extrasDB, JSONArray extrasServer) {
        try {
            int i = 0;
            while (extrasServer != null && i < extrasServer.length()) {
                JSONObject serverItem = extrasServer.optJSONObject(i);
                String name = serverItem.optString(StringDecoder.decodeString(new byte[]{}, 41));
                for (int j = 0; extrasDB != null && j < extrasDB.length(); j++) {
                    String dbName = extrasDB.optJSONObject(j).optString(StringDecoder2.decodeString(new byte[]{}, 12));
                    if (TextUtils.equals(name, dbName)) {
                        extrasDB.remove(j);
                        break;
                    }
                }
                if (!serverItem.has(StringDecoder.decodeString(new byte[]{}, 178))
                        || serverItem.has(StringDecoder.decodeString(new byte[]{}, 191))
                        && !TextUtils.equals(serverItem.optString(StringDecoder2.decodeString(new byte[]{}, 4)),
                        StringDecoder.decodeString(new byte[]{}, 128))) {
                    // With no cached array, a new one is created only once a server item needs
                    // adding; if none qualify, null is returned.
                    if (extrasDB == null) {
                        extrasDB = new JSONArray();
                    }
                    extrasDB.put(serverItem);
                }
                i++;
            }
        } catch (Exception e) {
            Logger2.e(StringDecoder2.decodeString(new byte[]{}, 92),
                    StringDecoder.decodeString(new byte[]{}, 53) + e.toString());
        }
        return extrasDB;
    }

    private static void expireMissingConfigs(List<String> requestEvents, long expireTime, List<String> serverEvents) {
        try {
            // Acts only when the counts differ, so a response with the same number of names but
            // different events saves no placeholders.
            if (requestEvents.size() != serverEvents.size()) {
                // removeAll changes the caller's list, which is the same list that requestConfigs
                // received.
                requestEvents.removeAll(serverEvents);
                saveConfigs(requestEvents, expireTime);
            }
        } catch (Exception e) {
            Logger2.e(StringDecoder2.decodeString(new byte[]{}, 40),
                    StringDecoder.decodeString(new byte[]{}, 104) + e.toString());
        }
    }

    /**
     * Saves bare entries with the maximum weight and the shared expiry, so these events are not
     * treated as stale again until that time.
     */
    private static void saveConfigs(List<String> events, long expireTime) {
        try {
            List<CacheEntry> entryList = new ArrayList<>();
            for (int i = 0; i < events.size(); i++) {
                CacheEntry entry = new CacheEntry();
                entry.eventName = events.get(i);
                entry.timestamp = MAX_WEIGHT;
                entry.expireTime = expireTime;
                entryList.add(entry);
            }
            ConfigManager.getInstance().saveEntriesAsync(entryList);
        } catch (Exception e) {
            Logger2.e(StringDecoder.decodeString(new byte[]{}, 175),
                    StringDecoder.decodeString(new byte[]{}, 131) + e.toString());
        }
    }

    public static void handleConfigAsync(JSONObject object) {
        // Runs DelayedSendTask with the given object on AsyncExecutor.
        AsyncExecutor.execute(new DelayedSendTask(object));
    }

    public static class ConfigHandler extends Handler {

        public ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger2.i(StringDecoder2.decodeString(new byte[]{}, 43),
                    StringDecoder.decodeString(new byte[]{}, 108) + msg.what);
            // Only what == 0 is handled; other message codes are logged and then ignored.
            if (msg.what == 0) {
                try {
                    Object object = msg.obj;
                    if (object != null) {
                        // A non-String obj throws ClassCastException here; the catch below only
                        // logs it.
                        String message = (String) msg.obj;
                        Logger2.i(StringDecoder2.decodeString(new byte[]{}, 252),
                                StringDecoder2.decodeString(new byte[]{}, 128) + message);
                        // Hands the string to ConfigMessageTask on a background thread together
                        // with this handler, keeping work off the main looper.
                        AsyncExecutor.execute(new ConfigMessageTask(this, message));
                    } else {
                        Logger2.i(StringDecoder2.decodeString(new byte[]{}, 5),
                                StringDecoder.decodeString(new byte[]{}, 58));
                    }
                } catch (Exception e) {
                    Logger2.e(StringDecoder2.decodeString(new byte[]{}, 71),
                            StringDecoder2.decodeString(new byte[]{}, 105) + e.getMessage());
                }
            }
        }
    }
}
