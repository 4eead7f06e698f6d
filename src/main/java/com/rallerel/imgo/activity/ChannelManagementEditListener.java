/*
 * Toggles the channel management screen between edit and normal mode on each click, swapping the
 * button and title texts and flipping the activity's editMode flag.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.R;

class ChannelManagementEditListener implements View.OnClickListener {

	final ChannelManagementActivity activity;

	ChannelManagementEditListener(ChannelManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!activity.editMode) {
			activity.editButton.setText(R.string.action_done);
			activity.titleText.setText(R.string.channel_edit_title);
			activity.editMode = true;
		} else {
			activity.editButton.setText(R.string.action_edit);
			activity.titleText.setText(R.string.channel_edited_title);
			activity.editMode = false;
		}
		// Runs after either branch, so the grid and its adapter always receive the value just
		// stored in editMode.
		activity.selectedChannelGrid.setEdit(activity.editMode);
		activity.selectedChannelAdapter.setEditing(activity.editMode);
	}
}
