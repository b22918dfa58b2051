/*
 * Keeps the stats part's state in three maps and in the preference store. loadSettings and
 * loadDescribe fill active and describe from stored JSON and loadActive fills delayMs; setActive,
 * applyJson and cacheEntry change a map and write it back as JSON. The class also reads and
 * gunzips a settings asset, builds the timing map sent with stats, and turns a type and a header
 * map into analytics events through EventTracker2. Many methods catch every Throwable, print it
 * and log it, so a failure ends that method early instead of reaching the caller.
 */
package app.report.stats.core.store;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.deviceinfo.DeviceInfo;
import com.umeng.commonsdk.UMConfigure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

import app.sdk.core.env.agreement.ApplicationHolder;
import app.ads.sdk.StatsReporter;
import app.asset.crypto.AssetReader;
import app.asset.crypto.Encryptor;
import app.logging.Logger2;
import app.util.core.store.ipc.PreferenceStore;
import app.report.common.util.helper.ReportHelper;
import app.asset.crypto.SdkClock;
import app.report.stats.core.config.StatsConfig;
import app.report.stats.core.event.EventTracker2;
import app.sync.queue.OfflineQueue;
import app.report.stats.core.session.SessionClock;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class StatsStore {
    /**
     * Settings merged in by applyJson and loadDescribe and written out whole by saveDescribe; this
     * class only adds or overwrites keys here.
     */
    public HashMap<String, Object> describe = new HashMap<>();
    /**
     * Filled from storage by loadSettings, replaced wholesale by setActive, and written back by
     * saveActive.
     */
    public HashMap<String, Object> active = new HashMap<>();
    /**
     * Pending entries keyed by a name plus a millisecond timestamp (see cacheEntry); each value is
     * a map of one JSON object's top-level keys.
     */
    public HashMap<String, Map<String, Object>> delayMs = new HashMap<>();

    public static StatsStore instance;

    /**
     * Created lazily on the first call; later calls return the same object.
     */
    public static StatsStore getInstance() {
        if (instance == null) {
            instance = new StatsStore();
        }
        return instance;
    }

    public void loadSettings() {
        try {
            // The stored string is a JSON object; the empty default means nothing is stored and
            // leaves active untouched.
            String desStr = PreferenceStore.getString(StringDecryptKt.decryptString(new byte[]{}, 240), "");
            if (!TextUtils.isEmpty(desStr)) {
                Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 18), StringDecoder.decodeString(new byte[]{}, 154) + desStr);
                JSONObject json = new JSONObject(desStr);
                // Each value is put as org.json returns it (String, Number, Boolean, JSONObject or
                // JSONArray), adding to or overwriting what active already holds.
                for (Iterator i = json.keys(); i.hasNext(); ) {
                    String key = (String) i.next();
                    Object value = json.get(key);
                    active.put(key, value);
                }
            }
        } catch (Throwable e) {
            // Invalid JSON fails in the JSONObject constructor, before any key is added to active.
            e.printStackTrace();
            Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 159), StringDecryptKt.decryptString(new byte[]{}, 18) + e);
        }
    }

    /**
     * Returns a map of the object's top-level keys; on invalid or null input the failure is
     * printed and an empty map is returned, so callers never get null.
     */
    public final HashMap<String, Object> parseToMap(String value) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(value);
            for (Iterator i = json.keys(); i.hasNext(); ) {
                String key = (String) i.next();
                map.put(key, json.get(key));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return map;
    }

    public void saveActive() {
        // Skipped when active is empty, so emptying the map never clears what was stored before.
        if (active != null && active.size() > 0) {
            JSONObject json = new JSONObject(active);
            PreferenceStore.putString(StringDecoder.decodeString(new byte[]{}, 193), json.toString());
        }
    }

    public void saveDescribe() {
        // Same rule as saveActive: an empty describe leaves the earlier stored value in place.
        if (describe != null && describe.size() > 0) {
            JSONObject json = new JSONObject(describe);
            PreferenceStore.putString(StringDecoder.decodeString(new byte[]{}, 200), json.toString());
        }
    }

    public String getStoredTag() {
        return PreferenceStore.getString(StringDecoder.decodeString(new byte[]{}, 5), "");
    }

    public int getMaxRetries() {
        // Defaults to 30 when nothing is stored.
        return PreferenceStore.getInt(StringDecryptKt.decryptString(new byte[]{}, 148), 30);
    }

    public int getReportInterval() {
        // Defaults to 60 when nothing is stored.
        return PreferenceStore.getInt(StringDecryptKt.decryptString(new byte[]{}, 3), 60);
    }

    public byte[] readAssetBytes(String assetName, Context context) {
        byte[] bytes = null;
        InputStream reader = null;
        // The asset is opened only when AssetReader.readAsset finds it; otherwise, or on an
        // IOException, the method returns null.
        if (AssetReader.readAsset(assetName, context) != null) {
            try {
                reader = context.getAssets().open(assetName);
                // The buffer is sized by what available() reports and filled by a single read
                // call.
                bytes = new byte[reader.available()];
                reader.read(bytes);
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }


    public byte[] gzip(String uncompressedStr) {
        byte[] result = null;
        // Uses the platform default charset, both for the size hint and for the data; returns the
        // whole gzip stream, or null if writing fails.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(uncompressedStr.getBytes().length);
        try {
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
            gzipOutputStream.write(uncompressedStr.getBytes());
            gzipOutputStream.close();
            // close() writes the gzip trailer, so the bytes are taken only after it; taking them
            // earlier would give an incomplete stream.
            result = outputStream.toByteArray();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Inflates the whole input and returns its bytes, or null when the input is null, is not valid
     * gzip, or fails to read.
     */
    public static byte[] gunzip(byte[] compressedBytes) {
        ByteArrayInputStream inputStream = null;
        GZIPInputStream gzipInputStream = null;
        ByteArrayOutputStream arrayOutputStream = null;
        byte[] result = null;
        try {
            inputStream = new ByteArrayInputStream(compressedBytes);
            gzipInputStream = new GZIPInputStream(inputStream);
            byte[] buffer = new byte[1024];
            int length = 0;
            arrayOutputStream = new ByteArrayOutputStream();
            // read returns -1 only at the end of the data, and each chunk is copied by its actual
            // length.
            while ((length = gzipInputStream.read(buffer, 0, 1024)) != -1) {
                arrayOutputStream.write(buffer, 0, length);
            }
            result = arrayOutputStream.toByteArray();
            arrayOutputStream.flush();
        } catch (Throwable e) {
            // On failure, result is still null, because it is set only after the loop ends; this
            // path logs, closes whichever streams were opened, and returns that null.
            try {
                e.printStackTrace();
                Logger2.trackEvent(StringDecoder.decodeString(new byte[]{}, 171), StringDecryptKt.decryptString(new byte[]{}, 159) + e);
            } catch (Throwable e1) {
                // streams are still closed when reporting the failure itself fails
                try {
                    if (arrayOutputStream != null) {
                        arrayOutputStream.close();
                    }
                    if (gzipInputStream != null) {
                        gzipInputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Throwable e2) {
                    e2.printStackTrace();
                    Logger2.trackEvent(StringDecoder.decodeString(new byte[]{}, 228), StringDecoder.decodeString(new byte[]{}, 247) + e2);
                }
                // Reached only when the logging above itself throws; that error goes to the caller
                // after the streams are closed.
                throw e1;
            }
            try {
                if (arrayOutputStream != null) {
                    arrayOutputStream.close();
                }
                if (gzipInputStream != null) {
                    gzipInputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Throwable e1) {
                e1.printStackTrace();
                Logger2.trackEvent(StringDecryptKt.decryptString(new byte[]{}, 120), StringDecoder.decodeString(new byte[]{}, 23) + e1);
            }
            return result;
        }
        try {
            // On the success path all three streams exist, so they are closed without null checks.
            arrayOutputStream.close();
            gzipInputStream.close();
            inputStream.close();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.trackEvent(StringDecoder.decodeString(new byte[]{}, 191), StringDecoder.decodeString(new byte[]{}, 136) + e);
        }
        return result;
    }

    public String decodeWithKey(String key) {
        // The asset's name is derived from the app key by Encryptor.digestString, so each app key
        // maps to its own asset.
        String assetName = Encryptor.digestString(DeviceInfo.getAppKey());
        String result = "";
        try {
            byte[] w = readAssetBytes(assetName, ApplicationHolder.getInstance().getContext());
            if (w != null) {
                // A missing asset leaves w null and result empty. A bad asset makes gunzip return
                // null, so new String(null) throws, and the catch below returns the empty string.
                byte[] plain = gunzip(w);
                // The bytes are decoded with the default charset; ReportHelper.digestString
                // returns the text unchanged, so key does not change the result.
                result = ReportHelper.digestString(new String(plain), key);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 73), StringDecryptKt.decryptString(new byte[]{}, 42) + e);
        }
        return result;
    }

    public String getEncryptedId() {
        // A stored id is returned as is; otherwise one is computed by DeviceInfo.encryptWithKey on
        // each call and is not stored here.
        String szl = PreferenceStore.getString(StringDecryptKt.decryptString(new byte[]{}, 69), "");
        if (TextUtils.isEmpty(szl)) {
            String z = DeviceInfo.encryptWithKey(StringDecryptKt.decryptString(new byte[]{}, 223), StringDecryptKt.decryptString(new byte[]{}, 173));
            return z;
        }
        return szl;
    }

    public HashMap<String, Object> buildStatsMap(String activeId, int events) {
        HashMap<String, Object> map = new HashMap<>();
        // Milliseconds since EventTracker2 was created, measured by SdkClock's date. The cast to
        // int makes a span over Integer.MAX_VALUE ms (about 24.8 days) wrap around; a negative
        // value, from a clock behind the start or from that wrap, is clamped to 0.
        int diff = (int) (SdkClock.getInstance().currentDate().getTime() - EventTracker2.getInstance().startTime);
        if (diff < 0) {
            diff = 0;
        }
        map.put(StringDecoder.decodeString(new byte[]{}, 216), diff);
        // A count of 0 means none was given, and it is replaced by whole seconds since
        // StatsReporter's start time: a start 95,500 ms ago gives 95.
        if (events == 0)
            events = (int) ((SdkClock.getInstance().currentDate().getTime() - StatsReporter.getStartTime()) / 1000);
        // Counts above 40 are capped. With events = 95 the map gets 40 under two keys plus a third
        // fixed entry; with events = 12 it gets 12 under the else branch's two keys and no third
        // entry.
        if (events > 40) {
            map.put(StringDecryptKt.decryptString(new byte[]{}, 188), 40);
            map.put(StringDecoder.decodeString(new byte[]{}, 34), 40);
            map.put(StringDecoder.decodeString(new byte[]{}, 245), StringDecryptKt.decryptString(new byte[]{}, 90));
        } else {
            map.put(StringDecryptKt.decryptString(new byte[]{}, 73), events);
            map.put(StringDecryptKt.decryptString(new byte[]{}, 159), events);
        }
        return map;
    }

    /**
     * Adds obj to delayMs under key2 followed by the current milliseconds, then writes all of
     * delayMs back as one JSON string; a null or empty obj is skipped but still logged.
     */
    public void cacheEntry(String key2, Map<String, Object> obj) {
        try {
            if (obj != null) {
                if (obj.size() > 0) {
                    if (delayMs != null) {
                        long tm = System.currentTimeMillis();
                        // the timestamp keeps entries with the same key apart
                        delayMs.put(key2 + tm, obj);
                        // The stored string is rewritten in full on each call, so its size grows
                        // with the number of entries in delayMs.
                        JSONObject json = new JSONObject(delayMs);
                        PreferenceStore.putString(StringDecoder.decodeString(new byte[]{}, 166), json.toString());
                    }
                }
            }
            Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 246), StringDecoder.decodeString(new byte[]{}, 176) + key2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void markStart() {
        // Sets the shared SessionClock's start time to now, in wall-clock milliseconds.
        SessionClock.getInstance().startTime = System.currentTimeMillis();
    }

    public int getLaunchCount() {
        // Defaults to 1 when nothing is stored.
        int launchCount = PreferenceStore.getInt(StringDecoder.decodeString(new byte[]{}, 236), 1);
        return launchCount;
    }

    public void loadActive() {
        try {
            String activeStr = PreferenceStore.getString(StringDecryptKt.decryptString(new byte[]{}, 83), "");
            if (!TextUtils.isEmpty(activeStr)) {
                Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 238), StringDecoder.decodeString(new byte[]{}, 159) + activeStr);
                JSONObject json = new JSONObject(activeStr);
                for (Iterator i = json.keys(); i.hasNext(); ) {
                    String key = (String) i.next();
                    // Each value is turned back into text and parsed again; a value that is not a
                    // JSON object becomes an empty map through parseToMap.
                    String obj = json.get(key).toString();
                    HashMap<String, Object> objMap = parseToMap(obj);
                    if (delayMs != null)
                        delayMs.put(key, objMap);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 39), StringDecoder.decodeString(new byte[]{}, 218) + e);
        }
    }

    public boolean isNetworkAvailable(Context context) {
        try {
            Context appCtx = context.getApplicationContext();
            ConnectivityManager connectivity = (ConnectivityManager) appCtx
                    .getSystemService(StringDecoder.decodeString(new byte[]{}, 46));
            // No connectivity service gives false.
            if (connectivity == null) {
                return false;
            }
            NetworkInfo activeNet = connectivity.getActiveNetworkInfo();
            // True only when an active network exists and reports itself available.
            return activeNet != null && activeNet.isAvailable();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.trackEvent(StringDecoder.decodeString(new byte[]{}, 28), StringDecryptKt.decryptString(new byte[]{}, 180) + e);
            // Any failure in the lookup reports the network as available, unlike the null cases
            // above, which give false.
            return true;
        }
    }

    public void loadDescribe() {
        try {
            // Same steps as loadSettings, but the keys are merged into describe.
            String descAsString = PreferenceStore.getString(StringDecryptKt.decryptString(new byte[]{}, 54), "");
            if (!TextUtils.isEmpty(descAsString)) {
                Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 96), StringDecoder.decodeString(new byte[]{}, 80) + descAsString);
                JSONObject json = new JSONObject(descAsString);
                for (Iterator i = json.keys(); i.hasNext(); ) {
                    String key = (String) i.next();
                    Object value = json.get(key);
                    describe.put(key, value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 61), StringDecryptKt.decryptString(new byte[]{}, 210) + e);
        }
    }


    /**
     * Adds max (used as an amount, not a limit) to the stored counter, which defaults to 0, then
     * stores and returns the sum: a stored 3 with max 2 becomes 5. synchronized keeps two calls on
     * this instance from reading the same old value; nothing bounds the sum, so int overflow
     * wraps.
     */
    public synchronized int incrementCounter(String counterName, int max) {
        String name = counterName;
        int count = PreferenceStore.getInt(name, 0);
        count += max;
        PreferenceStore.putInt(name, count);
        return count;
    }

    /**
     * A null or empty map is ignored; otherwise active is replaced by the map's entries and saved,
     * so keys missing from the map are dropped.
     */
    public void setActive(Map<String, Object> map) {
        try {
            if (null != map) {
                if (map.size() > 0) {
                    Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 160), StringDecryptKt.decryptString(new byte[]{}, 200) + map);
                    if (active != null) {
                        active.clear();
                        active.putAll(map);
                        saveActive();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 104), StringDecryptKt.decryptString(new byte[]{}, 16) + e);
        }
    }

    /**
     * Builds one or two analytics events from type and headers: type picks a label from six known
     * values, headers become the event's parameters, and the event name is put together from
     * header values and the label. A null type or headers is not guarded, so type.equals or
     * headers.entrySet throws NullPointerException.
     */
    public void dispatch(String type, HashMap<String, String> headers) {
        HashMap map = new HashMap();
        String typeStr;
        if (type.equals(StringDecryptKt.decryptString(new byte[]{}, 230))) {
            typeStr = StringDecryptKt.decryptString(new byte[]{}, 158);
        } else if (type.equals(StringDecryptKt.decryptString(new byte[]{}, 127))) {
            typeStr = StringDecoder.decodeString(new byte[]{}, 248);
        } else if (type.equals(StringDecryptKt.decryptString(new byte[]{}, 242))) {
            typeStr = StringDecoder.decodeString(new byte[]{}, 143);
        } else if (type.equals(StringDecoder.decodeString(new byte[]{}, 207))) {
            typeStr = StringDecryptKt.decryptString(new byte[]{}, 190);
        } else if (type.equals(StringDecryptKt.decryptString(new byte[]{}, 51))) {
            typeStr = StringDecryptKt.decryptString(new byte[]{}, 128);
        } else if (type.equals(StringDecryptKt.decryptString(new byte[]{}, 107))) {
            typeStr = StringDecryptKt.decryptString(new byte[]{}, 219);
        } else {
            // An unknown type gives an empty label, and the raw type then becomes the event name
            // below.
            typeStr = "";
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String key = entry.getKey();
            // One header key is left out of the parameters.
            if (!StringDecoder.decodeString(new byte[]{}, 242).equals(key)) {
                String value = entry.getValue();
                // numeric values are sent as integers where possible
                if (key.contains(StringDecoder.decodeString(new byte[]{}, 154)) && !TextUtils.isEmpty(value)) {
                    // Example: "12" becomes Integer 12, while "1.5" or "12a" fail Integer.valueOf
                    // and are kept as text; an empty value skips the attempt.
                    try {
                        map.put(key, Integer.valueOf(value));
                    } catch (Exception e) {
                        map.put(key, value);
                    }
                } else {
                    map.put(key, value);
                }
            }
        }
        if (typeStr.length() > 0) {
            // For three of the types, an extra event is sent first, named from a prefix, one
            // header's value and the label.
            if (type.equals(StringDecoder.decodeString(new byte[]{}, 43))
                    || type.equals(StringDecoder.decodeString(new byte[]{}, 150)) ||
                    type.equals(StringDecoder.decodeString(new byte[]{}, 170))) {
                EventTracker2.getInstance().sendEvent(StringDecoder.decodeString(new byte[]{}, 97) + headers.get(StringDecryptKt.decryptString(new byte[]{}, 167)) + StringDecryptKt.decryptString(new byte[]{}, 103) + typeStr, map);
            }
            String jdStr = headers.get(StringDecoder.decodeString(new byte[]{}, 147));
            // When the label contains a certain substring, the header value is replaced by a fixed
            // text.
            if (typeStr.contains(StringDecoder.decodeString(new byte[]{}, 227)))
                jdStr = StringDecryptKt.decryptString(new byte[]{}, 24);
            // A missing header gives null, and string concatenation then writes "null" into the
            // event name.
            String eSt = StringDecoder.decodeString(new byte[]{}, 84) + headers.get(StringDecryptKt.decryptString(new byte[]{}, 31)) + StringDecoder.decodeString(new byte[]{}, 143) + jdStr + StringDecoder.decodeString(new byte[]{}, 185) + typeStr;
            EventTracker2.getInstance().sendEvent(eSt, map);
        } else {
            // For an unknown type, the event is named by type itself.
            EventTracker2.getInstance().sendEvent(type, map);
        }
    }

    /**
     * Merges each key of the JSON object into describe, logging each pair, then writes describe
     * back. Invalid JSON is caught before anything is merged or saved. Empty input skips the merge
     * but still calls saveDescribe, which writes only if describe already holds entries.
     */
    public void applyJson(String jsonObject) {

        Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 152), StringDecryptKt.decryptString(new byte[]{}, 176) + jsonObject);
        try {
            if (!TextUtils.isEmpty(jsonObject)) {
                JSONObject json = new JSONObject(jsonObject);
                for (Iterator i = json.keys(); i.hasNext(); ) {
                    String key = (String) i.next();
                    Object value = json.get(key);
                    describe.put(key, value);
                    Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 153), StringDecoder.decodeString(new byte[]{}, 219) + key + StringDecoder.decodeString(new byte[]{}, 58) + value);
                }
            }
            saveDescribe();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 23), StringDecoder.decodeString(new byte[]{}, 37) + e);
        }
    }

    public void setInt(String key, int value) {
        // Writes straight to the store under the caller's key, with no decoding of the key.
        PreferenceStore.putInt(key, value);
    }

    public String getDeviceId() {
        // The stored id wins; an empty one falls back to StatsConfig.defaultDeviceId, which may
        // itself be empty.
        String szl = PreferenceStore.getString(StringDecoder.decodeString(new byte[]{}, 77), "");
        if (TextUtils.isEmpty(szl))
            szl = StatsConfig.defaultDeviceId;
        return szl;
    }

    /**
     * Moves each stored entry into OfflineQueue. Each value is parsed to a map, one of its fields
     * becomes the record's id (String.valueOf turns a missing field into "null"), and the map,
     * serialised again, becomes the record's body. The empty-string write after the loop is
     * skipped if the loop fails part-way.
     */
    public void loadCachedAds() {

        try {
            String adsJSON = PreferenceStore.getString(StringDecoder.decodeString(new byte[]{}, 190), "");
            if (!TextUtils.isEmpty(adsJSON)) {
                JSONObject json = new JSONObject(adsJSON);
                for (Iterator i = json.keys(); i.hasNext(); ) {
                    String key = (String) i.next();
                    String value = json.get(key).toString();
                    HashMap<String, Object> adMap = parseToMap(value);
                    OfflineQueue.getInstance().insertRecord(String.valueOf(adMap.get(StringDecryptKt.decryptString(new byte[]{}, 192))), new JSONObject(adMap).toString());
                }
                PreferenceStore.putString(StringDecryptKt.decryptString(new byte[]{}, 59), "");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public String getZid(Context context) {
        // A stored value is returned as is. Otherwise the Umeng ZID is fetched: an empty one
        // returns "" without storing anything, and a non-empty one is stored and returned. If the
        // fetch throws, the empty stored value is returned.
        String zid = PreferenceStore.getString(StringDecryptKt.decryptString(new byte[]{}, 64), "");
        try {
            if (TextUtils.isEmpty(zid)) {
                zid = UMConfigure.getUmengZID(context);
                if (TextUtils.isEmpty(zid))
                    return "";
                PreferenceStore.putString(StringDecoder.decodeString(new byte[]{}, 122), zid);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return zid;
    }

    public boolean isFirstRun() {
        // Defaults to false when nothing is stored.
        return PreferenceStore.getBoolean(StringDecryptKt.decryptString(new byte[]{}, 195), false);
    }
}
