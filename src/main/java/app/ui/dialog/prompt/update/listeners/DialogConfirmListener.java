/*
 * Handles the download button of the update dialog that can be put off, by handing each click to
 * PackageClickListener.downloadOrInstall, which installs a finished package or starts the
 * download.
 */
package app.ui.dialog.prompt.update.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The download button of the update dialog that can be put off: as PackageClickListener.
 */
public class DialogConfirmListener implements View.OnClickListener {

    private final UpdateDialogTask task;
    private final Dialog dialog;
    private final TextView button;
    private final ProgressBar bar;
    private final int mode;

    public DialogConfirmListener(UpdateDialogTask task, Dialog dialog, TextView button, ProgressBar bar, int mode) {
        this.task = task;
        this.dialog = dialog;
        this.button = button;
        this.bar = bar;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // The download's title here is the update's version name, whereas PackageClickListener
        // uses the text of its title view.
        PackageClickListener.downloadOrInstall(task, button, bar, task.title.getVersionName());
    }
}
