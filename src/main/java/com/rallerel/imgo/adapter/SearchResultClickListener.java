/*
 * Click on a related-video card. It saves the item's name to search history, opens
 * VideoPlayerActivity for its videoId, and logs a search-tip event and a search-suggest play-view
 * event.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.net.entity.SearchingData;
import com.rallerel.imgo.util.StatsEvents;

class SearchResultClickListener implements View.OnClickListener {
	final SearchingData.Data data;
	final SearchResultAdapter2 adapter;

	SearchResultClickListener(SearchResultAdapter2 adapter, SearchingData.Data data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
    public void onClick(View v) {
		adapter.activity.saveSearchHistory(data.name);
		VideoPlayerActivity.launch(adapter.activity, data.videoId);
		StatsEvents
				.trackSearch(adapter.activity,StatsEvents.searchTip);
		StatsEvents.trackPlayView(adapter.activity,StatsEvents.searchSuggest);
	}
}
