/*
 * Supplies the configuration the SDK reads through PatchConfigProvider. This covers string
 * preferences in a private SharedPreferences file, a base URL chosen by debug mode, an app key,
 * and a map of request parameters built from the app id, package name, channel and DeviceInfo
 * fields. Most methods first call PatchProxy with their own number. When the returned result's a
 * field is true, the method returns at once, handing back the b field where it returns a value,
 * and its own body is skipped. Each preference method looks up its file anew through the stored
 * context.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchConfigProvider;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.HashMap;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class AppInfoStore implements PatchConfigProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    public final String appId;

    public AppInfoStore(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    @Override
    public void removePref(String key) {
        if (PatchProxy.a(new Object[]{key}, this, changeQuickRedirect, false, 223, new Class[]{String.class}, Void.TYPE).a) {
            return;
        }
        // The preference file name is decoded on every call, and MODE_PRIVATE keeps the file
        // readable by this app alone.
        SharedPreferences.Editor edit = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 69), Context.MODE_PRIVATE).edit();
        edit.remove(key);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so no success result comes back to the caller.
        edit.apply();
    }

    @Override
    public String getPref(String key) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{key}, this, changeQuickRedirect, false, 224, new Class[]{String.class}, String.class);
        if (proxy.a) {
            return (String) proxy.b;
        }
        // Returns null when nothing is stored under the key.
        return context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 251), Context.MODE_PRIVATE).getString(key, null);
    }

    @Override
    public void putPref(String key, String value) {
        if (PatchProxy.a(new Object[]{key, value}, this, changeQuickRedirect, false, 222, new Class[]{String.class, String.class}, Void.TYPE).a) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(StringDecoder2.decode(new byte[]{}, 53), Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.apply();
    }

    @Override
    public String getBaseUrl() {
        PatchProxyResult proxy = PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 220, new Class[0], String.class);
        if (proxy.a) {
            return (String) proxy.b;
        }
        // Debug builds, as reported by DebugUtils, get a different decoded base URL from other
        // builds.
        if (DebugUtils.isDebug()) {
            return StringDecoder2.decode(new byte[]{}, 247);
        }
        return StringDecoder.decode(new byte[]{}, 15);
    }

    @Override
    public HashMap<String, String> getRequestParams() {
        PatchProxyResult proxy = PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 221, new Class[0], HashMap.class);
        if (proxy.a) {
            return (HashMap) proxy.b;
        }
        // The capacity of 8 matches the eight entries put below, and a new map is built on each
        // call.
        HashMap hashMap = new HashMap(8);
        hashMap.put(StringDecoder2.decode(new byte[]{}, 188), getAppKey());
        hashMap.put(StringDecoder.decode(new byte[]{}, 14), appId);
        hashMap.put(StringDecoder.decode(new byte[]{}, 132), context.getPackageName());
        hashMap.put(StringDecoder.decode(new byte[]{}, 118), DeviceInfo.getChannel(context));
        hashMap.put(StringDecoder2.decode(new byte[]{}, 163), DeviceInfo.sdkVersionTag);
        hashMap.put(StringDecoder2.decode(new byte[]{}, 42), DeviceInfo.installId);
        hashMap.put(StringDecoder.decode(new byte[]{}, 27), DeviceInfo.cachedValue);
        // SDK_INT is turned into a string by concatenation, so API level 30 becomes "30".
        hashMap.put(StringDecoder2.decode(new byte[]{}, 132), "" + Build.VERSION.SDK_INT);
        return hashMap;
    }

    @Override
    public String getAppKey() {
        return StringDecoder.decode(new byte[]{}, 47);
    }

    @Override
    public String getSessionToken() {
        // Always null, so callers get no session token from this store.
        return null;
    }
}
