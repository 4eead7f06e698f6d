/*
 * Shows one tab of a creator's home page: a paged list of dynamics, videos or playlists for one
 * account, chosen once from the fragment arguments. The work runs through the fragment's message
 * handler. A LOAD message starts an HTTP request, and its success callback stores or appends the
 * items and posts a SHOW message. The show step then builds a new adapter for page 1, or notifies
 * the existing one for later pages. The page counter, the hasMore and isRequesting flags and the
 * three lists are shared by pull-to-refresh, load-more and the session listener; item clicks route
 * to player, detail or login screens, and dynamic rows can also be praised.
 */
package com.cyvenor.ui.upgc;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.ImmersiveSeriesReportData;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.player.utils.PlayerConstants;
import com.rallerel.router.MGRouter;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.live.utils.MGLiveUtil;
import com.cyvenor.net.entity.FollowDynamicEntity;
import com.cyvenor.net.entity.FollowFeedEntity;
import com.cyvenor.net.entity.UpgcPlayListEntity;
import com.cyvenor.net.entity.UpgcVideoListEntity;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.OtherPvLob;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.follow.PraiseManager;
import com.cyvenor.ui.channel.immersive.ImmersivePlayActivity;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.me.follow.FollowRefreshHelper;
import com.cyvenor.ui.videoclips.inject.YouLiaoRouter;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * UP主主页-首页
 *
 */
public class UpgcHomePageIndexFragment extends RootFragment {

    /**
     * Bundle keys read in onCreate; a missing int key reads as 0, so a fragment built without
     * ARG_PAGE_TYPE shows the dynamic feed.
     */
    public static final String ARG_PAGE_TYPE = "bundle_page_type";
    public static final String ARG_ACCOUNT_ID = "bundle_account_id";
    public static final String ARG_ACCOUNT_TYPE = "bundle_account_type";

    /**
     * Values of pageType; requestCurrentPage maps each one to a single load message, and any other
     * value makes it post nothing.
     */
    public static final int PAGE_TYPE_DYNAMIC = 0;
    public static final int PAGE_TYPE_VIDEO = 1;
    public static final int PAGE_TYPE_PLAYLIST = 2;

    /**
     * Handler codes used by onHandleMessage: odd codes start a request, even codes render the
     * matching list, and MSG_SHOW_EMPTY only reveals the empty view.
     */
    public static final int MSG_LOAD_DYNAMIC = 0x01;
    public static final int MSG_SHOW_DYNAMIC = 0x02;
    public static final int MSG_LOAD_VIDEOS = 0x03;
    public static final int MSG_SHOW_VIDEOS = 0x04;
    public static final int MSG_LOAD_PLAYLISTS = 0x05;
    public static final int MSG_SHOW_PLAYLISTS = 0x06;
    public static final int MSG_SHOW_EMPTY = 0x07;

