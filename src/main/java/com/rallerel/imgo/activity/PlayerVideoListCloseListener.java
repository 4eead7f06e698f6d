/*
 * Closes the player video list screen on click without touching selectedIndex, unlike the item
 * click listener.
 */
package com.rallerel.imgo.activity;

import android.view.View;

class PlayerVideoListCloseListener implements View.OnClickListener {

	final PlayerVideoListActivity activity;

	PlayerVideoListCloseListener(PlayerVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
