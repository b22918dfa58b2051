/*
 * Filters each log call by tag whitelist, force flag and Log.isLoggable, optionally prefixes the
 * message with caller location, and writes it through android.util.Log at the given priority.
 */
package app.logging;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecrypter;

public class LogPrinter implements LogSink {

    /**
     * Starts as true, so the filter lets everything through until setForceLog(false) is called.
     */
    public boolean forceLog = true;

    /**
     * Used as a set: only the keys matter and every value is "".
     */
    public static HashMap<String, String> tagWhitelist = new HashMap<>();

    public String tagPrefix = StringDecoder.decode(new byte[]{}, 84);

    public String defaultTag = StringDecrypter.decode(new byte[]{}, 93);

    public static void addToWhitelist(List<String> whitelist) {
        if (whitelist != null && whitelist.size() > 0) {
            for (int i = 0; i < whitelist.size(); i++) {
                tagWhitelist.put(whitelist.get(i), "");
            }
        }
    }


    public void setForceLog(boolean forceLog) {
        this.forceLog = forceLog;
    }

    @Override
    public void println(int priority, String tag, String msg, Throwable tr) {
        // Calls with a null or empty tag are dropped before any filtering.
        if (TextUtils.isEmpty(tag))
            return;

        // older releases reject tags longer than 23 bytes
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1
                && tag.getBytes().length > 23) {
            // The length is counted in platform-default bytes, not characters, so multibyte tags
            // hit the limit sooner.
            tag = StringDecrypter.decode(new byte[]{}, 223);
        }

        boolean sysPriorityLog = Log.isLoggable(defaultTag, priority);
        boolean tagPriorityLog = Log.isLoggable(tag, priority);

        // A message is printed if any one of these holds: the tag is whitelisted, logging is
        // forced, the default tag is loggable at this priority, or the tag itself is loggable.
        if (tagWhitelist != null) {
            if (!tagWhitelist.containsKey(tag)
                    && !forceLog
                    && !sysPriorityLog
                    && !tagPriorityLog)
                return;
        }

        // The caller prefix is added only when the default tag is loggable, not for whitelisted or
        // forced messages.
        if (sysPriorityLog) {
            // prefix the message with the caller's class, method and line
            StringBuilder builder = new StringBuilder();
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            // Index 5 assumes a fixed call depth from the real caller through LogManager.println.
            // Calling the printer directly picks a different frame.
            StackTraceElement stackTraceElement = stackTrace[5];
            String methodName = stackTraceElement.getMethodName();
            String className = stackTraceElement.getClassName();
            int lineNumber = stackTraceElement.getLineNumber();
            // If the separator is absent, lastIndexOf gives -1 and the whole class name is kept.
            className = className.substring(className.lastIndexOf(StringDecoder.decode(new byte[]{}, 97)) + 1);
            builder.append(className)
                    .append(StringDecoder.decode(new byte[]{}, 236))
                    .append(methodName)
                    .append(StringDecoder.decode(new byte[]{}, 105)).append(lineNumber).append(StringDecrypter.decode(new byte[]{}, 173))
                    .append(msg);
            msg = builder.toString();
        }

        // Filtering used the bare tag, but output always carries tagPrefix.
        String logTag = tagPrefix + tag;
        switch (priority) {
            case Log.VERBOSE:
                Log.v(logTag, msg, tr);
                break;
            case Log.DEBUG:
                Log.d(logTag, msg, tr);
                break;
            case Log.INFO:
                Log.i(logTag, msg, tr);
                break;
            case Log.WARN:
                Log.w(logTag, msg, tr);
                break;
            case Log.ERROR:
                Log.e(logTag, msg, tr);
                break;
            // Unknown priorities are logged at info level, and the throwable is dropped.
            default:
                Log.i(logTag, msg);
                break;
        }
    }
}
