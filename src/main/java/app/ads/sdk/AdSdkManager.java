package app.ads.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.sdk.core.env.agreement.ApplicationHolder;

/**
 * The SDK's central holder. Its registry is the holder of the application that the SDK parts reach for a context;
 * the ad layer also keeps here the activity in front, which the mediation core tells it of.
 */
public class AdSdkManager {

    private static final AdSdkManager instance = new AdSdkManager();

    private Activity currentActivity;

    public static ApplicationHolder getRegistry() {
        return ApplicationHolder.getInstance();
    }

    private static final Config CONFIG = new Config();

    // The ad SDK's config as IdStore asks it: the ad part keeps none beside its sizes (AdSdkConfig), so it is never
    // ready and holds no cached ad id
    public static Config getConfig() {
        return CONFIG;
    }

    public static class Config {

        public boolean isReady() {
            return false;
        }

        public Object getCachedAdId() {
            return null;
        }
    }

    public static AdSdkManager getInstance() {
        return instance;
    }

    public static AdSdkManager getManager() {
        return instance;
    }

    public static AdSdkManager instance() {
        return instance;
    }

    public Application getApplication() {
        return getRegistry().getApplication();
    }

    public Context getAppContext() {
        return getApplication();
    }

    public Context getContext() {
        return getApplication();
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public Activity getActivity() {
        return currentActivity;
    }

    public Activity topActivity() {
        return currentActivity;
    }

    public Activity getTopActivity() {
        return currentActivity;
    }

    public Activity foregroundActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /** The layout shown under a splash that has no host of its own; none is set, so such a splash shows alone. */
    public int getAdSlot() {
        return 0;
    }
}
