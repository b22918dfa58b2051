package app.game.sdk.ui.lifecycle;

import android.app.Activity;

/**
 * Knows the activity on top: the one the SDK's application holder keeps (sdk.core.app.context.navigation
 * .AgreementNavigator, which app.service.ExtensionManager tells of every activity).
 */
public class TopActivityProvider {

    private static final TopActivityProvider instance = new TopActivityProvider();

    public static TopActivityProvider instance() {
        return instance;
    }

    public Activity topActivity() {
        return sdk.core.app.context.navigation.ActivityHolder.getInstance().getActivity();
    }
}
