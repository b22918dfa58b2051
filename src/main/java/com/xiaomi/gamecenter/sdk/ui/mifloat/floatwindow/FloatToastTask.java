/*
 * Runnable that shows a long-duration toast with a decoded message, using the context held by the
 * given manager.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.crypto.codec.text.strings.StringDecoder;

/**
 * 弹出提示toast任务
 */
public class FloatToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public FloatToastTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Toast.makeText requires a thread with a prepared Looper, so the task has to be run on
        // one, such as the main thread.
        Toast.makeText(MiFloatManager.getContext(manager), StringDecoder.decode(new byte[0], 23),
                Toast.LENGTH_LONG).show();
    }
}
