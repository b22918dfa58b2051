/*
 * Keeps records on disk, one per line, in a per-day file under a directory in the app's files dir,
 * and manages handing them to an upload callback. cacheEventAsync queues a write on AsyncExecutor.
 * uploadCachedEvents checks the flags and a marker file, then schedules CacheUploadTask, which
 * calls readCachedEvents and deleteCacheFiles. The volatile hasPending and uploading flags are
 * shared across threads. The synchronized static methods share the class lock, so writes, reads,
 * deletes and scheduling never overlap.
 */
package com.xiaomi.onetrack.scheduler2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;
import com.xiaomi.onetrack.api.CachedEventCallback;
import com.xiaomi.onetrack.crypto.KeyProvider;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.util.AsyncExecutor;
import com.xiaomi.onetrack.util.HexUtil;
import app.logging.Logger2;

// 缓存文件的生成与管理
public class EventCache {
    public final static long MODE_NONE = 0;
    public final static long MODE_DAILY = 1;
    public final static long MODE_ALWAYS = 2;
    // 缓存文件名格式
    private static String FILE_NAME_FORMAT = StringDecryptKt.decryptString(
            new byte[]{},45);
    // 日期格式化
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(StringDecryptKt.decryptString(
            new byte[]{},200));
    /**
     * This is only stored by setEnabled and returned by isEnabled in this class.
     */
    private static boolean enabled = false;
    // 是否有缓存文件
    private static volatile boolean hasPending = true;
    // 是否正在上传
    private static volatile boolean uploading = false;

    private static final String CACHE_DIR_NAME = StringDecryptKt.decryptString(
            new byte[]{}, 99);
    private static final String CACHE_FILE_PREFIX = StringDecoder.decodeString(
            new byte[]{}, 44);
    public static final String LOG_TAG = StringDecryptKt.decryptString(
            new byte[]{}, 238);
    public static final String CACHE_FILE_NAME = StringDecoder.decodeString(
            new byte[]{},161);

    public static boolean isEnabled() {
        return enabled;
    }

    // 缓存单个事件
    public static void cacheEvent(String labelName, String targetPkg) {
        writeRecord(labelName, targetPkg);
    }

    /**
     * Today's formatted date is put into FILE_NAME_FORMAT to pick the file, so records from
     * different days go to different files. Holding the class lock keeps a line from being
     * appended while the file is read or deleted.
     */
    private static synchronized void writeRecord(String labelName, String targetPkg) {
        String today = DATE_FORMAT.format(new Date());
        String fileName = String.format(FILE_NAME_FORMAT, today);
        File file = new File(getCacheFilePath(), fileName);
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            if (!file.exists()) {
                // Missing parent directories are created before the file itself.
                if (file.getParentFile().exists()) {
                    file.createNewFile();
                } else {
                    new File(file.getParentFile().getAbsolutePath()).mkdirs();
                    file.createNewFile();
                }
            }
            JSONObject cacheRecord = new JSONObject();
            cacheRecord.put(StringDecryptKt.decryptString(new byte[]{},101), labelName);
            cacheRecord.put(StringDecoder.decodeString(new byte[]{}, 127), targetPkg);
            // Each record is a two-field JSON object that is encrypted, then encoded to text and
            // written as one line. readCachedEvents splits records on these newlines.
            byte[] encryptData = EventDatabase.encrypt(cacheRecord.toString());
            // Append mode keeps the earlier records already in today's file.
            fileWriter = new FileWriter(file, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(KeyProvider.encode(encryptData));
            bufferedWriter.newLine();
            // This is reached only after a successful write; an exception leaves the flag as it
            // was.
            hasPending = true;
        } catch (Exception e) {
            Logger2.error(StringDecoder.decodeString(
                    new byte[]{}, 217),
                    StringDecoder.decodeString(new byte[]{},124) + e.toString());
            e.printStackTrace();
        } finally {
            // Closing the buffered writer in finally flushes the line, and the streams are closed
            // on failure too.
            HexUtil.close(bufferedWriter);
            HexUtil.close(fileWriter);
        }
    }

    /**
     * The value passed in is returned unchanged.
     */
    public static boolean setUploading(boolean val) {
        uploading = val;
        return val;
    }

    private static String getCacheFilePath() {
        return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator +
                StringDecoder.decodeString(new byte[]{}, 79);
    }

    public static void setEnabled(boolean enabled) {
        EventCache.enabled = enabled;
    }

    // 标记文件不存在时返回 true
    public static boolean isFirstRun() {
        File file = new File(AppContext.getContext().getFilesDir(), StringDecoder.decodeString(
                new byte[]{}, 187));
        return !file.exists();
    }

    public static boolean canUpload() {
        // Both volatile flags are read without the lock; uploadCachedEvents makes the check and
        // the update under the class lock.
        return !uploading && hasPending;
    }

