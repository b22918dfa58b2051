/*
 * Keeps tracking events in a local SQLite table behind a lazily created singleton and hands them
 * to an uploader in bounded batches. Writes are posted to BackgroundHandler as a SubmitTask, which
 * reaches the private insertEvent through the static insertRecord bridge. Insert, query, delete
 * and status-update paths all synchronize on the shared DatabaseHelper instance, so only one of
 * them uses the database at a time. Building the store also posts an ExpiredRecordCleaner, so a
 * cleanup pass is queued before the instance is published. queryBatch uses isRetryDue to pick rows
 * whose retry delay has passed, and caps each batch at MAX_BATCH_SIZE.
 */
package com.xiaomi.onetrack.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.context.EventInfo;
import com.xiaomi.onetrack.scheduler.EventBatch;
import com.xiaomi.onetrack.database.event.EventRecord;
import com.xiaomi.onetrack.database.thread.BackgroundHandler;
import app.logging.Logger2;

import java.util.ArrayList;
import java.util.Iterator;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

/**
 * 埋点事件 SQLite 存储管理类
 */
public class EventStore {

    /**
     * The one helper for this store, and also the lock object for every synchronized method;
     * getHelper exposes this same object, so outside code that locks on it is serialized with
     * these methods.
     */
    private final DatabaseHelper dbHelper;

    /**
     * Upper bound on records in one EventBatch; queryBatch stops scanning the cursor as soon as it
     * has collected this many due rows.
     */
    private static final int MAX_BATCH_SIZE = 100;

    private static final int MAX_CACHE_BYTES = 204800;
    private static final String LOG_TAG = null;
    /**
     * Status value that deleteUploaded passes as its selection argument, as the string "4".
     */
    private static final int UPLOADED_STATUS = 4;
    private static final int MAX_RECORDS = 300;
    private static final int MAX_AGE_DAYS = 7;
    private static final String DB_FILE = null;

    /**
     * Assigned once inside initialize; getInstance calls initialize itself when nobody has done so
     * yet.
     */
    private static EventStore instance;

    /**
     * Private so that instances come only from initialize; the helper always uses
     * AppContext.getContext(), and startInit queues the expiry cleanup right away.
     */
    private EventStore() {
        this.dbHelper = new DatabaseHelper(AppContext.getContext());
        startInit();
    }

