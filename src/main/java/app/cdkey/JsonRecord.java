/*
 * Holds one record as named fields plus a string-keyed map that mirrors them, and serializes that
 * map to JSON through toString. Either constructor fills the fields, from arguments or from an
 * existing map, and then calls buildBaseParams. That method derives certificationCallback from
 * exitGameCallback, getInstance and accountInfo and stores it in the map. The accessors return
 * fields whose names differ from the accessor names, so read each body before using it. Field
 * changes made after construction reach the map only through another buildBaseParams call.
 */
package app.cdkey;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;
import ads.mediation.base.AdItem;

/**
 * json的每个json对
 */
public class JsonRecord {
    public int exitGameCallback;
    public String describe;
    public String classExists;
    public int getInstance;
    public String accountInfo;
    public String delayMs;
    public int addCount;
    public String channelPlugins;

    public int active;
    public String buildParams;
    public String certificationCallback;
    /**
     * Holds the inverse of the first constructor's canUse argument: true gives 0 and false gives
     * 1. The value is 1 before a constructor runs.
     */
    public int buildBaseParams = 1;

    /**
     * Backing map for toString. The second constructor adopts the caller's map itself, so later
     * puts also change the caller's map.
     */
    public Map<String, Object> getOrEmpty = new HashMap<>();

    /**
     * Arguments are stored into fields with different names; for example, the classExists argument
     * lands in delayMs and the length argument in exitGameCallback.
     */
    public JsonRecord(String describe, int isUnique,
                      String classExists,
                      String delayMs,
                      String accountInfo,
                      String channelPlugins,
                      int length,
                      int usedCount,
                      int useCount,
                      String buildParams,
                      boolean canUse) {
        this.describe = describe;
        this.active = isUnique;
        this.delayMs = classExists;
        this.channelPlugins = delayMs;
        this.classExists = accountInfo;
        this.accountInfo = channelPlugins;
        this.exitGameCallback = length;
        this.addCount = usedCount;
        this.getInstance = useCount;
        this.buildParams = buildParams;
        this.buildBaseParams = canUse ? 0 : 1;

        // The map receives the raw argument values, each under its own key. The buildBaseParams
        // entry is put after canUse has been converted to 0 or 1 above.
        getOrEmpty.put(StringDecryptKt.decryptString(new byte[]{}, 14), describe);
        getOrEmpty.put(StringDecryptKt.decryptString(new byte[]{}, 149), isUnique);
        getOrEmpty.put(StringDecryptKt.decryptString(new byte[]{}, 169), classExists);
        getOrEmpty.put(StringDecryptKt.decryptString(new byte[]{}, 8), delayMs);
        getOrEmpty.put(StringDecryptKt.decryptString(new byte[]{}, 250), accountInfo);
        getOrEmpty.put(StringDecoder.decodeString(new byte[]{}, 252), channelPlugins);
        getOrEmpty.put(StringDecoder.decodeString(new byte[]{}, 95), length);
        getOrEmpty.put(StringDecryptKt.decryptString(new byte[]{}, 64), usedCount);
        getOrEmpty.put(StringDecoder.decodeString(new byte[]{}, 169), useCount);
        getOrEmpty.put(StringDecryptKt.decryptString(new byte[]{}, 166), buildParams);
        getOrEmpty.put(StringDecoder.decodeString(new byte[]{}, 196), buildBaseParams);

        // Runs last so that the map gets the certificationCallback entry. This constructor has not
        // set that field before, so the stored value is null when exitGameCallback is nonzero.
        buildBaseParams();
    }

    @Override
    public String toString() {
        // Serializes the map's current contents, not the fields, so a value set only on a field is
        // left out.
        return new JSONObject(getOrEmpty).toString();
    }

    /**
     * Returns accountInfo, which the first constructor fills from its channelPlugins argument.
     */
    public String delayMs() {
        return accountInfo;
    }

    /**
     * Returns delayMs, which the first constructor fills from its classExists argument.
     */
    public String certificationCallback() {
        return delayMs;
    }

