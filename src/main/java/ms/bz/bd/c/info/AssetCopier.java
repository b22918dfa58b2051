/*
 * Copies an asset into the app's files directory, replacing any existing copy, and returns a
 * status code. The asset name and part of the destination path come from CallBridge.call. The
 * asset is read into memory in 4096-byte chunks, then written to the destination in one call. It
 * returns 0 when the asset had bytes and the file exists afterward, and 3 when the asset was
 * empty. On any exception it returns 255, or 2 if an existing file had already been deleted.
 */
package ms.bz.bd.c.info;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetCopier {
    public static final String fileName = ((String) CallBridge.call(16777217, 0, 0L, "", new byte[]{}));

    public static int copyAssetIfAbsent(Context context) {
        // Stays 3 for an empty asset, because status changes only when at least one byte was read.
        int status = 3;
        // Becomes 2 once an existing file is found; it is both the failure return value and the
        // status when the written file is missing.
        int result = 255;
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            String destFilename = context.getFilesDir().getAbsolutePath() + ((String) CallBridge.call(16777217, 0, 0L, "", new byte[]{})) + fileName;
            File file = new File(destFilename);
            if (file.exists()) {
                result = 2;
                // The result of delete is not checked; the FileOutputStream below truncates the
                // file when it opens it.
                file.delete();
            }
            inputStream = context.getResources().getAssets().open(fileName);
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (true) {
                int read = inputStream.read(buffer, 0, buffer.length);
                if (read != -1) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    FileOutputStream fileOutputStream = new FileOutputStream(destFilename);
                    fileOutputStream.write(byteArrayOutputStream.toByteArray());
                    fileOutputStream.close();
                    // For example, a 10-byte asset whose file exists after writing gives 0; if the
                    // file is absent, the result is returned instead.
                    if (byteArrayOutputStream.size() > 0) {
                        status = new File(destFilename).exists() ? 0 : result;
                    }
                    try {
                        inputStream.close();
                    } catch (Throwable ignored) {
                    }
                    try {
                        byteArrayOutputStream.close();
                    } catch (Throwable ignored) {
                    }
                    return status;
                }
            }
        } catch (Throwable e) {
            String logStr = (String) CallBridge.call(16777217, 0, 0L, "", new byte[]{});
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable ignored) {
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Throwable ignored) {
                }
            }
            return result;
        }
    }
}
