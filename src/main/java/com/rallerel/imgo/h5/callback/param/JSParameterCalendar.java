package com.rallerel.imgo.h5.callback.param;

import com.cyvenor.json.JsonInterface;

/**
 * 日历参数
 *
 */
public class JSParameterCalendar implements JsonInterface {

    public String title; // date title
    public String description; // date description
    /**
     * The reminder comes previousTimeMinutes before this time; for example, 10 means 600000 ms
     * earlier.
     */
    public long reminderTimeMS; // start time
    public int previousTimeMinutes; // minutes to remind in advance
    public long durationMS; // duration in milliseconds
}
