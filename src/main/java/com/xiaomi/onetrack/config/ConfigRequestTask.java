/*
 * Runnable that asks CloudConfigManager to refresh the cloud config if needed.
 */
package com.xiaomi.onetrack.config;

public class ConfigRequestTask implements Runnable {
    @Override
    public void run() {
        CloudConfigManager.fetchIfNeeded();
    }
}
