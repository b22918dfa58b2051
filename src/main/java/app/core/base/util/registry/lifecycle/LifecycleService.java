/*
 * Declares the hooks a module implements for warm-up, application attach and create, init with a
 * base context, and activity created, resumed, paused and destroyed; unlike the service interface
 * of the same name it also reports destruction.
 */
package app.core.base.util.registry.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * A module's hooks into the application's and its activities' lifecycle.
 */
public interface LifecycleService {

    void warmUp();

    void onApplicationAttachBaseContext(Application application, Context base);

    void onApplicationCreated(Application application);

    void init(Context base);

    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityDestroyed(Activity activity);
}
