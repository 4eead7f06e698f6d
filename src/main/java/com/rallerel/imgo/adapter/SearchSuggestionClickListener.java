/*
 * Click on a suggestion row. It reruns the search in SearchDetailActivity with the suggestion's
 * name and logs a search-tip stats event.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

import com.rallerel.imgo.net.entity.SearchingData;
import com.rallerel.imgo.util.StatsEvents;

class SearchSuggestionClickListener implements View.OnClickListener {
	final SearchingData.Data data;
	final SearchResultAdapter2 adapter;

	SearchSuggestionClickListener(SearchResultAdapter2 adapter, SearchingData.Data data) {
		this.adapter = adapter;
		this.data = data;
	}

	public void onClick(View v) {
		adapter.activity.search(data.name, true);
		StatsEvents
				.trackSearch(adapter.activity,StatsEvents.searchTip);
	}
}