    public static EventStore getInstance() {
        if (instance == null) {
            initialize(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Double-checked creation: the outer test skips the lock once the store exists, and the inner
     * test under the class lock stops two racing first callers from both constructing one. The
     * context argument is not read; the constructor takes its context from AppContext.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
    }

    /**
     * Moves the insert off the caller's thread. If posting throws, the Throwable is logged and the
     * event is dropped, so callers never see an exception from here.
     */
    public void enqueueTask(EventInfo event) {
        try {
            BackgroundHandler.post(new SubmitTask(this, event));
        } catch (Throwable e) {
            Logger2.debug(StringDecryptKt.decrypt(new byte[]{}, 84),
                    StringDecoder.decodeString(new byte[]{}, 219)
                    + e.getMessage());
        }
    }

    /**
     * Returns the row id from SQLiteDatabase.insert. It returns -1 when the record fails isValid,
     * when insert itself reports failure, or when any Throwable is caught. The debug row count
     * runs only when debugEnabled is set, and it runs while the lock is still held.
     */
    private long insertEvent(EventRecord event) {
        synchronized (this.dbHelper) {
            try {
                if (!event.isValid()) {
                    Logger2.info(StringDecoder.decodeString(new byte[]{}, 201),
                            StringDecryptKt.decrypt(new byte[]{}, 11) + event.getExtra());
                    return -1L;
                }
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                // Only app id, channel, extra, timestamp and name are written; every other column
                // is left to the table definition made in DatabaseHelper.onCreate.
                values.put(StringDecryptKt.decrypt(new byte[]{}, 77), event.getAppId());
                values.put(StringDecoder.decodeString(new byte[]{}, 123), event.getChannel());
                values.put(StringDecryptKt.decrypt(new byte[]{}, 211), event.getExtra());
                values.put(StringDecoder.decodeString(new byte[]{}, 74), event.getTimestamp());
                values.put(StringDecryptKt.decrypt(new byte[]{}, 102), event.getName());
                long insert = db.insert(StringDecoder.decodeString(new byte[]{}, 103), null, values);
                Logger2.debug(StringDecryptKt.decrypt(new byte[]{}, 127),
                        StringDecryptKt.decrypt(new byte[]{}, 43) + insert);
                if (Logger2.debugEnabled) {
                    Logger2.debug(StringDecryptKt.decrypt(new byte[]{}, 31),
                            StringDecryptKt.decrypt(new byte[]{}, 144) + getCount());
                }
                return insert;
            } catch (Throwable e) {
                Logger2.debug(StringDecoder.decodeString(new byte[]{}, 230),
                        StringDecoder.decodeString(new byte[]{}, 53) + e.getMessage());
                return -1L;
            }
        }
    }

    /**
     * Static bridge that lets code holding a store reference, such as SubmitTask, reach the
     * private insertEvent and its locking.
     */
    public static long insertRecord(EventStore store, EventRecord event) {
        return store.insertEvent(event);
    }

    public static DatabaseHelper getHelper(EventStore store) {
        return store.dbHelper;
    }

    /**
     * Scans the whole table in the query's sort order and collects rows that isRetryDue accepts,
     * stopping at 100. Example: with 250 due rows the loop breaks on the 100th, isAfterLast is
     * false and reachedEnd is false. With 40 due rows the cursor runs out and reachedEnd is true.
     * It returns null after any caught exception.
     */
    public EventBatch queryBatch() {

        ArrayList<EventRecord> eventList = new ArrayList<>();
        int count = 0;

        synchronized (dbHelper) {
            Cursor cursor = null;

            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                cursor = db.query(StringDecryptKt.decrypt(new byte[]{}, 103), null, null, null, null, null,
                        StringDecoder.decodeString(new byte[]{}, 86));

                // Only the id, retry, timestamp and extra indexes are kept for reading rows below.
                int colId = cursor.getColumnIndex(StringDecryptKt.decrypt(new byte[]{}, 231));
                cursor.getColumnIndex(StringDecryptKt.decrypt(new byte[]{}, 28));
                cursor.getColumnIndex(StringDecoder.decodeString(new byte[]{}, 146));
                cursor.getColumnIndex(StringDecoder.decodeString(new byte[]{}, 148));
                int colRetry = cursor.getColumnIndex(StringDecoder.decodeString(new byte[]{}, 37));
                int colTimestamp = cursor.getColumnIndex(StringDecryptKt.decrypt(new byte[]{}, 107));
                int colExtra = cursor.getColumnIndex(StringDecoder.decodeString(new byte[]{}, 126));

                // One timestamp is taken before the loop, so every row is judged against the same
                // instant.
                long currentTime = System.currentTimeMillis();

                while (cursor.moveToNext()) {
                    int retryCount = cursor.getInt(colRetry);
                    long lastTry = cursor.getLong(colTimestamp);

                    // 判断重试时间是否到期
                    if (isRetryDue(currentTime, lastTry, retryCount)) {
                        int id = cursor.getInt(colId);
                        String content = cursor.getString(colExtra);

                        // Row mapping: the extra column goes into name, the row id into type, and
                        // the stored timestamp and retry count are copied across unchanged.
                        EventRecord record = new EventRecord();
                        record.setName(content);
                        record.setType(id);
                        record.setTimestamp(lastTry);
                        record.setRetryCount(retryCount);

                        eventList.add(record);
                        // 限制上传数量
                        if (++count >= MAX_BATCH_SIZE) {
                            break;
                        }
                    }
                }

                // 为空或游标已读完时视为到达末尾
                boolean reachedEnd = true;
                if (eventList.size() > 0) {
                    Logger2.debug(StringDecoder.decodeString(new byte[]{-106, -14, -65, -48, -66, -41, -93, -52,
                                    -66, -13, -110, -4, -99, -6, -97, -19}, 215),
                            StringDecoder.decodeString(new byte[]{}, 67) + eventList.size());
                    // isAfterLast is true only when moveToNext ran out of rows. If the break fires
                    // on the very last row, for example with exactly 100 due rows, reachedEnd is
                    // still false, and the next call returns an empty batch with reachedEnd true.
                    if (cursor.isAfterLast()) {
                        Logger2.debug(StringDecoder.decodeString(new byte[]{}, 21),
                                StringDecryptKt.decrypt(new byte[]{}, 174));
                    } else {
                        reachedEnd = false;
                    }
                }

                // count always equals eventList.size(), because both grow together in the loop.
                return new EventBatch(count, eventList, reachedEnd);

            } catch (SQLiteBlobTooBigException blobExc) {
                Logger2.error(StringDecoder.decodeString(new byte[]{}, 21),
                        StringDecoder.decodeString(new byte[]{}, 2), blobExc);
                // A row too large for the cursor window would fail on every later scan, so the
                // whole table is cleared; this runs while the lock is still held.
                deleteAll();

            } catch (Exception e) {
                Logger2.debug(StringDecoder.decodeString(new byte[]{}, 161), "", e);
            } finally {
                // Runs on every exit, including the return above, so the cursor is closed before
                // the lock is released.
                if (cursor != null)
                    cursor.close();
            }

            // Reached only after one of the catch blocks; callers must handle a null batch.
            return null;
        }
    }

    /**
     * Deletes every row by passing a null where clause. It takes no lock itself, and its only
     * caller here already holds dbHelper. Failures are printed, not rethrown.
     */
    private void deleteAll() {
        try {
            (this.dbHelper.getWritableDatabase())
                    .delete(StringDecoder.decodeString(new byte[]{}, 15), null, null);
            Logger2.debug(StringDecryptKt.decrypt(new byte[]{}, 30),
                    StringDecoder.decodeString(new byte[]{}, 251));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one delete clause from all the ids and returns the number of rows removed, or 0 for a
     * null or empty list or on any exception. The capacity is only a sizing hint: for ids 7, 12
     * and 130 it is (1+1)*3+16 = 22, and a low guess just makes the builder grow.
     */
    public int deleteByIds(ArrayList<Integer> ids) {
        synchronized (this.dbHelper) {
            if (ids == null || ids.size() == 0)
                return 0;
            try {
                SQLiteDatabase db = this.dbHelper.getWritableDatabase();
                StringBuilder sb = new StringBuilder(
                        (Long.toString(ids.get(0).intValue()).length() + 1) * ids.size() + 16);
                sb.append(StringDecryptKt.decrypt(new byte[]{}, 117));
                sb.append(StringDecryptKt.decrypt(new byte[]{}, 9));
                sb.append(ids.get(0));

                // The first id is appended before the loop, so separators go only between ids:
                // three ids get two separators.
                for (int i = 1, end = ids.size(); i < end; ++i) {
                    sb.append(StringDecoder.decodeString(new byte[]{}, 171));
                    sb.append(ids.get(i));
                }

                sb.append(StringDecoder.decodeString(new byte[]{}, 211));
                int count = db.delete(StringDecoder.decodeString(new byte[]{}, 163), sb.toString(), null);
                Logger2.debug(StringDecryptKt.decrypt(new byte[]{}, 40),
                        StringDecryptKt.decrypt(new byte[]{}, 154) + count);
                if (Logger2.debugEnabled)
                    Logger2.debug(StringDecoder.decodeString(new byte[]{}, 197),
                            StringDecryptKt.decrypt(new byte[]{}, 170) + this.getCount());
                return count;
            } catch (Exception e) {
                Logger2.error(StringDecryptKt.decrypt(new byte[]{}, 198),
                        StringDecryptKt.decrypt(new byte[]{}, 52) + e);
                return 0;
            }
        }
    }

    /**
     * Applies one formatted UPDATE per id inside a single transaction. If any statement throws,
     * setTransactionSuccessful is skipped, so endTransaction rolls back every update made in this
     * call. The database is closed on each path, and SQLiteOpenHelper reopens it on the next
     * getWritableDatabase. A null or empty list returns without touching the database.
     */
    public void markUploaded(ArrayList<Integer> ids) {
        synchronized (this.dbHelper) {
            try {
                if (ids == null
                        || ids.size() <= 0)
                    return;
                StringDecryptKt.decrypt(new byte[]{}, 54);
                SQLiteDatabase db = null;

                try {
                    try {
                        db = this.dbHelper.getWritableDatabase();
                        db.beginTransaction();
                        Iterator idIterator = ids.iterator();

                        while (idIterator.hasNext()) {
                            int id = ((Integer) idIterator.next()).intValue();
                            // The statement text comes from a decoded template filled with four
                            // decoded names and the numeric id.
                            String sql = String.format(
                                    StringDecoder.decodeString(new byte[]{}, 238), new Object[]{
                                            StringDecryptKt.decrypt(new byte[]{}, 100),
                                            StringDecoder.decodeString(new byte[]{}, 87),
                                            StringDecryptKt.decrypt(new byte[]{}, 41),
                                            StringDecoder.decodeString(new byte[]{}, 196),
                                            id});
                            db.execSQL(sql);
                        }

                        // Marked successful only after every id has been updated, so the commit is
                        // all or nothing.
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        Logger2.error(StringDecryptKt.decrypt(new byte[]{}, 171),
                                StringDecoder.decodeString(new byte[]{}, 8) + e.getMessage());
                        if (db != null) {
                            try {
                                db.endTransaction();
                                db.close();
                            } catch (Exception closeError) {
                                Logger2.error(StringDecryptKt.decrypt(new byte[]{}, 113),
                                        StringDecoder.decodeString(new byte[]{}, 231) + closeError.getMessage());
                            }
                        }
                        return;
                    }
                } catch (Throwable error) {
                    if (db != null) {
                        try {
                            db.endTransaction();
                            db.close();
                        } catch (Exception closeError) {
                            Logger2.error(StringDecryptKt.decrypt(new byte[]{}, 248),
                                    StringDecryptKt.decrypt(new byte[]{}, 164) + closeError.getMessage());
                        }
                    }
                    throw error;
                }

                // Normal path: endTransaction commits because the transaction was marked
                // successful.
                try {
                    db.endTransaction();
                    db.close();
                } catch (Exception closeError) {
                    Logger2.error(StringDecoder.decodeString(new byte[]{59, 95, 18, 125, 19, 122, 14, 97,
                                    19, 94, 63, 81, 48, 87, 50, 64}, 122),
                            StringDecryptKt.decrypt(new byte[]{}, 245) + closeError.getMessage());
                }
            } catch (Throwable e) {
                Logger2.debug(StringDecoder.decodeString(new byte[]{}, 239),
                        StringDecryptKt.decrypt(new byte[]{}, 72) + e.getMessage());
            }
        }
    }

    /**
     * Counts rows matching the status selection first and issues the delete only when that count
     * is non-zero. A failure is logged as a warning and the cursor is closed in finally.
     */
    public void deleteUploaded() {
        synchronized (this.dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = this.dbHelper.getWritableDatabase();

                String selection = StringDecoder.decodeString(new byte[]{}, 125);

                // Long.toString(4) gives "4", which is bound to the selection's placeholder.
                String[] selectionArgs = {Long.toString(UPLOADED_STATUS)};
                cursor = db.query(StringDecryptKt.decrypt(new byte[]{}, 59), new String[]{}, selection, selectionArgs,
                        null, null, StringDecoder.decodeString(new byte[]{}, 159));

                if (cursor.getCount() != 0) {
                    int deleted = db.delete(StringDecryptKt.decrypt(new byte[]{}, 237), selection, selectionArgs);
                    Logger2.debug(StringDecoder.decodeString(new byte[]{-121, -29, -82, -63, -81, -58, -78, -35,
                                    -81, -30, -125, -19, -116, -21, -114, -4}, 198),
                            StringDecoder.decodeString(new byte[]{}, 9) + deleted);
                }

                if (Logger2.debugEnabled)
                    Logger2.debug(StringDecoder.decodeString(new byte[]{}, 171),
                            StringDecryptKt.decrypt(new byte[]{}, 251) + this.getCount());
            } catch (Exception e) {
                Logger2.warn(StringDecoder.decodeString(new byte[]{}, 11),
                        StringDecryptKt.decrypt(new byte[]{}, 26) + e);
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
    }

    /**
     * Counts rows through DatabaseUtils.queryNumEntries. It takes no lock of its own; inside this
     * class it is only called from methods that already hold dbHelper.
     */
    public long getCount() {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, StringDecryptKt.decrypt(new byte[]{}, 77));
    }

    /**
     * 检查当前重试是否已经到期
     *
     * @param currentTime 当前时间戳（毫秒）
     * @param lastTry     上次重试时间戳（毫秒）
     * @param retryCount  当前重试次数
     * @return true 表示可以重试；false 表示尚未到期或不再重试
     */
    public boolean isRetryDue(long currentTime, long lastTry, int retryCount) {
        // A negative count is handled the same as zero.
        if (retryCount <= 0) {
            // 首次上传，随时可执行
            return true;
        }
        if (retryCount < 4) {
            // 按重试次数取对应的重试间隔
            int interval = TrackConfig.getInterval(retryCount - 1); // retryCount-1 -> 0,1,2
            // Example: retryCount 2 reads interval index 1. With lastTry 10000, now 4000 and an
            // interval of 5000, the gap is |−6000| = 6000 ≥ 5000, so the row is due. The absolute
            // value means a clock moved backwards still counts as elapsed time.
            return (Math.abs(currentTime - lastTry) >= interval);
        }
        // 重试已达 4 次，视为“不需重试”
        return false;
    }

    /**
     * Called from the constructor, so the cleaner is queued once for each store created.
     */
    public void startInit() {
        BackgroundHandler.post(new ExpiredRecordCleaner(this));
    }

    /**
     * Schema version 1 helper. onCreate runs its decoded create statement only when the database
     * file is first made. onUpgrade is empty, so raising DB_VERSION would leave an existing table
     * unchanged.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final int DB_VERSION = 1;

        public static final String TABLE_NAME = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_CONTENT = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_STATUS = null;
        public static final String COLUMN_SIZE = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_RETRY = null;
        public static final String COLUMN_TYPE = null;

        private static final String TABLE_SCHEMA = null;

        public DatabaseHelper(Context context) {
            // Passing a null cursor factory makes SQLite use its default cursors; the file name
            // comes from the decoded string.
            super(context, StringDecoder.decodeString(new byte[]{}, 15), null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(StringDecryptKt.decrypt(new byte[]{}, 165));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
