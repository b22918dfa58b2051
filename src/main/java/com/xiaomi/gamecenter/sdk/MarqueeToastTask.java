/*
 * Shows a long toast whose text is a string resource found through the owner's context.
 * MiFloatMessageCallback.onTip posts this task to the main handler.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.widget.Toast;

import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.UiUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import app.crypto.codec.text.strings.StringDecoder2;

/**
 * 在主线程显示提示
 */
public class MarqueeToastTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the context used both to look up the string id and to show the toast.
     */
    public final MiFloatMessageCallback owner;

    public MarqueeToastTask(MiFloatMessageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 187, new Class[0], Void.TYPE).a) {
            return;
        }
        // Any exception is logged rather than thrown, so a failed lookup or toast never escapes
        // run on the handler's thread.
        try {
            Context context = owner.context;
            UiUtils.showToast(context, ResourceUtils.getStringId(context,
                            StringDecoder2.decode(new byte[]{}, 3))
                    , Toast.LENGTH_LONG);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }
}
