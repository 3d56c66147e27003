package com.cydenex.utility.Dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.svplayer.RemoteDownloader;

import java.util.List;

/**
 * Downloads several recordings, one after the other, with the playback downloader (from the
 * camera's SD card, or from Dropbox with an access token), under a progress dialog "n / total".
 * The page is told when all are done; closing the page stops it.
 */
public class MultiPlaybackDownloader {

    public interface Callback {
        void onFinish();
    }

    private final Context context;
    private final CameraData cd;
    private final List<String> files;
    private final int playType;
    private final String accessToken;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ProgressDialog progress;
    private Callback callback;
    private RemoteDownloader current;
    private int index = 0;
    private boolean stopped = false;

    public MultiPlaybackDownloader(Context context, CameraData cd, List<String> files, int playType) {
        this(context, cd, files, playType, null);
    }

    public MultiPlaybackDownloader(Context context, CameraData cd, List<String> files, String accessToken) {
        this(context, cd, files, 3, accessToken);
    }

    private MultiPlaybackDownloader(Context context, CameraData cd, List<String> files, int playType, String accessToken) {
        this.context = context;
        this.cd = cd;
        this.files = files;
        this.playType = playType;
        this.accessToken = accessToken;
        progress = new ProgressDialog(context);
        progress.setCancelable(false);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void startDownload() {
        progress.show();
        next();
    }

    private void next() {
        if (stopped) {
            return;
        }
        if (index >= files.size()) {
            progress.dismiss();
            Toast.makeText(context, R.string.download_status_finish, Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }
        progress.setMessage(context.getString(R.string.download_status_downloading) + " " + (index + 1) + " / " + files.size());
        String file = files.get(index++);
        current = accessToken != null ? new RemoteDownloader(context, cd, file, accessToken) : new RemoteDownloader(context, cd, file, playType);
        // each download reports once, when it has ended (finished, failed or cancelled)
        current.setPlaybackDownloadStatus(status -> handler.post(this::next));
        current.execute();
    }

    /** Stops the running download and the ones still to come. */
    public void stopHandlerCallback() {
        stopped = true;
        handler.removeCallbacksAndMessages(null);
        if (current != null) {
            current.cancelWriteTask();
            current.unregisterRemoteDownloader();
        }
        if (progress.isShowing()) {
            progress.dismiss();
        }
    }
}
