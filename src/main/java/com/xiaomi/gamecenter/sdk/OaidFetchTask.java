/*
 * Fills the shared DeviceInfo.cachedValue with an identifier. It uses IdentifierManager.b(context)
 * when IdentifierManager.a() is true and falls back to OaidProvider when the value is still empty.
 * Every path leaves the field non-null: an empty result or any Throwable sets it to the empty
 * string.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.oaid.OaidProvider;
import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.crypto.codec.text.strings.StringDecoder;

public class OaidFetchTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;

    public OaidFetchTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 35, new Class[0], Void.TYPE).a) {
            return;
        }
        try {
            // When a() is false, a value already in cachedValue is kept, and the fallback runs
            // only if that value is empty.
            if (IdentifierManager.a()) {
                DeviceInfo.cachedValue = IdentifierManager.b(this.context);
            }
            Logger.e(StringDecoder.adLimit(new byte[]{}, 113), StringDecoder.adLimit(new byte[]{}, 196) + DeviceInfo.cachedValue);
            if (TextUtils.isEmpty(DeviceInfo.cachedValue)) {
                DeviceInfo.cachedValue = OaidProvider.getInstance().getOaid(this.context);
                Logger.e(StringDecoder.adLimit(new byte[]{}, 240), StringDecoder.adLimit(new byte[]{}, 31) + DeviceInfo.cachedValue);
            }
            // Turns a null left by either lookup into the empty string.
            if (TextUtils.isEmpty(DeviceInfo.cachedValue)) {
                DeviceInfo.cachedValue = "";
            }
        } catch (Throwable e) {
            DeviceInfo.cachedValue = "";
        }
    }
}
