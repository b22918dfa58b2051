/*
 * Stand-in for the Mi server's SDK-start request, which cannot be had: it answers from what it is sent, code 200 for
 * a game that names its Game Center app id and 1549 (refused) for one that does not.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqSdkInit {

    private final MiAppEntry appEntry;

    public ReqSdkInit(Context context, MiAppEntry appEntry) {
        this.appEntry = appEntry;
    }

    public JSONObject execute() throws JSONException {
        String appId = appEntry.getAppInfo().getAppId();
        return new JSONObject().put("code", TextUtils.isEmpty(appId) ? 1549 : 200).put("appId", appId);
    }
}
