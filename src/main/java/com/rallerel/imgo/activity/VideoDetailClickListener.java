/*
 * Opens the detail text screen with the video's name and description, using a slow fade-in
 * transition. Nothing happens while activity.detail is still null.
 */
package com.rallerel.imgo.activity;

import android.content.Intent;
import android.view.View;

import com.rallerel.imgo.R;

class VideoDetailClickListener implements View.OnClickListener {
    final LiveConcertActivity activity;

    VideoDetailClickListener(LiveConcertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.detail != null) {
            final Intent intent = new Intent(activity,
                    VideoDetailTextActivity.class);
            intent.putExtra("name", activity.detail.name);
            intent.putExtra("detail", activity.detail.desc);
            activity.startActivity(intent);
            // This call must follow startActivity for the transition to apply to that launch.
            activity.overridePendingTransition(R.anim.fade_in_slow,
                    R.anim.alpha_static);
        }
    }
}
