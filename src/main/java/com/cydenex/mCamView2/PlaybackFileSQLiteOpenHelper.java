package com.cydenex.mCamView2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The frames of one local recording (its "_Recording.db", table Recording): the table helper of
 * the app's databases, with a query that takes a row limit and a plain statement.
 */
public class PlaybackFileSQLiteOpenHelper extends MySQLiteOpenHelper {
    public PlaybackFileSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                                        String[] tables, String[][] fieldNames, String[][] fieldTypes) {
        super(context, name, factory, version, tables, fieldNames, fieldTypes);
    }

    public Cursor select2(String table, String[] columns, String selection, String[] selectionArgs,
                          String orderBy, String limit) {
        return getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
    }

    /** A failing statement (a table that is there already) is reported as java.sql.SQLException. */
    public void execSQL(String sql) throws java.sql.SQLException {
        try {
            getWritableDatabase().execSQL(sql);
        } catch (android.database.SQLException e) {
            throw new java.sql.SQLException(e);
        }
    }
}
