/*
 * Wraps the Android system download service: a lazily created singleton keeps the application
 * context, and enqueue copies a DownloadRequest's URL, MIME type, title and optional destination
 * file into a system request and queues it.
 */
package app.core.base.support.download;

import android.content.Context;
import android.net.Uri;

/**
 * Downloads files through the system download service.
 */
public class DownloadManager {

    public static DownloadManager instance;

    private final Context context;

    private DownloadManager(Context context) {
        // Keeping the application context stops the long-lived singleton from holding on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so concurrent first calls build one instance; later calls ignore their context
     * argument.
     */
    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    // Hands the request to the system download service and returns its download id
    public long enqueue(DownloadRequest request) {
        android.app.DownloadManager.Request system = new android.app.DownloadManager.Request(Uri.parse(request.url));
        system.setMimeType(request.mimeType);
        system.setTitle(request.title);
        // Without a destination file the system service chooses where the download is stored.
        if (request.destination != null) {
            system.setDestinationUri(Uri.fromFile(request.destination));
        }
        android.app.DownloadManager service = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return service.enqueue(system);
    }

    public static class DownloadRequest {
        public final String url;
        public String mimeType;
        public String title;
        public java.io.File destination;

        public DownloadRequest(String url) {
            this.url = url;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDestination(java.io.File destination) {
            this.destination = destination;
        }
    }
}
