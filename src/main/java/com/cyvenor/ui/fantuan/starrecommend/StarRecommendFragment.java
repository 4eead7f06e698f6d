/*
 * Loads a topic's recommended feed pages into a RecyclerView, lets the user follow or unfollow a
 * feed's artist, and reports which feed rows were seen. Each response goes through handleData,
 * which rebuilds or extends mDataList and notifies the adapter, then reportShowIfReady decides
 * whether an exposure report is due. Within this class reports are not run inline: sendShowEvent
 * and sendShowEventDelayed post a MSG_SHOW_EVENT message with the trigger source, which
 * onHandleMessage hands to reportExposure. The flags showEventSent and showEventPending, with
 * isFragmentVisible set by onVisibleChanged, hold the first visible report until both data and
 * visibility are present.
 */
package com.cyvenor.ui.fantuan.starrecommend;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.DeviceFactory;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.R;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.entity.TopicFeedEntity;
import com.cyvenor.ui.fantuan.recommend.DefaultAdapterItemClickListener;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendAdapter;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.ui.fantuan.topic.StarFeedBaseFragment;
import com.cyvenor.ui.fantuan.topic.activity.FantuanTopicDetailFragment;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class StarRecommendFragment extends StarFeedBaseFragment {

    /**
     * What code for exposure messages; arg1 carries a SHOW_SOURCE value, which also becomes the
     * stype field of each reported record.
     */
    private static final int MSG_SHOW_EVENT = 18;
    private static final int MSG_SHOW_RETRY = 19;

    // 曝光上报有多种触发时机，以参数区分。
    static final int SHOW_SOURCE_VISIBLE = 1;   // 切换显示，界面显示上报
    static final int SHOW_SOURCE_SCROLL = 2;    // 滚动列表后，滚动完毕上报
    static final int SHOW_SOURCE_DATA = 3;      // 列表数据刷新之后上报

    // source == SHOW_SOURCE_DATA 时，刷新后延迟多少毫秒执行曝光上报。
    static final long SHOW_DELAY_MS = 1000;

    @BindView(com.rallerel.imgo.activity.R.id.vRecycler)
    MGRecyclerView mRecyclerView;
    @BindView(com.rallerel.imgo.activity.R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(com.rallerel.imgo.activity.R.id.llEmpty)
    FrameLayout mLlEmpty;
    @BindView(R.id.empty_txt)
    TextView mEmptyTextView;
    @BindView(com.rallerel.imgo.activity.R.id.txt_showlist_type)
    TextView mShowListType;

    /**
     * Created in initRecyclerView over mDataList; handleData null-checks it, while the follow
     * callback and showEmptyState use it directly.
     */
    private FantuanRecommendAdapter mAdapter;
    /**
     * True once the first visible-source report has been queued; after that only refreshes add
     * further data-source reports through reportShowIfReady.
     */
    private boolean showEventSent;
    /**
     * Set when valid data arrived while the fragment was hidden, so onVisibleChanged can queue the
     * deferred visible report.
     */
    private boolean showEventPending;

    /**
     * Counts delayed retries of a visible-source report that found no laid-out rows; sendShowEvent
     * resets it for each new visible trigger.
     */
    public int retryCount = 0; //重试计数
    public int maxRetryCount = 10; //最大重试次数

    /**
     * Guards against overlapping page requests; set just before a request and cleared in both the
     * success and failure callbacks.
     */
    private boolean loadingMore = false;
    /**
     * Taken from the last valid response; when false, load-more calls stop but first-page
     * refreshes still go through.
     */
    private boolean hasNext = true;

    /**
     * Rows for the adapter: one item per feed bean plus, once the last page has arrived, an extra
     * item built with -2000.
     */
    private List<FantuanRecommendItem> mDataList = new ArrayList<>();


    @Override
    protected int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.fragment_fantuan_starinfo_converge;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        // Resets the report flags so a rebuilt view reports exposure again for its first data.
        showEventSent = false;
        isFragmentVisible = false;
        showEventPending = false;
        initRecyclerView();
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        if(null != getArguments()){
        }

        // Only an empty list triggers the first-page load, so rows already held are kept and not
        // refetched when this runs again.
        if (mDataList.size() == 0) {
            refresh();
        }
    }

    // 关注
    boolean followInProgress = false;
    public void toggleFollow(@Nullable String fantuanId, String feedId, boolean isFollow) {
        try {
            // Each early exit shows a toast and sends nothing; a blank id or a request still in
            // flight gives the busy message.
            if (TextUtils.isEmpty(fantuanId)) {
                ToastUtil.showToastLong(com.rallerel.player.R.string.toast_request_failure_server_busy);
                return;
            }

            if (followInProgress) {
                ToastUtil.showToastLong(com.rallerel.player.R.string.toast_request_failure_server_busy);
                return;
            }

            TaskStarter taskStarter = getTaskStarter();
            if (taskStarter == null) {
                ToastUtil.showToastLong(com.rallerel.player.R.string.toast_request_failure_server_busy);
                return;
            }

            // A missing or logged-out session gets a separate toast asking for login state instead
            // of the busy message.
            UserInfo userInfo = SessionManager.getInstance().getUserInfo();
            if (userInfo == null || !userInfo.isLogined()) {
                ToastUtil.showToastLong(com.rallerel.player.R.string.follow_toast_logout);
                return;
            }

            // The request carries the session's uid and ticket plus the artist and feed ids;
            // isFollow picks the add or the remove endpoint.
            HttpParams params = new ImgoHttpParams();
            params.put("uid", userInfo.uuid);
            params.put("token", userInfo.ticket);
            params.put("artistId", fantuanId);
            params.put("feedId", feedId);

            String options_url = isFollow ?
                    "https://feed.service.example/fans/addFollow" :
                    "https://feed.service.example/fans/removeFollow";


            // Both callbacks clear followInProgress, so a second toggle is refused until the first
            // request ends.
            taskStarter.setCacheEnabled(true).startTask(options_url, params, new HttpCallBack<EmptyEntity>() {

                @Override
                public void previewCache(EmptyEntity data) {
                }

                @Override
                public void failed(@Nullable EmptyEntity entity, int code, int subCode, @Nullable String message, @Nullable Throwable error) {
                    super.failed(entity, code, subCode, message, error);
                    followInProgress = false;
                }

                @Override
                public void success(EmptyEntity data) {
                    // Every row whose feed has this feedId is marked followed (1) or not (0), then
                    // the whole list is redrawn.
                    for (FantuanRecommendItem item : mDataList) {
                        if (item.feed != null && item.feed.feedId.equals(feedId)) {
                            int index = mDataList.indexOf(item);
                            mDataList.get(index).feed.followed = isFollow ? 1 : 0;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    followInProgress = false;
                }
            });

            // Set only after the request has been started, so a throw before this point leaves it
            // false and later toggles are not blocked.
            followInProgress = true;

        } catch (Throwable throwable) {
            // Any throwable gets the busy toast and is then rethrown to the caller.
            ToastUtil.showToastLong(com.rallerel.player.R.string.toast_request_failure_server_busy);
            throw throwable;
        }
    }

    /**
     * Requests one page of 10 feeds for topicId; isFirstPage asks for page 1, whose result
     * replaces the list, otherwise the next page is appended.
     */
    private void loadFeeds(String topicId, boolean isFirstPage) {
        if (getTaskStarter() == null || topicId == null) {
            return;
        }

        // Only one request runs at a time; a refresh issued while any load is in flight is dropped
        // as well.
        if (loadingMore) {
            return;
        }

        // A refresh ignores hasNext so the list can be reloaded after its end was reached.
        if (!hasNext && !isFirstPage) {
            return;
        }

        int dataSize = mDataList.size();
        // 加载更多仅当已加载条数为整页（每页 10 条）时才请求，页码为 dataSize / 10 + 1
        boolean remainder = dataSize % 10 == 0;
        // Example: 20 loaded rows give page 3; 25 rows, meaning a partial last page, give no
        // request at all.
        if (!remainder && !isFirstPage) {
            return;
        }
        int page;
        if (isFirstPage) {
            page = 1;
        } else {
            page = (dataSize / 10) + 1;
        }

        ImgoHttpParams params = new ImgoHttpParams();
        params.put("page", page);
        params.put("pageSize", 10);
        params.put("topicId", topicId);
        params.put("sv", 2);
        // Set before startTask so any call made before a callback runs returns early.
        loadingMore = true;



        getTaskStarter().setCacheEnabled(true).startTask(
                "https://topic.service.example/topic/feed/rcTab", params, new ImgoHttpCallBack<TopicFeedEntity>() {
                    @Override
                    public void previewCache(TopicFeedEntity errorHandlingEntity) {

                    }

                    @Override
                    public void success(TopicFeedEntity entity) {
                        // Rows are applied before the report check so reportExposure sees the new
                        // data; loadingMore is cleared last.
                        handleData(entity, isFirstPage);
                        reportShowIfReady(entity, isFirstPage);
                        loadingMore = false;
                    }

                    @Override
                    public void failed(@Nullable TopicFeedEntity entity, int what, int errorCode, @Nullable String message, @Nullable Throwable throwable) {
                        super.failed(entity, what, errorCode, message, throwable);
                        // A failure passes null, which only changes the screen if no rows are
                        // held, showing the network-failure text.
                        handleData(null, isFirstPage);
                        loadingMore = false;
                    }
                });
    }

    /**
     * Applies a feed response obtained elsewhere the same way a loadFeeds success does, but leaves
     * loadingMore untouched.
     */
    public void applyFeedResult(TopicFeedEntity resultData, boolean refresh) {
        handleData(resultData, refresh);
        reportShowIfReady(resultData, refresh);
    }

    /**
     * Trace of a first refresh while visible: the visible report is posted at once, showEventSent
     * becomes true, and because refresh is true a data-source report is also posted 1000 ms later;
     * later pages with refresh false add nothing.
     */
    private void reportShowIfReady(TopicFeedEntity data, boolean refresh) {
        if (isValidFeed(data)) {
            if (!showEventSent) {
                if (isFragmentVisible) {
                    sendShowEvent(SHOW_SOURCE_VISIBLE);
                    showEventPending = false;
                    showEventSent = true;
                } else {
                    // Hidden: the report waits until onVisibleChanged reports the fragment as
                    // visible.
                    showEventPending = true;
                }
            }

            if (refresh && showEventSent) {
                sendShowEventDelayed(SHOW_SOURCE_DATA, SHOW_DELAY_MS);
            }
        }
    }

    /**
     * Page one replaces the rows, other pages append. Flags become labels: isTop adds 1 and isHot
     * adds 2, so a bean with both gets [1, 2], which buildMtypeParam later turns into the mtype
     * field.
     */
    @WithTryCatchRuntime
    private void handleData(TopicFeedEntity resultData, boolean isFirstPage) {
        if (isValidFeed(resultData)) {

            hasNext = resultData.data.hasNext != 0;
            if (isFirstPage) {
                mDataList.clear();
            }
            for (FeedListBean bean : resultData.data.list) {
                if (bean.isTop != 0 || bean.isHot != 0){
                    bean.label = new ArrayList<>();

                    if (bean.isTop != 0){
                        bean.label.add(1);
                    }
                    if (bean.isHot != 0){
                        bean.label.add(2);
                    }
                }

                mDataList.add(new FantuanRecommendItem(bean));
            }

            // The end item is appended after the feeds, so it stays last until the next first-page
            // load clears the list.
            if (!hasNext) {
                mDataList.add(new FantuanRecommendItem(-2000));
            }

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        // Runs for invalid data too; a non-null response without a list shows the empty hint,
        // while null shows the network-failure text.
        if (mDataList.size() == 0) {
            showEmptyState(resultData != null);
        }
    }

    /**
     * A response is usable only if it, its data object and its list are all non-null; an empty
     * list still counts as valid.
     */
    private boolean isValidFeed(TopicFeedEntity data) {
        return data != null && data.data != null && data.data.list != null;
    }

    /**
     * Adds follow handling to the default item clicks: action 56 follows when the feed's followed
     * value is 0 and unfollows otherwise.
     */
    private class FollowClickListener extends DefaultAdapterItemClickListener {

        @Override
        public void onItemClick(int actionType, int subposition, FantuanRecommendItem item, int position) {
            super.onItemClick(actionType, subposition, item, position);

            if(actionType == 56){
                toggleFollow(item.feed.fantuan.fantuanId,item.feed.feedId,item.feed.followed == 0);
            }
        }
    }

    /**
     * Sets a vertical layout, an adapter over mDataList, click handling, a load-more hook that
     * fetches the next page of topicId, and a listener that queues a scroll-source report when
     * scrolling stops.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManagerWrapper(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // requireNonNull throws if the fragment has no activity at this point.
        mAdapter = new FantuanRecommendAdapter(Objects.requireNonNull(getActivity()), mDataList);
        FollowClickListener clickListener = new FollowClickListener();
        clickListener.setClickAction(new FantuanTopicDetailFragment.InnerItemClickAction((RootActivity) mActivity, mAdapter, mRecyclerView));
        mAdapter.setOnItemClickListener(clickListener);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                loadFeeds(topicId,false);
            }
        });
        mRecyclerView.addOnScrollListener(new StarRecommendFragment$4(this));
    }

    /**
     * Picks the message from isNetworkNormal and swaps list and empty views by the adapter's
     * count; the listener is told the refresh finished in either case.
     */
    private void showEmptyState(boolean isNetworkNormal) {
        if (mAdapter.getCount() <= 0) {
            int strResId;
                strResId = isNetworkNormal ? com.rallerel.imgo.activity.R.string.fantuan_detail_empty_hint: com.rallerel.imgo.activity.R.string.network_request_failed;
                mEmptyTextView.setText(strResId);

            mRecyclerView.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
        }

        if (listener != null) {
            listener.onRefreshResult(true);
        }
    }


    @Override
    public void setRootActivity(RootActivity activity) {
        mActivity = activity;
    }

    @Override
    public void refresh() {
        loadFeeds(topicId, true);
    }

    @Override
    public void selectTab(int tabPos) {

    }

    @Override
    public void scrollToTop() {

    }

    @Override
    protected void onHandleMessage(Message msg) {
        // Only MSG_SHOW_EVENT is handled; its arg1 becomes reportExposure's source.
        switch (msg.what) {
            case MSG_SHOW_EVENT:
                reportExposure(msg.arg1);
                break;
        }
    }


    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {
        // Tracks visibility for reportShowIfReady and flushes a report deferred while hidden; it
        // fires at most once because showEventSent is set here.
        super.onVisibleChanged(isVisibleToUser);
        isFragmentVisible = isVisibleToUser;
        if (isVisibleToUser) {
            if (showEventPending && !showEventSent) {
                sendShowEvent(SHOW_SOURCE_VISIBLE);
                showEventPending = false;
                showEventSent = true;
            }
        }
    }



    /**
     * Builds one comma-separated record per newly seen row between the first and last visible
     * positions and sends them as a single exposure event; each hasReportShow flag keeps a row
     * from being reported twice.
     */
    public void reportExposure(int source) {
        if (mRecyclerView == null || mAdapter == null) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) (mRecyclerView.getLayoutManager());
        if (manager == null) return;

        // adCount becomes the index of the first row with a feed, or stays 0 if none has one;
        // positions are reported relative to it and rows above it are skipped.
        int adCount = 0;
        for (int i = 0; i < mAdapter.getDatas().size(); i++) {
            FantuanRecommendItem item = mAdapter.getDatas().get(i);
            if (item.feed != null || item.feed != null) {
                adCount = i;
                break;
            }
        }

        StringBuilder commonlog = new StringBuilder();
        int firstPosition = manager.findFirstVisibleItemPosition();
        int lastPosition = manager.findLastVisibleItemPosition();
        // 全部看不到时均返回 -1，界面显示触发时延迟重试，最多 maxRetryCount 次
        if (firstPosition == lastPosition && firstPosition == -1 && source == SHOW_SOURCE_VISIBLE) {
            // Retry delays grow by 5 ms each, 1005 ms for the first and 1050 ms for the tenth;
            // after maxRetryCount tries the report is dropped until sendShowEvent resets the
            // count.
            if (retryCount < maxRetryCount) {
                retryCount++;
                sendShowEventDelayed(StarRecommendFragment.SHOW_SOURCE_VISIBLE, StarRecommendFragment.SHOW_DELAY_MS + retryCount * 5);
            }
            return;
        }

        try {
            int visibleItemPosition = Math.max(adCount, firstPosition);// 由于有多个type，所以position有可能小于前面的数据
            // If lastPosition is not below the list size, nothing is reported in this pass.
            if (lastPosition < mAdapter.getDatas().size()) {
                for (int i = visibleItemPosition; i <= lastPosition; i++) {
                    FantuanRecommendItem item = mAdapter.getDatas().get(i);
                    View view = manager.findViewByPosition(i);
                    Rect rect = new Rect();
                    if (view != null) {
                        view.getGlobalVisibleRect(rect);
                        // A feed row counts as seen when its top lies above the screen height held
                        // by DeviceFactory.
                        if (item != null && item.feed != null && rect.top < DeviceFactory.getIns().mScreenHeight) {
                            FeedListBean listBean = item.feed;
                            if (!listBean.hasReportShow) {
                                CommonViewHolder holder = (CommonViewHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
                                if (holder != null){
                                    View itemView = holder.getItemView();
                                    Rect rect1 = new Rect();
                                    itemView.getLocalVisibleRect(rect1);

                                    // Rows whose on-screen part is under 130 pixels high are
                                    // skipped without setting hasReportShow, so a later pass can
                                    // still report them.
                                    if((rect1.bottom - rect1.top) < 130){
                                        continue;
                                    }
                                }

                                listBean.hasReportShow = true;
                                if (commonlog.length() != 0) {
                                    commonlog.append(",");
                                }

                                // Feeds of type 2 get smod=2; every other feed type gets smod=1.
                                String smod = "&smod=1";
                                if (listBean.type == 2){
                                    smod = "&smod=2";
                                }

                                String mtype = buildMtypeParam(listBean);
                                if (!TextUtils.isEmpty(mtype)){
                                    commonlog.append("&");
                                    commonlog.append(mtype);
                                    commonlog.append("&");
                                }
                                // Example record: a feed at index 3 with adCount 1, source 2, type
                                // 9 and label [1] gives "&mtype=1,5&pos=2&stype=2&smod=1&"
                                // followed by its params.
                                commonlog.append("pos=").append(i - adCount).append("&stype=").append(source).append(smod).append("&")
                                        .append(listBean.params);
                            }
                        } else if (item != null && !item.hasReportShow && item.itemType == -21) {
                            // Otherwise an unreported row of itemType -21 is recorded with smod=16
                            // and no params, and the flag is set on the item itself.
                            if (commonlog.length() != 0) {
                                commonlog.append(",");
                            }
                            commonlog.append("pos=").append(i - adCount).append("&stype=").append(source).append("&smod=16");

                            item.hasReportShow = true;
                        }
                    }
                }

                if (commonlog.length() != 0) {//避免空数据上报
                    // All records of this pass go out as one event tagged with mFantuanId.
                    ExposureEvent.createEvent(BaseApplication.getContext())
                            .reportData("7245", mFantuanId, "", "105", commonlog.toString());
                }
            }
        } catch (Exception e) {
            // Any exception while reading rows is logged and the whole batch is dropped, while
            // flags already set in this pass stay set.
            LogUtil.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Joins the bean's labels with commas, then appends 5 for type 9 or 4 for type 8: labels [1,
     * 2] with type 8 give "mtype=1,2,4", no labels with another type give "mtype=0". A null bean
     * yields null, which the caller skips through its isEmpty check.
     */
    private String buildMtypeParam(FeedListBean listBean){
        if (listBean != null) {
            String mtype = "";
            if (listBean.label != null && !listBean.label.isEmpty()){
                for (int i = 0; i < listBean.label.size(); i++) {
                    if (!TextUtils.isEmpty(mtype)){
                        mtype = mtype + "," + String.valueOf(listBean.label.get(i));
                    }else {
                        mtype = mtype + String.valueOf(listBean.label.get(i));
                    }
                }
            }


            if (listBean.type == 9){
                if (TextUtils.isEmpty(mtype)){
                    mtype = "5";
                }else {
                    mtype = mtype + ",5";
                }
            }else if (listBean.type == 8){
                if (TextUtils.isEmpty(mtype)){
                    mtype = "4";
                }else {
                    mtype = mtype + ",4";
                }
            }

            if (TextUtils.isEmpty(mtype)){
                mtype = "mtype=0";
            }else {
                mtype = "mtype=" + mtype;
            }
            return mtype;
        }
        return null;
    }

    /**
     * Posts the report after delayTime ms; unlike sendShowEvent it leaves retryCount alone, so
     * retries keep counting toward maxRetryCount.
     */
    private void sendShowEventDelayed(int source, long delayTime) {
        Message message = new Message();
        message.what = MSG_SHOW_EVENT;
        message.arg1 = source;
        sendMessageDelayed(message, delayTime);
    }

    /**
     * Posts a report at once; a visible source restarts the retry budget so each visible trigger
     * gets up to maxRetryCount retries.
     */
    final void sendShowEvent(int source) {
        if (source == SHOW_SOURCE_VISIBLE) {
            retryCount = 0;
        }
        Message message = new Message();
        message.what = MSG_SHOW_EVENT;
        message.arg1 = source;
        sendMessage(message);
    }
}
