/*
 * Shows a vertically paged list of short videos and keeps it in step with paged loading, playback
 * and reporting. Each loadData result arrives in onDataLoaded: page 1 replaces the list and caches
 * the raw response as JSON, while later pages are appended. Refresh sets page to 1 and load-more
 * increments it; cancel and failure roll the counter back, and failure may fill an empty list from
 * the cache. Every stored VideoInfo passes through prepareVideoWithOverview, decorateVideo and
 * filterVideos, and the same list instance goes to the adapter. Event-bus codes drive scrolling,
 * volume and play state, and scheduleScrollReset posts a delayed idle-scroll signal to the pager's
 * layout manager after list changes.
 */
package com.cyvenor.noah.comp_play_list.playPage;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvenor.noah.comp_play_list.R;
import com.cyvenor.noah.comp_play_list.report.PlayReportManager;
import com.cyvenor.noah.comp_play_list.stats.PageStats;
import com.cyvenor.noah.comp_play_list.ui.ShortVideoListPager;
import com.cyvenor.noah.comp_play_list.ui.VideoListAdapter;
import com.cyvenor.noah.comp_play_list.ui.entrance.ActivityEntrance;
import com.cyvenor.noah.comp_play_list.ui.item.VideoItemView;
import com.cyvenor.noah.compc_play.helper.PlayEventDispatcher;
import com.cyvenor.noah.compc_play.manager.PlayPageManager;
import com.cyvenor.noah.compc_play.ui.commentView.CommentDialogFragment;
import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.contest.OverView;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.media.VoiceInfo;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.toolslib.ScreenUtil;
import com.cyvenor.noah.toolslib.cache.CacheUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.noah.viewlib.callback.RetryCallback;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreRecycleView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment extends LoadDataFragment implements View.OnClickListener, VideoItemView.Host, VideoListAdapter.Callback {

    /**
     * Created in initViews and null before then, which is why many methods check it before use.
     */
    private ShortVideoListPager listPager;
    private SwipeRefreshLayout refreshLayout;
    /**
     * May stay null; getConfig then returns ListFragmentFactory.defaultConfig().
     */
    private ConfigFragment.QueryParams config;
    private VideoListAdapter adapter;
    /**
     * Working list of prepared videos; initViews hands this same instance to the adapter.
     */
    private List<VideoInfo> videos = new ArrayList<>();
    private com.cyvenor.noah.compc_play.manager.callback.PlayStatsCallback playStatsCallback;
    private ScrollRunnable scrollTask;
    private String pageId;
    /**
     * Starts true and is changed only by setVisibleToUser; it gates playback, onResume/onPause
     * handling and home-page stats.
     */
    private boolean visibleToUser = true;
    /**
     * Copied from module.isMore() on each load; load-more does nothing while false, and refresh
     * and retry set it back to true.
     */
    private boolean hasMore = true;
    private ActivityEntrance entranceView;
    /**
     * One-based page counter: 1 means the next result replaces the list, anything higher means it
     * is appended.
     */
    private int page = 1;

    /**
     * Null until getEmptyTip fills it from resources or setEmptyTip sets it.
     */
    private String emptyTip = null;

    /**
     * 强制指定的视频type, 大于0时生效
     */
    protected abstract int getForcedType();

    /**
     * spm获取
     */
    protected abstract String getFpn();

    /**
     * spm获取
     */
    protected abstract String getFpid();

    /**
     * 外部入口
     */
    public static BaseListFragment newInstance(ConfigFragment.QueryParams config) {
        // Construction is delegated to ListFragmentFactory with the given config.
        return ListFragmentFactory.create(config);
    }

    public void setConfig(ConfigFragment.QueryParams config) {
        this.config = config;
    }

    /**
     * Caches the first non-null entrance view; while createEntranceView returns null, every call
     * asks for it again.
     */
    private ActivityEntrance getOrCreateEntranceView() {
        if (entranceView == null) {
            entranceView = createEntranceView();
        }
        return entranceView;
    }

    /**
     * Hook for subclasses; the default null means no entrance view is added to the layout and no
     * visibility changes are forwarded.
     */
    protected ActivityEntrance createEntranceView() {
        return null;
    }

    protected List<VideoInfo> getVideos() {
        return videos;
    }

    protected int getCurrentPosition() {
        // Returns 0 before the pager exists.
        return listPager == null ? 0 : listPager.getCurrentItem();
    }

    protected int getPage() {
        return page;
    }

    @Override
    protected ConfigFragment.QueryParams getConfig() {
        return config == null ? ListFragmentFactory.defaultConfig() : config;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_noah_play_list;
    }

    /*Play权限监测*/
    @Override
    public boolean isPlayEnabled() {
        // Playback is allowed only when the base class reports the fragment visible and
        // setVisibleToUser has not cleared the flag.
        return isUserVisible() && visibleToUser;
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public boolean isNotLocked() {
        return !isPageLocked();
    }

    @Override
    public void requestPermission(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }

    @Override
    public boolean isPageStatic() {
        return false;
    }


    /**
     * Default false, so non-home pages wait for an explicit load unless a subclass overrides this.
     */
    protected boolean shouldAutoLoad() {
        return false;
    }

    /*初始化*/
    @Override
    protected void initViews(View layout) {
        View container = layout.findViewById(R.id.fl_noah_play_list_container);
        refreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.play_list_refrsh);
        // The refresh spinner starts at 60dp and ends at 120dp, converted to pixels for this
        // context.
        refreshLayout.setProgressViewOffset(false, ScreenUtil.dpToPx(getContext(), 60f), ScreenUtil.dpToPx(getContext(), 120f));
        listPager = (ShortVideoListPager) layout.findViewById(R.id.play_list_pager);
        /*活动入口*/
        ActivityEntrance entranceView = getOrCreateEntranceView();
        // The entrance frame is filled only when a subclass supplies an entrance view.
        if (entranceView != null) {
            FrameLayout activityEnteranceLayout = (FrameLayout) layout.findViewById(R.id.activity_entrance_layout);
            activityEnteranceLayout.addView(entranceView.createView(getContext()));
        }

        // When refresh is disabled no listener is attached, so refreshListener never runs.
        if (isRefreshEnabled()) {
            refreshLayout.setEnabled(true);
            refreshLayout.setOnRefreshListener(refreshListener);
        } else {
            refreshLayout.setEnabled(false);
        }
        listPager.setOnLoadMoreListener(loadMoreListener);

        // Passes the videos list and this fragment as both item host and adapter callback, so
        // later edits to videos only need adapter notifications.
        adapter = new VideoListAdapter(isHomePage(), videos, this, this);
        listPager.setAdapter(adapter);
        // The home page loads at once; other pages load only if shouldAutoLoad() allows it, and
        // they also get the default video background.
        if (isHomePage()) {
            startLoading();
        } else {
            if (shouldAutoLoad()) {
                startLoading();
            }
            container.setBackgroundResource(R.color.video_default_bg);
        }

        // Retry reloads the current page value unchanged; hasMore is reset first so later
        // load-more calls are not blocked by an earlier end-of-data.
        setRetryCallback(new RetryCallback() {
            @Override
            public void onRetry() {
                hasMore = true;
                hideErrorView();
                loadData();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /*数据恢复*/
    @Override
    protected void restoreState() {
        // Restores videos passed in through the config, jumps to the saved position and posts a
        // non-smooth scroll reset; a null or empty list leaves everything as is.
        List<VideoInfo> restored = getConfig().videos;
        if (restored != null && !restored.isEmpty()) {
            addVideos(restored);
            adapter.notifyDataSetChanged();
            listPager.scrollToPosition(getConfig().position);
            scheduleScrollReset(false);
        }
    }

    private void addVideos(List<VideoInfo> videos) {
        addVideosWithOverview(videos, null);
    }

    /**
     * Prepares each incoming video and appends it, then replaces the field with whatever
     * filterVideos returns for the whole list.
     */
    private void addVideosWithOverview(List<VideoInfo> videos, OverView overview) {
        for (VideoInfo video : videos) {
            this.videos.add(prepareVideoWithOverview(video, overview));
        }
        this.videos = filterVideos(this.videos);
    }

    protected VideoInfo prepareVideo(VideoInfo video) {
        return prepareVideoWithOverview(video, null);
    }

    protected VideoInfo prepareVideoWithOverview(VideoInfo video, OverView overview) {
        String url = video.getUrl();
        if (!TextUtils.isEmpty(url) && !url.contains("http://") && !url.contains("https://")) {
            url = com.cyvenor.noah.pro_framework.medium.url.UrlHelper.getFullUrl(url);
            video.setUrl(url);
        }
        String fpn = getFpn();
        String fpid = getFpid();
        video.setFpn(fpn);
        video.setFpid(fpid);
        if (getForcedType() > 0) {
            video.setType(getForcedType());
        } else {
            if (video.isFilmVideo()) {
                video.setType(2);
            } else if (video.isAuditionVideo()) {
                video.setType(3);
            } else {
                video.setType(1);
            }
        }
        if (overview != null)
            video.setOverView(overview);
        return decorateVideo(video);
    }

    /**
     * Hook applied to the whole list after each append; the default keeps it unchanged.
     */
    protected List<VideoInfo> filterVideos(List<VideoInfo> videos) {
        return videos;
    }

    /**
     * Puts the video right after the item currently shown.
     */
    protected void insertNextVideo(VideoInfo video) {
        insertVideo(listPager.getCurrentItem() + 1, video);
    }

    /**
     * Negative positions are ignored, and positions at or past the end become an append. The
     * changed range starts at the insert point with count size + 1 - position; with 5 items and
     * position 2, the list grows to 6 and the count is 5.
     */
    protected void insertVideo(int position, VideoInfo video) {
        if (position < 0) {
            return;
        }
        if (position >= videos.size()) {
            position = videos.size();
            videos.add(video);
        } else {
            videos.add(position, video);
        }
        adapter.notifyItemRangeChanged(position, videos.size() + 1 - position);
    }

    /**
     * Last step of preparation; the default returns the video unchanged.
     */
    protected VideoInfo decorateVideo(VideoInfo video) {
        return video;
    }

    /*数据加载成功*/
    @Override
    protected void onDataLoaded(ProductionModule module) {
        // The load may finish after the view is gone; without this check the view fields below
        // could be null.
        if (!isViewCreated()) return;
        hideLoading();
        showList();
        refreshLayout.setRefreshing(false);
        listPager.setLoading(false);
        // Vertical scrolling is switched off after each load; refreshListener switches it on when
        // a refresh starts.
        listPager.setEnableVerticalScroll(false);
        // On the first page the pager returns to the top and PlayPageManager state for pageId is
        // reset before new data arrives.
        if (page == 1) {
            listPager.scrollToPosition(0);
            PlayPageManager.getInstance().resetPage(pageId);
            //直接显示评论弹层处理
            if (module != null && !TextUtils.isEmpty(getConfig().commentId) && getConfig().source == 11) {
                List<VideoInfo> videos_ = module.getVideos();
                if (videos_ != null && !videos_.isEmpty()) {
                    VideoInfo curVideo = videos_.get(0);
                    if (getActivity() != null) {
                        CommentDialogFragment dialog = new CommentDialogFragment();
                        dialog.setData(curVideo, getConfig().commentId);
                        com.cyvenor.noah.compc_play.helper.DialogHelper.showDialog(getActivity(), dialog, getConfig().commentDialogArgs);
                    }
                }
            }
        }
        // A null module leaves the list untouched, but the loading and refresh indicators above
        // are already cleared.
        if (module != null) {
            // The remaining-item threshold for triggering load-more comes from the response.
            listPager.setLoadMoreRestSize(module.getRefreshNum());
            hasMore = module.isMore();
            List<VideoInfo> videos = module.getVideos();
            if (videos != null && !videos.isEmpty()) {
                // Page 1 clears the list and, if caching is on, stores the response videos as JSON
                // before they are prepared; fallbackToCache reads this back.
                if (page == 1) {
                    this.videos.clear();
                    if (isCacheEnabled()) {
                        Gson gson = new Gson();
                        CacheUtils.putString(getCacheKey(), gson.toJson(videos));
                    }
                    listPager.reset();
                }
                // The size before appending is the start of the inserted range for later pages.
                final int oldSize = this.videos.size();
                int newSize = videos.size();
                addVideosWithOverview(videos, module.getOverview());
                // Page 1 rebinds everything and posts a smooth scroll reset; later pages only
                // announce the appended range.
                if (page == 1) {
                    adapter.notifyDataSetChanged();
                    scheduleScrollReset(true);
                } else {
                    adapter.notifyItemRangeInserted(oldSize, newSize);
                }
            }
        }
    }

    private void showList() {
        refreshLayout.setVisibility(View.VISIBLE);
        hideErrorView();
        hideEmptyView();
    }

    @Override
    protected void onLoadCancelled() {
        hideLoading();
        refreshLayout.setRefreshing(false);
        listPager.setLoading(false);
        listPager.setEnableVerticalScroll(false);
        if (page > 1) {
            page = page - 1;
        }
        showEmptyIfFirstPage();
    }

    /*状态控制*/
    private void showEmptyState() {
        // With no videos the list is hidden and the empty view shows getEmptyTip(); otherwise the
        // list stays visible.
        if (videos.isEmpty()) {
            refreshLayout.setVisibility(View.GONE);
            showEmptyView(getEmptyTip());
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            hideEmptyView();
        }
    }

    private void showErrorState() {
        // Same rule as showEmptyState, but with the error view.
        if (videos.isEmpty()) {
            refreshLayout.setVisibility(View.GONE);
            showErrorView();
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            hideErrorView();
        }
    }

    @Override
    protected void onFailure(Throwable e) {
        // Every failure goes through the cache fallback, which also decides whether the error view
        // appears.
        fallbackToCache();
    }

    private void fallbackToCache() {
        hideLoading();
        // The cache is read only when nothing is shown yet and caching is enabled; exceptions from
        // reading or parsing are caught and printed.
        if (videos.isEmpty() && isCacheEnabled()) {
            try {
                String videoJson = CacheUtils.getString(getCacheKey());
                if (!TextUtils.isEmpty(videoJson)) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic List<VideoInfo> type so
                    // Gson can build VideoInfo elements.
                    List<VideoInfo> videos = gson.fromJson(videoJson, new TypeToken<List<VideoInfo>>() {
                    }.getType());
                    addVideos(videos);
                    // Here videos is the list parsed from the cache, not the field.
                    if (page == 1 && !videos.isEmpty()) {
                        scheduleScrollReset(true);
                    }
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        refreshLayout.setRefreshing(false);
        // Rolls back the increment made by load-more, so the failed page is requested again next
        // time.
        if (page > 1) {
            page = page - 1;
        }
        listPager.setLoading(false);
        listPager.setEnableVerticalScroll(false);
        // If the cache filled the list, the error state keeps the list visible instead of showing
        // the error view.
        showErrorIfFirstPage();
    }

    private void showEmptyIfFirstPage() {
        // Only the first page resets PlayPageManager and switches to the empty state; later pages
        // keep what is shown.
        if (page == 1) {
            PlayPageManager.getInstance().resetPage(pageId);
            showEmptyState();
        }
    }

    private void showErrorIfFirstPage() {
        if (page == 1) {
            PlayPageManager.getInstance().resetPage(pageId);
            showErrorState();
        }
    }

    /**
     * Delayed task that sets the smooth flag on the pager's default layout manager and then
     * reports SCROLL_STATE_IDLE to it, as though a scroll had just stopped.
     */
    private class ScrollRunnable implements Runnable {

        private boolean smooth;

        private void setSmooth(boolean smooth) {
            this.smooth = smooth;
        }

        @Override
        public void run() {
            listPager.getDefaultLayoutManager().setSmooth(smooth);
            //延时停止滚动
            listPager.getDefaultLayoutManager().onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    protected void scheduleScrollReset(boolean smooth) {
        // Drops any pending run before reposting, so bursts of calls give one run, 100 ms after
        // the last call, with the last smooth value.
        listPager.removeCallbacks(scrollTask);
        if (scrollTask == null) {
            scrollTask = new ScrollRunnable();
        }
        scrollTask.setSmooth(smooth);
        listPager.postDelayed(scrollTask, 100);
    }

    @Override
    public void onPageShown() {
        releaseOnPageChange();
    }

    @Override
    public void onPageHidden() {
        handlePausePlayer();
    }

    private void releaseOnPageChange() {
        releasePlayer();
    }

    protected void releasePlayer() {
        if (listPager != null)
            listPager.release();
    }

    protected void pausePlayer() {
        if (listPager != null)
            listPager.pause();
    }

    private void handlePausePlayer() {
        pausePlayer();
    }

    @Override
    public UpperInfo getCurrentOwner() {
        // Returns null when the current item is out of range, such as on an empty list.
        int pos = listPager.getCurrentItem();
        if (pos >= 0 && pos < videos.size()) {
            return videos.get(pos).getOwner();
        }
        return null;
    }

    @Override
    public VideoInfo getCurrentVideo() {
        int pos = listPager.getCurrentItem();
        if (pos >= 0 && pos < videos.size()) {
            return videos.get(pos);
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only when this fragment and all ancestors are visible and the user flag is set;
        // with no active player, a smooth scroll reset is posted.
        if (listPager != null && isParentVisible() && visibleToUser) {
            if (!listPager.hasActivePlayer()) {
                scheduleScrollReset(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pager is told about the pause only under the same visibility condition as onResume.
        if (listPager != null && isParentVisible() && visibleToUser) {
            listPager.onHostPause();
        }
    }

    private boolean isParentVisible() {
        // True only when this fragment and every ancestor fragment are visible; the walk stops at
        // the first invisible one.
        boolean mask = isVisible();
        Fragment parent = getParentFragment();
        while (parent != null) {
            mask = mask && parent.isVisible();
            if (!mask) {
                break;
            }
            parent = parent.getParentFragment();
        }
        return mask;
    }

    /*事件监听*/
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A pull-to-refresh enables vertical scrolling, clears the end-of-data flag and
            // reloads from page 1.
            listPager.setEnableVerticalScroll(true);
            hasMore = true;
            page = 1;
            loadData();
        }
    };

    private LoadMoreRecycleView.OnLoadMoreListener loadMoreListener = new LoadMoreRecycleView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page is incremented before loadData so the request uses the new page; cancel or
            // failure decrement it again.
            if (hasMore) {
                page++;
                loadData();
            }
        }
    };

    @Override
    @CallSuper
    protected void onEvent(Object action) {
        // Subclasses overriding this must call super. Codes 1044 to 1050 act only when the page is
        // active and not locked; 1022 exits regardless.
        if (action instanceof com.cyvenor.noah.pro_framework.service.event.EventMessage) {
            /*禁止垂直滑动*/
            com.cyvenor.noah.pro_framework.service.event.EventMessage event = (com.cyvenor.noah.pro_framework.service.event.EventMessage) action;
            // 1044 blocks vertical paging, asks parents not to intercept touches and disables
            // refresh; 1045 undoes all three.
            if (event.getCode() == 1044) {
                if (isPageActive() && !isPageLocked()) {
                    listPager.setEnableVerticalScroll(false);
                    listPager.requestDisallowInterceptTouchEvent(true);
                    refreshLayout.setEnabled(false);
                }
                /*允许垂直滑动*/
            } else if (event.getCode() == 1045) {
                if (isPageActive() && !isPageLocked()) {
                    listPager.setEnableVerticalScroll(true);
                    listPager.requestDisallowInterceptTouchEvent(false);
                    refreshLayout.setEnabled(true);
                }
                /*关闭声音*/
            } else if (event.getCode() == 1046) {
                // 1046 mutes and 1047 restores full volume; 1048 and 1049 resume and pause
                // playback.
                if (isPageActive() && !isPageLocked() && listPager != null) {

                    listPager.setVolume(0f);
                }
                /*开启声音*/
            } else if (event.getCode() == 1047) {
                if (isPageActive() && !isPageLocked() && listPager != null) {

                    listPager.setVolume(1f);
                }
                /*播放*/
            } else if (event.getCode() == 1048) {
                if (isPageActive() && !isPageLocked() && listPager != null) {

                    listPager.resumePlay();
                }
                /*暂停*/
            } else if (event.getCode() == 1049) {
                if (isPageActive() && !isPageLocked() && listPager != null) {

                    listPager.pausePlay();
                }
                /*自定义声音大小*/
            } else if (event.getCode() == 1050) {
                // A payload that is not a VoiceInfo is ignored.
                if (isPageActive() && !isPageLocked()) {
                    Object param = event.getData();
                    if (param instanceof VoiceInfo) {
                        VoiceInfo voice = ((VoiceInfo) param);
                        if (listPager != null) {
                            listPager.setVoice(voice);
                        }
                    }
                }
                /*退出播放页面*/
            } else if (event.getCode() == 1022) {
                exitPage();
            }
        }
    }

    /**
     * The position must be a valid index; the whole list is rebound and a smooth scroll reset
     * follows.
     */
    protected void removeVideo(int position) {
        videos.remove(position);
        adapter.notifyDataSetChanged();
        scheduleScrollReset(true);
    }

    protected void removeVideoById(String vid) {
        // Removes only the first video with this vid and releases the player beforehand; breaking
        // out right after the removal keeps the for-each loop from continuing over the changed
        // list.
        for (VideoInfo videoInfo : videos) {
            if (TextUtils.equals(videoInfo.getVid(), vid)) {
                onPageShown();
                videos.remove(videoInfo);
                adapter.notifyDataSetChanged();
                break;
            }
        }
        // An empty list closes the host activity except on the home page; this also happens when
        // no video matched but the list was already empty.
        if (videos.isEmpty()) {
            if (!isHomePage() && getActivity() != null) {
                getActivity().finish();
            }//首页不关闭
        } else {
            scheduleScrollReset(true);
        }
    }

    protected void toggleCurrentPersonal(String vid) {
        int cur = listPager.getCurrentItem();
        // Flips the personal flag only when the current item exists and has the given vid.
        if (cur < videos.size()) {
            VideoInfo curVideo = videos.get(cur);
            if (TextUtils.equals(curVideo.getVid(), vid)) {
                curVideo.setPersonal(!curVideo.isPersonal());
            }
        }
    }

    protected void exitPage() {
        // The pager is reset on every exit, but only non-home pages finish their activity.
        if (listPager != null) {
            listPager.reset();
        }
        if (!isHomePage()) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }


    /**
     * 滚动到顶部
     */
    @Override
    public void scrollToTop() {
        // Jumps without animation, then posts a smooth scroll reset.
        if (listPager != null) {
            listPager.scrollToPosition(0);
            scheduleScrollReset(true);
        }
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // On the home page the shared MediaPlayManager resumes or pauses with visibility; the
        // entrance view, if any, is told as well.
        setMediaPlaying(visible);
        ActivityEntrance entranceView = getOrCreateEntranceView();
        if (entranceView != null) {
            entranceView.onVisibilityChanged(visible);
        }
    }

    private void setMediaPlaying(boolean visible) {
        if (isHomePage()) { // 仅限首页
            if (visible) {
                com.cyvenor.noah.pro_framework.medium.player.MediaPlayManager.getInstance().resume();
            } else {
                com.cyvenor.noah.pro_framework.medium.player.MediaPlayManager.getInstance().pause();
            }
        }
    }

    @Override
    protected void reportPageStats() {
        super.reportPageStats();
        // Page stats are reported only for the visible home page; the overlay is dismissed on
        // every call.
        if (isHomePage() && visibleToUser) {
            PageStats.reportPage("", "");
            PageStats.reportPageEvent("", "", "");
        }
        com.cyvenor.noah.compc_play.overlay.OverlayManager.getInstance().dismiss();
    }

    @Override
    protected void startReport() {
        PlayReportManager.getInstance().startReport();
    }

    @Override
    protected void stopReport() {
        PlayReportManager.getInstance().stopReport();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 273, a denied first permission or an empty result array, as when the
        // request is cancelled, shows the no-record-permission tip.
        if (requestCode == 273 && (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED)) {
            ToastUtil.show(getString(R.string.noah_tip_no_record_permission));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the play event listener and report session, then releases PlayReportManager data
        // for this pageId.
        PlayEventDispatcher.getInstance().setListener((PlayEventDispatcher.Listener) null);
        com.cyvenor.noah.pro_framework.service.report.bussiness.session.ReportSessionManager.getInstance().clear();
        PlayReportManager.getInstance().release(pageId);
    }

    @Override
    public void onItemClick(VideoItemView video) {
        // pageId and playStatsCallback come from their setters and may still be null if those were
        // never called.
        PlayReportManager.getInstance().bindItem(pageId, video, playStatsCallback);
    }

    protected void selectItem(final int position) {
        if (listPager != null) {
            listPager.selectItem(position);
        }
    }

    public void refreshPager() {
        if (listPager != null) {
            listPager.refresh();
        }
    }

    public void reloadFirstPage() {
        // Unlike a pull-to-refresh, this keeps hasMore and the vertical-scroll setting as they
        // are.
        page = 1;
        loadData();
    }

    /*是否刷新*/
    public void setRefreshing(boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
    }

    /*设置可见状态*/
    public void setVisibleToUser(boolean visibleToUser) {
        // Turning visible on the home page triggers reportPageStats; the pager gets the new state
        // once it exists.
        this.visibleToUser = visibleToUser;
        if (isHomePage() && visibleToUser) {
            reportPageStats();
        }
        if (listPager != null) {
            listPager.setVisibilityState(visibleToUser);
        }
    }

    public void notifyOwnerChanged(String uid) {
        // Every item whose owner id equals uid is rebound, not only the first.
        for (int i = 0; i < videos.size(); i++) {
            if (TextUtils.equals(uid, videos.get(i).getOwnerId())) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    public void setPlayStatsCallback(com.cyvenor.noah.compc_play.manager.callback.PlayStatsCallback playStatsCallback) {
        this.playStatsCallback = playStatsCallback;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /*滚动到指定位置*/
    protected void scrollToPosition(int position) {
        if (listPager != null) {
            listPager.scrollToPosition(position);
        }
    }

    protected boolean isListEmpty() {
        return videos.isEmpty();
    }

    protected void notifyListChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected void notifyItemChanged(int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    protected void notifyItemRange(int positionStart, int itemCount) {
        if (adapter != null) {
            adapter.notifyItemRangeChanged(positionStart, itemCount);
        }
    }

    protected void notifyItemRangeWithPayload(int positionStart, int itemCount, int payload) {
        if (adapter != null) {
            // The payload is boxed as an Integer so bound views can tell this partial update from
            // a full rebind.
            adapter.notifyItemRangeChanged(positionStart, itemCount, Integer.valueOf(payload));
        }
    }

    public String getEmptyTip() {
        // Null or empty falls back to the resource text, so setEmptyTip with an empty string
        // restores the default.
        if (TextUtils.isEmpty(emptyTip)) {
            emptyTip = getContext().getResources().getString(R.string.noah_tip_empty_video_list);
        }
        return emptyTip;
    }

    /*空view的文本设置*/
    public void setEmptyTip(String emptyTip) {
        this.emptyTip = emptyTip;
    }

    public boolean isListRendered() {
        // False only when the adapter has items but the layout manager has no children yet; with
        // no adapter, pager or items it counts as rendered.
        return adapter == null || listPager == null || adapter.getItemCount() <= 0 || listPager.getLayoutManagerChildCount() > 0;
    }
}
