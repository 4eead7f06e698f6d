/*
 * Handles a tap on the second cell of a member-library row. It logs the same typeId-based
 * play-view event as the first cell, then opens the player for item position * 3 + 1.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.global.AppConfig;
import com.rallerel.imgo.util.StatsEvents;

class SecondItemClickListener implements View.OnClickListener {
	final int position;
	final MemberLibraryAdapter adapter;

	SecondItemClickListener(MemberLibraryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		StatsEvents.trackPlayView(adapter.context, adapter.context.getResources().getString(AppConfig.defaultResIds.get(adapter.typeId)));
		// Row 2 maps to item 7. getView attaches this listener only when that index is within the
		// list.
		VideoPlayerActivity.launch(adapter.context,
				adapter.videoDetails.get(position * 3 + 1).videoId);
	}
}
