/*
 * Shows one fantuan's dynamic feed in a pull-to-refresh RecyclerView, paging timeline results from
 * the server and placing a star-show card, pinned posts and a hot-topic row at the top through the
 * inner FeedListManager. onInitializeUI reads the arguments, builds the manager, sort dialog,
 * scroll listeners and a FeedAdapter over the manager's feeds list, and onInitializeData then asks
 * for page one and builds the presenter. Scroll callbacks, visibility changes and bus events post
 * delayed handler messages that auto-play video, show or hide comments and remove rows. The chosen
 * sort is kept in ACache per fantuanId and sent with every timeline request. Since adapter and
 * manager work on the feeds list together, each change to it is followed by an adapter notify.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.network.NetworkManager;
import com.rallerel.imgo.network.OnNetworkChangedListener;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ACache;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.info.pop.FantuanTopicListEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent2;
import com.cyvenor.live.R;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.CommentCacheUtil;
import com.cyvenor.ui.fantuan.entity.FantuanFeedEntity;
import com.cyvenor.ui.fantuan.entity.FantuanShareEntity;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.entity.StarShowCardEntity;
import com.cyvenor.ui.fantuan.entity.TopicSortBean;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendAdapter;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.ui.fantuan.recommend.FeedHelper;
import com.cyvenor.ui.fantuan.recommend.FeedVideoManager;
import com.cyvenor.ui.fantuan.recommend.widget.RecommendAdapterConfig;
import com.cyvenor.ui.fantuan.search.FantuanDynamicPresenter;
import com.cyvenor.ui.fantuan.share.FantuanShareBottomDialog;
import com.cyvenor.ui.fantuan.share.FantuanShareManager;
import com.cyvenor.ui.fantuan.share.FantuanSharePublishDialog;
import com.cyvenor.ui.fantuan.topic.SelectShowTypeDialog;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;


/**
 * 饭团主页 动态Tab
 */
public class FantuanUserHomePageDynamicListFragment extends RootFragment {
    /**
     * Handler codes are offsets from MSG_BASE, so the three below are 22, 23 and 24 and stay apart
     * from MSG_AUTO_PLAY.
     */
    private static final int MSG_BASE = 21;
    private static final int MSG_SHOW_COMMENT = MSG_BASE + 1; // 显示Feed评论
    private static final int MSG_REFRESH_FEEDS = MSG_BASE + 2; // 隐藏评论列表
    /**
     * The row index travels in msg.arg1 and is checked against the current list size when the
     * message is handled, because rows may have changed since it was posted.
     */
    private static final int MSG_SCROLL_TO_FEED = MSG_BASE + 3; // 移除已删除的Feed


