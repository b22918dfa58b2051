package com.xiaomi.gamecenter.sdk.protocol.result;

import org.json.JSONObject;

/**
 * The server's answer to the SDK's start: its code (200 started) and a crash notice, if the game has one.
 */
public class SdkInitResult {

    private final int code;
    private final CrashNotice crashNotice;

    public SdkInitResult(JSONObject json) {
        code = json.optInt("code", -1);
        JSONObject notice = json.optJSONObject("crashNotice");
        crashNotice = notice == null ? null : new CrashNotice(notice.optInt("status"));
    }

    public int getCode() {
        return code;
    }

    public CrashNotice getCrashNotice() {
        return crashNotice;
    }

    /** A notice that the game is down; status 1 shows it. */
    public static class CrashNotice {

        private final int status;

        public CrashNotice(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
