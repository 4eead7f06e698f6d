/*
 * Toggles the player's screen lock on each click and swaps the icon to match, using the activity's
 * hasPlayed flag as the lock state.
 */
package com.rallerel.imgo.activity;

import android.view.View;
import android.widget.ImageView;

class LockScreenClickListener implements View.OnClickListener {
    final LiveConcertActivity activity;
    final ImageView lockIcon;

    LockScreenClickListener(LiveConcertActivity activity, ImageView lockIcon) {
        this.activity = activity;
        this.lockIcon = lockIcon;
    }

    @Override
    public void onClick(View v) {
        // After the flip, true locks the player and shows the unlock icon, and false unlocks it
        // and shows the lock icon.
        activity.hasPlayed = !activity.hasPlayed;
        activity.player.setLockScreen(activity.hasPlayed);
        if (activity.hasPlayed) {
            lockIcon.setImageResource(R.drawable.unlock);
        } else {
            lockIcon.setImageResource(R.drawable.lock);
        }
    }
}
