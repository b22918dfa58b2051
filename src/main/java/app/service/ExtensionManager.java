package app.service;

import android.app.Activity;
import android.app.Application;

import com.oxelmf.settings.RemoteConfig;
import com.torletor.sdk.manager.SocialManager;

import app.ads.core.impl.sdk.AdHolder;
import app.ads.core.impl.sdk.model.AdInfo;
import app.game.sdk.ui.lifecycle.AgreementNavigator;

/**
 * The SDK's extensions, driven by LifecycleServiceImpl: the social agents hear each activity's lifecycle, the
 * CD-key client and the remote game config start with the SDK, and the activity on top is kept for the dialogs and
 * pages they open.
 */
public class ExtensionManager {

    private static final ExtensionManager instance = new ExtensionManager();

    public static ExtensionManager getInstance() {
        return instance;
    }

    public void applicationAttachBaseContext(Application application) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void init() {
        SocialManager.getInstance().init();
        AdHolder.info = new AdInfo();
        RemoteConfig.getValues();
    }

    public void activityOnCreate(Activity activity) {
        SocialManager.getInstance().activityOnCreate(activity);
    }

    public void activityOnResume(Activity activity) {
        AgreementNavigator.instance().setTopActivity(activity);
        SocialManager.getInstance().activityOnResume(activity);
    }

    public void activityOnPause(Activity activity) {
        SocialManager.getInstance().activityOnPause(activity);
    }
}
