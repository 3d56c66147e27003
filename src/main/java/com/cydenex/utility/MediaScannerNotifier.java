/*
 * Scans one saved file into the media store through a connection it opens itself. The constructor
 * connects, the connected callback scans the stored path and MIME type, and the completion
 * callback disconnects.
 */
package com.cydenex.utility;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Tells the media scanner about a saved snapshot or video, so that the gallery shows it.
 */
public class MediaScannerNotifier implements MediaScannerConnection.MediaScannerConnectionClient {
    private final MediaScannerConnection connection;
    private final String path;
    private final String mimeType;

    public MediaScannerNotifier(Context context, String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
        // The application context is used so that the pending connection does not hold on to an
        // activity.
        connection = new MediaScannerConnection(context.getApplicationContext(), this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(path, mimeType);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
    }
}
