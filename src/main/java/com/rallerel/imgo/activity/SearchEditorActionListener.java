/*
 * Editor-action listener that runs a search with the box text and records a search-button stats
 * event when the keyboard's search action or the Enter key fires.
 */
package com.rallerel.imgo.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.rallerel.imgo.util.StatsEvents;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchDetailActivity activity;

    SearchEditorActionListener(SearchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Searches on IME_NULL, the search action, or an Enter key-down event;
        // the event may be null for soft keyboards.
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            activity.searchKeyword(activity.searchEdit.getText().toString());
            StatsEvents.trackSearch(activity, StatsEvents.searchButton);
            // Returning true marks the action as handled; other actions return false so the
            // default handling goes on.
            return true;
        }

        return false;
    }
}
