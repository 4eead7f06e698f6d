package com.rallerel.imgo.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.TimeZone;

/**
 * Adds the pages' reminders (addCalendarEvent of the web bridge) to the phone's calendar. The
 * result codes go back to the page: 0 added, 1 no calendar account, 2 not written; the bridge
 * itself sends 3 (permission rejected) and 4 (any other failure).
 */
public class CalendarHelper {

    public static final int RESULT_OK = 0;
    public static final int RESULT_NO_CALENDAR = 1;
    public static final int RESULT_WRITE_FAILED = 2;

    private static final CalendarHelper INSTANCE = new CalendarHelper();

    private CalendarHelper() {
    }

    public static CalendarHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Writes an event of durationMS from startMS into the first calendar account, with an alert
     * previousMinutes before it starts.
     */
    public int addCalendarEvent(Context context, String title, String description, long startMS,
                                long durationMS, int previousMinutes) {
        long calendarId = firstCalendarId(context);
        if (calendarId < 0) {
            return RESULT_NO_CALENDAR;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, TextUtils.isEmpty(title) ? description : title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, startMS);
        event.put(CalendarContract.Events.DTEND, startMS + durationMS);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            return RESULT_WRITE_FAILED;
        }
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, NumericUtil.parseLong(eventUri.getLastPathSegment()));
        reminder.put(CalendarContract.Reminders.MINUTES, previousMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) == null
                ? RESULT_WRITE_FAILED : RESULT_OK;
    }

    private static long firstCalendarId(Context context) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor == null) {
            return -1;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }
}
