/*
 * Bridges the app's lifecycle service to AdRegistry. Each application and activity callback is
 * forwarded unchanged to the matching method on the AdRegistry singleton, so the registry sees
 * attach, creation, pause, resume and destruction in the order the platform reports them.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.base.util.registry.lifecycle.LifecycleService;
import app.ads.mediation.core.AdRegistry;

@ServiceImpl
public class LifecycleServiceImpl implements LifecycleService {

    @Override
    public void init(Context base) {
        AdRegistry.getInstance().init();
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context base) {
        AdRegistry.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onApplicationCreated(Application application) {
        AdRegistry.getInstance().applicationOnCreate(application);
    }

    @Override
    public void warmUp() {
        AdRegistry.getInstance();
    }

    @Override
    public void onActivityCreated(Activity activity) {
        AdRegistry.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AdRegistry.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AdRegistry.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AdRegistry.getInstance().activityOnResume(activity);
    }
}
