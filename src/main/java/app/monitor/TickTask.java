package app.monitor;

import java.util.concurrent.ScheduledFuture;

import sdk.core.pay.StatusCallback;

/**
 * A check that runs on a timer until it is asked to stop: then it tells its callback once and ends its timer.
 */
public class TickTask implements Runnable {

    private volatile boolean stopRequested;
    private volatile StatusCallback statusCallback;
    private volatile ScheduledFuture<?> task;

    @Override
    public void run() {
        if (!stopRequested) {
            return;
        }
        if (task != null) {
            task.cancel(false);
        }
        StatusCallback callback = statusCallback;
        statusCallback = null;
        if (callback != null) {
            callback.onStatus();
        }
    }

    public void setTask(ScheduledFuture<?> task) {
        this.task = task;
    }

    public void setStopRequested(boolean stopRequested) {
        this.stopRequested = stopRequested;
    }

    public void setStatusCallback(StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }
}
