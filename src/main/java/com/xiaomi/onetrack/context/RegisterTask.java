/*
 * Runnable that calls ReceiverManager.register with the stored Context, so registration runs on
 * whatever thread executes the task.
 */
package com.xiaomi.onetrack.context;

import android.content.Context;

public class RegisterTask implements Runnable {
    public final ReceiverManager manager;
    public final Context context;

    public RegisterTask(ReceiverManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverManager.register(context);
    }
}
