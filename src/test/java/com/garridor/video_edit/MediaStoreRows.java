package com.garridor.video_edit;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** The device's media store for a test: the rows given for each table, and nothing else. */
public class MediaStoreRows extends ContentProvider {
    private static final Map<Uri, MatrixCursor> TABLES = new HashMap<Uri, MatrixCursor>();

    /** Registers the store (once per test) and a table of rows under uri. */
    public static void put(Uri uri, String[] columns, Object[]... rows) {
        Robolectric.setupContentProvider(MediaStoreRows.class, "media");
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        TABLES.put(uri, cursor);
    }

    public static void clear() {
        TABLES.clear();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor rows = TABLES.get(uri);
        if (rows == null) {
            return null;
        }
        MatrixCursor copy = new MatrixCursor(rows.getColumnNames());
        for (rows.moveToPosition(-1); rows.moveToNext();) {
            Object[] row = new Object[rows.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                int type = rows.getType(i);
                row[i] = type == Cursor.FIELD_TYPE_BLOB ? rows.getBlob(i)
                        : type == Cursor.FIELD_TYPE_INTEGER ? (Object) rows.getLong(i) : rows.getString(i);
            }
            copy.addRow(row);
        }
        return copy;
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
