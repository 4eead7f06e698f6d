package com.cyvenor.noah.compc_play.core.callback;

/**
 * The host app's page statistics: a page entered and left.
 */
public interface StatisticsReporter {
    void onPageEnter(String pageId, String refer, String source);

    void onPageLeave(String pageId, String source);
}
