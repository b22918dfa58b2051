package app.core.base.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Makes the handlers that run work on the main thread.
 */
public class TaskScheduler {

    public static Handler createHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
