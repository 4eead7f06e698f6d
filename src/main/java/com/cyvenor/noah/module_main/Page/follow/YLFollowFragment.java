/*
 * Shows a feed of videos from followed users when the user is logged in, and embeds a child
 * recommendation fragment instead when logged out or when the followed-artists request returns no
 * artists or fails. loadData and refreshData run work only while the page is visible; otherwise
 * they record it in pendingLoadState, and onNoahVisibleChanged replays it later. For a logged-in
 * first page, requestFollowingArtists fills the header and then triggers requestRecommendFollow,
 * whose followDataCallback removes duplicates and prepares URLs before fetchComments attaches
 * comments and updateAdapterData appends the batch. Later pages come from the load-more listener
 * incrementing pageNum. videoList, pageNum and hasMore are shared by all these callbacks, and
 * videoList is the same list the adapter renders.
 */
package com.cyvenor.noah.module_main.Page.follow;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallerel.imgo.base.ViewRefreshTool;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.nightmode.SkinModel;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.noah.comp_play_list.ChannelFragmentActions;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.compc_play.api.FollowApi;
import com.cyvenor.noah.datalib.FollowCommentsModule;
import com.cyvenor.noah.datalib.FollowModule;
import com.cyvenor.noah.datalib.damang.NoahFollowingEntity;
import com.cyvenor.noah.datalib.damang.NoahUgcUserBean;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.datalib.networkpacket.FollowResponse;
import com.cyvenor.noah.module_main.adapter.follow.FollowerListAdapter;
import com.cyvenor.noah.module_main.commom.StaggeredGridLayoutFragment;
import com.cyvenor.noah.module_main.ui.ActionMenu;
import com.cyvenor.noah.module_main.ui.FollowHeaderView;
import com.cyvenor.noah.module_main.ui.menu.OnMenuItemClickListener;
import com.cyvenor.noah.network.NetCallback;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.pro_framework.medium.url.PlayUrlHelper;
import com.cyvenor.noah.pro_framework.medium.user.UserSession;
import com.cyvenor.noah.pro_framework.service.bus.BusMessage;
import com.cyvenor.noah.pro_framework.service.login.listener.LoginStatusListener;
import com.cyvenor.noah.resources.R;
import com.cyvenor.noah.toolslib.cache.CacheUtils;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreRecycleView;
import com.cyvenor.noah.viewlib.view.FollowControlPlayRecyclerView;
import com.cyvenor.noah.viewlib.view.layoutmanager.ControlScrollManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * des:关注/作者列表页.
 */
