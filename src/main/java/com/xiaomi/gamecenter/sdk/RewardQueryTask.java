/*
 * Queries a reward for the given package and version through MessageFactory, parses the JSON reply
 * and reports it to the listener. Code 200 passes data, extra and a flag to onSuccess. Any other
 * code goes to onError unchanged, and an exception in parsing or in the listener leads to
 * onError(-1). Tracking events 2051, 2052 and 2053 are recorded for these three outcomes, before
 * the listener is called.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.pm.PackageInfo;

import com.xiaomi.gamecenter.sdk.protocol.MessageFactory;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import org.json.JSONObject;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

/**
 * 查询奖励并通知监听器
 */
public class RewardQueryTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;
    public final String packageName;
    public final PackageInfo packageInfo;
    public final RewardListener listener;

    public RewardQueryTask(MiCommplatform commplatform, String packageName, PackageInfo packageInfo,
                           RewardListener listener) {
        this.commplatform = commplatform;
        this.packageName = packageName;
        this.packageInfo = packageInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 182, new Class[0], Void.TYPE).a) {
            return;
        }

        // This call is outside the try, so an exception here, or a null packageInfo, leaves run
        // without notifying the listener.
        String response = MessageFactory.queryReward(MiCommplatform.sApplication,
                MiCommplatform.appInfo.getAppId(),
                packageName, packageInfo.versionCode, packageInfo.versionName);
        try {
            // A reply that is not a JSON object throws here and ends in onError(-1).
            JSONObject json = new JSONObject(response);
            // The opt getters return defaults for missing keys: 0 for the code, empty strings for
            // data and extra, and false for the flag. A reply without the code key therefore goes
            // to onError(0).
            int code = json.optInt(StringDecoder2.decode(new byte[]{}, 47));
            String data = json.optString(StringDecoder.adLimit(new byte[]{}, 209));
            String extra = json.optString(StringDecoder2.decode(new byte[]{}, 30));
            boolean flag = json.optBoolean(StringDecoder.adLimit(new byte[]{}, 118), false);
            if (200 == code) {
                OneTrackNumBean bean = new OneTrackNumBean.Builder().num(2051).step(String.valueOf(flag)).build();
                DataCollectFactory.getInstance().trackNum(bean);
                // If onSuccess throws, the catch also calls onError(-1), so the listener may
                // receive both calls.
                listener.onSuccess(data, extra, flag);
                return;
            }
            OneTrackNumBean bean = new OneTrackNumBean.Builder().num(2052).step(String.valueOf(code)).build();
            DataCollectFactory.getInstance().trackNum(bean);
            // Codes other than 200, such as 500, are passed through as they are.
            listener.onError(code);
        } catch (Exception e) {
            OneTrackNumBean bean = new OneTrackNumBean.Builder().num(2053).step(e.getMessage()).build();
            DataCollectFactory.getInstance().trackNum(bean);
            e.printStackTrace();
            listener.onError(-1);
        }
    }
}
