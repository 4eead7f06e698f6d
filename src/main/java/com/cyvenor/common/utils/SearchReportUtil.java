package com.cyvenor.common.utils;

import android.content.Context;

import com.rallerel.mpdt.statistics.search.SearchReportEvent;

/**
 * The search entrance's word chips: a tap on a history or hot word is the search log's user
 * action for that word (module and pageId name the page that asks; the log has no field for them).
 */
public final class SearchReportUtil {

    private SearchReportUtil() {
    }

    public static void reportHistoryWordClick(Context context, String module, String pageId, String word) {
        SearchReportEvent.createEvent(context).reportUserAction(word, "history");
    }

    public static void reportHotWordClick(Context context, String module, String pageId, String word) {
        SearchReportEvent.createEvent(context).reportUserAction(word, "hot");
    }
}
