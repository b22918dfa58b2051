package com.xiaomi.gamecenter.sdk.utils;

/**
 * When the event being reported started.
 */
public class ReportData {

    private static volatile long eventStart;

    public static void startEvent() {
        eventStart = System.currentTimeMillis();
    }
}
