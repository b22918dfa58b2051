/*
 * Builds an event from raw strings. It records category, session, name and the current time,
 * parses content as the JSON payload, and then looks up the priority from ConfigManager.
 */
package com.xiaomi.onetrack.task;

import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.context.EventInfo;
import app.logging.Logger2;

import org.json.JSONObject;

import app.crypto.codec.text.strings.StringDecoder;

public class EventTask extends EventInfo {
    private static final String TAG = null;

    public EventTask(String category, String eventName, String sessionId, String content) {
        try {
            setCategory(category);
            setSessionId(sessionId);
            setEventName(eventName);
            setCreateTime(System.currentTimeMillis());
            // If content is not valid JSON, the exception skips the priority lookup. Fields set
            // earlier stay, the payload stays null and priority stays 0, so isValid returns false.
            setPayload(new JSONObject(content));
            // 带入event的优先级
            setPriority(ConfigManager.getInstance().getIntValue(category, sessionId, StringDecoder.decrypt(new byte[]{}, 33), 1));
        } catch (Exception e) {
            Logger2.error(StringDecoder.decrypt(new byte[]{}, 222), StringDecoder.decrypt(new byte[]{}, 123) + e.toString());
        }
    }
}
