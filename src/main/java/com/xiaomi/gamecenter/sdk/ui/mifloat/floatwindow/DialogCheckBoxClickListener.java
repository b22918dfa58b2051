package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import app.logging.Logger;

/**
 * The check box of the hide-ball dialog (FloatViewSetupRunnable); the confirm button is handed it.
 */
public class DialogCheckBoxClickListener implements View.OnClickListener {

    public final FloatViewSetupRunnable setup;

    public DialogCheckBoxClickListener(FloatViewSetupRunnable setup) {
        this.setup = setup;
    }

    @Override
    public void onClick(View v) {
        Logger.d(MiFloatManager.getTag(), "hide dialog checked " + ((CheckBox) v).isChecked());
    }
}
