package com.xiaomi.gamecenter.channel.signing;

/**
 * A pair of values read from an APK: a buffer and the file offset it was read at.
 */
public class ChannelRecord {

    private final Object first;
    private final Object second;

    private ChannelRecord(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public static ChannelRecord of(Object first, Object second) {
        return new ChannelRecord(first, second);
    }

    public Object getFirst() {
        return first;
    }

    public Object getSecond() {
        return second;
    }
}
