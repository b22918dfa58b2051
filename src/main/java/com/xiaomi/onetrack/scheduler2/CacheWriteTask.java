/*
 * Runnable that caches one event, given by label name and target package, through
 * EventCache.cacheEvent on whatever thread runs it.
 */
package com.xiaomi.onetrack.scheduler2;

public class CacheWriteTask implements Runnable {
    public final String labelName;
    public final String targetPkg;

    public CacheWriteTask(String labelName, String targetPkg) {
        this.labelName = labelName;
        this.targetPkg = targetPkg;
    }

    @Override
    public void run() {
        EventCache.cacheEvent(labelName, targetPkg);
    }
}
