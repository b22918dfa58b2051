/*
 * Shows a fixed short toast on the stored activity when run. Creating a Toast needs a thread with
 * a Looper, so this should be run on the main thread, for example posted through a Handler or
 * runOnUiThread.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.crypto.codec.text.strings.StringDecoder;

public class ToastRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;

    public ToastRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 313, new Class[0], void.class).a) {
            return;
        }
        Toast.makeText(this.activity, StringDecoder.decode(new byte[]{}, 131), Toast.LENGTH_SHORT).show();
    }
}