    // 缓存事件
    public static void cacheEventAsync(String labelName, String targetPkg) {
        AsyncExecutor.execute(new CacheWriteTask(labelName, targetPkg));
    }

    //上传缓存
    public static synchronized void uploadCachedEvents(CachedEventCallback cachedEventCallback) {
        // All three checks must pass: nothing uploading with data pending, a non-null callback,
        // and a missing marker file. Any failed check returns silently.
        if (!canUpload()) {
            return;
        }

        if (cachedEventCallback == null) {
            return;
        }

        if (!isFirstRun()) {
            return;
        }

        // Set under the class lock before scheduling, so a second call made before the task
        // finishes sees uploading and returns. CacheUploadTask.run resets it.
        uploading = true;

        AsyncExecutor.execute(new CacheUploadTask(cachedEventCallback));
    }

    // 创建其中一个标记文件并删除另一个
    public static void markCacheState(boolean state) {
        File cacheStateFile = new File(AppContext.getContext().getFilesDir(),
                StringDecoder.decodeString(new byte[]{}, 56));
        File markFile = new File(AppContext.getContext().getFilesDir(),
                StringDecryptKt.decryptString(new byte[]{},48));
        try {
            if (state) {
                cacheStateFile.createNewFile();
                if (markFile.exists()) {//删除多余文件
                    markFile.delete();
                }
            } else {
                markFile.createNewFile();
                if (cacheStateFile.exists()) {
                    cacheStateFile.delete();
                }
            }
        } catch (IOException e) {
            Logger2.error(StringDecoder.decodeString(
                    new byte[]{}, 46),
                    StringDecoder.decodeString(new byte[]{}, 157) + state + StringDecryptKt.decryptString(
                            new byte[]{}, 122), e);
        }
    }

    // all 是否删除所有的缓存
    public static synchronized void deleteCacheFiles(boolean all) {
        // With all=true, every regular file in the directory is deleted. With false, the one whose
        // name matches today's file, ignoring case, is kept. Subdirectories are never deleted.
        try {
            File cacheDir = new File(getCacheFilePath());
            if (!cacheDir.exists() || !cacheDir.isDirectory()) {
                // A missing directory means nothing is cached.
                hasPending = false;
                return;
            }
            String today = DATE_FORMAT.format(new Date());
            String fileName = String.format(FILE_NAME_FORMAT, today);
            File[] cacheFiles = cacheDir.listFiles();
            int count = cacheFiles.length;
            for (int i = 0; i < count; i++) {
                if (cacheFiles[i].isFile()) {
                    if (all || !cacheFiles[i].getName().equalsIgnoreCase(fileName)) {
                        cacheFiles[i].delete();
                    }
                }
            }
            // The directory is listed again after deleting, so a kept file or a subdirectory
            // leaves hasPending as it was.
            File[] cachedEvents = cacheDir.listFiles();
            if (cachedEvents.length == 0) {
                hasPending = false;
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decodeString(
                    new byte[]{}, 63),
                    StringDecryptKt.decryptString(new byte[]{}, 39) + e.toString());
            e.printStackTrace();
        }
    }

    // 上传之前读取缓存事件
    public static synchronized List<JSONObject> readCachedEvents() {
        // Only today's file is read. Older day files are not returned here, though the upload
        // task's deleteCacheFiles(true) removes them.
        String today = DATE_FORMAT.format(new Date());
        String fileName = String.format(FILE_NAME_FORMAT, today);
        File cacheFile = new File(getCacheFilePath(), fileName);
        boolean exist = cacheFile.exists();
        if (!exist) {
            // Returns null rather than an empty list when today has no file.
            return null;
        }
        List<JSONObject> cachedEvents = new ArrayList<JSONObject>();
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(cacheFile);
            bufferedReader = new BufferedReader(fileReader);
            String event = null;
            // Each line is decoded, decrypted and parsed. A bad line throws and ends the loop, but
            // records parsed before it are still returned.
            while ((event = bufferedReader.readLine()) != null) {
                String decryptData = EventDatabase.decrypt(KeyProvider.decode(event));
                cachedEvents.add(new JSONObject(decryptData));
            }
        } catch (Exception e) {
            Logger2.error(StringDecryptKt.decryptString(new byte[]{}, 72),
                    StringDecryptKt.decryptString(new byte[]{},60) + e.toString());
            e.printStackTrace();
        } finally {
            HexUtil.close(bufferedReader);
            HexUtil.close(fileReader);
        }
        // 上传只读取最新的 100 条事件数据
        if (cachedEvents.size() > 100) {
            // Writes append, so the tail holds the newest records. For example, 250 lines give
            // subList(150, 250), which is the last 100.
            cachedEvents = cachedEvents.subList(cachedEvents.size() - 100, cachedEvents.size());
        }
        if (cachedEvents.size() > 0) {
            // An empty list leaves hasPending unchanged.
            hasPending = true;
        }
        return cachedEvents;
    }
}
