/*
 * A Runnable that builds and shows an alert dialog on the given activity, with a title, a message
 * and one positive button. Pressing the button passes control to ExitConfirmListener, which holds
 * this object so it can reach the activity. run shows the dialog directly, so it must run on a
 * thread that can show UI.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class ExitConfirmDialog implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final MiCommplatform platform;

    public ExitConfirmDialog(MiCommplatform platform, Activity activity) {
        this.platform = platform;
        this.activity = activity;
    }

    @Override
    public void run() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 216, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(StringDecoder2.decode(new byte[]{}, 103));
        builder.setMessage(StringDecoder.decodeString(new byte[]{}, 53));
        // No negative button or cancel listener is set, so the listener runs only when this button
        // is pressed.
        builder.setPositiveButton(StringDecoder.decodeString(new byte[]{}, 98), new ExitConfirmListener(this));
        builder.create().show();
    }
}
