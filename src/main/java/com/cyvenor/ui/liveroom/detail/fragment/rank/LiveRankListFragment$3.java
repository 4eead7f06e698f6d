/*
 * Supplies the rank pages by mapping each tab's key to a page type: "rankstart" gives a star list
 * page and "rankdevote" gives a devote list page. Both are cached on the owning fragment and
 * receive the activity and camera ids as arguments. Any other key, or a position outside the tab
 * list, yields a blank Fragment. The page count equals the tab list size, so pages and tabs line
 * up by index.
 */
package com.cyvenor.ui.liveroom.detail.fragment.rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;

/**
 * Pager adapter creating the rank page for each tab; pages are created once and reused.
 */
class LiveRankListFragment$3 extends FragmentPagerAdapter {
    final LiveRankListFragment fragment;

    LiveRankListFragment$3(LiveRankListFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    @WithTryCatchRuntime
    public Fragment getItem(int position) {
        // A new bundle is built on every call, but it is attached only when a page is first
        // created; a cached page keeps its original arguments.
        Bundle bundle = new Bundle();
        bundle.putString("bundle_activity_id", this.fragment.mActivityId);
        bundle.putString("bundle_camera_id", this.fragment.mCameraId);
        if (this.fragment.tabList != null && !this.fragment.tabList.isEmpty() && position >= 0 && position < this.fragment.tabList.size()) {
            LiveConfigEntity.TabsBean.ListBean item = this.fragment.tabList.get(position);
            if (TextUtils.equals("rankstart", item.key)) {
                if (this.fragment.starListFragment == null) {
                    this.fragment.starListFragment = new LiveRankStarListFragment();
                    this.fragment.starListFragment.setArguments(bundle);
                }
                return this.fragment.starListFragment;
            } else if (TextUtils.equals("rankdevote", item.key)) {
                if (this.fragment.devoteListFragment == null) {
                    this.fragment.devoteListFragment = new LiveRankDevoteListFragment();
                    this.fragment.devoteListFragment.setArguments(bundle);
                }
                return this.fragment.devoteListFragment;
            }
        }
        // An unknown key still gets an empty placeholder, so the pager has a page at every index
        // it reports.
        return new Fragment();
    }

    @Override
    public int getCount() {
        // This is zero when tabList was never set, so the pager then shows no pages.
        return this.fragment.tabList == null ? 0 : this.fragment.tabList.size();
    }
}
