/*
 * On every broadcast, queues a CheckStarter on the engine's single background worker, so the
 * network check runs off the main thread, after earlier engine tasks.
 */
package com.xiaomi.onetrack.scheduler2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.AsyncExecutor;

public class ConnectivityReceiver extends BroadcastReceiver {
    public final NetworkCheckHandler handler;

    public ConnectivityReceiver(NetworkCheckHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AsyncExecutor.execute(new CheckStarter(this));
    }
}
