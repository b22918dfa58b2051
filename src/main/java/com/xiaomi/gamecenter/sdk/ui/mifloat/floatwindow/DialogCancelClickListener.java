package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

/**
 * The cancel button of the hide-ball dialog (FloatViewSetupRunnable): the dialog and its backdrop go.
 */
public class DialogCancelClickListener implements View.OnClickListener {

    public final FloatViewSetupRunnable setup;
    public final View background;

    public DialogCancelClickListener(FloatViewSetupRunnable setup, View background) {
        this.setup = setup;
        this.background = background;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.removeFromParent(background);
        ViewUtils.removeFromParent(MiFloatManager.getDialogView(setup.manager));
    }
}
