package app.report.stats.core.session;

/**
 * When the current stats session started.
 */
public class SessionClock {

    private static final SessionClock instance = new SessionClock();

    public long startTime;

    public static SessionClock getInstance() {
        return instance;
    }
}
