package com.belrerel.radiationdefender;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's call log, which Android provides and Robolectric lacks: rows of duration and type.
 */
public class CallLogProvider extends ContentProvider {

    static final List<long[]> calls = new ArrayList<long[]>();

    public static void install(long[]... rows) {
        calls.clear();
        for (long[] row : rows) {
            calls.add(row);
        }
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (long[] call : calls) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = projection[i].equals(CallLog.Calls.DURATION) ? call[0]
                        : projection[i].equals(CallLog.Calls.TYPE) ? call[1] : 0L;
            }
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
