/*
 * When clicked, dismisses the dialog held by the ConfirmDialogTask it was given and does nothing
 * else, the same as the first button.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;

/**
 * The confirm dialog's second button: closes it.
 */
public class ConfirmDialogButton2Listener implements View.OnClickListener {

    public final ConfirmDialogTask task;

    public ConfirmDialogButton2Listener(ConfirmDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.dialog.dismiss();
    }
}
