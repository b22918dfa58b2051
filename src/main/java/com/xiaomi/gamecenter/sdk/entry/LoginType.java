package com.xiaomi.gamecenter.sdk.entry;

/**
 * How a sign-in is asked for; the Game Center gets it by name.
 */
public enum LoginType {
    DEFAULT
}
