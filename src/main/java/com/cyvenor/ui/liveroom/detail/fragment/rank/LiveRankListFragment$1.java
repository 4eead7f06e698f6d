/*
 * Forwards tab selections from the segment tab bar to the pager, moving the pager to the same
 * index; tabs and pages must line up by position.
 */
package com.cyvenor.ui.liveroom.detail.fragment.rank;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.widget.tablayout.SegmentTabLayout;

/**
 * Switches the pager page when a tab is selected.
 */
class LiveRankListFragment$1 implements SegmentTabLayout.OnTabSelectListener {
    /**
     * Tapping the tab that is already selected does nothing.
     */
    @Override
    public void onTabReselect(int position) {
    }

    final LiveRankListFragment fragment;

    LiveRankListFragment$1(LiveRankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @WithTryCatchRuntime
    public void onTabSelect(int position) {
        this.fragment.mViewPager.setCurrentItem(position);
    }
}
