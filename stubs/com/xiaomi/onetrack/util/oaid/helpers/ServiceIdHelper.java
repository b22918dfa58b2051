/*
 * Stand-in for the client of the device makers' own OAID services, the last source OaidProvider asks. Those services
 * belong to the device, and the code names none of them: like a device that offers none, it finds no id ("").
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

public class ServiceIdHelper {

    public String getOaid(Context context) {
        return "";
    }
}
