/*
 * Wraps a SQLiteOpenHelper around three caller-given parallel arrays: table names, column names
 * per table and column types per table. Creation builds each table from them. An upgrade reruns
 * creation and adds each column that a table lacks. The select, insert, update and delete helpers
 * all go through the writable database. The arrays must line up index by index.
 */
package com.cydenex.mCamView2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's legacy SQLite database (mCamView.db, whose cameras SplashScreen moves to Realm): the
 * tables with their column names and types as the callers give them. A newer version adds the
 * columns that the file lacks and keeps its rows.
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {
    /**
     * tables[t] names the table whose columns are fieldNames[t], typed by fieldTypes[t] at the
     * same indexes.
     */
    private final String[] tables;
    private final String[][] fieldNames;
    private final String[][] fieldTypes;

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                              String[] tables, String[][] fieldNames, String[][] fieldTypes) {
        super(context, name, factory, version);
        this.tables = tables;
        this.fieldNames = fieldNames;
        this.fieldTypes = fieldTypes;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Example: tables {"T"}, names {{"ID","Name"}} and types {{"INTEGER PRIMARY KEY","TEXT"}}
        // give CREATE TABLE IF NOT EXISTS T (ID INTEGER PRIMARY KEY, Name TEXT).
        for (int t = 0; t < fieldNames.length; t++) {
            // IF NOT EXISTS lets onUpgrade rerun this on a file that already holds the tables.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tables[t]).append(" (");
            for (int c = 0; c < fieldNames[t].length; c++) {
                if (c > 0) sql.append(", ");
                sql.append(fieldNames[t][c]).append(' ').append(fieldTypes[t][c]);
            }
            db.execSQL(sql.append(')').toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Tables missing from the old file are created first, so the column check below finds
        // every table.
        onCreate(db);
        for (int t = 0; t < tables.length; t++) {
            Set<String> present = new HashSet<>();
            try (Cursor info = db.rawQuery("PRAGMA table_info(" + tables[t] + ")", null)) {
                while (info.moveToNext()) present.add(info.getString(1));
            }
            for (int c = 0; c < fieldNames[t].length; c++) {
                if (present.contains(fieldNames[t][c])) continue;
                // A column added later can't be a key; it keeps its type and default.
                String type = fieldTypes[t][c].replaceAll("(?i)primary\\s+key", "");
                db.execSQL("ALTER TABLE " + tables[t] + " ADD COLUMN " + fieldNames[t][c] + " " + type);
            }
        }
    }

    public Cursor select(String table, String[] columns, String selection, String[] selectionArgs,
                         String groupBy, String having, String orderBy) {
        // The first call opens the database, which runs onCreate or onUpgrade as the file
        // requires.
        return getWritableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public long insertOrThrow(String table, String[] fields, String[] values) {
        // Unlike insert, this throws on a constraint violation instead of returning -1.
        return getWritableDatabase().insertOrThrow(table, null, values(fields, values));
    }

    public int update(String table, String[] fields, String[] values, String where, String[] whereArgs) {
        return getWritableDatabase().update(table, values(fields, values), where, whereArgs);
    }

    public int delete(String table, String where, String[] whereArgs) {
        return getWritableDatabase().delete(table, where, whereArgs);
    }

    private static ContentValues values(String[] fields, String[] values) {
        ContentValues cv = new ContentValues();
        // fields and values must be the same length. Each value is stored as a string, and the
        // column's type affinity decides what SQLite keeps.
        for (int i = 0; i < fields.length; i++) cv.put(fields[i], values[i]);
        return cv;
    }
}
