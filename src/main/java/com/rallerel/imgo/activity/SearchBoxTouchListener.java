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
        // 4 is View.INVISIBLE, so the panel only opens, fades in and updates state when it is
        // hidden.
        if (activity.searchPanel.getVisibility() == 4) {
            activity.searchPanel.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in));
            activity.searchPanel.setVisibility(View.VISIBLE);

            activity.searchFocused = true;

            activity.searchInput.setTextColor(activity.getResources().getColor(R.color.search_red));
            // An empty box means state 0, any text means state 1.
            if (activity.searchInput.getText() == null
                    || activity.searchInput.getText().toString().equals("")) {
                activity.setSearchState(0);
            } else {
                activity.setSearchState(1);
            }
        }
        // Returning false lets the EditText still handle the touch itself, e.g. focus and cursor.
        return false;
    }
}
