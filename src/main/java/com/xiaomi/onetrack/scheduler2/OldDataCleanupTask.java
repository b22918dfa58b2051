/*
 * Deletes stored rows older than a cutoff set at midnight seven days ago, then sets a tracking
 * flag from the current event count. The whole run holds the database helper's monitor, so it does
 * not interleave with other code that locks the same helper. A query counts the matching rows
 * first, and the delete runs only if there are any. Errors are logged as warnings, and the finally
 * block closes the cursor whenever one was opened.
 */
package com.xiaomi.onetrack.scheduler2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;
import com.xiaomi.onetrack.config.TrackConfig;
import app.logging.Logger2;

public class OldDataCleanupTask implements Runnable {
    public final EventDatabase storage;

    public OldDataCleanupTask(EventDatabase storage) {
        this.storage = storage;
    }

    @Override
    public void run() {
        synchronized (EventDatabase.getHelper(this.storage)) {
            SQLiteDatabase database = null;
            Cursor archiveCursor = null;
            try {
                database = EventDatabase.getHelper(this.storage).getWritableDatabase();

                // Cutoff: start of the day seven days ago
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Field 6 is Calendar.DAY_OF_YEAR. The lenient calendar rolls a negative day back
                // into the previous year: day 3 minus 7 becomes day 361, or day 362 if that year
                // was a leap year.
                calendar.set(6, calendar.get(6) - 7);
                // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND. MILLISECOND keeps its
                // current value, so the cutoff can lie up to 999 ms past midnight.
                calendar.set(11, 0);
                calendar.set(12, 0);
                calendar.set(13, 0);
                long deadline = calendar.getTimeInMillis();
                String selection = StringDecoder.adLimit(new byte[0], 29);
                // The same selection and argument array are used by both the query and the delete.
                String[] selectionArgs = {Long.toString(deadline)};

                // The query asks for no columns, because only its row count is used.
                archiveCursor = database.query(StringDecoder.adLimit(new byte[0], 12), new String[0], selection, selectionArgs, null, null, StringDecoder.adLimit(new byte[0], 213));

                if (archiveCursor.getCount() != 0) {
                    int deleteCount = database.delete(StringDecoder2.decryptString(new byte[0], 143), selection, selectionArgs);
                    Logger2.d(StringDecoder.adLimit(new byte[]{26, 108, 9, 103, 19, 94, 63, 81, 48, 87, 50, 64}, 95), StringDecoder2.decryptString(new byte[0], 120) + deleteCount);
                }

                // The count comes from the shared EventDatabase instance, not from this.storage.
                long count = EventDatabase.getInstance().count();
                // An empty database sets tracking to stopped, and any remaining rows clear the
                // flag.
                TrackConfig.setStopped((count == 0));
                Logger2.d(StringDecoder2.decryptString(new byte[0], 116), StringDecoder2.decryptString(new byte[0], 31) + count);
            } catch (Exception e) {
                Logger2.w(StringDecoder.adLimit(new byte[0], 50), StringDecoder.adLimit(new byte[0], 177) + e);
            } finally {
                if (archiveCursor != null)
                    archiveCursor.close();
            }
        }
    }
}
