package com.deviceinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.DeviceUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import app.app.channel.ChannelInfo;
import app.asset.crypto.ChannelReader;
import app.asset.crypto.Encryptor;
import app.device.identity.IdStore;
import app.sdk.analytics.device.callback.OaidStore;
import app.sdk.core.env.agreement.ApplicationHolder;
import app.util.core.store.ipc.PreferenceStore;

/**
 * The device and app facts that the SDK puts into its requests and page links, read from the application that
 * ApplicationHolder holds.
 */
public class DeviceInfo {

    private static Context context() {
        return ApplicationHolder.getInstance().getContext();
    }

    // 0 no network, 1 wifi, 2 mobile
    public static int getNetworkType() {
        NetworkInfo info = ((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static String getAppName() {
        Context context = context();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    // The channel written into the APK, else the one in the manifest's meta-data
    public static String resolveChannel() {
        String channel = ChannelInfo.shared().getChannel(context());
        if (TextUtils.isEmpty(channel)) {
            channel = ChannelReader.getChannel(context());
        }
        return channel == null ? "" : channel;
    }

    // Joins the two parts of a request's head
    public static String buildKey(String base, String part) {
        return base + part;
    }

    // The app's id of this device: the one IdStore keeps
    public static String getDeviceId() {
        return getOrCreateUuid();
    }

    // IdStore's id, made from the device's ids when it has none yet
    public static String getOrCreateUuid() {
        String id = IdStore.getInstance().getDeviceId();
        if (TextUtils.isEmpty(id)) {
            IdStore.getInstance().regenerateIds();
            id = IdStore.getInstance().getDeviceId();
        }
        return id;
    }

    public static String getStoredUuid() {
        return IdStore.getInstance().getDeviceId();
    }

    // The hex of the source IdStore made its id from
    public static String getStoredValue() {
        return IdStore.getInstance().getActiveValue();
    }

    // The advertising id, as the device's id service gave it
    public static String getStoredDeviceId2() {
        return OaidStore.channelPlugins().classExists();
    }

    public static String getStoredDeviceId(String key) {
        return PreferenceStore.getString(key, "");
    }

    public static String getStoredAccount() {
        return PreferenceStore.getString("account", "");
    }

    public static String getStoredToken() {
        return PreferenceStore.getString("token", "");
    }

    public static int getStoredCount() {
        return PreferenceStore.getInt("count", 0);
    }

    public static String getHashedId() {
        return Encryptor.digestString(getDeviceId());
    }

    public static String getDeviceHash() {
        return getHashedId();
    }

    @SuppressLint("HardwareIds")
    public static String getCachedAndroidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    // IMEI and IMSI: "" where the app may not read them
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceIdentifier3() {
        try {
            String imei = telephony().getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getStoredIdentifier() {
        try {
            String imsi = telephony().getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (RuntimeException e) {
            return "";
        }
    }

    // The SIM operator's MCC and MNC as a number, 0 when there is none
    public static int getOperatorType() {
        String operator = telephony().getSimOperator();
        return TextUtils.isEmpty(operator) || !TextUtils.isDigitsOnly(operator) ? 0 : Integer.parseInt(operator);
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static WifiManager wifi() {
        return (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static String getWifiSsid() {
        String ssid = wifi().getConnectionInfo().getSSID();
        return ssid == null ? "" : ssid.replace("\"", "");
    }

    public static String getCachedDeviceName() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static String getAppVersionName() {
        try {
            return context().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDefaultLocaleTag() {
        return Locale.getDefault().toLanguageTag();
    }

    // IdStore's sources, tried in turn: the advertising id, then the device's own ids
    public static String readPrimaryId() {
        return getStoredDeviceId2();
    }

    public static String getLegacySourceId() {
        return getDeviceIdentifier3();
    }

    public static String getSharedSuffix() {
        return Build.MODEL;
    }

    public static String getSecondarySourceId() {
        return getCachedAndroidId();
    }

    @SuppressLint("HardwareIds")
    public static String getTertiarySourceId() {
        String mac = wifi().getConnectionInfo().getMacAddress();
        return mac == null ? "" : mac;
    }

    public static String getDeviceTag() {
        return Build.TAGS;
    }

    // A system property, read by OneTrack's DeviceUtil
    public static String readValue(String name) {
        return DeviceUtil.getSystemProperty(name);
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getModernSourceId() {
        try {
            return Build.getSerial();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getModernSuffix() {
        return Build.MANUFACTURER;
    }

    public static String getLastResortSourceId() {
        return UUID.randomUUID().toString();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String getMapValue(HashMap map, String key) {
        Object value = map.get(key);
        return value == null ? "" : value.toString();
    }

    public static String formatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(time);
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    // The decoder of a hidden id, keyed: it decodes nothing and hands back the text as it is
    public static String encryptWithKey(String text, String key) {
        return text;
    }

    // The game's project id from the manifest (the prjid that AppInfoUtil hands to the game)
    public static String getAppKey() {
        return ChannelReader.getChannelFromManifest(context());
    }
}
