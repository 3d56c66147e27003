/*
 * Each call opens a fresh PlaybackSQLiteOpenHelper on the recordings database, which is given
 * version 3 and the table layout from the static arrays. It then inserts one row with every value
 * passed as a string, and closes the helper in the finally block on every path.
 */
package com.cydenex.utility;

import android.content.Context;
import android.database.SQLException;
import android.util.Log;

import com.cydenex.mCamView2.PlaybackSQLiteOpenHelper;

/**
 * Adds a downloaded recording to the list of local recordings (Recording_all_info.db, the table
 * and columns the local playback pages read).
 */
public class PlaybackListHandler {

    static final String DATABASE = "Recording_all_info.db";
    /**
     * TABLES, FIELDS and TYPES line up by index: row i of FIELDS and TYPES describes TABLES[i],
     * and column j's name pairs with its type. ID is left out of the insert below.
     */
    static final String[] TABLES = {"Recording_info_db"};
    static final String[][] FIELDS = {{"ID", "CamId", "StartTime", "EndTime", "FileLen", "CameraName", "IsH264"}};
    static final String[][] TYPES = {{"INTEGER PRIMARY KEY", "TEXT", "INTEGER", "INTEGER", "INTEGER", "TEXT", "INTEGER"}};

    private final Context context;

    public PlaybackListHandler(Context context) {
        this.context = context;
    }

    /** Returns whether the row was written. */
    public boolean saveFileInfoToDB(String camId, long startTime, long endTime, int fileLen, String cameraName, int isH264) {
        PlaybackSQLiteOpenHelper db = new PlaybackSQLiteOpenHelper(context, DATABASE, null, 3, TABLES, FIELDS, TYPES);
        try {
            // A result below zero counts as not written.
            return db.insertOrThrow(TABLES[0], new String[]{"CamId", "StartTime", "EndTime", "FileLen", "CameraName", "IsH264"},
                    new String[]{camId, String.valueOf(startTime), String.valueOf(endTime), String.valueOf(fileLen),
                            cameraName, String.valueOf(isH264)}) >= 0;
        } catch (SQLException e) {
            // Only an SQLException is turned into false here.
            Log.e("PlaybackListHandler", e.toString());
            return false;
        } finally {
            db.close();
        }
    }
}
