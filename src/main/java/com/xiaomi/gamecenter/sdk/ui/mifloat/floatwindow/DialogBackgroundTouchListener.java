package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.MotionEvent;
import android.view.View;

/**
 * The backdrop of the hide-ball dialog (FloatViewSetupRunnable): it keeps the touches from the game under it.
 */
public class DialogBackgroundTouchListener implements View.OnTouchListener {

    public final FloatViewSetupRunnable setup;

    public DialogBackgroundTouchListener(FloatViewSetupRunnable setup) {
        this.setup = setup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
