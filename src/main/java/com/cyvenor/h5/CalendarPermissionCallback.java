/*
 * Permission callback for a web page's calendar request. When the permission is granted, it adds a
 * calendar event built from the JS parameter's title, description, reminder time, duration and
 * previous-time minutes. It passes the helper's result code back through opCalendarCallback. A
 * rejection always reports code 3.
 */
package com.cyvenor.h5;

import android.app.Activity;

import com.rallerel.imgo.h5.callback.param.JSParameterCalendar;
import com.rallerel.imgo.util.CalendarHelper;
import com.cyvenor.support.permission.PermissionCallback;

class CalendarPermissionCallback implements PermissionCallback {
    final ImgoWebJavascriptImpl webImpl;
    final Activity activity;
    final JSParameterCalendar calendar;

    CalendarPermissionCallback(ImgoWebJavascriptImpl webImpl, Activity activity, JSParameterCalendar calendar) {
        this.webImpl = webImpl;
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public void onPermissionGranted(String permission, boolean prev) {
        // The event is added only when prev is true; a grant with prev false adds nothing and
        // sends no callback.
        if (prev) {
            int code = CalendarHelper.getInstance()
                    .addCalendarEvent(this.activity, this.calendar.title, this.calendar.description,
                            this.calendar.reminderTimeMS, this.calendar.durationMS, this.calendar.previousTimeMinutes);
            this.webImpl.opCalendarCallback(code);
        }
    }

    @Override
    public void onPermissionRejected(String permission, boolean noPrompt, boolean prev) {
        // Code 3 is sent whatever noPrompt and prev are.
        this.webImpl.opCalendarCallback(3);
    }
}
