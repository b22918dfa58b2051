package com.xiaomi.gamecenter.sdk.protocol.result;

import org.json.JSONObject;

/**
 * A notice of the Mi server for the game: its id and its kind (0, 1 or 2, as DialogUtils reads it).
 */
public class NoticeConfig {

    private final String noticeId;
    private final int type;

    public NoticeConfig(JSONObject json) {
        noticeId = json.optString("noticeId");
        type = json.optInt("type", -1);
    }

    public String getNoticeId() {
        return noticeId;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "NoticeConfig{noticeId=" + noticeId + ", type=" + type + "}";
    }
}
