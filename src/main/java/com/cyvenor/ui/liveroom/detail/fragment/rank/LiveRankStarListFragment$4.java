package com.cyvenor.ui.liveroom.detail.fragment.rank;

import android.support.annotation.Nullable;

import com.cyvenor.net.ImgoHttpCallBack;
import com.cyvenor.ui.liveroom.bean.LiveRankEntity;

/**
 * Answer of one star-rank page. Page 1 replaces the list; the page advances only while the server
 * reports more.
 */
class LiveRankStarListFragment$4 extends ImgoHttpCallBack<LiveRankEntity> {
    final LiveRankStarListFragment fragment;
    /** The fragment's refresh serial when the request was made. */
    final int refreshSerial;

    LiveRankStarListFragment$4(LiveRankStarListFragment liveRankStarListFragment) {
        this.fragment = liveRankStarListFragment;
        this.refreshSerial = liveRankStarListFragment.mRefreshSerial;
    }

    @Override
    public void success(LiveRankEntity resultData) {
        // An answer to a request made before a reload from page one is dropped.
        if (refreshSerial != fragment.mRefreshSerial) {
            return;
        }
        fragment.mRecyclerView.loadMoreComplete();
        if (fragment.mPage == 1) {
            if (resultData != null) {
                fragment.mDataList.clear();
            }
            fragment.mPtrFrameLayout.refreshComplete();
        }
        if (resultData != null && resultData.data != null) {
            fragment.mDataList.addAll(resultData.data);
            fragment.hasMore = resultData.hasNext;
            if (fragment.hasMore) {
                fragment.mPage++;
            }
        }
        if (!fragment.hasMore) {
            fragment.mRecyclerView.loadMoreEnd();
        }
        if (fragment.mAdapter != null) {
            fragment.mAdapter.notifyDataSetChanged();
        }
        fragment.checkShowEmpty();
    }

    @Override
    public void failed(int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable ex) {
        // The list and mPage stay, so the next trigger asks for the same page again.
        fragment.mRecyclerView.loadMoreComplete();
        if (fragment.mPage == 1) {
            fragment.mPtrFrameLayout.refreshComplete();
            fragment.checkShowEmpty();
        }
    }
}
