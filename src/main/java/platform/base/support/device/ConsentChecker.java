package platform.base.support.device;

import android.app.Activity;

import app.launch.ActivityLauncher;
import app.permission.PermissionHelper;
import app.sdk.core.env.agreement.ApplicationHolder;

/**
 * The player's consent to the user agreement: whether it is kept, and the consent gate again where it is not.
 */
public class ConsentChecker {

    public static boolean isConfirmed() {
        return PermissionHelper.getInstance(ApplicationHolder.getInstance().getContext()).isGranted();
    }

    public static void check(Activity activity) {
        if (!isConfirmed()) {
            ActivityLauncher.getInstance().launch(activity);
        }
    }
}
