/*
 * Returns a Boolean saying whether the application's flags include FLAG_DEBUGGABLE. It gives false
 * when the context or its ApplicationInfo is null, or when the lookup throws.
 */
package ms.bz.bd.c.info;

import app.sdk.core.env.agreement.ApplicationHolder;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class DebuggableCheck extends Handlers.Handler {
    @Override
    public Object handle(int type, long value, String text, Object arg) throws Throwable {
        Boolean result = Boolean.FALSE;
        try {
            Context context = ApplicationHolder.getInstance().getContext();
            if (context != null) {
                // Any nonzero result of the mask means the debuggable flag is set.
                return context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            }
        } catch (Throwable e) {
            result = Boolean.FALSE;
        }
        return result;
    }
}
