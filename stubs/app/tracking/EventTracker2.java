/*
 * Stand-in for the SDK's report/config request (app.tracking.EventTracker2) and the server behind it, which cannot be
 * had: like the real request it answers later, on the main thread, and its answer is that of a server holding no
 * config for this app: an empty reply. Each request is written to the local log under the tag "SdkServer".
 */
package app.tracking;

import android.util.Log;

import app.asset.crypto.AsyncRunner;

public class EventTracker2 {

    public interface Callback2 {
        void onResult(String config);
    }

    public static void reportWithCallback(String payload, final Callback2 callback) {
        Log.d("SdkServer", payload);
        AsyncRunner.active(new Runnable() {
            @Override
            public void run() {
                callback.onResult("");
            }
        });
    }
}
