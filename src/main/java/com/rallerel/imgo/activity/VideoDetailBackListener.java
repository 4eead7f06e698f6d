/*
 * Back handler that closes the text detail screen; calling overridePendingTransition after finish
 * applies the bottom_out exit animation to this close.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.R;

class VideoDetailBackListener implements View.OnClickListener {

    final VideoDetailTextActivity activity;

    VideoDetailBackListener(VideoDetailTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(0, R.anim.bottom_out);
    }

}
