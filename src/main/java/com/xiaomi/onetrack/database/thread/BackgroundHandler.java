/*
 * Runs posted tasks one at a time, in posting order, on a single background HandlerThread that is
 * created on first use.
 */
package com.xiaomi.onetrack.database.thread;

import android.os.Handler;
import android.os.HandlerThread;

import app.crypto.codec.text.strings.StringDecryptKt;

public class BackgroundHandler {
    private static Handler handler;
    private static String threadName = StringDecryptKt.decryptString(new byte[]{}, 190);
    private static final String tag = StringDecryptKt.decryptString(new byte[]{}, 59);

    /**
     * The lock is taken only while handler is null, and the second check stops two racing callers
     * from each starting a thread.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundHandler.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    /**
     * Creates the thread on the first call, so no setup call is needed before posting.
     */
    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}
