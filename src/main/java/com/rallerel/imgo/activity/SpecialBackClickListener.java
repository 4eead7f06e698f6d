/*
 * Back button handler that finishes the special screen directly, without going through
 * onBackPressed.
 */
package com.rallerel.imgo.activity;

import android.view.View;

class SpecialBackClickListener implements View.OnClickListener {

    final SpecialActivity activity;

    SpecialBackClickListener(SpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
