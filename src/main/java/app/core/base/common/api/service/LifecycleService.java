/*
 * Declares the callbacks a service implements to hear of application attach and create, its own
 * init with a context, and activity create, resume and pause.
 */
package app.core.base.common.api.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * A service's hooks into the application's and its activities' lifecycle.
 */
public interface LifecycleService {

    void preload();

    void attachBaseContext(Application application, Context base);

    void onApplicationCreate(Application application);

    void init(Context application);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);
}
