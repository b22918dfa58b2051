package com.xiaomi.onetrack.scheduler2;

import com.xiaomi.onetrack.config.CloudConfigManager;

/** On the first start of the upload checks, the upload timing is fetched if it is stale. */
public class NetworkStartTask implements Runnable {
    public final NetworkCheckHandler handler;

    public NetworkStartTask(NetworkCheckHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (NetworkCheckHandler.getStarted(handler).compareAndSet(false, true)) {
            CloudConfigManager.fetchIfNeeded();
        }
    }
}
