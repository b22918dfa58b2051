/*
 * Logs a status string when either of two broadcast actions arrives. Any other action is ignored.
 */
package com.xiaomi.onetrack.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.logging.Logger2;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public final class StateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(StringDecoder.decrypt(new byte[]{}, 241))
                || action.equals(StringDecoder.decrypt(new byte[]{}, 155))) {
            // The status depends on whether the action equals a third decoded string. A matched
            // action that differs from it gets the second status.
            String status = action.equals(StringDecoder2.decrypt(new byte[]{}, 103))
                    ? StringDecoder.decrypt(new byte[]{}, 97)
                    : StringDecoder2.decrypt(new byte[]{}, 132);
            Logger2.info(StringDecoder2.decrypt(new byte[]{}, 49), status);
        }
    }
}
