/*
 * Part of the stand-in for the Mi ad mediation SDK (an ad service that cannot be had here): a key of its settings.
 */
package com.xiaomi.ad.mediation.sdk;

public class ConfigKey {

    public final String name;

    public ConfigKey(String name) {
        this.name = name;
    }
}
