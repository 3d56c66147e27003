package com.cydenex.utility;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the database that a playback download is written into (tempPlaybackFile.db), with the
 * given table made if it is not there yet.
 */
public class PlaybackDownloadDBHelper {

    static final String DATABASE = "tempPlaybackFile.db";

    public static SQLiteDatabase getDatabase(Context context, String table, String createTable) {
        SQLiteDatabase db = context.openOrCreateDatabase(DATABASE, Context.MODE_PRIVATE, null);
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
            if (!c.moveToFirst()) db.execSQL(createTable);
        }
        return db;
    }
}
