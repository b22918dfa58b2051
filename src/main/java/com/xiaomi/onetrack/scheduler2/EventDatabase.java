/*
 * Keeps tracking events in a local SQLite table, encrypting each event's JSON payload on insert
 * and decrypting it when batches are read back. Events come in through insertEvent on the caller's
 * thread, or through enqueueEvent, which posts an EventUploadTask to BackgroundPoster. queryEvents
 * builds a size-capped JSON batch plus the matching row ids, and those ids are what deleteEvents
 * takes. A lazily created singleton owns one DatabaseHelper, whose monitor serializes inserts and
 * deletes. Both of those calls also update TrackConfig's stopped flag.
 */
package com.xiaomi.onetrack.scheduler2;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.context.EventInfo;
import com.xiaomi.onetrack.crypto.AesUtil;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.crypto.KeyProvider;
import app.logging.Logger2;
import com.xiaomi.onetrack.util.PrefsStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

/**
 * Reads are not locked, but inserts and deletes synchronize on dbHelper, so the two writers never
 * interleave.
 */
public class EventDatabase
{
    private static final String COLUMN_ID = StringDecryptKt.decryptString(new byte[]{}, 231);
    private static final String COLUMN_TIME = StringDecryptKt.decryptString(new byte[]{}, 85);
    private static final int MAX_EVENT_COUNT = 300;
    /**
     * The limit applies to the encrypted payload. Larger events are logged and dropped without an
     * insert.
     */
    private static final int MAX_BLOB_SIZE = 200 * 1024;  // 200KB
    /**
     * queryEvents counts this in plaintext characters, not bytes. With 120K-character events the
     * running sum goes 122880, 245760, 368640; the third reaches 307200, so the batch stops
     * holding all three, past the limit.
     */
    private static final int MAX_BATCH_SIZE = 300 * 1024; // 300KB
    private static final int RETENTION_DAYS = 7;
    private static final boolean DEBUG_ENABLED = false;

    /**
     * Set only by init, under the class lock.
     */
    private static EventDatabase instance;
    /**
     * Created once at class load and shared across every registration.
     */
    private static BroadcastReceiver receiver = new EventReceiver();
    /**
     * Besides opening the database, this object is the monitor for insert and delete.
     */
    private DatabaseHelper dbHelper;

    /**
     * Only init creates this. Building the instance also posts the old-data cleanup task, so
     * cleanup starts as soon as the singleton exists.
     */
    private EventDatabase()
    {
        Context appContext = AppContext.getContext();
        dbHelper = new DatabaseHelper(appContext);
        scheduleCleanup();
    }

    public static DatabaseHelper getHelper(EventDatabase database)
    {
        return database.dbHelper;
    }

