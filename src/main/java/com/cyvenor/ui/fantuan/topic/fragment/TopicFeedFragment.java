/*
 * Shows one topic's feed in a vertical list whose adapter and data are owned by a
 * TopicFeedManager; initRecyclerView creates that manager during onInitializeUI, so UI setup must
 * run before onInitializeData, which registers listeners on it and starts the first load. When a
 * load completes, TopicAdapterListener updates the empty view and uses the flags showEventSent,
 * showEventPending, pendingRefresh and isFragmentVisible to schedule exposure reports. Exposure
 * reporting and comment display go through onHandleMessage. MSG_SHOW_EVENT builds a comma-joined
 * list of newly visible feeds and reports it, and MSG_COMMENT asks FeedHelper to show comments.
 * Bus events insert a new feed, sync praise state, hide comments or reschedule comment display,
 * and idle scrolls also drive video autoplay.
 */
package com.cyvenor.ui.fantuan.topic.fragment;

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
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.DeviceFactory;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent2;
import com.cyvenor.live.R;
import com.cyvenor.ui.fantuan.CommentCacheUtil;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.entity.TopicSortBean;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.ui.fantuan.recommend.FeedHelper;
import com.cyvenor.ui.fantuan.recommend.FeedVideoManager;
import com.cyvenor.ui.fantuan.topic.SelectShowTypeDialog;
import com.cyvenor.ui.fantuan.topic.StarFeedBaseFragment;
import com.cyvenor.ui.fantuan.topic.TopicFeedManager;
import com.cyvenor.ui.fantuan.topic.activity.FantuanTopicDetailFragment;
import com.cyvenor.ui.fantuan.topic.adapter.TopicAdapterListener;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.List;
import java.util.ListIterator;

public class TopicFeedFragment extends StarFeedBaseFragment {

    private static final int MSG_LOAD_MORE = 5;              //加载更多
    /**
     * MSG_SHOW_EVENT carries its exposure type in arg1, and MSG_COMMENT is rescheduled by removing
     * any pending copy first.
     */
    private static final int MSG_SHOW_EVENT = 18;
    private static final int MSG_COMMENT = 19;

    /**
     * Exposure type values end up as the stype field of each report; INIT and REFRESH share the
     * value 1, so reportVisibleItems treats an INIT send like a refresh when deciding whether to
     * retry.
     */
    private static final int MSG_SHOW_EVENT_INIT = 1;
    private static final int MSG_SHOW_EVENT_REFRESH = 1;
    private static final int MSG_SHOW_EVENT_SCROLL = 2;
    private static final int MSG_SHOW_EVENT_BACK = 3;

    /**
     * Comment display is debounced: each trigger removes the pending MSG_COMMENT before posting a
     * new one, so two idle scrolls one second apart show comments once, two seconds after the
     * second scroll.
     */
    private static final long COMMENT_DELAY_MS = 2000;

    @BindView(R.id.empty_txt)
    TextView mEmptyTextView;
    @BindView(com.rallerel.imgo.activity.R.id.llEmpty)
    FrameLayout mLlEmpty;
    @BindView(com.rallerel.imgo.activity.R.id.vRecycler)
    MGRecyclerView mTopicListRecycleView;
    @BindView(com.rallerel.imgo.activity.R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Stored by setRootActivity and handed to the item click action in onInitializeUI, so it must
     * be set before UI initialization to be non-null there.
     */
    private RootActivity rootActivity;

    /**
     * Created in initRecyclerView, so it is null until onInitializeUI has run; refresh and
     * reportVisibleItems guard against that.
     */
    TopicFeedManager topicManager;
    LinearLayoutManagerWrapper layoutManager;
    /**
     * Reference taken once from topicManager.getData(); the scroll, video, comment and praise code
     * index into it with adapter positions.
     */
    List<FantuanRecommendItem> mDataList;

    //region Dialog
    private SelectShowTypeDialog showTypeDialog;
    //endregion

    public boolean pendingRefresh;
    /**
     * Set once the first exposure has been sent or scheduled, so later loads do not repeat the
     * first-exposure path.
     */
    public boolean showEventSent;
    /**
     * Set when the first load succeeds while the fragment is hidden; onVisibleChanged then sends
     * the deferred exposure.
     */
    boolean showEventPending;
    boolean isFragmentVisible;

    public static final String SOFT_TYPE_KEY = "StarFeedBase_SoftType";

    /**
     * Caps how many one-second retries reportVisibleItems makes while the layout still reports no
     * visible rows; reset only in onInitializeData.
     */
    public int retryCount = 0;
    public int maxRetryCount = 10;
    /**
     * Its hashCode identifies praise events this fragment raised itself, which onEventMessage
     * ignores.
     */
    private CommentCacheUtil eventSource;

    @Override
    protected int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.fragment_fantuan_starinfo_converge;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);

