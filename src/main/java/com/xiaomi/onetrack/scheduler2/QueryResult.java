package com.xiaomi.onetrack.scheduler2;

import java.util.ArrayList;

import org.json.JSONArray;

/** One upload batch read from the EventDatabase: the events, their row ids, and whether it is the last batch. */
public class QueryResult {
    public final JSONArray events;
    public final int count;
    public final ArrayList<Long> ids;
    // true on the last batch of the priority asked for: UploadManager.uploadTask goes on while it is false
    public final boolean hasMore;

    public QueryResult(JSONArray events, int count, ArrayList<Long> ids, boolean hasMore) {
        this.events = events;
        this.count = count;
        this.ids = ids;
        this.hasMore = hasMore;
    }
}
