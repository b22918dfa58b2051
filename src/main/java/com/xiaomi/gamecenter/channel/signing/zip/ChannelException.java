package com.xiaomi.gamecenter.channel.signing.zip;

/**
 * An APK whose ZIP layout the channel writer cannot handle.
 */
public class ChannelException extends Exception {

    public ChannelException(String message) {
        super(message);
    }
}
