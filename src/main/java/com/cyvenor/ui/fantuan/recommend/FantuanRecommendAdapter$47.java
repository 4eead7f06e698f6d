/*
 * Runnable that sets the description's line limit from how many lines the title took in its most
 * recent layout; it may also cap the title.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.widget.TextView;

class FantuanRecommendAdapter$47
implements Runnable {
    final FantuanRecommendAdapter adapter;
    final TextView val$descView;
    final TextView val$tvTitle;

    FantuanRecommendAdapter$47(FantuanRecommendAdapter fantuanRecommendAdapter, TextView textView, TextView textView2) {
        this.adapter = fantuanRecommendAdapter;
        this.val$tvTitle = textView;
        this.val$descView = textView2;
    }

    // Shares three lines between title and description, depending on the title's line count.
    @Override
    public void run() {
        int lineCount = this.val$tvTitle.getLineCount();
        if (lineCount == 1) {
            this.val$descView.setMaxLines(2);
        } else if (lineCount == 2) {
            this.val$descView.setMaxLines(1);
        } else {
            this.val$tvTitle.setMaxLines(2);
            this.val$descView.setMaxLines(1);
        }
    }
}
