/*
 * Shows a toast whose text is looked up from a string resource id at call time.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * The SDK's toasts.
 */
public class UiUtils {

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, context.getString(resId), duration).show();
    }
}
