/*
 * Fetches the game's notices on a background thread. Each notice is wrapped as a NoticeConfig and
 * handed to the track listener, if one is set. One shared instance holds that listener, so set it
 * before requesting; otherwise the notices are parsed but reported nowhere.
 */
package com.xiaomi.gamecenter.sdk.notice;

import android.app.Application;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.protocol.MessageFactory;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeTrackListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's notices from the Mi server: each one it answers is reported to the statistics (NoticeTracker).
 */
public class NoticeManager {

    private static final NoticeManager instance = new NoticeManager();

    /**
     * Read on the background thread once per notice; while it is null, reporting is simply
     * skipped.
     */
    private NoticeTrackListener trackListener;

    public static NoticeManager getInstance() {
        return instance;
    }

    public void setTrackListener(NoticeTrackListener trackListener) {
        this.trackListener = trackListener;
    }

    // Asks the server on the SDK's background thread; the listener hears how it ended
    public void requestNotice(final Application application, final RequestListener listener) {
        // The background executor runs one task at a time, so a request waits behind earlier
        // chores, and the listener is called on that thread rather than the main one.
        AppExecutors.getInstance().backgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MiAppInfo appInfo = MiCommplatform.getInstance().getMiAppInfo();
                try {
                    JSONObject answer = new JSONObject(MessageFactory.queryNotices(application,
                            appInfo == null ? null : appInfo.getAppId()));
                    // A missing code reads as 0, so an answer without one fails with "0".
                    if (answer.optInt("code") != 200) {
                        listener.onFailure(String.valueOf(answer.optInt("code")));
                        return;
                    }
                    JSONArray notices = answer.optJSONArray("notices");
                    // An answer with no notices array still ends in onSuccess.
                    for (int i = 0; notices != null && i < notices.length(); i++) {
                        if (trackListener != null) {
                            trackListener.onNoticeReport(new NoticeConfig(notices.getJSONObject(i)));
                        }
                    }
                    listener.onSuccess();
                } catch (JSONException | NullPointerException e) {
                    // Malformed JSON, or a null met along the way, ends here with the exception's
                    // text.
                    listener.onFailure(String.valueOf(e));
                }
            }
        });
    }
}
