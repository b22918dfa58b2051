package com.xiaomi.gamecenter.sdk.utils;

import app.device.rom.RomDetector;

/**
 * The phone's system: the maker's own (the one this build is for) or another.
 */
public class OSUtils {

    public enum ROM {
        PRIMARY, OTHER
    }

    public static ROM getRom() {
        return RomDetector.isPrimaryRom() ? ROM.PRIMARY : ROM.OTHER;
    }
}
