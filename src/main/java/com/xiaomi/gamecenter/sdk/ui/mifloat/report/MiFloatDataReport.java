/*
 * Each public method sends one page-view event with page name "mifloat" and its own event name
 * through the statistics collector.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;

/**
 * The float ball's statistics: the ball and its menu shown.
 */
public class MiFloatDataReport {

    public static void reportShow() {
        report("show");
    }

    public static void reportMenuShow() {
        report("menu_show");
    }

    private static void report(String event) {
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                .curpageName("mifloat").curpageEventName(event).build());
    }
}
