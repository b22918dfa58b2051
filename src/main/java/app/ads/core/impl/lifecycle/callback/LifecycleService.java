/*
 * Declares the hooks a module implements to follow the application's start and each activity's
 * create, resume, pause and destroy.
 */
package app.ads.core.impl.lifecycle.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * A module's hooks into the application's and its activities' lifecycle.
 */
public interface LifecycleService {

    void warmUp();

    /**
     * Receives both the application and the base context being attached to it.
     */
    void onApplicationAttachBaseContext(Application application, Context baseContext);

    void onApplicationCreate(Application application);

    void init(Context context);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityDestroy(Activity activity);
}
