/*
 * Exposes one SQLite table through a content provider whose URIs are built in the static block
 * from the table name that CNDBHelper supplies. The static block runs when the class loads, and
 * onCreate then opens a writable database and keeps the resolver, the database and the table name
 * in fields that insert and query share. Insert adds a row, notifies observers and returns the
 * row's URI. Query either reads the whole table or, for a URI that ends in a number, narrows the
 * read to one GAME_ID. getType reports dir or item MIME types for those two URI shapes.
 */
package com.ixvonor.gamecenter.upload.publish;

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

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class CNProvider extends ContentProvider {

    private static final String TAG = "CNProvider";

    /**
     * Codes that URI_MATCHER returns: ALL_ROWS for the bare table path and SINGLE_ROWS for the
     * table path followed by a numeric segment.
     */
    private static final int ALL_ROWS = 1001;
    private static final int SINGLE_ROWS = 1002;

    private static final String AUTHORITY = "com.cyvenor.gamehall.cnprovider";
    private static final String MIME_ITEM = "vnd.mgtv.gamehallcn";
    private static final String MIME_ITEM_PREFIX = "vnd.android.cursor.item";
    private static final String MIME_DIR_PREFIX = "vnd.android.cursor.dir";
    private static final String MIME_TYPE_MULTIPLE = MIME_DIR_PREFIX + "/" + MIME_ITEM;
    private static final String MIME_TYPE_SINGLE = MIME_ITEM_PREFIX + "/" + MIME_ITEM;

    private static final UriMatcher URI_MATCHER;
    private static final String PATH_NAME;
    private static final Uri CONTENT_URI;

    @Nullable
    private ContentResolver mContentResolver;
    @Nullable
    private CNDBHelper mDBHelper;
    @Nullable
    private SQLiteDatabase mDb;
    @Nullable
    private String mTableName;

    static {
        // Unmatched URIs make match() return NO_MATCH, so query applies no extra filter to them
        // and getType falls back to the single-item type.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        PATH_NAME = CNDBHelper.getCNTableName();
        CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH_NAME);
        URI_MATCHER.addURI(AUTHORITY, PATH_NAME, ALL_ROWS);
        URI_MATCHER.addURI(AUTHORITY, PATH_NAME + "/#", SINGLE_ROWS);
    }

    @Override
    @WithTryCatchRuntime
    public boolean onCreate() {
        Context context = getContext();
        // With no context the resolver stays null, and insert then returns null for every call.
        if (context != null) {
            mContentResolver = context.getContentResolver();
        }
        mDBHelper = new CNDBHelper(context);
        // Opens the database once here, and insert and query reuse this handle for the provider's
        // lifetime.
        mDb = mDBHelper.getWritableDatabase();
        mTableName = CNDBHelper.getCNTableName();
        return true;
    }

    @Nullable
    @Override
    @WithTryCatchRuntime
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        try {
            // The uri argument is not consulted; every insert goes into mTableName.
            if (mDb == null || mTableName == null || mContentResolver == null) {
                return null;
            }
            // INSERT
            long id = mDb.insert(mTableName, null, values);
            // SQLiteDatabase.insert returns -1 on failure, so no URI is built and no observers are
            // notified for a failed insert.
            if (id != -1) {
                // For row id 7 this produces CONTENT_URI with "/7" appended, and that URI is the
                // one passed to notifyChange.
                Uri returnUri = ContentUris.withAppendedId(CONTENT_URI, id);
                mContentResolver.notifyChange(returnUri, null);
                return returnUri;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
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
    @WithTryCatchRuntime
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        try {
            SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
            sqLiteQueryBuilder.setTables(mTableName);
            switch (URI_MATCHER.match(uri)) {
                case SINGLE_ROWS:
                    long id = ContentUris.parseId(uri);
                    // appendWhere is ANDed with the caller's selection, so for ".../42" with
                    // selection "x=1" the rows must satisfy both GAME_ID=42 and x=1.
                    sqLiteQueryBuilder.appendWhere("GAME_ID=" + id);
                    break;
                default:
                    break;
            }
            Cursor cursor = sqLiteQueryBuilder.query(mDb, projection, selection, selectionArgs, null, null, sortOrder);
            // Registers the cursor against the queried URI, so it is told when a matching
            // notifyChange is sent, as insert does after it adds a row.
            cursor.setNotificationUri(mContentResolver, uri);
            return cursor;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    @Override
    @WithTryCatchRuntime
    public String getType(@NonNull Uri uri) {
        // Starts from the single-item type, so a URI that matches neither pattern is also reported
        // as an item.
        String mimeType = MIME_TYPE_SINGLE;
        switch (URI_MATCHER.match(uri)) {
            case ALL_ROWS:
                mimeType = MIME_TYPE_MULTIPLE;
                break;
            case SINGLE_ROWS:
                mimeType = MIME_TYPE_SINGLE;
                break;
            default:
                break;
        }
        return mimeType;
    }

    public static Uri getContentUri() {
        return CONTENT_URI;
    }
}
