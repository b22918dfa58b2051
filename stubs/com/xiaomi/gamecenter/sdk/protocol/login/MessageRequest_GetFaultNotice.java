/*
 * Stand-in for the Mi server's fault notices, which cannot be had. It holds the fault notice published for each game
 * (an empty one takes it down) and answers from it and what it is sent: a game without an app id is refused (1549, as
 * at the SDK's start); one with a notice out gets it (0), another none (404). Each request is logged (tag "MiServer").
 */
package com.xiaomi.gamecenter.sdk.protocol.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

import java.util.HashMap;

public class MessageRequest_GetFaultNotice {

    private static final HashMap<String, String> notices = new HashMap<>();

    private final MiAppEntry appEntry;

    public MessageRequest_GetFaultNotice(Context context, MiAppEntry appEntry) {
        this.appEntry = appEntry;
    }

    // What the server's operators publish: the fault notice for the game of that app id
    public static void publish(String appId, String notice) {
        notices.put(appId, notice);
    }

    public FaultInfo request() {
        String appId = appEntry.getAppInfo().getAppId();
        String notice = notices.get(appId);
        FaultInfo answer = TextUtils.isEmpty(appId) ? new FaultInfo(1549, null)
                : new FaultInfo(TextUtils.isEmpty(notice) ? 404 : 0, notice);
        Log.i("MiServer", "fault-notice app " + appId + ": " + answer);
        return answer;
    }
}
