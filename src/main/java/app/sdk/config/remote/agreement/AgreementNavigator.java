/*
 * Keeps a small set of remote configuration values and a list of per-type JSON entries in static
 * fields, and persists each change through PreferenceStore so loadPrefs can restore it in a later
 * process. applyConfig and handleEvent fold incoming key/value maps into that state. Entries with
 * the same type are updated in place, and new types are appended. reportEvent reads the same
 * static state, prunes dated entries once via removeExpired, merges extras from ReportStore and
 * sends everything as one event through EventTracker2. All state is static, so every instance and
 * caller shares the same values.
 */
package app.sdk.config.remote.agreement;

import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.asset.crypto.SdkClock;
import app.logging.Logger2;
import app.util.core.store.ipc.PreferenceStore;
import app.sdk.config.remote.report.ReportStore;
import app.report.stats.core.event.EventTracker2;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class AgreementNavigator {
    /**
     * The four string fields start empty and are filled either by loadPrefs or by applyConfig;
     * reportEvent sends only the ones that are non-empty.
     */
    public static String active = "";
    public static String delayMs = "";
    public static String channelPlugins = "";
    public static String classExists = "";
    /**
     * Array of JSON objects, each identified by a type field; it stays null until loadPrefs finds
     * a stored string or applyConfig creates it.
     */
    public static JSONArray accountInfo;
    public static AgreementNavigator describe;
    // Set once the expired entries have been pruned
    public static boolean exitGameCallback;

    /**
     * TextUtils.isEmpty treats null and "" alike, so an absent or empty value never overwrites
     * what is already stored; the static field may still have been changed by the caller.
     */
    public static void putIfPresent(String k, String v) {
        if (!TextUtils.isEmpty(v)) {
            PreferenceStore.putString(k, v);
        }
    }

    /**
     * Lazily created on the first call and reused afterwards; the instance itself holds no state,
     * since every field is static.
     */
    public static AgreementNavigator getInstance() {
        if (describe == null) {
            describe = new AgreementNavigator();
        }
        return describe;
    }


    public static void applyConfig(Map<String, Object> responseMap) {
        // One try block wraps all three sections, so a non-String value (ClassCastException) or a
        // JSONException abandons every remaining step for this map.
        try {
            if (responseMap.containsKey(StringDecryptKt.decryptString(new byte[]{}, 139))) {
                active = (String) responseMap.get(StringDecoder.decodeString(new byte[]{}, 176));
                putIfPresent(StringDecryptKt.decryptString(new byte[]{}, 35), active);
            }

            if (responseMap.containsKey(StringDecryptKt.decryptString(new byte[]{}, 71))) {
                String riskType = (String) responseMap.get(StringDecryptKt.decryptString(new byte[]{}, 11));
                String riskCode = (String) responseMap.get(StringDecryptKt.decryptString(new byte[]{}, 209));
                // Exactly one of the three fields is chosen by the type value; a type matching
                // none of them changes nothing and persists nothing.
                if (TextUtils.equals(StringDecryptKt.decryptString(new byte[]{}, 108), riskType)) {
                    delayMs = riskCode;
                    putIfPresent(StringDecoder.decodeString(new byte[]{}, 49), delayMs);
                } else if (TextUtils.equals(StringDecoder.decodeString(new byte[]{}, 185), riskType)) {
                    channelPlugins = riskCode;
                    putIfPresent(StringDecryptKt.decryptString(new byte[]{}, 241), channelPlugins);
                } else if (TextUtils.equals(StringDecryptKt.decryptString(new byte[]{}, 26), riskType)) {
                    classExists = riskCode;
                    putIfPresent(StringDecryptKt.decryptString(new byte[]{}, 238), classExists);
                }
            }
            if (responseMap.containsKey(StringDecryptKt.decryptString(new byte[]{}, 161))) {
                String riskType = (String) responseMap.get(StringDecoder.decodeString(new byte[]{}, 209));
                String riskName = "";
                String riskVer = "";
                String riskTips = "";
                if (responseMap.containsKey(StringDecryptKt.decryptString(new byte[]{}, 113))) {
                    riskName = (String) responseMap.get(StringDecoder.decodeString(new byte[]{}, 33));
                }
                if (responseMap.containsKey(StringDecoder.decodeString(new byte[]{}, 165))) {
                    riskTips = (String) responseMap.get(StringDecoder.decodeString(new byte[]{}, 234));
                }
                if (responseMap.containsKey(StringDecoder.decodeString(new byte[]{}, 225))) {
                    riskVer = (String) responseMap.get(StringDecoder.decodeString(new byte[]{}, 2));
                }

                // Update the matching entry, or append a new one if none matches
                boolean isNew = true;
                if (accountInfo != null && accountInfo.length() > 0) {
                    // Stops at the first object whose type equals riskType, overwriting all four
                    // fields; optional values missing from the map are written as "".
                    for (int i = 0; i < accountInfo.length(); i++) {
                        JSONObject object = (JSONObject) accountInfo.get(i);
                        if (object.has(StringDecryptKt.decryptString(new byte[]{}, 46))
                                &&TextUtils.equals(object.getString(StringDecoder.decodeString(new byte[]{}, 68)), riskType)) {
                            object.put(StringDecryptKt.decryptString(new byte[]{}, 212), riskType);
                            object.put(StringDecoder.decodeString(new byte[]{}, 21), riskName);
                            object.put(StringDecryptKt.decryptString(new byte[]{}, 211), riskTips);
                            object.put(StringDecryptKt.decryptString(new byte[]{}, 45), riskVer);
                            isNew = false;
                            break;
                        }
                    }
                } else if (accountInfo == null) {
                    accountInfo = new JSONArray();
                }
                if (isNew) {
                    JSONObject object = new JSONObject();
                    object.put(StringDecoder.decodeString(new byte[]{}, 113), riskType);
                    object.put(StringDecryptKt.decryptString(new byte[]{}, 75), riskName);
                    object.put(StringDecoder.decodeString(new byte[]{}, 84), riskTips);
                    object.put(StringDecoder.decodeString(new byte[]{}, 31), riskVer);
                    accountInfo.put(object);
                }
                // The whole array is re-serialised and stored after every update or append, so the
                // preference copy matches memory at this point.
                putIfPresent(StringDecoder.decodeString(new byte[]{}, 176), accountInfo.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // Once per process, drops entries dated before the current server date
    public static void removeExpired() {
        // A zero time means the clock has no date yet, so nothing is pruned and the flag stays
        // false, allowing a later call to try again. Once the flag is set, later calls in this
        // process do nothing, even if entries were added afterwards.
        if (SdkClock.getInstance().currentDate().getTime() != 0 && !exitGameCallback) {
            exitGameCallback = true;

            if (accountInfo != null && accountInfo.length() > 0) {
                for (int i = 0; i < accountInfo.length(); i++) {
                    try {
                        JSONObject object = (JSONObject) accountInfo.get(i);
                        if (object.has(StringDecoder.decodeString(new byte[]{}, 12))) {
                            // The stored date and the formatted current date are each split into
                            // three numeric parts, which are compared most-significant first.
                            String[] isTwoTime = object.getString(StringDecryptKt.decryptString(new byte[]{}, 97)).split(StringDecoder.decodeString(new byte[]{}, 117));
                            Date serverTime = new Date(SdkClock.getInstance().currentDate().getTime());
                            String[] nowTime = new SimpleDateFormat(StringDecryptKt.decryptString(new byte[]{}, 104)).format(serverTime).split(StringDecoder.decodeString(new byte[]{}, 77));
                            // Worked example: current parts (10, 4, 7) against an entry's (10, 4,
                            // 6) leave the first two equal, and 7 > 6, so the entry is removed.
                            // Against (10, 5, 1), 4 < 5, so it is kept. An equal date is kept too.
                            boolean isUpdate = Integer.parseInt(nowTime[0]) > Integer.parseInt(isTwoTime[0])
                                    || (Integer.parseInt(nowTime[0]) == Integer.parseInt(isTwoTime[0]) && Integer.parseInt(nowTime[1]) > Integer.parseInt(isTwoTime[1]))
                                    || (Integer.parseInt(nowTime[0]) == Integer.parseInt(isTwoTime[0]) && Integer.parseInt(nowTime[1]) == Integer.parseInt(isTwoTime[1]) && Integer.parseInt(nowTime[2]) > Integer.parseInt(isTwoTime[2]));
                            if (isUpdate) {
                                // JSONArray.remove exists only from API 19, so older devices keep
                                // every entry.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    accountInfo.remove(i);
                                    // Removal shifts later items left, so the index steps back to
                                    // avoid skipping the next one.
                                    i--;
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // Each entry has its own try, so an unparsable date or a short split array
                        // skips only that entry. Pruning changes memory only; the stored string
                        // keeps the removed entries until applyConfig writes again.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Missing string keys fall back to "". The array is replaced only when a non-empty string
     * parses, so bad JSON leaves the current accountInfo as it was.
     */
    public void loadPrefs() {
        active = PreferenceStore.getString(StringDecryptKt.decryptString(new byte[]{}, 183), "");
        delayMs = PreferenceStore.getString(StringDecryptKt.decryptString(new byte[]{}, 161), "");
        channelPlugins = PreferenceStore.getString(StringDecoder.decodeString(new byte[]{}, 115), "");
        classExists = PreferenceStore.getString(StringDecryptKt.decryptString(new byte[]{}, 172), "");
        String jsonStr = PreferenceStore.getString(StringDecoder.decodeString(new byte[]{}, 180), "");
        if (jsonStr.length() > 0) {
            try {
                accountInfo = new JSONArray(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a fresh three-entry map; the int apiType is autoboxed to Integer, and null uid or
     * payCode values are stored as they are.
     */
    public HashMap<String, Object> buildParams(int apiType, String uid, String payCode) {
        HashMap<String, Object> result = new HashMap<>();
        result.put(StringDecryptKt.decryptString(new byte[]{}, 161), apiType);
        result.put(StringDecoder.decodeString(new byte[]{}, 81), uid);
        result.put(StringDecoder.decodeString(new byte[]{}, 65), payCode);
        return result;
    }

    public void reportEvent(int eventCode) {
        Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 88), StringDecoder.decodeString(new byte[]{}, 72));
        HashMap<String, Object> res = new HashMap<>();
        // The event code is sent as a String rather than an Integer.
        res.put(StringDecoder.decodeString(new byte[]{}, 46), "" + eventCode);
        if (!TextUtils.isEmpty(active)) {
            res.put(StringDecoder.decodeString(new byte[]{}, 209), active);
        }
        if (!TextUtils.isEmpty(delayMs)) {
            res.put(StringDecryptKt.decryptString(new byte[]{}, 14), delayMs);
        }
        if (!TextUtils.isEmpty(channelPlugins)) {
            res.put(StringDecryptKt.decryptString(new byte[]{}, 35), channelPlugins);
        }
        if (!TextUtils.isEmpty(classExists)) {
            res.put(StringDecoder.decodeString(new byte[]{}, 187), classExists);
        }
        if (accountInfo != null && accountInfo.length() > 0) {
            // Pruning runs before serialising, and the length is checked again, so an array
            // emptied by removeExpired is not sent.
            removeExpired();
            if (accountInfo.length() > 0) {
                res.put(StringDecoder.decodeString(new byte[]{}, 120), accountInfo.toString());
            }
        }
        HashMap data = ReportStore.current().extras;
        if (data != null && data.size() > 0) {
            // Extras are added last, so any extra sharing a key with a value above replaces it.
            res.putAll(data);
            Logger2.trackValue(StringDecoder.decodeString(new byte[]{}, 144), StringDecoder.decodeString(new byte[]{}, 138) + data.size());
        }
        EventTracker2.getInstance().sendEvent(StringDecryptKt.decryptString(new byte[]{}, 242), res);
    }

    public void handleEvent(String action, Map<String, Object> args) {
        // The first branch only updates one field. The second forwards the whole args map to
        // applyConfig, which handles any subset of the keys it checks.
        if (TextUtils.equals(StringDecoder.decodeString(new byte[]{}, 8), action)) {
            if (args.containsKey(StringDecryptKt.decryptString(new byte[]{}, 21))) {
                active = (String) args.get(StringDecoder.decodeString(new byte[]{}, 207));
                putIfPresent(StringDecoder.decodeString(new byte[]{}, 160), active);
            }
        }
        if (TextUtils.equals(StringDecoder.decodeString(new byte[]{}, 10), action) ||
                TextUtils.equals(StringDecoder.decodeString(new byte[]{}, 246), action)) {
            applyConfig(args);
        }
    }
}
