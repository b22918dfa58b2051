/*
 * Builds one event from a JSON string and splits a nested items array into EventRecord objects.
 * Each record copies the event's category, session id, creation time and event name. The
 * constructor parses the data, stores the whole object as payload, reads a priority from
 * ConfigManager with 0 as the default, builds the records, and then strips the items key from the
 * nested object. Failures are logged rather than thrown, so a caller can get an object whose later
 * fields were never set and whose records are null.
 */
package com.xiaomi.onetrack.database.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.context.EventInfo;
import app.logging.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class EventBatch extends EventInfo {
    private static final String tag = null;
    private List<EventRecord> records = null;

    /**
     * parseRecords must run before removeEventKey, because the items array is gone from recordJson
     * afterwards. If data is not valid JSON or lacks the nested object, the exception skips every
     * later step, leaving only category, session id, event name and create time set.
     */
    public EventBatch(String appId, String eventName, String extra, String data) {
        try {
            setCategory(appId);
            setSessionId(extra);
            setEventName(eventName);
            setCreateTime(System.currentTimeMillis());
            JSONObject json = new JSONObject(data);
            JSONObject recordJson = json.getJSONObject(StringDecoder.decodeString(new byte[]{}, 201));
            setPayload(json);
            setPriority(ConfigManager.getInstance().getIntValue(appId, extra, StringDecryptKt.decryptString(new byte[]{}, 87), 0));
            parseRecords(recordJson);
            removeEventKey(recordJson);
        } catch (Exception e) {
            Logger2.w(StringDecoder.decodeString(new byte[]{}, 228), StringDecryptKt.decryptString(new byte[]{}, 16) + e.toString());
        }
    }

    private void removeEventKey(JSONObject recordJson) {
        if (recordJson != null) {
            if (recordJson.has(EventInfo.ParamKeys.KEY_ITEMS)) {
                recordJson.remove(EventInfo.ParamKeys.KEY_ITEMS);
            }
        }
    }

    /**
     * Stays null until parseRecords finds a non-empty items array, so callers must check for null.
     */
    public List<EventRecord> getRecords() {
        return this.records;
    }

    /**
     * Each non-empty string in items becomes one record, in array order, so an array of three with
     * one empty string gives two records. A missing or empty array leaves records as it was.
     */
    public void parseRecords(JSONObject recordJson) {
        if (recordJson != null) {
            try {
                JSONArray items = recordJson.optJSONArray(EventInfo.ParamKeys.KEY_ITEMS);
                if (items != null && items.length() > 0) {
                    List<EventRecord> arrayList = new ArrayList<>();
                    int i = 0;
                    while (i < items.length()) {
                        String item = items.optString(i);
                        if (!TextUtils.isEmpty(item)) {
                            // Matching entries get a random UUID appended
                            if (!(!item.contains(StringDecoder.decodeString(new byte[]{}, 226)) || item.contains(StringDecoder.decodeString(new byte[]{}, 137)))) {
                                if (item.contains(StringDecoder.decodeString(new byte[]{}, 177))) {
                                    item = item + StringDecryptKt.decryptString(new byte[]{}, 133) + UUID.randomUUID().toString();
                                } else {
                                    item = item + StringDecryptKt.decryptString(new byte[]{}, 31) + UUID.randomUUID().toString();
                                }
                            }
                            // appId comes from category, extra from session id, timestamp from
                            // create time and channel from event name, so all records in a batch
                            // share these and differ only in name.
                            EventRecord eventRecord = new EventRecord();
                            eventRecord.setAppId(getCategory());
                            eventRecord.setExtra(getSessionId());
                            eventRecord.setTimestamp(getCreateTime());
                            eventRecord.setChannel(getEventName());
                            eventRecord.setName(item);
                            arrayList.add(eventRecord);
                        }
                        i++;
                    }
                    // The list is assigned only after the loop finishes, so a throw partway
                    // through the array leaves records unchanged.
                    this.records = arrayList;
                }
            } catch (Throwable throwable) {
                Logger2.i(StringDecoder.decodeString(new byte[]{}, 199), StringDecoder.decodeString(new byte[]{}, 29) + throwable.getMessage());
            }
        }
    }
}
