/*
 * Click handler that turns the shake feature off. It writes false under a boolean key in a private
 * preferences file, unregisters the manager's shake listener from the stored sensor manager,
 * closes the dialog, and then notifies the optional callback.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.crypto.codec.text.strings.StringDecoder;

/**
 * 不开启摇一摇：保存设置并注销传感器监听
 */
public class DisableFloatClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final Dialog dialog;
    public final MiFloatManager.DialogCallback callback;

    public DisableFloatClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.DialogCallback callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // When the patch proxy reports the call as supported, the patched path has handled the
        // click and none of the steps below run.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1251, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences preferences = MiFloatManager.getContext(manager).getSharedPreferences(StringDecoder.decode(new byte[0], 194), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(StringDecoder.decode(new byte[0], 232), false);
        // apply() stores the value without blocking the click thread on the disk write.
        editor.apply();
        MiFloatManager.getSensorManager(manager).unregisterListener(MiFloatManager.getShakeListener(manager));
        dialog.dismiss();
        if (callback != null) {
            callback.onDialogClosed();
        }
    }
}
