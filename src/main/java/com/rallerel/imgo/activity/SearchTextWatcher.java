/*
 * Text watcher on the search box that acts only in onTextChanged, toggling the clear button and
 * the panel and requesting auto-complete suggestions.
 */
package com.rallerel.imgo.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    final SearchDetailActivity activity;

    SearchTextWatcher(SearchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button is shown only while there is text.
        if (s == null || "".equals(s) || s.length() == 0) {
            activity.clearButton.setVisibility(View.INVISIBLE);
            activity.showPanel(0);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.showPanel(1);

            // The text is trimmed first, so typing two spaces shows panel 1 but requests
            // suggestions for an empty string.
            activity.requestAutoComplete(s.toString().trim());
        }
    }
}
