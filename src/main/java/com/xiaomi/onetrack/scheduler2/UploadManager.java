/*
 * Uploads stored events for a given level in batches. The private constructor starts a handler
 * thread, and enqueueUpload hands scheduled tasks to it. uploadTask repeatedly queries
 * EventDatabase and sends each batch: it serializes the batch to JSON text, gzips it, AES-encrypts
 * it with a key derived from the first configured value, and posts it through HttpRequester. Only
 * a JSON reply with error code 0 counts as success, and only then are that batch's rows deleted.
 * Failures inside one batch upload become a false result rather than an exception, and a failed
 * batch ends the pass.
 */
package com.xiaomi.onetrack.scheduler2;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.AesUtil;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.crypto.KeyProvider;
import com.xiaomi.onetrack.config.ConfigFetcher;
import com.xiaomi.onetrack.network.HttpRequester;
import com.xiaomi.onetrack.util.DeviceIdProvider;
import com.xiaomi.onetrack.util.HexUtil;
import app.logging.Logger2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import app.crypto.codec.text.strings.u8975u7e92u77d8u77d8u77d8_2;
import app.crypto.codec.text.strings.u8975u8975u77d8u77d8u8070;

/**
 * 上传管理类
 * <p>
 * 负责将打点数据上报到服务器,通过Handler异步处理上报任务
 */
public class UploadManager {
    public static final String TAG_PRIMARY = null;
    public static final String TAG_SECONDARY = null;
    public static final String TAG_TERTIARY = null;
    private static final String TAG_DEBUG = null;
    private static final String TAG_ERROR = null;
    private static final String TAG_FALLBACK = null;
//上传处理Handler
    private NetworkCheckHandler uploadHandler;
    

    /**
     * Returns the single instance created when InstanceHolder is first loaded; JVM class
     * initialization makes this lazy and thread-safe without locking.
     */
    public static UploadManager getInstance() {
        // 通过静态内部类获取单例
        return InstanceHolder.getInstance();
    }

    /**
     * 单例持有类
     * <p>
     * 使用静态内部类实现单例模式
     */
    public static class InstanceHolder {
        private static final UploadManager INSTANCE = new UploadManager();

        private InstanceHolder() {
        }

        public static UploadManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Runs upload work on its own looper thread; the handler is built only after start(), because
     * getLooper waits for the started thread to prepare its looper.
     */
    private void initHandlerThread() {
        //初始化处理线程
        HandlerThread handlerThread = new HandlerThread(u8975u8975u77d8u77d8u8070.襵襵矘矘聰(new byte[]{}, 181));
        handlerThread.start();

        uploadHandler = new NetworkCheckHandler(handlerThread.getLooper());
    }

    private UploadManager() {
        // Runs once, through the holder, so this instance owns exactly one upload thread.
        initHandlerThread();
    }

    //上报打点内容
    public synchronized void enqueueUpload(int level, boolean needDelay) {
        // The method is synchronized, so scheduling calls from different threads run one at a
        // time; uploadHandler is set only in the constructor, and the null branch logs and drops
        // the request instead of queueing it.
        if (uploadHandler != null) {
            uploadHandler.scheduleTask(level, needDelay);
        } else {
            Logger2.error(u8975u7e92u77d8u77d8u77d8_2.襵襵矘矘聰(new byte[]{}, 133), u8975u8975u77d8u77d8u8070.襵襵矘矘聰(new byte[]{}, 128));
        }
    }

