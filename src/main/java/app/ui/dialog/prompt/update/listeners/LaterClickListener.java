package app.ui.dialog.prompt.update.listeners;

import android.app.Dialog;
import android.view.View;

/**
 * The update dialog's "later" button: closes it (its dismissal marks the prompt done).
 */
public class LaterClickListener implements View.OnClickListener {

    private final UpdateDialogTask task;
    private final int mode;
    private final Dialog dialog;

    public LaterClickListener(UpdateDialogTask task, int mode, Dialog dialog) {
        this.task = task;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
