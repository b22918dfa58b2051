/*
 * Holds one pay order's values as public fields. The fields are filled either one at a time
 * through the setters or in bulk by the map constructor, which compares each response key with a
 * set of preset keys and parses the value into the matching field. Keys that match none of the
 * preset keys are kept in the lastWebUrl map. The static describe method goes the other way: it
 * reads through the accessor methods into a fresh map and then appends the extra entries. Each
 * accessor returns the field in its body, which is often not the field of the same name; for
 * example, getInstance() returns addCount.
 */
package app.pay.order;

import com.OoOo.oOO.pay.BasePay;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

import java.util.HashMap;
import java.util.Map;

public class PayConfig {
    public String accountInfo = "";
    public float newDefaultParams = 1.0f;
    public int active = 0;
    /**
     * No setter writes this field; only setPayInfo does. It stays -1 until setPayInfo is called,
     * and exitGameCallback() is the accessor that returns it.
     */
    public int delayMs = -1;
    public int statusCode = -1;
    public int classExists = 0;
    /**
     * Collects response entries whose keys match no preset key; describe copies them back out
     * after its fixed entries.
     */
    public HashMap<String, String> lastWebUrl = new HashMap<>();
    public String exitGameCallback = "";
    /**
     * The default of -4 lies outside the -1 to -3 codes that setAddCount treats specially, so a
     * fresh config keeps an empty buildParams.
     */
    public int addCount = -4;
    public String certificationCallback = "";
    public String buildParams = "";
    public String buildBaseParams = "";
    public int getInstance = 0;
    public String bindAutoSubmit = "";
    public String buildSignedQuery = "";
    /**
     * Price kept as a float; getPriceCent truncates it to an int.
     */
    public float getOrEmpty = 0.0f;
    public int describe = 1;

    // Negative codes -1, -2 and -3 also replace buildParams with a preset text.
    public void setAddCount(int payVersion) {
        this.addCount = payVersion;
        if (payVersion == -1) {
            this.buildParams = StringDecryptKt.decryptString(new byte[] {}, 10);
        }
        if (payVersion == -2) {
            this.buildParams = StringDecryptKt.decryptString(new byte[] {}, 23);
        }
        // Any code other than -3 returns here. For -1 and -2 the assignment above stands, and for
        // all other codes buildParams keeps whatever it held before.
        if (payVersion != -3) {
            return;
        }
        this.buildParams = StringDecoder.decodeString(new byte[] {}, 221);
    }

    public void setGetInstance(int terminal) {
        this.getInstance = terminal;
    }

    public void setStatusCode(int ret) {
        this.statusCode = ret;
    }

    public void setDescribe(int resultCode) {
        this.describe = resultCode;
    }

    public void setBuildSignedQuery(String title) {
        this.buildSignedQuery = title;
    }

    public void setAccountInfo(String orderId) {
        this.accountInfo = orderId;
    }

    public void setBindAutoSubmit(String payState) {
        this.bindAutoSubmit = payState;
    }

    public void setBuildBaseParams(String payType) {
        // Null is stored as an empty string, so bindAutoSubmit() does not return null because of
        // this setter.
        this.buildBaseParams = payType == null ? "" : payType;
    }

    public void setActive(int payType) {
        this.active = payType;
    }

    public void setClassExists(int payAttribute) {
        this.classExists = payAttribute;
    }

    public void setCertificationCallback(String param) {
        this.certificationCallback = param == null ? "" : param;
    }

    public void setBuildParams(String buildParams) {
        this.buildParams = buildParams == null ? "" : buildParams;
    }


    public void setGetOrEmpty(float amount) {
        this.getOrEmpty = amount;
    }

    public void setExitGameCallback(String exitGameCallback) {
        // Unlike the string setters that replace null with an empty string, this one stores null
        // as given, and certificationCallback() then returns it.
        this.exitGameCallback = exitGameCallback;
    }

    public void putLastWebUrl(String key,String value){
        // HashMap accepts a null key or value here; describe later drops such entries, and also
        // drops entries whose key is empty.
        this.lastWebUrl.put(key,value);
    }

