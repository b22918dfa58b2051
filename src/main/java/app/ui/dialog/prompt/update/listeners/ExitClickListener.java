package app.ui.dialog.prompt.update.listeners;

import android.view.View;

import app.ads.cdkey.GameSdk;

/**
 * The exit button of the update dialog that cannot be put off: the game closes.
 */
public class ExitClickListener implements View.OnClickListener {

    private final UpdateDialogTask task;
    private final int mode;

    public ExitClickListener(UpdateDialogTask task, int mode) {
        this.task = task;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        GameSdk.getInstance().applicationExit();
    }
}
