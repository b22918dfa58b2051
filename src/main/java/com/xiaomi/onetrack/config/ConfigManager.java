/*
 * Caches named configuration entries in memory, backed by a database table reached through
 * EventDbHelper. Reads through getEntry or findEntryItem reload an entry on a background thread
 * via QueryTask when it is absent or flagged dirty, waiting up to five seconds. saveEntries
 * upserts rows in one transaction and marks each written name dirty, so the next read reloads it
 * from the database. The typed getters look up an item by name in the entry's params JSON and fall
 * back to the caller's default on any miss or error.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.scheduler2.BackgroundPoster;
import app.logging.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

/**
 * 通用配置管理器（单例）
 */
public class ConfigManager {
    private static final String TAG = null;
    private static final int DEFAULT_LIMIT = 100; //默认或者error时值
    /**
     * In-memory cache keyed by entry name; only loadEntry puts values into it.
     */
    private ConcurrentHashMap<String, CacheEntry> entries;
    /**
     * True means the database row was written since the last load. saveEntries sets it and
     * loadEntry clears it. ConcurrentHashMap rejects null values, so get after a containsKey check
     * yields a non-null Boolean to unbox.
     */
    private ConcurrentHashMap<String, Boolean> dirtyFlags;
    private EventDbHelper dbHelper;

    /**
     * The argument is ignored; construction is the same as the private constructor.
     */
    public ConfigManager(FlushTask task) {
        this();
    }

