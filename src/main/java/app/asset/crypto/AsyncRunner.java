package app.asset.crypto;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class AsyncRunner {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void active(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void schedule(Runnable runnable, long delayMs) {
        MAIN.postDelayed(runnable, delayMs);
    }
}
