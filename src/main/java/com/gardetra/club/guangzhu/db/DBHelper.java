/*
 * Opens the SQLite database file named by DB_NAME at schema VERSION, and only when that file is
 * first created runs sql_create to build the one messagetab table that UserDao reads and writes.
 */
package com.gardetra.club.guangzhu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "guangzhu.db";
    private static final int VERSION = 1;

    public String sql_create = "create table messagetab(_id integer primary key autoincrement,messagestate text, message text,time text,alre9adystate integer,account text,version text)";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(sql_create);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


}
