package com.cydenex.mCamView2;

import android.content.Context;
import android.database.SQLException;
import android.util.Log;

import com.cydenex.GSSc.GSScNativeManager;

/**
 * Local playback of a camera's recordings on the phone: the camera whose recordings the list
 * shows, and the removal of all of a camera's recording entries when the camera is deleted.
 */
public class LocalPlayBack {
    private static final String _TAG = "LocalPlayBack";
    public static String requestCamId = "";

    /** Deletes every entry of the camera from the local recordings' database. */
    public static void deleteAllFromDB(String camId) {
        Context context = GSScNativeManager.getInstance().getApplicationContext();
        if (context == null || camId == null)
            return;
        String[] tables = {"Recording_info_db"};
        PlaybackSQLiteOpenHelper db = new PlaybackSQLiteOpenHelper(context, "Recording_all_info.db", null, 3, tables,
                new String[][]{{"ID", "CamId", "StartTime", "EndTime", "FileLen", "CameraName", "IsH264"}},
                new String[][]{{"INTEGER PRIMARY KEY", "TEXT", "INTEGER", "INTEGER", "INTEGER", "TEXT", "INTEGER"}});
        try {
            db.delete(tables[0], "CamId = ?", new String[]{camId});
        } catch (SQLException e) {
            Log.e(_TAG, e.toString());
        } finally {
            db.close();
        }
    }
}
