/*
 * Answers the anti-addiction ID check synchronously. verify starts VerifyID with a
 * VerifyIdCallback and blocks the calling thread until that callback counts the latch down. It
 * then returns the value the callback wrote into a shared one-element array.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.anti.AppAntiStateChangeListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import java.util.concurrent.CountDownLatch;

import app.crypto.codec.text.strings.StringDecoder2;

public class VerifyIdAntiListener implements AppAntiStateChangeListener.IdVerifier {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform platform;

    public VerifyIdAntiListener(MiCommplatform platform) {
        this.platform = platform;
    }

    @Override
    public boolean verify() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 194, new Class[]{}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // A one-element array lets VerifyIdCallback write the outcome back, since a captured local
        // cannot be reassigned. The result stays false unless the callback sets it.
        final boolean[] result = new boolean[]{false};
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // blocks until the verification callback releases the latch
        VerifyID.start(MiCommplatform.getApplicationContext(), StringDecoder2.decode(new byte[]{}, 63), 404, new VerifyIdCallback(this, result, countDownLatch));
        try {
            // The wait has no timeout, so the caller stays blocked until the latch is released. On
            // interruption the catch swallows the exception and returns the current value, which
            // is false unless already set.
            countDownLatch.await();
        } catch (InterruptedException e) {
        }
        return result[0];
    }
}
