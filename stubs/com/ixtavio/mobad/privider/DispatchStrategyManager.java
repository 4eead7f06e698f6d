// Stand-in for the Ixtavio ad SDK's DispatchStrategyManager (com.ixtavio.mobad.privider, not served),
// known by shrunk member names: the ad dispatch strategies that MobAdGlobalProvider serves. The SDK's
// strategy server is not rebuilt: there are no strategies; a query answers an empty table, inserts,
// updates and deletes change nothing.
package com.ixtavio.mobad.privider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class DispatchStrategyManager {
    private static final DispatchStrategyManager INSTANCE = new DispatchStrategyManager();

    public static DispatchStrategyManager a() {
        return INSTANCE;
    }

    public void a(Context context) {
    }

    public Cursor a(Uri uri, String[] selectionArgs) {
        return new MatrixCursor(new String[] { "_id" });
    }

    public Uri a(Uri uri, ContentValues values) {
        return null;
    }

    public int b(Uri uri, String[] selectionArgs) {
        return 0;
    }

    public int b(Uri uri, ContentValues values) {
        return 0;
    }
}
