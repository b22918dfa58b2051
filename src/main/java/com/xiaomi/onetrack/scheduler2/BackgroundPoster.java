/*
 * Runs posted tasks one at a time on one background thread, made only when first needed. The
 * static handler is shared by every caller, and it is built once under the class lock.
 */
package com.xiaomi.onetrack.scheduler2;

import android.os.Handler;
import android.os.HandlerThread;

import app.crypto.codec.text.strings.StringDecoder;

public class BackgroundPoster {
    private static final String tag;
    private static String threadName;
    private static Handler handler;

    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }

    /**
     * The outer null check skips the lock once the handler exists. The inner check stops a second
     * thread, if two threads both saw null, from starting another HandlerThread.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundPoster.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    static {
        tag = StringDecoder.adLimit(new byte[0], 171);
        threadName = StringDecoder.adLimit(new byte[0], 60);
        handler = null;
    }
}
