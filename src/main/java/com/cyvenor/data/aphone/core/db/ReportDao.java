package com.cyvenor.data.aphone.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvenor.data.aphone.core.bean.EventBean;
import com.cyvenor.data.aphone.core.bean.OffLineHbBean;
import com.cyvenor.data.aphone.core.bean.SplayBean;
import com.rallerel.imgo.db.Column;

import java.util.ArrayList;
import java.util.List;

/**
 * The report store: the events that could not be sent yet, kept in the tables that the
 * SDKResumeHttp*Column enums describe, until the network receiver sends and clears them.
 */
public class ReportDao {

    private static final String DB_NAME = "mgtv_data_report.db";
    private static final int DB_VERSION = 1;
    private static Helper sHelper;

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            create(db, SDKResumeHttpTaskColumn.TABLE, SDKResumeHttpTaskColumn.values());
            create(db, SDKResumeHttpCustonTaskColumn.TABLE, SDKResumeHttpCustonTaskColumn.values());
            create(db, SDKResumeHttpOflHbTaskColumn.TABLE, SDKResumeHttpOflHbTaskColumn.values());
            create(db, SDKResumeHttpSplayColumn.TABLE, SDKResumeHttpSplayColumn.values());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        private static void create(SQLiteDatabase db, String table, Column[] columns) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
            for (int i = 0; i < columns.length; i++) {
                // the id is the row id, numbered by SQLite
                String type = columns[i].getDesc().primaryKey ? "INTEGER PRIMARY KEY" : columns[i].getDesc().type;
                sql.append(i == 0 ? "" : ", ").append(((Enum<?>) columns[i]).name()).append(' ').append(type);
            }
            db.execSQL(sql.append(')').toString());
        }
    }

    private static synchronized SQLiteDatabase db(Context context) {
        if (sHelper == null) {
            sHelper = new Helper(context.getApplicationContext());
        }
        return sHelper.getWritableDatabase();
    }

    /** Keeps an event in a table until it can be sent. */
    public static void insert(Context context, String table, EventBean event) {
        ContentValues values = new ContentValues();
        values.put("eventId", event.eventId);
        values.put("bid", event.bid);
        values.put("url", event.url);
        values.put("params", event.params);
        values.put("method", event.method);
        values.put("status", 0);
        values.put("create_time", String.valueOf(System.currentTimeMillis()));
        if (event instanceof OffLineHbBean) {
            values.put("suuid", ((OffLineHbBean) event).suuid);
        }
        if (event instanceof SplayBean) {
            values.put("splayid", ((SplayBean) event).splayid);
        }
        db(context).insert(table, null, values);
    }

    public static List<EventBean> queryEvents(Context context, String table) {
        List<EventBean> events = new ArrayList<>();
        Cursor cursor = db(context).query(table, null, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                events.add(read(cursor, new EventBean()));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    /** The records of one event (its business id and event id), oldest first. */
    public static List<EventBean> queryEventsByBid(Context context, String table, String bid, String eventId) {
        List<String> args = new ArrayList<>();
        String where = (bid == null ? "bid IS NULL" : "bid = ?") + " AND " + (eventId == null ? "eventId IS NULL" : "eventId = ?");
        if (bid != null) {
            args.add(bid);
        }
        if (eventId != null) {
            args.add(eventId);
        }
        List<EventBean> events = new ArrayList<>();
        Cursor cursor = db(context).query(table, null, where, args.toArray(new String[0]), null, null, "id");
        try {
            while (cursor.moveToNext()) {
                events.add(read(cursor, new EventBean()));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    public static List<OffLineHbBean> queryOfflineHb(Context context, String table, String selection, String[] selectionArgs) {
        List<OffLineHbBean> events = new ArrayList<>();
        Cursor cursor = db(context).query(table, null, selection, selectionArgs, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                OffLineHbBean event = read(cursor, new OffLineHbBean());
                event.suuid = cursor.getString(cursor.getColumnIndexOrThrow("suuid"));
                events.add(event);
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    public static List<SplayBean> querySplay(Context context, String table, String selection, String[] selectionArgs) {
        List<SplayBean> events = new ArrayList<>();
        Cursor cursor = db(context).query(table, null, selection, selectionArgs, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                SplayBean event = read(cursor, new SplayBean());
                event.splayid = cursor.getString(cursor.getColumnIndexOrThrow("splayid"));
                events.add(event);
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    /** Empties a table once its rows were handed to the uploads; all false keeps the rows not yet sent (status 0). */
    public static void clearTable(Context context, String table, boolean all) {
        db(context).delete(table, all ? null : "status != 0", null);
    }

    private static <T extends EventBean> T read(Cursor cursor, T event) {
        event.eventId = cursor.getString(cursor.getColumnIndexOrThrow("eventId"));
        event.bid = cursor.getString(cursor.getColumnIndexOrThrow("bid"));
        event.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        event.params = cursor.getString(cursor.getColumnIndexOrThrow("params"));
        event.method = cursor.getString(cursor.getColumnIndexOrThrow("method"));
        return event;
    }
}
