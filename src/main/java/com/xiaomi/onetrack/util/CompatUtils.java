package com.xiaomi.onetrack.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.network.NetworkUtils;

import java.util.Locale;

/** The engine's view of the system it runs on, and the gate of its requests. */
public class CompatUtils {

    // The ROM region of its home market; any other is an international ROM
    private static final String HOME_REGION = "CN";

    /** The engine's requests stay blocked until the app has started it, after the user's consent. */
    public static boolean isBlocked(String tag) {
        return OneTrack.getInstance() == null;
    }

    public static boolean check(String tag) {
        return isBlocked(tag);
    }

    public static boolean shouldSkip(String tag) {
        return isBlocked(tag);
    }

    public static boolean isUploadDisabled(String tag) {
        return isBlocked(tag);
    }

    /** Whether the device runs the vendor's own ROM, which has a ROM version. */
    public static boolean isMiui() {
        return !TextUtils.isEmpty(DeviceUtil.getRomVersion());
    }

    /** The vendor's ROM offers its own identifier provider (DeviceUtil.getContentProviderId). */
    public static boolean isCompatible() {
        return isMiui();
    }

    public static boolean getInternationalRom() {
        return isMiui() && !TextUtils.isEmpty(getRegion()) && !HOME_REGION.equalsIgnoreCase(getRegion());
    }

    public static boolean isGlobalBuild() {
        return getInternationalRom();
    }

    public static String getRegion() {
        String region = DeviceUtil.getRomRegion();
        return region != null ? region : "";
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return DeviceUtil.getModel();
    }

    public static String getDeviceModel() {
        return DeviceUtil.getModel();
    }

    public static String getCarrier() {
        TelephonyManager telephony = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null ? telephony.getNetworkOperatorName() : "";
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getNetworkType() {
        return NetworkUtils.getNetworkType(AppContext.getContext()).toString();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getRomVersion() {
        return DeviceUtil.getRomVersion();
    }

    public static String getScreenInfo() {
        return DeviceUtil.getScreenResolution(AppContext.getContext());
    }
}
