package com.xiaomi.gamecenter.sdk.jar.watcher;

import android.app.Activity;

/**
 * Told which of the app's activities is in front, and when the app comes to the front or goes to the background.
 */
public interface WatcherCallback {

    void onPackageForeground(String packageName);

    void onActivityForeground(Activity activity);

    void onActivityBackground(Activity activity);

    void onPackageBackground(String packageName);

    void onAppBackground();
}
