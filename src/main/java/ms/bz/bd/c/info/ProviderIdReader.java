/*
 * Queries a content provider whose URI comes from CallBridge.call and returns a named column from
 * the first row. It returns null when the cursor is null or empty, or when reading throws. The
 * cursor is closed in a finally block in all cases.
 */
package ms.bz.bd.c.info;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ProviderIdReader {
    public final Context context;

    public String readId() {
        String idReadFromProvider = null;
        Uri uri = Uri.parse((String) CallBridge.call(16777217, 0, 0L, "", new byte[]{}));
        Cursor cursor = this.context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                // Only the first row is read; any further rows are ignored.
                if (cursor.moveToNext()) {
                    idReadFromProvider = cursor.getString(cursor.getColumnIndex((String) CallBridge.call(16777217, 0, 0L, "", new byte[]{})));
                }
            } catch (Throwable e) {
                String decodedText = (String) CallBridge.call(16777217, 0, 0L, "", new byte[]{});
            } finally {
                try {
                    cursor.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return idReadFromProvider;
    }

    public ProviderIdReader(Context context) {
        this.context = context;
    }
}
