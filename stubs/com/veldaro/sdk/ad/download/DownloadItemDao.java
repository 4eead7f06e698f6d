package com.veldaro.sdk.ad.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veldaro.sdk.core.APCore;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the veldaro ad SDK's downloaded-APK table (the SDK is not bundled): table "ad"
 * (file, pkg, downloadID, conversion, clickID) in veldaro_ad.db, which DownloadService fills
 * through DBUtils.doInsert and the install handlers look up by file or package.
 */
public class DownloadItemDao extends SQLiteOpenHelper {

    private static final String TABLE = "ad";
    private static DownloadItemDao instance;

    private DownloadItemDao(Context context) {
        super(context, "veldaro_ad.db", null, 1);
    }

    public static synchronized DownloadItemDao getInstance() {
        if (instance == null) {
            instance = new DownloadItemDao(APCore.getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ad (_id INTEGER PRIMARY KEY AUTOINCREMENT, file TEXT, pkg TEXT, downloadID TEXT, conversion TEXT, clickID TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<DownloadItem2> queryByFile(String file) {
        return query("file = ?", new String[]{file});
    }

    public List<DownloadItem2> findByPackageName(String pkg) {
        return query("pkg = ?", new String[]{pkg});
    }

    public List<DownloadItem2> queryAll() {
        return query(null, null);
    }

    public int count() {
        return queryAll().size();
    }

    public void delete(DownloadItem2 item) {
        getWritableDatabase().delete(TABLE, "file = ? AND downloadID = ?", new String[]{String.valueOf(item.file), String.valueOf(item.downloadID)});
    }

    public void remove(DownloadItem2 item) {
        delete(item);
    }

    private List<DownloadItem2> query(String where, String[] args) {
        List<DownloadItem2> items = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, null, where, args, null, null, "_id")) {
            while (c.moveToNext()) {
                DownloadItem2 item = new DownloadItem2();
                item.file = c.getString(c.getColumnIndexOrThrow("file"));
                item.pkg = c.getString(c.getColumnIndexOrThrow("pkg"));
                item.downloadID = c.getString(c.getColumnIndexOrThrow("downloadID"));
                item.conversionLink = c.getString(c.getColumnIndexOrThrow("conversion"));
                item.clickID = c.getString(c.getColumnIndexOrThrow("clickID"));
                items.add(item);
            }
        }
        return items;
    }
}
