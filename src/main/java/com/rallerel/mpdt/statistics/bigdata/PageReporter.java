package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;

import com.rallerel.imgo.global.GlobalPageInfo;

/**
 * Sets the page that later reports name: the page's content id and category become the current
 * page, and the one before becomes the last.
 */
public class PageReporter {

    private static final PageReporter INSTANCE = new PageReporter();

    public static PageReporter getInstance(Context context) {
        return INSTANCE;
    }

    public void setPage(String contentId, String category, String fpn, String fpid, String extra) {
        GlobalPageInfo page = GlobalPageInfo.getInstance();
        page.lastContentId = page.contentId;
        page.lastCategory = page.category;
        page.contentId = contentId == null ? "" : contentId;
        page.category = category == null ? "" : category;
    }
}
