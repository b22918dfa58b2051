/*
 * Looks up at most one cached entry for a row key in the manager's database; call simply delegates
 * to query. The first matching row becomes a CacheEntry whose params are parsed from JSON and
 * whose timestamp comes from ConfigManager.getLimit on those params. A missing row or a failed
 * read yields null, and the cursor is closed on every path that opened it.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.text.TextUtils;

import app.logging.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class QueryTask implements Callable {
    public final String rowKey;
    public final ConfigManager dbHelper;

    public QueryTask(ConfigManager manager, String rowKey) {
        this.dbHelper = manager;
        this.rowKey = rowKey;
    }

    /**
     * Returns null when no row matches or when an Exception occurs while reading; any other
     * Throwable closes the cursor and is rethrown.
     */
    public CacheEntry query() throws Exception {
        CacheEntry cacheEntry = null;
        Cursor cursor = null;
        boolean failed = false;
        try {
            try {
                String selection = StringDecoder.adLimit(new byte[]{}, 74);
                // A null column list selects every column, and the row key fills the selection's
                // single placeholder.
                cursor = ConfigManager.getDbHelper(this.dbHelper).getWritableDatabase().query(
                    StringDecoder.adLimit(new byte[]{}, 169), 
                    null, 
                    selection, 
                    new String[]{this.rowKey}, 
                    null, 
                    null, 
                    null
                );

                int nameIndex = cursor.getColumnIndex(StringDecryptKt.decryptString(new byte[]{}, 224));
                int paramsIndex = cursor.getColumnIndex(StringDecoder.adLimit(new byte[]{}, 112));
                int extraIndex = cursor.getColumnIndex(StringDecryptKt.decryptString(new byte[]{}, 196));
                int expireTimeIndex = cursor.getColumnIndex(StringDecoder.adLimit(new byte[]{}, 198));

                // Only the first row is used, so any duplicate rows for the same key are ignored.
                if (cursor.moveToNext()) {
                    CacheEntry cacheEntry2 = new CacheEntry();
                    cacheEntry2.eventName = cursor.getString(nameIndex);
                    String paramsJson = cursor.getString(paramsIndex);
                    // An empty or null params string leaves params null, and getLimit then
                    // receives null.
                    if (!TextUtils.isEmpty(paramsJson)) {
                        cacheEntry2.params = new JSONObject(paramsJson);
                    }
                    cacheEntry2.timestamp = ConfigManager.getLimit(cacheEntry2.params);
                    cacheEntry2.extra = cursor.getString(extraIndex);
                    cacheEntry2.expireTime = cursor.getLong(expireTimeIndex);
                    cacheEntry = cacheEntry2;
                }
            } catch (Exception e) {
                // This flag only chooses which message is logged if closing the cursor fails; the
                // exception itself is not rethrown.
                failed = true;
                Logger2.log(StringDecryptKt.decryptString(new byte[]{}, 137), e.getMessage());
            }
        } catch (Throwable t) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                    Logger2.log(StringDecoder.adLimit(new byte[]{}, 191), StringDecryptKt.decryptString(new byte[]{}, 192));
                }
            }
            throw t;
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e2) {
                // Each outcome of the query logs its own close failure
                if (failed) {
                    Logger2.log(StringDecoder.adLimit(new byte[]{}, 74), StringDecryptKt.decryptString(new byte[]{}, 153));
                } else if (cacheEntry != null) {
                    Logger2.log(StringDecoder.adLimit(new byte[]{}, 29), StringDecryptKt.decryptString(new byte[]{}, 237));
                } else {
                    Logger2.log(StringDecoder.adLimit(new byte[]{}, 158), StringDecryptKt.decryptString(new byte[]{}, 69));
                }
            }
        }
        // A null result means either no row matched or the read failed; callers cannot tell which.
        return cacheEntry;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        return query();
    }
}
