package app.ui.dialog.prompt.update.listeners;

/**
 * Looks again for the update once the remote game config may have come.
 */
public class DelayedTaskRunnable implements Runnable {

    private final UpdateDialogTask task;

    public DelayedTaskRunnable(UpdateDialogTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.host.check(task.activity);
    }
}
