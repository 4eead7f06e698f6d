/*
 * Helpers for the chat room. formatTime labels a time string as today, tomorrow or a full date
 * with the clock time. truncateToWidth shortens text to a display width, counting characters from
 * U+0080 up as two units. loadAvatar requests a round avatar through ImageLoader.
 */
package com.cyvenor.ui.player.chatroom.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.DateUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChatRoomUtils {

    private static final String DATE_FORMAT = "HH:mm";

    /**
     * DateUtil.formatTimeSFM turns the string into milliseconds for a Date. Its day of year and
     * year are then compared with today's and tomorrow's in the default time zone. Anything else,
     * past days included, uses DATE_FORMAT_DATE_DHM.
     */
    @WithTryCatchRuntime
    public static String formatTime(Context context, String inputTimeStr) {
        long inputTime = DateUtil.formatTimeSFM(inputTimeStr);
        Date inputDate = new Date(inputTime);
        Calendar inputTimeCalendar = Calendar.getInstance();
        inputTimeCalendar.setTime(inputDate);
        int inputTimeDay = inputTimeCalendar.get(Calendar.DAY_OF_YEAR);

        Date todayDate = new Date(System.currentTimeMillis());
        Calendar todayCalender = Calendar.getInstance();
        todayCalender.setTime(todayDate);
        int todayDay = todayCalender.get(Calendar.DAY_OF_YEAR);
        int inputTimeYear = inputTimeCalendar.get(Calendar.YEAR);
        // Tomorrow is a clone of today plus one day, so the year check still matches across New
        // Year: on 31 December, tomorrow is day 1 of the next year.
        Calendar tomorrowCalendar = (Calendar) todayCalender.clone();
        tomorrowCalendar.add(Calendar.DAY_OF_YEAR, 1);
        StringBuilder result = new StringBuilder();
        if (inputTimeDay == todayDay && inputTimeYear == todayCalender.get(Calendar.YEAR)) {
            //today
            String time = DateUtil.getTime(inputTime, DATE_FORMAT);
            result.append(context.getResources().getString(R.string.chat_program_today)).append(" ").append(time);
        } else if (inputTimeDay == tomorrowCalendar.get(Calendar.DAY_OF_YEAR)
                && inputTimeYear == tomorrowCalendar.get(Calendar.YEAR)) {
            //tomorrow
            String time = DateUtil.getTime(inputTime, DATE_FORMAT);
            result.append(context.getResources().getString(R.string.chat_program_tomorrow)).append(" ").append(time);
        } else {
            result.append(DateUtil.getTime(inputTime, DateUtil.DATE_FORMAT_DATE_DHM));
        }
        return result.toString();
    }

    public static String truncateNickName(String nickName) {
        return truncateToWidth(nickName, 12);
    }

    /**
     * Cuts the text to the given display width and appends "...". Characters below
     * U+0080 count as one unit, all others as two.
     */
    public static String truncateToWidth(String text, int maxWidth) {
        if (!TextUtils.isEmpty(text)) {
            int cutIndex = 0;
            int width = 0;
            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);
                if (ch < '\u0080') {
                    width++;
                } else {
                    width += 2;
                }
                // This branch fires when width lands exactly on the limit. The next one fires when
                // a two-unit character jumps past it, and then the cut is placed before that
                // character. With a limit of 12, eleven ASCII letters then a wide character reach
                // width 13 at i = 11, giving cutIndex 10.
                if (maxWidth == width) {
                    cutIndex = i;
                } else if (ch >= '\u0080' && maxWidth + 1 == width) {
                    cutIndex = i - 1;
                }
            }
            // Text whose total width is at most maxWidth, and empty or null text, is returned
            // unchanged. Otherwise cutIndex becomes an exclusive end, so the example above keeps
            // 11 letters before "...".
            if (width > maxWidth) {
                cutIndex++;
                text = text.substring(0, cutIndex) + "...";
            }
        }
        return text;
    }

    public static void loadAvatar(ImageView img, String avatar, int placeholder) {
        ImageLoader.loadStringRes(img, avatar,
                ImageRequest2.newBuilder(ImageLoader.defaultOptions)
                        .setCircle(true)
                        .setPlaceholder(placeholder)
                        .setFadeIn(true)
                        .build(), null);
    }
}
