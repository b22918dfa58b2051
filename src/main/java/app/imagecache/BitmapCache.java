/*
 * Downloads images over HTTP with OkHttp, stores the encoded bytes as files in an app-private
 * directory, and keeps an in-memory LRU map from each requested URL to its file path. loadBitmap
 * first looks for a decodable cached file and decodes it on a background task. Otherwise it
 * registers the caller's callback under the URL so that concurrent requests for one URL share a
 * single download. The response is either saved as raw bytes or subsampled and recompressed toward
 * an 80 KB target, then copied to every waiting callback on the main thread. Errors reach the same
 * callbacks through notifyError, which also clears the URL's pending entry.
 */
package app.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.asset.crypto.AsyncRunner;
import app.asset.crypto.HashUtils;
import app.logging.Logger2;
import app.cache.InstanceRegistry;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;
import app.task.BaseTask;
import app.task.TaskExecutor;

/**
 * Callers reach the shared instance through obtainInstance, which casts what the inherited
 * getInstance returns for this class.
 */
public class BitmapCache extends InstanceRegistry {

    /**
     * One client serves every download, so all requests share its connection pool and dispatcher.
     */
    public OkHttpClient httpClient = new OkHttpClient();
    /**
     * Keys are the URLs exactly as callers pass them, and values are absolute file paths. The
     * LruCache default sizeOf counts each entry as one, so it holds 500 URLs. Only saveToDisk adds
     * entries, and eviction drops the mapping but leaves the file on disk.
     */
    public LruCache<String, String> pathCache = new LruCache<>(500);

    /**
     * A key here means a download for that URL is in flight, and loadBitmap adds later callers to
     * its set instead of starting another request. A CopyOnWriteArraySet lets the main thread
     * iterate while other threads add, and it stores the same callback instance only once.
     */
    public ConcurrentHashMap<String, CopyOnWriteArraySet<LoadCallback>> pendingCallbacks = new ConcurrentHashMap<>();

    /**
     * Callbacks from downloads run on the main thread. loadFromDiskCache may call onError on its
     * worker thread or on the caller's thread.
     */
    public interface LoadCallback {
        void onBitmapLoaded(String url, Bitmap bitmap);

        void onError(String url, String errorMessage);
    }

    public static BitmapCache obtainInstance() {
        return (BitmapCache) getInstance(BitmapCache.class);
    }

    /**
     * Deprecated in favour of obtainInstance; the field initializers set up the client and both
     * maps.
     */
    @Deprecated
    public BitmapCache() {
        new LruCache<>(500);
    }

    /**
     * Decodes the whole file on every call. A mapping whose file was deleted or cannot be decoded
     * counts as not cached, so the URL is downloaded again. Each get also marks the entry as
     * recently used.
     */
    public final boolean isCached(String url) {
        return pathCache.get(url) != null ? (BitmapFactory.decodeFile(pathCache.get(url)) != null) : false;
    }

    /**
     * Dropping the key ends the in-flight state, so the next loadBitmap for this URL issues a new
     * request.
     */
    public final void removePending(String url) {
        pendingCallbacks.remove(url);
    }

