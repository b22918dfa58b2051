/*
 * Asks the server for a fault notice for the app described by appInfo and picks one of two paths
 * from the answer. A non-null response with code 0 opens ViewFaultNoticeActivity, passing the
 * response and the app entry as extras. Any other answer hands off to NoticeManager's general
 * notice request, whose result reaches a FaultNoticeRequestListener that only logs it. Exceptions
 * thrown while requesting or launching are caught and logged, so they do not reach the thread
 * running this task.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Intent;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.notice.NoticeManager;
import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;
import com.xiaomi.gamecenter.sdk.protocol.login.MessageRequest_GetFaultNotice;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.fault.ViewFaultNoticeActivity;

import app.crypto.codec.text.strings.ConfigManager;
import app.crypto.codec.text.strings.StringDecoder;

/**
 *　查询故障通知，有结果时打开故障通知页面，否则交给NoticeManager处理
 */
public class FaultNoticeTask implements Runnable{

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;
    public final MiAppInfo appInfo;

    public FaultNoticeTask(MiCommplatform platform, MiAppInfo appInfo){
        this.platform = platform;
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        // As in the other classes here, a proxy result with isSupported set skips the whole body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // One entry is built and used for both the request and the activity extra, so the page
            // sees the same app data that was queried.
            MiAppEntry miAppEntry = new MiAppEntry(this.appInfo);
            MessageRequest_GetFaultNotice messageRequest = new MessageRequest_GetFaultNotice(MiCommplatform.getApplicationContext(), miAppEntry);
            // request() hands back the parsed result directly, so run blocks until it returns.
            FaultInfo response = messageRequest.request();
            Logger.d(MiCommplatform.TAG, StringDecoder.decode(new byte[]{}, 197) + response);
            // A null response and a non-zero code are treated alike; for example, code 1 falls
            // through to the ordinary notice flow instead of the fault page.
            if (response == null || response.getCode() != 0) {
                NoticeManager.getInstance().requestNotice(MiCommplatform.sApplication, new FaultNoticeRequestListener(this));
            } else {
                Intent intent = new Intent(MiAntiSDK.getContext(), ViewFaultNoticeActivity.class);
                intent.putExtra(ConfigManager.decode(new byte[]{}, 124), response);
                intent.putExtra(StringDecoder.decode(new byte[]{}, 44), miAppEntry);
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MiAntiSDK.getContext().startActivity(intent);
            }
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, e.getMessage());
        }
    }
}
