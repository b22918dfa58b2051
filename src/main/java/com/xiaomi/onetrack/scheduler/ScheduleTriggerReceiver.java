/*
 * Broadcast receiver that forwards every broadcast as empty message 10 to its ReportScheduler's
 * handler, moving the work onto that handler's thread.
 */
package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScheduleTriggerReceiver extends BroadcastReceiver {
    public final ReportScheduler scheduler;

    public ScheduleTriggerReceiver(ReportScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ReportScheduler.getHandler(scheduler).sendEmptyMessage(10);
    }
}
