/*
 * Opens the player for one search-result "other" video by its id. It then records two statistics
 * events: a go-to-play-page search event and a play-view event tagged as coming from search
 * results.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.net.entity.SearchResult;
import com.rallerel.imgo.util.StatsEvents;

/**
 * Other视频列表选择使用相关VideoId进入播放界面
 */
class OtherVideoClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    final SearchResult.OtherVideo video;
    
    OtherVideoClickListener(SearchResultAdapter adapter, SearchResult.OtherVideo video) {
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
