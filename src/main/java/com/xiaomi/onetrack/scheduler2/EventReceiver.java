/*
 * Hands each received Intent to an IntentActionTask queued on the engine's single background
 * worker, so onReceive returns at once.
 */
package com.xiaomi.onetrack.scheduler2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.AsyncExecutor;

public class EventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AsyncExecutor.execute(new IntentActionTask(this, intent));
    }
}
