/*
 * Opens one writable defender database and shares it through static fields, so only the first
 * construction creates it.
 */
package com.belrerel.radiationdefender.common.db;

import android.database.sqlite.SQLiteDatabase;

import com.belrerel.radiationdefender.common.application.MyApplication;

public class DbConnection {

    protected static DefenderDbHelper helper = null;

    protected static SQLiteDatabase database = null;

    public DbConnection() {
        if (helper == null) {
            // MyApplication.onCreate must have run first, because its instance serves as the
            // helper's Context.
            helper = new DefenderDbHelper(MyApplication.getInstance());
        }
        if (database == null && helper != null) {
            database = helper.getWritableDatabase();
        }
    }
}
