package com.xiaomi.onetrack.scheduler;

import com.xiaomi.onetrack.database.event.EventRecord;

import java.util.ArrayList;

/** A batch of tracking-URL rows read from the EventStore; finished when no more are due. */
public class EventBatch {
    public final int count;
    public final ArrayList<EventRecord> events;
    public final boolean finished;

    public EventBatch(int count, ArrayList<EventRecord> events, boolean finished) {
        this.count = count;
        this.events = events;
        this.finished = finished;
    }
}
