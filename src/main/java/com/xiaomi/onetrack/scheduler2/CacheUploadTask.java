/*
 * Replays cached records on a background thread. It reads today's cached records through
 * EventCache, hands two string fields of each record to the callback, then deletes every cache
 * file. Last, it clears the uploading flag that uploadCachedEvents set before scheduling this
 * task.
 */
package com.xiaomi.onetrack.scheduler2;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;
import com.xiaomi.onetrack.api.CachedEventCallback;
import app.logging.Logger2;

public final class CacheUploadTask implements Runnable {
    public final CachedEventCallback callback;

    public CacheUploadTask(CachedEventCallback callback) {
        this.callback = callback;
    }

    // 上传缓存事件
    @Override
    public void run() {
        try {
            // This is null when today's file does not exist. Otherwise it holds at most the newest
            // 100 records.
            List<JSONObject> events = EventCache.readCachedEvents();
            if (events != null && events.size() > 0) {
                Iterator<JSONObject> iterator = events.iterator();

                while (iterator.hasNext()) {
                    JSONObject event = iterator.next();
                    // A missing key gives an empty string from optString, so the callback still
                    // runs for that record.
                    String labelName = event.optString(StringDecryptKt.decryptString(
                            new byte[]{},48));
                    String targetPkg = event.optString(StringDecoder.decodeString(
                            new byte[]{}, 46));
                    this.callback.onCachedEvent(labelName, targetPkg);
                }
            }

            // This runs even when no records were read. If the callback throws, control jumps to
            // the catch and the files are kept.
            EventCache.deleteCacheFiles(true);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decodeString(
                    new byte[]{},255),
                    StringDecryptKt.decryptString(new byte[]{}, 68) + e.toString());
        }

        // This sits outside the try, so the flag is cleared after both success and failure, and
        // canUpload can pass again.
        EventCache.setUploading(false);
    }
}
