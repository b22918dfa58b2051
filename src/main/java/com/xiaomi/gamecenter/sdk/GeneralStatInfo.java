package com.xiaomi.gamecenter.sdk;

/**
 * Facts that go into every statistics event: the signed-in player's community id.
 */
public class GeneralStatInfo {

    private static long fuid;

    public static void setFuid(long id) {
        fuid = id;
    }
}