    /**
     * Shared 2000 ms delay for showing comments, for auto-play after event 24 and for the delayed
     * scroll back to the top.
     */
    private static final long DELAY_MS = 2000l;
    /**
     * Argument keys read once in onInitializeUI; fantuanId from KEY_UUID goes into every request
     * and into the sort cache key.
     */
    public static final String KEY_UUID = "bundle_uuid";
    public static final String KEY_SHARE_INFO = "bundle_shareInfo";
    public static final String KEY_STAR = "bundle_star";
    public static final String KEY_NICK_NAME = "bundle_nick_name";
    private static final int MSG_AUTO_PLAY = 8448;
    public static boolean debug = true;
    private ShareInfo shareInfo;
    private boolean isStar;
    /**
     * Built in onInitializeUI over feedManager.getFeeds(), so the rows it draws are the manager's
     * feeds list.
     */
    FantuanRecommendAdapter adapter;
    /**
     * Read from the "fantuan_dynamic_key" argument, 256 when absent; when it is 257, handleActInfo
     * skips its small nudge scroll and event 24 scrolls the list back to the top after DELAY_MS.
     */
    int fantuanKey;
    @BindView(com.rallerel.imgo.activity.R.id.rvIndex)
    MGRecyclerView mRvIndex;
    @BindView(com.rallerel.imgo.activity.R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(com.rallerel.imgo.activity.R.id.no_network)
    View mNoNetwork;
    @BindView(com.rallerel.imgo.activity.R.id.llEmpty)
    FrameLayout mLlEmpty;
    @BindView(R.id.empty_txt)
    TextView emptyText;
    /**
     * Created in onInitializeData once the adapter and praise helper exist, and released in
     * onDestroyView.
     */
    FantuanDynamicPresenter presenter;
    private boolean hasNoNetworkShown;
    /**
     * Delivered through sendEventMessage the next time the tab becomes visible, then cleared so it
     * is sent once.
     */
    MGBaseEvent pendingEvent;
    private String nickName;
    String fantuanId;
    /**
     * Gives each built feed its praised flag, and its hashCode marks praise events that this
     * screen sent itself.
     */
    private CommentCacheUtil praiseHelper;
    /**
     * Mirrors onVisibleChanged; the scroll-end comment timer is only armed while it is true.
     */
    boolean mIsVisible;
    private int lastMsgType;
    /**
     * Set when a sort broadcast (event 20) triggers a reload of page one.
     */
    boolean isSortChanged;
    /**
     * Until event 24 sets it, every scroll-state change pushes MSG_AUTO_PLAY back to 3 s later.
     */
    boolean hasAutoPlayed;
    /**
     * Cleared at the start of every timeline request so near-bottom scrolling does not fire a
     * second page request; a load-more reply sets it to whether its page had items, and a failure
     * sets it back to true.
     */
    boolean canLoadMore;
    /**
     * Page number for topic-list requests; getFantuanTopic resets it to 1 when asked to reset.
     */
    int pageIndex;
    /**
     * Timeline page: getUserDynamicList sets 1, getMoreDynamicList adds one before requesting and
     * takes it back on failure, so after page 1 a failed request for 2 is asked for as 2 again.
     */
    int pageCount;
    /**
     * Set from the isRefresh argument of getUserDynamicList; while true, onScrolled does not
     * request further pages.
     */
    boolean isRefreshing;
    /**
     * Passed to the presenter; only notifyTopChanged and removeItem change the list here.
     */
    private TopicChangeListener feedListener = new TopicChangeListener() {
        @Override
        public void notifyTopChanged(@NonNull FantuanRecommendItem newTopFeed) {
            // A -21 card goes to handleActInfo for placement; a -11 row is also remembered in
            // hotTopicFeed so showDynamicList can put it back after a reload.
            if (newTopFeed.itemType == -21) {
                handleActInfo(newTopFeed.starShowCard);
            } else if (newTopFeed.itemType == -11) {
                hotTopicFeed = newTopFeed;
                if (feedManager != null) {
                    feedManager.addHotTopicFeed(newTopFeed);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (adapter != null && feedManager != null) {
                        List<FantuanRecommendItem> feeds = feedManager.getFeeds();
                        if (feeds != null && !feeds.isEmpty()) {
                            // Redraws from the first row after the top zone to the end, e.g. 2 top
                            // items and 10 rows give notifyItemRangeChanged(2, 8).
                            int position = feedManager.countTopItems();
                            if (position >= 0) {
                                int bottomPosition = adapter.getItemCount() - position;
                                adapter.notifyItemRangeChanged(position, bottomPosition);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onFeedIndexChanged(int newCount) {

        }

        @Override
        public void onTopItemRemoved(int index, FantuanRecommendItem feedItem) {

        }

        @Override
        public void onBulletinChanged(int payload, int index) {

        }

        @Override
        public void removeItem(int position) {
            // The position comes from the presenter, so it is bounds-checked against the current
            // feeds list before removal.
            if (feedManager != null && position >= 0 && position < feedManager.getFeeds().size()) {
                removeFeedAt(position);
            }
        }
    };

    /**
     * Kept across reloads: clear() drops it from feeds and showDynamicList re-inserts it.
     */
    FantuanRecommendItem hotTopicFeed;

    /**
     * One dialog serves every sort row; showSortDialog tells sortListener which row opened it.
     */
    SelectShowTypeDialog sortDialog;
    private SortSelectListener sortListener;
    /**
     * Prefix of the ACache key, followed by fantuanId; the value is "sortType:sortName".
     */
    public static final String SORT_TYPE_KEY_PREFIX = "sort_type_";
    FeedListManager feedManager;
    /**
     * Returned by FeedHelper.addNetworkListener and removed from NetworkManager in onDestroy.
     */
    private OnNetworkChangedListener networkListener;

    @SuppressWarnings("ALL")
    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            // After auto-playing, logged-in users get the comment display rescheduled; removing
            // first keeps only one pending MSG_SHOW_COMMENT.
            case MSG_AUTO_PLAY:
                if (feedManager != null) {
                    FeedHelper.autoPlay(mRvIndex, feedManager.getFeeds());
                    if (SessionManager.isUserLogined()) {
                        removeMessages(MSG_SHOW_COMMENT);
                        sendMessageDelayed(MSG_SHOW_COMMENT, DELAY_MS);
                    }
                }
                break;

            case MSG_SHOW_COMMENT:
                if (feedManager != null) {
                    FeedHelper.showFeedComment(mRvIndex, feedManager.getFeeds(), adapter);
                }
                break;
            // Hides the comment rows through FeedHelper.hideComments.
            case MSG_REFRESH_FEEDS:
                if (feedManager != null) {
                    FeedHelper.hideComments(mRvIndex, feedManager.getFeeds(), adapter);
                }
                break;
            // Removes the row named by arg1, as posted by the delete event (type 5) in
            // onEventMessage.
            case MSG_SCROLL_TO_FEED:
                if (feedManager != null) {
                    int pos = msg.arg1;
                    if (pos < feedManager.getFeeds().size()) {
                        removeFeedAt(pos);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.fragment_fantuan_userhomepage_dynamic_list;
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        // Arguments are read before any request because fantuanId, isStar and fantuanKey steer the
        // calls below; getFantuanTopic(true, null) only fills mTopicBeans until attachTopicAdapter
        // supplies an adapter.
        super.onInitializeUI(contentView, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            fantuanId = bundle.getString(KEY_UUID);
            isStar = bundle.getBoolean(KEY_STAR);
            shareInfo = bundle.getParcelable(KEY_SHARE_INFO);
            nickName = bundle.getString(KEY_NICK_NAME);
            // 256 is used when the argument is missing.
            fantuanKey = bundle.getInt("fantuan_dynamic_key", 256);
        }
        hasAutoPlayed = false;
        // The manager is built before the adapter at the end of this method, since the adapter is
        // given its feeds list.
        feedManager = new FeedListManager();
        sortDialog = new SelectShowTypeDialog();
        sortListener = new SortSelectListener();
        sortDialog.setOnTypeSelectedListener(sortListener);
        hasNoNetworkShown = false;
        // Tapping the no-network view retries page one as a refresh.
        mNoNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUserDynamicList(true);
            }
        });
        final LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManagerWrapper.VERTICAL);
        pageIndex = 1;
        getFantuanTopic(true, null);
        mRvIndex.setLayoutManager(linearLayoutManager);
        mRefreshLayout.setColorSchemeResources(R.color.color_F06000);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getUserDynamicList(true);
            }
        });
        mRvIndex.addOnScrollListener(new RecyclerView.OnScrollListener() {

            /**
             * 滚动到底部时延迟显示评论
             *
             * @param isScrollEnd 是否在最下面
             * @return 是否发送了消息
             */
            private boolean preparePostComment(boolean isScrollEnd) {
                if (feedManager == null
                        || !isScrollEnd || !mIsVisible
                        || feedManager.getFeedCount() == 0) {
                    return false;
                }
                removeMessages(MSG_SHOW_COMMENT);
                sendMessageDelayed(MSG_SHOW_COMMENT, DELAY_MS);
                return true;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManagerWrapper manager = obtainLayoutManager();
                // false here means the list cannot scroll further down, i.e. it sits at the
                // bottom.
                boolean canScrollDown = recyclerView.canScrollVertically(1);

                if (manager == null) {
                    return;
                }

                int last = manager.findLastCompletelyVisibleItemPosition();
                int first = manager.findFirstCompletelyVisibleItemPosition();
                // Span between completely visible positions; when none are fully visible both
                // positions are -1 and it becomes 0.
                int visibleCount = last - first;

                int newCount = recyclerView.getAdapter().getItemCount();
                // Scheduled before the isRefreshing check, so reaching the bottom arms the comment
                // timer even during a refresh.
                preparePostComment(!canScrollDown);

                // 正在刷新？
                if (isRefreshing) {
                    return;
                }


                // 接近底部时加载下一页
                if (newCount > visibleCount
                        && newCount - visibleCount - last < 3 && dy > 0) {
                    // Example: 20 items, first 14, last 17 give visibleCount 3 and 20-3-17=0,
                    // below 3, so a downward scroll (dy>0) requests the next page when canLoadMore
                    // allows.
                    if (canLoadMore) {
                        getMoreDynamicList();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                LinearLayoutManagerWrapper manager = obtainLayoutManager();
                if (manager == null) {
                    return;
                }

                // 自动播放
                if (!hasAutoPlayed) {
                    // Each scroll-state change restarts the 3 s auto-play wait until hasAutoPlayed
                    // is set.
                    removeMessages(MSG_AUTO_PLAY);
                    sendMessageDelayed(MSG_AUTO_PLAY, 3000l);
                }

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // When scrolling stops, holders just outside the visible range are made
                        // recyclable; positions with no holder, such as -1, are ignored by
                        // setHolderRecyclable.
                        setHolderRecyclable(manager.findFirstVisibleItemPosition() - 1);
                        setHolderRecyclable(manager.findLastVisibleItemPosition() + 1);
                        break;
                }
            }
        });

        // The view's own load-more hook also calls getMoreDynamicList.
        mRvIndex.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                getMoreDynamicList();
            }
        });

