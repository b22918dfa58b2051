/*
 * Looks through the broadcast's extras for a string that NotificationHelper maps to a file, and
 * hands that file's path to PackageClickListener.install.
 */
package com.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

import app.ui.dialog.prompt.update.listeners.PackageClickListener;
import app.version.notify.NotificationHelper;

/**
 * A tap on a download notification: once the file of its link is downloaded, installs it.
 */
public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        // Keys are tried in the bundle's own order, and non-string values are skipped. Only the
        // first value that resolves to a file is installed; if none resolves, the broadcast does
        // nothing.
        for (String key : extras.keySet()) {
            File file = extras.get(key) instanceof String ? NotificationHelper.getInstance(context).getFile(extras.getString(key)) : null;
            if (file != null) {
                PackageClickListener.install(context, file.getPath());
                return;
            }
        }
    }
}
