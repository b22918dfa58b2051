/*
 * Confirming the hide dialog removes the dialog and its backdrop, then asks the ball's callback to
 * lay out with a hide requested.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

/**
 * The confirm button of the hide-ball dialog (FloatViewSetupRunnable): the dialog goes and the ball is hidden, or
 * disabled (MiFloatCallback.onFloatLayout).
 */
public class DialogConfirmClickListener implements View.OnClickListener {

    public final FloatViewSetupRunnable setup;
    public final View background;
    public final CheckBox checkBox;

    public DialogConfirmClickListener(FloatViewSetupRunnable setup, View background, CheckBox checkBox) {
        this.setup = setup;
        this.background = background;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // Backdrop first, then the dialog, the same order as the cancel button.
        ViewUtils.removeFromParent(background);
        ViewUtils.removeFromParent(MiFloatManager.getDialogView(setup.manager));
        // Raised before onFloatLayout so canHideFloat returns true during it; hideFloatView and
        // onFloatDisabled lower it again.
        MiFloatManager.setHideRequested(setup.manager, true);
        MiFloatView.getCallback(MiFloatManager.mFloatView).onFloatLayout();
    }
}
