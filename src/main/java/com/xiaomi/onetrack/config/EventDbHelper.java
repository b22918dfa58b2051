/*
 * SQLiteOpenHelper for a version-1 database whose schema is a single SQL statement run when the
 * database file is first created.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class EventDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = null;
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_EVENT = null;
    public static final String COLUMN_EVENT_ID = null;
    public static final String COLUMN_DATA = null;
    public static final String COLUMN_TIME = null;
    public static final String COLUMN_STATUS = null;
    public static final String COLUMN_TYPE = null;
    public static final String COLUMN_EXTRA = null;
    public static final String COLUMN_PRIORITY = null;

    public EventDbHelper(Context context) {
        // The name is resolved when each helper is constructed and passed with DATABASE_VERSION,
        // which SQLiteOpenHelper compares with the stored version on open.
        super(context, StringDecoder2.decryptString(new byte[0], 231), null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper calls this only when the database file does not yet exist, so the statement
     * runs once per fresh database; a failure here aborts the open.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = StringDecoder2.decryptString(new byte[0], 26);
        db.execSQL(sql);
        Log.d(StringDecoder2.decryptString(new byte[0], 19),
                StringDecoder.adLimit(new byte[0], 91));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
