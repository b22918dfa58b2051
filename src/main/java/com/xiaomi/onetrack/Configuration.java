/*
 * Holds the fixed settings the analytics engine is created with; OneTrack.createInstance passes
 * the app id to AppContext.init, each queued event carries it, and the whole configuration goes to
 * the envelope builder.
 */
package com.xiaomi.onetrack;

/** What the app tells the analytics engine about itself: the ids and channel its events carry. */
public class Configuration {

    private final String appId;
    private final String adEventAppId;
    private final String channel;
    private final String pluginId;
    private final boolean international;

    public Configuration(String appId, String adEventAppId, String channel, String pluginId, boolean international) {
        this.appId = appId;
        this.adEventAppId = adEventAppId;
        this.channel = channel;
        this.pluginId = pluginId;
        this.international = international;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdEventAppId() {
        return adEventAppId;
    }

    public String getChannel() {
        return channel;
    }

    public String getPluginId() {
        return pluginId;
    }

    public boolean isInternational() {
        return international;
    }

    /**
     * Mode has only APP, so every configuration reports the app mode.
     */
    public OneTrack.Mode getMode() {
        return OneTrack.Mode.APP;
    }
}
