package app.game.sdk.ui.settings;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * The layout style of the SDK's dialogs: 0 for an activity in portrait, 1 in landscape.
 */
public class UiSettings {

    private static final UiSettings settings = new UiSettings();

    private int layoutStyle;

    public static UiSettings getSettings() {
        return settings;
    }

    public void init(Activity activity) {
        layoutStyle = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    public int getLayoutStyle() {
        return layoutStyle;
    }
}
