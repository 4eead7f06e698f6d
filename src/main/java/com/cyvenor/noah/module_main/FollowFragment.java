/*
 * Shows a paged, auto-playing feed of videos from followed accounts in a recycler and keeps it in
 * step with login state, visibility and bus events. Each request goes through requestFollowList
 * using the shared pageNumber. followCallback filters the result and, on later pages, drops items
 * already near the end of the list; requestComments then fetches comments, and
 * buildCommentCallback merges them and appends the page to videos. Page 1 replaces the list and is
 * cached as JSON, which onError reads back when the list is empty. pageNumber, videos, hasMore and
 * needsReload are shared by all callbacks, so a response acts on pageNumber as it stands when the
 * response arrives. Lifecycle and visibility hooks start, pause or stop playback, and a pending
 * reload runs when the fragment is next shown.
 */
package com.cyvenor.noah.module_main;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvenor.noah.comp_play_list.tracker.PlayListTracker;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.compc_play.api.FollowApi;
import com.cyvenor.noah.datalib.FollowCommentsModule;
import com.cyvenor.noah.datalib.FollowModule;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.datalib.networkpacket.FollowActionResult;
import com.cyvenor.noah.datalib.news.MessageInfoModule;
import com.cyvenor.noah.module_main.adapter.follow.FollowerListAdapter;
import com.cyvenor.noah.module_main.commom.StaggeredGridLayoutFragment;
import com.cyvenor.noah.module_main.ui.ActionMenu;
import com.cyvenor.noah.module_main.ui.menu.OnMenuItemClickListener;
import com.cyvenor.noah.network.NetCallback;
import com.cyvenor.noah.network.RequestParams;
import com.cyvenor.noah.network.ResultCallback;
import com.cyvenor.noah.network.noahapi.NoahApiClient;
import com.cyvenor.noah.pro_framework.medium.jump.ActivityJumper;
import com.cyvenor.noah.pro_framework.medium.url.PlayUrlHelper;
import com.cyvenor.noah.pro_framework.medium.user.UserSession;
import com.cyvenor.noah.pro_framework.service.bus.EventBus;
import com.cyvenor.noah.pro_framework.service.event.Event;
import com.cyvenor.noah.pro_framework.service.event.EventBuilder;
import com.cyvenor.noah.pro_framework.service.login.listener.LoginStatusListener;
import com.cyvenor.noah.toolslib.AppStateUtil;
import com.cyvenor.noah.toolslib.cache.CacheUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.noah.toolslib.thread.DelayedTaskRunner;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreRecycleView;
import com.cyvenor.noah.viewlib.view.FollowControlPlayRecyclerView;
import com.cyvenor.noah.viewlib.view.layoutmanager.ControlScrollManager;
import com.cyvenor.noah.youliao.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

@Deprecated
public class FollowFragment extends StaggeredGridLayoutFragment {

    /**
     * Passed to the adapter in createAdapter and changed in place, so each mutation here is
     * followed by a notify call.
     */
    protected List<VideoInfo> videos = new LinkedList<>();
    protected FollowControlPlayRecyclerView playRecycler;
    protected FollowerListAdapter adapter;
    protected ControlScrollManager scrollManager;
    /**
     * Starts at 0: initView bumps it to 1 before the first request, load-more increments it, and
     * onError undoes one increment.
     */
    protected int pageNumber = 0;
    private View emptyView, loginPromptView;
    /**
     * Copied from the more flag of the last successful page, and load-more does nothing once it is
     * false.
     */
    private boolean hasMore = true;
    /**
     * Set by certain bus events and consumed in onResume or onHiddenChanged, which then reload
     * page 1.
     */
    private boolean needsReload = false;

    /**
     * Login resets to page 1 and hides the empty view before fetching, while logout stops playback
     * and empties the list.
     */
    private LoginStatusListener loginListener = new LoginStatusListener() {
        @Override
        public void onLogin() {
            pageNumber = 1;
            emptyView.setVisibility(View.GONE);
            requestFollowList();
        }

        @Override
        public void onLogout() {
            playRecycler.release();
            emptyView.setVisibility(View.VISIBLE);
            videos.clear();
            adapter.notifyDataSetChanged();
        }
    };

    protected void onJumpClick() {
        ActivityJumper.jumpToEntry();
    }

    @Override
    protected RefreshCallback getRefreshCallback() {
        return refreshListener;
    }

