/*
 * Touch handler for the search box that opens the hidden history panel with a fade-in, marks the
 * keyboard as visible, turns the text red and selects panel 0 for empty text or panel 1 otherwise.
 */
package com.rallerel.imgo.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

class SearchBoxTouchListener implements View.OnTouchListener {
    final SearchDetailActivity activity;

    SearchBoxTouchListener(SearchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // The panel only opens, fades in and updates state when it is hidden (INVISIBLE).
        if (activity.historyLayout.getVisibility() == View.INVISIBLE) {
            activity.historyLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in));
            activity.historyLayout.setVisibility(View.VISIBLE);

            activity.keyboardVisible = true;

            activity.searchEdit.setTextColor(activity.getResources().getColor(R.color.search_red));
            if (activity.searchEdit.getText() == null
                    || activity.searchEdit.getText().toString().equals("")) {
                activity.showPanel(0);
            } else {
                activity.showPanel(1);
            }
        }
        // Returning false lets the EditText handle the touch itself, so focus and text input still
        // work.
        return false;
    }
}