        // The adapter receives the manager's feeds list, so manager edits followed by a notify
        // show up in the list.
        adapter = new FeedAdapter(getActivity(), feedManager.getFeeds());
        adapter.setAdapterConfig(new RecommendAdapterConfig(getTaskStarter()));
        adapter.setInUserHomePage(true);
        // The returned listener is kept so onDestroy can unregister it.
        networkListener = FeedHelper.addNetworkListener(adapter);
        mRvIndex.setAdapter(adapter);
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    /**
     * Callbacks the presenter uses to report changes to top rows and removals.
     */
    public interface TopicChangeListener {
        void notifyTopChanged(FantuanRecommendItem item);

        void onFeedIndexChanged(int newCount);

        void onTopItemRemoved(int typ, FantuanRecommendItem feedItem);

        void onBulletinChanged(int typ, int pos);

        /** The more menu deleted or hid the post at position (FantuanDynamicPresenter): drop its row. */
        default void removeItem(int position) {
        }
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        mIsVisible = isVisible;
        if (isVisible) {
            if (isStar) {
            }
            // Nested scrolling is switched on whenever the tab becomes visible.
            mRvIndex.setNestedScrollingEnabled(true);
            if (SessionManager.isUserLogined()) {
                removeMessages(MSG_SHOW_COMMENT);
                sendMessageDelayed(MSG_SHOW_COMMENT, DELAY_MS);
            }

            // An event held while hidden is delivered now and dropped so it is not sent twice.
            if (pendingEvent != null) {
                sendEventMessage(pendingEvent);
                pendingEvent = null;
            }
        } else {
            // When the tab hides, a pending comment display is cancelled.
            if (SessionManager.isUserLogined()) {
                removeMessages(MSG_SHOW_COMMENT);
            }
        }
    }

    /**
     * Returns null when the list view is missing or uses another manager type; the scroll
     * callbacks return early on null.
     */
    private LinearLayoutManagerWrapper obtainLayoutManager() {
        RecyclerView.LayoutManager layoutManager = null;
        if (mRvIndex != null) {
            layoutManager = mRvIndex.getLayoutManager();
        }
        if (layoutManager != null && layoutManager instanceof LinearLayoutManagerWrapper) {
            return (LinearLayoutManagerWrapper) layoutManager;
        } else {
            return null;
        }
    }


