/*
 * Logs at error level each time a watched view in MiVerifyActivity gains focus, and ignores focus
 * loss. The message is a fixed prefix followed by the view's string form.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.view.View;

import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class VerifyFocusListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiVerifyActivity activity;

    public VerifyFocusListener(MiVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // The boolean is boxed as a Byte, 1 for true and 0 for false, because the patch proxy
        // takes its arguments as an Object array.
        if (PatchProxy.a(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1043,
                new Class[]{View.class, boolean.class}, Void.TYPE).a) {
            return;
        }
        if (hasFocus) {
            Logger.e(StringDecoder2.decryptString(new byte[]{}, 218), StringDecoder.decryptString(new byte[]{}, 245) + v);
        }
    }
}
