/*
 * Drives pull-to-refresh on the fragment's frame. A pull is allowed only when the library's
 * default check says the content can be pulled down, and starting a refresh resets paging before
 * requesting again.
 */
package com.cyvenor.ui.liveroom.detail.fragment.rank;

import android.support.annotation.NonNull;
import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class LiveRankStarListFragment$3 implements PtrHandler {
    final LiveRankStarListFragment fragment;

    LiveRankStarListFragment$3(LiveRankStarListFragment liveRankStarListFragment) {

        this.fragment = liveRankStarListFragment;
    }

    @Override
    public boolean checkCanDoRefresh(@NonNull PtrFrameLayout frame, @NonNull View content, @NonNull View header) {

        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(@NonNull PtrFrameLayout frame) {

        // The resets must come before the request, since requestStarRank reads mPage and hasMore;
        // if hasMore were still false after the last page, nothing would be requested.
        this.fragment.mPage = 1;
        this.fragment.hasMore = true;
        this.fragment.mRefreshSerial++;
        this.fragment.requestStarRank();
    }
}
