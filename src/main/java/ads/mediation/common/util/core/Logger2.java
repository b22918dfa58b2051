package ads.mediation.common.util.core;

/**
 * The log facade under the name the native ad views use; delayMs logs an error with its cause.
 */
public class Logger2 extends app.logging.Logger2 {

    public static void delayMs(String tag, Object msg, Throwable tr) {
        error(tag, msg, tr);
    }
}
