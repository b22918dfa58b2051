/*
 * Registers one shared StateReceiver for two broadcast actions. init builds the singleton once,
 * and its constructor passes the manager and the application context to a RegisterTask run through
 * AsyncExecutor. register(Context) registers the same static receiver on whatever context it is
 * given.
 */
package com.xiaomi.onetrack.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.xiaomi.onetrack.util.AsyncExecutor;

import app.crypto.codec.text.strings.StringDecoder2;

public class ReceiverManager {
    private static final String TAG = StringDecoder2.decrypt(new byte[]{}, 148);
    private static ReceiverManager instance;
    private static BroadcastReceiver stateReceiver = new StateReceiver();

    private ReceiverManager(Context context) {
        // Using the application context keeps a short-lived context such as an Activity out of the
        // queued task.
        Context appContext = context.getApplicationContext();
        AsyncExecutor.execute(new RegisterTask(this, appContext));
    }

    public static void init(Context context) {
        // Only the first call constructs the manager. Later calls ignore their context.
        if (instance == null) {
            instance = new ReceiverManager(context);
        }
    }

    public static void register(Context context) {
        registerReceiver(context);
    }

    private static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder2.decrypt(new byte[]{}, 102));
        filter.addAction(StringDecoder2.decrypt(new byte[]{}, 214));
        context.registerReceiver(stateReceiver, filter);
    }
}
