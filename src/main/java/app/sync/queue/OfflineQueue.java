package app.sync.queue;

import java.util.LinkedHashMap;

/**
 * The records waiting to be sent, by id, in the order they came.
 */
public class OfflineQueue {

    private static final OfflineQueue instance = new OfflineQueue();

    private final LinkedHashMap<String, String> records = new LinkedHashMap<>();

    public static OfflineQueue getInstance() {
        return instance;
    }

    public synchronized void insertRecord(String id, String json) {
        records.put(id, json);
    }
}
