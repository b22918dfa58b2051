/*
 * Handler that drives upload tasks by message id: a task message calls UploadManager, and a failed
 * upload queues a separate check message (id 1000) that retries task 2 with doubling delays capped
 * at 1200000 ms. While a check is pending, scheduleTask schedules nothing. Uploads run only when
 * TrackConfig allows uploading, tracking is enabled and it is not stopped. The constructor wraps
 * this handler in a ConnectivityReceiver and registers it, and start() hands a NetworkStartTask to
 * AsyncExecutor.
 */
package com.xiaomi.onetrack.scheduler2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.util.AsyncExecutor;
import app.logging.Logger2;
import app.crypto.codec.text.strings.SecondStringDecoder;
import app.crypto.codec.text.strings.StringDecoder;

public class NetworkCheckHandler extends Handler {
    private static final String LOG_TAG = null;
    private static final int INITIAL_DELAY = 5000;
    private static final int RETRY_DELAY = 15000;
    private static final int MAX_DELAY_LIMIT = 1200000;
    private final int checkMessageId = 1000;
    private final int baseDelay = 10000;
    private final int maxDelay = MAX_DELAY_LIMIT;
    /**
     * Retry delay in ms, shared by handleMessage, which uses it for the first check, and
     * backoffCheck, which doubles it or resets it to baseDelay.
     */
    private int currentDelay = 10000;
    private BroadcastReceiver receiver;
    /**
     * Only reached through getStarted; nothing in this class reads or sets it.
     */
    private AtomicBoolean started = new AtomicBoolean(false);

    public NetworkCheckHandler(Looper looper) {
        super(looper);
        //初始化广播
        receiver = new ConnectivityReceiver(this);
        // Must follow the assignment above, since registerReceiver registers that field.
        registerReceiver(AppContext.getContext());
    }

    public static AtomicBoolean getStarted(NetworkCheckHandler handler) {
        return handler.started;
    }

    // 上传任务失败时按指数退避重新检查，成功则恢复初始间隔
    private void backoffCheck() {
        if (!UploadManager.getInstance().uploadTask(2)) {
            // Clearing any pending check first keeps at most one check message queued.
            removeMessages(checkMessageId);
            // From 10000 the delay goes 20000, 40000, and so on up to 640000; the next doubling
            // gives 1280000, which is clamped to 1200000.
            currentDelay = currentDelay * 2;
            if (currentDelay > MAX_DELAY_LIMIT) {
                currentDelay = MAX_DELAY_LIMIT;
            }
            Logger2.d(SecondStringDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 26) + currentDelay);
            sendEmptyMessageDelayed(checkMessageId, currentDelay);
        } else {
            // After a successful upload the next failure starts again from 10000 ms.
            currentDelay = baseDelay;
            Logger2.d(StringDecoder.decode(new byte[]{}, 49), SecondStringDecoder.decode(new byte[]{}, 74));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (TrackConfig.canUpload() && TrackConfig.isTrackingEnabled() && !TrackConfig.isStopped()) {
            // The check id is not a task id, so it goes to the backoff path instead of uploadTask.
            if (msg.what == checkMessageId) {
                backoffCheck();
                return;
            }

            boolean uploaded = UploadManager.getInstance().uploadTask(msg.what);
            Logger2.d(StringDecoder.decode(new byte[]{}, 192), SecondStringDecoder.decode(new byte[]{}, 29) + uploaded + StringDecoder.decode(new byte[]{}, 75) + msg.what);
            if (!uploaded) {
                Logger2.d(StringDecoder.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 150));
                // Later failures while a check is pending neither add a second check nor restart
                // its delay.
                if (!hasMessages(checkMessageId)) {
                    sendEmptyMessageDelayed(checkMessageId, currentDelay);
                    Logger2.d(SecondStringDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 217) + currentDelay);
                }
            }
        } else {
            Logger2.d(StringDecoder.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 9) + TrackConfig.canUpload() + SecondStringDecoder.decode(new byte[]{}, 186) + TrackConfig.isTrackingEnabled() + SecondStringDecoder.decode(new byte[]{}, 218) + TrackConfig.isStopped());
        }
    }


    /**
     * 调度任务
     *
     * @param id 任务id
     * @param rightNow true 立即执行该任务 false  延迟间隔后再执行
     */
    public void scheduleTask(final int id,boolean rightNow) {
        //检查任务
        if (hasMessages(checkMessageId)) {
            // While a backoff check is pending, new scheduling is refused and retries go only
            // through the check path.
            Logger2.d(SecondStringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 250) + id);
            return;
        }
        //当前消息不包含会执行remove并且再出发消息
        if (rightNow)
            //移除当前任务 并 触发
            removeMessages(id);
        if (!hasMessages(id)){
            // For rightNow, the earlier removal empties the queue for this id, so a zero delay
            // makes the task fire at once.
            long interval = rightNow ? 0 :  TrackConfig.getInterval(id);
            Logger2.d(SecondStringDecoder.decode(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 137) + id + StringDecoder.decode(new byte[]{}, 125) + interval);
            scheduleMessage(id, interval);
        }

    }

    /**
     * 注册广播接收器
     */
    private void registerReceiver(Context context) {
        if (null == context)
            return;
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(SecondStringDecoder.decode(new byte[]{}, 173));
            // Passing this handler as the scheduler delivers broadcasts on its looper; the null
            // permission means senders need none.
            context.registerReceiver(receiver, filter, null, this);
        } catch (Exception e) {
            Logger2.d(SecondStringDecoder.decode(new byte[]{}, 118), SecondStringDecoder.decode(new byte[]{}, 188) + e);
        }
    }

    /**
     * 调度消息
     *
     * @param id        消息id
     * @param intervals 延迟执行的时间
     */
    private void scheduleMessage(int id, long intervals) {
        // Replacing any message with the same id leaves one message per task.
        removeMessages(id);
        Logger2.d(StringDecoder.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 54) + id + SecondStringDecoder.decode(new byte[]{}, 74) + intervals);
        sendEmptyMessageDelayed(id, intervals);
    }

    public void start() {
        // NetworkStartTask runs on AsyncExecutor, not on the calling thread.
        AsyncExecutor.execute(new NetworkStartTask(this));
    }
}
