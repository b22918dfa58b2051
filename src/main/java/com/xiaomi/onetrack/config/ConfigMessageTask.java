package com.xiaomi.onetrack.config;

/** Fetches an event's config that DelayedSendTask scheduled, then lets it be scheduled again. */
public class ConfigMessageTask implements Runnable {
    public final ConfigFetcher.ConfigHandler handler;
    public final String event;

    public ConfigMessageTask(ConfigFetcher.ConfigHandler handler, String event) {
        this.handler = handler;
        this.event = event;
    }

    @Override
    public void run() {
        ConfigFetcher.fetchConfig(event);
        ConfigFetcher.getConfigStates().remove(event);
    }
}
