package com.xiaomi.onetrack.api;

/** Hears each event read back from the offline cache (scheduler2.EventCache.uploadCachedEvents). */
public interface CachedEventCallback {
    void onCachedEvent(String labelName, String targetPkg);
}
