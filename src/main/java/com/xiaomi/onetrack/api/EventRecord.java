/*
 * Immutable value holding one event's name with the app id, channel, account and timestamp it is
 * reported under, set once through the constructor and read back by getters.
 */
package com.xiaomi.onetrack.api;

/** An event with its own app id, channel, account and time (EventInfo.buildEventJson builds its envelope). */
public class EventRecord {

    private final String eventName;
    private final String accountId;
    private final String accountType;
    private final String appId;
    private final String channel;
    private final long eventTime;

    /**
     * Arguments are stored unchecked, so nulls pass through; the account id comes before the
     * account type, and the app id before the channel, so callers must keep that order.
     */
    public EventRecord(String eventName, String accountId, String accountType, String appId, String channel,
                       long eventTime) {
        this.eventName = eventName;
        this.accountId = accountId;
        this.accountType = accountType;
        this.appId = appId;
        this.channel = channel;
        this.eventTime = eventTime;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public long getEventTime() {
        return eventTime;
    }
}
