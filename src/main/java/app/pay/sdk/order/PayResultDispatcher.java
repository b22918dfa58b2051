/*
 * Passes a pay result to every non-null listener in listeners: counts 0 and 2 mean success, and
 * any other count means failure, with code -1 and the item's text.
 */
package app.pay.sdk.order;

import java.util.concurrent.CopyOnWriteArrayList;

import app.pay.core.impl.net.http.Callbacks.ResultListener;
import app.feature.monitor.model.CountedText;

public class PayResultDispatcher {

    public static PayResultDispatcher instance;

    public static PayResultDispatcher getInstance() {
        if (instance == null) {
            synchronized (PayResultDispatcher.class) {
                if (instance == null) {
                    instance = new PayResultDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Copy-on-write, so a listener can be added while a dispatch iterates over its own snapshot.
     */
    public CopyOnWriteArrayList<ResultListener> listeners = new CopyOnWriteArrayList<>();

    public void recordResult(CountedText item) {

    }

    public void dispatchResult(CountedText item) {
        if (item == null) {
            return;
        }
        for (ResultListener listener : listeners) {
            if (listener == null) {
                continue;
            }
            // Example: a count of 2 calls onSuccess, while a count of 1 calls onFailure(-1, text).
            if (item.count == 0 || item.count == 2) {
                listener.onSuccess();
            } else {
                listener.onFailure(-1, item.text);
            }
        }
    }

}
