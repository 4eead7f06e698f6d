/*
 * Hosts the live room's rank section. It reads the activity id, the camera id and the serialized
 * tab configuration from its arguments, fills a segment tab bar with the tab names, and pairs the
 * bar with a view pager whose adapter builds one rank page per tab. Two listeners keep the tab bar
 * and the pager on the same index in both directions. The adapter reads the ids and the tab list
 * from this fragment and caches the pages it creates in this fragment's fields.
 */
package com.cyvenor.ui.liveroom.detail.fragment.rank;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.widget.MgViewPager;
import com.cyvenor.widget.tablayout.SegmentTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播：榜单fragment
 */
public class LiveRankListFragment extends RootFragment {

    @BindView(R.id.tabLayout)
    SegmentTabLayout mTabLayout;
    @BindView(R.id.vpPager)
    MgViewPager mViewPager;

    /**
     * The pager adapter reads these ids when it creates each rank page.
     */
    public String mActivityId;
    public String mCameraId;
    
    /**
     * This stays null if the arguments or the tab data are missing; the adapter then reports zero
     * pages.
     */
    List<LiveConfigEntity.TabsBean.ListBean> tabList;
    private List<String> tabNames = new ArrayList<>();
    
    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_live_rank_list;
    }
    /**
     * Created lazily by the pager adapter on first request and reused afterwards.
     */
    LiveRankStarListFragment starListFragment;
    LiveRankDevoteListFragment devoteListFragment;

    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);

        if (getArguments() != null) {
            mActivityId = getArguments().getString("bundle_activity_id");
            mCameraId = getArguments().getString("bundle_camera_id");
            
            LiveConfigEntity.TabsBean tabsBean = (LiveConfigEntity.TabsBean) getArguments().getSerializable("bundle_tab_data");
            if (tabsBean != null) {
                tabList = tabsBean.list;
            }
        }

        // Tab names are set only when tabs exist; with no tabs, the bar keeps whatever data it
        // already had while the pager stays empty.
        if (tabList != null && !tabList.isEmpty()) {
            // Clearing first stops names from being duplicated if this method runs again on the
            // same instance.
            tabNames.clear();
            for (LiveConfigEntity.TabsBean.ListBean item : tabList) {
                tabNames.add(item.name);
            }
            mTabLayout.setTabData(tabNames.toArray(new String[tabNames.size()]));
        }

        mTabLayout.setOnTabSelectListener(new LiveRankListFragment$1(this));

        mViewPager.setTouchAllowed(true);
        mViewPager.addOnPageChangeListener(new LiveRankListFragment$2(this));

        // Using the child fragment manager ties the rank pages' lifecycle to this fragment rather
        // than to the activity.
        mViewPager.setAdapter(new LiveRankListFragment$3(this, getChildFragmentManager()));
        // Opens on the first tab. The page-change listener is already attached, so the tab bar
        // follows.
        mViewPager.setCurrentItem(0);
        
    }
    
    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }
    
}
