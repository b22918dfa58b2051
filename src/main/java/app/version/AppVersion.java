/*
 * Reads the app's version code and name from the package manager, caches them in static fields,
 * and compares them with values kept in preferences. initVersion writes the current values, and
 * needsUpdate later reads two boolean flags and the stored values back.
 */
package app.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.ads.core.impl.convert.PreferenceUtils;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class AppVersion {

    /**
     * A value of -1 means the version is not loaded yet or the last lookup failed, so
     * getVersionCode tries again on its next call.
     */
    public static long VersionCode = -1;
    public static String VersionName = "";


    public static void initVersion(Context context) {

        long code = getVersionCode(context);
        PreferenceUtils.putLong(StringDecoder.decode(new byte[]{}, 113), "", code);
        // VersionName is filled only as a side effect of getVersionCode, so the call on the line
        // above must run before the name is stored.
        PreferenceUtils.putString(StringDecryptKt.decrypt(new byte[]{}, 168), "", VersionName);
    }

    public static boolean needsUpdate(Context context) {
        boolean success = PreferenceUtils.getBoolean(StringDecryptKt.decrypt(new byte[]{}, 11), "");
        if (success) {
            boolean b = PreferenceUtils.getBoolean(StringDecoder.decode(new byte[]{}, 178), "");
            if (b) {
                long currentVersion = getVersionCode(context);
                long key = PreferenceUtils.getLong(StringDecryptKt.decrypt(new byte[]{}, 214), "", -1);
                String name = PreferenceUtils.getString(StringDecryptKt.decrypt(new byte[]{}, 168), "", "");
                // Returns true when either the code or the name differs from what was stored; a
                // missing stored code reads as -1. If either flag is unset, the method skips this
                // check and returns true.
                return currentVersion != key || !VersionName.equals(name);
            }
        }
        return true;
    }


    public static long getVersionCode(Context menu) {
        if (VersionCode == -1) {
            PackageManager mgr = menu.getPackageManager();
            try {
                PackageInfo info = mgr.getPackageInfo(menu.getPackageName(), 0);
                // VERSION.SDK_INT >= Build.VERSION_CODES.P
                if (Build.VERSION.SDK_INT >= 28) {
                    VersionCode = info.getLongVersionCode();
                } else {
                    VersionCode = info.versionCode;
                }
                VersionName = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                VersionCode = -1;
            }
        }
        return VersionCode;
    }

}
