/*
 * Returns the installed package's versionCode as a decimal string. It returns "-1" when the
 * package lookup throws, including when the context is null.
 */
package ms.bz.bd.c.info;

import app.sdk.core.env.agreement.ApplicationHolder;

import android.content.Context;

public final class VersionCodeReader extends Handlers.Handler {
    @Override
    public Object handle(int type, long value, String text, Object arg) throws Throwable {
        int versionCode;
        Context context = ApplicationHolder.getInstance().getContext();
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Throwable e) {
            versionCode = -1;
        }
        String versionLabel = ((String) CallBridge.call(16777217, 0, 0L, "", new byte[]{})) + versionCode;
        return String.valueOf(versionCode);
    }
}
