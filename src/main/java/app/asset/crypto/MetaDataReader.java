package app.asset.crypto;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's manifest {@code <meta-data>} once and keeps it.
 */
public class MetaDataReader {

    private static Bundle metaData;

    public static synchronized Bundle load(Context context) {
        if (metaData == null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                metaData = info.metaData != null ? info.metaData : new Bundle();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return new Bundle();
            }
        }
        return metaData;
    }

    // The value of one <meta-data> entry as text, or null when the manifest has none
    public static String container(Context context, String key) {
        Object value = load(context).get(key);
        return value == null ? null : String.valueOf(value);
    }
}