    /**
     * Bound views; onDestroyView sets refreshLayout and rvIndex to null, so code that can run
     * after it checks them first.
     */
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rvIndex)
    MGRecyclerView rvIndex;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;

    private UserInfo mUserInfo;
    /**
     * Fixed after onCreate; it decides which request, list and adapter are used for the whole life
     * of the fragment.
     */
    private int pageType = PAGE_TYPE_DYNAMIC;
    private String accountId;
    private int accountType;

    /**
     * Only the list matching pageType is ever filled; it is replaced on page 1, appended to on
     * later pages, and dropped in onDestroyView.
     */
    private List<FollowDynamicEntity> dynamicList;
    private List<UpgcVideoListEntity.DataBean.VideoListBean> videoList;
    private List<UpgcPlayListEntity.DataBean.PlayListBean> playList;

    /**
     * Each is built by a page-1 show over the list above and kept, so later pages only call
     * notifyDataSetChanged on it.
     */
    private UpgcDynamicAdapter dynamicAdapter;
    private CommonRecyclerAdapter<UpgcVideoListEntity.DataBean.VideoListBean> videoAdapter;
    private CommonRecyclerAdapter<UpgcPlayListEntity.DataBean.PlayListBean> playListAdapter;

    /**
     * Set in onInitializeData and updated by SessionChangeListener; onPraiseClick uses it to send
     * logged-out users to login instead of praising.
     */
    private boolean isLoggedIn = false;
    private SessionChangeListener sessionChangeListener;
    /**
     * Holds the praise state known locally; showDynamicList copies it onto each entity before
     * every render.
     */
    private PraiseManager praiseHelper;

    /**
     * Page number sent with each request, starting at 1; refresh resets it to 1 and load-more
     * increments it before posting the load.
     */
    private int page = 1;
    /**
     * Cleared when a response brings no items; load-more then stays idle until a refresh sets it
     * back to true.
     */
    private boolean hasMore = true;
    /**
     * Shared by all three request kinds: it is set when a request is sent and cleared in
     * onPostExecute, and requestCurrentPage posts nothing while it is true.
     */
    private boolean isRequesting = false;

    /**
     * 快速滑动时，用于处理appBarLayout的展开折叠
     */
    AppBarLayout appBarLayout;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_upgc_homepage_index;
    }

    /**
     * Reads the page type, account id and account type once. With no arguments the defaults stay:
     * the dynamic page, a null account id and type 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            pageType = args.getInt(ARG_PAGE_TYPE);
            accountId = args.getString(ARG_ACCOUNT_ID);
            accountType = args.getInt(ARG_ACCOUNT_TYPE);
        }
    }

    /**
     * On becoming visible inside UpgcHomePageActivity it sends two page-view reports: an old-style
     * one carrying pageType as text, and one built from the report id and the push registration
     * id. In any host it also re-enables nested scrolling, which the scroll listener may have
     * turned off.
     */
    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (visible) {
            if (getActivity() instanceof UpgcHomePageActivity) {
                OldPvReportCompat.sendPVData("8100", String.valueOf(pageType));
                OtherPvLob otherPvLob = new OtherPvLob();
                otherPvLob.stid = ReportParamsManager.getInstance().giuid;
                otherPvLob.spid = PushAlertHelper.getInstance().getPushRegistrationId(BaseApplication.getContext());
                ReportManager.getInstance().reportPv("user_upgc", otherPvLob);
            }
            rvIndex.setNestedScrollingEnabled(true);
        }
    }

    /**
     * Single dispatch point for the load/show pipeline; codes not listed here are left to the
     * parent call above.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_LOAD_DYNAMIC:
                loadDynamicList();
                break;
            case MSG_SHOW_DYNAMIC:
                showDynamicList();
                break;
            case MSG_LOAD_VIDEOS:
                loadVideoList();
                break;
            case MSG_SHOW_VIDEOS:
                showVideoList();
                break;
            case MSG_LOAD_PLAYLISTS:
                loadPlayList();
                break;
            case MSG_SHOW_PLAYLISTS:
                showPlayList();
                break;
            // Only shows the empty view; the current list and adapter are left as they were.
            case MSG_SHOW_EMPTY:
                UserInterfaceHelper.setVisibility(llEmpty, View.VISIBLE);
                break;
        }
    }

    /**
     * Wires the list layout, scroll and fling behaviour, pull-to-refresh and load-more; the first
     * data request is started later, in onInitializeData.
     */
    @Override
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(rootView, savedInstanceState);

        // The app bar belongs to the host activity's layout, so it is looked up there; with no
        // activity it stays null and the fling listener changes nothing.
        final UpgcHomePageActivity activity = (UpgcHomePageActivity) getActivity();
        if (activity != null) {
            appBarLayout = activity.findViewById(R.id.llAppBar);
        }

        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity());
        layoutManager.setOrientation(LinearLayoutManagerWrapper.VERTICAL);
        rvIndex.setLayoutManager(layoutManager);
        // Couples list scrolling with nested scrolling in the host and with the refresh gesture.
        rvIndex.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down (dy > 0) turns off nested scrolling and pull-to-refresh, and an
                // upward or zero step turns both back on. So a refresh pull only works when the
                // last scroll step was not downward.
                if (dy > 0) {
                    if (rvIndex != null && rvIndex.isNestedScrollingEnabled()) {
                        rvIndex.setNestedScrollingEnabled(false);
                    }
                    if (refreshLayout.isEnabled()) {
                        refreshLayout.setEnabled(false);
                    }
                } else {
                    if (rvIndex != null && !rvIndex.isNestedScrollingEnabled()) {
                        rvIndex.setNestedScrollingEnabled(true);
                    }
                    if (!refreshLayout.isEnabled()) {
                        refreshLayout.setEnabled(true);
                    }
                }
            }
        });

        // Drives the host's app bar directly on fast flings, depending on which tab the activity
        // reports as selected.
        rvIndex.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Example: velocityY 6000 with tab 1 selected collapses the bar, -6000 with tab 2
                // selected expands it, and 4000 in either direction, or the other tab, leaves it
                // alone.
                if (velocityY >= 5000 && appBarLayout != null && activity != null && activity.getSelectedTab() == 1) {
                    //向上滑动，收起
                    appBarLayout.setExpanded(false);
                } else if (velocityY <= -5000 && appBarLayout != null && activity != null && activity.getSelectedTab() == 2) {
                    //向下滑动，展开
                    appBarLayout.setExpanded(true);
                }
                // Returning false lets RecyclerView still perform its normal fling after the app
                // bar is adjusted.
                return false;
            }
        });

        refreshLayout.setColorSchemeResources(com.cyvenor.live.R.color.color_F06000);
        // A pull restarts from page 1 and re-enables paging. If a request is already running,
        // requestCurrentPage posts nothing, and the spinner is stopped when that request finishes.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                hasMore = true;
                requestCurrentPage();
            }
        });

        rvIndex.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // Example: after page 2 with hasMore true and no request running, page becomes 3
                // and a page-3 load is posted. Once a response comes back empty, hasMore is false
                // and later calls do nothing.
                if (hasMore && !isRequesting) {
                    page++;
                    requestCurrentPage();
                }
            }
        });
    }

    /**
     * The session state, the listener and praiseHelper are set before the first request, because
     * showDynamicList reads praiseHelper when the response is rendered.
     */
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        mUserInfo = SessionManager.getInstance().getUserInfo();
        // The user counts as logged in only when user info exists and reports itself logged in.
        isLoggedIn = mUserInfo != null && mUserInfo.isLogined();
        // Registered here and removed in onDestroy.
        sessionChangeListener = new SessionChangeListener(this);
        SessionManager.getInstance().addOnSessionChangedListener(sessionChangeListener);
        praiseHelper= new PraiseManager(getTaskStarter());
        requestCurrentPage();
    }

    /**
     * Unregisters the session listener so later session changes no longer reach this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sessionChangeListener != null) {
            SessionManager.getInstance().removeOnSessionChangedListener(sessionChangeListener);
        }
    }

    /**
     * Drops views, lists and adapters. Request callbacks check refreshLayout, and page-1 show
     * steps check rvIndex, because they can run after this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout = null;
        }
        dynamicList = null;
        videoList = null;
        playList = null;
        dynamicAdapter = null;
        videoAdapter = null;
        playListAdapter = null;
        rvIndex = null;
    }

    /**
     * 按页面类型请求当前页数据
     */
    private void requestCurrentPage() {
        // Posts the load instead of calling it, so the request starts from the handler; it reads
        // the page field, so callers must set page first.
        if (!isRequesting) {
            switch (pageType) {
                case PAGE_TYPE_DYNAMIC:
                    sendMessage(MSG_LOAD_DYNAMIC);
                    break;
                case PAGE_TYPE_VIDEO:
                    sendMessage(MSG_LOAD_VIDEOS);
                    break;
                case PAGE_TYPE_PLAYLIST:
                    sendMessage(MSG_LOAD_PLAYLISTS);
                    break;
            }
        }
    }

    /**
     * 加载动态
     */
    private void loadDynamicList() {
        // Sends 1 as dyType with the account id as artistId and the current page; the dynamic id
        // and card id are null, so those keys are left out.
        requestDynamics(1, accountId, null, null, page);
    }

    /**
     * 显示动态列表数据
     */
    private void showDynamicList() {
        // A null or empty list shows the empty view and leaves the current adapter untouched.
        if (dynamicList != null && !dynamicList.isEmpty()) {
            UserInterfaceHelper.setVisibility(llEmpty, View.GONE);

            // Reapplies the praise state held by praiseHelper to every row, earlier pages
            // included, so a recorded toggle is kept when rows are rendered again.
            for (FollowDynamicEntity entity : dynamicList) {
                entity.setPraise(praiseHelper.isPraised(entity.dynamicId));
            }

            // Page 1 gets a new adapter, because the success callback put a new list in
            // dynamicList. Later pages were appended to that same list object, so the existing
            // adapter is only notified.
            if (page == 1 && rvIndex != null) {
                dynamicAdapter = new UpgcDynamicAdapter(getContext(), dynamicList);
                rvIndex.setAdapter(dynamicAdapter);
                // Sub-view clicks arrive with a click type, which onDynamicItemClick maps to an
                // action.
                dynamicAdapter.setOnItemComponentExtClickListener(new MGBaseRecyclerAdapter.OnItemComponentExtClickListener() {
                    @Override
                    public void onItemComponentClick(View view, int position, int clickType, @Nullable Object extraParams) {
                        onDynamicItemClick(position, clickType);
                    }
                });
            } else {
                if (dynamicAdapter != null) {
                    dynamicAdapter.notifyDataSetChanged();
                }
            }
        } else {
            UserInterfaceHelper.setVisibility(llEmpty, View.VISIBLE);
        }
    }

    // 获取动态item数据
    private void requestDynamics(int dyType, final String artistId, final String dynamicId, final String cardId, final int page) {
        // Marks a request as in flight before the task starts; onPostExecute clears the flag.
        isRequesting = true;
        HttpParams params = new ImgoHttpParams();
        params.put("dyType", dyType);
        params.put("artistId", artistId);
        if (dynamicId != null) {
            params.put("dynamicId", dynamicId);
        }
        if (cardId != null) {
            params.put("cm", cardId);
        }
        params.put("page", page);
        // Caching is enabled but previewCache ignores cached results, so the list changes only in
        // success.
        getTaskStarter()
                .setCacheEnabled(true)
                .startTask("http://feed.api.example/v3/dynamic/getOwndynamic", params, new ImgoHttpCallBack<FollowFeedEntity>() {

                    @Override
                    public void failed(int errorType, int errorCode, @Nullable String msg, @Nullable Throwable e) {
                        super.failed(errorType, errorCode, msg, e);
                        ToastUtil.showToastShort(msg);
                    }

                    @Override
                    public void success(FollowFeedEntity data) {
                        // A null response leaves the list, the empty view and hasMore unchanged.
                        if (data != null) {
                            if (data.data != null && !data.data.isEmpty()) {
                                if (dynamicList == null) {
                                    dynamicList = new ArrayList<>();
                                }
                                // For page 1 the response's own list becomes dynamicList; later
                                // pages are appended to the existing one.
                                if (page == 1) {
                                    dynamicList = data.data;
                                } else {
                                    dynamicList.addAll(data.data);
                                }
                                sendMessage(MSG_SHOW_DYNAMIC);
                            } else {
                                // An empty page ends paging. Only an empty first page shows the
                                // empty view, so an empty page 3 keeps the rows already shown.
                                if (page == 1) {
                                    sendMessage(MSG_SHOW_EMPTY);
                                }
                                hasMore = false;
                            }
                        }
                    }

                    @Override
                    public void previewCache(FollowFeedEntity data) {
                        // donothing
                    }

                    // Clears the in-flight flag and stops a running refresh spinner; refreshLayout
                    // may already be null if the view was destroyed.
                    @Override
                    public void onPostExecute(@Nullable HttpResponseObject response, @Nullable Object result, @Nullable Throwable error) {
                        super.onPostExecute(response, result, error);
                        isRequesting = false;
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 加载剪辑
     */
    private void loadVideoList() {
        // Sends the account id and type from the arguments with the current page.
        requestVideos(accountId, accountType, page);
    }

    /**
     * 显示剪辑数据
     */
    private void showVideoList() {
        // Same flow as showDynamicList, without the praise sync.
        if (videoList != null && !videoList.isEmpty()) {
            UserInterfaceHelper.setVisibility(llEmpty, View.GONE);
            if (page == 1 && rvIndex != null) {
                // The adapter is created over the current videoList, and its click handler reads
                // videoList by position.
                videoAdapter = new CommonRecyclerAdapter<UpgcVideoListEntity.DataBean.VideoListBean>(videoList) {
                    @Override
                    public int obtainLayoutResourceID(int position) {
                        return R.layout.item_upgc_videolist;
                    }

                    @Override
                    public void setUI(CommonViewHolder holder, int position, UpgcVideoListEntity.DataBean.VideoListBean entity, @NonNull List<Object> payloads) {
                        holder.setImageByUrl(UpgcHomePageIndexFragment.this.mContext, com.cyvenor.live.R.id.ivImage, entity.image);
                        // INVISIBLE rather than GONE keeps the duration slot's space when the
                        // duration text is empty.
                        holder.getView(R.id.tvDesc).setVisibility(TextUtils.isEmpty(entity.durationStr) ? View.INVISIBLE : View.VISIBLE);
                        holder.setText(R.id.tvDesc, entity.durationStr);
                        holder.getView(com.cyvenor.live.R.id.tvTitle).setVisibility(View.GONE);
                        ((TextView)holder.getView(R.id.tvName)).setMaxLines(2);
                        holder.setText(R.id.tvName, entity.title);
                        // The info line is watchCount with the play_count string resource
                        // appended.
                        holder.setText(R.id.tvInfo, entity.watchCount + getResources().getString(com.rallerel.player.R.string.play_count));
                        // Only the first row shows the top divider; the GONE branch also resets
                        // recycled views that showed it before.
                        holder.setVisibility(R.id.topDivider, position == 0 ? View.VISIBLE: View.GONE);
                    }
                };
                rvIndex.setAdapter(videoAdapter);
                // Taps on a row open that video through openVideo.
                videoAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        openVideo(position);
                    }
                });
            } else {
                if (videoAdapter != null) {
                    videoAdapter.notifyDataSetChanged();
                }
            }
        } else {
            UserInterfaceHelper.setVisibility(llEmpty, View.VISIBLE);
        }
    }

    /**
     * Besides the account and page, it always sends platform "android".
     */
    private void requestVideos(String accountId, int accountType, int page) {
        isRequesting = true;
        HttpParams params = new ImgoHttpParams();
        params.put("accountId", accountId);
        params.put("accountType", accountType);
        params.put("platform", "android");
        params.put("page", page);
        getTaskStarter()
                .setCacheEnabled(true)
                .startTask("http://uc.api.example/user/home/getVideoList", params, new ImgoHttpCallBack<UpgcVideoListEntity>() {

                    @Override
                    public void failed(int errorType, int errorCode, @Nullable String msg, @Nullable Throwable e) {
                        super.failed(errorType, errorCode, msg, e);
                        ToastUtil.showToastShort(msg);
                    }

                    @Override
                    public void success(UpgcVideoListEntity data) {
                        // Both the response and its data wrapper must be non-null; otherwise the
                        // list, the empty view and hasMore stay unchanged.
                        if (data != null && data.data != null) {
                            if (data.data.videoList != null && !data.data.videoList.isEmpty()) {
                                // Page 1 starts a new list, so the bound adapter keeps its own
                                // until the page-1 show builds one on this list; later pages
                                // append to it and only need a notify.
                                if (page == 1 || videoList == null) {
                                    videoList = new ArrayList<>();
                                }
                                videoList.addAll(data.data.videoList);
                                sendMessage(MSG_SHOW_VIDEOS);
                            } else {
                                // Same end-of-data rule as the dynamic feed: hasMore is cleared,
                                // and only an empty first page shows the empty view.
                                if (page == 1) {
                                    sendMessage(MSG_SHOW_EMPTY);
                                }
                                hasMore = false;
                            }
                        }
                    }

                    @Override
                    public void previewCache(UpgcVideoListEntity data) {
                        // donothing
                    }

                    // Clears the in-flight flag and stops the spinner, as for the other two
                    // requests.
                    @Override
                    public void onPostExecute(@Nullable HttpResponseObject response, @Nullable Object result, @Nullable Throwable error) {
                        super.onPostExecute(response, result, error);
                        isRequesting = false;
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 加载专辑列表
     */
    private void loadPlayList() {
        // Passes null for playListType and withVideoNum, so neither key is added to the request.
        requestPlayLists(accountId, accountType, null, null, page);
    }

    /**
     * 显示专辑列表数据
     */
    private void showPlayList() {
        // Same flow as showVideoList; a page-1 show builds playListAdapter over the current
        // playList.
        if (playList != null && !playList.isEmpty()) {
            UserInterfaceHelper.setVisibility(llEmpty, View.GONE);
            if (page == 1 && rvIndex != null) {
                playListAdapter = new CommonRecyclerAdapter<UpgcPlayListEntity.DataBean.PlayListBean>(playList) {
                    @Override
                    public int obtainLayoutResourceID(int position) {
                        return R.layout.item_upgc_playlist;
                    }

                    @Override
                    public void setUI(CommonViewHolder holder, int position, UpgcPlayListEntity.DataBean.PlayListBean entity, @NonNull List<Object> payloads) {
                        holder.setImageByUrl(UpgcHomePageIndexFragment.this.mContext, com.cyvenor.live.R.id.ivImage, entity.image);
                        // Playlist rows show the overlay with the video count and hide the
                        // description slot that video rows use for duration.
                        holder.getView(R.id.rlPlFloat).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tvPlNum, String.valueOf(entity.videoCount));
                        holder.getView(R.id.tvDesc).setVisibility(View.GONE);
                        holder.getView(com.cyvenor.live.R.id.tvTitle).setVisibility(View.GONE);
                        ((TextView)holder.getView(R.id.tvName)).setMaxLines(2);
                        holder.setText(R.id.tvName, entity.title);
                        holder.setText(R.id.tvInfo, entity.watchCount + getResources().getString(com.rallerel.player.R.string.play_count));
                        holder.setVisibility(R.id.topDivider, position == 0 ? View.VISIBLE : View.GONE);
                    }
                };
                rvIndex.setAdapter(playListAdapter);
                playListAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        openPlayList(position);
                    }
                });
            } else {
                if (playListAdapter != null) {
                    playListAdapter.notifyDataSetChanged();
                }
            }
        } else {
            UserInterfaceHelper.setVisibility(llEmpty, View.VISIBLE);
        }
    }

    /**
     * The two Integer parameters are optional: a null leaves its key out of the request.
     */
    private void requestPlayLists(String accountId, int accountType, Integer playListType, Integer withVideoNum, int page) {
        isRequesting = true;
        HttpParams params = new ImgoHttpParams();
        params.put("accountId", accountId);
        params.put("accountType", accountType);
        params.put("platform", "android");
        if (playListType != null) {
            params.put("playListType", playListType);
        }
        if (withVideoNum != null) {
            params.put("withVideoNum", withVideoNum);
        }
        params.put("page", page);
        getTaskStarter()
                .setCacheEnabled(true)
                .startTask("http://uc.api.example/user/home/getPlayList", params, new ImgoHttpCallBack<UpgcPlayListEntity>() {

                    @Override
                    public void failed(int errorType, int errorCode, @Nullable String msg, @Nullable Throwable e) {
                        super.failed(errorType, errorCode, msg, e);
                        ToastUtil.showToastShort(msg);
                    }

                    @Override
                    public void success(UpgcPlayListEntity data) {
                        if (data != null && data.data != null) {
                            if (data.data.playList != null && !data.data.playList.isEmpty()) {
                                // Page 1, or a response that arrives after the list was dropped,
                                // starts a fresh list; otherwise items are appended, so a 10-item
                                // page 2 after a 10-item page 1 gives 20 rows.
                                if (page == 1 || playList == null) {
                                    playList = new ArrayList<>();
                                }
                                playList.addAll(data.data.playList);
                                sendMessage(MSG_SHOW_PLAYLISTS);
                            } else {
                                if (page == 1) {
                                    sendMessage(MSG_SHOW_EMPTY);
                                }
                                hasMore = false;
                            }
                        }
                    }

                    @Override
                    public void previewCache(UpgcPlayListEntity data) {
                        // donothing
                    }

                    // Clears the in-flight flag and stops a running refresh spinner.
                    @Override
                    public void onPostExecute(@Nullable HttpResponseObject response, @Nullable Object result, @Nullable Throwable error) {
                        super.onPostExecute(response, result, error);
                        isRequesting = false;
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 点击信息流列表
     *
     * @param position 位置
     * @param type     item子控件类型
     */
    public void onDynamicItemClick(int position, int type) {
        // Looks up the tapped row in dynamicList by adapter position; a null entry is ignored.
        FollowDynamicEntity entity = dynamicList.get(position);
        if (entity != null) {
            // Click types 1, 4, 5 and 8 open content according to entity.type, 6 toggles praise
            // and 9 goes through openDynamic; other types are ignored.
            switch (type) {
                case 1:
                case 4:
                case 5:
                case 8:
                    // entity.type 4 opens the short-video page with the video key and accountId,
                    // and 3 uses openDynamic's player choice. Any other type opens the dynamic
                    // detail screen with the current page-view report ids.
                    if (entity.type == 4) {
                        YouLiaoRouter.navigationVideoPage(entity.video.key, "12", accountId);
                    } else if (entity.type == 3) {
                        openDynamic(entity);
                    } else {
                        ReportParamsManager reportParamsManager = ReportParamsManager.getInstance();
                        MGLiveUtil.getInstance()
                                .startDyDetailActivity(getContext(), entity.dynamicId, reportParamsManager.pvFpn, reportParamsManager.pvFpid);
                    }
                    break;
                case 6:
                    onPraiseClick(entity);
                    break;
                case 9:
                    openDynamic(entity);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 点击点赞动态
     */
    public void onPraiseClick(FollowDynamicEntity model) {
        // A logged-out user gets the login screen, and no praise change is made.
        if (!isLoggedIn) {
            LoginEntry.showLogin(8100);
        } else if (model != null) {
            // Asks for the opposite of the row's current state, so a praised row requests removal.
            boolean isLike = !model.isPraise();
            // The count, the flag and the praiseHelper record change only when requestPraise
            // returns true; on false the row stays as it was.
            if (praiseHelper.requestPraise(isLike, model.dynamicId)) {
                if (isLike) {
                    model.incPraiseCount();
                    model.setPraise(true);
                    praiseHelper.addPraise(model.dynamicId);
                } else {
                    model.decPraiseCount();
                    model.setPraise(false);
                    praiseHelper.removePraise(model.dynamicId);
                }
                // Redraws the rows so the new count and flag appear.
                dynamicAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 跳转到动态对应的播放页或详情页
     */
    private void openDynamic(FollowDynamicEntity followDynamicModel) {
        // entity.type 4 goes straight to the short-video page; other types need the video key
        // parsed as JSON.
        if (followDynamicModel.type == 4) {
            // 小视频
            YouLiaoRouter.navigationVideoPage(followDynamicModel.video.key, "12", accountId);
        } else {
            // An empty key leaves keyEntity null, and so does a parse that returns null; either
            // way the detail page opens instead of a player.
            FollowDynamicEntity.KeyEntity keyEntity = null;
            if (!TextUtils.isEmpty(followDynamicModel.video.key)) {
                keyEntity = JsonUtil.fromJson(followDynamicModel.video.key, FollowDynamicEntity.KeyEntity.class);
            }
            if (keyEntity == null) {
                //直接跳去详情页
                FollowRefreshHelper.openDynamicDetail(getContext(), followDynamicModel.dynamicId);
            } else {
                // The immersive player is used only when the pid text is not empty and not "0",
                // the play type is 6 and the network is available. Otherwise the regular player
                // route gets vid, pid and cid, with comment_id -1.
                if (!TextUtils.isEmpty(String.valueOf(keyEntity.pid)) && !"0".equals(String.valueOf(keyEntity.pid)) &&
                        PlayerConstants.getPlPlayType() == 6 && NetworkUtil.isNetworkAvailable()) {
                    // 跳转到沉浸瀑布流播放器
                    ImmersiveSeriesReportData.getInstance().clear();
                    ImmersivePlayActivity.start(getContext(), String.valueOf(keyEntity.vid), String.valueOf(keyEntity.pid));
                } else {
                    new MGRouter.Builder()
                            .create("/mgtv/VodPlayerPageActivity")
                            .withString("videoid", String.valueOf(keyEntity.vid))
                            .withString("plid", String.valueOf(keyEntity.pid))
                            .withString("clipid", String.valueOf(keyEntity.cid))
                            .withLong("comment_id", -1l)
                            .build()
                            .open(getContext());
                }
            }
        }
    }

    /**
     * 打开剪辑视频
     *
     * @param position 当前视频项的列表索引
     */
    private void openVideo(int position) {
        // A null videoList ignores the tap. Otherwise the regular player opens by video id alone,
        // with empty playlist and clip ids.
        if (videoList != null) {
            UpgcVideoListEntity.DataBean.VideoListBean bean = videoList.get(position);
            new MGRouter.Builder()
                    .create("/mgtv/VodPlayerPageActivity")
                    .withString("videoid", String.valueOf(bean.videoId))
                    .withString("plid", "")
                    .withString("clipid", "")
                    .withLong("comment_id", -1L)
                    .build()
                    .open(getContext());
        }
    }

    /**
     * 打开播放列表视频
     *
     * @param position 当前视频项的列表索引
     */
    private void openPlayList(int position) {
        // Applies openDynamic's player choice to the playlist id: the immersive player gets an
        // empty video id and the plid, and the fallback route opens by playlist id only.
        if (playList != null) {
            UpgcPlayListEntity.DataBean.PlayListBean bean = playList.get(position);
            if (!TextUtils.isEmpty(String.valueOf(bean.plid)) && !"0".equals(String.valueOf(bean.plid)) &&
                    PlayerConstants.getPlPlayType() == 6 && NetworkUtil.isNetworkAvailable()) {
                // 跳转到沉浸瀑布流播放器
                ImmersiveSeriesReportData.getInstance().clear();
                ImmersivePlayActivity.start(getContext(), "", String.valueOf(bean.plid));
            } else {
                new MGRouter.Builder()
                        .create("/mgtv/VodPlayerPageActivity")
                        .withString("videoid", "")
                        .withString("plid", String.valueOf(bean.plid))
                        .withString("clipid", "")
                        .withLong("comment_id", -1L)
                        .build()
                        .open(getContext());
            }
        }
    }

    /**
     * Session callback that refreshes the fragment's login state and, on the dynamic page, reloads
     * the feed.
     */
    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener {

        /**
         * A weak reference, so registration with SessionManager does not keep the fragment
         * reachable; once the fragment is collected, callbacks do nothing.
         */
        private WeakReference<UpgcHomePageIndexFragment> fragmentRef;

        public SessionChangeListener(UpgcHomePageIndexFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Runs for any user change, including logout with a null user, which sets isLoggedIn to
         * false.
         */
        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if (fragmentRef != null) {
                UpgcHomePageIndexFragment fragment = fragmentRef.get();
                if (null != fragment) {
                    fragment.mUserInfo = userInfo;
                    fragment.isLoggedIn = userInfo != null && userInfo.isLogined();
                    // On the dynamic page, any session change posts a dynamic-feed reload at the
                    // current page value. It goes straight to the handler and skips the
                    // isRequesting gate in requestCurrentPage.
                    if (fragment.pageType == PAGE_TYPE_DYNAMIC) {
                        fragment.sendMessage(MSG_LOAD_DYNAMIC);
                    }
                }
            }
        }
    }
}
