/*
 * Builds a scrolling discovery feed whose list header holds an image carousel, an optional user
 * panel with follow and fan counts, an optional horizontal contest strip and a search entry.
 * onCreateContentView wires the list and header, then refreshData sends two independent requests,
 * one for carousel items and one for page 1 of the feed. Each request caches its successful result
 * as JSON and falls back to that cache on failure or error. The bannerLoaded and feedLoaded flags
 * let refreshData skip work once both have succeeded, and refresh clears them to force a reload.
 * Paging uses the shared page counter, and list scrolling drives a visibility callback to a
 * host-supplied listener.
 */
package com.cyvenor.noah.module_main;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.comp_play_list.tracker.PlayListTracker;
import com.cyvenor.noah.comp_play_list.ui.entrance.NoahBannerImageLoader;
import com.cyvenor.noah.compc_play.helper.internal.UserInfo;
import com.cyvenor.noah.datalib.discover.DiscoverActivityModule;
import com.cyvenor.noah.datalib.discover.DiscoverBannerInfo;
import com.cyvenor.noah.datalib.discover.DiscoverConfigModule;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.module_main.adapter.discover.ContestAdapter;
import com.cyvenor.noah.module_main.adapter.discover.DiscoverAdapter;
import com.cyvenor.noah.module_main.feed.scroll.FeedScrollListener;
import com.cyvenor.noah.network.NetCallback;
import com.cyvenor.noah.network.noahapi.NoahApi;
import com.cyvenor.noah.network.noahapi.NoahApiClient;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.pro_framework.medium.common.LifeNetCallback;
import com.cyvenor.noah.pro_framework.medium.fragment.LoadingFragment;
import com.cyvenor.noah.pro_framework.medium.user.UserSession;
import com.cyvenor.noah.pro_framework.service.event.NoahEvent;
import com.cyvenor.noah.pro_framework.service.event.EventBuilder;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.noah.toolslib.AppStateUtil;
import com.cyvenor.noah.toolslib.CommonUtils;
import com.cyvenor.noah.toolslib.cache.CacheUtils;
import com.cyvenor.noah.toolslib.thread.DelayedTaskRunner;
import com.cyvenor.noah.viewlib.listener.RetryListener;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreRecycleView;
import com.cyvenor.noah.viewlib.opensource.banner.Banner;
import com.cyvenor.noah.viewlib.opensource.banner.BannerTransformers;
import com.cyvenor.noah.viewlib.opensource.banner.listener.OnBannerClickListener;
import com.cyvenor.noah.youliao.R;
import com.rallerel.imgo.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @module 发现页
 */
