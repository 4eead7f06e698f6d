/*
 * Hosts a channel screen made of a tab strip over a ViewPager, with one child fragment per channel
 * tab. onInitializeUI creates both presenters and links the tab view and the pager so that each
 * follows the other. onInitializeData then asks for the tab list and the home ad. Both cached and
 * fresh tab results go through fill, which stores the tabs, sets up the tab view and passes the
 * same list to the adapter. The adapter picks a fragment class for each tab by its type string.
 * The back and search actions report a click event before they act.
 */
package com.ixvonor.gamecenter.ui.channel.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.channel.ChannelTabEntity;
import com.ixvonor.gamecenter.system.MangoGamesActivityManager;
import com.ixvonor.gamecenter.ui.ad.home.HomeAdDialogPresenter;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseFragment;
import com.ixvonor.gamecenter.ui.base.MangoGamesFragmentStatePagerAdapter;
import com.ixvonor.gamecenter.ui.channel.presenter.ChannelPresenter;
import com.ixvonor.gamecenter.ui.channel.view.ChannelView;
import com.ixvonor.gamecenter.ui.components.view.SmoothTabView;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataClickEvent;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * mango game游戏频道
 *
 * @see MangoGamesBaseFragment
 */
public class MangoGamesChannelFragment extends MangoGamesBaseFragment implements ViewPager.OnPageChangeListener,
        ChannelView, SmoothTabView.OnActionListener, SmoothTabView.OnTabChangeListener {

    public static final String TAG = "MangoGamesChannelFragment";


    /**
     * 用于展示频道配置的滑动平滑按钮
     */
    private SmoothTabView mSmoothTabView;
    /**
     * 用于展示或缓存的频道配置数据集合
     */
    private List<ChannelTabEntity> mTabs;
    /**
     * 用于适配fragment生命周期的fragment页面适配器
     */
    private ChannelIndexPageAdapter mPagerAdapter;
    /**
     * 用于分别展示不同频道内容的fragment装载容器
     */
    private ViewPager mFragmentContainerVp;
    /**
     * 用于装载频道内容的p层
     */
    private ChannelPresenter mPresenter;

    /**
     * Gets visibility changes and onDestroy from this fragment; it is released in onDestroy.
     */
    private HomeAdDialogPresenter mAdPresenter;

    /**
     * 初始化presenter、tab view与viewpager，并绑定相互的监听
     */

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI() {
        // The presenter calls back into this fragment through the ChannelView methods below, so it
        // must be attached before onInitializeData sends the request.
        mPresenter = new ChannelPresenter(getTaskStarter());
        mPresenter.attachView(this);
        mAdPresenter = new HomeAdDialogPresenter(getTaskStarter(), this);

        mSmoothTabView = (SmoothTabView) findViewById(R.id.st_channel_tab);
        mFragmentContainerVp = (ViewPager) findViewById(R.id.vp_channel_container);

        // This list is created only once, and fill refills it in place. The adapter keeps a
        // reference to this same list, so later fills change what the adapter sees.
        mTabs = new ArrayList<>();
        // Child fragment manager, so the page fragments are tied to this fragment's lifecycle
        // rather than the activity's.
        mPagerAdapter = new ChannelIndexPageAdapter(getChildFragmentManager());
        mFragmentContainerVp.setAdapter(mPagerAdapter);
        mFragmentContainerVp.addOnPageChangeListener(this);

        // Together with the page listener above, this links both directions: a tab change moves
        // the pager, and a page change marks the tab.
        mSmoothTabView.setOnTabChangeListener(this);
        mSmoothTabView.setOnActionListener(this);
    }

    /**
     * 请求tab列表与首页广告
     */
    @Override
    @WithTryCatchRuntime
    protected void onInitializeData() {
        // The null checks skip the requests if onInitializeUI never created the presenters.
        if (mPresenter != null) {
            mPresenter.fetchTabList(new ImgoHttpParams());
        }
        if (mAdPresenter != null) {
            mAdPresenter.fetchHomeAd(2);
        }
    }

    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {
        super.onVisibleChanged(isVisibleToUser);
        if (mAdPresenter != null) {
            mAdPresenter.onVisibleChanged(isVisibleToUser);
        }
    }

    /**
     * 重写此方法，返回当前frament的布局资源id
     */
    @Override
    protected int layoutId() {
        return R.layout.game_center_fragment_channel;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 回调选中的位置，同步给tab view
     *
     * @param position 当前选中的位置
     */
    @Override
    @WithTryCatchRuntime
    public void onPageSelected(int position) {
        // Keeps the tab strip's highlight on the page the user swiped to.
        if (mSmoothTabView != null) {
            mSmoothTabView.markPosition(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * tab view展示的tab位置切换时，通知到viewpager
     *
     * @param position 切换到的位置
     */
    @Override
    @WithTryCatchRuntime
    public void onTabChange(int position) {
        // Lets a tab change in the tab view move the pager to the matching page.
        if (mFragmentContainerVp != null) {
            mFragmentContainerVp.setCurrentItem(position);
        }
    }

    /**
     * 点击了返回，上报点击并销毁当前activity
     */
    @Override
    @WithTryCatchRuntime
    public void onBackAction() {
        // The back and search clicks send the same cpn value and differ only by pos, "1" here and
        // "2" for search.
        MangoGamesBigDataClickEvent.report(new MangoGamesBigDataClickEvent.Creator()
                .setCpid("")
                .setCpn("6100")
                .setPos("1")
                .create());
        Activity activity = getActivity();
        // Finishes the activity only if it exists and is not already finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 点击了搜索，开始搜索activity
     */
    @Override
    public void onSearchAction() {
        MangoGamesBigDataClickEvent.report(new MangoGamesBigDataClickEvent.Creator()
                .setCpid("")
                .setCpn("6100")
                .setPos("2")
                .create());
        MangoGamesActivityManager.openSearchActivity(getActivity());
    }

    /**
     * 成功回调，填充tab列表到tab view上
     *
     * @param tabs tab配置集合，必须非null
     */
    @Override
    public void onRequestTabSuccess(List<ChannelTabEntity> tabs) {
        fill(tabs);
    }

    /**
     * 缓存回调，填充tab列表到tab view上
     *
     * @param tabs tab缓存数据，必须非null
     */
    @Override
    public void onRequestTabCache(List<ChannelTabEntity> tabs) {
        // Cached and fresh results are handled the same way, so a later fresh result replaces what
        // the cache showed.
        fill(tabs);

    }

    /**
     * 填充tab列表到tab view上
     *
     * @param tabs tab数据
     */
    @WithTryCatchRuntime
    private void fill(List<ChannelTabEntity> tabs) {
        // If onInitializeUI has not run, this does nothing and the tabs are dropped.
        if (mSmoothTabView != null &&
                mTabs != null && mPagerAdapter != null) {
            // The list is cleared before the copy, so a second callback replaces the old tabs
            // instead of adding to them.
            mTabs.clear();
            mTabs.addAll(tabs);

            // The tab view gets the caller's list, while the adapter gets the fragment's own copy
            // in mTabs.
            mSmoothTabView.setup(tabs);

            // The adapter's count changes only through this call, so the pager rebuilds its pages
            // here.
            mPagerAdapter.notifyTabs(mTabs);
        }
    }

    /**
     * 失败回调，展示错误信息
     *
     * @param errCode 错误码
     * @param message 错误信息
     */
    @Override
    public void onRequestTabFailure(int errCode, String message) {
        // Only the message is shown to the user; errCode is not used.
        ToastUtil.showToastShort(message);
    }

    /**
     * 销毁，清理资源
     */
    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        super.onDestroy();
        // Detaching and nulling the presenters stops late callbacks and makes the later null
        // checks skip their work.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        if (mAdPresenter != null) {
            mAdPresenter.onDestroy();
            mAdPresenter = null;
        }
    }

    /**
     * State pager adapter that builds one child fragment for each tab entity.
     */
    static class ChannelIndexPageAdapter extends MangoGamesFragmentStatePagerAdapter {

        /**
         * Null until notifyTabs is called, so the pager shows no pages before the first fill.
         */
        private List<ChannelTabEntity> mTabs;

        public ChannelIndexPageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * 更新tab数据并刷新页面
         *
         * @param tabs tab数据
         */
        @WithTryCatchRuntime
        public void notifyTabs(List<ChannelTabEntity> tabs) {
            mTabs = tabs;
            notifyDataSetChanged();
        }

        @WithTryCatchRuntime
        @Override
        public Fragment getItem(int position) {
            // An empty or missing list gives a blank Fragment and never an index lookup.
            if (mTabs == null || mTabs.isEmpty()) {
                return new Fragment();
            }
            ChannelTabEntity tab = mTabs.get(position);
            if (tab == null) {
                return new Fragment();
            }
            // Examples: type "1" gives a web page and "2" a video page. Types "3" and "0" share
            // the index page, which also gets the tab id and tab type.
            switch (tab.getType()) {
                case "1":
                    return ChannelIndexWebFragment.newInstance(tab.getTarget(), tab.getDataSrcId());
                case "2":
                    return ChannelIndexVideoFragment.newInstance(tab.getTarget(), tab.getDataSrcId());
                case "3":
                case "0":
                    return ChannelIndexFragment.newInstance(tab.getTabId(), tab.getTarget(), tab.getTabType(), tab.getDataSrcId());
                default:
                    break;
            }
            // A null tab, or a type other than "0" to "3", gives a blank Fragment so the page
            // still exists.
            return new Fragment();
        }

        @WithTryCatchRuntime
        @Override
        public int getCount() {
            // Returns 0 until notifyTabs has been called; after that it is the tab count, for
            // example 4 pages for 4 tabs.
            return mTabs == null ? 0 : mTabs.size();
        }
    }

}
