/*
 * Shows the discover page: a full-width header filled from a config request and a video request,
 * followed by a two-column grid of activities that is paged in as the user scrolls. loadData fires
 * the config and video requests together. However the config request ends, applyConfig stops the
 * spinners, shows or hides the header and then requests activities for the current page, so the
 * first activity page always follows the config answer. mPage and mHasMore carry paging state
 * between loadActivities, onLoadMore and the refresh paths. Each data change, scroll or visibility
 * change re-reports the visible modules and switches banner autoplay.
 */
package com.cyvenor.noah.module_main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.noah.comp_play_list.ChannelFragmentActions;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.discover.DiscoverActivityInfo;
import com.cyvenor.noah.datalib.discover.DiscoverActivityModule;
import com.cyvenor.noah.datalib.discover.DiscoverConfigModule;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.module_main.adapter.discover.DiscoverAdapter;
import com.cyvenor.noah.module_main.ui.discover.DiscoverHeaderView;
import com.cyvenor.noah.module_main.util.StatsUtil;
import com.cyvenor.noah.network.noahapi.NoahApi;
import com.cyvenor.noah.pro_framework.medium.common.LifeNetCallback;
import com.cyvenor.noah.pro_framework.medium.fragment.LoadingFragment;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.noah.pro_framework.service.report.bussiness.operation.OpData;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.toolslib.CommonUtils;
import com.cyvenor.noah.viewlib.listener.RetryListener;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreRecycleView;

import java.util.List;

