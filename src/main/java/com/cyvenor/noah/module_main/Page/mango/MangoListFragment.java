/*
 * Shows a paged, swipe-refreshable video list that auto-plays its top item, reports which items
 * have been seen, and reacts to bus messages for follow state, screen orientation and opening the
 * full play page. onCreateContentView builds the views through init, picks an anchor video id and
 * calls refresh. refresh and onLoadMore set pageNum and call loadData, whose callback either
 * replaces (page 1) or appends adapter data and then runs finishLoading. finishLoading toggles the
 * error view, stops both spinners and, on page 1, scrolls to the top and later plays item 0.
 * pageNum, mVid and lastReportPosition are shared across these steps, and init must run before
 * refresh because the callbacks use listView and adapter.
 */
package com.cyvenor.noah.module_main.Page.mango;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.nightmode.SkinModel;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.noah.res.R;
import com.cyvenor.noah.comp_play_list.ChannelFragmentActions;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.comp_play_list.ui.entrance.ActivityEntranceView;
import com.cyvenor.noah.comp_play_list.ui.entrance.EntranceView;
import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.datalib.person.FollowMsg;
import com.cyvenor.noah.module_main.adapter.mango.MangoListAdapter;
import com.cyvenor.noah.module_main.adapter.mango.MangoListHolder;
import com.cyvenor.noah.module_main.ui.mango.MangoListView;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.noah.pro_framework.medium.common.LifeNetCallback;
import com.cyvenor.noah.pro_framework.medium.data.VideoDataHelper;
import com.cyvenor.noah.pro_framework.medium.user.UserSession;
import com.cyvenor.noah.pro_framework.medium.fragment.LoadingFragment;
import com.cyvenor.noah.pro_framework.service.bus.EventBus;
import com.cyvenor.noah.pro_framework.service.message.BusMessage;
import com.cyvenor.noah.pro_framework.service.message.MessageBuilder;
import com.cyvenor.noah.pro_framework.service.login.listener.LoginStatusListener;
import com.cyvenor.noah.pro_framework.service.user.login.LoginStateObserver;
import com.cyvenor.noah.toolslib.DeviceUtil;
import com.cyvenor.noah.viewlib.listener.RetryListener;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreRecycleView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 芒果TV模块首页页面fragment
 */

public class MangoListFragment extends LoadingFragment implements SwipeRefreshLayout.OnRefreshListener, ChannelFragmentActions, MangoListHolder.PlayerHost, LoginStatusListener, LoadMoreRecycleView.OnLoadMoreListener {

    private SwipeRefreshLayout mRefreshLayout;
    private MangoListView listView;
    private MangoListAdapter adapter;
    private EntranceView entranceView;
    /**
     * Index where the next exposure scan starts; -1 marks a fresh list and makes the reported
     * stype "1" instead of "2".
     */
    private int lastReportPosition;
    /**
     * onLoadMore raises this before the request, and handleError lowers it again when a later page
     * fails, so a retry asks for the same page.
     */
    protected int pageNum = 1; // 视频列表页码

    /**
     * The id stored under "vid" is read back in onCreateContentView as the anchor for the first
     * request.
     */
    public static MangoListFragment newInstance(String vid) {
        MangoListFragment fragment = new MangoListFragment();
        Bundle args = new Bundle();
        args.putString("vid", vid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCpn() {
        return 35;
    }

    /** 登陆状态改变监听器 */
    private LoginStatusListener eventListener = new LoginStateObserver<LoginStatusListener>(this);

    @Override
    protected View onCreateContentView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // container is dereferenced here, so this path expects a non-null parent view.
        View contentView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_noah_mango, container, false);
        init(contentView);
        // This is read before refresh() so the first request is anchored on the requested video,
        // or on the video currently playing when none was requested.
        Bundle args = getArguments();
        mVid = args != null ? args.getString("vid", "") : "";
        if (TextUtils.isEmpty(mVid)) {
            mVid = PlayListManager.getInstance().getCurrentVid();
        }
        refresh();
        // Paired with removeLoginListener in onDestroy, so onLogin and onLogout reach this
        // fragment only while it is alive.
        UserSession.getInstance().addLoginListener(eventListener);
        return contentView;
    }