    /**
     * Runs before every write. The directory is emptied only while no mappings exist yet, such as
     * before the first save in this process, because files from earlier runs cannot be found
     * without their mappings. File.delete does not remove non-empty subdirectories.
     */
    public final void prepareCacheDir(File cacheDir) {

        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        } else if (pathCache.size() == 0) {
            File[] listFiles = cacheDir.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File file : listFiles) {
                    file.delete();
                }
            }
        }

    }

    /**
     * The key is checked before posting and the set is read again inside the runnable, because
     * another post may have removed it in between. Clearing and removing the entry lets a later
     * load retry the URL.
     */
    public final void notifyError(String url, String error) {
        if (pendingCallbacks.containsKey(url)) {
            AsyncRunner.mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<LoadCallback> callbacks = pendingCallbacks.get(url);

                    if (callbacks != null && callbacks.size() > 0) {

                        for (LoadCallback callback : callbacks) {
                            callback.onError(url, error);
                        }
                        callbacks.clear();
                    }
                    removePending(url);
                }
            });

        }
    }

    /**
     * The pattern is compiled on each call, and find() accepts a match anywhere in the string
     * rather than requiring the whole string to match.
     */
    public boolean isUrl(String urlString) {

        String regex = StringDecoder.decodeString(new byte[]{}, 79);

        Pattern pattern = Pattern.compile(regex);

        Matcher matcher = pattern.matcher(urlString);

        return matcher.find();
    }

    /**
     * Each callback receives its own mutable RGB_565 copy, which drops any alpha channel. The
     * bitmap passed in is recycled once all callbacks have run, so the caller must not use it
     * afterwards. A failed copy sends onError only to that one callback.
     */
    public final void deliverBitmapToCallbacks(String url, Bitmap bitmap) {
        if (pendingCallbacks.containsKey(url)) {
            AsyncRunner.mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<LoadCallback> callbacks = pendingCallbacks.get(url);
                    if (callbacks != null && callbacks.size() > 0) {
                        for (LoadCallback callback : callbacks) {
                            try {
                                Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
                                if (copy != null) {

                                    callback.onBitmapLoaded(url, copy);
                                } else {
                                    callback.onError(url, StringDecryptKt.decryptString(new byte[] {}, 147));
                                }
                            } catch (Exception e) {
                                callback.onError(url, StringDecryptKt.decryptString(new byte[] {}, 52));
                            }
                        }

                        callbacks.clear();
                        // Recycling waits until after the loop so that every copy is made from a
                        // live bitmap.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }

                    }
                    removePending(url);
                }
            });

        }
    }


    /**
     * Encodes the bitmap as PNG when it has alpha and as JPEG otherwise, then saves the final
     * bytes under the URL. The PNG branch may replace the bitmap with a smaller redecoded one, and
     * that bitmap is what gets returned.
     */
    public final Bitmap compressBitmap(Context context, int quality, String url, Bitmap bitmap) {
        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            if (bitmap.hasAlpha()) {
                Logger2.trackValue(StringDecryptKt.decryptString(new byte[] {}, 109), StringDecoder.decodeString(new byte[] {}, 128));
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);
                // PNG is lossless, so quality cannot shrink it. Above 80 KB, the image is
                // redecoded at a sample size aimed at 256*256 pixels. For example, a 1024x1024
                // image gives ceil(sqrt(1048576/65536)) = 4, so it is redecoded at 256x256.
                if (baos.toByteArray().length > 80 * 1024) {
                    Logger2.trackValue(StringDecoder.decodeString(new byte[] {}, 34), StringDecryptKt.decryptString(new byte[] {}, 189) + formatFileSize(baos.toByteArray().length));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(baos.toByteArray());
                    // The bounds-only pass fills outWidth and outHeight, which the sample-size
                    // calculation reads; it allocates no pixels.
                    BitmapFactory.decodeStream(byteArrayInputStream, null, options);
                    options.inSampleSize = roundSampleSize(options, -1, 256 * 256);
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    byteArrayInputStream = new ByteArrayInputStream(baos.toByteArray());

                    bitmap = BitmapFactory.decodeStream(byteArrayInputStream, null, options);
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);
                }

            } else {
                Logger2.trackValue(StringDecryptKt.decryptString(new byte[] {}, 98), StringDecoder.decodeString(new byte[] {}, 222));
                // Entered at quality 90, then lowers the quality by 5 while the output exceeds 80 KB
                while (baos.toByteArray().length > 80 * 1024 && quality > 5 || quality == 90) {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    quality -= 5;
                }
            }

            // saveToDisk catches its own IOException, so a failed write leaves no mapping but the
            // bitmap is still returned.
            saveToDisk(context, url, baos.toByteArray());
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Takes one of three paths: read a decodable cached file, join an in-flight download, or start
     * a new download.
     */
    public void loadBitmap(final Context context, final String imageUrl, final LoadCallback callback) {
        if (isCached(imageUrl)) {
            Logger2.trackValue(StringDecryptKt.decryptString(new byte[] {}, 251), StringDecoder.decodeString(new byte[] {}, 71) + imageUrl);
            loadFromDiskCache(imageUrl, callback);
            return;
        }

        // No second request is made. The callback receives the result when the first download
        // delivers or fails.
        if (pendingCallbacks.containsKey(imageUrl)) {
            Logger2.trackValue(StringDecryptKt.decryptString(new byte[] {}, 4), StringDecryptKt.decryptString(new byte[] {}, 245) + imageUrl);
            CopyOnWriteArraySet<LoadCallback> callbacks = pendingCallbacks.get(imageUrl);
            if (callbacks == null) {
                callbacks = new CopyOnWriteArraySet<>();
            }
            callbacks.add(callback);
            return;
        }

        try {
            String newUrl = imageUrl;
            // lastIndexOf returns -1 when the separator is absent, making the index 0, so only a
            // name after a found separator is examined. When isUrl matches that last segment, it
            // is encoded with the charset named by the decrypted string.
            int fileNameIndex = imageUrl.lastIndexOf(StringDecryptKt.decryptString(new byte[] {}, 251)) + 1;
            if (fileNameIndex > 0) {
                String fileName = imageUrl.substring(fileNameIndex);
                if (isUrl(fileName)) {
                    fileName = URLEncoder.encode(fileName, StringDecryptKt.decryptString(new byte[] {}, 163));
                }
                newUrl = imageUrl.substring(0, fileNameIndex) + fileName;
            }
            Request request = new Request.Builder().get().url(newUrl).build();
            Logger2.trackValue(StringDecoder.decodeString(new byte[] {}, 115), StringDecoder.decodeString(new byte[] {}, 101) + imageUrl);
            Logger2.trackValue(StringDecoder.decodeString(new byte[] {}, 127), StringDecryptKt.decryptString(new byte[] {}, 196) + newUrl);
            // The pending map and the path map are keyed by the original imageUrl, while the
            // request uses the possibly encoded newUrl.
            CopyOnWriteArraySet<LoadCallback> callbacks = new CopyOnWriteArraySet<>();
            callbacks.add(callback);
            // The entry is registered before enqueueing so that loads arriving during the download
            // join it.
            pendingCallbacks.put(imageUrl, callbacks);
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure sends onError to every waiting callback and clears the
                    // URL's entry.
                    reportError(BitmapCache.this, imageUrl, StringDecoder.decodeString(new byte[] {}, 32) + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // The whole body is read into memory, and both decoding and saving work on
                        // this array.
                        byte[] bytes = response.body().bytes();

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        ByteArrayInputStream isBm = new ByteArrayInputStream(bytes);
                        BitmapFactory.decodeStream(isBm, null, options);
                        isBm.close();

                        int nMaxSizeInByte = 80 * 1024;

                        // This is the number of 80 KB units beyond the first. A 200 KB body gives
                        // 204800/81920 - 1 = 1, and a 50 KB body gives -1.
                        int nLevel = bytes.length / nMaxSizeInByte - 1;

                        // Aims for at most 512*512 pixels. A 2000x1500 image gives
                        // ceil(sqrt(3000000/262144)) = 4, and nLevel is then recomputed on the
                        // byte count divided by 16.
                        int nSampleSize = roundSampleSize(options, -1, 512 * 512);
                        options.inSampleSize = nSampleSize;
                        if (nSampleSize > 1) {
                            nLevel = bytes.length / (nSampleSize * nSampleSize) / nMaxSizeInByte - 1;
                        }

                        Logger2.trackValue(StringDecryptKt.decryptString(new byte[] {}, 49), StringDecryptKt.decryptString(new byte[] {}, 150) + formatSize(bytes.length));
                        if (nLevel > 1) {
                            Logger2.trackValue(StringDecryptKt.decryptString(new byte[] {}, 82), StringDecoder.decodeString(new byte[] {}, 74) + options.inSampleSize);
                        }

                        // The same options object is reused for the real decode, now with
                        // inSampleSize set.
                        options.inJustDecodeBounds = false;

                        // Small responses that need no subsampling are stored as they are
                        if (nSampleSize < 2 && nLevel < 0) {

                            // nLevel is negative only when the body is under 81920 bytes, and
                            // nSampleSize is below 2 only when the image fits in 512*512 pixels.
                            Logger2.trackValue(StringDecryptKt.decryptString(new byte[] {}, 217), StringDecoder.decodeString(new byte[] {}, 117));
                            // The raw bytes are written before any decoding, so even a body that
                            // BitmapFactory cannot decode gets a file and a mapping.
                            saveBytesToDisk(BitmapCache.this, context, imageUrl, bytes);
                            Logger2.trackValue(StringDecryptKt.decryptString(new byte[] {}, 239), StringDecryptKt.decryptString(new byte[] {}, 94) + getPathCache(BitmapCache.this).get(imageUrl));
                            File file = new File((String) getPathCache(BitmapCache.this).get(imageUrl));
                            Logger2.trackValue(StringDecoder.decodeString(new byte[] {}, 241), file.exists() + StringDecoder.decodeString(new byte[] {}, 103) + getPathCache(BitmapCache.this).get(imageUrl)
                                    + StringDecryptKt.decryptString(new byte[] {}, 140) + file.getTotalSpace());
                            if (BitmapFactory.decodeFile((String) getPathCache(BitmapCache.this).get(imageUrl)) == null) {
                                Logger2.trackValue(StringDecryptKt.decryptString(new byte[] {}, 20), StringDecoder.decodeString(new byte[] {}, 27));
                                decodeBitmap(bytes);
                            }
                            ByteArrayInputStream istream = new ByteArrayInputStream(bytes);
                            // The full-resolution bitmap decoded here is what
                            // deliverBitmapToCallbacks copies and then recycles.
                            Bitmap bitmap = BitmapFactory.decodeStream(istream);
                            istream.close();
                            if (bitmap != null) {
                                deliverBitmapToCallbacks(imageUrl, bitmap);
                            } else {
                                // Glide loads the original URL itself. future.get() blocks this
                                // OkHttp callback thread until Glide finishes, and any failure
                                // leaves the bitmap null, which leads to reportError.
                                Future<Bitmap> future = Glide.with(context)
                                        .asBitmap()
                                        .load(imageUrl)
                                        .submit();

                                Bitmap bitmapOfGlide = null;
                                try {
                                    bitmapOfGlide = future.get();
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                                if (bitmapOfGlide != null) {
                                    deliverBitmapToCallbacks(imageUrl, bitmapOfGlide);
                                } else {
                                    reportError(BitmapCache.this, imageUrl, StringDecryptKt.decryptString(new byte[] {}, 202));
                                }
                            }

                        } else {
                            ByteArrayInputStream isBm2 = new ByteArrayInputStream(bytes);
                            // Decodes at the computed inSampleSize, so the pixel dimensions shrink
                            // by that factor on each side.
                            Bitmap bitmap = BitmapFactory.decodeStream(isBm2, null, options);
                            isBm2.close();

                            if (bitmap != null) {
                                Logger2.trackValue(StringDecryptKt.decryptString(new byte[] {}, 159), StringDecryptKt.decryptString(new byte[] {}, 225));
                                // Writes the compressed file. Delivery below uses the bitmap
                                // decoded here, not the value compressBitmap returns.
                                compressAndStore(BitmapCache.this, context, 90, imageUrl, bitmap);
                            }
                            if (bitmap != null) {
                                deliverBitmapToCallbacks(imageUrl, bitmap);
                            } else {
                                reportError(BitmapCache.this, imageUrl, StringDecryptKt.decryptString(new byte[] {}, 202));
                            }
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                        // Any throwable during reading, decoding or saving becomes a single error
                        // for all waiting callbacks.
                        reportError(BitmapCache.this, imageUrl, StringDecryptKt.decryptString(new byte[] {}, 125) + e.getMessage());
                    }
                }
            });
        } catch (Throwable e) {
            // Reports failures thrown while building or enqueueing the request.
            notifyError(imageUrl, StringDecryptKt.decryptString(new byte[] {}, 75) + e.getMessage());
        }

    }

    /**
     * Files live in the directory returned by Context.getDir, named by HashUtils.digestString of
     * the URL, so saving the same URL again overwrites its file.
     */
    public final void saveToDisk(Context context, String url, byte[] bytes) {
        String dirName = StringDecryptKt.decryptString(new byte[] {}, 79);
        File dirFile = context.getDir(dirName, Context.MODE_PRIVATE);
        prepareCacheDir(dirFile);

        try {
            String urlMd5 = HashUtils.digestString(url);
            File cacheFile = new File(dirFile.getAbsolutePath(), urlMd5);
            Logger2.trackValue(StringDecoder.decodeString(new byte[] {}, 127), StringDecryptKt.decryptString(new byte[] {}, 199) + cacheFile.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(cacheFile);
            fos.write(bytes);
            Logger2.trackValue(StringDecryptKt.decryptString(new byte[] {}, 146), StringDecryptKt.decryptString(new byte[] {}, 51) + formatFileSize(cacheFile.length()));
            fos.flush();
            fos.close();
            // The mapping is added only after the write succeeds; an IOException is logged and
            // leaves pathCache unchanged.
            pathCache.put(url, cacheFile.getAbsolutePath());

        } catch (IOException e) {
            String errorMsg = StringDecryptKt.decryptString(new byte[] {}, 149) + e.getMessage();
            Logger2.trackValue(StringDecoder.decodeString(new byte[] {}, 136), errorMsg);

        }
    }


    /**
     * Chooses the unit by binary thresholds of 1024, 1048576 and 1073741824 bytes and divides
     * before formatting. For example, 1536 bytes falls in the second branch as 1.5 with that
     * unit's suffix. Zero returns its own fixed string, and negative sizes take the first branch.
     */
    public static String formatFileSize(long fileSize) {
        DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decodeString(new byte[] {}, 135));
        String wrongSize = StringDecoder.decodeString(new byte[] {}, 45);

        if (fileSize == 0) {
            return wrongSize;
        }

        if (fileSize < 1024) {

            return decimalFormat.format((double) fileSize) + StringDecoder.decodeString(new byte[] {}, 252);
        } else if (fileSize < 1048576) {
            return decimalFormat.format((double) fileSize / 1024) + StringDecryptKt.decryptString(new byte[] {}, 144);
        } else if (fileSize < 1073741824) {
            return decimalFormat.format((double) fileSize / 1048576) + StringDecryptKt.decryptString(new byte[] {}, 8);
        } else {
            return decimalFormat.format((double) fileSize / 1073741824) + StringDecoder.decodeString(new byte[] {}, 118);
        }
    }

    /**
     * Up to 8, the size is rounded up to a power of two, so 3 becomes 4 and 5 becomes 8. Above 8,
     * it is rounded up to a multiple of 8, so 11 becomes 16 and 17 becomes 24. An initial size of
     * 0 yields 1 because the loop never runs.
     */
    public static int roundSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = calculateSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * A value of -1 disables that limit. lowerBound is the smallest factor that fits the pixel
     * budget, and upperBound is the largest factor that keeps both sides at least minSideLength.
     * When they conflict, the pixel budget wins. Every call here passes minSideLength -1, which
     * makes upperBound 128, so the result is lowerBound.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : Math.min((int) Math.floor(w / minSideLength),
                (int) Math.floor(h / minSideLength));
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Decodes at full resolution. get() is called right after the SoftReference is created, so the
     * strong reference returned is the decoded bitmap, or null if decoding failed.
     */
    public static Bitmap decodeBitmap(byte[] bytes) {
        Bitmap bitmap = null;
        SoftReference<Bitmap> bitmapRef = null;
        InputStream isBm2;
        BitmapFactory.Options options;
        options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        isBm2 = new ByteArrayInputStream(bytes);
        bitmapRef = new SoftReference<>(BitmapFactory.decodeStream(isBm2, null, options));
        bitmap = bitmapRef.get();
        try {
            isBm2.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Decoding runs on TaskExecutor's cached dispatch, and a successful bitmap is posted to the
     * main thread. It is handed over directly, without a copy or recycling, and the pending map is
     * not used.
     */
    public final void loadFromDiskCache(final String url, final LoadCallback callback) {
        if (pathCache != null && pathCache.get(url) != null) {
            TaskExecutor.getInstance().dispatchCached(new BaseTask() {
                @Override
                public void doWork() {
                    File file = new File((String) getPathCache(BitmapCache.this).get(url));
                    boolean getFile = false;
                    if (file.exists()) {
                        getFile = true;
                        try {
                            Logger2.trackValue(StringDecryptKt.decryptString(new byte[] {}, 192), StringDecoder.decodeString(new byte[] {}, 255) + getPathCache(BitmapCache.this).get(url));
                            Bitmap bitmap = BitmapFactory.decodeFile((String) getPathCache(BitmapCache.this).get(url));
                            Logger2.trackValue(StringDecoder.decodeString(new byte[] {}, 15), StringDecryptKt.decryptString(new byte[] {}, 159) + (bitmap == null));
                            Logger2.trackValue(StringDecryptKt.decryptString(new byte[] {}, 110), StringDecryptKt.decryptString(new byte[] {}, 232) + bitmap.getByteCount() + StringDecoder.decodeString(new byte[] {}, 66) + formatSize(bitmap.getByteCount()));
                            if (bitmap != null) {
                                AsyncRunner.mainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Exceptions thrown by the callback are caught, so one
                                            // failing callback does not crash the main thread.
                                            callback.onBitmapLoaded(url, bitmap);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                        } catch (Throwable throwable) {
                            callback.onError(url, StringDecoder.decodeString(new byte[] {}, 196));
                            throwable.printStackTrace();
                        }
                    }
                    // A mapping whose file no longer exists is reported as an error from the
                    // worker thread.
                    if (!getFile) {
                        callback.onError(url, StringDecoder.decodeString(new byte[] {}, 128));
                    }
                }
            });
        } else {
            // With no mapping, the error is reported at once on the caller's thread.
            callback.onError(url, StringDecryptKt.decryptString(new byte[] {}, 61));
        }
    }

    public static String formatSize(long size) {

        return formatFileSize(size);
    }

    /**
     * Gives the anonymous task and callback classes access to the map. The raw LruCache type is
     * why callers cast get() to String.
     */
    public static LruCache getPathCache(BitmapCache bitmapCache) {

        return bitmapCache.pathCache;
    }

    public static void saveBytesToDisk(BitmapCache bitmapCache, Context context, String url, byte[] bytes) {

        bitmapCache.saveToDisk(context, url, bytes);
    }

    public static Bitmap compressAndStore(BitmapCache bitmapCache, Context context, int quality, String url, Bitmap bitmap) {

        return bitmapCache.compressBitmap(context, quality, url, bitmap);
    }

    public static void deliverBitmap(BitmapCache bitmapCache, String url, Bitmap bitmap) {

        bitmapCache.deliverBitmapToCallbacks(url, bitmap);
    }

    public static void cancelPending(BitmapCache bitmapCache, String url) {

        bitmapCache.removePending(url);
    }

    /**
     * Used from the OkHttp callbacks; the error reaches callbacks only while the URL still has a
     * pending entry.
     */
    public static void reportError(BitmapCache bitmapCache, String url, String message) {

        bitmapCache.notifyError(url, message);
    }

    /**
     * Returns the live map rather than a copy, typed raw.
     */
    public static ConcurrentHashMap getPendingCallbacks(BitmapCache bitmapCache) {
        return bitmapCache.pendingCallbacks;
    }
}
