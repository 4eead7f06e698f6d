/*
 * Balances a title and subtitle to three lines in total: a one-line title lets the subtitle use
 * two, and any longer title is capped at two lines with a one-line subtitle.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.widget.TextView;

class TitleLinesRunnable implements Runnable {

    final FantuanRecommendAdapter adapter;
    final TextView title;
    final TextView subtitle;


    TitleLinesRunnable(FantuanRecommendAdapter adapter, TextView title, TextView subtitle) {
        this.adapter = adapter;
        this.title = title;
        this.subtitle = subtitle;
    }


    @Override
    public void run() {
        // getLineCount returns 0 before the title has a layout, which falls to the last branch and
        // caps both views.
        final int lineCount = title.getLineCount();
        if (lineCount == 1) {
            if (subtitle != null) {
                subtitle.setMaxLines(2);
            }
        } else if (lineCount == 2) {
            if (subtitle != null) {
                subtitle.setMaxLines(1);
            }
        } else {
            if (title != null) {
                title.setMaxLines(2);
            }
            if (subtitle != null) {
                subtitle.setMaxLines(1);
            }
        }
    }
}
