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
        AdRegistry.getInstance();
    }

    @Override
    public void init(Context context) {
        AdRegistry.getInstance().init();
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context baseContext) {
        AdRegistry.getInstance().applicationAttachBaseContext(application, baseContext);
    }

    @Override
    public void onApplicationCreate(Application application) {
        AdRegistry.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AdRegistry.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AdRegistry.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AdRegistry.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        AdRegistry.getInstance().activityOnDestroy(activity);
    }
}
