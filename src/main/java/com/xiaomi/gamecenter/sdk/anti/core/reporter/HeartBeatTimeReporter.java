package com.xiaomi.gamecenter.sdk.anti.core.reporter;

/**
 * The play-time heartbeat of the anti-addiction watch; off where the watch is off.
 */
public class HeartBeatTimeReporter {

    public static boolean reportEnabled = true;
}