@SuppressLint("ValidFragment")
public class YLFollowFragment extends StaggeredGridLayoutFragment implements ChannelFragmentActions,
        LoginStatusListener {
    /**
     * Values of pendingLoadState. NORMAL means nothing is deferred, PENDING_LOAD makes the next
     * visibility change run loadDataAction, and PENDING_REFRESH makes it run restartLoading(true)
     * instead.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PENDING_LOAD = 1;
    public static final int STATE_PENDING_REFRESH = 2;
    /**
     * Tag used both to add the recommendation child fragment and to find it again in
     * onViewStateRestored after the view is recreated.
     */
    public static final String DSL_FRAGMENT_TAG = "YL_FOLLOWING_DSL";

    protected FollowControlPlayRecyclerView playRecyclerView;
    /**
     * The same instance is handed to the adapter in createAdapter, so every add, remove or clear
     * here must be followed by an adapter notify call to keep positions in step.
     */
    protected List<VideoInfo> videoList = new LinkedList<>(); // 数据列表
    protected FollowerListAdapter followerAdapter;//数据适配器
    protected ControlScrollManager scrollManager;//自定义layoutManger
    private View notLoginView; // 未登录View
    private View noneFollowView; //无关注
    /**
     * Null whenever the recommendation page is not shown; loadDslRecommend sets it and
     * clearDslRecommend resets it.
     */
    private Fragment dslFragment = null;
    private FollowHeaderView headerView;

    /**
     * initView sets this to 1, and 1 means first page or refresh: it takes the artists-header path
     * and makes the comment callbacks replace the list. Load-more increments it, and failed video
     * requests step it back so a retry asks for the same page.
     */
    protected int pageNum = 0;  //关注频道页面号默认为0
    /**
     * Refreshed from each successful video response; while it is false the load-more listener
     * ignores scroll-to-end events.
     */
    private boolean hasMore = true; //是否还有下一页
    /**
     * Starts as pending so that the first time the page becomes visible, onNoahVisibleChanged runs
     * loadDataAction.
     */
    protected int pendingLoadState = STATE_PENDING_LOAD; // 等待加载标记

    /**
     * 下拉刷新监听
     */
    private RefreshCallback refreshListener = new RefreshCallback() {
        @Override
        public void onRefresh() {
            // Passes false because the pull-to-refresh indicator is already showing, so the full
            // loading view is not needed.
            refreshData(false);
        }
    };

    /**
     * [登陆点击事件回调.]
     */
    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A successful login reaches onLogin, which refreshes the channel.
            PlayListManager.getInstance().login();
        }
    };

    private LoadMoreRecycleView.OnLoadMoreListener loadMoreListener = new LoadMoreRecycleView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // pageNum is incremented before loadData, so even a deferred load remembers the next
            // page; if the request then fails, the error handlers decrement it again.
            if (hasMore) {
                pageNum++;
                loadData();
            }
        }
    };//加载更多监听

    @Override
    protected void onPageInit() {
        MediumApi.init();
    }

    @Override
    protected RefreshCallback getRefreshCallback() {
        return refreshListener;
    }

    /**
     * [创建空布局.]
     *
     * @param container 视图容器.
     */
    @Override
    protected View createEmptyView(ViewGroup container) {
        // noneFollowView starts hidden and is shown only by the video callbacks when there is
        // nothing to list; this view must be created before restartLoading, which touches
        // noneFollowView.
        View root = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_noah_none_follow, container, false);
        noneFollowView = root.findViewById(R.id.ll_follow_none);
        noneFollowView.setVisibility(View.GONE);
        notLoginView = root.findViewById(R.id.ll_follow_not_login);
        root.findViewById(R.id.btn_follow_login).setOnClickListener(loginClickListener);

        return root;
    }

    @Override
    @WithTryCatchRuntime
    protected void initView() {
        // 设置RecycleView
        playRecyclerView = (FollowControlPlayRecyclerView) getRecyclerView();
        // 线性显示
        scrollManager = new ControlScrollManager(getContext(), 1, false);
        playRecyclerView.setLayoutManager(scrollManager);
        playRecyclerView.setHost(this);//这里传入主体进去
        // 创建数据适配器
        followerAdapter = createAdapter();
        playRecyclerView.setAdapter(followerAdapter);
        //设置加载刷新监听
        playRecyclerView.setOnLoadMoreListener(loadMoreListener);
        //页面号初始化为1
        pageNum = 1;

        initHeaderView();

        // When a recommendation fragment is already attached, its content is visible, so the
        // loading overlay is skipped.
        if (dslFragment == null) {
            // 未显示DSL推荐时展示加载状态
            showLoading();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // After recreation the child fragment manager restores the recommendation fragment on its
        // own; looking it up by tag keeps loadDslRecommend from adding a second copy.
        super.onViewStateRestored(savedInstanceState);
        if (dslFragment == null) {
            dslFragment = getChildFragmentManager().findFragmentByTag(DSL_FRAGMENT_TAG);
        }
    }

    @WithTryCatchRuntime
    private void clearFollowData() {
        if (playRecyclerView != null) {
            playRecyclerView.stopPlayingItems();
        }
        if (videoList != null) {
            videoList.clear();
        }
        if (followerAdapter != null) {
            followerAdapter.notifyDataSetChanged();
        }
        if (playRecyclerView != null) {
            playRecyclerView.setVisibility(View.GONE);
        }
    }

    @WithTryCatchRuntime
    private void clearDslRecommend() {
        if (dslFragment != null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .remove(dslFragment)
                    .commitAllowingStateLoss();
            // 恢复下拉刷新
            enableRefresh(true);
            dslFragment = null;
        }
    }

    @WithTryCatchRuntime
    private void loadDslRecommend() {
        if (dslFragment != null) {
            if (dslFragment instanceof ChannelFragmentActions) {
                ((ChannelFragmentActions) dslFragment).scrollToTop();
                hideLoading();
            }
        } else {
            dslFragment = PlayListManager.getInstance().createRecommendFragment();
            getChildFragmentManager()
                    .beginTransaction()
                    .add(getDslContainerId(), dslFragment, DSL_FRAGMENT_TAG)
                    .commitAllowingStateLoss();
            hideLoading();
        }
    }

    @WithTryCatchRuntime
    private void initHeaderView() {
        if (getActivity() != null && headerView == null) {
            headerView = new FollowHeaderView(getActivity());
            if (followerAdapter != null) {
                followerAdapter.setHeaderView(headerView);
            }
        }
    }

    /**
     * [创建适配器.]
     *
     * @return 关注列表适配器.
     */
    protected FollowerListAdapter createAdapter() {
        // Passing the shared videoList means the adapter reads the fragment's data directly;
        // scrollManager must already be set, which initView ensures.
        return new FollowerListAdapter(getActivity(), playRecyclerView, videoList, scrollManager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the recycler view's players together with the views that host them.
        releasePlayer();
    }

    /**
     * Called by load-more, reloadData and the unfollow path; when not visible, the work waits for
     * onNoahVisibleChanged.
     */
    public final void loadData() {
        if (isCurrentlyVisible()) {
            pendingLoadState = STATE_NORMAL;
            loadDataAction();
        } else {
            // 不可见时等待加载
            pendingLoadState = STATE_PENDING_LOAD;
        }
    }

    @WithTryCatchRuntime
    private void loadDataAction() {
        // When logged out, the feed is emptied and recommendations are shown. When logged in,
        // recommendations are removed; page 1 first requests the artists header, which then
        // requests page-1 videos, while later pages request videos directly.
        if (!isDestroyed()) {
            if (!UserSession.getInstance().isLogin()) {
                clearFollowData();
                loadDslRecommend();
            } else {
                clearDslRecommend();
                if (pageNum == 1) {
                    requestFollowingArtists();
                } else {
                    requestRecommendFollow();
                }
            }
        }
    }

    /**
     * Resets to page 1 and runs at once, with no visibility check; refreshData and
     * onNoahVisibleChanged make that check before calling it.
     */
    private void restartLoading(boolean showLoadingView) {
        pageNum = 1;
        noneFollowView.setVisibility(View.GONE);
        if (showLoadingView) {
            showLoading();
        }
        loadDataAction();
    }

    /**
     * [刷新数据.]
     *
     * @param showLoading 是否展示加载状态.
     */
    public final void refreshData(boolean showLoading) {
        // Login, logout, scroll-to-top and pull-to-refresh all land here; a hidden page only
        // records PENDING_REFRESH.
        if (isCurrentlyVisible()) {
            pendingLoadState = STATE_NORMAL;
            restartLoading(showLoading);
        } else {
            // 等待刷新
            pendingLoadState = STATE_PENDING_REFRESH;
        }
    }

    private boolean hasHeaderOnly() {
        // Returns the adapter's hasNoHeader result; callers hide the list view when this is true
        // and the empty-state view is showing.
        return followerAdapter.hasNoHeader();
    }

    /**
     * [拉取评论信息.]
     *
     * @param commentUrl 评论接口请求URL.
     * @param videoList  当前视频列表.
     */
    private void fetchComments(String commentUrl, final List<VideoInfo> videoList) {
        // Joins video ids with commas, for example ids a, b and c become "a,b,c", and asks for all
        // their comments in one request. The empty-builder check keeps a comma off the front. An
        // empty batch only ends the load-more indicator.
        if (videoList != null && !videoList.isEmpty()) {
            final StringBuilder stringBuilder = new StringBuilder();
            for (VideoInfo videoInfo : videoList) {
                if (!TextUtils.isEmpty(stringBuilder)) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(videoInfo.getVid());
            }
            // 构建请求
            NetworkRequest networkRequest = new NetworkRequest.NetworkRequestBuilder()
                    .add("videoId", stringBuilder.toString())
                    .build();
            // 发起请求
            NoahApiManager.getInstance().requestComments(commentUrl, networkRequest,
                    createCommentCallback(videoList));
        } else {
            playRecyclerView.setLoading(false);
        }
    }

    /**
     * [创建评论回调.]
     *
     * @param videoList 当前视频列表.
     * @return 评论回调.
     */
    private NetworkCallback<BaseNetWorkModule<List<FollowCommentsModule>>> createCommentCallback(
            final List<VideoInfo> videoList) {
        // The requested batch travels as the callback's tag so each outcome can read back which
        // videos the response belongs to.
        NetCallback<BaseNetWorkModule<List<FollowCommentsModule>>> commentCallback = new NetCallback<BaseNetWorkModule<List<FollowCommentsModule>>>() {
            @Override
            public void onSuccess(BaseNetWorkModule<List<FollowCommentsModule>> netWorkModule) {
                List<FollowCommentsModule> commentsEntityList = netWorkModule.getData();
                Object tag = getTag();
                // 评论为空时仅更新视频数据
                if (tag instanceof List) {
                    // pageNum is read when the response arrives; on page 1 the existing list is
                    // cleared so the batch replaces it rather than being appended.
                    boolean isRefresh = (pageNum == 1);
                    if (isRefresh) {
                        playRecyclerView.stopPlayingItems();
                        YLFollowFragment.this.videoList.clear();
                    }
                    @SuppressWarnings("unchecked")
                    List<VideoInfo> requestedVideoList = (List<VideoInfo>) tag;
                    // A null comment payload is treated as empty. Each comment entry goes to the
                    // first requested video with the same subject id, so videos with no match keep
                    // no comments.
                    for (FollowCommentsModule commentListEntity : commentsEntityList == null
                            ? new ArrayList<FollowCommentsModule>() : commentsEntityList) {
                        String subjectId = commentListEntity.getSubjectId();
                        for (VideoInfo videoInfo : requestedVideoList) {
                            if (TextUtils.equals(subjectId, videoInfo.getSubjectId())) {
                                videoInfo.setComments(commentListEntity.getComments());
                                break;
                            }
                        }
                    }
                    updateAdapterData(isRefresh, requestedVideoList);

                    // The load-more indicator is ended only for a non-empty batch.
                    if (!requestedVideoList.isEmpty()) {
                        playRecyclerView.setLoading(false);
                    }
                    if (isRefresh) {
                        // After a refresh the list jumps to the top, and playback resumes after
                        // 300 ms, giving the adapter time to lay out the new items first.
                        scrollManager.scrollToPositionWithOffset(0, 0);
                        ThreadManager.post(new Runnable() {
                            @Override
                            public void run() {
                                resumePlayback();
                            }
                        }, 300);
                    }
                } else {
                    playRecyclerView.setLoading(false);
                }
                // Whatever the comment outcome, a non-empty batch means there is content, so the
                // empty view is hidden and the list shown.
                noneFollowView.setVisibility(View.GONE);
                playRecyclerView.setVisibility(View.VISIBLE);
                hideLoading();
            }

            @Override
            public void onError(BaseNetWorkModule<List<FollowCommentsModule>> netWorkModule) {
                // Without comments the videos are still shown: the steps match onSuccess except
                // for attaching comments. The cast relies on createCommentCallback always setting
                // a list as the tag.
                Object tag = getTag();
                boolean isRefresh = (pageNum == 1);
                if (isRefresh) {
                    playRecyclerView.stopPlayingItems();
                    YLFollowFragment.this.videoList.clear();
                }
                @SuppressWarnings("unchecked")
                List<VideoInfo> requestedVideoList = (List<VideoInfo>) tag;
                updateAdapterData(isRefresh, requestedVideoList);
                if (isRefresh) {
                    scrollManager.scrollToPositionWithOffset(0, 0);
                    ThreadManager.post(new Runnable() {
                        @Override
                        public void run() {
                            resumePlayback();
                        }
                    }, 300);
                }
                noneFollowView.setVisibility(View.GONE);
                playRecyclerView.setVisibility(View.VISIBLE);
                hideLoading();
                if (!requestedVideoList.isEmpty()) {
                    playRecyclerView.setLoading(false);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Same handling as onError, so a transport failure still displays the fetched
                // videos.
                Object tag = getTag();
                boolean isRefresh = (pageNum == 1);
                if (isRefresh) {
                    playRecyclerView.stopPlayingItems();
                    YLFollowFragment.this.videoList.clear();
                }
                @SuppressWarnings("unchecked")
                List<VideoInfo> requestedVideoList = (List<VideoInfo>) tag;
                updateAdapterData(isRefresh, requestedVideoList);
                if (isRefresh) {
                    scrollManager.scrollToPositionWithOffset(0, 0);
                    ThreadManager.post(new Runnable() {
                        @Override
                        public void run() {
                            resumePlayback();
                        }
                    }, 300);
                }
                noneFollowView.setVisibility(View.GONE);
                playRecyclerView.setVisibility(View.VISIBLE);
                hideLoading();
                if (!requestedVideoList.isEmpty()) {
                    playRecyclerView.setLoading(false);
                }
            }
        };
        // The tag must be set before the request is sent, because every callback method reads it.
        commentCallback.setTag(videoList);
        return commentCallback;
    }

    /**
     * [更新数据.]
     *
     * @param clear     是否为刷新.
     * @param videoList 新增数据.
     */
    @WithTryCatchRuntime
    private void updateAdapterData(boolean clear, List<VideoInfo> videoList) {
        // Appends the batch to the shared list and notifies the adapter. For example, with 5
        // adapter items before and 3 added, the count becomes 8 and items 5 to 7 are reported as
        // inserted. A refresh or a previously empty adapter gets a full data-set change instead.
        if (videoList != null && videoList.size() > 0) {
            int oldPositionStart = followerAdapter.getItemCount();
            this.videoList.addAll(videoList);
            if (clear || oldPositionStart <= 0) {
                followerAdapter.notifyDataSetChanged();
            } else {
                int oldPositionEnd = followerAdapter.getItemCount();
                followerAdapter.notifyItemRangeInserted(oldPositionStart, oldPositionEnd - oldPositionStart);
            }
        }
    }

    /**
     * Used after the last item is unfollowed; it goes through loadData, keeping the current
     * pageNum and the visibility gate.
     */
    private void reloadData() {
        loadData();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        stopRefresh();
    }

    @Override
    @WithTryCatchRuntime
    protected void parseEvent(Object object) {
        // Message types 1035 and 1041 only mark a pending refresh that runs on the next visibility
        // change; 1036 carries a Boolean that enables or disables pull-to-refresh; 1033 and 1034
        // reset or apply the content top padding; 1027 with an Integer opens the action menu for
        // that list position.
        if (object instanceof BusMessage) {
            BusMessage busMessage = (BusMessage) object;
            int code = busMessage.getMessageType();
            Object obj = busMessage.getData();

            if (code == 1035) {
                pendingLoadState = STATE_PENDING_REFRESH;
            } else if (code == 1041) {
                pendingLoadState = STATE_PENDING_REFRESH;
            } else if (code == 1036) {
                if (obj instanceof Boolean) {
                    enableRefresh((Boolean) obj);
                }
            } else if (code == 1033) {
                resetContentTopPadding();
            } else if (code == 1034) {
                applyContentTopPadding();
            } else if (code == 1027 && obj instanceof Integer) {
                actionByFollow((Integer) obj);
            }
        }
    }

    // --------------------------------------------------
    // 以下部分是对于关注操作菜单的处理
    @WithTryCatchRuntime
    public void actionByFollow(final int position) {
        // Builds a two-item menu, unfollow and report, each capturing the position it was opened
        // for; nothing is shown without a context.
        if (getContext() != null) {
            ActionMenu.Builder menu = ActionMenu.builder(getContext(), R.drawable.selector_noah_gray_text_color);
            menu.addItem(R.string.noah_unfollow).setTextColor(R.drawable.selector_noah_red_text_color)
                    .setOnClickListener(new OnMenuItemClickListener() {
                        @Override
                        public void onItemClick(View view) {
                            unfollowAt(position);
                        }
                    });
            menu.addItem(R.string.noah_report).setTextColor(R.drawable.selector_noah_red_text_color)
                    .setOnClickListener(new OnMenuItemClickListener() {
                        @Override
                        public void onItemClick(View view) {
                            reportAt(position);
                        }
                    });
            menu.build().show();
        }
    }

    /**
     * position indexes videoList directly, with no header offset; followActionCallback adds the
     * header offset itself.
     */
    final void unfollowAt(int position) {
        VideoInfo videoInfo = videoList.get(position);
        if (videoInfo != null) {
            unfollowVideoOwner(videoInfo, position);
        }
    }

    final void reportAt(int position) {
        VideoInfo videoInfo = videoList.get(position);
        if (videoInfo != null) {
            // Sends the report using the video id and an empty second argument.
            MediumApi.report(videoInfo.getVid(), "");
        }
    }

    private void unfollowVideoOwner(VideoInfo videoInfo, int position) {
        // Needs an owner with a non-empty uuid. The callback is a single shared field, so its tag
        // holds only the most recently requested position.
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getOwner().getUuid())) {
            followActionCallback.setTag(position);
            FollowApi.unfollow(videoInfo.getVid(), videoInfo.getRdata(), videoInfo.getOwner()
                    .getUuid(), followActionCallback);
        }
    }

    private void onOwnerUnfollowed(String ownerId) {
    }

    /**
     * 取消关注的回调
     */
    private NetCallback<BaseNetWorkModule<FollowResponse>> followActionCallback
            = new NetCallback<BaseNetWorkModule<FollowResponse>>() {
        // position indexes videoList; the adapter position adds 1 when a header is present, for
        // example list index 2 becomes adapter item 3. The owner id is read before removal,
        // playback at that item is stopped, and one item is reported removed. Playback resumes
        // after 400 ms, and an emptied list triggers a reload.
        @Override
        public void onSuccess(BaseNetWorkModule<FollowResponse> netWorkModule) {
            Object tag = getTag();
            if (tag instanceof Integer) {
                final int position = (int) tag;
                final int adjustPosition = position + (followerAdapter.hasNoHeader() ? 0 : 1);
                String ownerId = videoList.get(position).getOwnerId();
                playRecyclerView.stopPlayAt(adjustPosition);
                videoList.remove(position);
                followerAdapter.notifyItemRangeRemoved(adjustPosition, 1);
                ThreadManager.post(new Runnable() {
                    @Override
                    public void run() {
                        resumePlayback();
                    }
                }, 400);
                if (videoList.size() == 0) {
                    reloadData();
                }
                onOwnerUnfollowed(ownerId);
            }
        }

        @Override
        public void onError(BaseNetWorkModule<FollowResponse> netWorkModule) {
            // Shows the server's message; a transport failure shows nothing.
            ToastUtil.showToastShort(netWorkModule.getMsg());
        }

        @Override
        public void onFailure(Throwable e) {
        }

    };

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    // ----------------------------------------------------------------------------------
    // 以下部分是对于播放部分的整理
    @Override
    @WithTryCatchRuntime
    protected void onNoahVisibleChanged(boolean visible) {
        super.onNoahVisibleChanged(visible);
        if (visible) {
            if (pendingLoadState == STATE_PENDING_LOAD) {
                loadDataAction();
            } else if (pendingLoadState == STATE_PENDING_REFRESH) {
                restartLoading(true);
            }
            pendingLoadState = STATE_NORMAL;
            if (playRecyclerView != null && !videoList.isEmpty()) {
                // 界面可见开始播放
                playRecyclerView.startPlayingItem();
            }
        } else {
            if (playRecyclerView != null) {
                playRecyclerView.pausePlayingItems();
            }
        }
    }

    private void resumePlayback() {
        // Goes through startPlay, so playback posted with a delay does not start if the page has
        // been hidden in the meantime.
        startPlay();
    }

    public void pausePlay() {
        if (playRecyclerView != null) {
            playRecyclerView.pausePlayingItems();
        }
    }

    public void startPlay() {
        if (isCurrentlyVisible() && playRecyclerView != null) {
            playRecyclerView.startPlayingItem();
        }
    }

    public void releasePlayer() {
        if (playRecyclerView != null) {
            playRecyclerView.release();
        }
    }

    @Override
    @WithTryCatchRuntime
    public boolean onBack() {
        // Lets the player list consume the back press first, for example to leave a playing state;
        // without a list view it reports not handled.
        return playRecyclerView != null && playRecyclerView.onBack();
    }

    /**
     * [停止滚动.]
     * */
    public void stopScroll(){
        if (playRecyclerView != null) {
            // Dispatches a synthetic ACTION_CANCEL at the current uptime, so the list treats the
            // ongoing touch gesture as cancelled and stops following the finger.
            MotionEvent cancelEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL, 0, 0, 0);
            playRecyclerView.dispatchTouchEvent(cancelEvent);
        }
    }
    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }
    private void requestRecommendFollow() {
        // Requests the current pageNum of videos; the result goes to followDataCallback.
        NetworkRequest req = new NetworkRequest.NetworkRequestBuilder()
                .add("pageNum", Integer.toString(pageNum))
                .add("recFollow", String.valueOf(2))
                .build();
        NoahApiManager.getInstance().requestFollowVideos(req, followDataCallback);
    }

    private void requestRecommendIfFirstPage() {
        // Only the first page is requested after the header loads; later pages come from
        // load-more.
        if (pageNum == 1) {
            requestRecommendFollow();
        }
    }

    private void requestFollowingArtists() {
        // Asks for the first 10 followed artists with caching enabled, regardless of the current
        // pageNum. Non-empty artists lead to the header and the page-1 video request; an empty
        // result or a failure switches to recommendations. Without a task starter no request is
        // made.
        String userId = UserSession.getInstance().getUid();
        ImgoHttpParams taskParams = new ImgoHttpParams();
        taskParams.put("userId", userId);
        taskParams.put("pageNum", 1);
        taskParams.put("pageSize", 10);
        taskParams.put("isFollowTop", 1);
        taskParams.put("role", "1");
        if (getTaskStarter() != null) {
            getTaskStarter()
                    .setCacheEnabled(true)
                    .startTask("https://api.example/yl/follow/following", taskParams, new ImgoHttpCallBack<NoahFollowingEntity>() {
                        @Override
                        public void previewCache(NoahFollowingEntity noahFollowingEntity) {
                            super.previewCache(noahFollowingEntity);
                        }

                        @Override
                        public void success(NoahFollowingEntity noahFollowingEntity) {
                            // The response can arrive after the fragment is destroyed, so views
                            // are not touched then.
                            if (isDestroyed()) {
                                return;
                            }
                            if (noahFollowingEntity.data != null) {
                                List<NoahUgcUserBean> artists = noahFollowingEntity.data.artists;
                                if (artists != null && artists.size() > 0) {
                                    showFollowHeader(artists);
                                    return;
                                }
                            }
                            fallbackToDslRecommend();
                        }

                        @Override
                        public void failed(@Nullable NoahFollowingEntity response, int httpCode, int errorType, @Nullable String errorMsg, @Nullable Throwable ex) {
                            if (isDestroyed()) {
                                return;
                            }
                            super.failed(response, httpCode, errorType, errorMsg, ex);
                            fallbackToDslRecommend();
                        }
                    });
        }
    }

    private void showFollowHeader(List<NoahUgcUserBean> artists) {
        if (headerView != null && followerAdapter != null) {
            // The header is set again because fallbackToDslRecommend may have removed it from the
            // adapter.
            followerAdapter.setHeaderView(headerView);
            headerView.setUsers(artists);
        }
        requestRecommendIfFirstPage();
    }

    private void fallbackToDslRecommend() {
        if (headerView != null) {
            // The header is detached from the adapter so it does not remain above the cleared
            // feed.
            followerAdapter.setHeaderView(null);
        }
        clearFollowData();
        loadDslRecommend();
    }

    /**
     * Handles the video list for every page; its results feed fetchComments, which performs the
     * actual list update.
     */
    protected NetworkCallback<BaseNetWorkModule<FollowModule>> followDataCallback
            = new NetworkCallback<BaseNetWorkModule<FollowModule>>() {

        @Override
        public void onError(BaseNetWorkModule<FollowModule> netWorkModule) {
            handleError(netWorkModule);
        }

        @Override
        public void onSuccess(BaseNetWorkModule<FollowModule> netWorkModule) {
            handleSuccess(netWorkModule);
        }

        public void handleSuccess(BaseNetWorkModule<FollowModule> netWorkModule) {
            // A null FollowModule leaves every view as it is.
            FollowModule followModule = netWorkModule.getData();
            if (followModule != null) {

                // hasMore is stored first so load-more reflects this response even when the page
                // turns out empty.
                hasMore = followModule.isMore();
                if (pageNum == 1) {
                    playRecyclerView.stopPlayingItems();
                }
                // The empty state applies only to a first page that has no videos and no further
                // pages.
                if (pageNum == 1 && !followModule.isMore() && (followModule.getVideos() == null || followModule.getVideos().isEmpty())) {
                    // 无关注视频时显示空关注界面
                    noneFollowView.setVisibility(View.VISIBLE);

                    // If nothing was listed, the list view is hidden when hasHeaderOnly is true
                    // and shown otherwise; if stale items remain, they are cleared.
                    if (videoList.isEmpty()) {
                        if (hasHeaderOnly()) {
                            playRecyclerView.setVisibility(View.GONE);
                        } else {
                            playRecyclerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        videoList.clear();
                        followerAdapter.notifyDataSetChanged();
                    }
                    hideLoading();
                } else {
                    // This local list shadows the field, which is why the shared list is reached
                    // through YLFollowFragment.this.
                    List<VideoInfo> videoList = followModule.getVideos();
                    if (videoList == null) {
                        videoList = new ArrayList<>();
                    }
                    if (pageNum != 1 && !YLFollowFragment.this.videoList.isEmpty()) {
                        // 去重处理 + 播放url处理
                        int start = 0;
                        // Only the last 10 listed items are checked for duplicates. With 25 items,
                        // start is 25 - 1 - 9 = 15, so indices 24 down to 15 are compared; with 10
                        // or fewer, start is 0 and the whole list is checked.
                        if (YLFollowFragment.this.videoList.size() > 10) {
                            start = YLFollowFragment.this.videoList.size() - 1 - 9;
                        }
                        Iterator<VideoInfo> iterator = videoList.iterator();
                        while (iterator.hasNext()) {
                            VideoInfo videoInfo = iterator.next();
                            for (int i = YLFollowFragment.this.videoList.size() - 1; i >= start; i--) {
                                if (TextUtils.equals(YLFollowFragment.this.videoList.get(i).getVid(), videoInfo.getVid())) {
                                    // A new video whose id is already listed is dropped. A video
                                    // that reaches index start without a match has its play URL
                                    // processed, so each kept video is processed exactly once.
                                    iterator.remove();
                                    break;
                                } else if (i == start) {
                                    videoInfo.setUrl(PlayUrlHelper.processUrl(videoInfo.getUrl()));
                                }
                            }
                        }
                    } else {
                        // 第一页数据或者当前列表为空时，处理播放url
                        for (VideoInfo video : videoList) {
                            // With nothing to compare against, every video's URL is processed.
                            video.setUrl(PlayUrlHelper.processUrl(video.getUrl()));
                        }
                    }

                    if (!videoList.isEmpty()) {
                        if (pageNum == 1) {
                            // Page 1 is cached as JSON after URL processing; onFailure reads this
                            // cache back when the list is empty.
                            CacheUtils.saveFollowCache(new Gson().toJson(videoList));
                        }
                        fetchComments(followModule.getCommentUrl(), videoList);
                    } else {
                        // Every video was a duplicate, so only the loading indicators are ended
                        // and no comment request is made.
                        playRecyclerView.setLoading(false);
                        hideLoading();
                    }
                }
            }
        }

        public void handleError(BaseNetWorkModule<FollowModule> netWorkModule) {
            // The load-more indicator belongs to the list view, so it is ended only when that view
            // is shown.
            if (playRecyclerView.getVisibility() == View.VISIBLE) {
                playRecyclerView.setLoading(false);
            }

            ToastUtil.showToastInCenter(netWorkModule.getMsg());

            // Stepping back lets the next load-more ask for the same page again; for example, a
            // failed page 3 leaves pageNum at 2, and the next load-more sets it back to 3.
            if (pageNum > 0) {
                pageNum--;
            }
            hideLoading();
            //因为请求异常无法判断是无关注状态还是出错，控件状态不进行改变
        }

        @Override
        public void onFailure(Throwable e) {
            if (playRecyclerView.getVisibility() == View.VISIBLE) {
                playRecyclerView.setLoading(false);
            }
            // With an empty list and a logged-in user, the cached first page is shown instead. Any
            // exception while reading or parsing the cache falls back to the empty-state view.
            if (videoList.isEmpty()) {
                if (UserSession.getInstance().isLogin()) {
                    try {
                        String json = CacheUtils.readFollowCache();
                        List<VideoInfo> videoList = new Gson().fromJson(json, new TypeToken<List<VideoInfo>>() {
                        }.getType());

                        YLFollowFragment.this.videoList.addAll(videoList);
                        followerAdapter.notifyDataSetChanged();

                        noneFollowView.setVisibility(View.GONE);
                        playRecyclerView.setVisibility(View.VISIBLE);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        noneFollowView.setVisibility(View.VISIBLE);
                        if (hasHeaderOnly()) {
                            playRecyclerView.setVisibility(View.GONE);
                        } else {
                            playRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    noneFollowView.setVisibility(View.VISIBLE);
                    if (hasHeaderOnly()) {
                        playRecyclerView.setVisibility(View.GONE);
                    } else {
                        playRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }
            // A failed first page leaves pageNum at 0, so the next load-more sets it back to 1 and
            // goes through the artists request again.
            if (pageNum > 0) {
                pageNum--;
            }
            hideLoading();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens to login changes for the whole fragment lifetime; onDestroy removes the
        // listener.
        UserSession.getInstance().addLoginListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserSession.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLogin() {
        refreshChannel();
    }

    @Override
    public void onLogout() {
        refreshChannel();
    }

    @Override
    public void refreshChannel() {
        refreshData(true);
    }

    @Override
    public void scrollToTop() {
        // Stops playback before jumping to the first item, then performs a full refresh with the
        // loading view.
        if (playRecyclerView != null) {
            playRecyclerView.stopPlayingItems();
            playRecyclerView.scrollToPosition(0);
        }
        refreshChannel();
    }

    @Override
    public void onSkinChanged() {
        // do nothing.
    }

    @Override
    @WithTryCatchRuntime
    protected void onNightModeChange(SkinModel skin) {
        super.onNightModeChange(skin);
        // The child recommendation fragment has its own views, so the skin change is forwarded to
        // it.
        if (dslFragment instanceof ChannelFragmentActions) {
            ((ChannelFragmentActions) dslFragment).onSkinChanged();
        }
        // A header not attached to a window gets the day/night theme applied directly, so it
        // matches the new mode when shown again.
        if (headerView != null && !headerView.isAttachedToWindow()) {
            ViewRefreshTool.applyDayNightForView(headerView);
        }
    }

    public void refresh() {
    }
}