    /**
     * Rebuilds certificationCallback only when exitGameCallback is 0. It picks a base value by
     * whether getInstance equals AdItem.TYPE_DEFAULT, then wraps it in a prefix and suffix chosen
     * by matching accountInfo against a fixed list. With no match, the base value stays unwrapped.
     * When exitGameCallback is nonzero, the current value is kept. Either way the result is
     * written to the map, so calling this again refreshes that entry.
     */
    public void buildBaseParams() {
        if (exitGameCallback == 0) {
            if (getInstance == AdItem.TYPE_DEFAULT) {
                certificationCallback = StringDecoder.decodeString(new byte[]{}, 102);
            } else {
                certificationCallback = StringDecryptKt.decryptString(new byte[]{}, 16);
            }
            // accountInfo must be non-null on this path, since equals is called on it. The first
            // matching branch wins.
            if (accountInfo.equals(StringDecoder.decodeString(new byte[]{}, 211))) {
                certificationCallback = StringDecryptKt.decryptString(new byte[]{}, 36) + certificationCallback + StringDecoder.decodeString(new byte[]{}, 61);
            } else if (accountInfo.equals(StringDecoder.decodeString(new byte[]{}, 232))) {
                certificationCallback = StringDecryptKt.decryptString(new byte[]{}, 214) + certificationCallback + StringDecryptKt.decryptString(new byte[]{}, 156);
            } else if (accountInfo.equals(StringDecryptKt.decryptString(new byte[]{}, 106))) {
                certificationCallback = StringDecoder.decodeString(new byte[]{}, 55) + certificationCallback + StringDecoder.decodeString(new byte[]{}, 28);
            } else if (accountInfo.equals(StringDecoder.decodeString(new byte[]{}, 230))) {
                certificationCallback = StringDecoder.decodeString(new byte[]{}, 105) + certificationCallback + StringDecoder.decodeString(new byte[]{}, 49);
            } else if (accountInfo.equals(StringDecoder.decodeString(new byte[]{}, 201))) {
                certificationCallback = StringDecoder.decodeString(new byte[]{}, 110) + certificationCallback + StringDecoder.decodeString(new byte[]{}, 86);
            } else if (accountInfo.equals(StringDecoder.decodeString(new byte[]{}, 55))) {
                certificationCallback = StringDecoder.decodeString(new byte[]{}, 9) + certificationCallback + StringDecoder.decodeString(new byte[]{}, 123);
            } else if (accountInfo.equals(StringDecoder.decodeString(new byte[]{}, 26))) {
                certificationCallback = StringDecryptKt.decryptString(new byte[]{}, 121) + certificationCallback + StringDecoder.decodeString(new byte[]{}, 173);
            } else if (accountInfo.equals(StringDecryptKt.decryptString(new byte[]{}, 197))) {
                certificationCallback = StringDecryptKt.decryptString(new byte[]{}, 80) + certificationCallback + StringDecryptKt.decryptString(new byte[]{}, 185);
            } else if (accountInfo.equals(StringDecoder.decodeString(new byte[]{}, 135))) {
                certificationCallback = StringDecoder.decodeString(new byte[]{}, 177) + certificationCallback + StringDecryptKt.decryptString(new byte[]{}, 130);
            } else if (accountInfo.equals(StringDecoder.decodeString(new byte[]{}, 90))) {
                certificationCallback = StringDecryptKt.decryptString(new byte[]{}, 160) + certificationCallback + StringDecryptKt.decryptString(new byte[]{}, 208);
            } else if (accountInfo.equals(StringDecoder.decodeString(new byte[]{}, 203))) {
                certificationCallback = StringDecryptKt.decryptString(new byte[]{}, 113) + certificationCallback + StringDecoder.decodeString(new byte[]{}, 57);
            }
        }
        getOrEmpty.put(StringDecoder.decodeString(new byte[]{}, 171), certificationCallback);
    }


    /**
     * Returns addCount, filled from the usedCount argument.
     */
    public int channelPlugins() {
        return addCount;
    }

    /**
     * Returns classExists, filled from the accountInfo argument.
     */
    public String exitGameCallback() {
        return classExists;
    }

    /**
     * Returns channelPlugins, filled from the delayMs argument.
     */
    public String addCount() {
        return channelPlugins;
    }

    /**
     * Returns active, filled from the isUnique argument.
     */
    public int classExists() {
        return active;
    }

    /**
     * Sets only the field, so the map entry and the toString output keep the old value until
     * buildBaseParams runs. That method overwrites this value whenever exitGameCallback is 0.
     */
    public void getInstance(String certificationCallback) {
        this.certificationCallback = certificationCallback;
    }

    /**
     * Returns exitGameCallback, filled from the length argument.
     */
    public int active() {
        return exitGameCallback;
    }

    public String buildParams() {
        return buildParams;
    }

    /**
     * Returns 0 when the first constructor got canUse true, and 1 otherwise.
     */
    public int accountInfo() {
        return buildBaseParams;
    }

    public String describe() {
        return describe;
    }


    /**
     * Builds a record from an existing map. Each int cast unboxes the value, so a missing key
     * throws NullPointerException and a non-Integer value throws ClassCastException. The String
     * casts accept a missing key as null.
     */
    public JsonRecord(Map<String, Object> params) {
        getOrEmpty = params;
        describe = (String) params.get(StringDecryptKt.decryptString(new byte[]{}, 104));
        active = (int) getOrEmpty.get(StringDecoder.decodeString(new byte[]{}, 46));
        delayMs = (String) getOrEmpty.get(StringDecoder.decodeString(new byte[]{}, 193));
        channelPlugins = (String) getOrEmpty.get(StringDecryptKt.decryptString(new byte[]{}, 165));
        classExists = (String) getOrEmpty.get(StringDecoder.decodeString(new byte[]{}, 58));
        accountInfo = (String) getOrEmpty.get(StringDecoder.decodeString(new byte[]{}, 221));
        exitGameCallback = (int) getOrEmpty.get(StringDecoder.decodeString(new byte[]{}, 167));
        addCount = (int) getOrEmpty.get(StringDecoder.decodeString(new byte[]{}, 18));
        getInstance = (int) getOrEmpty.get(StringDecoder.decodeString(new byte[]{}, 173));
        buildParams = (String) getOrEmpty.get(StringDecryptKt.decryptString(new byte[]{}, 95));
        buildBaseParams = (int) getOrEmpty.get(StringDecryptKt.decryptString(new byte[]{}, 231));
        // Recomputes certificationCallback and also writes it into the caller's map.
        buildBaseParams();
    }
}
