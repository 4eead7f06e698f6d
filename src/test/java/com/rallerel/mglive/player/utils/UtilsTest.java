package com.rallerel.mglive.player.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/** Times older than two days read as a calendar date, year first. */
public class UtilsTest {

    @Test
    public void anOldTimeReadsYearMonthDay() {
        Calendar day = Calendar.getInstance();
        day.set(2020, Calendar.MARCH, 5, 12, 0, 0);
        assertEquals("2020/03/05", Utils.getTwoDaysSimpleTime(day.getTimeInMillis() / 1000));
    }
}
