/*
 * Shows a short toast in the init task's context with a decoded message; SdkInitTask posts it to
 * the main handler when the init response code is 1549.
 */
package com.xiaomi.gamecenter.sdk;

import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.crypto.codec.text.strings.StringDecoder2;

public class InitFailToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final SdkInitTask task;

    public InitFailToastTask(SdkInitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // If the patch proxy reports the call supported, no toast is shown.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 190, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Toast.makeText(task.context, StringDecoder2.decode(new byte[]{}, 151)
                , Toast.LENGTH_SHORT).show();
    }
}
