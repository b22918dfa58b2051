package app.service;

import android.app.Activity;
import android.app.Application;

import com.OoOo.oOO.pay.BasePay;
import com.jalnenia.PaymentProvider;
import com.pay.dialog.DialogPayChannel;
import com.pay.standin.OptionPayChannel;

import sdk.core.app.context.navigation.AgreementNavigator;

/**
 * The pay module's extensions, its pay channels: they start when the SDK starts after the player's consent, follow
 * the activities' lifecycle, and the consent's listeners are told once they have started.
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
        AgreementNavigator.getInstance().dispatchResult(0);
    }

    // an activity that starts becomes the one the channels work on, unless a live one is held
    public void activityOnCreate(Activity activity) {
        Activity current = AgreementNavigator.getInstance().getActivity();
        if (current == null || current.isFinishing()) {
            AgreementNavigator.getInstance().setActivity(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        AgreementNavigator.getInstance().setActivity(activity);
        for (BasePay channel : channels) {
            channel.onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (BasePay channel : channels) {
            channel.onPause(activity);
        }
    }
}
