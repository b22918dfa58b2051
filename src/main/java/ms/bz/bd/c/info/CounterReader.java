/*
 * Reads the count from the CounterHelper for the application context while holding that helper's
 * lock. It returns the count as a decimal string, or "-1" when getCount throws an Exception.
 */
package ms.bz.bd.c.info;

import app.sdk.core.env.agreement.ApplicationHolder;

import java.util.Objects;

public final class CounterReader extends Handlers.Handler {
    @Override
    public Object handle(int type, long value, String text, Object arg) throws Throwable {
        int count;
        CounterHelper instance = CounterHelper.getInstance(ApplicationHolder.getInstance().getContext());
        // A null helper throws NullPointerException here, outside the try, so the exception
        // propagates instead of giving "-1".
        Objects.requireNonNull(instance);
        try {
            synchronized (instance) {
                count = instance.getCount();
            }
        } catch (Exception e) {
            count = -1;
        }
        return "" + count;
    }
}