public class DiscoverFragment extends LoadingFragment
        implements SwipeRefreshLayout.OnRefreshListener, ChannelFragmentActions, DiscoverHeaderView.DiscoverHeaderListener,
                   LoadMoreRecycleView.OnLoadMoreListener {

    private SwipeRefreshLayout mRefreshLayout;
    private LoadMoreRecycleView mRecyclerView;

    private DiscoverAdapter mAdapter;
    private DiscoverHeaderView mHeaderView;

    /**
     * One-based page of the activity list: set to 1 by every refresh, raised by onLoadMore, and
     * stepped back when a later page fails.
     */
    private int mPage = 1;
    /**
     * Set only from a successful activity response that carries a module; while it is false
     * onLoadMore does nothing, so no extra page can be requested before the first answer.
     */
    private boolean mHasMore = false;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(ResourceIds.layout.fragment_noah_discover, container, false);

        initView(inflater.getContext(), view);

        return view;
    }

    @WithTryCatchRuntime
    private void initView(Context context, View view) {
        final View mStatusBgView = view.findViewById(ResourceIds.id.view_discover_placeholder);
        final int statusBarHeight = com.cyvenor.noah.toolslib.DeviceUtil.getStatusBarHeight(context);
        final int titleHeight = ScreenUtil.dip2px(context, 81);
        // The placeholder is the status bar plus 81dp tall; with a 72px status bar on a 3x screen,
        // where 81dp is 243px, it becomes 315px.
        mStatusBgView.getLayoutParams().height = statusBarHeight + titleHeight; // 保持沉浸

        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(ResourceIds.id.srl_discover);
        // The pull-to-refresh spinner starts at the top edge and comes to rest 60dp down.
        mRefreshLayout.setProgressViewOffset(false, ScreenUtil.dip2px(context, 0), ScreenUtil.dip2px(context, 60));
        mRefreshLayout.setOnRefreshListener(this);

        mRecyclerView = (LoadMoreRecycleView) view.findViewById(ResourceIds.id.rv_discover);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // The span lookup makes adapter position 0, the header, take both columns while each
        // activity item takes one.
        layoutManager.setSpanSizeLookup(mSpanSizeLookup);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.setOnLoadMoreListener(this);

        mHeaderView = new DiscoverHeaderView(view.getContext());
        mHeaderView.setOnDiscoverHeaderListener(this);
        // The header stays hidden until a config arrives, so a failed config leaves only the grid.
        mHeaderView.setVisibility(View.GONE);
        mAdapter = new DiscoverAdapter();
        mAdapter.setHeaderView(mHeaderView);
        mRecyclerView.setAdapter(mAdapter);

        setRetryListener(new RetryListener() {
            @Override
            public void onRetry() {
                hideErrorTip();
                refresh();
            }
        });

        // The initial load is page 1 behind the full loading view, which applyConfig hides later.
        mPage = 1;
        showLoading();
        loadData();
    }

    private GridLayoutManager.SpanSizeLookup mSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return position == 0 ? 2 : 1;
        }
    };

    @WithTryCatchRuntime
    private void loadData() {
        loadDiscoverConfig();// 加载寻觅节目
        loadProductions();// 加载寻觅的精彩视频
    }

    /**
     * 加载发现页节目配置
     */
    private void loadDiscoverConfig() {
        // Each of the three outcomes ends in applyConfig, so the activity request follows even
        // when config fails or only a cached copy arrives; a cached result counts as no config.
        NoahApi.getInstance().getDiscoverConfig(new LifeNetCallback<BaseNetWorkModule<DiscoverConfigModule>>(getLifecycle()) {

            @Override
            public void handleSuccess(BaseNetWorkModule<DiscoverConfigModule> data) {
                if (data != null) {
                    applyConfig(data.getData());
                } else {
                    applyConfig(null);
                }
            }

            @Override
            public void handleError(Throwable e) {
                applyConfig(null);
            }

            @Override
            public void handleCacheResult(BaseNetWorkModule<DiscoverConfigModule> data) {
                applyConfig(null);
            }
        });
    }

    /**
     * 加载发现页精彩视频
     */
    private void loadProductions() {
        // Always asks for page 1; the videos only fill the header, and an error or cached answer
        // clears them with null.
        NoahApi.getInstance().getProductions(1, new LifeNetCallback<BaseNetWorkModule<ProductionModule>>(getLifecycle()) {

            @Override
            public void handleSuccess(BaseNetWorkModule<ProductionModule> data) {
                List<VideoInfo> videos = null;
                if (data != null) {
                    if (data.getData() != null) {
                        videos = data.getData().getVideos();
                    }
                }
                setHeaderVideos(videos);
            }

            @Override
            public void handleError(Throwable e) {
                setHeaderVideos(null);
            }

            @Override
            public void handleCacheResult(BaseNetWorkModule<ProductionModule> data) {
                setHeaderVideos(null);
            }
        });
    }

    /**
     * 加载基精彩活动
     */
    private void loadActivities() {
        // Requests whatever mPage holds at call time, so callers set the page first: refresh sets
        // 1, onLoadMore increments it.
        NoahApi.getInstance().getDiscoverActivities(mPage, new LifeNetCallback<BaseNetWorkModule<DiscoverActivityModule>>(getLifecycle()) {

            @Override
            public void handleSuccess(BaseNetWorkModule<DiscoverActivityModule> data) {
                List<DiscoverActivityInfo> list = null;
                if (data != null) {
                    DiscoverActivityModule module = data.getData();
                    if (module != null) {
                        // mHasMore keeps its previous value when the response or its module is
                        // null.
                        mHasMore = module.isMore();
                        list = module.getList();
                    }
                }
                setActivityData(list);
            }

            @Override
            public void handleError(Throwable e) {
                setActivityData(null);
                // After a failed later page the page is stepped back, so the next load-more asks
                // for the same page again; page 1 is never lowered.
                if (mPage > 1) {
                    mPage--;
                }
            }

            @Override
            public void handleCacheResult(BaseNetWorkModule<DiscoverActivityModule> data) {
                setActivityData(null);
            }
        });
    }

    private void applyConfig(DiscoverConfigModule config) {
        // Runs for success, error and cache alike, so the refresh spinner and the loading view are
        // cleared on every config outcome.
        mRefreshLayout.setRefreshing(false);
        hideLoading();
        if (config != null) {// 加载节目成功 直接刷新界面
            mHeaderView.setVisibility(View.VISIBLE);
            mHeaderView.update(config);
        } else {
            mHeaderView.setVisibility(View.GONE);
        }
        // Chaining here means the grid request starts only once the header visibility is settled,
        // which checkShowEmptyView then reads.
        loadActivities();
    }

    private void setHeaderVideos(List<VideoInfo> list) {
        mHeaderView.setMeetVideos(list);
    }

    private void setActivityData(List<DiscoverActivityInfo> list) {
        // A non-empty result replaces the list on page 1 and is appended on later pages.
        if (list != null && list.size() > 0) {
            if (mPage == 1) {
                mAdapter.setData(list);
            } else {
                mAdapter.appendData(list);
            }
        } else if (mPage == 1) { // 若发生错误提示
            // An empty or null first page clears the list, possibly with null, and redraws; an
            // empty later page leaves the shown items untouched.
            mAdapter.setData(list);
            mAdapter.notifyDataSetChanged();
        }
        // The loading flag is cleared on every outcome, errors included.
        mRecyclerView.setLoading(false);
        checkShowEmptyView();
        notifyScrollChanged();
    }

    private void checkShowEmptyView() {
        // The error layout appears only when the header is hidden and the adapter holds no real
        // items; either one alone keeps the page shown.
        if (mHeaderView.getVisibility() == View.GONE && mAdapter.getRealCount() == 0) {
            showErrorLayout();
        } else {
            hideErrorTip();
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore() {
        // Without more pages the call is ignored and mPage is left unchanged.
        if (mHasMore) {
            mPage++;
            loadActivities();
        }
    }

    public void refresh() {
        // Clears the record of reported modules so the same modules are reported again after a
        // refresh.
        StatsUtil.resetReportedModules();
        mPage = 1;
        loadData();
    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public void refreshChannel() {
        refresh();
    }

    @Override
    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
        // Besides jumping to the top, this reloads everything from page 1.
        refresh();
    }

    @Override
    public void onPageSelected() {
    }

    @Override
    protected void onNoahVisibleChanged(boolean visibleChanged) {
        super.onNoahVisibleChanged(visibleChanged);
        // Becoming invisible turns header autoplay off; becoming visible turns it on, then
        // notifyScrollChanged narrows it to whether the banner is actually showing.
        dispatchVisible(visibleChanged);
        if (visibleChanged) {
            notifyScrollChanged();
        }
    }

    public void onPageResumed() {

    }

    public void onPagePaused() {

    }

    public void stopScroll() {
        if (mRecyclerView != null) {
            // A synthetic ACTION_CANCEL at 0,0 ends the touch gesture currently running on the
            // list.
            mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
        }
    }

    @Override
    protected void parseEvent(Object event) {

    }

    @Override
    public void onHeaderReady() {

    }

    @Override
    public void onHeaderDetached() {

    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            onScrolledChange(recyclerView);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    @WithTryCatchRuntime
    private void onScrolledChange(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so this check passes for the grid set up
        // in initView.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            reportVisibleModules(linearLayoutManager);
            updateHeaderVisibility();
        }
    }

    private void reportVisibleModules(LinearLayoutManager layoutManager) {
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();

        String moduleId = null;
        // Position 0 in the visible range means the header is on screen, so its own module id is
        // used.
        if (firstPos == 0) { // show header过
            moduleId = mHeaderView.getShowModuleId();
        }
        if (lastPos >= 1) {
            // Any visible position from 1 up is an activity item; with a header id of "a,b" and
            // positions 0 to 3 visible the report is "a,b,activity", and with the header scrolled
            // away it is just "activity".
            moduleId = TextUtils.isEmpty(moduleId) ? "activity" : (moduleId + ",activity");
        }

        // With no items both positions are RecyclerView.NO_POSITION, which is -1, so nothing is
        // reported.
        if (!TextUtils.isEmpty(moduleId) && moduleId != null) { // 上报
            StatsUtil.reportShownModules(moduleId);
        }
    }

    private void notifyScrollChanged() {
        if (mRecyclerView != null) {
            onScrolledChange(mRecyclerView);
        }
    }

    private void updateHeaderVisibility() {
        if (mHeaderView != null) { // banner显示中时自动播放
            // Autoplay follows whether the banner is showing, rechecked on every scroll.
            dispatchVisible(mHeaderView.isBannerShowing());
        }
    }

    private void dispatchVisible(boolean visible) {
        if (mHeaderView != null) {
            mHeaderView.setAutoPlayEnabled(visible);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onClickSearch(final String title, final View sharedView) {
        BusinessReporter.report("2", new OpData("search", "btn", title));
        // Shared-element transitions need Lollipop and an attached activity; the clicked view
        // animates into SearchActivity under the transition name from resources, otherwise search
        // opens through MediumApi with an empty query.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            ActivityOptionsCompat options = ActivityOptionsCompat.
                    makeSceneTransitionAnimation(getActivity(), sharedView, getResources().getString(ResourceIds.string.search_transition_name));
            startActivity(intent, options.toBundle());
        } else {
            MediumApi.openSearch("");
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onClickBanner(String title, String destUrl) {
        BusinessReporter.report("2", new OpData("banner", "pic", title));
        // The banner target is parsed first, then PlayListManager opens it with this fragment's
        // activity.
        PlayListManager.getInstance().openUrl(getActivity(), CommonUtils.parseUrl(destUrl));
    }
}
