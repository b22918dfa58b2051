/*
 * Handles the update dialog's download button, whose logic sits in downloadOrInstall, which
 * DialogConfirmListener also calls. The update's downloading flag and the button's tag together
 * pick the step: install the package, ignore the click, or queue a new download. The queued
 * download goes to the place CacheStore gives for the update's MD5.
 */
package app.ui.dialog.prompt.update.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import com.velsania.files.AppFileProvider;

import app.core.base.support.download.DownloadManager;
import app.ui.dialog.common.util.CacheStore;
import app.version.notify.NotificationHelper;

/**
 * The update dialog's download button: installs the package when it is downloaded (its path is the button's tag),
 * else has the system download it into the update's place, with a download notification.
 */
public class PackageClickListener implements View.OnClickListener {

    private final UpdateDialogTask task;
    private final TextView button;
    private final TextView title;
    private final ProgressBar bar;
    private final int mode;

    public PackageClickListener(UpdateDialogTask task, TextView button, TextView title, ProgressBar bar, int mode) {
        this.task = task;
        this.button = button;
        this.title = title;
        this.bar = bar;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        downloadOrInstall(task, button, bar, title.getText().toString());
    }

    /**
     * An example: with MD5 "ab12" and nothing downloading, the package is queued to the app's
     * external download folder as "ab12.apk", and the flag is set. A later click installs it only
     * once the button's tag holds its path.
     */
    static void downloadOrInstall(UpdateDialogTask task, TextView button, ProgressBar bar, String title) {
        UpdateInfo info = task.title;
        // The tag is read as the downloaded package's path, so it must be a String once set.
        if (info.isDownloading() && button.getTag() != null) {
            install(task.activity, (String) button.getTag());
            return;
        }
        // A download is already running and not finished, so a second one is not queued.
        if (info.isDownloading()) {
            return;
        }
        File file = CacheStore.packageFile("", info.getMd5());
        DownloadManager.DownloadRequest request = new DownloadManager.DownloadRequest(info.getDownloadUrl());
        request.setMimeType("application/vnd.android.package-archive");
        request.setTitle(title);
        request.setDestination(file);
        DownloadManager.getInstance(task.activity).enqueue(request);
        // The flag is set only after the request is queued, so the next click falls into one of
        // the two checks above.
        info.setDownloading(true);
        bar.setProgress(0);
        NotificationHelper.getInstance(task.activity).showNotification(title, info.getVersionName(), info.getDownloadUrl(), 0, 2);
    }

    public static void install(Context context, String path) {
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? AppFileProvider.getUriForFile(context, context.getPackageName() + ".files", new File(path)) : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and NEW_TASK allows a
        // non-activity context.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
