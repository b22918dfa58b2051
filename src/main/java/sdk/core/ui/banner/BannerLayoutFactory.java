package sdk.core.ui.banner;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import sdk.core.app.context.navigation.ActivityHolder;

/**
 * Banners over the game: a bar at the bottom of the activity on screen.
 */
public class BannerLayoutFactory {

    private static final BannerLayoutFactory instance = new BannerLayoutFactory();

    public static BannerLayoutFactory getInstance() {
        return instance;
    }

    // null while no activity is on screen
    public FrameLayout createBannerLayout(String name) {
        Activity activity = ActivityHolder.getInstance().getActivity();
        if (activity == null) {
            return null;
        }
        FrameLayout layout = new FrameLayout(activity);
        layout.setTag(name);
        int height = (int) (48 * activity.getResources().getDisplayMetrics().density);
        activity.addContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        return layout;
    }
}
