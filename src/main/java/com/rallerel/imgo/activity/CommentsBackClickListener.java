/*
 * Back button handler that goes through onBackPressed, so it behaves like the system back key.
 */
package com.rallerel.imgo.activity;

import android.view.View;

class CommentsBackClickListener implements View.OnClickListener {

    final UserCommentsActivity activity;

    CommentsBackClickListener(UserCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }

}