    public void setNewDefaultParams(float total_amount) {
        this.newDefaultParams = total_amount;
    }

    public float delayMs() {
        return this.newDefaultParams;
    }

    public int active() {
        return this.active;
    }

    /**
     * Returns delayMs, which holds the pay attribute copied by setPayInfo, or -1 before that call.
     */
    public int exitGameCallback() {
        return this.delayMs;
    }

    public String addCount() {
        return this.accountInfo;
    }

    public int getInstance() {
        return this.addCount;
    }

    public String certificationCallback() {
        return this.exitGameCallback;
    }

    public String lastWebUrl() {
        return this.certificationCallback;
    }

    public String buildParams() {
        return this.buildParams;
    }

    public float classExists() {
        return this.getOrEmpty;
    }

    public int getOrEmpty() {
        return this.describe;
    }

    public int buildSignedQuery() {
        return this.getInstance;
    }

    public PayConfig() {
    }

    public int newDefaultParams() {
        return this.classExists;
    }

    public int buildBaseParams() {
        return this.statusCode;
    }

    public String bindAutoSubmit() {
        return this.buildBaseParams;
    }

    /**
     * The pay must be non-null. Its type overwrites active and its attribute overwrites delayMs,
     * replacing any value that came from a response map.
     */
    public void setPayInfo(final BasePay pay) {
        this.active = pay.getPayType();
        this.delayMs = pay.getPayAttribute();
    }

    /**
     * Entries with a null key or null value are skipped. Numeric fields are parsed with
     * Integer.parseInt or Float.parseFloat, so a value such as "abc" throws NumberFormatException
     * and construction fails with the remaining entries unread.
     */
    public PayConfig(HashMap<String, String> rspHashMap) {
        // HashMap iteration order is unspecified. If both the addCount key and the buildParams key
        // are present and the code is -1, -2 or -3, whichever entry is visited last decides the
        // final value of buildParams.
        for (Map.Entry<String, String> entry : rspHashMap.entrySet()) {
            final String key = entry.getKey();
            final String value = entry.getValue();
            if (key != null && value != null) {
                if (key.equals(StringDecryptKt
                        .decryptString(new byte[]{}, 71))) {
                    setCertificationCallback(value);
                } else if (key.equals(StringDecoder
                        .decodeString(new byte[]{}, 156))) {
                    setDescribe(Integer.parseInt(value));
                } else if (key.equals(StringDecoder
                        .decodeString(new byte[]{}, 141))) {
                    setActive(Integer.parseInt(value));
                } else if (key.equals(StringDecryptKt
                        .decryptString(new byte[]{}, 66))) {
                    setClassExists(Integer.parseInt(value));
                } else if (key.equals(StringDecoder
                        .decodeString(new byte[]{}, 112))) {
                    setGetInstance(Integer.parseInt(value));
                } else if (key.equals(StringDecoder
                        .decodeString(new byte[]{}, 194))) {
                    setAccountInfo(value);
                } else if (key.equals(StringDecryptKt
                        .decryptString(new byte[]{}, 172))) {
                    setExitGameCallback(value);
                } else if (key.equals(StringDecoder
                        .decodeString(new byte[]{}, 168))) {
                    setAddCount(Integer.parseInt(value));
                } else if (key.equals(StringDecoder
                        .decodeString(new byte[]{}, 129))) {
                    setBuildBaseParams(value);
                } else if (key.equals(StringDecoder
                        .decodeString(new byte[]{}, 170))) {
                    setBuildSignedQuery(value);
                } else if (key.equals(StringDecryptKt
                        .decryptString(new byte[]{}, 43))) {
                    setBindAutoSubmit(value);
                } else if (key.equals(StringDecryptKt
                        .decryptString(new byte[]{}, 62))) {
                    setNewDefaultParams(Float.parseFloat(value));
                } else if (key.equals(StringDecoder
                        .decodeString(new byte[]{}, 197))) {
                    setStatusCode(Integer.parseInt(value));
                } else if (key.equals(StringDecoder
                        .decodeString(new byte[]{}, 228))) {
                    setBuildParams(value);
                } else if (key.equals(StringDecoder
                        .decodeString(new byte[]{}, 114))) {
                    setGetOrEmpty(Float.parseFloat(value));
                } else {
                    // Any unmatched key, even one whose value is numeric, is stored unparsed as
                    // text.
                    putLastWebUrl(key, value);
                }
            }
        }
    }

