/*
 * Part of the stand-in for the Mi ad mediation SDK (an ad service that cannot be had here): its time units, in ms.
 */
package com.xiaomi.ad.mediation.sdk;

public class Durations {

    public static final int UNIT = 1000;
    public static final int DEFAULT = 5 * UNIT;
}
