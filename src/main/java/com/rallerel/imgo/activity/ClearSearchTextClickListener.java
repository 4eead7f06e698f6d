/*
 * Click handler that empties the search box and switches SearchDetailActivity to panel 0, the same
 * panel SearchTextWatcher picks for empty text.
 */
package com.rallerel.imgo.activity;

import android.view.View;

class ClearSearchTextClickListener implements View.OnClickListener {
    final SearchDetailActivity activity;

    ClearSearchTextClickListener(SearchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText("");
        activity.showPanel(0);
    }
}
