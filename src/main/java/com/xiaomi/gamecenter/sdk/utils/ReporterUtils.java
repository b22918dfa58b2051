package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

/**
 * Reports a numbered step of the SDK (2027: a minor's play is limited) to the statistics.
 */
public class ReporterUtils {

    private static final ReporterUtils instance = new ReporterUtils();

    public static ReporterUtils getInstance() {
        return instance;
    }

    public void report(int num) {
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(num).build());
    }
}
