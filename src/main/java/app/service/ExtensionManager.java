package app.service;

import android.app.Activity;
import android.app.Application;

import com.OoOo.oOO.pay.BasePay;
import com.jalnenia.PaymentProvider;
import com.oxelmf.settings.RemoteConfig;
import com.pay.dialog.DialogPayChannel;
import com.pay.standin.OptionPayChannel;
import com.torletor.sdk.manager.SocialManager;

import app.ads.core.impl.sdk.CDKeyClientHolder;
import app.ads.core.impl.sdk.model.CDKeyClient;
import sdk.core.app.context.navigation.ActivityHolder;

/**
 * The SDK's extensions, driven by LifecycleServiceImpl: the pay channels and the social agents start when the SDK
 * starts after the player's consent and follow the activities' lifecycle (the consent's listeners are told once the
 * channels have started); the CD-key client and the remote game config start with the SDK; the activity on top is
 * kept for the dialogs and pages they open.
 */
public class ExtensionManager {

    private static ExtensionManager instance;

    // the Mi channel (the default one), the pay dialog, and the two channels the dialog offers
    private final BasePay[] channels = {new PaymentProvider(), new DialogPayChannel(), new OptionPayChannel(11), new OptionPayChannel(10)};
    private Application application;

    public static synchronized ExtensionManager getInstance() {
        if (instance == null) {
            instance = new ExtensionManager();
        }
        return instance;
    }

    public void applicationAttachBaseContext(Application application) {
        this.application = application;
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
    }

    public void init() {
        for (BasePay channel : channels) {
            channel.init(application);
        }
        ActivityHolder.getInstance().dispatchResult(0);
        SocialManager.getInstance().init();
        CDKeyClientHolder.info = new CDKeyClient();
        RemoteConfig.getValues();
    }

    // an activity that starts becomes the one the channels work on, unless a live one is held
    public void activityOnCreate(Activity activity) {
        Activity current = ActivityHolder.getInstance().getActivity();
        if (current == null || current.isFinishing()) {
            ActivityHolder.getInstance().setActivity(activity);
        }
        SocialManager.getInstance().activityOnCreate(activity);
    }

    public void activityOnResume(Activity activity) {
        ActivityHolder.getInstance().setActivity(activity);
        for (BasePay channel : channels) {
            channel.onResume(activity);
        }
        SocialManager.getInstance().activityOnResume(activity);
    }

    public void activityOnPause(Activity activity) {
        for (BasePay channel : channels) {
            channel.onPause(activity);
        }
        SocialManager.getInstance().activityOnPause(activity);
    }
}
