/*
 * Deletes stored event rows older than midnight seven days before now, as a Runnable. It holds the
 * lock on the object from EventStore.getHelper for the whole run, so it cannot interleave with
 * other code that locks the same object. It counts matching rows with a query and deletes only
 * when some match. Any failure is logged rather than thrown.
 */
package com.xiaomi.onetrack.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.logging.Logger2;

import java.util.Calendar;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class ExpiredRecordCleaner implements Runnable {
    public final EventStore dbHelper;

    public ExpiredRecordCleaner(EventStore eventStore) {
        this.dbHelper = eventStore;
    }

    @Override
    public void run() {
        synchronized (EventStore.getHelper(this.dbHelper)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase writableDatabase = EventStore.getHelper(this.dbHelper).getWritableDatabase();
                // Cutoff: midnight seven days ago
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so going below day 1 rolls into the previous
                // year: on January 3 the day becomes -4, which normalizes to December 27. A run on
                // March 10 at 15:30 gives a cutoff of March 3 at 00:00:00.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long timeInMillis = calendar.getTimeInMillis();
                String selection = StringDecoder.decodeString(new byte[]{}, 51);
                // The cutoff is bound as a millisecond string, and the delete below reuses the
                // same selection and arguments, so both cover the same rows.
                String[] selectionArgs = {Long.toString(timeInMillis)};
                cursor = writableDatabase.query(StringDecoder.decodeString(new byte[]{}, 236), new String[]{}, selection, selectionArgs, null, null, StringDecoder.decodeString(new byte[]{}, 153));
                // The query only checks whether any row matches; when none does, the delete and
                // its log line are skipped.
                if (cursor.getCount() != 0) {
                    int deletedRows = writableDatabase.delete(StringDecoder.decodeString(new byte[]{}, 247), selection, selectionArgs);
                    Logger2.i(StringDecoder.decodeString(new byte[]{}, 26), StringDecryptKt.decryptString(new byte[]{}, 37) + deletedRows);
                }
                if (Logger2.debugEnabled) {
                    Logger2.i(StringDecryptKt.decryptString(new byte[]{}, 60), StringDecoder.decodeString(new byte[]{}, 236) + this.dbHelper.getCount());
                }
            } catch (Exception e) {
                Logger2.d(StringDecryptKt.decryptString(new byte[]{}, 202), StringDecoder.decodeString(new byte[]{}, 247) + e);
            } finally {
                // The cursor is closed on success and on failure; it is still null if the failure
                // came before the query.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
