/*
 * Does the same as BackgroundPoster, a lazily made single-thread handler that runs posted tasks in
 * order. It also writes a debug log with the calling thread's id on every post and when the
 * handler is first made.
 */
package com.xiaomi.onetrack.scheduler2;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class ThreadPoster {
    private static final String tag;
    private static Handler handler;
    private static String threadName;

    /**
     * This is public, so callers can create the background thread before the first post.
     */
    public static void ensureHandler() {
        if (handler == null) {
            synchronized (ThreadPoster.class) {
                if (handler == null) {
                    // This log runs only once, inside the locked second check, by the thread that
                    // creates the handler.
                    Log.d(StringDecoder.adLimit(new byte[0], 90), StringDecoder2.decryptString(new byte[0], 145) + Thread.currentThread().getId());
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        // This runs on every call and records the posting thread, not the handler thread.
        Log.d(StringDecoder.adLimit(new byte[0], 121), StringDecoder2.decryptString(new byte[0], 89) + Thread.currentThread().getId());

        ensureHandler();

        handler.post(runnable);
    }

    static {
        tag = StringDecoder.adLimit(new byte[0], 18);
        threadName = StringDecoder2.decryptString(new byte[0], 203);
        handler = null;
    }
}
