package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;

import com.rallerel.mpdt.data.EventClickData;

/**
 * Sends a click event for a page: the event at the given position (the clicked item's type), its
 * value with the page's content id (cid), category (cat) and the scene id that ties it to a share.
 */
public class ClickEventReporter {

    private final Context context;

    private ClickEventReporter(Context context) {
        this.context = context;
    }

    public static ClickEventReporter getInstance(Context context) {
        return new ClickEventReporter(context);
    }

    public void report(EventClickData event, String pos, String contentId, String category, String sceneId) {
        EventClickData data = new EventClickData(event.getAct(), pos,
                "cid=" + value(contentId) + "&cat=" + value(category) + "&sceneid=" + value(sceneId)
                        + (event.getValue() == null || event.getValue().isEmpty() ? "" : "&" + event.getValue()));
        ClickEvent.createEvent(context).reportDataNormal(data);
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }
}
