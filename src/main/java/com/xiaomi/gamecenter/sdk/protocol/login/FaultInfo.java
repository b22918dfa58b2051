package com.xiaomi.gamecenter.sdk.protocol.login;

import java.io.Serializable;

/**
 * The Mi server's fault notice for the game: code 0 when there is one to show, and its text.
 */
public class FaultInfo implements Serializable {

    private final int code;
    private final String notice;

    public FaultInfo(int code, String notice) {
        this.code = code;
        this.notice = notice;
    }

    public int getCode() {
        return code;
    }

    public String getNotice() {
        return notice;
    }

    @Override
    public String toString() {
        return "FaultInfo{code=" + code + ", notice=" + notice + "}";
    }
}
