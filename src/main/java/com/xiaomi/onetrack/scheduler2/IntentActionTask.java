/*
 * Handles a received intent off the caller's thread. If the action matches either of two expected
 * action strings, it logs, queues an upload and triggers the report scheduler; any other action
 * does nothing.
 */
package com.xiaomi.onetrack.scheduler2;

import android.content.Intent;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;
import com.xiaomi.onetrack.scheduler.ReportScheduler;
import app.logging.Logger2;

public class IntentActionTask implements Runnable {
    public final Intent intent;

    public final EventReceiver receiver;

    public IntentActionTask(EventReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = this.intent.getAction();
        if (action.equals(StringDecoder2.decryptString(new byte[0], 244)) || action.equals(StringDecoder.adLimit(new byte[0], 86))) {
            int mode;
            Logger2.d(StringDecoder2.decryptString(new byte[0], 235), StringDecoder2.decryptString(new byte[0], 31));
            // This third comparison picks mode 0, and every other accepted action gets mode 2.
            if (action.equals(StringDecoder.adLimit(new byte[0], 108))) {
                mode = 0;
            } else {
                mode = 2;
            }
            UploadManager.getInstance().enqueueUpload(mode, false);

            // The report scheduler from the older scheduler package is triggered as well as the
            // new upload queue.
            ReportScheduler.getInstance().triggerUpload();
        }
    }
}
