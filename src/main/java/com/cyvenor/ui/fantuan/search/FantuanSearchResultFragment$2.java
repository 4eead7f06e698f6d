/*
 * Scroll listener for the search result list that drives feed video auto-play. Each time scrolling
 * comes to rest, it asks FeedVideoManager which row should play. It then either starts that row,
 * with a WeakCompletionListener so a finished video chains to the next one, or stops playback.
 */
package com.cyvenor.ui.fantuan.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.ui.fantuan.recommend.FeedVideoManager;

class FantuanSearchResultFragment$2 extends RecyclerView.OnScrollListener {
    final FantuanSearchResultFragment fragment;

    FantuanSearchResultFragment$2(FantuanSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @WithTryCatchRuntime
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state counts, so the lookup runs once per stop rather than per frame. With
        // low memory or no Wi-Fi, this method leaves playback untouched.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && FeedVideoManager.getInstance().hasHighMemory() && NetworkUtil.isWifiActive()) {
            int position = FeedVideoManager.getInstance().getPlayPosition(recyclerView, fragment.items, -1);
            if (position >= 0) {
                FantuanRecommendItem recommendItem = fragment.items.get(position);
                if (recommendItem != null) {
                    CommonViewHolder holder = (CommonViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                    // findViewHolderForAdapterPosition returns null for a row that is not laid
                    // out, so such a row is skipped.
                    if (holder != null && holder.getView(R.id.ivPlayerView) != null) {
                        holder.getView(R.id.ivPlayerView).setVisibility(View.VISIBLE);
                        FeedVideoManager.getInstance().autoPlay(holder, recyclerView, recommendItem.feed, position, fragment.new WeakCompletionListener(fragment));
                    }
                }
            } else {
                // A negative position means no row qualifies, so the playing video is stopped.
                FeedVideoManager.getInstance().stop();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
