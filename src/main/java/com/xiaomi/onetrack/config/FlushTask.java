package com.xiaomi.onetrack.config;

import app.logging.Logger2;

import java.util.ArrayList;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

/**
 * Runnable that carries a ConfigManager and an untyped list and, when run, logs the list if
 * debugging is on, then passes both to ConfigManager.flushEntries.
 */
public class FlushTask implements Runnable {
    public final ArrayList items;
    public final ConfigManager manager;

    public FlushTask(ConfigManager configManager, ArrayList eventList) {
        this.manager = configManager;
        this.items = eventList;
    }

    @Override
    public void run() {
        // The check avoids building the concatenated string, including the list's toString, when
        // debug logging is off.
        if (Logger2.debugEnabled) {
            Logger2.debug(StringDecoder.adLimit(new byte[]{}, 163),
                    StringDecoder2.decryptString(new byte[]{}, 215) + this.items);
        }
        ConfigManager.flushEntries(this.manager, this.items);
    }
}
