package com.xiaomi.gamecenter.sdk.verifyid;

import org.json.JSONObject;

/**
 * The Mi server's answer to a real-name check: its code (407 a verified adult), whether the player's play is limited
 * (a minor) and their age.
 */
public class MessageVerifyId {

    private final int errCode;
    private final boolean limited;
    private final String age;

    public MessageVerifyId(JSONObject json) {
        errCode = json.optInt("errCode", -1);
        limited = json.optBoolean("limited");
        age = json.optString("age");
    }

    public int getErrCode() {
        return errCode;
    }

    public boolean isLimited() {
        return limited;
    }

    public String getAge() {
        return age;
    }
}
