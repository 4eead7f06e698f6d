/*
 * Toggles the screen lock on each click: flips the activity's screenLocked flag, passes the new
 * value to the player, and shows one of two fixed images on the lock icon to match.
 */
package com.rallerel.imgo.activity;

import android.view.View;
import android.widget.ImageView;

class LockScreenClickListener2 implements View.OnClickListener {
	final VideoPlayerActivity activity;
	final ImageView icon;
	LockScreenClickListener2(VideoPlayerActivity activity, ImageView icon) {
		this.activity = activity;
		this.icon = icon;
	}

	public void onClick(View v) {
		activity.screenLocked = !activity.screenLocked;
		activity.player.setLockScreen(activity.screenLocked);
		if (activity.screenLocked) {
			icon.setImageResource(2130837920);
		} else {
			icon.setImageResource(2130837927);
		}
	}
}