    // Turns the config back into a key/value map; extra entries with non-empty keys are added last.
    public static HashMap<String, String> describe(final PayConfig config) {
        // The map is an anonymous HashMap subclass whose instance initializer runs the puts, so it
        // keeps a reference to config. Numbers go through String.valueOf, so a float of 1.0f is
        // written as "1.0" and an int of -1 as "-1".
        final HashMap<String, String> rspHashMap = new HashMap<String, String>() {
            {
                put(StringDecoder.decodeString(new byte[] {}, 150), String.valueOf(config.getOrEmpty()));
                put(StringDecryptKt.decryptString(new byte[] {}, 220), String.valueOf(config.active()));
                put(StringDecoder.decodeString(new byte[] {}, 231), String.valueOf(config.exitGameCallback()));
                put(StringDecoder.decodeString(new byte[] {}, 234), String.valueOf(config.buildBaseParams()));
                put(StringDecryptKt.decryptString(new byte[] {}, 252), String.valueOf(config.newDefaultParams()));
                put(StringDecryptKt.decryptString(new byte[] {}, 28), String.valueOf(config.addCount()));
                // String accessors are put without conversion, so a null returned by
                // certificationCallback() is stored as a null value.
                put(StringDecoder.decodeString(new byte[] {}, 241), config.certificationCallback());
                put(StringDecryptKt.decryptString(new byte[] {}, 201), String.valueOf(config.getInstance()));
                put(StringDecryptKt.decryptString(new byte[] {}, 28), config.lastWebUrl());
                put(StringDecoder.decodeString(new byte[] {}, 124), String.valueOf(config.buildParams()));
                put(StringDecryptKt.decryptString(new byte[] {}, 160), config.bindAutoSubmit());
                put(StringDecoder.decodeString(new byte[] {}, 73), String.valueOf(config.buildSignedQuery()));
                put(StringDecoder.decodeString(new byte[] {}, 205), String.valueOf(config.classExists()));
                put(StringDecryptKt.decryptString(new byte[] {}, 60), String.valueOf(config.delayMs()));
                put(StringDecryptKt.decryptString(new byte[] {}, 55), config.signedQuery());
                put(StringDecryptKt.decryptString(new byte[] {}, 30), config.autoSubmit());
            }
        };
        // This runs after the fixed puts, so an extra entry whose key equals one of the preset
        // keys replaces that preset value.
        for (Map.Entry<String, String> entry : config.accountInfo().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null && !key.equals("") && value != null) {
                rspHashMap.put(key, value);
            }
        }
        return rspHashMap;
    }

    public String signedQuery() {
        return this.buildSignedQuery;
    }

    public String autoSubmit() {
        return this.bindAutoSubmit;
    }

    /**
     * Returns the live map rather than a copy, so changes the caller makes show up in this config
     * and in later describe output.
     */
    public HashMap<String,String> accountInfo(){
        return this.lastWebUrl;
    }

    // The pay channels read these fields by the names below: the item's id, price (cents) and coin, its fee code,
    // the game's data, the pay info and the progress shown
    public Integer getPayCode() {
        // Boxes the describe field, whose default is 1.
        return this.describe;
    }

    public Integer getPriceCent() {
        // The cast truncates toward zero: 250.75f gives 250 and -3.5f gives -3.
        return (int) this.getOrEmpty;
    }

    public Integer getCoin() {
        // newDefaultParams defaults to 1.0f, so a config built without that key reports a coin of
        // 1.
        return (int) this.newDefaultParams;
    }

    public String getFeeCode() {
        return this.exitGameCallback;
    }

    public String getUserData() {
        return this.certificationCallback;
    }

    public String getPayInfo() {
        return this.buildBaseParams;
    }

    /**
     * statusCode stays -1 until setStatusCode or the matching response key sets it.
     */
    public int getProgress() {
        return this.statusCode;
    }
}
