/*
 * Holds a process-wide cache of one camera's local recordings. A background load reads the rows in
 * start order, marks each recording's day in the calendar's MarkedDates and makes the latest day
 * current. The calendar can then switch the current day. Removing a recording deletes its row and
 * files and re-marks the calendar when its day is left empty. initDbHelper must run first; without
 * a helper, a load yields an empty list. Mutating methods lock the singleton, but both getters
 * return the live lists.
 */
package com.cydenex.mCamView2.LocalPlayback;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.cydenex.mCamView2.PlaybackSQLiteOpenHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import sun.bob.mcalendarview.vo.DateData;
import sun.bob.mcalendarview.vo.MarkedDates;

/**
 * Singleton of a camera's local recordings (the rows of Recording_all_info.db): all of them in
 * start order, and those of the day that the calendar shows. Each recording's thumbnail and
 * frame database lie under the camera's folder in the app's files, named after its start time.
 */
public class LocalPlaybackGetter {
    private static final String _TAG = "LocalPlaybackGetter";
    /**
     * Same file, version and schema that LocalPlayBack.deleteAllFromDB opens.
     */
    static final String DATABASE = "Recording_all_info.db";
    static final String[] TABLES = {"Recording_info_db"};
    static final String[][] FIELDS = {{"ID", "CamId", "StartTime", "EndTime", "FileLen", "CameraName", "IsH264"}};
    static final String[][] TYPES = {{"INTEGER PRIMARY KEY", "TEXT", "INTEGER", "INTEGER", "INTEGER", "TEXT", "INTEGER"}};

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static LocalPlaybackGetter instance;
    /**
     * The application context, so the long-lived singleton holds no activity.
     */
    private Context context;
    private PlaybackSQLiteOpenHelper dbHelper;
    private final List<PlaybackData> allPlayFileList = new ArrayList<>();
    /**
     * The subset of allPlayFileList on one day, latest first.
     */
    private final List<PlaybackData> currentPlayFileList = new ArrayList<>();

    /**
     * Both methods are called on the loading thread, not the UI thread.
     */
    public interface Callback {
        void loadSuccess();

        void noFile();
    }

    public static synchronized LocalPlaybackGetter getInstance() {
        if (instance == null) instance = new LocalPlaybackGetter();
        return instance;
    }

    public synchronized void initDbHelper(Context context) {
        // A second call replaces the context but keeps the existing helper.
        this.context = context.getApplicationContext();
        if (dbHelper == null)
            dbHelper = new PlaybackSQLiteOpenHelper(this.context, DATABASE, null, 3, TABLES, FIELDS, TYPES);
    }

    public synchronized void closeDbHelper() {
        // With the helper cleared, later loads return nothing and removals skip the row until
        // initDbHelper runs again.
        if (dbHelper != null) dbHelper.close();
        dbHelper = null;
    }

    /** Reads the camera's recordings in the background; the current day is the latest one. */
    public void getLocalPlaybackFileByCamId(String camId, Callback callback) {
        // Callbacks run on this new thread, so the caller must post any UI work itself.
        new Thread(() -> {
            List<PlaybackData> list = new ArrayList<>();
            // Holding the lock across the query and the list swap means other synchronized methods
            // see either the old lists or the new ones, never a mix.
            synchronized (this) {
                if (dbHelper != null) {
                    try (Cursor c = dbHelper.select(TABLES[0], new String[]{"StartTime", "EndTime", "FileLen", "CameraName"},
                            "CamId = ?", new String[]{camId}, null, null, "StartTime")) {
                        while (c.moveToNext())
                            list.add(new PlaybackData(camId, c.getString(3), c.getLong(0), c.getLong(1), c.getInt(2)));
                    } catch (RuntimeException e) {
                        // A failed query is logged and treated as no recordings, so noFile is
                        // reported.
                        Log.e(_TAG, e.toString());
                    }
                }
                allPlayFileList.clear();
                allPlayFileList.addAll(list);
                // The calendar marks are rebuilt from the freshly loaded list, one add per
                // recording.
                MarkedDates.getInstance().removeAdd();
                for (PlaybackData d : list) MarkedDates.getInstance().add(d.recordDateData);
                // Example: recordings starting on days 3, 3 and 5 make day 5 current with one
                // item. An empty result empties the current list.
                if (!list.isEmpty()) updateCurrentPlayFileListArray(list.get(list.size() - 1).recordDateData);
                else currentPlayFileList.clear();
            }
            // The callback runs after the lock is released, so other threads are not held up while
            // it runs.
            if (list.isEmpty()) callback.noFile();
            else callback.loadSuccess();
        }).start();
    }

    public List<PlaybackData> getAllPlayFileList() {
        return allPlayFileList;
    }

    public List<PlaybackData> getCurrentPlayFileListArray() {
        return currentPlayFileList;
    }

    /** The current list becomes the recordings of that day, latest first. */
    public synchronized void updateCurrentPlayFileListArray(DateData date) {
        // Iterating in start order while inserting at index 0 reverses the order. Starts 100, 200
        // and 300 on one day become 300, 200, 100.
        currentPlayFileList.clear();
        for (PlaybackData d : allPlayFileList)
            if (d.recordDateData.equals(date)) currentPlayFileList.add(0, d);
    }

    /** Deletes the recording's row, thumbnail and frame database, and drops it from both lists. */
    public synchronized void removePlaybackFile(PlaybackData data) {
        if (dbHelper != null)
            dbHelper.delete(TABLES[0], "CamId = ? AND StartTime = ?", new String[]{data.camId, String.valueOf(data.time)});
        if (context != null) {
            // Example: camera "A" started at 1600000000 gives A/1600000000.png,
            // A/1600000000_Recording.db and its journal. A missing file simply fails to delete.
            String dir = context.getFileStreamPath(data.camId).getPath() + "/" + data.time;
            for (String suffix : new String[]{".png", "_Recording.db", "_Recording.db-journal"})
                new File(dir + suffix).delete();
        }
        // PlaybackData does not override equals, so only the very object held in the lists is
        // removed.
        allPlayFileList.remove(data);
        currentPlayFileList.remove(data);
        // The day stays marked while another recording remains on it. Otherwise, all marks are
        // rebuilt from the remaining list.
        boolean dayLeft = false;
        for (PlaybackData d : allPlayFileList) dayLeft |= d.recordDateData.equals(data.recordDateData);
        if (!dayLeft) {
            MarkedDates.getInstance().removeAdd();
            for (PlaybackData d : allPlayFileList) MarkedDates.getInstance().add(d.recordDateData);
        }
    }

    /** One local recording: its start (epoch seconds, phone time), end, length, day and "HH:mm:ss" title. */
    public static class PlaybackData {
        public final String camId, camName;
        public final long time, endTime;
        public final int fileLen;
        public final DateData recordDateData;
        public final String recordFileTitle;

        public PlaybackData(String camId, String camName, long time, long endTime, int fileLen) {
            this.camId = camId;
            this.camName = camName;
            // Epoch seconds. Together with camId, this keys the database row and names the files.
            this.time = time;
            this.endTime = endTime;
            this.fileLen = fileLen;
            Calendar cal = Calendar.getInstance();
            // Seconds become milliseconds. The day and title follow the default time zone.
            cal.setTimeInMillis(time * 1000);
            // Calendar.MONTH counts from 0, so 1 is added to give months 1 to 12.
            recordDateData = new DateData(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
            recordFileTitle = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(time * 1000));
        }
    }
}