    /**
     * init calls this on every call, not only when the instance is first created.
     */
    private static void registerReceiver(Context context)
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decodeString(new byte[]{}, 160));
        filter.addAction(StringDecryptKt.decryptString(new byte[]{}, 48));
        context.registerReceiver(receiver, filter);
    }

    /**
     * Passing a null where clause deletes every row. Errors are printed and swallowed, so callers
     * get no signal of failure.
     */
    private void clearEvents()
    {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            db.delete(StringDecryptKt.decryptString(new byte[]{}, 195), null, null);

            Logger2.debug(StringDecoder.decodeString(new byte[]{}, 135), StringDecoder.decodeString(new byte[]{}, 245));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long count() {
        return DatabaseUtils.queryNumEntries(
                dbHelper.getReadableDatabase(),
                StringDecoder.decodeString(new byte[]{}, 231));
    }

    /**
     * Runs the insert synchronously on the calling thread, unlike enqueueEvent, which defers work
     * to BackgroundPoster.
     */
    public static void insertEvent(EventDatabase database, EventInfo event) {
        database.insertEventLocked(event);
    }

    /**
     * The first call goes through init with the application context, so it also registers the
     * receiver.
     */
    public static EventDatabase getInstance() {
        if (instance == null) {
            init(AppContext.getAppContext());
        }
        return instance;
    }

    /**
     * The schema is fixed at version 1. onUpgrade is empty, so raising the version would leave an
     * existing table untouched.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;
        private static final String LOG_TAG = null;

        public static final String COLUMN_ID = null;
        public static final String COLUMN_EVENT_ID = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_CHECKSUM = null;
        public static final String COLUMN_FLAGS = null;
        public static final String COLUMN_EXTRA = null;

        public DatabaseHelper(Context context) {
            super(context, StringDecryptKt.decryptString(new byte[]{}, 98), null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper runs this only when the database file is first created.
            db.execSQL(StringDecryptKt.decryptString(new byte[]{}, 136));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * The double-checked lock creates at most one instance even when threads race.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
        // This sits outside the null checks, so it runs on every init call.
        registerReceiver(context);
    }

    /**
     * The monitor on this only covers posting the task. The task itself runs later on
     * BackgroundPoster.
     */
    public synchronized void enqueueEvent(EventInfo event) {
        BackgroundPoster.post(new EventUploadTask(this, event));
    }

    /**
     * Events that fail isValid are logged with their session id and skipped, with nothing written.
     */
    private void insertEventLocked(EventInfo event) {
        synchronized (dbHelper) {
            if (!event.isValid()) {
                Logger2.warn(StringDecoder.decodeString(new byte[]{}, 37),
                        StringDecryptKt.decryptString(new byte[]{}, 106) + event.getSessionId());
                return;
            }

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decodeString(new byte[]{}, 231), event.getCategory());
            values.put(StringDecoder.decodeString(new byte[]{}, 12), event.getEventName());
            values.put(StringDecryptKt.decryptString(new byte[]{}, 32), event.getSessionId());
            values.put(StringDecoder.decodeString(new byte[]{}, 146), event.getPriority());
            // The stored time is the insert time, not when the event happened.
            values.put(StringDecoder.decodeString(new byte[]{}, 100), System.currentTimeMillis());

            String jsonString = event.getPayload().toString();
            // Encryption happens before the size check, so MAX_BLOB_SIZE measures ciphertext
            // length.
            byte[] encryptedData = encrypt(jsonString);

            if (encryptedData.length > MAX_BLOB_SIZE) {
                Logger2.error(StringDecoder.decodeString(new byte[]{}, 161),
                        StringDecryptKt.decryptString(new byte[]{}, 1));
                return;
            }

            values.put(StringDecoder.decodeString(new byte[]{}, 241), encryptedData);

            // SQLiteDatabase.insert returns -1 on failure, and then the steps below are skipped.
            long rowId = db.insert(StringDecoder.decodeString(new byte[]{}, 120), null, values);
            Logger2.debug(StringDecoder.decodeString(new byte[]{}, 84),
                    StringDecoder.decodeString(new byte[]{}, 199) + rowId);

            if (rowId != -1) {
                // The extra count query runs only when debug logging is on.
                if (Logger2.debugEnabled) {
                    Logger2.debug(StringDecryptKt.decryptString(new byte[]{}, 189),
                            StringDecryptKt.decryptString(new byte[]{}, 103) + count());
                }

                long currentTime = System.currentTimeMillis();
                // The last-session time is updated only for events whose session id equals this
                // fixed string.
                if (StringDecoder.decodeString(new byte[]{}, 10).equals(event.getSessionId()))
                {
                    PrefsStore.setLastSessionTime(currentTime);
                }

                // A stored row means pending data exists, so the stopped flag is cleared.
                TrackConfig.setStopped(false);
            }
        }
    }

    /**
     * Rows are read in the order given by the orderBy argument. The return is null when nothing
     * parses, when the first row's level exceeds maxLevel, or on any exception. Only the first row
     * is checked against maxLevel. For example, with maxLevel 1 and a first row at level 2, the
     * call returns null at once.
     */
    public QueryResult queryEvents(int maxLevel) {
        Cursor cursor = null;

        try {
            cursor = dbHelper.getReadableDatabase().query(
                    StringDecryptKt.decryptString(new byte[]{}, 112),
                    null,
                    null, null, null, null,
                    StringDecryptKt.decryptString(new byte[]{}, 72)
            );

            int idIndex = cursor.getColumnIndex(StringDecryptKt.decryptString(new byte[]{}, 58));
            int flagsIndex = cursor.getColumnIndex(StringDecoder.decodeString(new byte[]{}, 211));
            cursor.getColumnIndex(StringDecryptKt.decryptString(new byte[]{}, 208));
            cursor.getColumnIndex(StringDecryptKt.decryptString(new byte[]{}, 15));
            int levelIndex = cursor.getColumnIndex(StringDecoder.decodeString(new byte[]{}, 35));
            int dataIndex = cursor.getColumnIndex(StringDecoder.decodeString(new byte[]{}, 165));
            int timestampIndex = cursor.getColumnIndex(StringDecryptKt.decryptString(new byte[]{}, 240));

            JSONArray eventsArray = new JSONArray();
            ArrayList<Long> idList = new ArrayList<>();

            long currentId;
            byte[] encryptedData;
            int batchSize = 0;
            int cursorPosition = 0;
            boolean isFirstRecord = true;

            while (cursor.moveToNext()) {
                currentId = cursor.getLong(idIndex);
                cursor.getLong(timestampIndex);
                cursor.getString(flagsIndex);

                encryptedData = cursor.getBlob(dataIndex);
                String plainData = null;
                // A row with no data or a failed decryption leaves plainData null.
                if (encryptedData != null) {
                    plainData = decrypt(encryptedData);
                }

                // Breaking here happens before anything is collected, so idList stays empty and
                // the method returns null.
                if (isFirstRecord) {
                    int level = cursor.getInt(levelIndex);
                    if (level > maxLevel)
                    {
                        Logger2.debug(StringDecoder.decodeString(new byte[]{}, 218),
                                StringDecryptKt.decryptString(new byte[]{}, 33) + maxLevel + StringDecryptKt.decryptString(new byte[]{}, 36) + level);

                        // Nothing collected yet, so this ends with a null result
                        break;
                    }
                    isFirstRecord = false;
                }

                // Rows that fail to parse are logged and skipped. Their ids never reach idList, so
                // deleteEvents driven by the result leaves them in place, and cursorPosition
                // counts parsed rows only.
                try {
                    JSONObject eventJson = new JSONObject(plainData);
                    eventsArray.put(eventJson);
                    idList.add(currentId);
                    cursorPosition++;
                } catch (Exception e) {
                    Logger2.error(StringDecoder.decodeString(new byte[]{}, 9),
                            StringDecoder.decodeString(new byte[]{}, 67), e);
                    continue;
                }

                // The event is already in the batch when its size is added, so a batch can exceed
                // the cap by one event.
                int eventSize = plainData.length();
                batchSize += eventSize;

                if (batchSize >= MAX_BATCH_SIZE)
                {
                    Logger2.debug(StringDecoder.decodeString(new byte[]{}, 32),
                            StringDecryptKt.decryptString(new byte[]{}, 40) + batchSize);
                    break;
                }
            }

            if (idList.size() > 0) {
                boolean isLastBatch;
                // isAfterLast means the loop ran out of rows. Otherwise the loop left through the
                // size cap, and the cursor still points at the row just added, so the next line
                // compares that row's level.
                if (cursor.isAfterLast()) {
                    isLastBatch = true;

                    Logger2.debug(StringDecryptKt.decryptString(new byte[]{}, 124),
                            StringDecryptKt.decryptString(new byte[]{}, 127));
                } else {
                    isLastBatch = cursor.getInt(levelIndex) > maxLevel;
                }

                return new QueryResult(
                        eventsArray,
                        cursorPosition,
                        idList,
                        isLastBatch
                );
            }

            return null;

        } catch (SQLiteBlobTooBigException s) {
            Logger2.error(StringDecoder.decodeString(new byte[]{}, 167),
                    StringDecoder.decodeString(new byte[]{}, 9), s);
            clearEvents();
        } catch (Exception e) {
            Logger2.debug(StringDecoder.decodeString(new byte[]{}, 170), "", e);
        } finally {
            // The cursor is closed on every path, including the early returns inside try.
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    public void scheduleCleanup() {
        BackgroundPoster.post(new OldDataCleanupTask(this));
    }

    /**
     * A null or empty list returns 0 without opening the database. The count returned is whatever
     * SQLiteDatabase.delete reports.
     */
    public int deleteEvents(ArrayList<Long> eventIds) {
        synchronized (dbHelper) {
            if (eventIds == null || eventIds.size() == 0) {
                return 0;
            }

            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();

                int idCount = eventIds.size();
                // This is only an initial capacity estimate based on the first id's digits. For 5
                // ids starting with 1234, it is 16 + 5 × 5 = 41. StringBuilder grows if later ids
                // are longer.
                StringBuilder whereClause = new StringBuilder(
                        16 + (Long.toString(eventIds.get(0)).length() + 1) * idCount
                );

                whereClause.append(StringDecryptKt.decryptString(new byte[]{}, 69));
                whereClause.append(StringDecryptKt.decryptString(new byte[]{}, 199));
                whereClause.append(eventIds.get(0));

                for (int i = 1; i < idCount; i++) {
                    whereClause.append(StringDecoder.decodeString(new byte[]{}, 40));
                    whereClause.append(eventIds.get(i));
                }
                whereClause.append(StringDecoder.decodeString(new byte[]{}, 147));

                int deletedRows = db.delete(StringDecoder.decodeString(new byte[]{}, 244), whereClause.toString(), null);
                Logger2.debug(StringDecryptKt.decryptString(new byte[]{}, 81),
                        StringDecoder.decodeString(new byte[]{}, 106) + deletedRows);

                // The stopped flag becomes true only when the table is empty after the delete.
                long remainingCount = EventDatabase.getInstance().count();
                TrackConfig.setStopped(remainingCount == 0);

                Logger2.debug(StringDecryptKt.decryptString(new byte[]{}, 234),
                        StringDecoder.decodeString(new byte[]{}, 208) +
                                remainingCount);

                return deletedRows;
            } catch (Exception e) {
                Logger2.error(StringDecoder.decodeString(new byte[]{}, 202),
                        StringDecryptKt.decryptString(new byte[]{}, 14) + e);
            }

            return 0;
        }
    }

    /**
     * KeyProvider's key is turned into a hex string, and that text's bytes, in the platform
     * default charset, are the AES key. decrypt derives its key the same way, so changing this
     * derivation makes existing rows unreadable.
     */
    public static byte[] encrypt(String jsonStr) {
        String key = KeyProvider.getKey();
        String hexKey = DigestUtils.toHexString(key.getBytes(), true);
        byte[] rawData = jsonStr.getBytes();
        byte[] keyBytes = hexKey.getBytes();
        return AesUtil.encrypt(rawData, keyBytes);
    }

    public static String decrypt(byte[] data) {
        String key = KeyProvider.getKey();
        String hexKey = DigestUtils.toHexString(key.getBytes(), true);
        byte[] keyBytes = hexKey.getBytes();
        byte[] decrypted = AesUtil.decrypt(data, keyBytes);
        // A null result from AesUtil.decrypt is passed on as null rather than turned into a
        // string.
        return decrypted == null ? null : new String(decrypted);
    }
}
