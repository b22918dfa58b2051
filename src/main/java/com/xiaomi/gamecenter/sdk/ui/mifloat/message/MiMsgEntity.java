package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import org.json.JSONObject;

/**
 * The player's messages as the Mi server answers them: a marquee line to show, if any, and how many are unread (the
 * float ball's red point).
 */
public class MiMsgEntity {

    private final String marqueeMsg;
    private final int unread;

    public MiMsgEntity(JSONObject json) {
        marqueeMsg = json.optString("marquee", null);
        unread = json.optInt("unread");
    }

    public String getMarqueeMsg() {
        return marqueeMsg;
    }

    public int getUnread() {
        return unread;
    }

    public boolean isMifloatPoint() {
        return unread > 0;
    }

    @Override
    public String toString() {
        return "MiMsgEntity{marquee=" + marqueeMsg + ", unread=" + unread + "}";
    }
}
