/*
 * Read-only content provider that answers one URI path with the is_activated column from the
 * mg_sdk_av table of a private local database. Insert, update and delete change nothing and return
 * 0 or null, and getType returns null.
 */
package com.talvibex.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

public class MGActivatedContentProvider extends ContentProvider {

    private final String AUTHORITY = "com.cyvenor.mg_sdk_activated";
    private UriMatcher uriMatcher;
    /**
     * Opened lazily by getDatabase and opened again whenever it has been closed.
     */
    private SQLiteDatabase database;

    /**
     * Synchronized so that concurrent queries do not open two handles at once.
     */
    private synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = getContext().openOrCreateDatabase("mg_sdk_activated",Context.MODE_PRIVATE,null);
        }
        return database;
    }

    public MGActivatedContentProvider() {
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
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
    public boolean onCreate() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // The path mg_sdk_activated under the authority maps to code 1; any other URI gets
        // NO_MATCH.
        uriMatcher.addURI(AUTHORITY, "mg_sdk_activated", 1);
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Opens or creates the database once and reuses it, so an absent database yields an empty
        // one instead of an error.
        SQLiteDatabase db = getDatabase();
        Cursor c = null;
        // For an unmatched URI no case runs and query returns null.
        switch (uriMatcher.match(uri)) {
            case 1:
                try {
                    // The caller's selection string itself is bound as the app_id value instead of
                    // being used as a SQL clause.
                    c = db.query("mg_sdk_av",new String[]{"is_activated"}, "app_id = ?",new String[]{selection},null,null,null);
                } catch (SQLiteException e) {
                    // A query error, such as a missing table, yields an empty cursor with the same
                    // single column instead of an exception.
                    c = new MatrixCursor(new String[]{"is_activated"});
                }
                break;
        }
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

}
