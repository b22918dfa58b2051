/*
 * Runs uploads on one background HandlerThread that is owned by a lazily created singleton. The
 * constructor starts the thread, builds a MessageHandler on its looper and registers a broadcast
 * receiver. Calls to triggerUpload and messages from that receiver end up as messages on this
 * handler. Message 0 runs DataUploader.upload, and message 10 only checks the network and then
 * queues message 0.
 */
package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.network.NetworkUtils;
import app.logging.Logger2;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.TextDecoder;

public class ReportScheduler {
    private static final String tag = null;
    private static final int MSG_CHECK = 10;
    /**
     * The field is volatile so that the double-checked locking in getInstance never hands out a
     * partly built instance.
     */
    private static volatile ReportScheduler instance;
    private MessageHandler handler;
    /**
     * The receiver gets this instance so it can post to the handler through getHandler.
     */
    private BroadcastReceiver receiver = new ScheduleTriggerReceiver(this);

    private ReportScheduler() {
        HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, 47));
        // The thread must be started before getLooper, because HandlerThread.getLooper returns
        // null for a thread that is not alive.
        thread.start();
        handler = new MessageHandler(thread.getLooper());
        // Registration happens once, when the singleton is first built.
        registerReceiver(AppContext.getInstance());
    }

    // Lets the broadcast receiver reach the scheduler's handler.
    public static MessageHandler getHandler(ReportScheduler scheduler) {
        return scheduler.handler;
    }

    public void triggerUpload() {
        // This goes through schedule, so a pending message 0 keeps its original time and is not
        // replaced.
        handler.schedule(0);
    }

    public static ReportScheduler getInstance() {
        if (instance == null) {
            synchronized (ReportScheduler.class) {
                if (instance == null) {
                    instance = new ReportScheduler();
                }
            }
        }
        return instance;
    }

    private void registerReceiver(Context context) {
        // With a null context no receiver is registered, and only explicit calls to triggerUpload
        // will schedule work.
        if (context == null) {
            return;
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(TextDecoder.decode(new byte[]{}, 191));
            context.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            Logger2.log(TextDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 252) + e);
        }
    }

    public static final class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        public void schedule(int what) {
            // When two triggerUpload calls arrive within the interval, the second one only logs,
            // so just one upload runs.
            if (!hasMessages(what)) {
                // The delay is looked up per message code from TrackConfig.
                long interval = TrackConfig.getInterval(what);
                Logger2.log(StringDecoder.decode(new byte[]{}, 13), TextDecoder.decode(new byte[]{}, 41) + what + StringDecoder.decode(new byte[]{}, 57) + interval);
                postDelayedMessage(what, interval);
                return;
            }
            Logger2.log(StringDecoder.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 90) + what);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            Logger2.log(TextDecoder.decode(new byte[]{}, 94), TextDecoder.decode(new byte[]{}, 156) + message.what);
            // Message 10 queues message 0 after 1000 ms only when the network is connected, and
            // otherwise it queues nothing.
            if (message.what == MSG_CHECK) {
                boolean isNetworkConnected = NetworkUtils.isNetworkConnected();
                Logger2.log(TextDecoder.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 235) + isNetworkConnected);
                if (isNetworkConnected) {
                    postDelayedMessage(0, 1000L);
                }
                return;
            }
            // Every code other than 10 runs the upload synchronously on this single thread, so
            // uploads never overlap.
            DataUploader.upload();
        }

        public void cancelAll() {
            // A null token removes all pending messages and callbacks, whatever their code.
            removeCallbacksAndMessages(null);
        }

        private void postDelayedMessage(int what, long delayMillis) {
            // Removing first leaves at most one pending message per code. Unlike schedule, this
            // replaces an existing one and restarts its delay.
            removeMessages(what);
            Logger2.log(TextDecoder.decode(new byte[]{}, 102), TextDecoder.decode(new byte[]{}, 172) + what + StringDecoder.decode(new byte[]{}, 213) + delayMillis);
            sendEmptyMessageDelayed(what, delayMillis);
        }
    }
}
