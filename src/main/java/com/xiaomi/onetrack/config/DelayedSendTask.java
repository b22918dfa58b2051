/*
 * Runnable that walks an array in its JSON payload and, for each entry naming an event, may post a
 * delayed message to ConfigFetcher's handler. An event is scheduled only when its delay value is
 * positive and above ConfigManager's integer for that event, ConfigFetcher reports a fetch as due,
 * and ConfigFetcher's state map does not already mark it true. After posting, the event is marked
 * true, so later runs skip it while that mark stays.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import app.logging.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public final class DelayedSendTask implements Runnable {
    public final JSONObject payload;

    public DelayedSendTask(JSONObject payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
        Logger2.debug(StringDecoder.adLimit(new byte[0], 115), StringDecoder2.decryptString(new byte[0], 119));
        JSONArray array = this.payload.optJSONArray(StringDecoder2.decryptString(new byte[0], 197));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject log = array.optJSONObject(i);
                // A non-object array element becomes an empty name and is skipped by the check
                // below.
                String eventName = log == null ? "" : log.optString(StringDecoder.adLimit(new byte[0], 52));
                Logger2.debug(StringDecoder.adLimit(new byte[0], 73), StringDecoder2.decryptString(new byte[0], 36) + eventName);
                if (!TextUtils.isEmpty(eventName)) {
                    int delayTime = log == null ? 0 : log.optInt(StringDecoder.adLimit(new byte[0], 110));
                    int eventStatus = ConfigManager.getInstance().getIntField(eventName);
                    boolean isConfigExpired = ConfigFetcher.isFetchDue(eventName);
                    boolean isEventHandling = ConfigFetcher.getConfigStates().containsKey(eventName);
                    // The handling flag is true only when the map has the event and its stored
                    // value is true; a false entry allows scheduling.
                    if (isEventHandling && (Boolean) ConfigFetcher.getConfigStates().get(eventName)) {
                        isEventHandling = true;
                    } else {
                        isEventHandling = false;
                    }
                    Logger2.debug(StringDecoder2.decryptString(new byte[0], 119), StringDecoder.adLimit(new byte[0], 248) + eventStatus + StringDecoder2.decryptString(new byte[0], 209) + delayTime + StringDecoder.adLimit(new byte[0], 7) + isConfigExpired + StringDecoder2.decryptString(new byte[0], 80) + isEventHandling);
                    // Example: delay 10, status 5, fetch due, not handling, so a message is
                    // posted; delay 5 with status 5 fails the strict comparison and nothing is
                    // sent.
                    if (delayTime > 0 && delayTime > eventStatus && isConfigExpired && !isEventHandling) {
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = eventName;
                        // Random delay of up to 30 minutes
                        long randomDelay = (long) (Math.random() * 1800000.0);
                        Logger2.debug(StringDecoder2.decryptString(new byte[0], 200), StringDecoder2.decryptString(new byte[0], 231) + randomDelay + StringDecoder.adLimit(new byte[0], 128));
                        ConfigFetcher.getHandler().sendMessageDelayed(msg, randomDelay);
                        ConfigFetcher.getConfigStates().put(eventName, true);
                    }

                }
            }
        }
    }
}
