/*
 * Stand-in for the native security SDK's start counter (ms.bz.bd.c.info), which cannot be had: how many times the
 * SDK has started on this device.
 */
package ms.bz.bd.c.info;

import android.content.Context;
import android.content.SharedPreferences;

public class CounterHelper {

    private static CounterHelper instance;

    private final SharedPreferences store;

    private CounterHelper(Context context) {
        store = context.getSharedPreferences("security_sdk", Context.MODE_PRIVATE);
    }

    public static synchronized CounterHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CounterHelper(context);
        }
        return instance;
    }

    public synchronized void started() {
        store.edit().putInt("starts", getCount() + 1).apply();
    }

    public int getCount() {
        return store.getInt("starts", 0);
    }
}
