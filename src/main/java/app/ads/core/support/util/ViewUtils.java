package app.ads.core.support.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Takes ad views off the screen; each call does nothing for a view that is not there.
 */
public class ViewUtils {

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void removeView(View view) {
        removeFromParent(view);
    }

    public static void check(View view) {
        removeFromParent(view);
    }

    public static void active(View view) {
        removeFromParent(view);
    }

    public static void removeAllViews(ViewGroup group) {
        if (group != null) {
            group.removeAllViews();
        }
    }
}
