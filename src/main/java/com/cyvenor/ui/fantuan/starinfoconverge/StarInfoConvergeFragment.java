/*
 * Shows a paged feed list for page type 18 (requests keyed by fantuanId) or 17 (keyed by topicId),
 * optionally topped by a star show card, and reports which items the user has seen. onInitializeUI
 * builds the RecyclerView, adapter and listeners; onInitializeData seeds the list from the
 * "starinfo_datas" argument and asks for the card, after which requestStarFeeds loads further
 * pages and onStarFeedsList merges each result, adding a -2000 footer item once the server reports
 * no next page. Exposure reporting is asynchronous: sendShowEvent posts MSG_SHOW, onHandleMessage
 * calls reportExposure, and each visible feed or card is reported once. The showSent and
 * showPending flags hold the first report back until the fragment becomes visible, and autoplay
 * hands the video on from item to item while Wi-Fi is active.
 */
package com.cyvenor.ui.fantuan.starinfoconverge;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DeviceFactory;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent2;
import com.cyvenor.live.R;
import com.cyvenor.ui.fantuan.CommentCacheUtil;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.detailplay.FantuanDetailPlayActivity;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.entity.StarShowCardEntity;
import com.cyvenor.ui.fantuan.entity.TopicFeedEntity;
import com.cyvenor.ui.fantuan.recommend.DefaultAdapterItemClickListener;
import com.cyvenor.ui.fantuan.recommend.FantuanAdapterItemClickAction;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendAdapter;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.ui.fantuan.recommend.FeedVideoManager;
import com.cyvenor.ui.fantuan.recommend.widget.RecommendAdapterConfig;
import com.cyvenor.ui.fantuan.topic.StarFeedBaseFragment;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 饭团-明星信息收敛Fragment
 */

public class StarInfoConvergeFragment extends StarFeedBaseFragment {

    /**
     * Sent as pageSize with every feed request.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Next page number to request; requestStarFeeds sends it and then increments it, and a failed
     * load-more decrements it again.
     */
    private int page;
    /**
     * Set to false once a response carries hasNext != 1; requestStarFeeds then sends nothing until
     * a refresh resets it to true.
     */
    private boolean hasMore;
    /**
     * Set by onVisibleChanged; decides whether an owed exposure report is posted at once or only
     * marked as pending.
     */
    private boolean isFragmentVisible;
    private FantuanRecommendAdapter feedAdapter;
    /**
     * Handed to the adapter constructor; each change made to it below is followed by the matching
     * notify call on the adapter.
     */
    List<FantuanRecommendItem> mDataList;
    /**
     * Its hashCode is compared with CommentEvent2.eventSourceCode, and praise events whose code
     * equals it are ignored.
     */
    private CommentCacheUtil feedStarter;
    /**
     * Read from the "nick_name" argument and copied into the star card entity in handleActInfo.
     */
    private String mNickName;
    /**
     * showSent means the first exposure report has been posted; showPending means one is owed and
     * will be posted when the fragment becomes visible; needsInitialShow lets only the first
     * handled card send CommentEvent2(18).
     */
    private boolean showSent, showPending, needsInitialShow;
    /**
     * retryCount counts the delayed re-posts reportExposure makes before the list is laid out;
     * maxRetryCount caps them.
     */
    public int retryCount = 0;
    public int maxRetryCount = 10;

    /**
     * Sent as the "sv" parameter with every feed request.
     */
    private static final int SV_VERSION = 5;
    /**
     * Message code for an exposure report; msg.arg1 carries the flag that ends up as stype in the
     * report.
     */
    private static final int MSG_SHOW = 18;

