package com.cydenex.svplayer.decorator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The frame buffer database of live channel 3, made new at each open like SQLCacheDBHelper's.
 */
public class SQLCacheDBHelper4 {

    public static SQLiteDatabase getDatabase(Context context, String table, String createTable) {
        return SQLCacheDBHelper.open(context, "liveCacheBuffer4.db", table, createTable);
    }
}
