package com.cydenex.svplayer.decorator;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import com.cydenex.svplayer.CorePlayer.IPlayer;
import com.cydenex.svplayer.PlaybackMode;

/**
 * Plays a stored recording: the frame database that the downloaders write (table Recording with
 * IsVideo, PtsTimeMs, Data, isKeyFrame; table ESFrame with Width and Height). A reader thread hands
 * the frames in order to the wrapped player, which paces them; start and end time (seconds from
 * the recording's first frame) cut the part to play.
 */
public class DatabaseLoader extends PlayerDecorator {

    public interface OnSeekBarProgressUpdateListener {
        void onPlayTime(long playTimeMs, long durationMs);
    }

    private static final long SHORTER_TIME_MS = 10;
    private final SQLiteDatabase db;
    private int videoWidth, videoHeight;
    private long firstPts = -1, lastPts = -1;
    private volatile long readId;
    private volatile boolean running = true;
    private OnSeekBarProgressUpdateListener onSeekBarProgressUpdateListener;

    public DatabaseLoader(Context context, String path, IPlayer player) {
        this(context, path, player, -1, -1);
    }

    public DatabaseLoader(Context context, String path, IPlayer player, int startTime, int endTime) {
        super(player);
        db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT Width, Height FROM ESFrame", null)) {
            if (c.moveToLast()) {
                videoWidth = c.getInt(0);
                videoHeight = c.getInt(1);
            }
        }
        try (Cursor c = db.rawQuery("SELECT MIN(PtsTimeMs), MAX(PtsTimeMs) FROM Recording", null)) {
            if (c.moveToFirst() && !c.isNull(0)) {
                firstPts = c.getLong(0);
                lastPts = c.getLong(1);
            }
        }
        if (startTime > -1 && endTime > -1 && firstPts >= 0) {
            lastPts = Math.min(lastPts, firstPts + endTime * 1000L);
            firstPts = firstPts + startTime * 1000L;
        }
        readId = keyFrameIdAt(firstPts);
        super.setPlaybackMode(PlaybackMode.LOCAL_PLAYBACK);
        new Thread(this::readTask).start();
    }

    /** The id of the last key frame at or before pts, else of the first key frame. */
    private long keyFrameIdAt(long pts) {
        String[] args = {String.valueOf(pts)};
        try (Cursor c = db.rawQuery("SELECT MAX(ID) FROM Recording WHERE IsVideo = 1 AND isKeyFrame = 1 AND PtsTimeMs <= ?", args)) {
            if (c.moveToFirst() && !c.isNull(0)) {
                return c.getLong(0);
            }
        }
        try (Cursor c = db.rawQuery("SELECT MIN(ID) FROM Recording WHERE IsVideo = 1 AND isKeyFrame = 1", null)) {
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : 0;
        }
    }

    private void readTask() {
        int count = 0;
        boolean finished = false, ended = false;
        while (running) {
            long id = readId;
            boolean found = false;
            try (Cursor c = db.rawQuery("SELECT ID, IsVideo, PtsTimeMs, Data, isKeyFrame FROM Recording WHERE ID >= ? ORDER BY ID LIMIT 1",
                    new String[]{String.valueOf(id)})) {
                if (c.moveToFirst() && c.getLong(2) <= lastPts) {
                    found = true;
                    finished = ended = false;
                    long pts = c.getLong(2);
                    byte[] data = c.getBlob(3);
                    boolean isVideo = c.getInt(1) == 1;
                    boolean key = c.getInt(4) == 1;
                    while (running && readId == id && !(isVideo ? super.addVideoFrame(data, pts, key) : super.addAudioFrame(data, pts))) {
                        SystemClock.sleep(SHORTER_TIME_MS);
                    }
                    // a seek while waiting has moved the read position: keep it
                    if (readId == id) {
                        readId = c.getLong(0) + 1;
                    }
                }
            } catch (IllegalStateException e) {
                break; // closed by stop
            }
            if (++count % 10 == 0 && onSeekBarProgressUpdateListener != null) {
                long played = Math.max(0, super.getVideoReleasePts() - firstPts);
                onSeekBarProgressUpdateListener.onPlayTime(Math.min(played, getDurationMs()), getDurationMs());
            }
            if (!found) {
                // the end-of-stream marker drains the decoder; input finishes once its pictures and sound have played
                if (!ended) ended = super.addVideoFrame(new byte[1], lastPts, false);
                if (!finished && super.getVideoReleasePts() >= lastPts && super.getAudioBuffSize() == 0) {
                    finished = true;
                    super.finishAddAVFrame();
                }
                SystemClock.sleep(SHORTER_TIME_MS);
            }
        }
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public long getDurationMs() {
        return firstPts < 0 ? 0 : lastPts - firstPts;
    }

    /** Goes on from the key frame nearest before progress (0 to 1) of the recording. */
    public void seekTo(float progress) {
        readId = keyFrameIdAt(firstPts + (long) (progress * getDurationMs()));
        super.resetFinishAddAVFrame();
        super.resetForLocalPlayback();
    }

    public void setOnSeekBarProgressUpdateListener(OnSeekBarProgressUpdateListener listener) {
        this.onSeekBarProgressUpdateListener = listener;
    }

    @Override
    public void stop() {
        running = false;
        SystemClock.sleep(SHORTER_TIME_MS * 2);
        db.close();
        super.stop();
    }
}
