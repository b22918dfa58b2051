/*
 * Holds a lazily created shared logger that forwards each message whole to an optional LogSink and
 * in chunks to a LogPrinter.
 */
package app.logging;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class LogManager {

    public volatile static LogManager instance;

    public LogSink sink; public static ReentrantLock lock = new ReentrantLock();

    public LogPrinter printer; public LogManager() {
        this.printer = new LogPrinter();
    }

    /**
     * Double-checked locking. The volatile field makes sure a thread that skips the lock sees a
     * fully built instance.
     */
    public static LogManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new LogManager();
            }
            lock.unlock();
        }
        return instance;
    }

    /**
     * The sink gets every call, including empty messages. The empty check only stops the printer.
     */
    public void println(int priority, String tag, String msg, Throwable tr) {
        if (sink != null) {
            sink.println(priority, tag, msg, tr);
        }

        if (printer != null) {
            if (TextUtils.isEmpty(msg)) return;
            // long messages are split into chunks; the last chunk takes the remainder
            int maxLength = 3000;

            // Messages shorter than 3000 characters are printed unsplit. At 7500 characters, count
            // is 2: chunk 0 is [0,3000) and chunk 1 is substring(3000), which is 4500 characters
            // long. A final chunk can therefore be longer than maxLength.
            if (msg.length() / maxLength >= 1) {
                int count = msg.length() / maxLength;

                for (int i = 0; i < count; i++) {
                    String subMsg = i == (count - 1) ?
                            msg.substring(i * maxLength) : msg.substring(i * maxLength, (i + 1) * maxLength);
                    printer.println(priority, tag, subMsg, tr);
                }
            } else {
                printer.println(priority, tag, msg, tr);
            }
        }
    }

    /**
     * The whitelist is static in LogPrinter, so it applies to every printer.
     */
    public void addToWhitelist(List<String> tagWhitelist) {
        LogPrinter.addToWhitelist(tagWhitelist);
    }


    public void setForceLog(boolean log) {
        if (printer != null) {
            printer.setForceLog(log);
        }
    }
}
