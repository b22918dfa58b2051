/*
 * Returns the versionName from the package info of the application context, passing a null
 * versionName through as is. It returns an empty string when the lookup throws, including when the
 * context is null.
 */
package ms.bz.bd.c.info;

import app.sdk.core.env.agreement.ApplicationHolder;

import android.content.Context;

public final class VersionNameReader extends Handlers.Handler {
    @Override
    public Object handle(int type, long value, String text, Object arg) throws Throwable {
        Context context = ApplicationHolder.getInstance().getContext();
        String versionName = "";
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            return versionName;
        }
    }
}
