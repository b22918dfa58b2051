/*
 * Click handler for ExitConfirmDialog's positive button. It launches a MiFloatUtils target on the
 * owner's activity, reports code 10001 to the static MiCommplatform.sOnExitListner, and then
 * dismisses the dialog.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.DialogInterface;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatUtils;

import app.crypto.codec.text.strings.StringDecoder2;

public class ExitConfirmListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ExitConfirmDialog owner;

    public ExitConfirmListener(ExitConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 217, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        MiFloatUtils.launch(this.owner.activity, StringDecoder2.decode(new byte[]{}, 23), "");
        // The static listener must be assigned before the button is pressed. If it is null, this
        // line throws and dismiss is never reached.
        MiCommplatform.sOnExitListner.onExit(10001);
        dialog.dismiss();
    }
}