    /** 全屏容器，用于特殊全屏播放 */
    private WeakReference<FrameLayout> fullscreenLayout;

    /** 保存全屏容器，用于全屏播放 */
    public void setFullscreenLayout(FrameLayout fullscreenLayout) {
        // Held weakly, so this fragment and the adapter do not by themselves keep the layout
        // reachable once its view hierarchy is gone.
        this.fullscreenLayout = new WeakReference<FrameLayout>(fullscreenLayout);
    }

    @WithTryCatchRuntime
    protected void init(View view) {
        // Reset on every view creation so the first exposure report of the new list is sent with
        // stype "1".
        lastReportPosition = -1;
        Context context = view.getContext();

        // 初始化页面
        applyLayoutPadding(view, context);
        initView(view, context);
        // 添加活动入口
        addEntranceView(view, context);

        // Must follow initView, since it uses listView and the fullscreen container that initView
        // sets.
        initSetting();

        // Stays up until finishLoading calls hideLoading, whether the request succeeds, fails or
        // returns only cache.
        showLoading();
    }

    /** 返回占位视图高度 */
    protected int getPlaceholderHeight(Context context) {
        // Height is the status bar height plus 81 dp converted to pixels; subclasses can override
        // it to change the top gap.
        return DeviceUtil.getStatusBarHeight(context) + ScreenUtil.dip2px(context, 81);
    }

    /** 返回调整占位视图后，列表容器底部的padding */
    protected int getContentPaddingBottom(Context context) {
        return ScreenUtil.dip2px(context, 50);
    }

    private void applyLayoutPadding(View view, Context context) {
        // 设置占位视图大小
        View placeholderView = view.findViewById(R.id.view_mango_placeholder);
        ViewGroup.LayoutParams layoutParams = placeholderView.getLayoutParams();
        layoutParams.height = getPlaceholderHeight(context);

        // 设置列表容器padding
        View contentLayout = view.findViewById(R.id.ll_mango_content);
        contentLayout.setPadding(0, 0, 0, getContentPaddingBottom(context));
    }

    /** 初始化视图 */
    @WithTryCatchRuntime
    private void initView(View view, Context context) {
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_mango);
        // The refresh spinner is offset to appear between 0 dp and 60 dp from the top instead of
        // the default position.
        mRefreshLayout.setProgressViewOffset(false, ScreenUtil.dip2px(context, 0), ScreenUtil.dip2px(context, 60));
        mRefreshLayout.setOnRefreshListener(this);
        listView = (MangoListView) view.findViewById(R.id.rv_mango);

