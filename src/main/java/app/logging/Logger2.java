/*
 * Sends every logging call, whatever its name, through print to LogManager. print turns the
 * message into text with String.valueOf, so a null message prints as "null". The methods differ
 * only in priority (debug, info, warn or error), in whether a tag is given, and in whether a
 * Throwable is passed on; the one-argument forms use DEF_TAG. The tag helpers return their input
 * unchanged.
 */
package app.logging;

import android.util.Log;

/**
 * The log facade that the code calls under many names (Logger2, Logger, MLog, LogUtil):
 * every call is printed through {@link LogManager}.
 */
public class Logger2 {

    /**
     * Tag used by the one-argument d, i and e, which take no tag.
     */
    public static final String DEF_TAG = "zdbb";

    public static boolean debugEnabled;

    /**
     * Single exit point for every method below; a null tr means no stack trace is passed on.
     */
    static void print(int priority, String tag, Object msg, Throwable tr) {
        LogManager.getInstance().println(priority, tag, String.valueOf(msg), tr);
    }

    /**
     * Returns tag unchanged; formatTag and tag below do the same.
     */
    public static String tagOf(String tag) {
        return tag;
    }

    public static String formatTag(String tag) {
        return tag;
    }

    public static String tag(String tag) {
        return tag;
    }

    /**
     * Delegates to android.util.Log, which gives the trace of tr and its causes as text.
     */
    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    public static void d(Object msg) {
        print(Log.DEBUG, DEF_TAG, msg, null);
    }

    public static void i(Object msg) {
        print(Log.INFO, DEF_TAG, msg, null);
    }

    public static void e(Object msg) {
        print(Log.ERROR, DEF_TAG, msg, null);
    }

    public static void d(String tag, Object msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    /**
     * Like every debug-level alias here (d, debug, logDebug, log, tr, describe, trackValue,
     * trackEvent), this prints at Log.DEBUG; only the three-argument forms pass tr on.
     */
    public static void debug(String tag, Object msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, Object msg, Throwable tr) {
        print(Log.DEBUG, tag, msg, tr);
    }

    public static void logDebug(String tag, Object msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void log(String tag, Object msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void log(String tag, Object msg, Throwable tr) {
        print(Log.DEBUG, tag, msg, tr);
    }

    public static void tr(String tag, Object msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void describe(String tag, Object msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void trackValue(String tag, Object msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void trackEvent(String tag, Object msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    /**
     * Info-level aliases: i, info, logInfo, logEvent and logValue all print at Log.INFO with no
     * throwable.
     */
    public static void i(String tag, Object msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, Object msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void logInfo(String tag, Object msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void logEvent(String tag, Object msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void logValue(String tag, Object msg) {
        print(Log.INFO, tag, msg, null);
    }

    /**
     * w and both warn forms print at Log.WARN; only the three-argument warn passes tr on.
     */
    public static void w(String tag, Object msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, Object msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, Object msg, Throwable tr) {
        print(Log.WARN, tag, msg, tr);
    }

    /**
     * From here on, every form prints at Log.ERROR; those taking tr pass it on, and logError,
     * error and e without it pass null, as does trackError.
     */
    public static void e(String tag, Object msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, Object msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void error(String tag, Object msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, Object msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void errorWithThrowable(String tag, Object msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void logError(String tag, Object msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void logError(String tag, Object msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void errorWithException(String tag, Object msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void logException(String tag, Object msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void trackError(String tag, Object msg) {
        print(Log.ERROR, tag, msg, null);
    }
}
