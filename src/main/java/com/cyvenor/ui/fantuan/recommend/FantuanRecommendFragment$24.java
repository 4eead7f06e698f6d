/*
 * Drives pull-to-refresh for the recommend list. A refresh starts only when PtrDefaultHandler
 * finds the content can be pulled down. onRefreshBegin then resets the view and data and reloads
 * from the start.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class FantuanRecommendFragment$24 implements PtrHandler {
    final /* synthetic */ FantuanRecommendFragment this$0;

    FantuanRecommendFragment$24(FantuanRecommendFragment fantuanRecommendFragment) {
        this.this$0 = fantuanRecommendFragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        this.this$0.mPtrFrameLayout.releasePtrIndicator();
        // Scrolls to the top only when the list holds items.
        if (!(this.this$0.mRecyclerView == null || this.this$0.mDataList == null || this.this$0.mDataList.size() <= 0)) {
            this.this$0.mRecyclerView.scrollToPosition(0);
        }
        this.this$0.isLoadingMore = true;
        // Releases the current video before its item is removed from the list.
        FeedVideoManager.getInstance().releaseCurrent();
        if (this.this$0.mDataList != null) {
            this.this$0.mDataList.clear();
        }
        if (this.this$0.headerItems != null) {
            this.this$0.headerItems.clear();
        }
        if (this.this$0.adapter != null) {
            this.this$0.adapter.clearBannerView();
            // The adapter is notified after both lists are cleared, so no stale rows stay on
            // screen while the reload runs.
            this.this$0.adapter.notifyDataSetChanged();
        }
        this.this$0.getSearchKeyword();
        // The reload comes last, so fresh results fill the emptied lists.
        this.this$0.reloadFeed();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
