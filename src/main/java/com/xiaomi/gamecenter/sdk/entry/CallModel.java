package com.xiaomi.gamecenter.sdk.entry;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's pending calls by key, each ended by removing it.
 */
public class CallModel {

    private static final Map<String, Object> calls = new HashMap<>();

    public static synchronized void remove(String key) {
        calls.remove(key);
    }
}
