/*
 * Click handler for the search button that passes the box text, trimmed of leading and trailing
 * spaces, to searchKeyword.
 */
package com.rallerel.imgo.activity;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final SearchDetailActivity activity;

    SearchClickListener(SearchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String keyword = activity.searchEdit.getText().toString().trim();
        activity.searchKeyword(keyword);
    }
}
