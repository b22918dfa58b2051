package app.game.sdk.ui.lifecycle;

import android.app.Activity;

/**
 * Knows the activity on top: the one the SDK's application holder keeps (sdk.core.app.context.navigation
 * .AgreementNavigator, which app.service.ExtensionManager tells of every activity).
 */
public class AgreementNavigator {

    private static final AgreementNavigator instance = new AgreementNavigator();

    public static AgreementNavigator instance() {
        return instance;
    }

    public Activity topActivity() {
        return sdk.core.app.context.navigation.AgreementNavigator.getInstance().getActivity();
    }
}