    //处理上传后服务器的响应
    private boolean handleResponse(String response) {
        boolean success = false;
        try {
            // A reply that is not valid JSON throws here and is caught below, giving false.
            JSONObject result = new JSONObject(response);
            int errorCode = result.optInt(u8975u7e92u77d8u77d8u77d8_2.襵襵矘矘聰(new byte[]{}, 201));
            // Only code 0 is success; the same reply object is also handed to ConfigFetcher before
            // true is returned.
            if (errorCode == 0) {
                Logger2.debug(u8975u7e92u77d8u77d8u77d8_2.襵襵矘矘聰(new byte[]{}, 126), u8975u7e92u77d8u77d8u77d8_2.襵襵矘矘聰(new byte[]{}, 20));
                ConfigFetcher.handleConfigAsync(result);
                success = true;
            } else if (errorCode == -3) {
                Logger2.error(u8975u8975u77d8u77d8u8070.襵襵矘矘聰(new byte[]{}, 74), u8975u8975u77d8u77d8u8070.襵襵矘矘聰(new byte[]{}, 16));
                ConfigManager.getInstance().fetchConfig();
            } else {
                Logger2.error(u8975u8975u77d8u77d8u8070.襵襵矘矘聰(new byte[]{}, 111), u8975u7e92u77d8u77d8u77d8_2.襵襵矘矘聰(new byte[]{}, 87) + errorCode);
            }
        } catch (Exception e) {
            Logger2.error(u8975u8975u77d8u77d8u8070.襵襵矘矘聰(new byte[]{}, 110), u8975u7e92u77d8u77d8u77d8_2.襵襵矘矘聰(new byte[]{}, 192), e);
        }
        return success;
    }

    //上传某个源的打点数据
    public boolean uploadTask(int level) {
        Logger2.debug(u8975u7e92u77d8u77d8u77d8_2.襵襵矘矘聰(new byte[]{}, 114), u8975u8975u77d8u77d8u8070.襵襵矘矘聰(new byte[]{}, 67));
        QueryResult queryResult;
        boolean uploaded;
        // Each pass fetches one batch for the level, uploads it and deletes its ids on success; a
        // failed upload returns false at once, leaving that batch in the database.
        do {
            // 查询事件
            queryResult = EventDatabase.getInstance().queryEvents(level);
            // A null query result means no events are left for this level, which counts as
            // success.
            if (queryResult == null) {
                Logger2.debug(u8975u8975u77d8u77d8u8070.襵襵矘矘聰(new byte[]{}, 94), u8975u7e92u77d8u77d8u77d8_2.襵襵矘矘聰(new byte[]{}, 85) + level);
                // 数据库无事件数据
                return true;
            }
            // The ids are kept apart from the JSON so that exactly the rows sent in this batch are
            // deleted.
            ArrayList<Long> events = queryResult.ids;

            uploaded = uploadBatch(queryResult.events);
            Logger2.debug(u8975u8975u77d8u77d8u8070.襵襵矘矘聰(new byte[]{}, 158),
                    u8975u7e92u77d8u77d8u77d8_2.襵襵矘矘聰(new byte[]{}, 164) + uploaded);
            if (uploaded) {
                // 删除上传成功的事件数据
                int deleteCount = EventDatabase.getInstance().deleteEvents(events);
                // If no rows were removed, a stack trace from a new Throwable is logged and the
                // pass ends with true.
                if (deleteCount == 0) {
                    Logger2.error(u8975u8975u77d8u77d8u8070.襵襵矘矘聰(new byte[]{}, 108),
                            u8975u7e92u77d8u77d8u77d8_2.襵襵矘矘聰(new byte[]{}, 234), new Throwable());
                    return true;
                }
            } else {
                // 上传失败, 退出
                return false;
            }
        } while (!queryResult.hasMore);
        Logger2.debug(u8975u7e92u77d8u77d8u77d8_2.襵襵矘矘聰(new byte[]{}, 111), u8975u7e92u77d8u77d8u77d8_2.襵襵矘矘聰(new byte[]{}, 206) + level);
        return true;
    }

