/*
 * Drains stored events in batches when uploading is allowed. Each pass clears rows already
 * flagged, reads one batch, sorts its records by the result of HttpRequester.isUrlAvailable into a
 * delete list and a mark list, and then applies both lists to the shared EventStore singleton. A
 * run ends on an empty batch, on a batch flagged finished, or after the pass limit. Any failure is
 * logged and swallowed.
 */
package com.xiaomi.onetrack.scheduler;

import com.xiaomi.onetrack.database.EventStore;
import com.xiaomi.onetrack.database.event.EventRecord;
import com.xiaomi.onetrack.network.HttpRequester;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.CompatUtils;
import app.logging.Logger2;

import java.util.ArrayList;
import java.util.Iterator;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.TextDecoder;

public class DataUploader {
    private static final String tag = null;

    public static void upload() {
        try {
            // Nothing is read from the store unless canUpload passes.
            if (canUpload()) {
                Logger2.log(TextDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 19));
                // Handles at most 21 batches per run.
                for (int i = 0; i <= 20; i++) {
                    // This runs at the start of every pass, before the batch is read, so rows that
                    // markUploaded flagged in the previous pass are removed first.
                    EventStore.getInstance().deleteUploaded();
                    EventBatch batch = EventStore.getInstance().queryBatch();
                    // An empty or missing batch ends the whole run, not just this pass.
                    if (batch == null || batch.events == null || batch.events.size() <= 0) {
                        Logger2.log(StringDecoder.decode(new byte[]{83, 83, 90, 75, 74, 107, 56, 104, 82, 104, 78, 106, 68, 50, 65, 66, 90, 81, 66, 121, 10}, 25), TextDecoder.decode(new byte[]{}, 87));
                        return;
                    }
                    ArrayList<Integer> deleteIds = new ArrayList<>();
                    ArrayList<Integer> markIds = new ArrayList<>();
                    Iterator<EventRecord> it = batch.events.iterator();
                    while (it.hasNext()) {
                        EventRecord record = it.next();
                        // The value added to either list is the record's type, not its name.
                        boolean isUrlAvailable = HttpRequester.isUrlAvailable(record.getName());
                        int type = record.getType();
                        if (isUrlAvailable) {
                            deleteIds.add(type);
                        } else {
                            markIds.add(type);
                        }
                    }
                    // These guards skip the store calls when a list is empty, so a batch whose
                    // records all go one way makes only one call.
                    if (deleteIds.size() > 0) {
                        EventStore.getInstance().deleteByIds(deleteIds);
                    }
                    if (markIds.size() > 0) {
                        EventStore.getInstance().markUploaded(markIds);
                    }
                    // Without the finished flag, the loop moves on to the next batch until the
                    // pass limit is reached.
                    if (batch.finished) {
                        Logger2.log(StringDecoder.decode(new byte[]{}, 100), TextDecoder.decode(new byte[]{}, 114));
                        return;
                    }
                }
            }
        } catch (Throwable t) {
            // Catching Throwable means upload never throws to its caller, which is the scheduler's
            // handler thread.
            Logger2.log(StringDecoder.decode(new byte[]{}, 237), TextDecoder.decode(new byte[]{}, 42) + t.getMessage());
        }
    }

    /**
     * The checks run in order, and the first one that fails logs and returns false. True comes
     * only when the store is not blocked, the network is connected and the store count is nonzero.
     */
    private static boolean canUpload() {
        if (CompatUtils.isBlocked(TextDecoder.decode(new byte[]{}, 179))) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 37));
            return false;
        } else if (!NetworkUtils.isNetworkConnected()) {
            Logger2.log(TextDecoder.decode(new byte[]{}, 86), TextDecoder.decode(new byte[]{}, 41));
            return false;
        } else if (EventStore.getInstance().getCount() != 0) {
            return true;
        } else {
            Logger2.log(TextDecoder.decode(new byte[]{}, 184), TextDecoder.decode(new byte[]{}, 47));
            return false;
        }
    }
}
