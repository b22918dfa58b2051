/*
 * Contract for one log line, implemented by LogPrinter.
 */
package app.logging;

public interface LogSink {
    void println(int priority, String tag, String msg, Throwable tr);
}
