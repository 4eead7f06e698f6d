/*
 * Mirrors pager page changes back onto the tab bar, so a swipe also updates the highlighted tab.
 */
package com.cyvenor.ui.liveroom.detail.fragment.rank;

import android.support.v4.view.ViewPager;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

/**
 * Keeps the selected tab in sync with the current pager page.
 */
class LiveRankListFragment$2 implements ViewPager.OnPageChangeListener {
    final LiveRankListFragment fragment;

    LiveRankListFragment$2(LiveRankListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Scroll progress and scroll state are ignored; only the settled page selection matters here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    @WithTryCatchRuntime
    public void onPageSelected(int position) {
        // The check skips setCurrentTab when the tab already matches, for example when the page
        // change itself came from a tab tap.
        if (this.fragment.mTabLayout.getCurrentTab() != position) {
            this.fragment.mTabLayout.setCurrentTab(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
