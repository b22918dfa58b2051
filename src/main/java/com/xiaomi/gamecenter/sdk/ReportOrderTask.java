/*
 * Records a tracking event with num 10000 and then sends the order report through ReqReportOrder.
 * It reads the application and app info held statically on MiCommplatform.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.milink.ReqReportOrder;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import app.crypto.codec.text.strings.StringDecoder2;

public class ReportOrderTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform platform;
    public final MiReportOrder order;

    public ReportOrderTask(MiCommplatform platform, MiReportOrder order) {
        this.platform = platform;
        this.order = order;
    }

    @Override
    public void run() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 193, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Every Throwable, Errors included, is caught and dropped, so a failed report is neither
        // logged, retried nor allowed to end the thread running this task.
        try {
            final OneTrackNumBean eventBean = new OneTrackNumBean.Builder()
                    .num(10000)
                    .eventType(StringDecoder2.decode(new byte[]{}, 39))
                    .build();
            // Tracking comes first in the same try block, so if trackNum throws, the order report
            // is skipped.
            DataCollectFactory.getInstance().trackNum(eventBean);
            // Uses the static sApplication and appInfo rather than the platform field passed to
            // the constructor.
            ReqReportOrder.report(MiCommplatform.sApplication, order, MiCommplatform.appInfo);
        } catch (Throwable e) {
        }
    }
}
