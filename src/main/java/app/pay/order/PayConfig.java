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
    public int delayMs = -1;
    public int statusCode = -1;
    public int classExists = 0;
    public HashMap<String, String> lastWebUrl = new HashMap<>();
    public String exitGameCallback = "";
    public int addCount = -4;
    public String certificationCallback = "";
    public String buildParams = "";
    public String buildBaseParams = "";
    public int getInstance = 0;
    public String bindAutoSubmit = "";
    public String buildSignedQuery = "";
    public float getOrEmpty = 0.0f;
    public int describe = 1;

    // Negative codes -1, -2 and -3 also replace buildParams with a preset text.
    public void setAddCount(int payVersion) {
        String decryptString;
        String decodeString;
        this.addCount = payVersion;
        if (payVersion == -1) {
            decodeString = StringDecryptKt.decryptString(new byte[] {}, 10);
            this.buildParams = decodeString;
        }
        if (payVersion == -2) {
            decodeString = StringDecryptKt.decryptString(new byte[] {}, 23);
            this.buildParams = decodeString;
        }
        if (payVersion != -3) {
            return;
        }
        decryptString = StringDecoder.decodeString(new byte[] {}, 221);
        this.buildParams = decryptString;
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
        this.exitGameCallback = exitGameCallback;
    }

    public void putLastWebUrl(String key,String value){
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

    public void setPayInfo(final BasePay pay) {
        this.active = pay.getPayType();
        this.delayMs = pay.getPayAttribute();
    }

    public PayConfig(HashMap<String, String> rspHashMap) {
        for (Map.Entry<String, String> stringStringEntry : rspHashMap.entrySet()) {
            final String key = stringStringEntry.getKey();
            final String value = stringStringEntry.getValue();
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
                    putLastWebUrl(key, value);
                }
            }
        }
    }

    // Turns the config back into a key/value map; extra entries with non-empty keys are added last.
    public static HashMap<String, String> describe(final PayConfig config) {
        final HashMap<String, String> rspHashMap = new HashMap<String, String>() {
            {
                PayConfig payConfig = config;
                put(StringDecoder.decodeString(new byte[] {}, 150), String.valueOf(payConfig.getOrEmpty()));
                PayConfig payConfig2 = config;
                put(StringDecryptKt.decryptString(new byte[] {}, 220), String.valueOf(payConfig2.active()));
                PayConfig payConfig3 = config;
                put(StringDecoder.decodeString(new byte[] {}, 231), String.valueOf(payConfig3.exitGameCallback()));
                PayConfig payConfig4 = config;
                put(StringDecoder.decodeString(new byte[] {}, 234), String.valueOf(payConfig4.buildBaseParams()));
                PayConfig payConfig5 = config;
                put(StringDecryptKt.decryptString(new byte[] {}, 252), String.valueOf(payConfig5.newDefaultParams()));
                PayConfig payConfig6 = config;
                put(StringDecryptKt.decryptString(new byte[] {}, 28), String.valueOf(payConfig6.addCount()));
                PayConfig payConfig7 = config;
                put(StringDecoder.decodeString(new byte[] {}, 241), payConfig7.certificationCallback());
                PayConfig payConfig8 = config;
                put(StringDecryptKt.decryptString(new byte[] {}, 201), String.valueOf(payConfig8.getInstance()));
                PayConfig payConfig9 = config;
                put(StringDecryptKt.decryptString(new byte[] {}, 28), payConfig9.lastWebUrl());
                PayConfig payConfig10 = config;
                put(StringDecoder.decodeString(new byte[] {}, 124), String.valueOf(payConfig10.buildParams()));
                PayConfig payConfig11 = config;
                put(StringDecryptKt.decryptString(new byte[] {}, 160), payConfig11.bindAutoSubmit());
                PayConfig payConfig12 = config;
                put(StringDecoder.decodeString(new byte[] {}, 73), String.valueOf(payConfig12.buildSignedQuery()));
                PayConfig payConfig13 = config;
                put(StringDecoder.decodeString(new byte[] {}, 205), String.valueOf(payConfig13.classExists()));
                PayConfig payConfig14 = config;
                put(StringDecryptKt.decryptString(new byte[] {}, 60), String.valueOf(payConfig14.delayMs()));
                PayConfig payConfig15 = config;
                put(StringDecryptKt.decryptString(new byte[] {}, 55), payConfig15.signedQuery());
                PayConfig payConfig16 = config;
                put(StringDecryptKt.decryptString(new byte[] {}, 30), payConfig16.autoSubmit());
            }
        };
        for (Map.Entry<String, String> stringStringEntry : config.accountInfo().entrySet()) {
            String key = stringStringEntry.getKey();
            String value = stringStringEntry.getValue();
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

    public HashMap<String,String> accountInfo(){
        return this.lastWebUrl;
    }

    // The pay channels read these fields by the names below: the item's id, price (cents) and coin, its fee code,
    // the game's data, the pay info and the progress shown
    public Integer getPayCode() {
        return this.describe;
    }

    public Integer getPriceCent() {
        return (int) this.getOrEmpty;
    }

    public Integer getCoin() {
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

    public int getProgress() {
        return this.statusCode;
    }
}
