/*
 * Adapts the app's LifecycleService callbacks to the AnalyticsManager singleton, passing each
 * application and activity event one-to-one to the matching manager method. The @ServiceImpl
 * annotation marks this class as the LifecycleService implementation. warmUp only calls
 * getInstance and discards the result. init(Context) does not pass its context on.
 */
package analytics.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ads.core.impl.lifecycle.callback.LifecycleService;

@ServiceImpl
public class LifecycleServiceImpl implements LifecycleService {

    @Override
    public void warmUp() {
        AnalyticsManager.getInstance();
    }

    @Override
    public void init(Context context) {
        AnalyticsManager.getInstance().init();
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context baseContext) {
        // Android calls attachBaseContext before Application.onCreate, so this forward reaches the
        // manager before applicationOnCreate.
        AnalyticsManager.getInstance().applicationAttachBaseContext(application, baseContext);
    }

    @Override
    public void onApplicationCreate(Application application) {
        AnalyticsManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AnalyticsManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AnalyticsManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AnalyticsManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        AnalyticsManager.getInstance().activityOnDestroy(activity);
    }
}
