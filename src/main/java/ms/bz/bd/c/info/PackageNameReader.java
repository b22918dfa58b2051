/*
 * Returns the package name of the application context, or an empty string when that context is
 * null.
 */
package ms.bz.bd.c.info;

import app.sdk.core.env.agreement.ApplicationHolder;

import android.content.Context;

public final class PackageNameReader extends Handlers.Handler {
    @Override
    public Object handle(int type, long value, String text, Object arg) throws Throwable {
        Context context = ApplicationHolder.getInstance().getContext();
        String emptyName = "";
        return context != null ? context.getPackageName() : emptyName;
    }
}
