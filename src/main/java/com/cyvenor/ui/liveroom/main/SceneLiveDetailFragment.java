/*
 * Detail area that builds one ViewPager page per configured tab and links the pager to a
 * SmartTabLayout. Data initialisation reads the activity and camera ids from the arguments and
 * creates the presenter. updateLiveConfig stores the config and, when visible, calls setupPager
 * before setupTabs, so the pager already has its adapter when the tab layout is attached. Tab ids
 * 1 to 4 choose the page type, and the hosts page's result reaches the presenter with the activity
 * id. The tab highlight follows page selection through the tab adapter.
 */
package com.cyvenor.ui.liveroom.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.CollectionUtil;
import com.cyvenor.net.entity.CommentEntity;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.liveroom.adapter.LiveTabAdapter;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.fragment.LiveExtraFragment;
import com.cyvenor.ui.liveroom.fragment.LiveHostsFragment;
import com.cyvenor.ui.liveroom.fragment.LiveHotChatVerticalFragment;
import com.cyvenor.ui.liveroom.detail.fragment.LiveInfoFragment;
import com.cyvenor.ui.liveroom.main.listener.CommentsListener;
import com.cyvenor.ui.liveroom.main.presenter.LiveDetailPresenter;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SceneLiveDetailFragment extends BaseFragment implements CommentsListener {

    @BindView(R.id.indicatorLayout)
    public SmartTabLayout mSmartTabLayout;
    @BindView(R.id.viewPager)
    public MgViewPager mMgViewPager;

    public LiveDetailPresenter presenter;
    public LiveTabAdapter tabAdapter;
    public String activityId;
    /**
     * Camera id read from the creamea_id argument and passed on to the hosts page's arguments.
     */
    public String creameaId;
    public LiveConfigEntity liveConfig;
    /**
     * Last visibility passed to updateLiveConfig; pages and tabs are built only when it is true.
     */
    public boolean visible;
    /**
     * Pages in tab order, rebuilt on each setupPager call; the pager adapter reads this list
     * directly.
     */
    public List<BaseFragment> pageFragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_liveroom_sence_detail;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadArguments();
        // An existing presenter is kept, so repeating initData does not replace it.
        if (presenter == null) {
            presenter = new LiveDetailPresenter(this);
        }
    }

    @Override
    protected void initView(View parent, @Nullable Bundle savedInstanceState) {
        super.initView(parent, savedInstanceState);
    }


    /**
     * When not visible, the config is still stored, but pages and tabs stay as they were.
     */
    public void updateLiveConfig(boolean visible, LiveConfigEntity liveConfig) {
        this.visible = visible;
        this.liveConfig = liveConfig;
        if (visible) {
            setupPager();
            setupTabs();
        }
    }


    public void setupTabs() {
        // Returns without effect if the views are not bound or no config has arrived; nothing in
        // this fragment retries later.
        if (mMgViewPager == null || liveConfig == null || liveConfig.data == null || mSmartTabLayout == null) {
            return;
        }
        List<LiveConfigEntity.DataBean.TabsBean> tabsBeen = liveConfig.data.tabs;
        if (tabsBeen == null || CollectionUtil.isEmpty(tabsBeen)) {
            return;
        }
        tabAdapter = new LiveTabAdapter(getActivity(), tabsBeen);
        mSmartTabLayout.setCustomTabView(tabAdapter);
        mSmartTabLayout.setViewPager(mMgViewPager);

        // This starts on the first page and marks tab 0 directly, because setCurrentItem(0) on a
        // pager already at 0 may not fire onPageSelected.
        mMgViewPager.setCurrentItem(0);

        if (tabAdapter != null) {
            tabAdapter.setSelectedTab(0);
        }
    }

    public void setupPager() {
        if (mMgViewPager == null || liveConfig == null || liveConfig.data == null) {
            return;
        }
        final List<LiveConfigEntity.DataBean.TabsBean> tabs = liveConfig.data.tabs;
        if (tabs == null) {
            return;
        }
        // Cleared first, so a repeated config update does not append a second set of pages.
        pageFragments.clear();
        // A null tab entry or an unknown id adds no page, so page positions can drift from tab
        // positions. For example, ids 1, 7, 3 give two pages: hot chat at 0 and info at 1.
        for (int i = 0; i < tabs.size(); i++) {
            BaseFragment fragment = null;
            LiveConfigEntity.DataBean.TabsBean bean = tabs.get(i);
            if (bean != null) {
                // A fresh bundle is made per tab, but only the hosts page has it set as arguments.
                Bundle bundle = new Bundle();
                switch (bean.id) {
                    case 1:
                        fragment = new LiveHotChatVerticalFragment();
                        break;
                    case 2:
                        fragment = new LiveHostsFragment();
                        bundle.putString("uuid", bean.uuid);
                        bundle.putString("desc", bean.desc);

                        bundle.putString("creamea_id", creameaId);
                        bundle.putString("activity_id", activityId);

                        // Arguments and listener are set before the pager creates the page, so the
                        // hosts page's report during its data initialisation reaches the
                        // presenter.
                        fragment.setArguments(bundle);
                        ((LiveHostsFragment) fragment).setListener(new LiveHostsFragment.HostsCallback() {
                            @Override
                            public void onHostsResult(boolean has) {
                                // The presenter is created in initData; a result arriving before
                                // then is dropped.
                                if (presenter != null) {
                                    presenter.handleHostsResult(activityId, has);
                                }
                            }
                        });
                        break;
                    case 3:
                        fragment = new LiveInfoFragment();
                        break;
                    case 4:
                        fragment = new LiveExtraFragment();
                        break;
                    // An unknown tab id adds no page.
                    default:
                        break;
                }
                if (fragment != null) {
                    pageFragments.add(fragment);
                }
            }
        }
        // The limit equals the tab count, which is at least the page count, so every page stays
        // alive once created instead of being destroyed off screen.
        mMgViewPager.setOffscreenPageLimit(tabs.size());
        // FragmentStatePagerAdapter on the child fragment manager keeps the pages nested inside
        // this fragment.
        mMgViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                // The count follows pageFragments, which getItem reads at the same position.
                return pageFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance for that position and records the position on it
                // first.
                BaseFragment fragment = pageFragments.get(position);
                if (fragment != null) {
                    fragment.setPosition(position);
                }
                return fragment;
            }
        });
        // setOnPageChangeListener replaces any earlier listener, so repeated setups do not stack
        // callbacks.
        mMgViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab in step with swipes; before setupTabs runs there is no
                // tab adapter, and selection changes only move the page.
                if (tabAdapter != null) {
                    tabAdapter.setSelectedTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reads activity_id and creamea_id; with no bundle, both fields keep their current values.
     */
    public void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            activityId = bundle.getString("activity_id");
            creameaId = bundle.getString("creamea_id");
        }
    }

    @Override
    public void onCommentsLoaded(boolean visible, boolean refresh, List<CommentEntity.Data.Comment> comments) {

    }
}
