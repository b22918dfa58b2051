/*
 * Stand-in for the Umeng common SDK's set-up (com.umeng.commonsdk), which is not to be had here: each call is
 * written to the local log under the tag "Umeng". The ZID is given by Umeng's server, which there is none of here.
 */
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMConfigure {

    private static String zid = "";

    public static void preInit(Context context, String appKey, String channel) {
        MobclickAgent.record("preInit", appKey, channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        MobclickAgent.record("init", appKey, channel, deviceType, pushSecret);
    }

    public static void setLogEnabled(boolean enabled) {
        MobclickAgent.record("setLogEnabled", enabled);
    }

    public static void setProcessEvent(boolean enabled) {
        MobclickAgent.record("setProcessEvent", enabled);
    }

    public static String getUmengZID(Context context) {
        return zid;
    }
}