    private RefreshListener refreshListener = new RefreshListener() {
        @Override
        public void onRefresh() {
            pageNumber = 1;
            requestFollowList();
        }
    };

    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            returnToRecommend();
        }
    };

    @Override
    protected View createEmptyView(ViewGroup parent) {
        // Inflates one layout holding both the no-follows view, hidden at first, and the login
        // prompt. Both fields are assigned only here and are used elsewhere without null checks,
        // so this must run before any callback touches them.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.layout_noah_none_follow, parent, false);
        emptyView = root.findViewById(R.id.ll_follow_none);
        View returnView = emptyView.findViewById(R.id.tv_return_rocommend);
        returnView.setOnClickListener(retryClickListener);
        emptyView.setVisibility(View.GONE);

        // 未登录提示视图
        loginPromptView = root.findViewById(R.id.ll_follow_not_login);
        root.findViewById(R.id.btn_follow_login).setOnClickListener(loginClickListener);
        return root;
    }

    /**
     * 返回推荐页
     */
    protected void returnToRecommend() {
        EventBus.getInstance().post(EventBuilder.create(1002, null));
    }

    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            PlayListManager.getInstance().login();
        }
    };

    private LoadMoreRecycleView.OnLoadMoreListener loadMoreListener = new LoadMoreRecycleView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Ignored once the server reports no more pages, so pageNumber stops growing.
            if (hasMore) {
                pageNumber++;
                requestFollowList();
            }
        }
    };

    @Override
    protected void initView() {
        playRecycler = (FollowControlPlayRecyclerView) getRecyclerView();
        scrollManager = new ControlScrollManager(getContext(), 1,
                false);
        playRecycler.setLayoutManager(scrollManager);
        playRecycler.setHost(this);
        adapter = createAdapter();
        playRecycler.setAdapter(adapter);
        playRecycler.setOnLoadMoreListener(loadMoreListener);
        // Moves pageNumber from 0 to 1, so the first request asks for page 1.
        pageNumber++;
        showLoading();
        requestFollowList();
    }

    protected FollowerListAdapter createAdapter() {
        // Subclasses may override this to supply another adapter, which receives the same videos
        // list and layout manager.
        return new FollowerListAdapter(getActivity(), playRecycler, videos,scrollManager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any playing video when the view is torn down, after the base class cleanup.
        stopPlayback();
    }

    private void checkLoginState() {
        // When logged out, shows the login prompt and ends the loading state without a request;
        // otherwise it hides the prompt and fetches the current pageNumber.
        if (!PlayListManager.getInstance().isLogin()) {
            showLoginPrompt();
            onLoadFinished();
        } else {
            hideLoginPrompt();
            requestFollowList();
        }
    }

    private void showLoginPrompt() {
        loginPromptView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void hideLoginPrompt() {
        loginPromptView.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        requestFollowList();
    }

    protected void requestFollowList() {
        // Asks for page pageNumber with 10 items per page. followCallback reads pageNumber again
        // when the response arrives, rather than using the value that was sent.
        RequestParams requestParams = new RequestParams.Builder()
                .add("pageNum", Integer.toString(pageNumber))
                .add("pageSize", "10")
                .build();
        NoahApiClient.getInstance().getFollowVideos(requestParams,followCallback);
    }

    private boolean isAdapterEmpty(){
        // True when the adapter has no header row, which decides whether an empty list may hide
        // the recycler entirely.
        return adapter.hasNoHeader();
    }

    protected NetCallback<BaseNetWorkModule<FollowModule>> followCallback = new NetCallback<BaseNetWorkModule<FollowModule>>() {
        @Override
        public void onSuccess(BaseNetWorkModule<FollowModule> response) {
            FollowModule data = response.getData();
            // When the response carries no data, no branch runs.
            if (data != null) {
                hasMore = data.isMore();
                // A first-page result replaces the list, so the current player is released before
                // anything else.
                if (pageNumber == 1) {
                    playRecycler.release();
                }
                //首页无数据，空布局提示
                if (pageNumber == 1 && !data.isMore() && (data.getVideos() == null || data.getVideos().isEmpty())) {
                    emptyView.setVisibility(View.VISIBLE);
                    if (videos.isEmpty()) {
                        if (isAdapterEmpty()){
                            playRecycler.setVisibility(View.GONE);
                        }else {
                            playRecycler.setVisibility(View.VISIBLE);
                        }
                    } else {
                        videos.clear();
                        adapter.notifyDataSetChanged();
                    }
                    onLoadFinished();
                } else {
                    // 筛选可展示的videos
                    List<VideoInfo> items = data.getVideos();
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    // Later pages are checked for duplicates against the tail of the list. Page 1,
                    // or any page arriving while the list is empty, only has its URLs processed.
                    if (pageNumber != 1 && !videos.isEmpty()) {
                        // 与列表末尾最近的数据比对，去除重复的视频
                        int frequency = 10;
                        int start = 0;
                        // The window covers the last 10 entries, the same count as pageSize. For
                        // example, with 25 videos start = 25 - 1 - 9 = 15, so indices 24 down to
                        // 15 are compared; with 8 videos start stays 0 and all of them are
                        // compared.
                        if (videos.size() > frequency) {
                            start = videos.size() - 1 - (frequency - 1);
                        }
                        for (Iterator<VideoInfo> iterator = items.iterator(); iterator.hasNext(); ) {
                            VideoInfo video = iterator.next();
                            for (int i = videos.size() - 1; i >= start; i--) {
                                // A vid match removes the incoming item. When the scan reaches
                                // start with no match, the item is kept and its URL processed, so
                                // only kept items get processed URLs.
                                if (TextUtils.equals(videos.get(i).getVid(), video.getVid())){
                                    iterator.remove();
                                    break;
                                } else if (i == start){
                                    video.setUrl(PlayUrlHelper.processUrl(video.getUrl()));
                                }
                            }
                        }
                    } else {
                        for (VideoInfo video : items) {
                            video.setUrl(PlayUrlHelper.processUrl(video.getUrl()));
                        }
                    }

                    // Only a non-empty filtered page moves on, and a page whose items were all
                    // duplicates just ends the loading state.
                    if (!items.isEmpty()) {
                        if (pageNumber == 1) {
                            // Only page 1 is cached, overwriting the previous cache, and it is
                            // saved before comments are attached.
                            CacheUtils.saveFollowCache(new Gson().toJson(items));
                        }
                        // The page is not added to videos here; the comment callback appends it
                        // whether or not the comment request succeeds.
                        requestComments(data.getCommentUrl(), items);
                    } else {
                        playRecycler.setLoading(false);
                        onLoadFinished();
                    }
                }
            }
        }

        @Override
        public void onFailure(BaseNetWorkModule<FollowModule> response) {
            // Only a visible recycler has its load-more indicator cleared.
            if (playRecycler.getVisibility() == View.VISIBLE) {
                playRecycler.setLoading(false);
            }
            ToastUtil.show(response.getMsg());
            onLoadFinished();
        }

        @Override
        public void onError(Throwable error) {
            if (playRecycler.getVisibility() == View.VISIBLE) {
                playRecycler.setLoading(false);
            }
            // With nothing shown and a logged-in user, the cached first page is shown instead; the
            // cache is not used when videos already has items.
            if (videos.isEmpty()) {
                if (UserSession.getInstance().isLogin()) {
                    try {
                        String cache = CacheUtils.readFollowCache();
                        // Any exception while reading or parsing the cache, including a null
                        // result handed to addAll, falls back to the empty view.
                        List<VideoInfo> cacheList = new Gson().fromJson(cache, new TypeToken<List<VideoInfo>>() {
                        }.getType());
                        videos.addAll(cacheList);
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(View.GONE);
                        playRecycler.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        emptyView.setVisibility(View.VISIBLE);
                        if (isAdapterEmpty()){
                            playRecycler.setVisibility(View.GONE);
                        }else {
                            playRecycler.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    if (isAdapterEmpty()){
                        playRecycler.setVisibility(View.GONE);
                    }else {
                        playRecycler.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Undoes the increment for the failed page, so the next load-more asks for the same
            // page again; the check keeps pageNumber from dropping below 0.
            if (pageNumber > 0) {
                pageNumber--;
            }
            onLoadFinished();
        }
    };

    private void requestComments(String url, List<VideoInfo> items) {
        // For an empty page, this clears the loading indicator and sends nothing.
        if (items == null || items.isEmpty()) {
            playRecycler.setLoading(false);
            return;
        }
        RequestParams params = null;
        // Joins the page's vids into one videoId parameter, for example vids a, b and c become
        // "a,b,c", sent to the comment url returned with the page.
        StringBuilder arg = new StringBuilder();
        for (VideoInfo item : items) {
            // A comma goes before every vid except the first.
            if (!TextUtils.isEmpty(arg)) {
                arg.append(",");
            }
            arg.append(item.getVid());
        }
        params = new RequestParams.Builder()
                .add("videoId", arg.toString())
                .build();
        NoahApiClient.getInstance().getComments(url, params, buildCommentCallback(items));
    }

    /**
     * The page's items travel as the callback's tag, so each response merges into the list that
     * was requested with it.
     */
    private NetCallback<BaseNetWorkModule<List<FollowCommentsModule>>> buildCommentCallback(List<VideoInfo> items) {
        ResultCallback<BaseNetWorkModule<List<FollowCommentsModule>>> callback = new ResultCallback<BaseNetWorkModule<List<FollowCommentsModule>>>() {
            @Override
            public void onSuccess(BaseNetWorkModule<List<FollowCommentsModule>> response) {
                List<FollowCommentsModule> commentsList = response.getData();
                Object orignialList = getTag();
                // Comments are merged only when the response has data and the tag is a list;
                // otherwise only the loading indicator is cleared and the page is not appended.
                if (commentsList != null && orignialList instanceof List) {
                    // The old first page is cleared only now, so it stays on screen until the new
                    // page is ready.
                    if (pageNumber == 1) {
                        playRecycler.release();
                        videos.clear();
                    }
                    List<VideoInfo> sourceList = (List<VideoInfo>) orignialList;
                    // Matches by subject id: each comment entry goes to the first video with the
                    // same id, and videos without a match keep their existing comments.
                    for (FollowCommentsModule comments : commentsList) {
                        String id = comments.getSubjectId();
                        for (VideoInfo info : sourceList) {
                            if (TextUtils.equals(id, info.getSubjectId())) {
                                info.setComments(comments.getComments());
                                break;
                            }
                        }
                    }
                    videos.addAll(sourceList);
                    adapter.notifyDataSetChanged();
                    if (!sourceList.isEmpty()) {
                        playRecycler.setLoading(false);
                    }
                    // On page 1 the list jumps back to the top, and playback of the visible item
                    // starts 300 ms later.
                    if (pageNumber == 1) {
                        scrollManager.scrollToPositionWithOffset(0, 0);
                        DelayedTaskRunner.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scheduleExposureCheck();
                            }
                        }, 300);
                    }
                } else {
                    playRecycler.setLoading(false);
                }
                emptyView.setVisibility(View.GONE);
                playRecycler.setVisibility(View.VISIBLE);
                onLoadFinished();
            }

            // A failed comment request still shows the page without comments, following the same
            // steps as success.
            @Override
            public void onFailure(BaseNetWorkModule<List<FollowCommentsModule>> response) {
                Object orignialList = getTag();
                if (pageNumber == 1) {
                    playRecycler.release();
                    videos.clear();
                }
                List<VideoInfo> sourceList = (List<VideoInfo>) orignialList;
                videos.addAll(sourceList);
                adapter.notifyDataSetChanged();
                if (pageNumber == 1) {
                    scrollManager.scrollToPositionWithOffset(0, 0);
                    DelayedTaskRunner.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scheduleExposureCheck();
                        }
                    }, 300);
                }
                emptyView.setVisibility(View.GONE);
                playRecycler.setVisibility(View.VISIBLE);
                onLoadFinished();
                if (!sourceList.isEmpty()) {
                    playRecycler.setLoading(false);
                }
            }

            // As in onFailure, the page is appended without comments.
            @Override
            public void onError(Throwable error) {
                Object orignialList = getTag();
                if (pageNumber == 1) {
                    playRecycler.release();
                    videos.clear();
                }
                List<VideoInfo> sourceList = (List<VideoInfo>) orignialList;
                videos.addAll(sourceList);
                adapter.notifyDataSetChanged();
                if (pageNumber == 1) {
                    scrollManager.scrollToPositionWithOffset(0, 0);
                    DelayedTaskRunner.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scheduleExposureCheck();
                        }
                    }, 300);
                }
                emptyView.setVisibility(View.GONE);
                playRecycler.setVisibility(View.VISIBLE);
                onLoadFinished();
                if (!sourceList.isEmpty()) {
                    playRecycler.setLoading(false);
                }
            }
        };
        // The tag must be set before returning, since every callback method reads the items back
        // from it.
        callback.setTag(items);
        return callback;
    }

    /**
     * Restarts from page 1 with the loading indicator shown, and is used for pending reloads.
     */
    public void reloadFirstPage() {
        pageNumber = 1;
        showLoading();
        requestFollowList();
    }

    private void refreshFeed() {
        // Requests the current pageNumber, not page 1.
        requestFollowList();
    }

    /**
     * Common end of the load paths: it hides the loading and refresh indicators, and shows the
     * login prompt only when no user session is active.
     */
    public void onLoadFinished() {
        hideLoading();
        stopRefresh();
        updateEmptyState();
    }

    private void updateEmptyState() {
        if (UserSession.getInstance().isLogin()) {
            hideLoginPrompt();
        } else {
            showLoginPrompt();
        }
    }

    private void onStateEvent(boolean refreshEnabled) {
        enableRefresh(refreshEnabled);
    }

    private void onShowEvent() {
        resetContentTopPadding();
    }

    private void onHideEvent() {
        applyContentTopPadding();
    }

    @Override
    protected void parseEvent(Object o) {
        int type;
        Object data;

        if (o instanceof Event) {
            Event event = (Event) o;
            type = event.getType();
            data = event.getData();
        } else {
            return;
        }
        switch (type) {
            case 1035:
                // The reload is deferred rather than done at once; onResume or onHiddenChanged
                // performs it when the fragment is next shown.
                needsReload = true;
                break;
            case 1041:
                needsReload = true;
                break;
            case 1036:
                if (data instanceof Boolean) {
                    onStateEvent((boolean) data);
                }
                break;
            case 1033:
                onShowEvent();
                break;
            case 1034:
                onHideEvent();
                break;
            case 1027:
                if (data instanceof Integer) {
                    showItemMenu((int) data);
                }
                break;
        }
    }

    /**
     * Menu positions index videos directly, without the header offset that unfollowCallback adds
     * for the adapter.
     */
    public void showItemMenu(final int position) {
        Context context = getContext();
        if (context != null) {
            ActionMenu.Builder actionSheetBuilder = ActionMenu.builder(context, R.drawable.selector_noah_gray_text_color);
            actionSheetBuilder.addItem(R.string.noah_unfollow).setTextColor(R.drawable.selector_noah_red_text_color)
                    .setOnClickListener(new OnMenuItemClickListener() {
                        @Override
                        public void onItemClick(View view) {
                            unfollowAt(position);
                        }
                    });
            actionSheetBuilder.addItem(R.string.noah_report).setTextColor(R.drawable.selector_noah_red_text_color)
                    .setOnClickListener(new OnMenuItemClickListener() {
                        @Override
                        public void onItemClick(View view) {
                            reportAt(position);
                        }
                    });
            ActionMenu actionSheet = actionSheetBuilder.build();
            actionSheet.show();
        }
    }

    private void unfollowAt(int position) {
        // The position must be within videos, because get throws otherwise; the null check only
        // covers null entries.
        VideoInfo video = videos.get(position);
        if (video != null) {
            unfollowVideo(video, position);
        }
    }

    private void reportAt(int position) {
        VideoInfo video = videos.get(position);
        if (video != null) {
            // The vid is passed as the report target with an empty category.
            String url = video.getVid();
            String cate = "";
            ActivityJumper.jumpToReport(url, cate);
        }
    }

    private void unfollowVideo(VideoInfo video, int position) {
        // The owner must be non-null, and the call is skipped when its uuid is empty.
        if (video != null && !TextUtils.isEmpty(video.getOwner().getUuid())) {
            // One shared callback carries the position in its tag, so a response removes whatever
            // index was tagged last.
            unfollowCallback.setTag(position);
            FollowApi.unfollow(video.getVid(), video.getRdata(), video.getOwner().getUuid(), unfollowCallback);
        }
    }

    private ResultCallback<BaseNetWorkModule<FollowActionResult>> unfollowCallback = new ResultCallback<BaseNetWorkModule<FollowActionResult>>() {
        @Override
        public void onSuccess(BaseNetWorkModule<FollowActionResult> response) {
            // 取消关注
            Object index = getTag();
            EventBus.getInstance().post(EventBuilder.create(1006, null));
            if (index instanceof Integer) {
                int position = (int) index;
                // Adapter positions shift by one when a header row exists, while videos indexes
                // stay unshifted; for example, index 3 with a header becomes adapter position 4.
                position = position + (adapter.hasNoHeader() ? 0 : 1);
                // The owner id is read before the removal, since the entry is gone afterwards.
                String uuid = videos.get((int) index).getOwnerId();
                playRecycler.stopPlayAt(position);
                videos.remove((int) index);
                adapter.notifyItemRangeRemoved(position, 1);
                // Playback of the item now in view is restarted 400 ms after the removal.
                DelayedTaskRunner.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scheduleExposureCheck();
                    }
                }, 400);
                // An emptied list triggers a new request for the current page.
                if (videos.size() == 0) {
                    refreshFeed();
                }
                onUnfollowed(uuid);
            }
        }

        @Override
        public void onFailure(BaseNetWorkModule<FollowActionResult> response) {
            ToastUtil.show(response.getMsg());
        }

        @Override
        public void onError(Throwable error) {
            // ignore
        }
    };

    /**
     * Hook for subclasses, called with the removed video's owner id after a successful unfollow;
     * it is empty here.
     */
    protected void onUnfollowed(String uuid) {
    }


    @Override
    public void onResume() {
        super.onResume();
        // Playback and pending reloads resume only when the app is in the foreground and this
        // fragment and all its parents are visible.
        if (!AppStateUtil.isAppForeground())
            return;
        if (!isVisibleInHierarchy())
            return;
        if (isVisible() && !isHidden()) {
            if (!videos.isEmpty() && playRecycler != null) {
                playRecycler.resumePlayingItem();
            }
            if (needsReload) {
                needsReload = false;
                reloadFirstPage();
            }
        }
    }

    private boolean isVisibleInHierarchy() {
        // Walks up the parent fragments and stops at the first hidden one, so the result is true
        // only if this fragment and every ancestor report visible.
        boolean visible = isVisible();
        Fragment parent = getParentFragment();
        while (parent != null) {
            visible = visible && parent.isVisible();
            if (!visible)
                break;
            parent = parent.getParentFragment();
        }
        return visible;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playRecycler != null) {
            playRecycler.pausePlayingItems();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Nothing happens when the list is empty. When shown, both playback and any pending reload
        // need playback to be enabled.
        if (playRecycler != null) {
            if (!videos.isEmpty()) {
                if (!hidden) {
                    if (PlayListManager.isPlayEnabled()) {
                        playRecycler.startPlayingItem();
                        if (needsReload) {
                            needsReload = false;
                            reloadFirstPage();
                        }
                    }
                } else {
                    stopPlayback();
                }

            }
        }
    }

    /**
     * Used by the delayed tasks to restart playback once the list has settled.
     */
    private void scheduleExposureCheck() {
        checkExposure();
    }

    public void pausePlayback() {
        if (playRecycler != null) {
            playRecycler.pausePlayingItems();
        }
    }

    public void checkExposure() {
        // Starts playback only while the fragment is currently visible to the user.
        if (isCurrentlyVisible()) {
            if (playRecycler != null) {
                playRecycler.startPlayingItem();
            }
        }
    }

    public void stopPlayback() {
        if (playRecycler != null) {
            playRecycler.stopPlayingItems();
        }
    }


    public boolean onBack() {
        // True only when the recycler consumes the back press.
        return playRecycler != null && playRecycler.onBack();
    }

    public void cancelTouch() {
        if (playRecycler != null) {
            // A synthetic ACTION_CANCEL at (0,0) ends any touch gesture the recycler is tracking.
            MotionEvent mo = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
            playRecycler.dispatchTouchEvent(mo);
        }
    }

    public void scrollToTop() {
        if (playRecycler != null) {
            // scroll to top position
            playRecycler.release();
            // The player is released just before this, so nothing keeps playing from the old
            // position.
            playRecycler.scrollToPosition(0);
        }
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    public interface MessageInfoProvider {
        MessageInfoModule getMessageInfo();
    }

    @Override
    protected void onVisibleHidden() {
        super.onVisibleHidden();
        // Resets the tracking source with empty values through both overloads, after the base
        // handling.
        PlayListTracker.setSource("", "");
        PlayListTracker.setSource("", "", "");
    }
}
