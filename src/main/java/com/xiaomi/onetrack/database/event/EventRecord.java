/*
 * Plain holder for one stored event's fields, with a check that the fields it needs are present.
 */
package com.xiaomi.onetrack.database.event;

import android.text.TextUtils;

import app.logging.Logger2;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class EventRecord {
    private static final String tag = null;
    public static final int STATE_FAILED = 2;
    public static final int STATE_PENDING = 0;
    public static final int STATE_SENT = 1;
    /**
     * appId, channel and extra start empty while name starts null, so a new record fails isValid
     * until name, appId and channel are set.
     */
    private String appId = "";
    private String channel = "";
    private String extra = "";
    private String name;
    private int retryCount = 0;
    private long timestamp;
    private int type;

    public String getExtra() {
        return this.extra;
    }

    public int getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getChannel() {
        return this.channel;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    /**
     * Returns true only when name, appId and channel are all non-empty. Null counts as empty, and
     * extra, type, timestamp and retry count are not checked.
     */
    public boolean isValid() {
        try {
            return !(TextUtils.isEmpty(this.name) || TextUtils.isEmpty(this.appId) || TextUtils.isEmpty(this.channel));
        } catch (Exception e) {
            Logger2.i(StringDecoder.decodeString(new byte[]{}, 104), StringDecryptKt.decryptString(new byte[]{}, 231) + e.getMessage());
            return false;
        }
    }

    /**
     * Setters accept any value, including null, without checks; validity is tested only by
     * isValid.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * retryCount starts at 0 and changes only through this setter.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
