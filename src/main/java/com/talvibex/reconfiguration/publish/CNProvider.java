/*
 * Exposes the CNDBHelper table through a content URI. insert adds a row and notifies observers of
 * the new row's URI. query reads either all rows or those whose GAME_ID equals the URI's numeric
 * last segment. delete and update change nothing and return 0. onCreate opens one writable
 * database that every later call shares, so it must run before insert or query can do anything.
 */
package com.talvibex.reconfiguration.publish;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

public class CNProvider extends ContentProvider {

    private static final String AUTHORITY = "com.cyvenor.gamehall.cnprovider";

    private static final String MIME_TYPE_SINGLE = "vnd.android.cursor.item/vnd.mgtv.gamehallcn";

    private static final String MIME_TYPE_MULTIPLE = "vnd.android.cursor.dir/vnd.mgtv.gamehallcn";

    private static final String MIME_DIR_PREFIX = "vnd.android.cursor.dir";

    private static final String MIME_ITEM_PREFIX = "vnd.android.cursor.item";

    private static final String MIME_ITEM = "vnd.mgtv.gamehallcn";

    /**
     * Match codes returned by URI_MATCHER; their values matter only to the switch statements in
     * query and getType.
     */
    private static final int ALL_ROWS = 1001;

    private static final int SINGLE_ROWS = 1002;

    private static final String TAG = "CNProvider";

    @Nullable
    private ContentResolver mContentResolver;

    @Nullable
    private CNDBHelper mDBHelper;

    @Nullable
    private SQLiteDatabase mDb;

    @Nullable
    private String mTableName;

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    private static final String PATH_NAME = CNDBHelper.getCNTableName();

    private static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH_NAME);

    static {
        // content://com.cyvenor.gamehall.cnprovider/gamehallcn/145521
        URI_MATCHER.addURI(AUTHORITY, PATH_NAME, ALL_ROWS);
        // The # wildcard matches digits only, so a non-numeric last segment matches neither code.
        URI_MATCHER.addURI(AUTHORITY, PATH_NAME + "/#", SINGLE_ROWS);
    }

    @Override
    public boolean onCreate() {
        Log.e(TAG, "onCreate");
        Context context = getContext();
        if (context != null) {
            mContentResolver = context.getContentResolver();
        }

        mDBHelper = new CNDBHelper(context);
        // The database is opened once and kept for the provider's life; if opening fails, the
        // exception propagates out of onCreate.
        mDb = mDBHelper.getWritableDatabase();
        mTableName = CNDBHelper.getCNTableName();

        return true;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // The uri argument is not consulted and every insert goes into the one table. Null is
        // returned when a field is unset, the insert fails (rowId -1), or an exception is caught.
        Uri ret = null;
        try {
            if (mDb != null && mTableName != null && mContentResolver != null) {
                long rowId = mDb.insert(mTableName, null, values);
                if (rowId != -1) {
                    // Example: a new _id of 7 gives CONTENT_URI/7, and observers of that URI are
                    // notified; query reads the same path segment as a GAME_ID.
                    ret = ContentUris.withAppendedId(CONTENT_URI, rowId);
                    mContentResolver.notifyChange(ret, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        Cursor result = null;
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables(mTableName);
            switch (URI_MATCHER.match(uri)) {
                case SINGLE_ROWS:
                    long id = ContentUris.parseId(uri);
                    // parseId yields a long, so only digits reach this clause; e.g.
                    // gamehallcn/145521 adds GAME_ID=145521, which SQLiteQueryBuilder ANDs with
                    // any caller selection.
                    queryBuilder.appendWhere(CNDBHelper.getKeyGameId() + "=" + id);
                    break;
                case ALL_ROWS:
                // Unmatched URIs fall through to a full-table query instead of being rejected.
                default:
                    break;
            }
            result = queryBuilder.query(mDb, projection, selection, selectionArgs, null, null, sortOrder);
            // Ties the cursor to the requested URI so it can react to notifyChange on that URI;
            // any exception in this block makes query return null.
            result.setNotificationUri(mContentResolver, uri);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case ALL_ROWS:
                return MIME_TYPE_MULTIPLE;
            case SINGLE_ROWS:
                return MIME_TYPE_SINGLE;
            default:
                // Unknown URIs are reported with the single-item MIME type.
                return MIME_TYPE_SINGLE;
        }
    }

    public static Uri getContentUri() {
        return CONTENT_URI;
    }
}
