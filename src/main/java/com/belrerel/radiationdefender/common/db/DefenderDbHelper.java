/*
 * Creates and versions defender.db at schema version 1, holding the tb_screen table with two long
 * columns.
 */
package com.belrerel.radiationdefender.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DefenderDbHelper extends SQLiteOpenHelper {

    public DefenderDbHelper(Context context) {
        super(context, "defender.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createTable = "create table if not exists tb_screen(screenontime long,spantime long);";

        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String dropTable = "DROP TABLE IF EXISTS tb_screen";
        // An upgrade drops tb_screen with all its rows and then recreates it empty.
        db.execSQL(dropTable);
        onCreate(db);
    }
}
