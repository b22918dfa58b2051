package app.ads.mediation.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * The ad module's lifecycle hooks (placeholder until the ads part comes in: it does nothing yet).
 */
public class AdRegistry {

    private static final AdRegistry instance = new AdRegistry();

    public static AdRegistry getInstance() {
        return instance;
    }

    public void init() {
    }

    public void applicationAttachBaseContext(Application application, Context base) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnDestroy(Activity activity) {
    }

    public void activityOnPause(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
    }
}
