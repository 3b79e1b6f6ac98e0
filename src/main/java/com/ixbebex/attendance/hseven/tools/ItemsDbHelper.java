/*
 * Opens the database through SQLiteOpenHelper, which calls onCreate to build the clocks table only
 * when the database is first created.
 */
package com.ixbebex.attendance.hseven.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Items.db with the clocks table: time "H:mm", repeat 每天/仅一次, isSwitchOn 1/0, ifVibrate 是/否.
 */
public class ItemsDbHelper extends SQLiteOpenHelper {

    public ItemsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is filled by autoincrement; callers supply the other five columns.
        db.execSQL("create table clocks (id integer primary key autoincrement, time text, create_time text, "
                + "repeat text, isSwitchOn integer, ifVibrate text)");
    }

    /**
     * Raising the version number leaves the existing clocks table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
