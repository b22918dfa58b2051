/*
 * Runnable that fetches the config of one named event through ConfigFetcher when run.
 */
package com.xiaomi.onetrack.config;

public class FetchConfigTask implements Runnable {
    public final String event;

    public FetchConfigTask(String event) {
        this.event = event;
    }

    @Override
    public void run() {
        ConfigFetcher.fetchConfig(event);
    }
}
