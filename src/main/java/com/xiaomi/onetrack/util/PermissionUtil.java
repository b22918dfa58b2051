package com.xiaomi.onetrack.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** The phone ids (IMEI, MEID, IMSI, serial) need the phone-state permission. */
public class PermissionUtil {

    public static boolean isPhoneStateAllowed(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isImeiAllowed(Context context) {
        return isPhoneStateAllowed(context);
    }
}
