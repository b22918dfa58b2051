/*
 * Lazily creates one shared helper in getInstance. handle takes any ResultData and casts it to
 * CallbackResult.
 */
package app.feature.monitor.callback;

import app.feature.sdk.core.common.callback.result.ResultData;

public class CallbackHelper {

    public static CallbackHelper getInstance() {
        if (instance == null) {
            synchronized (CallbackHelper.class) {
                instance = new CallbackHelper();
            }
        }
        return instance;
    }

    public void handle(ResultData callback) {
        // Throws ClassCastException when the callback is not a CallbackResult
        CallbackResult rs = (CallbackResult) callback;
    }

    /**
     * Public, so code outside getInstance can also read or replace the shared instance.
     */
    public static CallbackHelper instance;
}