        // Pull-to-refresh is turned off; reloads come only through refresh(), a sort change or
        // onInitializeData.
        mRefreshLayout.setEnabled(false);

        pendingRefresh = false;
        showEventSent = false;
        isFragmentVisible = false;
        showEventPending = false;

        eventSource = new CommentCacheUtil(getTaskStarter());

        // Must come before the lines below, because it creates topicManager and its adapter, which
        // the click action and sort setup use.
        initRecyclerView();

        FantuanTopicDetailFragment.InnerItemClickAction innerItemClickAction = new FantuanTopicDetailFragment.InnerItemClickAction(rootActivity,
                topicManager.getAdapter(), mTopicListRecycleView);

        topicManager.setItemClickAction(innerItemClickAction);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A sort choice passed in the arguments under SOFT_TYPE_KEY overrides the manager's
            // default before the first load.
            TopicSortBean sortBean = (TopicSortBean) bundle.getSerializable(SOFT_TYPE_KEY);
            if (sortBean != null) {
                if (topicManager != null) {
                    topicManager.setSortBean(sortBean);
                }
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        retryCount = 0;
        topicManager.setTopicId(topicId);
        topicManager.setAdapterListener(new TopicAdapterListener() {
            @Override
            public void onLoadComplete(boolean res) {
                // Views may already be released after destruction, so the empty view is touched
                // only while alive.
                if (!isDestroyed) {
                    updateEmptyState(res);
                }

                if (res && !showEventSent && isFragmentVisible) {
                    sendShowEventDelayed(MSG_SHOW_EVENT_REFRESH, 1000);
                    showEventSent = true;
                    if (SessionManager.isUserLogined()) {
                        removeMessages(MSG_COMMENT);
                        sendMessageDelayed(MSG_COMMENT, COMMENT_DELAY_MS);
                    }
                } else if (res && !isFragmentVisible && !showEventSent) {
                    showEventPending = true;
                } else if (res && pendingRefresh) {
                    sendShowEventDelayed(MSG_SHOW_EVENT_BACK, 1000);
                    pendingRefresh = false;
                }

            }
        });
        topicManager.setDataListener(mFeedId, new TopicFeedManager.TopicDataListener() {
            @Override
            public void scrollToPosition(int position) {
                if (listener != null){
                    listener.setExpanded(false);
                }
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }

            @Override
            public void onFeedLocated(String mFeedId) {

            }

            @Override
            public void onSortClick() {
                showSelectTypeDialog();
            }
        });
        // Set before the load starts so the completion callback can tell this was a refresh.
        pendingRefresh = true;
        topicManager.refresh();
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManagerWrapper(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mTopicListRecycleView.setLayoutManager(layoutManager);

        topicManager = new TopicFeedManager(getActivity(), getTaskStarter());
        topicManager.setTopicId(topicId);
        mTopicListRecycleView.setAdapter(topicManager.getAdapter());
        mDataList = topicManager.getData();

        // Reaching the list end asks the manager for the next page; its completion comes back
        // through onLoadComplete like a refresh.
        mTopicListRecycleView.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                sendMessage(MSG_LOAD_MORE);
                topicManager.loadMore();
            }
        });


        mTopicListRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            @WithTryCatchRuntime
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only idle transitions matter: the exposure is sent at once with the SCROLL type,
                // then autoplay is tried, then comment display is debounced.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    sendShowEvent(MSG_SHOW_EVENT_SCROLL);
                    // Autoplay is attempted only with high memory and an active Wi-Fi connection;
                    // otherwise the current playback is left alone.
                    if (FeedVideoManager.getInstance().hasHighMemory() && NetworkUtil.isWifiActive()) {
                        // Searching from -1 lets the manager pick any candidate; a negative result
                        // means no playable item, which stops playback.
                        int playPosition = FeedVideoManager.getInstance().getPlayPosition(recyclerView, mDataList, -1);
                        if (playPosition >= 0) {
                            FantuanRecommendItem listBean = mDataList.get(playPosition);
                            if (listBean != null) {
                                CommonViewHolder holder = (CommonViewHolder) recyclerView.findViewHolderForAdapterPosition(playPosition);
                                // Playback starts only when the row is bound and contains a player
                                // view; the completion callback is passed so the next video can
                                // follow.
                                if (holder != null && holder.getView(com.rallerel.imgo.activity.R.id.ivPlayerView) != null) {
                                    holder.getView(com.rallerel.imgo.activity.R.id.ivPlayerView).setVisibility(View.VISIBLE);
                                    FeedVideoManager.getInstance().autoPlay(holder, recyclerView, listBean.feed, playPosition, videoCompletionListener);
                                }
                            }
                        } else {
                            FeedVideoManager.getInstance().stop();
                        }
                    }

                    if (SessionManager.isUserLogined()) {
                        removeMessages(MSG_COMMENT);
                        sendMessageDelayed(MSG_COMMENT, COMMENT_DELAY_MS);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Nested scrolling is off while the list moves down and back on for upward or zero
                // movement, so only upward scrolls are offered to a nesting parent.
                if (dy > 0) {
                    if (mTopicListRecycleView != null && mTopicListRecycleView.isNestedScrollingEnabled()) {
                        mTopicListRecycleView.setNestedScrollingEnabled(false);
                    }
                } else {
                    if (mTopicListRecycleView != null && !mTopicListRecycleView.isNestedScrollingEnabled()) {
                        mTopicListRecycleView.setNestedScrollingEnabled(true);
                    }
                }
            }
        });

    }

    /**
     * 空页面更新
     *
     * @param res 请求是否成功
     */
    final void updateEmptyState(boolean res) {
        // With no rows, the empty view shows the empty hint after a successful load or the
        // network-failure text after a failed one, and the list is hidden; otherwise the list is
        // shown. The listener is told in both cases.
        if (topicManager.getAdapter().getCount() <= 0) {
            if (res) {
                mEmptyTextView.setText(com.rallerel.imgo.activity.R.string.fantuan_detail_empty_hint);
            } else {
                mEmptyTextView.setText(com.rallerel.imgo.activity.R.string.network_request_failed);
            }
            mTopicListRecycleView.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);

            if (listener != null) {
                listener.onRefreshResult(true);
            }
        } else {
            mTopicListRecycleView.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);

            if (listener != null) {
                listener.onRefreshResult(true);
            }
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_EVENT:
                // arg1 holds the exposure type chosen by the sender.
                reportVisibleItems(msg.arg1);
                break;
            case MSG_COMMENT:
                // Shows comments for the feeds currently in the list.
                FeedHelper.showFeedComment(
                        mTopicListRecycleView, mDataList, topicManager.getAdapter());
                break;
        }
    }

    //region SelectBox
    private SelectShowTypeDialog.OnShowTypeSelectedListener showTypeListener =
            new SelectShowTypeDialog.OnShowTypeSelectedListener() {
                @Override
                public void onTypeSelected(TopicSortBean sortBean) {
                    topicManager.setSortBean(sortBean);
                    topicManager.refresh();
                    if (showTypeDialog != null) {
                        showTypeDialog.dismiss();
                    }
                }
            };

    final void showSelectTypeDialog() {
        // The dialog is created lazily, and only while the activity is not finishing; once created
        // it is reused, with the sort list refreshed on every show.
        if (showTypeDialog == null) {
            if (mActivity != null && !mActivity.isFinishing()) {
                showTypeDialog = new SelectShowTypeDialog();
            }
        }
        if (showTypeDialog != null) {
            showTypeDialog.setOnTypeSelectedListener(showTypeListener);
            List<TopicSortBean> sortList = topicManager.getSortList();
            showTypeDialog.setSortList(sortList);
            showTypeDialog.show(mActivity.getFragmentManager(), "SelectBox");
        }
    }
    //endregion

    @Override
    @WithTryCatchRuntime
    public void onEventMessage(@NonNull MGBaseEvent event) {
        int eventCode = event.getEvent();
        // Only CommentEvent2 instances from this module are handled; the event code then selects
        // insert, praise sync, hide or comment reschedule.
        if (event.getModule() == 1507328) {
            if (event instanceof CommentEvent2) {
                if (eventCode == 6) {
                    //话题 -- 新建反馈
                    FeedListBean createBean = ((CommentEvent2) event).getFeedBean();
                    int count = topicManager.getAdapter().getItemCount();
                    if (createBean == null) {
                        return;
                    }

                    CommonRecyclerAdapter<FantuanRecommendItem> adapter = topicManager.getAdapter();
                    List<FantuanRecommendItem> dataList = adapter.getDatas();
                    // A new feed goes before the first item that has a feed, after any leading
                    // rows without one. For rows [header, header, feed A], addedPosition is 2;
                    // with no feed rows it stays 0.
                    int addedPosition = 0;
                    for (int i = 0; i < count; i++) {
                        if (dataList.get(i).feed != null) {
                            addedPosition = i;
                            break;
                        }
                    }

                    dataList.add(addedPosition, new FantuanRecommendItem(createBean));
                    adapter.notifyItemInserted(addedPosition);
                    mTopicListRecycleView.scrollToPosition(addedPosition);
                    // Called with true so a list that was empty switches from the empty view to
                    // the list.
                    updateEmptyState(true);
                } else if (eventCode == 1) {
                    final CommentEvent2 commentEvent2 = (CommentEvent2) event;
                    // Skips the echo of a praise this fragment's own eventSource raised.
                    if (commentEvent2.eventSourceCode == eventSource.hashCode()) {
                        return;
                    }
                    boolean digg = commentEvent2.isPraise();
                    String feedId = commentEvent2.getFeedId();

                    // Updates the first item whose non-empty feedId matches, then stops; the
                    // "digg" payload lets the adapter rebind only the praise state.
                    ListIterator<FantuanRecommendItem> listIterator = mDataList.listIterator();
                    while (listIterator.hasNext()) {
                        int position = listIterator.nextIndex();
                        FantuanRecommendItem item = listIterator.next();
                        if (item.feed == null) {
                            continue;
                        }
                        if (TextUtils.isEmpty(item.feed.feedId)) {
                            continue;
                        }
                        if (TextUtils.equals(item.feed.feedId, feedId)) {
                            item.feed.mPraise = digg;
                            topicManager.getAdapter().notifyItemChanged(position, "digg");
                            break;
                        }
                    }

                } else if (eventCode == 32) {//同步隐藏列表
                    final CommentEvent2 commentEvent = (CommentEvent2) event;
                    // Events for another topic, or arriving while topicId is empty, are ignored.
                    if (TextUtils.isEmpty(topicId) || !TextUtils.equals(topicId, commentEvent.fantuanId)) {
                        return;
                    }
                    // Comment hiding applies only to logged-in users.
                    if (topicManager != null && SessionManager.isUserLogined()) {
                        FeedHelper.hideComments(mTopicListRecycleView, mDataList, topicManager.getAdapter());
                    }
                } else if (eventCode == 24) {//延迟刷新评论展示
                    final CommentEvent2 commentEvent = (CommentEvent2) event;
                    if (TextUtils.isEmpty(topicId) || !TextUtils.equals(topicId, commentEvent.fantuanId)) {
                        return;
                    }
                    // Restarts the two-second comment-display delay for logged-in users.
                    if (SessionManager.isUserLogined()) {
                        removeMessages(MSG_COMMENT);
                        sendMessageDelayed(MSG_COMMENT, COMMENT_DELAY_MS);
                    }
                }
            }
        }
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        // Visibility is recorded before the check so later load completions see the current state.
        isFragmentVisible = isVisible;
        // Sends the exposure deferred by a load that finished while hidden, immediately and with
        // the INIT type, and marks it sent so it happens once.
        if (showEventPending && !showEventSent) {
            sendShowEvent(MSG_SHOW_EVENT_INIT);
            showEventPending = false;
            showEventSent = true;
        }
    }

    /**
     * 延迟发送show
     */
    final void sendShowEventDelayed(int type, long delay) {
        // Posts MSG_SHOW_EVENT with the exposure type in arg1 after the given delay.
        Message hideMsg = new Message();
        hideMsg.what = MSG_SHOW_EVENT;
        hideMsg.arg1 = type;
        sendMessageDelayed(hideMsg, delay);
    }

    /**
     * 发送show
     */
    final void sendShowEvent(int type) {
        // Same message as sendShowEventDelayed, posted without delay.
        Message hideMsg = new Message();
        hideMsg.what = MSG_SHOW_EVENT;
        hideMsg.arg1 = type;
        sendMessage(hideMsg);
    }

    /**
     * Reports each feed row that is on screen and not yet reported, in one exposure event with
     * entries joined by commas.
     */
    public void reportVisibleItems(int stype) {
        if (mTopicListRecycleView != null && topicManager != null) {
            LinearLayoutManager linearLayoutManager =
                    (LinearLayoutManager) mTopicListRecycleView.getLayoutManager();
            if (linearLayoutManager == null) {
                return;
            }
            // Positions are reported relative to the first item that has a feed, so leading rows
            // without a feed are not counted.
            int startPos = 0;
            for (int i = 0; i < topicManager.getData().size(); i++) {
                FantuanRecommendItem bean = topicManager.getData().get(i);
                if (bean.feed != null) {
                    startPos = i;
                    break;
                }
            }
            StringBuilder visibleItems = new StringBuilder();
            int first = linearLayoutManager.findFirstVisibleItemPosition();
            int last = linearLayoutManager.findLastVisibleItemPosition();
            // No visible rows with both positions at -1 means the layout has not run yet; for the
            // refresh type it retries every second, up to maxRetryCount times.
            if (last == first && first == -1 && stype == MSG_SHOW_EVENT_REFRESH &&
                    retryCount < maxRetryCount) {
                retryCount++;
                sendMessageDelayed(MSG_SHOW_EVENT, MSG_SHOW_EVENT_REFRESH,
                        1000);
                return;
            }
            // Rows before the first feed are never reported, and this clamp also lifts a -1 first
            // position to startPos.
            if (first < startPos) {
                first = startPos;
            }
            try {
                if (last < topicManager.getData().size()) {
                    for (int i = first; i <= last; i++) {
                        FantuanRecommendItem bean = topicManager.getData().get(i);
                        View view = linearLayoutManager.findViewByPosition(i);
                        Rect localVisibleRect = new Rect();
                        if (view != null) {
                            view.getGlobalVisibleRect(localVisibleRect);
                            if (bean != null && bean.feed != null
                                    && localVisibleRect.top < DeviceFactory.getIns().mScreenHeight) {
                                FeedListBean feedListBean = bean.feed;
                                // hasReportShow makes each feed report at most once, even across
                                // refreshes of the same bean.
                                if (!feedListBean.hasReportShow) {
                                    CommonViewHolder vh = (CommonViewHolder) mTopicListRecycleView.findViewHolderForAdapterPosition(i);
                                    if (vh != null) {
                                        View v = vh.getItemView();
                                        Rect rect = new Rect();
                                        v.getLocalVisibleRect(rect);
                                        // Rows showing less than 130 pixels of height are skipped
                                        // without being marked, so a later scroll can still report
                                        // them.
                                        if (rect.bottom - rect.top < 130) {
                                            continue;
                                        }
                                    }
                                    feedListBean.hasReportShow = true;
                                    if (visibleItems.length() != 0) {
                                        visibleItems.append(",");
                                    }
                                    String smod = "&smod=1";
                                    if (feedListBean.type == 2) {
                                        smod = "&smod=2";
                                    }
                                    String mtypeParams = buildMtypeParams(feedListBean);
                                    if (!TextUtils.isEmpty(mtypeParams)) {
                                        visibleItems.append("&");
                                        visibleItems.append(mtypeParams);
                                        visibleItems.append("&");
                                    }
                                    // Example entry for a type 2 feed labelled "a" at index 3 with
                                    // startPos 1 and stype 2: "&mtype=a&pos=2&stype=2&smod=2&"
                                    // followed by the feed's params.
                                    visibleItems.append("pos=").append(i - startPos)
                                            .append("&stype=").append(stype)
                                            .append(smod).append("&")
                                            .append(feedListBean.params);
                                }
                            }
                        }
                    }
                    if (visibleItems.length() != 0) {
                        ExposureEvent.createEvent(BaseApplication.getContext()).reportData(
                                ReportParamsManager.getInstance().pvFpn, "", "", "105",
                                visibleItems.toString()
                        );
                    }
                }
            } catch (Exception e) {
                // 曝光统计异常时忽略
            }
        }
    }

    /**
     * Returns null for a null bean, otherwise "mtype=" plus the labels joined by commas, with 5
     * appended for type 9 or 4 for type 8, or "mtype=0" when nothing was collected. Labels [3, 7]
     * with type 9 give "mtype=3,7,5".
     */
    private String buildMtypeParams(FeedListBean bean) {
        String params = null;
        if (bean != null) {
            StringBuilder mtype = new StringBuilder();
            if (bean.label != null && !bean.label.isEmpty()) {
                int len = bean.label.size();
                for (int i = 0; i < len; i++) {
                    mtype = TextUtils.isEmpty(mtype) ?
                            mtype.append(bean.label.get(i)) : mtype.append(",")
                            .append(bean.label.get(i));
                }
            }
            if (bean.type == 9) {
                mtype = TextUtils.isEmpty(mtype) ? mtype.append(5) : mtype.append(",5");
            } else if (bean.type == 8) {
                mtype = TextUtils.isEmpty(mtype) ? mtype.append(4) : mtype.append(",4");
            }
            params = TextUtils.isEmpty(mtype) ? "mtype=0" :
                    new StringBuilder("mtype=").append(mtype).toString();
        }
        return params;
    }

    /**
     * Chains playback: after a video finishes, it searches from the next position and passes
     * itself again, so playback continues down the list. When nothing is found it simply stops
     * chaining.
     */
    FeedVideoManager.CompletionCallback videoCompletionListener = new FeedVideoManager.CompletionCallback() {

        @Override
        @WithTryCatchRuntime
        public void onCompletion(int position) {
            position += 1;
            int nextPlayPos = FeedVideoManager.getInstance().
                    getPlayPosition(mTopicListRecycleView, mDataList, position);
            if (nextPlayPos >= 0) {
                FantuanRecommendItem listBean = mDataList.get(nextPlayPos);
                if (listBean != null) {
                    CommonViewHolder holder = (CommonViewHolder) mTopicListRecycleView.findViewHolderForAdapterPosition(nextPlayPos);
                    if (holder != null && holder.getView(com.rallerel.imgo.activity.R.id.ivPlayerView) != null) {
                        holder.getView(com.rallerel.imgo.activity.R.id.ivPlayerView).setVisibility(View.VISIBLE);
                        FeedVideoManager.getInstance().autoPlay(holder,
                                mTopicListRecycleView, listBean.feed, nextPlayPos, videoCompletionListener);
                    }
                }
            }
        }
    };

    @Override
    public void setRootActivity(RootActivity rootActivity) {
        this.rootActivity = rootActivity;
    }

    @Override
    public void selectTab(int tabIndex) {

    }

    @Override
    public void refresh() {
        if (topicManager != null) {
            pendingRefresh = true;
            topicManager.refresh();
        }
    }

    @Override
    public void scrollToTop() {
        if (mTopicListRecycleView != null && mDataList.size() > 0) {
            RecyclerView.LayoutManager layoutManager = mTopicListRecycleView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManagerWrapper) {
                int firstPos =
                        ((LinearLayoutManagerWrapper) layoutManager).findFirstVisibleItemPosition();
                if (firstPos > 0) {
                    mTopicListRecycleView.scrollToPosition(0);
                }
            }
        }
    }
}
