package app.ui.dialog.common.util;

import android.os.Environment;

import java.io.File;

import app.sdk.core.env.agreement.ApplicationHolder;

/**
 * Where the update's package is downloaded: the app's download folder, under the package's MD5.
 */
public class CacheStore {

    public static File packageFile(String key, String md5) {
        File folder = ApplicationHolder.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return new File(folder, key + md5 + ".apk");
    }

    // The path of the package already downloaded, else the default
    public static String UpdateIncorrect(String key, String md5, String defaultPath) {
        File file = packageFile(key, md5);
        return file.exists() ? file.getPath() : defaultPath;
    }
}
