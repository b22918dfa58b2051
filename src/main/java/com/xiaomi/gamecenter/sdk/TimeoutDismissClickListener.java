package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

/**
 * A button of the dialog AntiDialogHelper shows while the Game Center is slow to connect: it closes the dialog.
 */
public class TimeoutDismissClickListener implements View.OnClickListener {

    public final AntiDialogHelper owner;
    public final AlertDialog dialog;

    public TimeoutDismissClickListener(AntiDialogHelper owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
