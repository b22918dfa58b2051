package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

/**
 * A button of the dialog AntiDialogHelper shows while the Game Center is slow to connect: it closes the dialog.
 */
public class TimeoutCancelClickListener implements View.OnClickListener {

    public final AntiDialogHelper owner;
    public final AlertDialog dialog;

    public TimeoutCancelClickListener(AntiDialogHelper owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
