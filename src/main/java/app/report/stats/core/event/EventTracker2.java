package app.report.stats.core.event;

import com.milevio.safe.SafeReporter;

import java.util.Map;

/**
 * Sends the stats events, as analytics events, and keeps when the stats part started.
 */
public class EventTracker2 {

    private static final EventTracker2 instance = new EventTracker2();

    public long startTime = System.currentTimeMillis();

    public static EventTracker2 getInstance() {
        return instance;
    }

    public void sendEvent(String name, Map<String, Object> params) {
        SafeReporter.eventWithObjectMap(name, params);
    }
}
