package com.deviceinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import app.app.channel.ChannelInfo;
import app.asset.crypto.ChannelReader;
import app.sdk.core.env.agreement.AgreementNavigator;

/**
 * The device and app facts that the SDK puts into its requests and page links, read from the application that
 * AgreementNavigator holds.
 */
public class DeviceInfo {

    private static Context context() {
        return AgreementNavigator.getInstance().getContext();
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

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // The game's project id from the manifest (the prjid that AppInfoUtil hands to the game)
    public static String getAppKey() {
        return ChannelReader.getChannelFromManifest(context());
    }

    // Placeholder for the analytics-hub part's member: the stored count that switches the ad SDK's debug mode (1)
    public static int getStoredCount() {
        return 0;
    }
}
