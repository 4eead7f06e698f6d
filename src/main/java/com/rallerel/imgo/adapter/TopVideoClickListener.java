/*
 * Opens the player for one top search video by its id. It then logs a go-to-play-page search event
 * and a play-view event tagged as search result, the same pair the search listeners send.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.net.entity.SearchResult;
import com.rallerel.imgo.util.StatsEvents;

class TopVideoClickListener implements View.OnClickListener {
    final TopVideoAdapter adapter;
    final SearchResult.OtherVideo video;
    
    TopVideoClickListener(TopVideoAdapter adapter, SearchResult.OtherVideo video) {
        this.adapter = adapter;
        this.video = video;
    }
    
    @Override
    public void onClick(View view) {
        VideoPlayerActivity.launch(this.adapter.context, this.video.videoId);
        StatsEvents.trackSearchResult(this.adapter.context, StatsEvents.goPlayPage);
        StatsEvents.trackPlayView(this.adapter.context, StatsEvents.searchResult);
    }
}
