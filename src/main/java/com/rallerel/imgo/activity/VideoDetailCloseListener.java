/*
 * Close handler that finishes the text detail screen and then sets the bottom_out exit animation,
 * so the screen slides away the same way as with back.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.R;

class VideoDetailCloseListener implements View.OnClickListener {

    final VideoDetailTextActivity activity;

    VideoDetailCloseListener(VideoDetailTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(0, R.anim.bottom_out);
    }

}
