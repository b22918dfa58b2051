/*
 * request increments a request counter, queries the server on a background executor, parses the
 * answer, and posts the result to the main handler. There, a result whose ticket no longer matches
 * the counter is dropped. Otherwise the listener gets onMessage for a parsed code-200 answer and
 * onTip for anything else. release only bumps the counter, so any answer still in flight is
 * discarded.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.protocol.MessageFactory;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the signed-in player's messages from the Mi server and hands them to the listener on the main thread; a
 * request the server does not answer gives the listener a tip. Released when the app goes to the background: an answer
 * that comes later is dropped.
 */
public class SDKMessageManager {

    private static final SDKMessageManager instance = new SDKMessageManager();

    private MiMsgListener listener;
    /**
     * Bumped on the caller's thread and read in the runnable posted to the main thread, hence
     * volatile.
     */
    private volatile int request;

    public static SDKMessageManager getInstance() {
        return instance;
    }

    public void setListener(MiMsgListener listener) {
        this.listener = listener;
    }

    public MiMsgListener getListener() {
        return listener;
    }

    public void request(final Context context) {
        // Two calls give tickets 1 and 2; if the first answer arrives after the second call, 1 !=
        // 2 and it is dropped.
        final int current = ++request;
        AppExecutors.getInstance().backgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MiAppInfo appInfo = MiCommplatform.getInstance().getMiAppInfo();
                MiAccountInfo account = MiCommplatform.getInstance().getMiAccountInfo();
                String answer = MessageFactory.queryMessages(context, appInfo == null ? null : appInfo.getAppId(),
                        account == null ? null : account.getUid());
                MiMsgEntity entity = null;
                try {
                    JSONObject json = new JSONObject(answer);
                    // Any code other than 200 leaves entity null, which becomes a tip.
                    entity = json.optInt("code") == 200 ? new MiMsgEntity(json) : null;
                } catch (JSONException | NullPointerException e) {
                    entity = null;
                }
                final MiMsgEntity message = entity;
                MiCommplatform.MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read at delivery time, so one set or cleared after the
                        // request is the one that counts.
                        if (current != request || listener == null) {
                            return;
                        }
                        if (message != null) {
                            listener.onMessage(message);
                        } else {
                            listener.onTip();
                        }
                    }
                });
            }
        });
    }

    public void release() {
        // Makes every earlier ticket stale without cancelling the query.
        request++;
    }
}
