package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Where the float ball may show: in an activity that is not closing.
 */
public class FloatUtils {

    public static boolean canShow(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing();
    }
}