        setFullscreenLayout((FrameLayout) view.findViewById(R.id.fl_mango_fullscreen));
    }

    /** 获取入口视图，首次使用时创建 */
    @Nullable
    private EntranceView getEntranceView() {
        // Created lazily and cached; a subclass may return null from createEntranceView, which is
        // why every caller checks for null.
        if (entranceView == null) {
            entranceView = createEntranceView();
        }
        return entranceView;
    }

    /** 创建入口视图，用以子类扩展自定义入口 */
    protected EntranceView createEntranceView() {
        return new ActivityEntranceView(1, getFpn());
    }

    private void addEntranceView(View view, Context context) {
        EntranceView entrance = getEntranceView();
        if (entrance != null) {
            FrameLayout entranceLayout = (FrameLayout) view.findViewById(R.id.activity_entrance_layout);
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Wrapped in a wrap_content frame, so the entrance keeps its own measured size inside
            // the layout.
            entranceLayout.addView(entrance.createView(context), layoutParams);
        }
    }

    /** 获取fpn */
    protected String getFpn() {
        // Fixed value used when creating the entrance view; subclasses override it to supply their
        // own.
        return "29";
    }

    /** 安装适配器 */
    @WithTryCatchRuntime
    private void initSetting() {
        listView.setOnLoadMoreListener(this);
        // Each time scrolling stops, the newly visible items are reported.
        listView.setOnListScrollListener(new MangoListView.ListScrollListener() {
            @Override
            public void onListIdle() {
                reportShowEvent();
            }
        });

        // The adapter receives this fragment as its player host and the weak fullscreen reference,
        // so fullscreenLayout must already be set.
        adapter = new MangoListAdapter(this, fullscreenLayout);
        adapter.setListView(listView);

        // Retry from the error layout hides the tip and reloads page 1.
        setRetryListener(new RetryListener() {
            @Override
            public void onRetry() {
                hideErrorTip();
                refresh();
            }
        });
    }

    /** 上报显示事件 */
    @WithTryCatchRuntime
    final void reportShowEvent() {
        // Nothing is sent while hidden; findShowPosition returns null or an empty builder when no
        // new item qualifies.
        if (isCurrentlyVisible()) {
            StringBuilder sb = findShowPosition();

            if (sb != null && sb.length() != 0) {
                ReportParamsManager reportParamsManager = ReportParamsManager.getInstance();
                ExposureEvent.createEvent(BaseApplication.getContext())
                        .reportData(reportParamsManager.pvFpn, reportParamsManager.pvFpid, "", "500", sb.toString());
            }
        }
    }

    /** 检测显示的列表Item以上报 */
    @WithTryCatchRuntime
    private StringBuilder findShowPosition() {
        // Returns null when there is no adapter or the list is empty, so the caller sends nothing.
        StringBuilder sb = null;
        if (adapter != null) {
            List<VideoInfo> videos = adapter.getItems();
            if (videos != null && videos.size() != 0) {
                // Captured before the scan, so one batch shares one stype.
                String stype = lastReportPosition == -1 ? "1" : "2";

                sb = new StringBuilder();
                LinearLayoutManager manager = listView.getManager();
                int firstVisibleItem = manager.findFirstVisibleItemPosition();
                int lastVisibleItem = manager.findLastVisibleItemPosition();
                // Example: first pass with lastReportPosition -1 and items 0 to 2 visible loops
                // from -1 to 2, skips -1, emits three comma-joined entries with stype=1 and stores
                // 0; after scrolling to 2 to 5 it loops from 0 to 5, skips 0 to 2 as already
                // flagged, and emits 3 to 5 with stype=2.
                for (int i = lastReportPosition; i <= lastVisibleItem; i++) {
                    if (i >= 0 && i < videos.size()) {
                        VideoInfo video = videos.get(i);
                        // The reportShow flag is stored on the VideoInfo itself, so each item is
                        // reported at most once per data set; items without a vid are never
                        // reported.
                        if (video != null && !video.isReportShow() && !TextUtils.isEmpty(video.getVid())) {
                            video.setReportShow(true);
                            if (sb.length() > 0) {
                                sb.append(",");
                            }
                            sb.append("smod=1").append("&vid=").append(video.getVid()).append("&stype=").append(stype);
                        }
                    }
                }
                // The next scan restarts at the first visible item, not the last, so items still
                // on screen are rechecked but skipped by their flag; if nothing is visible the
                // layout manager gives -1, which makes the next report stype "1".
                lastReportPosition = firstVisibleItem;
            }
        }
        return sb;
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    protected void loadData() {
        NetworkRequest request = new NetworkRequest.NetworkRequestBuilder()
                .addParam("musicData", "1")
                .addParam("pageNum", String.valueOf(pageNum))
                .addParam("vid", mVid)
                .build();
        NoahApiManager.getInstance().requestMangoList(request, loadCallback);
        mVid = "";
    }

    /**
     * Bound to the fragment lifecycle at construction; the callback hooks below all end in
     * finishLoading, directly or through showVideos.
     */
    protected LifeNetCallback<BaseNetWorkModule<ProductionModule>> loadCallback = new LifeNetCallback<BaseNetWorkModule<ProductionModule>>(getLifecycle()) {
        @Override
        public void handleCacheResult(BaseNetWorkModule<ProductionModule> result) {
            // Cached results only end the loading state; the list is filled only from the network
            // result.
            onCacheLoaded(result);
        }

        @Override
        public void handleSuccess(BaseNetWorkModule<ProductionModule> result) {
            onLoadSuccess(result);
        }

        /** 返回的是完全新数据 */
        public void onLoadSuccess(BaseNetWorkModule<ProductionModule> body) {
            List<VideoInfo> list = null;
            if (body != null) {
                ProductionModule data = body.getData();
                if (data != null) {
                    // A response with data but a null video list still goes through showVideos;
                    // only a null body or null data skips straight to onRequestFinished.
                    list = data.getVideos();
                    showVideos(list);
                    return;
                }
            }
            onRequestFinished();
        }

        public void onCacheLoaded(BaseNetWorkModule<ProductionModule> body) {
            onRequestFinished();
        }

        @Override
        public void handleFailure(BaseNetWorkModule<ProductionModule> result) {
            // A failed response is treated like an error with no throwable, including the page
            // rollback.
            handleError(null);
        }

        @Override
        public void handleError(Throwable e) {
            onRequestFinished();
            // Page 1 is never rolled back, so a failed refresh leaves pageNum at 1.
            if (pageNum > 1) {
                pageNum--;
            }
        }
    };

    /** 显示视频数据 */
    private void showVideos(List<VideoInfo> videos) {
        VideoDataHelper.handleVideos(videos);

        // 设置数据
        if (pageNum == 1) {
            // Playback of the current item stops before the data is replaced, so the player does
            // not keep running on an item that is no longer in the list.
            listView.stopCurrent();
            adapter.setData(videos);
        } else {
            adapter.appendData(videos);
        }
        // Runs after setData or appendData, so the empty check in finishLoading sees the new item
        // count.
        finishLoading();
    }

    /** 加载完成，显示错误信息 */
    private void onRequestFinished() {
        // 结束刷新和加载
        finishLoading();
    }

    /** 结束刷新和加载，显示错误信息 */
    private void finishLoading() {
        // 显示空视图
        checkShowEmptyView();
        // 重置滚动位置及播放信息
        resetScrollPosition();
        // Called on every outcome, success or failure, so the initial loading view never stays up.
        hideLoading();

        // Both the swipe spinner and the load-more flag are cleared, whichever of the two started
        // the request.
        mRefreshLayout.setRefreshing(false);
        listView.setLoading(false);
    }

    /** 重置滚动位置 */
    private void resetScrollPosition() {
        // Only a first-page load resets the position; appended pages keep the user where they
        // were.
        if (pageNum == 1) {
            listView.scrollToPosition(0);
            // The task runs 100 ms after the scroll request, then plays and titles item 0 and
            // resets lastReportPosition so the new first screen is reported with stype "1".
            ThreadManager.post(new Runnable() {
                @Override
                public void run() {
                    // 视图定位并自动播放
                    listView.playAt(0);
                    // 更新标题
                    listView.updateTitleAt(0);
                    lastReportPosition = -1;
                    reportShowEvent();
                }
            }, 100);
        }
    }

    /** 显示空视图 */
    private void checkShowEmptyView() {
        // An empty adapter shows the error layout, whose retry listener reloads page 1.
        if (adapter.getItemCount() == 0) {
            showErrorLayout();
        } else {
            hideErrorTip();
        }
    }

    /** 暂停播放 */
    public void pausePlay() {
        if (listView != null) {
            listView.pause();
        }
    }

    /** 开始播放 */
    public void startPlay() {
        if (listView != null) {
            listView.resume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    @WithTryCatchRuntime
    protected void onNoahVisibleChanged(boolean visible) {
        super.onNoahVisibleChanged(visible);
        // Becoming visible resumes playback and reports what is on screen; hiding pauses it. The
        // entrance view gets the same signal.
        if (visible) {
            startPlay();
            reportShowEvent();
        } else {
            pausePlay();
        }

        EntranceView entrance = getEntranceView();
        if (entrance != null) {
            entrance.onVisibleChanged(visible);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void refresh() {
        // Always restarts from page 1; the data is then replaced, not appended.
        pageNum = 1;
        loadData();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /** 加载更多 */
    @Override
    public void onLoadMore() {
        // Raised before loading; handleError lowers it again if the request fails.
        pageNum++;
        loadData();
    }

    @Override
    protected void onNightModeChange(SkinModel skinModel) {
        super.onNightModeChange(skinModel);
        if (adapter != null) {
            // Ads in the adapter are rebuilt on a night-mode change.
            adapter.resetAds();
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void parseEvent(Object message) {
        super.parseEvent(message);

        if (message instanceof BusMessage) {
            BusMessage msg = (BusMessage) message;
            int messageType = msg.getMessageType();
            Object detail = null;
            if (messageType == 1041) {// 新关注状态
                detail = msg.getData();
                if (detail instanceof FollowMsg) {
                    FollowMsg follow = (FollowMsg) detail;
                    updateFollowStatus(follow.getUid(), follow.isFollowed());
                }
            } else if (messageType == 1086) {// 切换为横屏
                // Autoplay is turned off and the scroll position saved before going landscape, so
                // the portrait branch can restore both.
                listView.disableAutoPlay();
                listView.saveScrollPosition();
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else if (messageType == 1087) {// 切换为竖屏
                listView.enableAutoPlay();
                listView.restoreScrollPosition();
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else if (messageType == 1088) {// 进入大播放页
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    detail = msg.getData();
                    if (detail instanceof Bundle) {
                        // 取初始参数
                        Bundle data = (Bundle) detail;
                        // Missing keys fall back to an empty id, position 0 and play type "17"; an
                        // empty id opens nothing.
                        String vrsId = data.getString("vrsid", "");
                        int startPosition = data.getInt("startpos", 0);
                        String playType = data.getString("playtype", "17");
                        if (!TextUtils.isEmpty(vrsId)) {
                            PlayListManager.getInstance().openPlayPage(activity, vrsId, startPosition, playType);
                        }
                    }
                }
            } else if (messageType == 1090) {// 按当前视频重新加载列表
                // Set before refresh, because loadData reads mVid into the request and then clears
                // it.
                mVid = PlayListManager.getInstance().getCurrentVid();
                refresh();
            }
        }
    }

    private void updateFollowStatus(String uid, boolean follow) {
        listView.updateFollowStatus(uid, follow);
    }

    /**
     * Anchor video id for the next request; set on view creation and by message 1090, and emptied
     * by loadData.
     */
    private String mVid = "";

    @Override
    public boolean isAutoPlay() {
        // Items auto-play only while this fragment is visible.
        return isCurrentlyVisible();
    }

    @Override
    public boolean onBack() {
        // Back is handled by the list, for example to leave fullscreen; without a list view it
        // reports not handled.
        return listView != null ? listView.onBack() : false;
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void setListingActive(boolean active) {
        // Posts the same message types that parseEvent handles as the landscape and portrait
        // switches.
        if (active) {
            EventBus.getInstance().post(MessageBuilder.create(1086, null));
        } else {
            EventBus.getInstance().post(MessageBuilder.create(1087, null));
        }
    }

    @Override
    public void refreshChannel() {

    }

    @Override
    public void scrollToTop() {
        if (listView != null) {
            listView.scrollToPosition(0);
        }
        // Scrolling to the top also reloads page 1, which scrolls to the top again once the new
        // data arrives.
        refresh();
    }

    @Override
    public void onPageSelected() {

    }

    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreateContentView, then releases the adapter.
        UserSession.getInstance().removeLoginListener(eventListener);
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onLogin() {
        if (adapter != null) {
            // Login and logout redraw every row so that items can reflect the new session.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLogout() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
