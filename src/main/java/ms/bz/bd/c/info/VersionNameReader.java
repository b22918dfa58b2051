package ms.bz.bd.c.info;

import android.content.Context;

public final class VersionNameReader extends Handlers.Handler {
    @Override
    public Object handle(int type, long value, String text, Object arg) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        String versionName = "";
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            return versionName;
        }
    }
}
