/*
 * Handles a tap on a keyword row. It either reruns the search inside SearchDetailActivity or opens
 * that activity with the keyword as "search_key", then logs a hot-search or history stats event
 * according to the adapter's mode.
 */
package com.rallerel.imgo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.SearchDetailActivity;
import com.rallerel.imgo.util.StatsEvents;

class SearchKeywordClickListener implements View.OnClickListener {
	final int position;
	final SearchKeywordAdapter adapter;

	SearchKeywordClickListener(SearchKeywordAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		// An empty keyword skips everything, including the stats event.
		if (!"".equals(adapter.keywords.get(position))) {
			if (adapter.inDetail) {
				((SearchDetailActivity) adapter.context)
						.search(adapter.keywords
								.get(position), true);
			} else {
				Intent intent = new Intent(adapter.context,
						SearchDetailActivity.class);
				intent.putExtra("search_key", adapter.keywords.get(position));
				// The activity is started only through the fragment, with request code 1. The
				// transition override below runs in both cases and requires context to be an
				// Activity.
				if (adapter.fragment != null) {
					adapter.fragment.startActivityForResult(intent, 1);
				}
				((Activity) (adapter.context)).overridePendingTransition(R.anim.from_right,
						R.anim.to_left);
			}
			// Mode 0 is logged as a hot search; any other mode as history.
			if (0 == adapter.mode) {
				StatsEvents.trackSearch(adapter.context,StatsEvents.hotSearch);
			} else {
				StatsEvents.trackSearch(adapter.context,StatsEvents.searchHistory);
			}
		}
	}
}
