package com.xiaomi.gamecenter.sdk.anti;

/**
 * The anti-addiction switches: the watch over the player's play is on unless the Mi server turns it off.
 */
public class MiAntiConstants {

    public static boolean antiEnabled = true;
}
