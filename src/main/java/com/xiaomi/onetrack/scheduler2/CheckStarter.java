/*
 * Runnable that starts the receiver's handler and, only when the network is connected, queues
 * delayed messages for task ids 0, 1 and 2, each at the interval TrackConfig gives for that id;
 * any exception is caught and logged.
 */
package com.xiaomi.onetrack.scheduler2;

import app.crypto.codec.text.strings.SecondStringDecoder;
import app.crypto.codec.text.strings.StringDecoder;

import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.config.TrackConfig;
import app.logging.Logger2;

public class CheckStarter implements Runnable {
    public final ConnectivityReceiver receiver;

    public CheckStarter(ConnectivityReceiver connectivityReceiver) {
        this.receiver = connectivityReceiver;
    }

    @Override
    public void run() {
        receiver.handler.start();
        try {
            boolean netWorkConnected = NetworkUtils.isNetworkConnected();
            Logger2.d(StringDecoder.decode(new byte[]{102, 103, 53, 105, 68, 87, 119, 73, 88, 68, 86, 89, 80, 85, 56, 61, 10}, 43), StringDecoder.decode(new byte[]{}, 125) + netWorkConnected);
            if (netWorkConnected) {
                int[] taskArr = {0, 1, 2};
                for (int id : taskArr) {
                    int intervals = TrackConfig.getInterval(id);
                    // Ids already pending are skipped, so a repeat run neither resets a task's
                    // countdown nor queues a duplicate message.
                    if (!receiver.handler.hasMessages(id)) {
                        receiver.handler.sendEmptyMessageDelayed(id, intervals);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.d(SecondStringDecoder.decode(new byte[]{}, 49), SecondStringDecoder.decode(new byte[]{}, 72) + e);
        }
    }
}