    //批量上传打点数据
    private boolean uploadBatch(JSONArray eventArr) {
        // Stays false unless a non-empty reply is parsed with error code 0.
        boolean uploaded = false;
        try {
            String uploadUrl = DeviceIdProvider.getInstance().getDeviceId();
            String payload = eventArr.toString();
            Logger2.debug(u8975u7e92u77d8u77d8u77d8_2.襵襵矘矘聰(new byte[]{}, 196), u8975u8975u77d8u77d8u8070.襵襵矘矘聰(new byte[]{}, 204) + payload);

            // gzip压缩 & 加密
            byte[] gzipData = gzipCompress(payload);
            // gzipCompress returns null on failure, and encryptPayload passes that null on.
            byte[] encrypted = encryptPayload(gzipData);

            Logger2.debug(u8975u7e92u77d8u77d8u77d8_2.襵襵矘矘聰(new byte[]{}, 78),
                    u8975u8975u77d8u77d8u8070.襵襵矘矘聰(new byte[]{}, 86) + payload.length() + u8975u7e92u77d8u77d8u77d8_2.襵襵矘矘聰(new byte[]{}, 46) + encrypted.length);

            // 发送请求
            String response = HttpRequester.postBytes(uploadUrl, encrypted);
            Logger2.debug(u8975u7e92u77d8u77d8u77d8_2.襵襵矘矘聰(new byte[]{6, 118, 26, 117, 20, 112, 21, 103, 34, 76, 43, 66, 44, 73},
                    83), u8975u7e92u77d8u77d8u77d8_2.襵襵矘矘聰(new byte[]{}, 200) + response);

            // 处理响应
            if (!TextUtils.isEmpty(response)) {
                // Reached only for a non-empty reply; a null or empty one leaves uploaded false
                // without parsing.
                uploaded = handleResponse(response);
            }
        } catch (Exception e) {
            // Any exception from compression, encryption, the request or logging is logged here
            // and yields false.
            Logger2.error(u8975u7e92u77d8u77d8u77d8_2.襵襵矘矘聰(new byte[]{}, 246), u8975u8975u77d8u77d8u8070.襵襵矘矘聰(new byte[]{}, 251), e);
        }
        return uploaded;
    }

    //压缩打点数据
    private static byte[] gzipCompress(String payload) {
        ByteArrayOutputStream outputStream = null;
        GZIPOutputStream gzipStream = null;
        try {
            // Presizes the buffer to the uncompressed byte length of the payload.
            outputStream = new ByteArrayOutputStream(payload.getBytes(u8975u8975u77d8u77d8u8070.襵襵矘矘聰(new byte[]{}, 80)).length);
            gzipStream = new GZIPOutputStream(outputStream);
            gzipStream.write(payload.getBytes(u8975u7e92u77d8u77d8u77d8_2.襵襵矘矘聰(new byte[]{}, 147)));
            // finish() writes the remaining deflate data and the gzip trailer; without it,
            // toByteArray would return an incomplete gzip stream.
            gzipStream.finish();
            return outputStream.toByteArray();
        } catch (Exception e) {
            Logger2.error(u8975u8975u77d8u77d8u8070.襵襵矘矘聰(new byte[]{}, 216), u8975u8975u77d8u77d8u8070.襵襵矘矘聰(new byte[]{}, 54) + e.toString());
            // Null tells the caller that compression failed, instead of throwing.
            return null;
        } finally {
            // Both streams are closed on every path; the returned array was already copied out by
            // toByteArray.
            HexUtil.closeQuietly(outputStream);
            HexUtil.closeQuietly(gzipStream);
        }
    }

    //加密数据
    private byte[] encryptPayload(byte[] gzipData) {
        // A null input from a failed compression is returned as null. Otherwise KeyProvider
        // derives the key from the first entry of ConfigManager's values, and AES uses that key
        // string's bytes in the default charset.
        if (gzipData == null) {
            Logger2.error(u8975u8975u77d8u77d8u8070.襵襵矘矘聰(new byte[]{}, 234), u8975u7e92u77d8u77d8u77d8_2.襵襵矘矘聰(new byte[]{}, 132));
            return null;
        }
        // 取配置中的第一项
        String version = ConfigManager.getInstance().getValues()[0];
        // 由其生成密钥
        String key = KeyProvider.getKey(version);
        // 使用密钥加密
        return AesUtil.encrypt(gzipData, key.getBytes());
    }

}
