/*
 * Stand-in for the Mi server's real-name check, which cannot be had. It answers from what it is sent: a request
 * without a session is refused (401); a name and an ID number (18 characters, its birth date and check digit valid)
 * verify the player: an adult with 407, as the SDK reads it, a minor with 200 and "limited"; anything else is 400.
 * Each request and answer is logged (tag "MiServer").
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;

public class MessageRequestNewVerifyId {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_DIGITS = "10X98765432";

    private final String session;
    private final String appId;
    private final long uid;
    private final String name;
    private final String idNo;

    public MessageRequestNewVerifyId(Context context, String session, String appId, long uid, String name, String idNo) {
        this.session = session;
        this.appId = appId;
        this.uid = uid;
        this.name = name;
        this.idNo = idNo;
    }

    public String execute() {
        JSONObject answer = new JSONObject();
        try {
            int age = age(idNo);
            if (TextUtils.isEmpty(session)) {
                answer.put("errCode", 401);
            } else if (TextUtils.isEmpty(name) || age < 0) {
                answer.put("errCode", 400);
            } else {
                answer.put("errCode", age < 18 ? 200 : 407).put("limited", age < 18).put("age", String.valueOf(age));
            }
        } catch (JSONException e) {
            return null;
        }
        Log.i("MiServer", "verify-id app " + appId + " uid " + uid + " name " + name + " id " + idNo + ": " + answer);
        return answer.toString();
    }

    // the age an ID number gives, or -1 for one that is not valid
    private static int age(String idNo) {
        if (idNo == null || !idNo.matches("\\d{17}[\\dXx]")) {
            return -1;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * WEIGHTS[i];
        }
        if (Character.toUpperCase(idNo.charAt(17)) != CHECK_DIGITS.charAt(sum % 11)) {
            return -1;
        }
        try {
            LocalDate birth = LocalDate.parse(idNo.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? -1 : Period.between(birth, LocalDate.now()).getYears();
        } catch (DateTimeException e) {
            return -1;
        }
    }
}
