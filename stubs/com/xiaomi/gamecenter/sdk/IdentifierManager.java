/*
 * Stand-in for the device's own id provider (a service of the phone's system), which this machine does not have: it
 * says so (a() is false) and gives no id.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

public class IdentifierManager {

    // whether the device serves its ids
    public static boolean a() {
        return false;
    }

    // the device's advertising id (OAID)
    public static String b(Context context) {
        return "";
    }
}
