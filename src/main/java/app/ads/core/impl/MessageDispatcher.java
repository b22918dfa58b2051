/*
 * Shares one Handler bound to the main looper, so anything posted through it runs on the main
 * thread.
 */
package app.ads.core.impl;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler.
 */
public class MessageDispatcher {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return handler;
    }
}
