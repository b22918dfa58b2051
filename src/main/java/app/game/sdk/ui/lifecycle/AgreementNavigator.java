package app.game.sdk.ui.lifecycle;

import android.app.Activity;

/**
 * Knows the activity on top: the one last resumed, as app.service.ExtensionManager hears of every activity.
 */
public class AgreementNavigator {

    private static final AgreementNavigator instance = new AgreementNavigator();

    private Activity top;

    public static AgreementNavigator instance() {
        return instance;
    }

    public Activity topActivity() {
        return top;
    }

    public void setTopActivity(Activity activity) {
        top = activity;
    }
}
