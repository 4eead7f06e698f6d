/*
 * Click handler for a whole row in the list-style related-video layout. At click time it reads the
 * video at its index from the adapter's trimmed list, launches the player with that id and logs
 * the two search statistics events.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.util.StatsEvents;

/**
 * 以列表形式展示
 */
class RelatedVideoRowClickListener implements View.OnClickListener {
    final RelatedVideosAdapter adapter;
    final int index;
    
    RelatedVideoRowClickListener(RelatedVideosAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }
    
    @Override
    public void onClick(View view) {
        VideoPlayerActivity.launch(this.adapter.context, this.adapter.relatedVideo.videos.get(index).videoId);
        StatsEvents.trackSearchResult(this.adapter.context, StatsEvents.goPlayPage);
        StatsEvents.trackPlayView(this.adapter.context, StatsEvents.searchResult);
    }
}
