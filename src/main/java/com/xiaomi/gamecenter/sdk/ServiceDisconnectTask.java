/*
 * Disconnects the shared SDKConnection while holding MiCommplatform.serviceLock, and logs before
 * and after the call.
 */
package com.xiaomi.gamecenter.sdk;

import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.crypto.codec.text.strings.StringDecoder;

public class ServiceDisconnectTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform platform;

    public ServiceDisconnectTask(MiCommplatform platform) {
        this.platform = platform;
    }

    @Override
    public void run() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 191, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
         // Holding serviceLock makes this disconnect wait for, and exclude, any other code that
         // synchronizes on the same lock.
         synchronized (MiCommplatform.serviceLock) {
         Logger.e(MiCommplatform.TAG, StringDecoder.decode(new byte[]{}, 246));
         SDKConnection.getInstance().disconnect();
         Logger.e(MiCommplatform.TAG, StringDecoder.decode(new byte[]{}, 253));
        }
    }
}
