/*
 * Queues runnables on one Handler bound to the main looper, created when the class loads, so work
 * from any thread runs on the main thread in the order it was posted. The methods differ only in
 * posting at once or after delayMs milliseconds.
 */
package app.asset.crypto;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class AsyncRunner {

    /**
     * Every method posts to this one handler, so mainHandler hands callers the same queue.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void active(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void execute(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void schedule(Runnable runnable, long delayMs) {
        MAIN.postDelayed(runnable, delayMs);
    }
    // Runs on the main thread after a delay
    public static void postDelayed(Runnable runnable, long delayMs) {
        MAIN.postDelayed(runnable, delayMs);
    }

    public static void delayMs(Runnable runnable, long delayMs) {
        MAIN.postDelayed(runnable, delayMs);
    }

    public static void runDelayed(Runnable runnable, long delayMs) {
        MAIN.postDelayed(runnable, delayMs);
    }

    public static Handler mainHandler() {
        return MAIN;
    }
}
