/*
 * Runs as a posted task to animate a channel icon from the unselected grid to the end of the
 * selected grid, then removes that channel from the unselected adapter. The target point is the
 * window position of the selected grid's last visible child.
 */
package com.rallerel.imgo.activity;

import android.widget.ImageView;

import com.rallerel.imgo.net.entity.ChannelListEntity;

class ChannelIconLocator implements Runnable {
	final ImageView view;
	final int[] location;
	final ChannelListEntity.Channel channel;
	final int position;
	final ChannelManagementActivity activity;

	ChannelIconLocator(
            final ChannelManagementActivity activity,
            ImageView view,
			int[] location,
            ChannelListEntity.Channel channel,
			int position) {
		this.activity = activity;
		this.view = view;
		this.location = location;
		this.channel = channel;
		this.position = position;
	}

	@Override
	public void run() {
		// Any exception in this block is caught and ignored, which also skips the adapter update.
		try {
			// getLocationInWindow fills this array with x then y.
			int[] endLocation = new int[2];
			activity.selectedChannelGrid.getChildAt(
					activity.selectedChannelGrid.getLastVisiblePosition())
					.getLocationInWindow(endLocation);
			// The move animation starts before the item is taken out of the adapter.
			activity.animateItemMove(
					view,
					location,
					endLocation, 
					channel,
					activity.otherChannelGrid);
			activity.otherChannelAdapter.setSelectedPosition(position);
			activity.otherChannelAdapter.removeSelected();
		} catch (Exception localException) {
		}
	}
}
