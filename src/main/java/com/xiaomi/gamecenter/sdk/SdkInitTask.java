/*
 * Runs the SDK init request for the given app info and acts on its result code. On 200 it applies
 * the response, updates the float window config, may start a game update check, and stores any
 * active crash notice where AppWatcherListener reads it. It also shows the crash float at once on
 * the activity in front. On 1549 it posts InitFailToastTask to the main handler. Other codes are
 * ignored, and any exception is only logged.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.protocol.ReqSdkInit;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatDataManager;
import com.xiaomi.gamecenter.sdk.utils.AsyncInitUtils;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import org.json.JSONObject;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class SdkInitTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform platform;
    public final MiAppInfo appInfo;
    public final Context context;

    public SdkInitTask(MiCommplatform platform, MiAppInfo appInfo, Context context) {
        this.platform = platform;
        this.appInfo = appInfo;
        this.context = context;

    }

    @Override
    public void run() {
        // hotfix patch dispatch
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 189, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        try {
            final MiAppEntry appEntry = new MiAppEntry(appInfo);

            ReqSdkInit request = new ReqSdkInit(context, appEntry);
            // If execute returns null, building the result or logging response.toString throws,
            // and the catch below logs it, so nothing is applied.
            JSONObject response = request.execute();
            final SdkInitResult result = new SdkInitResult(response);
            Logger.d(MiCommplatform.TAG, StringDecoder2.decode(new byte[]{}, 38
            ) + response.toString());
            if (result.getCode() == 200) {
                // The full response is applied to appInfo before the crash notice is examined, so
                // the success path always updates the app info first.
                AsyncInitUtils.applyInitResult(response, appInfo);
                // optString yields an empty string rather than null when the key is absent, so
                // updateConfig always receives a non-null value.
                MiFloatDataManager.getInstance().updateConfig(response.optString(StringDecoder2.decode(new byte[]{}, 28
                )));
                if (HyUtils.needCheckUpdate(MiCommplatform.sApplication)) {
                    platform.checkUpdateForGame();
                }
                // crash notice
                SdkInitResult.CrashNotice notice = result.getCrashNotice();
                if (notice != null && notice.getStatus() == 1) {
                    Logger.i(StringDecoder2.decode(new byte[]{}, 234));
                    // Storing the notice statically makes AppWatcherListener redirect activities
                    // that come to the front later. The float shown below covers the activity
                    // already in front, which gets no new foreground callback.
                    MiCommplatform.crashNotice = notice;
                    final OneTrackNumBean eventBean = new OneTrackNumBean.Builder().num(4160).build();
                    DataCollectFactory.getInstance().trackNum(eventBean);

                    Logger.i(StringDecoder.decode(new byte[]{}, 30) + MiCommplatform.foregroundActivity);
                    // The reference is null until some activity has come to the front, and get
                    // returns null once that activity has been collected.
                    if (MiCommplatform.foregroundActivity != null && MiCommplatform.foregroundActivity.get() != null) {
                        MiCommplatform.showCrashFloat(MiCommplatform.foregroundActivity.get(), notice);
                    }
                }
                // Logged on every 200 response, whether or not a crash notice was found.
                Logger.e(StringDecoder2.decode(new byte[]{}, 118));
            } else if (result.getCode() == 1549) {
                // With no main handler the 1549 case ends silently, without a toast.
                if (null != MiCommplatform.MainHandler) {
                    MiCommplatform.MainHandler.post(new InitFailToastTask(this));
                }
            }
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, StringDecoder.decode(new byte[]{}, 98) + Logger.getStackTraceString(e));
        }
    }
}
