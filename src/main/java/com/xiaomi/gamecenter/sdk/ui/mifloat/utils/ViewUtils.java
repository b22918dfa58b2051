package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Moves the float ball's views between view trees: a view leaves its parent before it is added to another.
 */
public class ViewUtils {

    public static void detachFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void removeFromParent(View view) {
        detachFromParent(view);
    }

    // a view kept to be shown again
    public static void prepare(View view) {
        detachFromParent(view);
    }
}
