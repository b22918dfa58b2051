package app.sdk.config.remote.report;

import java.util.HashMap;

/**
 * Extra parameters that the SDK parts add to its state reports; none by default.
 */
public class ReportStore {

    private static final ReportStore current = new ReportStore();

    public final HashMap<String, Object> extras = new HashMap<>();

    public static ReportStore current() {
        return current;
    }
}
