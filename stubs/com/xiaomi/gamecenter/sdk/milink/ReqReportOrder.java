/*
 * Stand-in for the Mi server that takes the game's delivery reports, which cannot be had: it logs each report it is
 * sent (tag "ReqReportOrder") and answers nothing, as the server does not.
 */
package com.xiaomi.gamecenter.sdk.milink;

import android.app.Application;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

public class ReqReportOrder {

    public static void report(Application application, MiReportOrder order, MiAppInfo appInfo) {
        Log.i("ReqReportOrder", "app " + appInfo.getAppId() + " order " + order.getCpOrderId() + " delivered "
                + order.isDelivery() + " " + order.getErrMsg());
    }
}
