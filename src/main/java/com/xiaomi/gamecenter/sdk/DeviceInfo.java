/*
 * Collects identifiers and environment facts for the SDK and keeps them in public static fields.
 * init fills them in one pass, and the other static methods each answer one question about
 * packages, network or identity. Every method first hands its arguments to PatchProxy.proxy; when
 * the result is marked supported it returns that result instead of running its own body. The
 * install id and device UUID are random UUIDs kept in one private SharedPreferences file, so they
 * stay the same across launches until that file is cleared. Most identity fields start as empty
 * strings, and hashedId starts as null, until init has run.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.xiaomi.gamecenter.channel.v1reader.ChannelUtil;
import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.log.SocketTouch;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.utils.EncodeUtils;
import com.xiaomi.gamecenter.sdk.utils.MD5;
import com.xiaomi.gamecenter.sdk.utils.SdkVersionUtil;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class DeviceInfo {
    /**
     * Cache for getChannel; once it is non-empty it is returned without reading preferences or the
     * channel source again.
     */
    private static String channel;
    /**
     * Version code of the running app, set at the end of init; it stays 0 before then or when the
     * lookup fails.
     */
    public static int versionCode;
    /**
     * MD5 hex string that buildHashedId makes from installId; it stays null until init reaches
     * that step.
     */
    public static String hashedId;
    public static String sdkInstallId;
    public static String md5InstallId;
    public static String encodedInstallId;
    public static String deviceUuid;
    /**
     * Random UUID read or created by getInstallId; init computes each of the derived install id
     * fields below from it.
     */
    public static String installId;
    public static String encryptedInstallId;
    /**
     * init stores the network type label from getNetworkType here, not an id; it is an empty
     * string when there is no connection.
     */
    public static String installIdCache;
    public static String defaultValue;
    public static String hostPackageName;
    public static String sdkVersionTag;
    /**
     * init only reads this field: when it is empty, init schedules an OaidFetchTask on the
     * background executor.
     */
    public static String cachedValue;
    /**
     * Set by init from isSystemApp, which checks a fixed package rather than the caller's own.
     */
    public static boolean systemApp;
    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // These start as "" so that code reading them before init gets an empty string, not null.
        installId = "";
        encryptedInstallId = "";
        installIdCache = "";
        deviceUuid = "";
        sdkInstallId = "";
        md5InstallId = "";
        encodedInstallId = "";
        versionCode = 0;
        defaultValue = StringDecoder2.decode(new byte[]{}, 192);
        // Package whose version getHostVersionCode looks up.
        hostPackageName = StringDecoder.decodeString(new byte[]{}, 58);
    }

    /**
     * The class has only static members, so it is never instantiated.
     */
    private DeviceInfo() {
    }

    /**
     * Returns packageName's version code, or 0 when the package is not found. On Android P and
     * later the long version code is narrowed to int, so any code above Integer.MAX_VALUE loses
     * its high bits.
     */
    public static int getVersionCode(Context context, String packageName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 20, new Class[]{Context.class, String.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return info != null ? (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) info.getLongVersionCode() : info.versionCode) : 0;
    }

    /**
     * Every exception, including a missing package, becomes null, so callers must check for null.
     */
    public static PackageInfo getPackageInfo(Context ctx, String name, int flags) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, name, flags}, null, changeQuickRedirect, true, 28, new Class[]{Context.class, String.class, Integer.TYPE}, PackageInfo.class);
        if (proxyResult.isSupported) {
            return (PackageInfo) proxyResult.result;
        }
        try {
            return ctx.getPackageManager().getPackageInfo(name, flags);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Encrypts the id with SocketTouch and, when the encryption of "" is non-empty, appends a
     * separator and that value. It then returns the MD5 hex of the combined bytes. For id "abc" it
     * hashes encrypt("abc") + separator + encrypt(""). If encrypting the id throws, the raw id is
     * used; if the charset is unsupported, the result is null.
     */
    public static String buildHashedId(String devInstallId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{devInstallId}, null, changeQuickRedirect, true, 18, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            if (!TextUtils.isEmpty(devInstallId)) {
                devInstallId = SocketTouch.encrypt(devInstallId);
            }
        } catch (Exception ignored) {
        }
        // This runs outside the try block, so an exception here goes up to the caller; init
        // catches it. It runs even when the id is empty, and then only the suffix part, or nothing
        // at all, is hashed.
        String suffix = SocketTouch.encrypt("");
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(devInstallId)) {
            buffer.append(devInstallId);
        }

        if (!TextUtils.isEmpty(suffix)) {
            buffer.append(StringDecoder.decodeString(new byte[]{}, 59));
            buffer.append(suffix);
        }

        String hash = null;
        try {
            // The charset name comes from StringDecoder; an UnsupportedEncodingException leaves
            // hash null, and null is returned.
            hash = MD5.hexDigest(buffer.toString().getBytes(StringDecoder.decodeString(new byte[]{}, 3)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return hash;
    }

    /**
     * Order matters. The background task is scheduled first, then the version tag and network
     * label, then the install id and everything derived from it. systemApp and versionCode come
     * last and sit outside the try, so they are still set when any identity step throws. A throw
     * keeps the fields not yet reached at their old values.
     */
    public static void init(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 17, new Class[]{Context.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (TextUtils.isEmpty(cachedValue)) {
            // Runs off the calling thread, so init returns before this task finishes.
            AppExecutors.getInstance().backgroundExecutor().execute(new OaidFetchTask(context));
        }

        DeviceInfo.sdkVersionTag = SdkVersionUtil.getVersionTag();
        DeviceInfo.installIdCache = DeviceInfo.getNetworkType(context);
        try {
            installId = DeviceInfo.getInstallId(context);
            // The derived fields are computed only when an id exists; an empty id leaves them as
            // they were.
            if (!TextUtils.isEmpty(installId)) {
                hashedId = DeviceInfo.buildHashedId(installId);
                encryptedInstallId = DeviceInfo.encryptString(installId);
                // sdkInstallId and encryptedInstallId hold the same encrypted string.
                sdkInstallId = encryptedInstallId;
                md5InstallId = DeviceInfo.getMd5(installId);
                encodedInstallId = DeviceInfo.encodeString(installId);
                deviceUuid = DeviceInfo.getDeviceUuid(context);
            }
        } catch (Throwable ignored) {
        }

        systemApp = DeviceInfo.isSystemApp(context);
        versionCode = DeviceInfo.getVersionCode(context, context.getPackageName());
    }

    public static int getHostVersionCode(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 19, new Class[]{Context.class}, int.class);
        // The proxy check is inverted here, but the behaviour matches the other methods: 0 when
        // the host package is missing.
        if (!proxyResult.isSupported) {
            return DeviceInfo.getVersionCode(context, hostPackageName);
        }
        return (Integer) proxyResult.result;
    }

    public static String getVersionName(Context context, String packageName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 27, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Flags 0 is enough because only versionName is read; a missing package gives null.
        PackageInfo info = DeviceInfo.getPackageInfo(context, packageName, 0);
        if (info != null) {
            return info.versionName;
        }

        return null;
    }

    public static String getMd5(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 22, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        return MD5.getMd5(value);
    }

    public static String getAppVersionName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        return DeviceInfo.getVersionName(context, context.getPackageName());
    }

    /**
     * Reads the value under name from a private preferences file. If it is missing or empty, the
     * method creates a random UUID and saves it with apply. apply updates memory at once and
     * writes to disk later, so later calls in the same process see the same UUID.
     */
    private static String getOrCreateUuid(Context context, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 32, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decodeString(new byte[]{}, 207), Context.MODE_PRIVATE);
        String uuid = preferences.getString(name, null);
        if (TextUtils.isEmpty(uuid)) {
            // The value is in the standard 36-character UUID form, for example 8-4-4-4-12 hex
            // digits joined by dashes.
            uuid = String.valueOf(UUID.randomUUID());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(name, uuid);
            editor.apply();
        }

        return uuid;
    }

    public static String encodeString(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 23, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        return EncodeUtils.encode(value);
    }

    private static String encryptString(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 21, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // The encrypted value is what init stores in both encryptedInstallId and sdkInstallId.
        return SocketTouch.encrypt(value);
    }

    /**
     * Checks FLAG_SYSTEM on a fixed package named by a StringDecoder2 string, not on context's own
     * package; it returns false when that package is absent.
     */
    public static boolean isSystemApp(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 29, new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        PackageManager manager = context.getPackageManager();
        boolean isSystem = false;
        try {
            // ApplicationInfo.FLAG_SYSTEM
            if ((manager.getPackageInfo(StringDecoder2.decode(new byte[]{}, 138), 0).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                isSystem = true;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return isSystem;
    }

    /**
     * Looks for the channel first in the in-memory cache, then in ChannelPreference, then through
     * ChannelUtil.readChannelId, and writes what it read back to preferences. An empty result
     * becomes a fixed default string that is cached in memory only.
     */
    public static String getChannel(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 33, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (TextUtils.isEmpty(channel)) {
            channel = ChannelPreference.getString(context, StringDecoder.decodeString(new byte[]{}, 53));
            if (TextUtils.isEmpty(channel)) {
                String channelId = ChannelUtil.readChannelId(context);
                // The write happens even when channelId is empty, so a new process with an empty
                // value in preferences reads the channel source again.
                ChannelPreference.putString(context, StringDecoder.decodeString(new byte[]{}, 61), channelId);
                channel = channelId;
                if (TextUtils.isEmpty(channelId)) {
                    channel = StringDecoder2.decode(new byte[]{}, 58);
                }
            }
        }

        return channel;
    }

    /**
     * Maps the active connection to a label. It returns an empty string when there is no network,
     * the network is not connected, or it is neither wifi nor mobile. Mobile subtypes are grouped
     * into three labels: GPRS to IDEN, UMTS to HSPAP, and LTE. Any other subtype returns its
     * subtype name, which is replaced by a fixed label when it matches one of three names,
     * ignoring case.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo networkInfo;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 34, new Class[]{Context.class}, String.class);
        if (!proxyResult.isSupported) {
            String fallback = "";
            networkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder.decodeString(new byte[]{}, 19))).getActiveNetworkInfo();
            if (networkInfo == null) {
                return fallback;
            }

            if (!networkInfo.isConnected()) {
                return fallback;
            }

            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return StringDecoder.decodeString(new byte[]{}, 147);
            }

            if (networkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
                return fallback;
            }

            String subtypeName = networkInfo.getSubtypeName();
            // Logs the subtype name at error level on every mobile lookup.
            Logger.e(StringDecoder.decodeString(new byte[]{}, 182), StringDecoder2.decode(new byte[]{}, 240) + subtypeName);
            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN: {
                    return StringDecoder2.decode(new byte[]{}, 159);
                }
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP: {
                    return StringDecoder2.decode(new byte[]{}, 60);
                }
                case TelephonyManager.NETWORK_TYPE_LTE: {
                    return StringDecoder.decodeString(new byte[]{}, 223);
                }
                default: {
                    // Only subtypes outside the cases above reach this point; for example, a
                    // subtype name matching one of the three names is reported as the single
                    // shared label.
                    if (subtypeName.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 119)) || subtypeName.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 38)) || subtypeName.equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 128))) {
                        subtypeName = StringDecoder.decodeString(new byte[]{}, 88);
                    }

                    return subtypeName;
                }
            }
        }

        return (String) proxyResult.result;
    }

    /**
     * Returns "" rather than null when the app's own package cannot be found.
     */
    private static String getPackageVersionName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24, new Class[]{Context.class}, String.class);
        if (!proxyResult.isSupported) {
            PackageManager manager = context.getPackageManager();
            try {
                return manager.getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }

        return (String) proxyResult.result;
    }

    private static int getPackageVersionCode(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 25, new Class[]{Context.class}, int.class);
        if (!proxyResult.isSupported) {
            PackageManager manager = context.getPackageManager();
            try {
                // Reads the int versionCode directly on every API level, unlike getVersionCode,
                // which switches to the long code on P and later.
                return manager.getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                return 0;
            }
        }

        return (Integer) proxyResult.result;
    }

    private static String getDeviceUuid(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 30, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Uses a different preferences key from getInstallId, so the device UUID and the install
        // id are two separate random UUIDs.
        return DeviceInfo.getOrCreateUuid(context, StringDecoder2.decode(new byte[]{}, 240));
    }

    private static String getInstallId(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 31, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        return DeviceInfo.getOrCreateUuid(context, StringDecoder.decodeString(new byte[]{}, 163));
    }

    /**
     * Ignores context and returns a constant string.
     */
    private static String getFallbackValue(Context context) {
        return StringDecoder2.decode(new byte[]{}, 250);
    }
}