    @BindView(com.rallerel.imgo.activity.R.id.txt_showlist_type)
    TextView mShowListType;
    @BindView(R.id.empty_txt)
    TextView mEmptyTextView;
    @BindView(com.rallerel.imgo.activity.R.id.vRecycler)
    MGRecyclerView mRecyclerView;
    @BindView(com.rallerel.imgo.activity.R.id.llEmpty)
    FrameLayout mLlEmpty;
    @BindView(com.rallerel.imgo.activity.R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Used when memory is not high: on completion it looks up the next playable position and, if
     * its row is laid out, starts it, passing itself again so playback moves on from one item to
     * the next.
     */
    FeedVideoManager.CompletionCallback videoCompletionListener = new FeedVideoManager.CompletionCallback() {
        @Override
        @WithTryCatchRuntime
        public void onCompletion(final int position) {
            if (mRecyclerView != null && mDataList != null && mDataList.size() > 0 && !FeedVideoManager.getInstance().hasHighMemory()) {
                if (NetworkUtil.isWifiActive()) {
                    // A negative result means nothing is playable, which ends the chain.
                    int playPosition = FeedVideoManager.getInstance().getPlayPosition(mRecyclerView, mDataList, position + 1);
                    if (playPosition >= 0) {
                        FantuanRecommendItem uiRecommendItem = mDataList.get(playPosition);
                        if (null == uiRecommendItem) return;
                        // findViewHolderForAdapterPosition returns null for a row that is not laid
                        // out, so no playback starts for an offscreen item.
                        CommonViewHolder vh = (CommonViewHolder) mRecyclerView.findViewHolderForAdapterPosition(playPosition);
                        if (vh != null && vh.getView(com.rallerel.imgo.activity.R.id.ivPlayerView) != null) {
                            vh.getView(com.rallerel.imgo.activity.R.id.ivPlayerView).setVisibility(View.VISIBLE);
                            FeedVideoManager.getInstance().autoPlay(vh, mRecyclerView, uiRecommendItem.feed, playPosition, videoCompletionListener);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Forwards the stop to the shared ChatRoomHelper instance.
        ChatRoomHelper.getInstance().onStop();
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @Override
    protected
    int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.fragment_fantuan_starinfo_converge;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        // Every paging and exposure field is reset here, so a rebuilt view starts again from page
        // 1 with no report sent.
        super.onInitializeUI(contentView, savedInstanceState);
        mDataList = new ArrayList<>();
        page = 1;
        hasMore = true;
        showSent = false;
        isFragmentVisible = false;
        showPending = false;
        needsInitialShow = true;
        // Wraps the same task starter the requests use; see onEventMessage for how its hashCode is
        // compared.
        feedStarter = new CommentCacheUtil(getTaskStarter());
        LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(getActivity());
        layoutManagerWrapper.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManagerWrapper);

        // Page type 18 gets StarInfoAdapter, which hides the fantuan_source view in each row it
        // binds; every other type uses the plain adapter.
        if (pageType == 18) {
            feedAdapter = new StarInfoAdapter(getActivity(), mDataList);
        } else {
            feedAdapter = new FantuanRecommendAdapter(getActivity(), mDataList);
        }
        DefaultAdapterItemClickListener onItemClickListener = new StarInfoItemClickListener();
        // Clicks on a video go through StarInfoVideoHelper, which opens the detail page or shows a
        // review-state toast.
        onItemClickListener.setClickAction(new StarInfoVideoHelper((RootActivity) mActivity, feedAdapter, mRecyclerView));
        feedAdapter.setItemClickListener(onItemClickListener);
        feedAdapter.setAdapterConfig(new RecommendAdapterConfig(getTaskStarter()));
        // Page type 17 shows no adapter header.
        if (pageType == 17) {
            feedAdapter.setShowHeader(false);
        }
        mRecyclerView.setAdapter(feedAdapter);
        // Reaching the list end asks for the next page without refreshing; requestStarFeeds
        // returns at once when hasMore is false.
        mRecyclerView.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                requestStarFeeds(false);
            }
        });
        // Pull to refresh exists only for page type 18; it reloads from page 1.
        if (pageType == 18) {
            mRefreshLayout.setEnabled(true);
            mRefreshLayout.setColorSchemeResources(R.color.color_F06000);
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (pageType == 18) {
                        requestStarFeeds(true);
                    }
                }
            });
        } else {
            mRefreshLayout.setEnabled(false);
        }

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            @WithTryCatchRuntime
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, a report with flag 2 covers rows that became visible; rows
                // already reported are skipped inside reportExposure.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    sendShowEvent(2);
                    // This idle-scroll autoplay runs only when hasHighMemory is true, while the
                    // completion callback runs only when it is false, so the two never both start
                    // playback.
                    if (FeedVideoManager.getInstance().hasHighMemory() && NetworkUtil.isWifiActive()) {
                        int position = FeedVideoManager.getInstance().getPlayPosition(recyclerView, mDataList, -1);
                        if (position >= 0) {
                            FantuanRecommendItem uiRecommendItem = mDataList.get(position);
                            if (null == uiRecommendItem) return;
                            CommonViewHolder vh = (CommonViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                            if (vh != null && vh.getView(com.rallerel.imgo.activity.R.id.ivPlayerView) != null) {
                                vh.getView(com.rallerel.imgo.activity.R.id.ivPlayerView).setVisibility(View.VISIBLE);
                                FeedVideoManager.getInstance().autoPlay(vh, recyclerView, uiRecommendItem.feed, position, videoCompletionListener);
                            }
                        } else {
                            // No playable row on screen, so current playback is stopped.
                            FeedVideoManager.getInstance().stop();
                        }
                    }
                }
            }

            @Override
            @WithTryCatchRuntime
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For page type 18, scrolling down (dy > 0) turns off nested scrolling and the
                // refresh gesture; a zero or upward step turns both back on. Each setter is called
                // only when the state actually changes.
                if (pageType == 18) {
                    if (dy > 0) {
                        if (mRecyclerView != null && mRecyclerView.isNestedScrollingEnabled()) {
                            mRecyclerView.setNestedScrollingEnabled(false);
                        }
                        if (mRefreshLayout != null && mRefreshLayout.isEnabled()) {
                            mRefreshLayout.setEnabled(false);
                        }
                    } else {
                        if (mRecyclerView != null && !mRecyclerView.isNestedScrollingEnabled()) {
                            mRecyclerView.setNestedScrollingEnabled(true);
                        }
                        if (mRefreshLayout != null && !mRefreshLayout.isEnabled()) {
                            mRefreshLayout.setEnabled(true);
                        }
                    }
                }
            }
        });
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // Page type 17 gets no seed data here; its list comes only from requestStarFeeds.
        if (pageType != 17) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                mNickName = bundle.getString("nick_name");
                TopicFeedEntity starinfoData = (TopicFeedEntity) bundle.getSerializable("starinfo_datas");
                // Seeding runs only when the argument holds a non-empty list; with no bundle or an
                // empty list the list stays empty and only the card request below runs.
                if (starinfoData != null && starinfoData.data != null && starinfoData.data.list != null && starinfoData.data.list.size() > 0) {
                    for (FeedListBean feedBean : starinfoData.data.list) {
                        mDataList.add(new FantuanRecommendItem(feedBean));
                    }
                    // Example: a seed of 10 items with hasNext 0 gives 11 rows, the last being the
                    // -2000 footer, and stops load-more.
                    if (starinfoData.data.hasNext != 1) {
                        hasMore = false;
                        mDataList.add(new FantuanRecommendItem(-2000));
                    }
                    feedAdapter.notifyDataSetChanged();
                    // The seed counts as page 1, so the first load-more asks for page 2.
                    page++;
                    //如果当前对用户可见就发送曝光
                    if (isFragmentVisible) {
                        showPending = false;
                        showSent = true;
                        sendShowEvent(1);
                    } else {
                        showPending = true;
                        showSent = false;
                    }
                }
            }
            // Runs whether or not seed data was found; requestStarComing itself returns when
            // fantuanId is null.
            requestStarComing(false);
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_SHOW:
                // arg1 is the flag given to sendShowEvent, sendShowEventDelayed or the retry in
                // reportExposure.
                int flag = msg.arg1;
                reportExposure(flag);
                break;
            default:
                break;
        }
    }

    @Override
    public void setRootActivity(RootActivity rootActivity) {
        // Only stores the activity; it is later cast and passed to StarInfoVideoHelper in
        // onInitializeUI.
        mActivity = rootActivity;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void scrollToTop() {
        // Jumps to the top only when the first visible row is past position 0, and only with the
        // layout manager set in onInitializeUI.
        if (mRecyclerView != null && mDataList != null && mDataList.size() > 0) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManagerWrapper) {
                int firstVisibleItem = ((LinearLayoutManagerWrapper) layoutManager).findFirstVisibleItemPosition();
                if (firstVisibleItem > 0) {
                    mRecyclerView.scrollToPosition(0);
                }
            }
        }
    }

    /**
     * Adds nothing to the default listener; all click handling comes from the action set in
     * onInitializeUI.
     */
    private class StarInfoItemClickListener extends DefaultAdapterItemClickListener {

        @Override
        public void onItemClick(int viewType, int position, FantuanRecommendItem uiRecommendItem, int action) {
            super.onItemClick(viewType, position, uiRecommendItem, action);
        }
    }


    @Override
    @WithTryCatchRuntime
    public void onEventMessage(@NonNull MGBaseEvent event) {
        int eventType = event.getEvent();
        // Only praise events (type 1) of this module are handled, and only when sent from some
        // other starter than feedStarter.
        if (event.getModule() == 1507328) {
            if (event instanceof CommentEvent2) {
                CommentEvent2 commentEvent = (CommentEvent2) event;
                switch (eventType) {
                    case 1:
                        if (feedStarter != null && commentEvent.eventSourceCode != feedStarter.hashCode()) {
                            String feedId = commentEvent.getFeedId();
                            // The first item whose non-empty feedId matches is updated and the
                            // loop stops, so duplicate feed ids further down keep their old praise
                            // state.
                            ListIterator<FantuanRecommendItem> listIterator = mDataList.listIterator();
                            int index;
                            while (listIterator.hasNext()) {
                                index = listIterator.nextIndex();
                                FantuanRecommendItem next = listIterator.next();
                                if (next.feed != null) {
                                    if (!TextUtils.isEmpty(next.feed.feedId) && TextUtils.equals(next.feed.feedId, feedId)) {
                                        next.feed.mPraise = commentEvent.isPraise();
                                        // The "digg" payload asks the adapter for a partial rebind
                                        // of that row, not a full rebind.
                                        feedAdapter.notifyItemChanged(index, "digg");
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }


    @Override
    public void selectTab(int position) {
        // Only page type 17 reacts. The tab position is passed straight through as the flag and so
        // becomes the stype of the report; only position 1 resets retryCount.
        if (pageType == 17) {
            if (isFragmentVisible) {
                sendShowEvent(position);
                showPending = false;
                showSent = true;
            } else {
                // Once a report has been sent, a later hidden selection does not mark another one
                // as pending.
                if (!showSent) {//确保不重复发送
                    showPending = true;
                }
            }
        }
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        // The flag is stored before the check so later requestStarFeeds callbacks see the current
        // visibility.
        isFragmentVisible = visible;
        //看到该tab如果有待执行的曝光则立即执行
        if (visible && showPending && !showSent) {
            sendShowEvent(1);
            showPending = false;
            showSent = true;
        }
    }

    /**
     * Adds the -2000 footer only when the list is non-empty and its last row is not a footer
     * already, so repeated calls add one footer at most and an empty list gets none.
     */
    private void showFootView() {
        if (mDataList.size() > 0) {
            if (mDataList.get(mDataList.size() - 1).itemType != -2000) {
                mDataList.add(new FantuanRecommendItem(-2000));
                feedAdapter.notifyItemInserted(mDataList.size() - 1);
            }
        }
    }

    private boolean hasFooter() {
        // The footer is recognised only as the last row; a -2000 item anywhere else is not seen.
        return (mDataList.size() > 0 && mDataList.get(mDataList.size() - 1).itemType == -2000);
    }

    @WithTryCatchRuntime
    @Override
    public void onStarFeedsList(boolean isRefresh, TopicFeedEntity data, boolean fromHost) {
        // The spinner is stopped first, whatever the response holds.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A refresh empties the list before merging. Calls from requestStarFeeds pass fromHost
        // false; there page was already advanced from 1 to 2 by the request.
        if (isRefresh) {
            mDataList.clear();
            feedAdapter.notifyDataSetChanged();
            if (fromHost) {
                if (data != null && data.data != null) {
                    if (data.data.hasNext == 1) {
                        hasMore = true;
                    }
                }
                page = 2;
            }
        }
        // Rows are merged only for a non-empty list; a null or empty response falls through to
        // showFootView instead.
        if (data != null && data.data != null && data.data.list != null && data.data.list.size() > 0) {
            if (feedAdapter != null && mDataList != null) {
                // The footer is removed first so new rows go before it. Example: 11 rows with the
                // footer at 10; after removal the size is 10, which is the index reported as
                // removed.
                if (hasFooter()) {
                    mDataList.remove(mDataList.size() - 1);
                    feedAdapter.notifyItemRemoved(mDataList.size());
                }
                int oldSize = mDataList.size();
                FantuanRecommendItem recommendItem;
                for (FeedListBean feedBean : data.data.list) {
                    recommendItem = new FantuanRecommendItem(feedBean);
                    mDataList.add(recommendItem);
                }

                // Example: oldSize 10 and 10 new feeds notify an insert at 10 of 10 rows.
                feedAdapter.notifyItemRangeInserted(oldSize, mDataList.size() - oldSize);

                // The footer goes back only when the server reports no next page; otherwise the
                // list ends on a feed row and load-more stays open.
                if (data.data.hasNext != 1) {
                    hasMore = false;
                    mDataList.add(new FantuanRecommendItem(-2000));
                    feedAdapter.notifyItemInserted(mDataList.size() - 1);
                }
            }
        } else {
            // No new feeds: a footer is shown without changing hasMore, so a later load-more may
            // still ask for the next page.
            showFootView();
        }
    }

    @WithTryCatchRuntime
    private void handleActInfo(StarShowCardEntity entity, boolean isRefresh) {
        if (entity != null && entity.data != null && entity.data.id > 0 && mDataList != null) {
            entity.data.fantuanId = mFantuanId;
            entity.data.nikeName = mNickName;
            boolean hasEventSend = false;
            boolean needStarCardEvent = false;
            // An empty list yields null so get(0) is never called on it.
            FantuanRecommendItem fantuanRecommendItem = mDataList.isEmpty() ? null : mDataList.get(0);
            if (fantuanRecommendItem == null || fantuanRecommendItem.itemType != -21) {
                needStarCardEvent = true;
                FantuanRecommendItem item = new FantuanRecommendItem(-21);
                item.starShowCard = entity;
                mDataList.add(0, item);
                if (feedAdapter != null) {
                    feedAdapter.notifyItemInserted(0);
                    hasEventSend = true;
                }
            } else {
                needStarCardEvent = true;
                fantuanRecommendItem.starShowCard = entity;
                if (feedAdapter != null) {
                    feedAdapter.notifyItemChanged(0);
                    hasEventSend = true;
                }
            }

            // The card report is sent only when the adapter was notified, i.e. when feedAdapter is
            // non-null.
            if (needStarCardEvent && hasEventSend) {
                // The area id is chosen by page type and stays null for any other type.
                String mAreaId = null;
                if (pageType == 18) {
                    mAreaId = "7245";
                } else if (pageType == 17) {
                    mAreaId = "7246";
                }
                StringBuilder buffer = new StringBuilder();
                // The card is always reported at pos 0; stype is 3 after a refresh and 1
                // otherwise, with smod=16 marking a card entry as in reportExposure.
                buffer.append("pos=").append(0) // 星粉卡放在第一个位置
                        .append("&stype=").append(isRefresh ? 3 : 1).append("&smod=16");
                buffer.append("&fantuanId=").append(mFantuanId);
                ExposureEvent.createEvent(BaseApplication.getContext()).reportData(mAreaId, mFantuanId, "", "105", buffer.toString());
            }
            if (mRecyclerView != null) {
                // Scrolls back to the top so the card at index 0 is on screen.
                mRecyclerView.scrollToPosition(0);
            }

            // Only the first card handled sends this event; later refreshes do not.
            if (needsInitialShow) {
                sendEventMessage(new CommentEvent2(18));
                needsInitialShow = false;
            }
        }
    }


    final void requestStarFeeds(boolean refresh) {
        //非刷新条件下，没有更多数据
        ImgoHttpParams params = new ImgoHttpParams();
        // A refresh restarts paging at page 1 and reopens load-more before the hasMore check.
        if (refresh) {
            hasMore = true;
            page = 1;
        }

        if (!hasMore)
            return;

        String url = null;
        // Post-increment: with page 3 the request asks for page 3 and page becomes 4; a failed
        // load-more sets it back to 3.
        params.put("page", page++);
        params.put("pageSize", PAGE_SIZE);
        // The page type picks both the key parameter and the endpoint; for any other type url
        // stays null and nothing is sent.
        if (pageType == 18) {
            params.put("fantuanId", mFantuanId);
            url = "https://api.example/fantuan/starFeeds/v2";
        } else if (pageType == 17) {
            params.put("topicId", topicId);
            url = "https://api.example/topic/feed/starFeeds";
        }
        params.put("sv", SV_VERSION);
        if (url != null) {
            // Cached results are enabled, but previewCache does nothing, so only success reaches
            // the list.
            getTaskStarter().setCacheEnabled(true).startTask(url, params, new ImgoHttpCallBack<TopicFeedEntity>() {
                @Override
                public void previewCache(TopicFeedEntity previewResult) {
                }

                @Override
                public void success(TopicFeedEntity result) {
                    handleSuccess(result);
                }

                private void handleSuccess(TopicFeedEntity data) {
                    // A response without a list only stops the spinner; the list and footer are
                    // left as they are.
                    if (data != null && data.data != null && data.data.list != null) {
                        onStarFeedsList(refresh, data, false);
                        // The first successful load counts as the first show: reported now if
                        // visible, otherwise left pending for onVisibleChanged.
                        if (!showSent) {
                            if (isFragmentVisible) {
                                showPending = false;
                                showSent = true;
                                sendShowEvent(1);
                            } else {
                                showPending = true;
                                showSent = false;
                            }
                        }
                        // After a refresh that already counts as shown, a reload report (flag 3)
                        // is posted 1000 ms later for the refreshed rows.
                        if (refresh && showSent) {
                            sendShowEventDelayed(3, 1000);
                        }
                        // A page type 18 refresh also reloads the star card, which handleActInfo
                        // reports with stype 3.
                        if (refresh && pageType == 18) {
                            requestStarComing(true);
                        }
                    } else {
                        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                }

                @Override
                public void failed(@Nullable TopicFeedEntity result, int errorType, int errorCode, @Nullable String errorMsg, @Nullable Throwable e) {
                    // A refresh already reset page to 1 and post-incremented it, so only load-more
                    // failures undo the increment.
                    if (!refresh) {
                        page--;
                    }
                    // The server message is shown as a toast and the spinner is stopped.
                    FantuanToast.showToastShort(errorMsg);
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }
    }

    private void requestStarComing(final boolean isRefresh) {
        // Without a task starter or a fantuanId no card request is made, so the list stays without
        // a card.
        if (getTaskStarter() == null || mFantuanId == null) {
            return;
        }
        String url = "https://api.example/v2/fantuan/starComing";
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("fantuanId", mFantuanId);
        params.put("uuid", AppBaseInfoUtil.getUUId());
        params.put("liveState", 1);
        if (!TextUtils.isEmpty(AppBaseInfoUtil.getUUId())) {
            params.put("uuid", AppBaseInfoUtil.getUUId());
        }
        getTaskStarter().setCacheEnabled(true).startTask(url, params, new ImgoHttpCallBack<StarShowCardEntity>() {

            @Override
            public void previewCache(StarShowCardEntity previewResult) {
            }

            @Override
            public void success(StarShowCardEntity result) {
                handleSuccess(result);
            }

            private void handleSuccess(StarShowCardEntity data) {
                // Null or invalid results are ignored inside handleActInfo, so nothing more is
                // checked here.
                handleActInfo(data, isRefresh);
            }

            @Override
            public void failed(@Nullable StarShowCardEntity result, int errorType, int errorCode, @Nullable String errorMsg, @Nullable Throwable e) {
                // Failures get only the default callback handling; the list keeps any card it
                // already has.
                super.failed(result, errorType, errorCode, errorMsg, e);
            }
        });
    }


    private void sendShowEventDelayed(int flag, long time) {
        // Same message as sendShowEvent but delayed by time milliseconds, and retryCount is left
        // untouched.
        Message msg = new Message();
        msg.what = MSG_SHOW;
        msg.arg1 = flag;
        sendMessageDelayed(msg, time);
    }

    final void sendShowEvent(int flag) {
        // A flag of 1 starts a fresh initial report, so the retry budget in reportExposure is
        // restored.
        if (flag == 1) {
            retryCount = 0;
        }
        Message msg = new Message();
        msg.what = MSG_SHOW;
        msg.arg1 = flag;//1 refresh 2,stop,3,reload
        // The report runs later from onHandleMessage, not inside this call.
        sendMessage(msg);
    }

    public void reportExposure(int type) {
        // Without a view or adapter there is nothing to measure, so no report is sent.
        if (mRecyclerView == null || feedAdapter == null) {
            return;
        }
        //因为有头部需要，所以需要知道真实数据开始的位置进行计算
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Positions are reported relative to the first row holding a feed or a card. Example:
            // a leading non-data row at 0 and the first feed at 1 make row 1 report pos=0; with no
            // data rows the offset stays 0.
            int itemStartIndex = 0;
            for (int i = 0; i < feedAdapter.getDatas().size(); i++) {
                FantuanRecommendItem recommendItem = feedAdapter.getDatas().get(i);
                if (recommendItem.feed != null || recommendItem.starShowCard != null) {
                    itemStartIndex = i;
                    break;
                }
            }
            StringBuilder buffer = new StringBuilder();
            int firstIndex = layoutManager.findFirstVisibleItemPosition();
            int lastIndex = layoutManager.findLastVisibleItemPosition();
            // Before the first layout both visible positions are -1, so an initial (type 1) report
            // is re-posted after 1000 ms instead of reporting nothing. sendShowEvent(1) resets
            // retryCount, so each initial report gets at most maxRetryCount (10) such retries.
            if (lastIndex == firstIndex && firstIndex == -1 && type == 1 && retryCount < maxRetryCount) {
                retryCount++;
                Message msg = new Message();
                msg.what = MSG_SHOW;
                msg.arg1 = 1;
                sendMessageDelayed(msg, 1000);
                return;
            }
            try {
                // Rows above the first data row are never reported.
                firstIndex = firstIndex < itemStartIndex ? itemStartIndex : firstIndex;
                // When the last visible position is past the end of the adapter data, the whole
                // report is skipped for this call.
                if (lastIndex < feedAdapter.getDatas().size()) {
                    for (int i = firstIndex; i <= lastIndex; i++) {
                        FantuanRecommendItem recommendItem = feedAdapter.getDatas().get(i);
                        // Rows without a laid-out view are skipped and stay unreported.
                        View itemView = layoutManager.findViewByPosition(i);
                        Rect rect = new Rect();
                        if (itemView != null) {
                            itemView.getGlobalVisibleRect(rect);
                        } else {
                            continue;
                        }
                        // Only feed rows whose top edge lies above the screen height take part.
                        if (recommendItem != null && recommendItem.feed != null
                                && (rect.top < DeviceFactory.getIns().mScreenHeight)) {
                            FeedListBean currentUiRecommendItem = recommendItem.feed;
                            // hasReportShow lives on the feed itself, so an item is reported once
                            // even across refreshes that rebuild its row.
                            if (!currentUiRecommendItem.hasReportShow) {//防止已显示的内容重复上报
                                CommonViewHolder holder = (CommonViewHolder) mRecyclerView.findViewHolderForAdapterPosition(i);

                                // 可见高度不足时不上报
                                if (holder != null) {
                                    View view = holder.getItemView();
                                    Rect visibleRect = new Rect();
                                    view.getLocalVisibleRect(visibleRect);
                                    // Rows showing less than 130 px are skipped before being
                                    // marked, so they can still be reported on a later scroll.
                                    if (visibleRect.bottom - visibleRect.top < 130) {
                                        continue;
                                    }
                                }

                                currentUiRecommendItem.hasReportShow = true;
                                // Commas separate the entries of several rows inside one report
                                // string.
                                if (buffer.length() != 0) {
                                    buffer.append(",");
                                }
                                // smod is 2 for feed type 2 and 1 for any other type.
                                String smod = "&smod=1";
                                if (currentUiRecommendItem.type == 2) {
                                    smod = "&smod=2";
                                }
                                String mtype = buildMtypeParam(currentUiRecommendItem);
                                if (!TextUtils.isEmpty(mtype)) {
                                    buffer.append("&")
                                            .append(mtype)
                                            .append("&");
                                }
                                // Example entry for an unlabelled type 1 feed at pos 2 after
                                // scrolling: "&mtype=0&pos=2&stype=2&smod=1&" followed by the
                                // feed's own params string.
                                buffer.append("pos=").append(i - itemStartIndex)
                                        .append("&stype=").append(type)
                                        .append(smod)
                                        .append("&").append(currentUiRecommendItem.params);
                            }
                        } else if (recommendItem != null && recommendItem.itemType == -21) {
                            if (!recommendItem.hasReportShow) {//防止已显示的内容重复上报
                                if (buffer.length() != 0) {
                                    buffer.append(",");
                                }
                                buffer.append("pos=").append(i - itemStartIndex)
                                        .append("&stype=").append(type)
                                        .append("&smod=16");
                                recommendItem.hasReportShow = true;
                            }
                        }
                    }

                    // A report is sent only when at least one row was added, under the area id
                    // chosen by page type.
                    if (buffer.length() != 0) {
                        String areaId = null;
                        if (pageType == 18) {
                            areaId = "7245";
                        } else if (pageType == 17) {
                            areaId = "7246";
                        }
                        ExposureEvent.createEvent(BaseApplication.getContext()).reportData(areaId, mFantuanId, "", "105", buffer.toString());
                    }
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Builds the mtype value: labels joined by commas, then 5 appended for type 9 or 4 for type 8.
     * Example: labels a and b with type 8 give "mtype=a,b,4"; no labels and type 1 give "mtype=0".
     * A null feed gives null, which the caller skips.
     */
    private String buildMtypeParam(FeedListBean currentUiRecommendItem) {
        String mtype = null;
        if (currentUiRecommendItem != null) {
            String param = "";

            if (currentUiRecommendItem.label != null && !currentUiRecommendItem.label.isEmpty()) {
                //标签
                for (int i = 0; i < currentUiRecommendItem.label.size(); i++) {
                    // The first label goes in without a leading comma; every later one is prefixed
                    // by a comma.
                    param = (TextUtils.isEmpty(param)) ? (param + currentUiRecommendItem.label.get(i)) : (param + "," + currentUiRecommendItem.label.get(i));
                }
            }

            if (currentUiRecommendItem.type == 9) {
                param = (TextUtils.isEmpty(param)) ? ("5") : (param + ",5");
            } else if (currentUiRecommendItem.type == 8) {
                param = (TextUtils.isEmpty(param)) ? ("4") : (param + ",4");
            }
            if (TextUtils.isEmpty(param)) {
                //无标签
                mtype = "mtype=0";
            } else {
                mtype = "mtype=" + param;
            }
        }
        return mtype;
    }


    /**
     * Each override calls the base binding first and then hides the fantuan_source view, so a
     * rebind by the base adapter cannot leave it visible in page type 18 rows.
     */
    class StarInfoAdapter extends FantuanRecommendAdapter {

        public StarInfoAdapter(@NonNull Activity context, List<FantuanRecommendItem> sourceDataList) {
            super(context, sourceDataList);
        }

        @Override
        protected void setFeedLive(CommonViewHolder holder, int position, final FantuanRecommendItem uiRecommendItem, @NonNull List<Object> payloads) {
            super.setFeedLive(holder, position, uiRecommendItem, payloads);
            View viewById = holder.getView(com.rallerel.imgo.activity.R.id.fantuan_source);
            if (viewById != null) {
                viewById.setVisibility(View.GONE);
            }
        }

        @Override
        protected void setFeedMultiBottom(CommonViewHolder holder, int position, FantuanRecommendItem uiRecommendItem) {
            super.setFeedMultiBottom(holder, position, uiRecommendItem);
            View viewById = holder.getView(com.rallerel.imgo.activity.R.id.fantuan_source);
            if (viewById != null) {
                viewById.setVisibility(View.GONE);
            }
        }

        @Override
        protected void setFeedImages(CommonViewHolder holder, int position, FantuanRecommendItem uiRecommendItem) {
            super.setFeedImages(holder, position, uiRecommendItem);
            View viewById = holder.getView(com.rallerel.imgo.activity.R.id.fantuan_source);
            if (viewById != null) {
                viewById.setVisibility(View.GONE);
            }
        }

        @Override
        protected void bindFeedItem(CommonViewHolder holder, int position, FantuanRecommendItem uiRecommendItem, @NonNull List<Object> payloads) {
            super.bindFeedItem(holder, position, uiRecommendItem, payloads);
            View viewById = holder.getView(com.rallerel.imgo.activity.R.id.fantuan_source);
            if (viewById != null) {
                viewById.setVisibility(View.GONE);
            }
        }

        @Override
        protected void bindFeedWithoutPayloads(CommonViewHolder holder, int position, FantuanRecommendItem uiRecommendItem) {
            super.bindFeedWithoutPayloads(holder, position, uiRecommendItem);
            View viewById = holder.getView(com.rallerel.imgo.activity.R.id.fantuan_source);
            if (viewById != null) {
                viewById.setVisibility(View.GONE);
            }
        }

        @Override
        protected void setFeedCommon(CommonViewHolder holder, int position, FantuanRecommendItem uiRecommendItem, @NonNull List<Object> payloads) {
            super.setFeedCommon(holder, position, uiRecommendItem, payloads);
            View viewById = holder.getView(com.rallerel.imgo.activity.R.id.fantuan_source);
            if (viewById != null) {
                viewById.setVisibility(View.GONE);
            }
        }

        @Override
        protected void bindFeedVideo(CommonViewHolder holder, int position, FantuanRecommendItem uiRecommendItem) {
            super.bindFeedVideo(holder, position, uiRecommendItem);
            View viewById = holder.getView(com.rallerel.imgo.activity.R.id.fantuan_source);
            if (viewById != null) {
                viewById.setVisibility(View.GONE);
            }
        }

        @Override
        protected void setFeedVideo(CommonViewHolder holder, int position, FantuanRecommendItem uiRecommendItem, @NonNull List<Object> payloads) {
            super.setFeedVideo(holder, position, uiRecommendItem, payloads);
            View viewById = holder.getView(com.rallerel.imgo.activity.R.id.fantuan_source);
            if (viewById != null) {
                viewById.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Video clicks open the detail page only for feeds in state 1 that have a video and a holder;
     * states -1 and 0 each show their own toast, and any other state does nothing.
     */
    public static class StarInfoVideoHelper extends FantuanAdapterItemClickAction {
        public StarInfoVideoHelper(RootActivity activity, CommonRecyclerAdapter<FantuanRecommendItem> adapter, RecyclerView recyclerView) {
            super(activity, adapter, recyclerView);
        }

        @Override
        public MagnifierProvider magnifierVideo() {
            return new MagnifierProvider() {
                @Override
                public String magnify(int viewType, final CommonViewHolder itemHolder, int position, FantuanRecommendItem uiRecommendItem, int action) {
                    FeedListBean currentUiRecommendItem = uiRecommendItem.feed;
                    if (currentUiRecommendItem.state == 1) {
                        if (currentUiRecommendItem.video != null && itemHolder != null) {
                            //跳视频详情页
                            FantuanDetailPlayActivity.start(mActivity, currentUiRecommendItem, 0x1000, -1);
                        }
                    } else {
                        if (currentUiRecommendItem.state == -1) {
                            FantuanToast.showToastShort(com.rallerel.imgo.activity.R.string.fantuan_video_not_passed);
                        } else if (currentUiRecommendItem.state == 0) {
                            FantuanToast.showToastShort(com.rallerel.imgo.activity.R.string.video_play_audit_not_pass);
                        }
                    }
                    // The same value "7" is returned whichever branch ran.
                    return "7";
                }
            };
        }
    }
}
