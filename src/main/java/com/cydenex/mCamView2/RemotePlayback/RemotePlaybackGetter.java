package com.cydenex.mCamView2.RemotePlayback;

import android.content.Context;

/**
 * Singleton of the remote (SD card) playback lists. Its thumbnail download runs in the
 * background while the playback pages are open; live and playback pages pause it while they
 * use the camera's link and resume it afterwards, and it stays ended once the pages stop it.
 */
public class RemotePlaybackGetter {
    private static RemotePlaybackGetter instance;
    private Context context;
    private volatile boolean pauseGetIconProcess = false;
    private volatile boolean hasCallDestroy = true;

    public static synchronized RemotePlaybackGetter getInstance() {
        if (instance == null)
            instance = new RemotePlaybackGetter();
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void pauseGetIconProcess() {
        pauseGetIconProcess = true;
    }

    public void resumeGetIconProcess() {
        pauseGetIconProcess = false;
    }

    public boolean isPauseGetIconProcess() {
        return pauseGetIconProcess;
    }

    /** True while no thumbnail download is going on (none started, or it was stopped). */
    public boolean isHasCallDestroy() {
        return hasCallDestroy;
    }

    public void stopDownloadIcons() {
        hasCallDestroy = true;
        pauseGetIconProcess = false;
    }
}
