/*
 * Runnable that writes an event's records into an EventStore on whatever thread runs it, passing
 * each record to EventStore.insertRecord in list order.
 */
package com.xiaomi.onetrack.database;

import com.xiaomi.onetrack.context.EventInfo;
import com.xiaomi.onetrack.database.event.EventBatch;
import com.xiaomi.onetrack.database.event.EventRecord;

/** Stores the tracking URLs that an event carries (a database.event.EventBatch), one row each. */
public class SubmitTask implements Runnable {
    public final EventStore store;
    public final EventInfo event;

    public SubmitTask(EventStore store, EventInfo event) {
        this.store = store;
        this.event = event;
    }

    @Override
    public void run() {
        // Anything other than a batch, or a batch with a null record list, is skipped without
        // writing.
        if (event instanceof EventBatch && ((EventBatch) event).getRecords() != null) {
            for (EventRecord record : ((EventBatch) event).getRecords()) {
                EventStore.insertRecord(store, record);
            }
        }
    }
}
