/*
 * Back handler for SearchDetailActivity that finishes with RESULT_OK and picks the exit animation
 * from the launching intent.
 */
package com.rallerel.imgo.activity;

import android.app.Activity;
import android.view.View;

class SearchBackClickListener implements View.OnClickListener {
    final SearchDetailActivity activity;

    SearchBackClickListener(SearchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        // With slide_exit true, only the outgoing slide-right plays; otherwise the screen
        // underneath slides in from the left while this one slides out to the right.
        if (activity.getIntent().getBooleanExtra("slide_exit", false)) {
            activity.overridePendingTransition(0, R.anim.slide_right_out);
        } else {
            activity.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
    }
}
