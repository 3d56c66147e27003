package com.cydenex.svplayer.decorator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The frame buffer database of live channel 0 (and of remote playback). It is a cache: the table
 * is made new at each open, so its AUTOINCREMENT ids start at 1 again, as the readers expect.
 */
public class SQLCacheDBHelper {

    static SQLiteDatabase open(Context context, String database, String table, String createTable) {
        SQLiteDatabase db = context.openOrCreateDatabase(database, Context.MODE_PRIVATE, null);
        db.execSQL("DROP TABLE IF EXISTS " + table);
        db.execSQL(createTable);
        return db;
    }

    public static SQLiteDatabase getDatabase(Context context, String table, String createTable) {
        return open(context, "liveCacheBuffer.db", table, createTable);
    }

    public static SQLiteDatabase getDatabaseForPlayback(Context context, String table, String createTable) {
        return open(context, "playbackCacheBuffer.db", table, createTable);
    }
}
