/*
 * Stand-in for the phone makers' OAID services, which this machine does not have: it finds none and gives no id.
 * (The OneTrack part's com.xiaomi.onetrack.util.oaid.OaidProvider does the same job; OaidFetchTask is pointed there
 * once that part is in the build.)
 */
package com.xiaomi.gamecenter.sdk.jar.oaid;

import android.content.Context;

public class OaidUtil {

    private static final OaidUtil instance = new OaidUtil();

    public static OaidUtil getInstance() {
        return instance;
    }

    public String getOaid(Context context) {
        return "";
    }
}