@Deprecated
public class OldDiscoverFragment extends LoadingFragment implements ViewPager.OnPageChangeListener, View.OnClickListener,
        LoadMoreRecycleView.OnLoadMoreListener, OnBannerClickListener {

    private static final String TAG = "OldDiscoverFragment";
    private NoahDrawView bannerBgView;
    /**
     * Feed list; bannerHeader is its first row, and the adapter and scroll listeners are attached
     * in initListView.
     */
    private LoadMoreRecycleView activitiesList;
    private DiscoverAdapter adapter;
    private Banner topBanner;
    /**
     * Carousel entries in the same order as the image URLs given to topBanner, so a banner
     * position indexes straight into this list in onBannerClick and onPageSelected.
     */
    private ArrayList<DiscoverBannerInfo> mediaList = new ArrayList<>();
    /**
     * Number of the last requested page; 0 means none yet, because loadPage increments before
     * sending, so the first request asks for page 1.
     */
    private int page = 0;
    /**
     * Copied from the last successful response's isMore; onLoadMore sends nothing while it is
     * false.
     */
    private boolean hasMore = false;
    /**
     * These two flags are set only by successful responses, and refreshData reloads both parts
     * while either one is false.
     */
    private boolean bannerLoaded = false;
    private boolean feedLoaded = false;
    /**
     * One instance is added to the list, bound to this fragment, and paused or resumed as
     * visibility changes.
     */
    private FeedScrollListener scrollListener = new FeedScrollListener();
    /**
     * Starts true and changes only in onScrolled, which calls notifyVisibilityChanged only when
     * the value flips.
     */
    private boolean atTop = true; // 列表是否顶部可见
    /**
     * Read in onCreateContentView before initListView runs, because initBanner sizes the carousel
     * from it.
     */
    private int screenWidth;

    /**
     * May be null; notifyVisibilityChanged checks it before each call.
     */
    private OnVisibilityChangeListener visibilityListener;
    /**
     * The views from here to fansNumText are looked up only in standalone-app mode; otherwise they
     * stay null, and the methods that touch them run behind the same check.
     */
    private View loginLayout;
    private View userInfoLayout;
    private NoahDrawView headPortraitView; // 头像
    private View followLayout;
    private View fansLayout;
    private TextView followNumText;
    private TextView fansNumText;

    /**
     * Kept as a field so every fetchUserInfo call reuses one callback; only success changes the
     * UI, and failure or error leave the current counts on screen.
     */
    private NetCallback<BaseNetWorkModule<UpperInfo>> upperInfoCallback = new NetCallback<BaseNetWorkModule<UpperInfo>>() {
        @Override
        public void onSuccess(BaseNetWorkModule<UpperInfo> result) {
            UpperInfo upperInfo = result.getData();
            if (upperInfo != null) {
                upperInfo.setFollowCount(upperInfo.getFollowCount());
                upperInfo.setFollowCountStr(upperInfo.getFollowCountStr());
                upperInfo.setFansCount(upperInfo.getFansCount());
                upperInfo.setFansCountStr(upperInfo.getFansCountStr());
                // Skipped when the response carries no data, so the old counts stay visible.
                updateFollowFans(upperInfo);
            }
        }

        @Override
        public void onFailure(BaseNetWorkModule<UpperInfo> result) {
            // 用户信息接口无需做任何事
        }

        @Override
        public void onError(Throwable throwable) {
            // 用户信息接口无需做任何事
        }
    };
    /**
     * onClick matches the clicked view against this field by identity to start the search flow.
     */
    private View searchTopLayout;

    /**
     * Order matters: screenWidth must be set before initListView sizes the banner, and refreshData
     * runs last because its callbacks use the adapter and the list.
     */
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screenWidth = ScreenUtil.getScreenWidth(inflater.getContext());
        View rootView = inflater.inflate(R.layout.fragment_noah_discover_old, container, false);
        initListView(inflater, rootView);
        refreshData();
        return rootView;
    }

    /**
     * Does nothing once both parts have loaded, so showing the fragment again does not refetch. If
     * either part failed, both requests go out again, including the one that succeeded.
     */
    private void refreshData() {
        if (!bannerLoaded || !feedLoaded) {
            showLoading();
            loadBanners();
            loadFirstPage();
        }
    }

    // page 从0开始，请求前 page++，请求失败时 page--，列表为空时读缓存
    private void loadFirstPage() {
        // Resetting to 0 makes loadPage request page 1, which replaces the adapter data instead of
        // appending to it.
        page = 0;
        loadPage();
    }

    /**
     * Shared end point for a feed request that failed, errored, or returned a null list. It reads
     * the cache only when the adapter holds no real items, so a failed later page keeps what is
     * shown.
     */
    private void onFeedLoadFinished(int requestPage) {
        // 列表为空时读缓存
        if (adapter != null && adapter.getRealCount() == 0) {
            String feedListJsonStr;
            try {
                feedListJsonStr = CacheUtils.getString("discover_feed_list");
                Gson gson = new Gson();
                // Gson returns null for a missing cached string, which the null check below
                // handles; a corrupt cache throws and is caught.
                DiscoverActivityModule feedListEntity = gson.fromJson(feedListJsonStr,
                        new TypeToken<DiscoverActivityModule>() {
                        }.getType());
                if (feedListEntity != null) {
                    adapter.setData(feedListEntity.getList());
                    //是否有达人列表， 有的话更新视图
                    List<UpperInfo> talentInfoList = feedListEntity.getTalentList();
                    if (talentInfoList != null &&
                            talentInfoList.size() > 0 && contestAdapter != null) {
                        contestAdapter.setData(talentInfoList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // For page 1 this posts the same event the success path posts, so listeners get it whether
        // the first page loaded or not.
        if (AppStateUtil.isActivityEnabled()) {
            if (requestPage == 1) {
                EventBus.getDefault().post(EventBuilder.create(1020, null));
            }
        }
        // Clears the list's loading state so a later scroll to the bottom can trigger onLoadMore
        // again.
        activitiesList.setLoading(false);
        // Undoes the increment from loadPage so a retry asks for the same page. For example, page
        // 1 is loaded, loadPage raises page to 2, the request fails, page returns to 1, and the
        // next onLoadMore requests page 2 again. feedLoaded stays false, so refreshData will also
        // retry.
        page--;
        hideLoading();
        // Runs after the cache fallback, so cached items keep the error layout hidden.
        updateEmptyState();
        if(AppStateUtil.isActivityEnabled()){
            updateContestLayout();
        }
    }

    /**
     * Increments first and keeps the value in a final local, so each callback acts on the page its
     * own request asked for, even if page changes before the response arrives.
     */
    private void loadPage() {
        page++;
        final int requestPage = page;
        NoahApi.getInstance().getDiscoverActivities(requestPage,
                new LifeNetCallback<BaseNetWorkModule<DiscoverActivityModule>>(getLifecycle()) {

                    @Override
                    public void handleFailure(BaseNetWorkModule<DiscoverActivityModule> result) {
                        onFeedLoadFinished(requestPage);
                    }

                    @Override
                    public void handleSuccess(BaseNetWorkModule<DiscoverActivityModule> result) {
                        if (result.getData() != null) {
                            DiscoverActivityModule feedListEntity = result.getData();
                            // A success without a list is handled like a failure: page is rolled
                            // back and the cache fallback may run.
                            if (feedListEntity.getList() == null) {
                                onFeedLoadFinished(requestPage);
                                return;
                            }
                            // Page 1 replaces the data, scrolls to the top, updates contests,
                            // writes the cache and posts an event; any later page only appends.
                            if (requestPage == 1) {
                                adapter.setData(feedListEntity.getList());
                                // Resumes the scroll listener 500 ms after the new items are set,
                                // not at once.
                                DelayedTaskRunner.getInstance().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollListener.resume(activitiesList);
                                    }
                                }, 500);
                                // The cast holds because initListView always installs a
                                // LinearLayoutManager.
                                LinearLayoutManager layoutManager =
                                        (LinearLayoutManager) activitiesList.getLayoutManager();
                                layoutManager.scrollToPositionWithOffset(0, 0);
                                List<UpperInfo> talentInfoList = feedListEntity.getTalentList();
                                if (talentInfoList != null && talentInfoList.size() > 0 && contestAdapter != null) {
                                    contestAdapter.setData(talentInfoList);
                                }
                                // Only page 1 is cached, so the fallback in onFeedLoadFinished can
                                // restore only the first page.
                                String feedListJsonStr = new Gson().toJson(feedListEntity);
                                CacheUtils.putString("discover_feed_list", feedListJsonStr);
                                if (AppStateUtil.isActivityEnabled()) {
                                    EventBus.getDefault().post(EventBuilder.create(1020, null));
                                }
                            } else {
                                adapter.appendData(feedListEntity.getList());
                            }
                            // Updated only when data is present; a success with null data keeps
                            // the previous value.
                            hasMore = feedListEntity.isMore();
                        }
                        feedLoaded = true;
                        activitiesList.setLoading(false);
                        hideLoading();
                        updateEmptyState();
                        if (AppStateUtil.isActivityEnabled()) {
                            updateContestLayout();
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        onFeedLoadFinished(requestPage);
                    }
                });
    }

    /**
     * Chooses between the error layout and hiding it by the adapter's real item count, so an empty
     * feed shows the error or retry view.
     */
    private void updateEmptyState() {
        if (adapter != null && adapter.getRealCount() == 0) {
            showErrorLayout();
        } else {
            hideErrorTip();
        }
    }

    /**
     * INVISIBLE keeps the banner's space in the header when there are no items, unlike GONE.
     */
    private void updateBannerVisibility() {
        if (mediaList.isEmpty())
            topBanner.setVisibility(View.INVISIBLE);
        else
            topBanner.setVisibility(View.VISIBLE);
    }

    /**
     * contestLayout exists only when activities are enabled; every caller checks
     * AppStateUtil.isActivityEnabled first.
     */
    private void updateContestLayout() {
        if (contestAdapter != null && contestAdapter.getItemCount() > 0) {
            contestLayout.setVisibility(View.VISIBLE);
        } else {
            contestLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the cache only while mediaList is empty, so items already shown are not replaced.
     * bannerLoaded stays false, so the next refreshData asks the server again.
     */
    private void loadCachedMedia() {
        if (mediaList.isEmpty()) {
            String mediaListJsonStr;
            try {
                mediaListJsonStr = CacheUtils.getString("discover_banner_list");
                Gson gson = new Gson();
                List<DiscoverBannerInfo> mediaItemEntityList =
                        gson.fromJson(mediaListJsonStr,
                                new TypeToken<List<DiscoverBannerInfo>>() {
                                }.getType());
                mediaList.addAll(mediaItemEntityList);
                if (null != topBanner) {
                    List<String> imageUrls = new ArrayList<>();
                    for (DiscoverBannerInfo mediaItemEntity : mediaItemEntityList) {
                        imageUrls.add(mediaItemEntity.getImg());
                    }
                    // The banner is started only when at least one URL was collected.
                    if (imageUrls.size() > 0) {
                        topBanner.setImages(imageUrls);
                        topBanner.start();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        updateBannerVisibility();
    }

    /**
     * 获取轮播图
     */
    private void loadBanners() {
        // Handles three results: a success with banners refreshes the list, cache and carousel;
        // failure or error fall back to the cache; a success whose banner list is null changes
        // nothing.
        NoahApi.getInstance().getDiscoverConfig(new LifeNetCallback<BaseNetWorkModule<DiscoverConfigModule>>(getLifecycle()) {

            @Override
            public void handleFailure(BaseNetWorkModule<DiscoverConfigModule> result) {
                loadCachedMedia();
            }

            @Override
            public void handleSuccess(BaseNetWorkModule<DiscoverConfigModule> result) {
                if (result.getData() != null) {
                    DiscoverConfigModule mediaListEntity = result.getData();
                    if (mediaListEntity.getBanners() == null) {
                        // Returns before updateBannerVisibility and without setting bannerLoaded,
                        // so the next refreshData retries.
                        return;
                    }
                    // Clearing first keeps mediaList aligned with the new URL list, so banner
                    // positions still index it correctly.
                    mediaList.clear();
                    mediaList.addAll(mediaListEntity.getBanners());
                    String mediaListJsonStr = new Gson().toJson(mediaListEntity.getBanners());
                    CacheUtils.putString("discover_banner_list", mediaListJsonStr);
                    if (null != topBanner) {
                        List<String> imageUrls = new ArrayList<String>();
                        for (DiscoverBannerInfo mediaItemEntity : mediaListEntity.getBanners()) {
                            imageUrls.add(mediaItemEntity.getImg());
                        }
                        if (imageUrls.size() > 0) {
                            topBanner.setImages(imageUrls);
                            topBanner.start();
                        }
                    }
                    // Set only when banners were present; a success with null data skips it but
                    // still updates visibility.
                    bannerLoaded = true;
                }
                updateBannerVisibility();
            }

            @Override
            public void handleError(Throwable throwable) {
                loadCachedMedia();
            }
        });
    }

    /**
     * Work happens only when playback is enabled. User info is refreshed on every resume, but the
     * scroll listener is attached only when this fragment and all its ancestors are visible and it
     * is not hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PlayListManager.isPlayEnabled()) {
            refreshUserInfo();
            if (isFragmentVisible() && isVisible() && !isHidden()) {
                attachScrollListener();
            }
        }
    }

    /**
     * Combines this fragment's isVisible with each ancestor's in turn and stops at the first
     * invisible one. For example, a visible child inside a hidden parent gives false.
     */
    private boolean isFragmentVisible() {
        boolean isVisible = isVisible();
        Fragment fragment = getParentFragment();
        while (fragment != null) {
            isVisible = isVisible && fragment.isVisible();
            if (!isVisible) {
                return false;
            }
            fragment = fragment.getParentFragment();
        }
        return isVisible;
    }

    /**
     * Pairs with the attach in onResume and onHiddenChanged, so the scroll listener is paused
     * whenever the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        detachScrollListener();
    }

    /**
     * When shown with playback enabled, it reloads any missing part, refreshes user info, restarts
     * autoplay and attaches the scroll listener. When hidden, it stops autoplay and detaches the
     * listener whatever the playback flag.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (PlayListManager.isPlayEnabled()) {
                refreshData();
                refreshUserInfo();
                if (topBanner != null) {
                    topBanner.startAutoPlay();
                }
                attachScrollListener();
            }
        } else {
            if (topBanner != null) {
                topBanner.stopAutoPlay();
            }
            detachScrollListener();
        }
    }

    /**
     * The null check lets the host call this before the view exists; it then does nothing.
     */
    public void attachScrollListener() {
        if (activitiesList != null) {
            scrollListener.resume(activitiesList);
        }
    }

    public void detachScrollListener() {
        if (activitiesList != null) {
            scrollListener.pause(activitiesList);
        }
    }

    /**
     * Builds the header first, because the adapter takes it as its header view. The header is
     * inflated against the list for layout params but is not attached to it.
     */
    private void initListView(LayoutInflater inflater, View rootView) {
        activitiesList = rootView.findViewById(R.id.activities_list);
        activitiesList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        bannerHeader = inflater.inflate(R.layout.layout_noah_discover_banner, activitiesList, false);
        // Kept for onClick, where it is the shared element of the search transition.
        searchEdit = bannerHeader.findViewById(R.id.search_edit);
        initBanner(bannerHeader);
        hideBannerBackground(bannerHeader);
        initUserInfoViews(bannerHeader);
        initContestViews(bannerHeader);
        initSearchView(bannerHeader);
        final LinearLayout topLayout = bannerHeader.findViewById(R.id.fl_top_banner);
        // In standalone-app mode the top layout gets a 42dp top margin before fitViewToStatusBar
        // adjusts it.
        if (AppStateUtil.isStandaloneApp()) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
            lp.topMargin = ScreenUtil.dip2px(getContext(), 42);
        }
        fitViewToStatusBar(topLayout);
        adapter = new DiscoverAdapter();
        adapter.setHeaderView(bannerHeader);
        activitiesList.setAdapter(adapter);
        // Two scroll listeners run: the shared scrollListener and the inline one below, which
        // tracks atTop.
        activitiesList.addOnScrollListener(scrollListener);
        scrollListener.bindFragment(this);
        activitiesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // True when position 0 (the header) is fully visible, or when nothing is fully
                    // visible (-1). Scrolling the header partly off makes the first fully visible
                    // position 1, so atTop becomes false and the listener is notified.
                    boolean newAtTop = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() <= 0;
                    if (newAtTop != atTop) {
                        atTop = newAtTop;
                        notifyVisibilityChanged();
                    }
                }
            }
        });
        // onLoadMore asks for the next page only when hasMore is true.
        activitiesList.setOnLoadMoreListener(this);
        // Retry hides the error tip and calls refreshData, which reloads only if some part has not
        // yet succeeded.
        setRetryListener(new RetryListener() {
            @Override
            public void onRetry() {
                hideErrorTip();
                refreshData();
            }
        });
    }

    /**
     * The banner height is half of the screen width minus 20dp. For example, 1080px wide at
     * density 3 gives (1080 - 60) * 0.5 = 510px.
     */
    private void initBanner(View header) {
        bannerBgView = header.findViewById(R.id.iv_banner_bg);
        bannerBgView.setBlur(true);
        topBanner = (Banner) header.findViewById(R.id.top_banner);
        ViewGroup.LayoutParams layoutParams = topBanner.getLayoutParams();
        int margin = ScreenUtil.dip2px(getActivity(), 20f);
        layoutParams.height = (int) ((screenWidth - margin) * 0.5f);
        topBanner.setLayoutParams(layoutParams);
        topBanner.setBannerStyle(1);
        topBanner.setImageLoader(new NoahBannerImageLoader());
        topBanner.setBannerAnimation(BannerTransformers.DEFAULT);
        // Autoplay moves to the next slide every 5000 ms.
        topBanner.setDelayTime(5000);
        topBanner.setAutoPlay(true);
        topBanner.setIndicatorGravity(6);
        topBanner.setOnBannerListener(this);
        topBanner.setOnPageChangeListener(this);
    }

    private void initSearchView(View header) {
        searchTopLayout = header.findViewById(R.id.search_top_layout);
        searchTopLayout.setOnClickListener(this);
    }

    /**
     * 播放模式下隐藏banner模块的背景图片
     */
    private void hideBannerBackground(View header) {
        // The backgrounds are hidden in in-app mode, and onPageSelected skips updating them in the
        // same mode.
        if (isPlayingMode()) {
            bannerBgView.setVisibility(View.GONE);
            header.findViewById(R.id.view_banner_black_bg).setVisibility(View.GONE);
            header.findViewById(R.id.view_banner_blur_bg).setVisibility(View.GONE);
        }
    }

    /**
     * Ignores positions outside mediaList and entries with an empty destination. In in-app mode
     * the destination goes through CommonUtils.parseUrl; otherwise it is opened as it is.
     */
    @Override
    public void onBannerClick(int position) {
        if (mediaList != null && position < mediaList.size()) {
            DiscoverBannerInfo mediaItemEntity = mediaList.get(position);
            if (null != mediaItemEntity && !TextUtils.isEmpty(mediaItemEntity.getDest())) {
                if (AppStateUtil.isInAppMode()) {
                    PlayListManager.getInstance().openUrl(getActivity(), CommonUtils.parseUrl(mediaItemEntity.getDest()));
                } else {
                    PlayListManager.getInstance().openUrl(getActivity(), mediaItemEntity.getDest());
                }
            }
        }
    }

    /**
     * Called by the list when it reaches the end; with no more pages it does nothing.
     */
    @Override
    public void onLoadMore() {
        if (hasMore) {
            loadPage();
        }
    }

    /**
     * Clears both loaded flags first, so refreshData reloads the banners and feed page 1.
     */
    public void refresh() {
        resetState();
        refreshData();
    }

    /**
     * 重置加载状态并回到列表顶部
     */
    private void resetState() {
        bannerLoaded = false;
        feedLoaded = false;
        // Jumps without animation, unlike scrollToTop.
        activitiesList.scrollToPosition(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Shows the selected slide's image as the blurred background, except in in-app mode, where the
     * background views are hidden.
     */
    @Override
    public void onPageSelected(int position) {
        if (!isPlayingMode() && mediaList != null && position < mediaList.size()) {
            DiscoverBannerInfo mediaItemEntity = mediaList.get(position);
            bannerBgView.setFadeEnabled(false).setNetImage(mediaItemEntity.getImg());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Sends a synthetic ACTION_CANCEL, with the current time as both down and event time, to end
     * any gesture the list is tracking.
     */
    public void cancelTouch() {
        if (activitiesList != null) {
            activitiesList.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
        }
    }

    /**
     * Animated scroll; the null check allows calls before the view exists.
     */
    public void scrollToTop() {
        if (activitiesList != null) {
            activitiesList.smoothScrollToPosition(0);
        }
    }

    /**
     * Only standalone-app mode shows the user panel and assigns its views. In other modes these
     * fields stay null and the click handlers are never set.
     */
    private void initUserInfoViews(View header) {
        if (AppStateUtil.isStandaloneApp()) {
            header.findViewById(R.id.youliao_userinfo_layout).setVisibility(View.VISIBLE);
            loginLayout = header.findViewById(R.id.login_layout);
            userInfoLayout = header.findViewById(R.id.user_info_layout);
            headPortraitView = header.findViewById(R.id.head_portrait_view);
            followLayout = header.findViewById(R.id.ll_follow);
            followNumText = header.findViewById(R.id.tv_follow_num);
            fansLayout = header.findViewById(R.id.ll_fans);
            fansNumText = header.findViewById(R.id.tv_fans_num);
            loginLayout.setOnClickListener(this);
            followLayout.setOnClickListener(this);
            fansLayout.setOnClickListener(this);
        }
    }


    /**
     * Each branch compares the clicked view by identity. The search branch uses a shared-element
     * transition on Lollipop and later when an activity is attached, and otherwise falls back to
     * MediumApi.openSearch.
     */
    @Override
    public void onClick(View v) {
        if (v == searchTopLayout) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                    getActivity() != null) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                        searchEdit, getResources().getString(R.string.search_transition_name));
                startActivity(intent, options.toBundle());
            } else {
                MediumApi.openSearch("");
            }
        } else if (v == loginLayout) {
            // The login flow starts only when no user is logged in.
            if (!PlayListManager.getInstance().isLogin()) {
                PlayListManager.getInstance().login();
            }
        } else if (v == followLayout) {
            MediumApi.openFollowPage();
        } else if (v == fansLayout) {
            MediumApi.openFansPage();
        }
    }

    /**
     * 接受登录、刷新数据的eventbus
     */
    @Override
    protected void parseEvent(Object object) {
        // The superclass handles the event first. Type 1021 then triggers a full refresh, and type
        // 1001 refreshes only the user panel.
        super.parseEvent(object);
        if (object instanceof NoahEvent) {
            NoahEvent event = (NoahEvent) object;
            int eventType = event.getType();
            if (eventType == 1021) {
                refresh();
            } else if (eventType == 1001) {
                refreshUserInfo();
            }
        }
    }

    /**
     * Implemented by the host to learn when this fragment reports itself visible or hidden.
     */
    public interface OnVisibilityChangeListener {
        void onVisibilityChanged(boolean visible);
    }

    public void setVisibilityListener(OnVisibilityChangeListener listener) {
        this.visibilityListener = listener;
    }

    /**
     * In in-app mode it always reports true; otherwise it reports !atTop. For example, once the
     * header scrolls away, atTop is false and the listener receives true.
     */
    protected void notifyVisibilityChanged() {
        if (isPlayingMode()) {
            if (this.visibilityListener != null) {
                this.visibilityListener.onVisibilityChanged(true);
            }
        } else {
            if (this.visibilityListener != null) {
                this.visibilityListener.onVisibilityChanged(!atTop);
            }
        }
    }

    /**
     * Lets the host ask for the current state again without waiting for a scroll change.
     */
    public void refreshVisibility() {
        notifyVisibilityChanged();
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    private boolean isPlayingMode() {
        return AppStateUtil.isInAppMode();
    }

    /**
     * Each time the fragment becomes visible it sets the tracker source, reports a page view and
     * pauses playback for "play_list".
     */
    @Override
    protected void onVisibleShown() {
        super.onVisibleShown();
        PlayListTracker.setSource("noah_discover", "");
        BusinessReporter.reportPageView("100011");
        PlayListManager.getInstance().pause("play_list");
    }

    /***
     * 比赛列表
     ************************************/
    private RecyclerView contestList;
    /**
     * The contest fields are assigned only when activities are enabled; otherwise contestAdapter
     * stays null and every use checks for it.
     */
    private ContestAdapter contestAdapter;
    private View contestLayout;
    private View searchEdit;
    private View bannerHeader;

    /**
     * Sets up a horizontal list in the header, which updateContestLayout later shows or hides by
     * item count.
     */
    private void initContestViews(View header) {
        if (AppStateUtil.isActivityEnabled()) {
            contestLayout = header.findViewById(R.id.ll_contest_layout);
            contestLayout.setVisibility(View.VISIBLE);
            contestList = header.findViewById(R.id.recycler_contest_list);
            contestAdapter = new ContestAdapter();
            contestList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            contestList.setAdapter(contestAdapter);
        }
    }

    /**
     * When logged in, it first shows the session's stored user info, then requests fresh counts
     * through upperInfoCallback. When logged out, it shows the login prompt.
     */
    private void refreshUserInfo() {
        if (AppStateUtil.isStandaloneApp()) {
            if (UserSession.getInstance().isLogin()) {
                //刷新本地数据
                updateUserInfo(UserSession.getInstance().getUserInfo());
                //刷接口
                fetchUserInfo();
            } else {
                updateUserInfo((UserInfo) null);
            }
        }
    }

    /**
     * Checks login again, so a direct call sends nothing without a user id.
     */
    private void fetchUserInfo() {
        if (UserSession.getInstance().isLogin()) {
            NoahApiClient.getUserApi().getUpperInfo(UserSession.getInstance().getUid(), upperInfoCallback);
        }
    }

    /**
     * A null user shows the login prompt and hides the user panel; otherwise it shows the panel
     * with the avatar.
     */
    private void updateUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            loginLayout.setVisibility(View.VISIBLE);
            userInfoLayout.setVisibility(View.GONE);
        } else {
            loginLayout.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.VISIBLE);
            //头像
            headPortraitView.setNetImage(userInfo.getAvatar());
        }
    }

    /**
     * Turns the numeric counts into strings for CommonUtils.formatCount; the separate string count
     * fields on UpperInfo are not used here.
     */
    private void updateFollowFans(UpperInfo upperInfo) {
        followNumText.setText(CommonUtils.formatCount(String.valueOf(upperInfo.getFollowCount())));
        fansNumText.setText(CommonUtils.formatCount(String.valueOf(upperInfo.getFansCount())));
    }
}
