package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * The button of the dialog AntiDialogHelper shows when the Game Center could not connect the game: it closes it.
 */
public class ConnectFailedClickListener implements View.OnClickListener {

    public final AntiDialogHelper owner;
    public final Activity activity;
    public final AlertDialog dialog;

    public ConnectFailedClickListener(AntiDialogHelper owner, Activity activity, AlertDialog dialog) {
        this.owner = owner;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
