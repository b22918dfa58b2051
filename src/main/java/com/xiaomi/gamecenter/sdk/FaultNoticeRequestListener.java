/*
 * Receives the outcome of the NoticeManager request that FaultNoticeTask makes when no fault
 * notice is shown, and only writes a debug log line in either case, adding the error text on
 * failure.
 */
package com.xiaomi.gamecenter.sdk;

import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.notice.RequestListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.crypto.codec.text.strings.ConfigManager;
import app.crypto.codec.text.strings.StringDecoder;

/**
 * 接收NoticeManager请求结果
 */
public class FaultNoticeRequestListener extends RequestListener {

    /**
     * Passed to PatchProxy.proxy at the top of each callback; when the returned result reports
     * isSupported, the callback returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final FaultNoticeTask task;

    public FaultNoticeRequestListener(FaultNoticeTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, StringDecoder.decode(new byte[]{}, 119));
    }

    @Override
    public void onFailure(String error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 213, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The error string is appended as is, so a null error still logs, as the text "null".
        Logger.d(MiCommplatform.TAG, ConfigManager.decode(new byte[]{}, 52) + error);
    }
}
