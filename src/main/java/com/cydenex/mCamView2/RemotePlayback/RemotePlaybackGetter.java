package com.cydenex.mCamView2.RemotePlayback;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import sun.bob.mcalendarview.vo.DateData;

/**
 * Singleton of the remote (SD card) playback lists. Its thumbnail download runs in the
 * background while the playback pages are open; live and playback pages pause it while they
 * use the camera's link and resume it afterwards, and it stays ended once the pages stop it.
 */
public class RemotePlaybackGetter {
    /** Where the recordings are played from, as the remote player names it. */
    public enum PlayType {SD_CARD}

    private static RemotePlaybackGetter instance;
    private Context context;
    private volatile boolean pauseGetIconProcess = false;
    private volatile boolean hasCallDestroy = true;
    private final PlayType playType = PlayType.SD_CARD;
    /** The camera's recordings, oldest first, and those of the day the calendar shows. */
    private final ArrayList<PlaybackData> allPlayFileList = new ArrayList<>();
    private final ArrayList<PlaybackData> currentPlayFileListArray = new ArrayList<>();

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

    public PlayType getPlayType() {
        return playType;
    }

    public ArrayList<PlaybackData> getAllPlayFileList() {
        return allPlayFileList;
    }

    public ArrayList<PlaybackData> getCurrentPlayFileListArray() {
        return currentPlayFileListArray;
    }

    /** The day's list becomes the recordings of the given day. */
    public void updateCurrentPlayFileListArray(DateData date) {
        currentPlayFileListArray.clear();
        for (PlaybackData data : allPlayFileList)
            if (data.recordDateData.getDateDataDate().equals(date.getDateDataDate()))
                currentPlayFileListArray.add(data);
    }

    /** A recording deleted on the camera leaves both lists. */
    public void removePlaybackFile(PlaybackData data) {
        allPlayFileList.remove(data);
        currentPlayFileListArray.remove(data);
    }

    /** The playback pages are done with the camera: its lists are dropped. */
    public void unRegisterLiveUpdateState() {
        allPlayFileList.clear();
        currentPlayFileListArray.clear();
    }

    /**
     * One recording on the camera's SD card, known by its start time (camera time in epoch
     * seconds): its day and its "HH:mm:ss" title.
     */
    public static class PlaybackData {
        public final long time;
        public final DateData recordDateData;
        public final String recordFileTitle;

        public PlaybackData(long time) {
            this.time = time;
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
            cal.setTimeInMillis(time * 1000);
            recordDateData = new DateData(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
            SimpleDateFormat title = new SimpleDateFormat("HH:mm:ss", Locale.US);
            title.setTimeZone(TimeZone.getTimeZone("UTC"));
            recordFileTitle = title.format(new Date(time * 1000));
        }
    }
}
