/*
 * Receives the SDK's init-process callbacks. The splash-end callback does nothing, and
 * finishInitProcess writes one debug log line with a decoded tag and message unless the PatchProxy
 * check returns early. Both the list and the error code are left unread.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class InitProgressListener implements OnInitProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiOauthProvider provider;

    public InitProgressListener(MiOauthProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onMiSplashEnd() {
    }

    @Override
    public void finishInitProcess(List<String> list, int errorCode) {
        // When the proxy result's a field is true, the method returns before logging.
        if (PatchProxy.a(new Object[]{list, errorCode}, this, changeQuickRedirect, false, 240, new Class[]{List.class, Integer.TYPE}, Void.TYPE).a) {
            return;
        }
        String tag = StringDecoder.decode(new byte[]{}, 32);
        Log.d(tag, StringDecoder2.decode(new byte[]{}, 83));
    }
}
