package app.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's tasks off the main thread, on threads kept for reuse.
 */
public class TaskExecutor {

    private static final TaskExecutor instance = new TaskExecutor();

    private final ExecutorService cached = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void post(Runnable runnable) {
        cached.execute(runnable);
    }

    public void dispatchCached(BaseTask task) {
        cached.execute(task);
    }
}
