/*
 * When clicked, dismisses the dialog held by the ConfirmDialogTask passed to its constructor. It
 * takes no other action on that click.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;

/**
 * The confirm dialog's first button: closes it.
 */
public class ConfirmDialogButtonListener implements View.OnClickListener {

    public final ConfirmDialogTask task;

    public ConfirmDialogButtonListener(ConfirmDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.dialog.dismiss();
    }
}
