package com.xiaomi.gamecenter.sdk.jar.watcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;

/**
 * Feeds a WatcherCallback from the app's activity lifecycle: an activity resumed is in front, paused it leaves;
 * the app is in front while one of its activities is started. The anti-addiction watch is bound to the activity in
 * front. Watching starts with an activity already in front.
 */
public class AppWatcher implements Application.ActivityLifecycleCallbacks {

    private static AppWatcher watcher;

    private final Application application;
    private final WatcherCallback callback;
    private int started;

    private AppWatcher(Application application, WatcherCallback callback) {
        this.application = application;
        this.callback = callback;
    }

    // Once for the app; the activity given is in front
    public static synchronized void watch(Application application, Activity front, WatcherCallback callback) {
        if (watcher != null && watcher.application == application) {
            return;
        }
        watcher = new AppWatcher(application, callback);
        application.registerActivityLifecycleCallbacks(watcher);
        watcher.onActivityStarted(front);
        watcher.onActivityResumed(front);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            callback.onPackageForeground(activity.getPackageName());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MiAntiSDK.bindActivity(activity);
        callback.onActivityForeground(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        callback.onActivityBackground(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            callback.onPackageBackground(activity.getPackageName());
            callback.onAppBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
