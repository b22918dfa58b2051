package com.xiaomi.onetrack;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;

import org.robolectric.shadows.ShadowLog;

import app.logging.LogManager;
import app.logging.LogSink;

/**
 * What the engine logs, kept for the tests: its texts are hidden, so what shows is mostly the errors it meets,
 * which tell where a job stopped. Also runs calls off the main thread and clears the engine's singletons.
 */
public class EngineLog implements LogSink {

    public final List<String> messages = new CopyOnWriteArrayList<>();
    public final List<Throwable> errors = new CopyOnWriteArrayList<>();

    public static EngineLog install() {
        // as a device's log property would: LogPrinter's caller prefix needs a hidden text
        ShadowLog.setLoggable("", Log.ASSERT + 1);
        EngineLog log = new EngineLog();
        LogManager.getInstance().sink = log;
        return log;
    }

    public static void uninstall() {
        LogManager.getInstance().sink = null;
    }

    @Override
    public void println(int priority, String tag, String msg, Throwable tr) {
        messages.add(msg);
        if (tr != null) {
            errors.add(tr);
        }
    }

    /** The first error logged that was thrown through the given method ("Class.method"), waiting up to 10 s. */
    public Throwable awaitError(String method) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Throwable error : errors) {
                if (thrownThrough(error, method)) {
                    return error;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no error thrown through " + method + " in " + errors);
    }

    /** The first message holding the given text, waiting up to 10 s. */
    public String awaitMessage(String text) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (String message : messages) {
                if (message.contains(text)) {
                    return message;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message holding " + text + " in " + messages);
    }

    public static boolean thrownThrough(Throwable error, String method) {
        for (StackTraceElement frame : error.getStackTrace()) {
            String name = frame.getClassName();
            if ((name.substring(name.lastIndexOf('.') + 1) + "." + frame.getMethodName()).equals(method)) {
                return true;
            }
        }
        return false;
    }

    public static <T> T offMainThread(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        return task.get();
    }

    public static void clearStatic(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
