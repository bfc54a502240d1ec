/*
 * install stores the rows for an authority and binds this class to it through Robolectric. query
 * ignores selection, arguments and order and returns every stored row for the authority asked.
 */
package com.belrerel.radiationdefender;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/**
 * A content provider of the phone that Robolectric lacks, such as the call log: each query gets
 * the rows given for its authority, their values in the order of the query's columns.
 */
public class TableProvider extends ContentProvider {

    /**
     * Static, so install and the provider instance that Robolectric builds see the same map;
     * installing an authority again replaces its rows.
     */
    static final Map<String, Object[][]> tables = new HashMap<String, Object[][]>();

    /**
     * With no rows given, queries on the authority return an empty cursor.
     */
    public static void install(String authority, Object[]... rows) {
        tables.put(authority, rows);
        Robolectric.setupContentProvider(TableProvider.class, authority);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Each row must hold as many values as the projection has columns, or addRow throws.
        for (Object[] row : tables.get(uri.getAuthority())) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
