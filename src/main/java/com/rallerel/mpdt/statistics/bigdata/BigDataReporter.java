package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;

import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.data.EventData;

/**
 * Sends an EventData to the big-data log as a click event: its action at the position given, its
 * value with the channel ("ch"), an extra and the message id ("msgid") that tells repeated events apart.
 */
public class BigDataReporter {

    private final Context context;

    private BigDataReporter(Context context) {
        this.context = context;
    }

    public static BigDataReporter getInstance(Context context) {
        return new BigDataReporter(context);
    }

    public void report(EventData event, String channel, String pos, String extra, String msgId) {
        StringBuilder value = new StringBuilder("ch=").append(channel == null ? "" : channel)
                .append("&msgid=").append(msgId == null ? "" : msgId);
        if (event.value != null && event.value.length() > 0) {
            value.append('&').append(event.value);
        }
        if (extra != null && extra.length() > 0) {
            value.append('&').append(extra);
        }
        ClickEvent.createEvent(context).reportDataNormal(new EventClickData(event.act, pos, value.toString()));
    }
}
