package com.cyvenor.common.utils;

import android.content.Context;

import com.rallerel.mpdt.statistics.search.SearchReportEvent;

/**
 * A search that a page starts, for the search log: a typed keyword, or the hint word the search
 * box showed (reported as its default word). module and pageId name the page; the log has no field
 * for them.
 */
public final class ReportUtil {

    private ReportUtil() {
    }

    public static void reportSearch(Context context, String module, String pageId, String keyword) {
        report(context, keyword, false);
    }

    public static void reportHintSearch(Context context, String module, String pageId, String keyword) {
        report(context, keyword, true);
    }

    private static void report(Context context, String keyword, boolean isDefault) {
        SearchReportEvent.createEvent(context).reportSearch(keyword, true, "", 0, keyword, "", 0, 0, 0,
                "", "", "", "", "", isDefault, 0);
    }
}
