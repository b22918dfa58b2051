/*
 * Sends analytics events through the Analytics singleton and catches every Throwable, so a failing
 * report prints its stack trace instead of reaching the caller. One event name, matched against a
 * decoded string, gets four parameters whose keys and config names are decoded and whose values
 * come from RemoteConfig. Other names are sent without parameters. The map methods either convert
 * the caller's map or pass it on.
 */
package com.milevio.safe;

import android.text.TextUtils;

import com.game.analytics.agent.Analytics;
import com.oxelmf.settings.RemoteConfig;

import java.util.HashMap;
import java.util.Map;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;
import app.sdk.core.env.agreement.ApplicationHolder;

/**
 * 带异常保护的事件上报
 */
public final class SafeReporter {
    /**
     * Private and never assigned in this class, so it keeps its default false; checkEnabled only
     * reads it.
     */
    private static boolean enabled;

    private SafeReporter() {}

    /**
     * 报告事件；特定事件附带配置值作为参数，任一步失败即放弃上报
     */
    public static void reportWithConfigValues(String eventName) {
        HashMap hashMap;
        try {
            // Any other name is sent with no parameters, and the method returns at once.
            if (!TextUtils.equals(eventName,
                    StringDecryptKt.decryptString(new byte[0], 191))) {
                Analytics.getInstance().event(ApplicationHolder.getInstance().getApplication(), eventName);
                return;
            }
            hashMap = new HashMap();
        } catch (Throwable th) {
            th.printStackTrace();
            return;
        }
        // Each key and value pair sits in its own try, so a failure in any one fetch ends the
        // method and nothing is sent, rather than a partial map.
        String firstKey = StringDecoder.adLimit(new byte[0],186);
        try {
            hashMap.put(firstKey, RemoteConfig.fetchConfig(StringDecryptKt.decryptString(new byte[0],248)));
        } catch (Throwable th) {
            th.printStackTrace();
            return;
        }
        String secondKey = StringDecoder.adLimit(new byte[0],90);
        try {
            hashMap.put(secondKey, RemoteConfig.fetchConfig(StringDecryptKt.decryptString(new byte[0],193)));
        } catch (Throwable th2) {
            th2.printStackTrace();
            return;
        }
        String thirdKey = StringDecryptKt.decryptString(new byte[0],134);
        try {
            hashMap.put(thirdKey, RemoteConfig.fetchConfig(StringDecoder.adLimit(new byte[0],98)));
        } catch (Throwable th3) {
            th3.printStackTrace();
            return;
        }
        String fourthKey = StringDecoder.adLimit(new byte[0],139);
        try {
            hashMap.put(fourthKey, RemoteConfig.fetchConfig(StringDecryptKt.decryptString(new byte[0],156)));
            Analytics.getInstance().event(ApplicationHolder.getInstance().getApplication(), eventName, (HashMap<String, String>) hashMap);
        } catch (Throwable th4) {
            th4.printStackTrace();
        }
    }

    /**
     * 读取开关状态，无其他操作
     */
    public static void checkEnabled() {
        boolean current = enabled;

    }

    /**
     * 上报事件（带Map参数，值转为字符串）
     */
    public static void eventWithObjectMap(String eventName, Map<String, Object> map) {
        try {
            HashMap hashMap = new HashMap();
            // A null map still sends the event, with an empty parameter map.
            if (map != null) {
                for (String key : map.keySet()) {
                    // Concatenating with "" turns each value into its text form, and a null value
                    // becomes the string "null" instead of failing.
                    hashMap.put(key, map.get(key) + "");
                }
            }

            Analytics.getInstance().event(ApplicationHolder.getInstance().getApplication(), eventName, (HashMap<String, String>) hashMap);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * 上报事件（带HashMap参数）
     */
    public static void eventWithMap(String eventName, HashMap<String, String> hashMap) {
        try {
            Analytics.getInstance().event(ApplicationHolder.getInstance().getApplication(), eventName, hashMap);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
