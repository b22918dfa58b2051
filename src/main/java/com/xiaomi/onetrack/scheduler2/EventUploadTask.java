/*
 * Stores one event on a worker thread, adds it to the event store's queue, logs its session id and
 * payload, and then asks the upload manager for an upload at the event's own priority. The catch
 * logs any exception from these steps as an error, so it never leaves run().
 */
package com.xiaomi.onetrack.scheduler2;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;
import com.xiaomi.onetrack.context.EventInfo;
import com.xiaomi.onetrack.database.EventStore;
import app.logging.Logger2;

public class EventUploadTask implements Runnable {
    public final EventDatabase uploader;

    public final EventInfo event;

    public EventUploadTask(EventDatabase uploader, EventInfo event) {
        this.uploader = uploader;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            EventDatabase.insertEvent(uploader, this.event);
            EventStore.getInstance().enqueueTask(this.event);
            Logger2.d(StringDecoder2.decryptString(new byte[0], 82), StringDecoder2.decryptString(new byte[0], 190) + event.getSessionId() + StringDecoder.adLimit(new byte[0], 197) + event.getPayload().toString());
            // The event's priority fills the same first argument of enqueueUpload that
            // IntentActionTask fills with its mode of 0 or 2.
            int priority = this.event.getPriority();
            UploadManager.getInstance().enqueueUpload(priority, false);
        } catch (Exception e) {
            Logger2.e(StringDecoder2.decryptString(new byte[0], 189), StringDecoder.adLimit(new byte[0], 145), e);
        }
    }
}
