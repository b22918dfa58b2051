package sdk.core.pay;

import java.util.concurrent.ScheduledFuture;

import app.logging.Logger2;

/**
 * The Mi channel's order watch while a sign-in is under way: it ticks each second until it is cancelled.
 */
public class OrderWatchTask implements Runnable {

    private ScheduledFuture<?> task;
    private int ticks;

    @Override
    public void run() {
        ticks++;
        Logger2.d("OrderWatchTask", "order watch " + ticks);
    }

    public synchronized void setTask(ScheduledFuture<?> task) {
        this.task = task;
    }

    public synchronized void cancelTask(boolean interrupt) {
        if (task != null) {
            task.cancel(interrupt);
        }
    }
}