    private ConfigManager() {
        entries = new ConcurrentHashMap<>();
        dirtyFlags = new ConcurrentHashMap<>();
        // The context is read once, when the instance is built, so AppContext must already supply
        // it at that moment.
        Context context = AppContext.getContext();
        dbHelper = new EventDbHelper(context);
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Static accessor giving code outside this class the private database helper.
     */
    public static EventDbHelper getDbHelper(ConfigManager manager) {
        return manager.dbHelper;
    }

    /**
     * Static bridge to the private saveEntries; it runs synchronously on the calling thread, not
     * on the background poster.
     */
    public static void flushEntries(ConfigManager manager, ArrayList list) {
        manager.saveEntries(list);
    }

    /**
     * 在后台线程读取配置，最多等待5秒，读取成功后写入内存缓存
     */
    public void loadEntry(String entryName) {
        FutureTask<CacheEntry> task = new FutureTask<>(new QueryTask(this, entryName));
        BackgroundPoster.post(task);
        try {
            // On timeout, get throws TimeoutException, which is caught below and leaves the cache
            // untouched; the posted task is not cancelled and keeps running. A null result also
            // leaves the cache and any dirty flag unchanged, so the entry is reloaded on the next
            // read.
            CacheEntry entry = task.get(5, TimeUnit.SECONDS); // 超时峰值5s
            if (entry != null) {
                // 更新
                entries.put(entryName, entry);
                // Clearing the flag stops further reloads of this entry until saveEntries marks it
                // again.
                dirtyFlags.put(entryName, false);
                if (Logger2.debugEnabled) {
                    Logger2.info(StringDecoder.adLimit(new byte[]{}, 238), StringDecoder.adLimit(new byte[]{}, 7) + entryName + StringDecryptKt.decryptString(new byte[]{}, 129) + entry.toString());
                }
            }
        } catch (Exception ex) {
            Logger2.error(StringDecryptKt.decryptString(new byte[]{}, 207), StringDecryptKt.decryptString(new byte[]{}, 187) + ex.toString());
        }
    }

    /**
     * 在后台线程执行 DeleteTask 并等待其完成
     */
    public void refreshEntries(String entryName) {
        // DeleteTask is run as a Runnable with a fixed null result, so the Integer type carries no
        // value.
        FutureTask<Integer> task = new FutureTask<>(new DeleteTask(this, entryName), null);
        BackgroundPoster.post(task);
        try {
            // No timeout here, unlike loadEntry: the caller blocks until the delete finishes, and
            // failures or interrupts are only printed.
            task.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveEntriesAsync(List<CacheEntry> entryList) {
        // The list is copied, so later changes by the caller cannot affect the background write.
        BackgroundPoster.post(new FlushTask(this, new ArrayList<>(entryList)));
    }

    /**
     * 在一个事务中写入配置：已存在的记录更新，否则插入，并把对应配置标记为待重新加载
     */
    private void saveEntries(ArrayList<CacheEntry> entryList) {
        SQLiteDatabase db = null;
        try {
            try {
                db = dbHelper.getWritableDatabase();
                db.beginTransaction();
                // One selection string, bound to the entry's eventName, serves both the existence
                // count and the update.
                String selection = StringDecoder.adLimit(new byte[]{}, 20);
                for (CacheEntry entry : entryList) {
                    ContentValues values = new ContentValues();
                    values.put(StringDecryptKt.decryptString(new byte[]{}, 197), entry.eventName);
                    values.put(StringDecoder.adLimit(new byte[]{}, 168), entry.expireTime);
                    // Null params or extra are left out of the values, so an update keeps those
                    // columns as they were and an insert leaves them at their column defaults.
                    if (entry.params != null)
                        values.put(StringDecoder.adLimit(new byte[]{}, 147), entry.params.toString());
                    if (entry.extra != null)
                        values.put(StringDecryptKt.decryptString(new byte[]{}, 43), entry.extra);
                    // 使用 eventName 作为主键
                    if (DatabaseUtils.queryNumEntries(db, StringDecryptKt.decryptString(new byte[]{}, 26), selection, new String[]{entry.eventName}) > 0) {
                        // The row count above decides between update and insert, both inside the
                        // same transaction. SQLiteDatabase.insert reports failure by returning -1
                        // rather than throwing, and that id is only logged.
                        int updatedRows = db.update(StringDecryptKt.decryptString(new byte[]{}, 66), values, selection, new String[]{entry.eventName});
                        Logger2.info(StringDecoder.adLimit(new byte[]{}, 44), StringDecryptKt.decryptString(new byte[]{}, 14) + updatedRows);
                    } else {
                        // 如果主键不存在，插入新记录并返回行 ID
                        long newId = db.insert(StringDecryptKt.decryptString(new byte[]{}, 67), null, values);
                        Logger2.info(StringDecryptKt.decryptString(new byte[]{}, 121), StringDecryptKt.decryptString(new byte[]{}, 31) + newId);
                    }
                    // Marking the name dirty makes the next getEntry or findEntryItem reload it
                    // from the database instead of serving the stale cached copy.
                    dirtyFlags.put(entry.eventName, true);
                }
                // Without this call, endTransaction would roll back every row written in the loop.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Logger2.error(StringDecryptKt.decryptString(new byte[]{}, 4), StringDecoder.adLimit(new byte[]{}, 55), e);
                // Ending the transaction without marking it successful rolls back all rows of this
                // call. The return that follows skips the second endTransaction at the end of the
                // method.
                if (db != null) {
                    try {
                        db.endTransaction();
                    } catch (Exception ex) {
                        Logger2.error(StringDecoder.adLimit(new byte[]{}, 4), StringDecryptKt.decryptString(new byte[]{}, 82) + ex);
                    }
                }
                return;
            }
        } catch (Throwable t) {
            // This outer catch handles Throwables that are not Exceptions: it closes the
            // transaction, then rethrows.
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception ex) {
                    Logger2.error(StringDecryptKt.decryptString(new byte[]{}, 5), StringDecoder.adLimit(new byte[]{}, 140) + ex);
                }
            }
            throw t;
        }
        try {
            // Normal path: the transaction was marked successful, so this commits it.
            db.endTransaction();
        } catch (Exception ex) {
            Logger2.error(StringDecryptKt.decryptString(new byte[]{}, 198), StringDecryptKt.decryptString(new byte[]{}, 117) + ex);
        }
    }

    /**
     * 遍历每个entries的Item，返回第一个匹配到的Item
     */
    private JSONObject findEntryItem(String entryName, String keyName) {
        // An empty name or key yields null, which makes each typed getter return its default.
        if (TextUtils.isEmpty(entryName) || TextUtils.isEmpty(keyName))
            return null;
        JSONObject itemObj = null;
        try {
            // 判断内存中的entry是否已初始化 or entry是否已经被更新 ?=是/否->更新(参数传递)
            if (entries.get(entryName) == null || (dirtyFlags.containsKey(entryName) && dirtyFlags.get(entryName))) {
                // loadEntry swallows its own failures, so execution continues with whatever the
                // cache holds, possibly nothing.
                loadEntry(entryName);
            }
            CacheEntry entry = entries.get(entryName);
            if (entry == null || entry.params == null) {
                return itemObj;
            }
            // optJSONArray returns null when the items array is missing or of another type, so the
            // method returns null.
            JSONArray resultArr = entry.params.optJSONArray(StringDecoder.adLimit(new byte[]{}, 57));
            if (resultArr != null) {
                for (int i = 0; i < resultArr.length(); i++) {
                    // An element that is not an object throws here. The catch below then returns
                    // null and ends the search, even if a later element would have matched.
                    JSONObject itemObject = resultArr.getJSONObject(i);
                    String name = itemObject.optString(StringDecoder.adLimit(new byte[]{}, 241));
                    // The first matching item wins and later duplicates are ignored. optString
                    // gives "" for a missing name, and keyName is non-empty, so such items never
                    // match.
                    if (TextUtils.equals(keyName, name)) {
                        itemObj = itemObject;
                        if (Logger2.debugEnabled) {
                            String itemLog = itemObj != null ? itemObj.toString() : "";
                            Logger2.info(StringDecoder.adLimit(new byte[]{}, 156), new StringBuilder()
                                    .append(StringDecryptKt.decryptString(new byte[]{}, 102))
                                    .append(itemLog).toString());
                        }
                        return itemObj;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(StringDecoder.adLimit(new byte[]{}, 156), StringDecoder.adLimit(new byte[]{}, 92) + e.toString());
        }
        return itemObj;
    }

    public boolean getBooleanValue(String entryName, String configName, String fieldName, boolean defaultValue) {
        try {
            JSONObject itemObject = findEntryItem(entryName, configName);
            if (itemObject == null) {
                Logger2.info(StringDecryptKt.decryptString(new byte[]{}, 77), StringDecoder.adLimit(new byte[]{}, 202));
                return defaultValue;
            }
            // getBoolean throws when the field is absent or not convertible to a boolean; the
            // catch turns that into defaultValue.
            return itemObject.getBoolean(fieldName);
        } catch (Exception e) {
            Logger2.error(StringDecryptKt.decryptString(new byte[]{}, 20), StringDecoder.adLimit(new byte[]{}, 203) + e.toString());
        }
        return defaultValue;
    }

    public String getStringValue(String entryName, String configName, String fieldName, String defaultValue) {
        try {
            JSONObject itemObject = findEntryItem(entryName, configName);
            if (itemObject == null) {
                Logger2.info(StringDecoder.adLimit(new byte[]{}, 21), StringDecoder.adLimit(new byte[]{}, 59));
                return defaultValue;
            }
            return itemObject.getString(fieldName);
        } catch (Exception e) {
            Logger2.error(StringDecoder.adLimit(new byte[]{}, 187), StringDecryptKt.decryptString(new byte[]{}, 233) + e.toString());
        }
        return defaultValue;
    }

    public int getIntValue(String entryName, String configName, String fieldName, int defaultValue) {
        try {
            JSONObject itemObject = findEntryItem(entryName, configName);
            if (itemObject == null) {
                Logger2.info(StringDecryptKt.decryptString(new byte[]{}, 192), StringDecryptKt.decryptString(new byte[]{}, 22));
                return defaultValue;
            }
            // org.json coerces numbers and numeric strings here, so 3.7 or "3" both yield 3;
            // anything else throws and the default is returned.
            return itemObject.getInt(fieldName);
        } catch (Exception e) {
            Logger2.error(StringDecoder.adLimit(new byte[]{}, 97), StringDecoder.adLimit(new byte[]{}, 47) + e.toString());
        }
        return defaultValue;
    }

    public long getLongValue(String entryName, String configName, String fieldName, long defaultValue) {
        try {
            JSONObject itemObject = findEntryItem(entryName, configName);
            if (itemObject == null) {
                Logger2.info(StringDecoder.adLimit(new byte[]{}, 60), StringDecoder.adLimit(new byte[]{}, 95));
                return defaultValue;
            }
            return itemObject.getLong(fieldName);
        } catch (Exception e) {
            Logger2.error(StringDecoder.adLimit(new byte[]{}, 254), StringDecoder.adLimit(new byte[]{}, 150) + e.toString());
        }
        return defaultValue;
    }

    public double getDoubleValue(String entryName, String configName, String fieldName, double defaultValue) {
        try {
            JSONObject itemObject = findEntryItem(entryName, configName);
            if (itemObject == null) {
                Logger2.info(StringDecoder.adLimit(new byte[]{}, 253), StringDecryptKt.decryptString(new byte[]{}, 13));
                return defaultValue;
            }
            return itemObject.getDouble(fieldName);
        } catch (Exception e) {
            Logger2.error(StringDecryptKt.decryptString(new byte[]{}, 4), StringDecryptKt.decryptString(new byte[]{}, 122) + e.toString());
        }
        return defaultValue;
    }

    public String getStringField(String entryName) {
        CacheEntry entry = getEntry(entryName);
        // "" is returned only when there is no entry; an entry whose extra is null returns null.
        return entry != null ? entry.extra : "";
    }

    public int getIntField(String entryName) {
        CacheEntry entry = getEntry(entryName);
        // optInt yields 0 when the field is missing or not numeric, the same value as for a
        // missing entry.
        return (entry == null || entry.params == null) ? 0 : entry.params.optInt(StringDecryptKt.decryptString(new byte[]{}, 199));
    }

    public String getExtraString(String entryName) {
        CacheEntry entry = getEntry(entryName);
        return (entry == null || entry.params == null) ? "" : entry.params.optString(StringDecryptKt.decryptString(new byte[]{}, 243));
    }

    /**
     * 获取配置实体
     *
     * @param entryName String
     * @return CacheEntry
     */
    public CacheEntry getEntry(String entryName) {
        // Logging happens before the empty check, so it runs for empty names too.
        Logger2.info(StringDecoder.adLimit(new byte[]{}, 148), StringDecryptKt.decryptString(new byte[]{}, 149) + entryName);
        if (TextUtils.isEmpty(entryName))
            return null;
        Logger2.info(StringDecryptKt.decryptString(new byte[]{}, 70), StringDecoder.adLimit(new byte[]{}, 75) + dirtyFlags + StringDecryptKt.decryptString(new byte[]{}, 81) + entries.get(entryName));
        try {
            // 判断内存中的entry是否已初始化 or entry是否已经被更新 ?=是/否->更新(参数传递)
            if (entries.get(entryName) == null || (dirtyFlags.containsKey(entryName) && dirtyFlags.get(entryName))) {
                // Same reload rule as findEntryItem. A failed or timed-out load leaves the cache
                // as it was, so the result may be a stale entry or null.
                loadEntry(entryName);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.adLimit(new byte[]{}, 44), StringDecoder.adLimit(new byte[]{}, 199) + e.getMessage());
        }
        return entries.get(entryName);
    }

    public boolean getFlag(String entryName, String fieldName) {
        boolean flag = false;
        try {
            CacheEntry entry = getEntry(entryName);
            // The has() check makes an absent field return false. A present field that optBoolean
            // cannot read as a boolean also gives false.
            if (entry != null && entry.params != null && entry.params.has(fieldName)) {
                flag = entry.params.optBoolean(fieldName);
            }
        } catch (Exception e) {
            Logger2.error(StringDecryptKt.decryptString(new byte[]{}, 109), StringDecryptKt.decryptString(new byte[]{}, 109) + e.toString());
        }
        return flag;
    }

    //limit策略
    public static int getLimit(JSONObject configObject) {
        return parseLimit(configObject);
    }

    private static int parseLimit(JSONObject body) {
        // The value is clamped to the range 0..100: 40 stays 40, while 150 or -5 become 100. A
        // missing field also gives 100.
        int limitResult = DEFAULT_LIMIT;
        try {
            limitResult = body.optInt(StringDecoder.adLimit(new byte[]{}, 247), DEFAULT_LIMIT);
            if (limitResult < 0 || limitResult > DEFAULT_LIMIT) {
                limitResult = DEFAULT_LIMIT;
            }
        } catch (Exception e) {
            // A null body throws inside the try, so limitResult keeps DEFAULT_LIMIT.
            Logger2.info(StringDecoder.adLimit(new byte[]{}, 185), StringDecryptKt.decryptString(new byte[]{}, 223) + e.getMessage());
        }
        return limitResult;
    }

    public long getExpireTime(String sceneName, String paramName) {
        if (TextUtils.isEmpty(sceneName))
            return DEFAULT_LIMIT;

        try {
            // Only a missing entry triggers a load here; a dirty entry is reloaded inside
            // getIntValue through findEntryItem.
            if (entries.get(sceneName) == null)
                loadEntry(sceneName);

            if (entries.get(sceneName) != null) {
                // -1 is the "not found" signal. A missing item, a missing field or a stored -1 all
                // fall back to the entry's timestamp. For example, a stored 30 returns 30.
                int rateLimit = getIntValue(sceneName, paramName, StringDecryptKt.decryptString(new byte[]{}, 244), -1);
                if (rateLimit == -1) {
                    CacheEntry entry = entries.get(sceneName);
                    if (entry != null) {
                        Logger2.info(StringDecoder.adLimit(new byte[]{}, 234), StringDecoder.adLimit(new byte[]{}, 4) + entry.timestamp);
                        return entry.timestamp;
                    }
                }
                Logger2.info(StringDecryptKt.decryptString(new byte[]{}, 134), StringDecryptKt.decryptString(new byte[]{}, 96) + rateLimit);
                return (long) rateLimit;
            }
        } catch (Exception e) {
            Logger2.error(StringDecryptKt.decryptString(new byte[]{}, 178), StringDecoder.adLimit(new byte[]{}, 73) + e.toString());
        }
        Logger2.info(StringDecoder.adLimit(new byte[]{}, 247), StringDecoder.adLimit(new byte[]{}, 6));
        // Reached when the entry is still absent after loading, or when an exception was caught.
        return DEFAULT_LIMIT;
    }

    // 单例持有类
    public static class InstanceHolder {
        /**
         * The holder class is initialised on the first call to getInstance, and JVM class
         * initialisation builds exactly one instance, even under concurrent first calls.
         */
        private static final ConfigManager INSTANCE = new ConfigManager(null);

        private InstanceHolder() {
        }

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }
}
