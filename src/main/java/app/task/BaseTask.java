package app.task;

/**
 * A piece of work for the task executor.
 */
public abstract class BaseTask implements Runnable {

    public abstract void doWork();

    @Override
    public void run() {
        doWork();
    }
}
