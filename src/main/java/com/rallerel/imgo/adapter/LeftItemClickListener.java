/*
 * Click handler for the left card of a two-card row: it logs a play-view event labelled by the
 * string mapped to the adapter's type, then opens the player with the video at index * 2.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.global.AppConfig;
import com.rallerel.imgo.util.StatsEvents;

class LeftItemClickListener implements View.OnClickListener {
	
	final VideoRowAdapter adapter;
	final int index;
	
	LeftItemClickListener(VideoRowAdapter adapter, int index) {
		super();
		this.adapter = adapter;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		StatsEvents.trackPlayView(adapter.context, adapter.context.getResources().getString(AppConfig.defaultResIds.get(adapter.type)));
		VideoPlayerActivity.launch(adapter.context, adapter.videos.get(index * 2).videoId);
	}
}
