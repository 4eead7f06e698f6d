/*
 * Scroll listener on the feed list. When scrolling stops, it asks FeedVideoManager which row
 * should play, shows that row's player view and starts autoplay, or stops playback if no row
 * qualifies. During scrolling, a pending request set on the fragment brings the row at
 * topCommentIndex to the top of the list once, and then the flag is cleared.
 */
package com.cyvenor.ui.fantuan.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.ui.fantuan.recommend.FeedVideoManager;

class FantuanDetailFragment$19 extends RecyclerView.OnScrollListener {
  private int mLastIndex = -1;
  
  final FantuanDetailFragment this$0;
  
  FantuanDetailFragment$19(FantuanDetailFragment this$0) {
    this.this$0 = this$0;
  }
  
  @Override
  public void onScrollStateChanged(RecyclerView paramRecyclerView, int paramInt) {
    // Autoplay also needs high memory and active Wi-Fi; otherwise playback is left as it is.
    if (paramInt == RecyclerView.SCROLL_STATE_IDLE && FeedVideoManager.getInstance().hasHighMemory() && NetworkUtil.isWifiActive()) {
      // The result is an index into mDataList. A negative value means no row qualifies, and
      // playback is stopped.
      paramInt = FeedVideoManager.getInstance().getPlayPosition(paramRecyclerView, this.this$0.mDataList, -1);
      if (paramInt >= 0) {
        FantuanRecommendItem fantuanRecommendItem = this.this$0.mDataList.get(paramInt);
        if (fantuanRecommendItem != null) {
          // The holder is null when that row is not laid out; in that case nothing plays and
          // playback is not stopped.
          CommonViewHolder commonViewHolder = (CommonViewHolder)paramRecyclerView.findViewHolderForAdapterPosition(paramInt);
          if (commonViewHolder != null && commonViewHolder.getView(R.id.ivPlayerView) != null) {
            // The holder is tagged with its position, and mLastIndex records it, before autoplay
            // starts.
            commonViewHolder.setTag(paramInt);
            commonViewHolder.getView(R.id.ivPlayerView).setVisibility(View.VISIBLE);
            this.mLastIndex = paramInt;
            FeedVideoManager.getInstance().autoPlay(commonViewHolder, paramRecyclerView, fantuanRecommendItem.feed, paramInt, this.this$0.videoCompletionListener);
          } 
        } 
      } else {
        FeedVideoManager.getInstance().stop();
      } 
    } 
  }
  
  @Override
  public void onScrolled(RecyclerView paramRecyclerView, int paramInt1, int paramInt2) {
    super.onScrolled(paramRecyclerView, paramInt1, paramInt2);
    if (this.this$0.pendingScroll) {
      // The flag is cleared first, so the alignment runs at most once per request even if the row
      // below cannot be found.
      this.this$0.pendingScroll = false;
      // This turns the adapter index into a child index. With topCommentIndex 12 and first visible
      // position 9, child 3 is used.
      paramInt1 = this.this$0.topCommentIndex - this.this$0.mLayoutManager.findFirstVisibleItemPosition();
      // A row outside the attached children cannot be measured, so the request is dropped without
      // a retry.
      if (paramInt1 >= 0 && paramInt1 < this.this$0.mRecyclerView.getChildCount()) {
        paramInt2 = this.this$0.mRecyclerView.getChildAt(paramInt1).getTop();
        // Scrolling by the child's top offset brings it flush with the top. A top of 240 px
        // scrolls the list by 240 px.
        this.this$0.mRecyclerView.scrollBy(0, paramInt2);
      } 
    } 
  }
}
