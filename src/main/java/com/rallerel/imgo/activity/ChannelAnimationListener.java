/*
 * Listens to a channel-move animation on ChannelManagementActivity. While the animation runs, the
 * activity's animating flag is true. When it ends, the animated view is removed from its container
 * and the channel adapters are refreshed.
 */
package com.rallerel.imgo.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.rallerel.imgo.draggrad.framework.DragGridView;

class ChannelAnimationListener implements Animation.AnimationListener {
	
	final ChannelManagementActivity activity;
	final ViewGroup container;
	final View view;
	final GridView gridView;
	
	ChannelAnimationListener(ChannelManagementActivity activity,
			ViewGroup container, View view, GridView gridView) {
		this.activity = activity;
		this.container = container;
		this.view = view;
		this.gridView = gridView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		container.removeView(view);
		// A DragGridView source refreshes both adapters. Any other grid first re-enables dragging
		// on the selected-channel adapter, then refreshes only that adapter.
		if (gridView instanceof DragGridView) {
			activity.selectedChannelAdapter.notifyDataSetChanged();
			activity.otherChannelAdapter.notifyDataSetChanged();
		} else {
			activity.selectedChannelAdapter.setDragEnabled(true);
			activity.selectedChannelAdapter.notifyDataSetChanged();
		}
		activity.animating = false; // 动画结束
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.animating = true; // 动画开始
	}
}
