package com.cydenex.mCamView2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The database of the local recordings (Recording_all_info.db): the same table helper as the
 * app's legacy database, under the name the playback pages use.
 */
public class PlaybackSQLiteOpenHelper extends MySQLiteOpenHelper {
    public PlaybackSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                                    String[] tables, String[][] fieldNames, String[][] fieldTypes) {
        super(context, name, factory, version, tables, fieldNames, fieldTypes);
    }
}
