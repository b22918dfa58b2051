/*
 * Posts and updates one notification per download, each identified by a hash of the download URL.
 * showNotification picks a builder with either a custom progress layout or plain text, stores it
 * in the shared builder field and posts it. updateProgress and onDownloadComplete then edit that
 * same builder, or remoteViews if a progress layout was ever built, so they do nothing until
 * showNotification has run. notificationIds maps each URL to its id as text, and files maps each
 * URL to its downloaded file for getFile. The single instance from getInstance keeps the first
 * context it is given.
 */
package app.version.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.download.DownloadReceiver;
import com.yh.zdbb.mi.R;

import java.io.File;
import java.util.HashMap;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class NotificationHelper {

    public static NotificationHelper sInstance;
    public int iconRes = R.drawable.iu3;

    public NotificationManager notificationManager;
    public NotificationCompat.Builder builder;
    public Context context;

    /**
     * Maps each URL to its notification id in decimal text; showNotification fills it, and the
     * update and cancel methods read it to find which notification to touch.
     */
    public HashMap<String, String> notificationIds;
    public HashMap<String, File> files;
    public Notification notification;

    /**
     * Set only by buildProgressBuilder and never cleared, so once any progress layout exists, the
     * update methods edit it instead of the builder's text.
     */
    public RemoteViews remoteViews;

    public NotificationHelper(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 77));
        this.context = context;
        notificationIds = new HashMap<>();
        files = new HashMap<>();
    }

    /**
     * The method is not synchronized, and the context from the first call is held for the
     * instance's whole lifetime.
     */
    public static NotificationHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NotificationHelper(context);
        }
        return sInstance;
    }

    public void showNotification(String title, String message, String url, int id, int status) {
        // Empty or null URLs are ignored because the URL is both the map key and the hash input.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        int hashed = hashId(url);
        notificationIds.put(url, String.valueOf(hashed));
        // status 3 keeps the current builder
        if (status == 2) {
            // Status 2 builds a builder with a custom layout, and any status other than 2 or 3
            // builds a plain one.
            builder = buildProgressBuilder(context, hashed, title, message, url, iconRes, id);
        } else if (status != 3) {
            builder = buildPlainBuilder(context, hashed, title, message, url, iconRes, id);
        }
        notification = builder.build();
        // Cancels any notification already posted under this id before posting again, so a
        // repeated URL replaces its earlier notification.
        cancelNotification(hashed);

        notificationManager.notify(hashed, notification);
    }

    public void onDownloadComplete(File file, String url) {
        if (notificationManager == null || builder == null) {
            return;
        }
        // 更新下载完成的进度条
        if (remoteViews != null) {
            // On completion the progress bar is hidden and the message view is shown, while the
            // bar itself is still set to full, 100 of 100.
            remoteViews.setViewVisibility(R.id.xbj, View.GONE);
            remoteViews.setTextViewText(R.id.tht,
                    StringDecoder.decode(new byte[]{}, 7));
            remoteViews.setViewVisibility(R.id.yq, View.VISIBLE);
            remoteViews.setProgressBar(R.id.xbj, 100, 100, false);
        } else {
            builder.setContentText(StringDecoder.decode(new byte[]{}, 100));
            builder.setProgress(100, 100, false);
        }
        // This fallback id is used when the URL has no entry; it goes through Integer.parseInt
        // only when it is not empty.
        String id = StringDecryptKt.decrypt(new byte[]{}, 224);
        if (notificationIds != null && !TextUtils.isEmpty(url) && notificationIds.containsKey(url)) {
            id = notificationIds.get(url);
        }
        if (!TextUtils.isEmpty(id)) {
            notificationManager.notify(Integer.parseInt(id), builder.build());
        }
        // The file is recorded even when no notification was posted, so getFile can still return
        // it.
        files.put(url, file);
    }


    public void updateProgress(int progress, String url) {
        if (notificationManager == null || builder == null) {
            return;
        }
        // 更新下载进度条
        if (remoteViews != null) {
            remoteViews.setViewVisibility(R.id.xbj, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.yq, View.GONE);
            // Progress is drawn against a maximum of 100, so callers pass a percentage; for
            // example, 45 fills 45% of the bar.
            remoteViews.setProgressBar(R.id.xbj, 100, progress, false);
        } else {
            // The plain builder shows the number followed by a suffix, and at 100 or above that
            // text is replaced by a completion string.
            builder.setContentText(progress
                    + StringDecryptKt.decrypt(new byte[]{}, 111));
            builder.setProgress(100, progress, false);
            if (progress >= 100) {
                builder.setContentText(StringDecoder.decode(new byte[]{}, 167));
            }
        }
        // An unknown URL gives null here, and the notify call is skipped.
        String id = notificationIds.get(url);
        if (!TextUtils.isEmpty(id)) {
            notificationManager.notify(Integer.parseInt(id), builder.build());
        }
    }

    public void cancel(String url) {
        if (notificationManager == null) {
            return;
        }
        // The id is looked up by URL, and the files entry is dropped whether or not a notification
        // existed.
        String removeId = notificationIds.get(url);
        if (!TextUtils.isEmpty(removeId)) {
            notificationManager.cancel(Integer.parseInt(removeId));
            notificationIds.remove(removeId);
        }
        files.remove(url);
    }

    /**
     * Returns null until onDownloadComplete has stored a file for this URL, and again after cancel
     * removes it.
     */
    public File getFile(String url) {
        return files.get(url);
    }

    /**
     * Cancels by id and drops any map entry whose key is that id as text.
     */
    public void cancelNotification(int index) {
        if (notificationManager != null) {
            notificationManager.cancel(index);
            notificationIds.remove(String.valueOf(index));
        }
    }

    public final int hashId(String url) {
        // hashBytes returns a value below 2^28, so the cast gives a non-negative int; for example,
        // "A" (byte 65) hashes to 65 and "AB" to 65*16+66 = 1106.
        return (int) (hashBytes(url.getBytes()) & 0xffffffffL);
    }

    // PJW/ELF-style hash of the bytes
    public long hashBytes(byte[] bytes) {
        long h = 0;
        for (byte b : bytes) {
            // Each byte shifts the hash left by four bits and adds the unsigned byte value.
            h = (h << 4) + (b & 0xff);
            // g holds any bits at or above bit 28, and since the shift binds tighter than xor,
            // those bits are folded down by 24 places and then cleared by the second xor, which
            // keeps h below 2^28.
            long g = h & ~0xfffffffL;
            if (g != 0) {
                h = h ^ g >> 24 ^ g;
            }
        }
        return h;
    }
    // plain
    public final NotificationCompat.Builder buildPlainBuilder(Context context,int notifyId,
                                                         String title ,String message,String url, int icon, int progress){

        // Tapping the notification sends a broadcast to DownloadReceiver, with the caller's id
        // (passed in as progress), the notification id and the URL as extras.
        Intent intent = new Intent(context, DownloadReceiver.class);
        intent.setAction(StringDecryptKt.decrypt(new byte[]{}, 216));
        intent.putExtra(StringDecoder.decode(new byte[]{}, 178), progress);
        intent.putExtra(StringDecryptKt.decrypt(new byte[]{}, 179), notifyId);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 153), url);
        // Using notifyId as the request code gives each download its own PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier one with the same id.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O each notification gets its own channel named by its id, with minimal
            // importance and no sound or vibration, so progress reposts stay silent.
            NotificationChannel mChannel =
                    new NotificationChannel(String.valueOf(notifyId), title, NotificationManager.IMPORTANCE_MIN);
            mChannel.setDescription(message);
            mChannel.enableVibration(false);
            mChannel.setSound(null,null);
            mChannel.setVibrationPattern(null);

            notificationManager.createNotificationChannel(mChannel);
        }

        // Ongoing keeps the notification from being swiped away, and only-alert-once stops reposts
        // under the same id from alerting again.
        return new NotificationCompat.Builder(context, String.valueOf(notifyId))
                .setContentTitle(title) //标题
                .setContentText(message)
                .setSmallIcon(icon)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))

                .setContentIntent(pIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
    }


    //progress
    public final NotificationCompat.Builder buildProgressBuilder(Context context,int notifyId,
                                                         String title ,String message,String url, int icon, int progress) {
        //自定义布局对象和点击事件对象
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_style);
        //给控件设置相关信息
        remoteViews.setImageViewResource(R.id.bss, icon);
        // Setting the remoteViews field here switches later updateProgress and onDownloadComplete
        // calls to editing this layout; onDownloadComplete overwrites this title view with
        // completion text, and updateProgress hides the message view.
        remoteViews.setTextViewText(R.id.tht, title);
        remoteViews.setTextViewText(R.id.yq, message);

        Intent intent = new Intent(context, DownloadReceiver.class);
        intent.setAction(StringDecryptKt.decrypt(new byte[]{}, 216));
        // Builds the same broadcast as the plain builder, but with different extra keys.
        intent.putExtra(StringDecryptKt.decrypt(new byte[]{}, 155), progress);
        intent.putExtra(StringDecryptKt.decrypt(new byte[]{}, 64), notifyId);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 109), url);
        PendingIntent pIntent = PendingIntent.getBroadcast(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel =
                    new NotificationChannel(String.valueOf(notifyId), title, NotificationManager.IMPORTANCE_MIN);
            mChannel.setDescription(message);
            mChannel.enableVibration(false);
            mChannel.setSound(null,null);
            mChannel.setVibrationPattern(null);

            notificationManager.createNotificationChannel(mChannel);
        }

        // The custom layout is applied both as the custom content view and through setContent.
        return new NotificationCompat.Builder(context, String.valueOf(notifyId))
                .setContentTitle(title) //标题
                .setContentText(message)
                .setSmallIcon(icon)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(notifyId))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))

                .setContentIntent(pIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCustomContentView(remoteViews)
                .setContent(remoteViews)

                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(true);
    }

}