    /**
     * 初始化数据
     */
    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        // Page one is requested as a first load (not a refresh) before the praise helper and
        // presenter are built.
        getUserDynamicList(false);
        praiseHelper = new CommentCacheUtil(getTaskStarter());
        try {
            presenter = new FantuanDynamicPresenter((RootActivity) getContext(),
                    adapter, mRvIndex, praiseHelper, 8192, feedListener);
        } catch (Throwable thrown) {
            // Any failure from the presenter constructor is rethrown unchanged.
            throw rethrow(thrown);
        }
        // fantuanId serves both as the presenter's user uuid and as its report cpid.
        presenter.setUserUuid(fantuanId);
        presenter.setCpnCpid(ReportParamsManager.getInstance().pvFpn, fantuanId);
        initShareView();
    }

    /**
     * Topic rows gathered across pages; cleared only when a reset request returns a non-empty
     * list.
     */
    List<FantuanTopicListEntity.DataBean.TopicBean> mTopicBeans;

    /**
     * Each bind override below calls the base binding and then hides the fantuan_source view if
     * the row has one.
     */
    class FeedAdapter extends FantuanRecommendAdapter {

        public FeedAdapter(@NonNull Activity context, List<FantuanRecommendItem> list) {
            super(context, list);
        }

        @Override
        protected void setFeedLive(CommonViewHolder holder, int position, FantuanRecommendItem feed, @NonNull List<Object> payloads) {
            super.setFeedLive(holder, position, feed, payloads);
            View itemSource = holder.getView(com.rallerel.imgo.activity.R.id.fantuan_source);
            if (itemSource != null) {
                itemSource.setVisibility(View.GONE);
            }
        }

        @Override
        protected void setFeedMultiBottom(CommonViewHolder holder, int position, FantuanRecommendItem feed) {
            super.setFeedMultiBottom(holder, position, feed);
            View itemSource = holder.getView(com.rallerel.imgo.activity.R.id.fantuan_source);
            if (itemSource != null) {
                itemSource.setVisibility(View.GONE);
            }
        }


        @Override
        protected void bindFeedItem(CommonViewHolder holder, int position, FantuanRecommendItem feed, @NonNull List<Object> payloads) {
            super.bindFeedItem(holder, position, feed, payloads);
            View itemSource = holder.getView(com.rallerel.imgo.activity.R.id.fantuan_source);
            if (itemSource != null) {
                itemSource.setVisibility(View.GONE);
            }
        }

        @Override
        protected void bindFeedWithoutPayloads(CommonViewHolder holder, int position, FantuanRecommendItem feed) {
            super.bindFeedWithoutPayloads(holder, position, feed);
            View itemSource = holder.getView(com.rallerel.imgo.activity.R.id.fantuan_source);
            if (itemSource != null) {
                itemSource.setVisibility(View.GONE);
            }
        }

        @Override
        protected void setFeedCommon(CommonViewHolder holder, int position, FantuanRecommendItem feed, @NonNull List<Object> payloads) {
            super.setFeedCommon(holder, position, feed, payloads);
            View itemSource = holder.getView(com.rallerel.imgo.activity.R.id.fantuan_source);
            if (itemSource != null) {
                itemSource.setVisibility(View.GONE);
            }
        }

        @Override
        protected void bindFeedVideo(CommonViewHolder holder, int position, FantuanRecommendItem feed) {
            super.bindFeedVideo(holder, position, feed);
            View itemSource = holder.getView(com.rallerel.imgo.activity.R.id.fantuan_source);
            if (itemSource != null) {
                itemSource.setVisibility(View.GONE);
            }
        }

        @Override
        protected void setFeedVideo(CommonViewHolder holder, int position, FantuanRecommendItem feed, @NonNull List<Object> payloads) {
            super.setFeedVideo(holder, position, feed, payloads);
            View itemSource = holder.getView(com.rallerel.imgo.activity.R.id.fantuan_source);
            if (itemSource != null) {
                itemSource.setVisibility(View.GONE);
            }
        }

        @Override
        public void attachTopicAdapter(CommonRecyclerAdapter<FantuanTopicListEntity.DataBean.TopicBean> topicAdapter) {
            // Requests topics with the current pageIndex without resetting, so the reply is
            // appended to mTopicBeans and the whole list is pushed into the supplied adapter.
            getFantuanTopic(false, topicAdapter);
        }
    }

    private void initShareView() {

        // Only with share info from the arguments: the publish dialog opens, and a successful
        // share puts the new post at the top and opens the bottom dialog; onDestroy clears the
        // listener.
        if (shareInfo != null) {
            FantuanSharePublishDialog fantuanDialog = new FantuanSharePublishDialog();
            fantuanDialog.setShareInfo(shareInfo, fantuanId);
            fantuanDialog.show(getActivity().getFragmentManager(), "FantuanPublish");
            FantuanShareManager.getInstance().setShareResultListener(new FantuanShareManager.ShareResultListener() {
                @Override
                public void onShareResult(FantuanShareEntity entity) {
                    addItemFantuanToFirst(entity);
                    showShareBottomDialog();
                }
            });
        }

    }

    private void showShareBottomDialog() {
        final FantuanShareBottomDialog dialog = new FantuanShareBottomDialog(getActivity());
        dialog.setCancelable(true);
        // A from value of 7 selects the activities text; any other value selects the
        // return-to-video text.
        if (shareInfo.from == 7) {
            dialog.setJumpText(getString(com.rallerel.imgo.activity.R.string.fantuan_share_activities));
        } else {
            dialog.setJumpText(getString(com.rallerel.imgo.activity.R.string.fantuan_share_return_video_play));
        }
        dialog.show();
        dialog.setShareBottomListener(new FantuanShareBottomDialog.ShareBottomListener() {
            @Override
            public void onClose() {
                // Closing the dialog closes the whole host activity.
                getActivity().finish();
            }

            @Override
            public void onDismiss() {
                dialog.dismiss();
            }
        });
    }

    final void saveSortType(TopicSortBean sortBean) {
        // Stored as "type:name", e.g. sortType 5 named X is saved as "5:X" under "sort_type_" plus
        // fantuanId.
        ACache.get(ImgoApplication.getContext()).put(SORT_TYPE_KEY_PREFIX + fantuanId,
                String.valueOf(sortBean.sortType) + ":" + sortBean.sortName);
    }

    /**
     * Returns -1 when nothing is stored or the value does not split into exactly two parts, e.g. a
     * name containing ':'; "0:A" gives 0.
     */
    private int getSortType() {
        String sortInfo = ACache.get(ImgoApplication.getContext()).getAsString(SORT_TYPE_KEY_PREFIX + fantuanId);
        int sortType = -1;
        if (!TextUtils.isEmpty(sortInfo)) {
            String[] parts = sortInfo.split(":");
            if (parts != null && parts.length == 2) {
                sortType = NumericUtil.parseInt(parts[0]);
            }
        }
        return sortType;
    }

    /**
     * Returns the part after ':' or null under the same two-part rule as getSortType.
     */
    private String getSortName() {
        String sortInfo = ACache.get(ImgoApplication.getContext()).getAsString(SORT_TYPE_KEY_PREFIX + fantuanId);
        String sortName = null;
        if (!TextUtils.isEmpty(sortInfo)) {
            String[] parts = sortInfo.split(":");
            if (parts != null && parts.length == 2) {
                sortName = parts[1];
            }

            return sortName;
        }
        return null;
    }


    private void addItemFantuanToFirst(FantuanShareEntity entity) {
        if (feedManager != null && entity != null && entity.data != null && entity.data.share != null) {
            // insertFeed(0) places the shared post after the top items, not above them.
            FantuanRecommendItem item = entity.transShareToRecommendItem();
            feedManager.insertFeed(0, item);

            adapter.notifyDataSetChanged();
            mRvIndex.smoothScrollToPosition(0);
        }
    }

    @WithTryCatchRuntime
    final void getFantuanTopic(final boolean reset, final CommonRecyclerAdapter<FantuanTopicListEntity.DataBean.TopicBean> adapter) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("fantuanId", fantuanId);
        if (reset) {
            pageIndex = 1;
        }
        params.put("page", pageIndex);
        params.put("from", 3);
        getTaskStarter().setEnabled(true).startTask("https://community.api.example/topic/list", params, new ImgoHttpCallBack<FantuanTopicListEntity>() {
            @Override
            public void onSuccess(final FantuanTopicListEntity entity) {
                // An empty or missing list leaves mTopicBeans and the adapter unchanged, even for
                // a reset.
                if (entity.data != null && entity.data.list != null && entity.data.list.size() > 0) {
                    if (mTopicBeans == null) {
                        mTopicBeans = new ArrayList<>();
                    }
                    if (reset) {
                        mTopicBeans.clear();
                    }
                    mTopicBeans.addAll(entity.data.list);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged(mTopicBeans);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });
    }


    /**
     * 星推数据回来后添加到列表顶部
     * 如果有置顶条目则添加到置顶条目之后
     *
     * @param entity 星推信息
     */
    @WithTryCatchRuntime
    final void handleActInfo(StarShowCardEntity entity) {
        if (feedManager != null && entity != null && entity.data != null) {
            // Only a card with a positive id and liveState 0 is added; the fragment's fantuanId
            // and nickName are copied into it.
            if (entity.data.id > 0 && entity.data.liveState == 0) {
                entity.data.fantuanId = fantuanId;
                entity.data.nikeName = nickName;
                // -21: 星推卡
                FantuanRecommendItem item = new FantuanRecommendItem(-21);
                item.starShowCard = entity;
                // Replaces an existing star card in place, otherwise inserts it after the pinned
                // items or at index 0.
                feedManager.addActFeed(item);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                // Posted so it runs after the layout from notifyDataSetChanged; when the list sits
                // within 20 px of the top it scrolls down 20 px.
                if (mRvIndex != null && fantuanKey != 257) {
                    mRvIndex.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mRvIndex.computeVerticalScrollOffset() <= 20) {
                                mRvIndex.scrollBy(0, 20);
                            }
                        }
                    });
                }
            }
        }
    }

    private static final String FANTUAN_ID = "fantuanId";
    private static final String UUID = "uuid";
    private static final String LIVE_STATE = "liveState";

    /**
     * 获取饭团动态出现的明星
     */
    @WithTryCatchRuntime
    final void getStarActInfo() {
        // Skipped when there is no task starter; a reply with data goes through handleActInfo.
        if (getTaskStarter() != null) {
            ImgoHttpParams httpParams = new ImgoHttpParams();
            httpParams.put(FANTUAN_ID, fantuanId);
            httpParams.put(UUID, AppBaseInfoUtil.getUUId());
            httpParams.put(LIVE_STATE, 0);
            if (!TextUtils.isEmpty(AppBaseInfoUtil.getUUId())) {
                httpParams.put(UUID, AppBaseInfoUtil.getUUId());
            }
            getTaskStarter().setEnabled(true).startTask("https://community.api.example/v2/fantuan/starComing", httpParams, new ImgoHttpCallBack<StarShowCardEntity>() {
                @Override
                public void onSuccess(StarShowCardEntity entity) {
                    if (entity != null && entity.data != null) {
                        handleActInfo(entity);
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                }
            });
        }
    }

    /**
     * 获取公告栏
     */
    @WithTryCatchRuntime
    final void getBulletinBoard() {
        // Logged-in users add their uuid and ticket; a non-null reply only triggers a full redraw,
        // nothing from it is stored here.
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("fantuanId", fantuanId);
        if (SessionManager.isUserLogined()) {
            UserInfo userInfo = SessionManager.getInstance().getUserInfo();
            if (userInfo != null) {
                params.put("uuid", userInfo.uuid);
                params.put("ticket", userInfo.ticket);
            }
        }
        getTaskStarter().setEnabled(true).startTask("https://community.api.example/notice/list", params, new ImgoHttpCallBack<Object>() {
            @Override
            public void onSuccess(Object entity) {
                if (entity != null && adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * 获取更多饭团数据
     */
    @WithTryCatchRuntime
    final void getMoreDynamicList() {
        // canLoadMore is cleared before the request so scroll callbacks cannot start another page
        // meanwhile.
        canLoadMore = false;
        pageCount++;
        ImgoHttpParams params = new ImgoHttpParams();
        params.put(FANTUAN_ID, fantuanId);
        params.put("page", pageCount);
        params.put("sv", 3);
        // A cached sort type of 0 or more is sent; -1 means none was saved.
        int sortType = getSortType();
        if (sortType >= 0) {
            // 根据上次排序结果获取动态
            params.put("sortType", sortType);
        }
        getTaskStarter().setEnabled(true).startTask("https://community.api.example/v3/fantuan/timeline", params, new ImgoHttpCallBack<FantuanFeedEntity>() {
            @Override
            public void onSuccess(FantuanFeedEntity entity) {
                // The refresh spinner stops on both success and failure.
                mRefreshLayout.setRefreshing(false);
                if (entity != null && entity.data != null) {
                    // A reply without data leaves canLoadMore false, so scroll paging stays off
                    // until the next page-one load.
                    canLoadMore = entity.data.list != null && !entity.data.list.isEmpty();
                    showDynamicList(entity, true);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                mRefreshLayout.setRefreshing(false);
                // Rolls back the page number and allows another try.
                pageCount--;
                canLoadMore = true;
            }
        });
    }

    /**
     * 获取饭团动态第一页
     *
     * @param isRefresh 是否为刷新
     */
    @WithTryCatchRuntime
    final void getUserDynamicList(final boolean isRefresh) {
        // Page one resets pageCount so the next load-more asks for page 2, and clears canLoadMore
        // until the reply arrives.
        pageCount = 1;
        canLoadMore = false;
        isRefreshing = isRefresh;
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("page", pageCount);
        params.put(FANTUAN_ID, fantuanId);
        params.put("sv", 5);
        int sortType = getSortType();
        if (sortType >= 0) {
            // 根据上次排序结果获取动态
            params.put("sortType", sortType);
        }
        // page one's callback sorts, shows the list, autoplays its video and sends the show event
        getTaskStarter().setEnabled(true).startTask("https://community.api.example/v3/fantuan/timeline", params, new FantuanUserHomePageDynamicListFragment$8(this, isRefresh));
    }


    /**
     * 展示动态列表数据
     *
     * @param entity
     * @param isAdd  底部加载更多
     */
    @WithTryCatchRuntime
    final void showDynamicList(FantuanFeedEntity entity, boolean isAdd) {
        // Any no-network or empty view is hidden and the refresh layout shown before rows change.
        boolean hasDismiss = false;
        if (mNoNetwork != null && mNoNetwork.getVisibility() == View.VISIBLE) {
            mNoNetwork.setVisibility(View.GONE);
            hasDismiss = true;
        }
        if (mLlEmpty != null && mLlEmpty.getVisibility() == View.VISIBLE) {
            mLlEmpty.setVisibility(View.GONE);
            hasDismiss = true;
        }
        if (mRefreshLayout != null && mRefreshLayout.getVisibility() != View.VISIBLE) {
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
        // isAdd appends the page after existing rows; otherwise all rows are replaced.
        if (isAdd) {
            if (praiseHelper != null && feedManager != null) {
                for (FeedListBean feedBean : entity.data.list) {
                    String id = String.valueOf(feedBean.feedId);
                    // The praised flag comes from the local cache, keyed by the feed id as a
                    // string.
                    feedBean.mPraise = praiseHelper.isPraised(id);
                    FantuanRecommendItem feedItem = new FantuanRecommendItem(feedBean);
                    feedManager.appendFeed(feedItem);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            if (feedManager != null) {
                // Stops feed video playback when old rows are cleared.
                if (feedManager.getFeedCount() != 0) {
                    feedManager.clear();
                    FeedVideoManager.getInstance().stop();
                    adapter.notifyDataSetChanged();
                }
                List<FantuanRecommendItem> list = new ArrayList<>();
                for (FeedListBean feedBean : entity.data.list) {
                    if (praiseHelper != null) {
                        String id = String.valueOf(feedBean.feedId);
                        feedBean.mPraise = praiseHelper.isPraised(id);
                        list.add(new FantuanRecommendItem(feedBean));
                    }
                }
                // clear() also removed the star card and pinned rows; of the top rows only the
                // remembered hot-topic row is put back here.
                feedManager.addAllFeeds(list);

                if (hotTopicFeed != null) {
                    feedManager.addHotTopicFeed(hotTopicFeed);
                }

                adapter.notifyDataSetChanged();
                // Each full reload also refreshes the bulletin board.
                getBulletinBoard();
            }
        }
    }

    /**
     * 没数据展示
     */
    final void showEmptyLayout() {
        mRefreshLayout.setVisibility(View.GONE);
        if (NetWorkObserver.getCurrentNetworkType() == 2) {
            if (mNoNetwork != null) {
                mNoNetwork.setVisibility(View.VISIBLE);
            }
            if (mLlEmpty != null && mLlEmpty.getVisibility() == View.VISIBLE) {
                mLlEmpty.setVisibility(View.GONE);
            }
        } else {
            if (mNoNetwork != null && mNoNetwork.getVisibility() == View.VISIBLE) {
                mNoNetwork.setVisibility(View.GONE);
            }
            mLlEmpty.setVisibility(View.VISIBLE);
            emptyText.setText(com.rallerel.imgo.activity.R.string.fantuan_star_none_dynamic);
        }
        // Leftover rows are cleared so the hidden list holds no stale feeds.
        if (feedManager != null && feedManager.getFeedCount() > 0) {
            feedManager.clear();
            adapter.notifyDataSetChanged();
        }
    }

    // ---------------------------- Feeds列表项操作 ----------------------------
    // 条目类型: -21 星推卡, -20 活动位, -14 置顶, -11 热门话题
    class FeedListManager {
        /**
         * Added to the top-zone count by addHotTopicFeed to find where a new hot-topic row goes.
         */
        private static final int PINNED_SLOTS = 3; //热门话题相对顶部条目的偏移
        /**
         * getFeedCount subtracts ACT_SLOTS - 1, i.e. 1, when a star card is present.
         */
        private static final int ACT_SLOTS = 2;

        private FantuanRecommendItem pendingItem;
        ArrayList<FantuanRecommendItem> feeds = new ArrayList<>(); //包含置顶区的列表化总条目
        ArrayList<FantuanRecommendItem> pinnedFeeds = new ArrayList<>(); //置顶区的条目
        private ArrayList<FantuanRecommendItem> hotFeeds = new ArrayList<>();


        /**
         * Returns the index used: the old star card's index when replaced, pinnedFeeds.size() when
         * pinned rows exist, else 0.
         */
        @WithTryCatchRuntime
        public int addActFeed(FantuanRecommendItem item) {
            int pos = -1;
            if (hasItemType(-21)) {
                int actPos = indexOfItemType(-21);
                if (actPos >= 0) {
                    feeds.remove(actPos);
                    pos = actPos;
                    feeds.add(actPos, item);
                }
            } else if (hasItemType(-14)) {
                // Uses the pinned count as the index, relying on pinned rows sitting at the head
                // of feeds.
                pos = pinnedFeeds.size();
                feeds.add(pinnedFeeds.size(), item);
            } else {
                pos = 0;
                feeds.add(0, item);
            }
            return pos;
        }

        //添加热门话题
        @WithTryCatchRuntime
        public int addHotTopicFeed(FantuanRecommendItem item) {
            int pos = -1;
            if (hasItemType(-11)) {
                pos = indexOfItemType(-11);
                if (pos >= 0) {
                    FantuanRecommendItem existItem = feeds.get(pos);
                    existItem.topicListEntity = item.topicListEntity;
                }
            } else {
                pos = countTopItems() + PINNED_SLOTS;
                if (feeds.size() > pos) {
                    feeds.add(pos - 1, item);
                    pos = pos - 1;
                } else {
                    feeds.add(item);
                    pos = feeds.size() - 1;
                }
            }
            return pos;
        }

        /**
         * Offsets by the top-zone count, e.g. insertFeed(0) with a star card and one pinned row
         * inserts at 2; the hot-topic row is not counted.
         */
        public void insertFeed(int position, FantuanRecommendItem item) {
            int addiont = countTopItems();
            int targetPos = position;
            if (addiont >= 0) {
                targetPos = position + addiont;
            }
            feeds.add(targetPos, item);
        }

        /**
         * Marks the item -14 and puts it at index 0 of both lists, keeping pinned rows at the
         * head.
         */
        public void addFeedToFront(FantuanRecommendItem item) {
            if (item != null) {
                item.itemType = -14;
                pinnedFeeds.add(0, item);
                feeds.add(0, item);
            }
        }

        public void addAllFeeds(List<FantuanRecommendItem> items) {
            feeds.addAll(items);
        }

        public void appendFeed(FantuanRecommendItem item) {
            feeds.add(item);
        }

        public void clear() {
            feeds.clear();
            pinnedFeeds.clear();
        }

        /**
         * 统计列表顶部连续的置顶位和活动位数量
         *
         * @return 数量
         */
        final int countTopItems() {
            int count = 0;
            if (feeds.size() != 0) {
                for (FantuanRecommendItem item : feeds) {
                    switch (item.itemType) {
                        case -21:
                        case -20:
                        case -14:
                            count++;
                            break;
                        default:
                            return count;
                    }
                }
            }
            return count;
        }

        final boolean hasItemType(int itemType) {
            if (feeds.size() != 0) {
                for (FantuanRecommendItem item : feeds) {
                    if (item.itemType == itemType) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }

        /**
         * Returns the first index with that type, or -1.
         */
        final int indexOfItemType(int itemType) {
            int index = -1;
            if (feeds.size() != 0) {
                int count = 0;
                for (FantuanRecommendItem item : feeds) {
                    if (item.itemType == itemType) {
                        return count;
                    }
                    count++;
                }
            }
            return index;
        }

        public FantuanRecommendItem getFeed(int position) {
            return feeds.get(position);
        }

        /**
         * Example: 12 rows, 1 pinned and a star card give 12-1-1=10; a hot-topic row is still
         * counted.
         */
        public int getFeedCount() {
            int actCount = hasItemType(-21) ? ACT_SLOTS - 1 : 0;
            return feeds.size() - pinnedFeeds.size() - actCount;
        }

        public ArrayList<FantuanRecommendItem> getFeeds() {
            return feeds;
        }

    }

    /**
     * Gets its row from showSortDialog; on a choice it retitles that row, saves and reports the
     * sort, then reloads page one.
     */
    private class SortSelectListener implements SelectShowTypeDialog.OnShowTypeSelectedListener {

        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onTypeSelected(TopicSortBean sortBean) {
            if (feedManager != null) {
                if (sortDialog != null) {
                    sortDialog.dismiss();
                }
                // The dialog is dismissed either way, but nothing is saved or reloaded when the
                // row index is not below getFeedCount.
                if (position < feedManager.getFeedCount()) {
                    FantuanRecommendItem item = feedManager.feeds.get(position);
                    if (item != null) {
                        item.title = sortBean.sortName;
                    }

                    saveSortType(sortBean);
                    // The report carries the last page name and id plus the mapped order code.
                    String reportParams = "fpn=" + ReportParamsManager.getInstance().lastCpn +
                            "&fpid=" + ReportParamsManager.getInstance().lastCpid +
                            "&order=" + sortType2ReportType(sortBean.sortType);
                    EventClickData data = new EventClickData("fantuan",
                            "129", //模块id
                            reportParams);
                    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);

                    // Reloads page one as a refresh so the new sortType is sent.
                    getUserDynamicList(true);
                }
            }
        }
    }

    /**
     * Maps sort type 0 to 1 and 5 to 2; every other type reports 0.
     */
    private static int sortType2ReportType(int sortType) {
        int reportType = 0;
        switch (sortType) {
            case 0:
                reportType = 1;
                break;
            case 5:
                reportType = 2;
                break;
        }
        return reportType;
    }

    /**
     * 设置Holder可复用
     */
    private void setHolderRecyclable(int pos) {
        // No holder, e.g. off screen or an invalid position, means nothing to change.
        RecyclerView.ViewHolder holder = mRvIndex.findViewHolderForAdapterPosition(pos);
        if (holder != null) {
            if (!holder.isRecyclable()) {
                holder.setIsRecyclable(true);
            }
        }
    }

    /**
     * 从列表中移除Feed Item
     */
    final void removeFeedAt(int position) {
        // With a hot-topic row the row is removed and the hot row taken out and re-added so it
        // keeps its offset from the top zone, then the whole list redraws; without one, the
        // removal is animated through the adapter's data list.
        if (feedManager != null) {
            // 如果包含热门话题
            boolean hasHot = feedManager.hasItemType(-11);

            if (hasHot) {
                setHolderRecyclable(position);
                feedManager.feeds.remove(position);
                int pos = feedManager.indexOfItemType(-11);
                if (pos >= 0) {
                    FantuanRecommendItem hotItem = feedManager.feeds.remove(pos);
                    feedManager.addHotTopicFeed(hotItem);
                }
                adapter.notifyDataSetChanged();
            } else {
                setHolderRecyclable(position);
                adapter.notifyItemRemoved(position);
                adapter.getDatas().remove(position);
            }
        }
    }

    /**
     * 从列表中移除置顶区的条目
     */
    final void clearFeeds() {
        if (feedManager != null) {
            // Removes as many rows from the head of feeds as there are pinned items, relying on
            // them being first.
            int pinnedCount = feedManager.pinnedFeeds.size();
            for (int i = 0; i < pinnedCount; i++) {
                feedManager.feeds.remove(0);
            }
        }
    }

    final void showSortDialog(int pos) {
        if (sortListener != null) {
            // The position is stored before showing so the listener knows which row to retitle.
            sortListener.setPosition(pos);
        }
        if (sortDialog != null) {
            sortDialog.show(getActivity().getFragmentManager(),
                    FantuanStarHomepageActivity.class.getSimpleName() + "sortDialog");
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released together with the view.
        presenter.release();
    }

    @WithTryCatchRuntime
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the network listener and, when a share was pending, the share result
        // listener.
        if (networkListener != null) {
            NetworkManager.getInstance().removeOnNetworkChangedListener(networkListener);
        }
        if (shareInfo != null) {
            FantuanShareManager.getInstance().setShareResultListener(null);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        int eventType = event.getEvent();
        // Only CommentEvent2 events of module 1507328 are handled, dispatched by event type.
        if (event.getModule() == 1507328) {
            if (event instanceof CommentEvent2) {
                CommentEvent2 commentEvent = (CommentEvent2) event;
                if (eventType == 6) {
                    // 发布了新动态
                    FeedListBean commentFeedList = commentEvent.getFeedBean();
                    if (feedManager != null && commentFeedList != null) {
                        // Feed types 8 and 9 are not added to this list.
                        if (commentFeedList.type != 8
                                && commentFeedList.type != 9) {
                            FantuanRecommendItem addItem = new FantuanRecommendItem(commentFeedList);
                            // The new post goes below the top zone; the hot-topic row is then
                            // taken out and re-added so it keeps its offset.
                            feedManager.insertFeed(0, addItem);
                            int topicPin = feedManager.indexOfItemType(-11);
                            if (topicPin >= 0) {
                                FantuanRecommendItem Pinhild = feedManager.feeds.remove(topicPin);
                                feedManager.addHotTopicFeed(Pinhild);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            if (mRvIndex != null) {
                                mRvIndex.smoothScrollToPosition(0);
                            }
                        }
                    }
                } else if (eventType == 1) {
                    // 更新赞数目
                    if (praiseHelper != null && feedManager != null) {
                        //非本界面触发的事件才处理
                        if (commentEvent.eventSourceCode != praiseHelper.hashCode()) {
                            // Only the first matching feed is updated; the count is adjusted by
                            // the presenter and the row is notified with the "digg" payload
                            // instead of a full rebind.
                            String id = commentEvent.getFeedId();
                            ListIterator<FantuanRecommendItem> iterator = feedManager.getFeeds().listIterator();
                            while (iterator.hasNext()) {
                                int index = iterator.nextIndex();
                                FantuanRecommendItem item = iterator.next();
                                if (item.feed != null) {
                                    if (TextUtils.equals(item.feed.feedId, id)) {
                                        item.feed.mPraise = commentEvent.isPraise();
                                        item.feed.praiseNum = presenter.handlerPraiseNum(item.feed.praiseNum, commentEvent.isPraise());
                                        adapter.notifyItemChanged(index, "digg");
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else if (eventType == 20) {
                    // 排序修改是全局广播，需要判断是否和当前饭团ID匹配
                    if (TextUtils.equals(commentEvent.fantuanId, fantuanId)) {
                        // Same steps as SortSelectListener, plus isSortChanged before the reload.
                        TopicSortBean bean = commentEvent.sortBean;
                        if (bean != null) {
                            saveSortType(bean);
                            String reportParams = "fpn=" + ReportParamsManager.getInstance().lastCpn +
                                    "&fpid=" + ReportParamsManager.getInstance().lastCpid +
                                    "&order=" + sortType2ReportType(bean.sortType);
                            EventClickData data = new EventClickData("fantuan",
                                    "129", //模块id
                                    reportParams);
                            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);

                            isSortChanged = true;
                            getUserDynamicList(true);
                        }
                    }
                } else if (eventType == 24) {
                    if (TextUtils.equals(fantuanId, commentEvent.fantuanId)) {
                        // Schedules auto-play after DELAY_MS and sets hasAutoPlayed, which stops
                        // scroll-state changes from rescheduling it.
                        removeMessages(MSG_AUTO_PLAY);
                        sendMessageDelayed(MSG_AUTO_PLAY, DELAY_MS);
                        if (SessionManager.isUserLogined()) {
                            removeMessages(MSG_SHOW_COMMENT);
                            sendMessageDelayed(MSG_SHOW_COMMENT, DELAY_MS);
                        }
                        hasAutoPlayed = true;
                        if (presenter != null && fantuanKey == 257) {
                            if (mRvIndex != null) {
                                mRvIndex.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mRvIndex.scrollToPosition(0);
                                    }
                                }, DELAY_MS);
                            }
                        }
                    }
                } else if (eventType == 32) {
                    if (feedManager != null) {
                        // Event 32 hides the comment rows.
                        FeedHelper.hideComments(mRvIndex, feedManager.getFeeds(), adapter);
                    }
                } else if (eventType == 5) {
                    // 删除动态
                    if (feedManager == null || TextUtils.isEmpty(commentEvent.getFeedId())) {
                        return;
                    }
                    ListIterator<FantuanRecommendItem> iterator = feedManager.getFeeds().listIterator();
                    while (iterator.hasNext()) {
                        int index = iterator.nextIndex();
                        FantuanRecommendItem item = iterator.next();
                        if (item.feed != null) {
                            if (TextUtils.equals(item.feed.feedId, commentEvent.getFeedId())) {
                                // The removal runs later through the handler, which checks the
                                // index again against the list size.
                                Message msg = Message.obtain();
                                msg.what = MSG_SCROLL_TO_FEED;
                                msg.arg1 = index;
                                sendMessage(msg);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Throws the given throwable unchanged; the unchecked generic cast lets a checked throwable
     * pass without a throws clause.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
