/*
 * Stand-in for the Mi server's fault notices, which cannot be had. It answers from what it is sent: a game without
 * an app id is refused (1549, as at the SDK's start); it holds no fault notice for any other (404). Each request is
 * logged (tag "MiServer").
 */
package com.xiaomi.gamecenter.sdk.protocol.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

public class MessageRequest_GetFaultNotice {

    private final MiAppEntry appEntry;

    public MessageRequest_GetFaultNotice(Context context, MiAppEntry appEntry) {
        this.appEntry = appEntry;
    }

    public FaultInfo request() {
        String appId = appEntry.getAppInfo().getAppId();
        FaultInfo answer = new FaultInfo(TextUtils.isEmpty(appId) ? 1549 : 404, null);
        Log.i("MiServer", "fault-notice app " + appId + ": " + answer);
        return answer;
    }
}
