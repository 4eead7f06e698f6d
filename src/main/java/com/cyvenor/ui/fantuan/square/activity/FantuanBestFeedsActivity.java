/*
 * Screen showing a paged list of best feeds, grouped under title rows, with pull-to-refresh,
 * load-more, video autoplay and an optional jump to a feed passed at launch. onInitializeUI wires
 * the list, the helper listener classes and a network listener, then onInitializeData calls
 * requestFeeds(true). Every request outcome ends in renderFeeds, which rebuilds or appends
 * mDataList. It also posts handler messages for exposure reporting, scrolling to the requested
 * feed, autoplay and comments, and onHandleMessage carries these out. mDataList is shared with the
 * adapter, so each change to it is paired with an adapter notify.
 */
package com.cyvenor.ui.fantuan.square.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.network.NetworkManager;
import com.rallerel.imgo.network.OnNetworkChangedListener;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.detailplay.FantuanDetailPlayActivity;
import com.cyvenor.ui.fantuan.entity.FantuanFeedEntity;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.recommend.DefaultAdapterItemClickListener;
import com.cyvenor.ui.fantuan.recommend.FantuanAdapterItemClickAction;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendAdapter;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.ui.fantuan.recommend.FeedHelper;
import com.cyvenor.ui.fantuan.recommend.FeedVideoManager;
import com.cyvenor.ui.login.compat.LoginUtil;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FantuanBestFeedsActivity extends RootActivity {

    /**
     * The scroll listener in FantuanBestFeedsActivity$2 also uses the literal 3 for this message,
     * so both must change together.
     */
    private static final int MSG_SHOW_COMMENT = 3;
    /**
     * 显示评论的延迟时间
     */
    private static final int COMMENT_DELAY_MS = 2000;
    /**
     * 数据上报的延迟时间
     */
    private static final int FEED_DELAY_MS = 1000;

    /**
     * onInitializeUI reads this key, and launch puts it only for a non-empty id.
     */
    public static final String EXTRA_FEED_ID = "best_feed_feedId";

    /**
     * Feed to jump to after a refresh. It is null when absent and set to the empty string once
     * MSG_SCROLL_TO_FEED consumes it, so later refreshes do not jump again.
     */
    private String mFeedId;
    private CommonExceptionDialog mExceptionDialog;
    // 规则弹框
    RuleDialog mRuleDialog;
    /**
     * Package-visible, like mRuleDialog, mDataList, mRecyclerView and mPtrFrameLayout, because the
     * helper listener classes in this package read or set them.
     */
    LinearLayoutManagerWrapper mLayoutManager;
    private FantuanRecommendAdapter mAdapter;
    /**
     * Kept so onDestroy can remove it from NetworkManager.
     */
    OnNetworkChangedListener mNetworkListener;
    /**
     * Rows in display order, shared with mAdapter: group title rows built with -1 and feed rows.
     */
    List<FantuanRecommendItem> mDataList;

    @BindView(R.id.ivBack)
    View mBack;

    @BindView(R.id.ivTitle)
    TextView mTitle;

    @BindView(R.id.ivPublish)
    View mPublish;

    @BindView(R.id.ivRule)
    TextView mRule;

    @BindView(R.id.no_data)
    View mNoData;

    /**
     * Feed列表
     */
    @BindView(R.id.rvTopics)
    MGRecyclerView mRecyclerView;

    /**
     * 下拉刷新
     */
    @BindView(R.id.ptrFrameLayout)
    CusPtrFrameLayout mPtrFrameLayout;

    @BindView(R.id.no_network)
    View mNoNetwork;

    /**
     * 页码信息，当前页数
     */
    private int mPage;

    /**
     * Message codes handled by onHandleMessage. They must stay distinct from each other and from
     * MSG_SHOW_COMMENT.
     */
    private static final int MSG_SHOW_FEEDS = 1;
    private static final int MSG_SCROLL_TO_FEED = 2;
    private static final int MSG_AUTO_PLAY = 4;

    /**
     * 启动页面
     * @param context
     * @param feedId 需要定位的Feed
     */
    public static void launch(Context context, String feedId) {
        // A null context starts nothing.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, FantuanBestFeedsActivity.class);
        if (!TextUtils.isEmpty(feedId)) {
            intent.putExtra(EXTRA_FEED_ID, feedId);
        }
        // NEW_TASK is OR-ed into the existing flags so a non-Activity context can start the
        // screen.
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_fantuan_bestfeeds;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);

        // A missing id and an empty id both end as null.
        String feedId = getIntent().getStringExtra(EXTRA_FEED_ID);
        if (!TextUtils.isEmpty(feedId)) {
            mFeedId = feedId;
        } else {
            mFeedId = null;
        }

        // The list must exist before the adapter is built on it.
        mDataList = new ArrayList<>();

        mLayoutManager = new LinearLayoutManagerWrapper(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new FantuanRecommendAdapter(this, mDataList);

        DefaultAdapterItemClickListener listener = new DefaultAdapterItemClickListener();
        // Item clicks go through DefaultAdapterItemClickListener to BestFeedsAdapter, whose
        // magnifier decides what tapping a video does.
        listener.setClickAction(new BestFeedsAdapter(this, mAdapter, mRecyclerView));
        mAdapter.setItemClickListener(listener);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingData(new FantuanBestFeedsActivity$1(this));

        mRecyclerView.addOnScrollListener(new FantuanBestFeedsActivity$2(this));

        // Network type 2 shows the no-network view with a retry click. The rest of the setup still
        // runs, and onInitializeData still sends the first request.
        if (NetWorkObserver.getCurrentNetworkType() == 2) {
            mNoNetwork.setVisibility(View.VISIBLE);
            mNoNetwork.setOnClickListener(new FantuanBestFeedsActivity$3(this));
        } else {
            mNoNetwork.setVisibility(View.GONE);
        }

        // Horizontal drags are not taken as a pull.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new FantuanBestFeedsActivity$4(this));

        mRule.setOnClickListener(new FantuanBestFeedsActivity$5(this));

        mNetworkListener = FeedHelper.addNetworkListener(mAdapter);
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        mPage = 1;
        // Starts the first load. Whatever the outcome, renderFeeds runs and ends any refresh
        // state.
        requestFeeds(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground sets the reporting scene, sends page-view reports, opens
        // stay-time tracking and resumes the shared player that onPause paused.
        UEECReportEvent.getInstance().mScene = "fantuan";
        OldPvReportCompat.sendNewPvData("fantuan_bestPosts", "0");
        OldPvReportCompat.sendPVData("7251", "");

        StayTimeReporter.getReporter().pageEnter();
        FeedVideoManager.getInstance().play();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is a singleton, so it is paused and stopped here rather than left running
        // after the screen closes.
        FeedVideoManager.getInstance().pause();
        FeedVideoManager.getInstance().stop();

        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.destroy();
        }
        StayTimeReporter.getReporter().pageDestory(TAG);
        // Removes the listener registered in onInitializeUI.
        if (mNetworkListener != null) {
            NetworkManager.getInstance().removeOnNetworkChangedListener(mNetworkListener);
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_FEEDS:
                // arg1 carries the refreshType computed in renderFeeds.
                FeedHelper.reportItemExposure(this, mRecyclerView, mAdapter, "7251", "", msg.arg1);
                break;
            case MSG_SCROLL_TO_FEED:
                // The id is read and cleared before the search, so the jump is tried at most once,
                // even when no row matches.
                String feedId = mFeedId;
                mFeedId = "";
                if (!TextUtils.isEmpty(feedId)) {

                    FantuanRecommendItem item;
                    for (int i = 0; i < mDataList.size(); i++) {
                        item = mDataList.get(i);
                        if (item != null && item.feed != null && item.feed.feedId != null && item.feed.feedId.equals(feedId)) {
                            // If the list has not been laid out yet the scroll is skipped, but the
                            // id is still consumed.
                            if (mRecyclerView != null && mLayoutManager != null && mRecyclerView.isLaidOut()) {
                                // Offset 0 puts the matched row's top at the list top.
                                mLayoutManager.scrollToPositionWithOffset(i, 0);
                            }
                            // The list is no longer at its top, so refresh is turned off. The
                            // scroll listener turns it back on when row 0 returns.
                            if (mPtrFrameLayout != null && mPtrFrameLayout.isEnabled()) {
                                mPtrFrameLayout.setEnabled(false);
                            }
                            break;
                        }
                    }


                }
                break;
            case MSG_SHOW_COMMENT:
                FeedHelper.showFeedComment(mRecyclerView, mDataList, mAdapter);
                break;
            case MSG_AUTO_PLAY:
                FeedHelper.autoPlay(mRecyclerView, mDataList);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        FeedVideoManager.getInstance().pause();
        // Closes the stay-time tracking opened by pageEnter in onResume.
        StayTimeReporter.getReporter().pageExit(TAG, "7251", "");
    }

    /**
     * Ends the refresh animation only when one is running, so load-more and the first load pass
     * through without effect.
     */
    private void cancelRefresh() {
        if (mPtrFrameLayout != null && mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    @WithTryCatchRuntime
    @OnClick({
            R.id.ivBack,
            R.id.ivPublish,
            R.id.ivRule,
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivPublish:
                doPublishClick();
                break;
            default:
                break;
        }
    }

    /**
     * 渲染Feed列表
     * @param list feed列表
     * @param refresh 是否刷新
     */
    private void renderFeeds(List<FeedListBean> list, boolean refresh) {
        // refreshType 数据上报使用
        int refreshType = 2;
        // refreshType is 3 for a refresh started by a pull (the frame is still refreshing), 1 for
        // a refresh without a pull, such as the first load or a retry, and 2 for load-more. It
        // must be computed before cancelRefresh clears the refreshing state.
        if (mPtrFrameLayout.isRefreshing() && refresh) {
            refreshType = 3;
        } else if (!mPtrFrameLayout.isRefreshing() && refresh) {
            refreshType = 1;
        }

        cancelRefresh();

        // Empty or failed results keep the existing rows and post no messages. The no-data view
        // appears only for a refresh, so an empty load-more page changes nothing.
        if (list == null || list.size() <= 0) {
            // 显示无数据提示
            if (refresh && mNoData != null && mNoData.getVisibility() != View.VISIBLE) {
                mNoData.setVisibility(View.VISIBLE);
            }
            return;
        }

        if (mNoData != null && mNoData.getVisibility() == View.VISIBLE) {
            mNoData.setVisibility(View.GONE);
        }

        if (mDataList == null || mAdapter == null) {
            return;
        }

        // A refresh clears the old rows and notifies the adapter before appending, so firstAddPos
        // below becomes 0.
        if (refresh && mDataList.size() > 0) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
        }

        // Start of the inserted range. For example, with 3 rows shown and 5 rows built, rows 3 to
        // 7 are notified.
        int firstAddPos = mDataList.size();

        FantuanRecommendItem item;
        /**
         * 获取最后一个分组
         */
        String lastLabel = "invalid";
        // The label starts from the last existing row's group, so a load-more page that continues
        // that group gets no second title. If the list is empty or ends in a title row, the
        // placeholder stays.
        if (mDataList.size() > 0) {
            item = mDataList.get(mDataList.size() - 1);
            if (item != null && item.feed != null) {
                lastLabel = item.feed.group;
            }
        }

        // 每个分组前增加一个标题项
        List<FantuanRecommendItem> dataList = new ArrayList<>();
        for (FeedListBean feed : list) {
            // A title row goes in whenever a non-empty group differs from the last label. Groups
            // A, A, B give title A, feed, feed, title B, feed. An empty group leaves the label
            // unchanged, so A, empty, A gives a single title.
            if (!TextUtils.equals(feed.group, lastLabel) && !TextUtils.isEmpty(feed.group)) {
                lastLabel = feed.group;
                item = new FantuanRecommendItem(-1);
                item.title = feed.group;
                dataList.add(item);
            }
            dataList.add(new FantuanRecommendItem(feed));
        }

        if (dataList.size() > 0) {
            mDataList.addAll(dataList);
            mAdapter.notifyItemRangeInserted(firstAddPos, mDataList.size() - firstAddPos);
        }

        // 数据上报
        Message msgReport = Message.obtain();
        msgReport.what = MSG_SHOW_FEEDS;
        msgReport.arg1 = refreshType;
        this.sendMessageDelayed(msgReport, FEED_DELAY_MS);


        // 滚动到指定Feed
        if (refresh && !TextUtils.isEmpty(mFeedId)) {
            Message msg = Message.obtain();
            msg.what = MSG_SCROLL_TO_FEED;
            sendMessage(msg);
        }

        // 自动播放
        if (refresh) {
            // After a refresh, autoplay is posted 1000 ms later. After load-more it comes only
            // from the scroll listener when scrolling stops.
            sendMessageDelayed(MSG_AUTO_PLAY, 1000);
        }

        // 展示评论
        if (refresh && SessionManager.isUserLogined()) {
            // Replaces any pending comment display so only one runs.
            removeMessages(MSG_SHOW_COMMENT);
            sendMessageDelayed(MSG_SHOW_COMMENT, COMMENT_DELAY_MS);
        }
    }

    private void doPublishClick() {
        // Ignores clicks that arrive after the activity is destroyed.
        if (isDestroyed()) {
            return;
        }
        if (!LoginUtil.checkLogin(this)) {// 未登录过滤掉
            return;
        }
        // Opens the publish screen by route with activity type 16 and request code 112.
        new MGRouter.Builder().create("/mgtv/FantuanPublishActivity").withInt("activity_type", 16).build().openResult(this, 112);
    }

    final void requestFeeds(final boolean refresh) {
        // With no task starter the call does nothing, and mPage is left unchanged.
        if (getTaskStarter() != null) {
            ImgoHttpParams params = new ImgoHttpParams();
            if (refresh) {
                mPage = 1;
            }
            // page is the number sent, and mPage moves to the next one: after a refresh, page is 1
            // and mPage becomes 2.
            final int page = mPage++;
            params.put("page", page);
            // Fixed page size of 15 rows.
            params.put("pageSize", 15);
            params.put("sv", 3);
            // The whole response is requested. Results arrive in success or failed below, and both
            // end in renderFeeds.
            getTaskStarter().setHttpWholeResponse(true).startTask("https://feeds.example/fantuan/feedBest", params, new ImgoHttpCallBack<FantuanFeedEntity>() {
                @Override
                public void onPostExecute(HttpResponseObject responseObject, Object fantuanFeedEntity, Throwable e) {
                    super.onPostExecute(responseObject, fantuanFeedEntity, e);
                }

                @Override
                public void failed(@Nullable FantuanFeedEntity result, int isDataError, int type, @Nullable String msg, @Nullable Throwable e) {
                    super.failed(result, isDataError, type, msg, e);
                    // A failed next page is requested again on the next load.
                    if (!refresh && mPage == page + 1) {
                        // The check confirms no other request has moved mPage since. For example,
                        // page 3 fails while mPage is 4, so mPage goes back to 3.
                        mPage = page;
                    }
                    // A failure renders like an empty result: rows are kept, the no-data view
                    // shows only on refresh, and the refresh animation ends.
                    renderFeeds(null, refresh);
                }

                @Override
                public void previewCache(FantuanFeedEntity result) {

                }

                @Override
                public void success(FantuanFeedEntity result) {
                    // A missing level or an empty list takes the same path as a failure, except
                    // that mPage is not rolled back, so the next load-more asks for the following
                    // page.
                    if (result == null || result.data == null || result.data.list == null || result.data.list.size() <= 0) {
                        renderFeeds(null, refresh);
                        return;
                    }

                    renderFeeds(result.data.list, refresh);
                }
            });
        }
    }

    /**
     * Item click action for this screen. Its one override supplies the magnifier that handles taps
     * on a video feed.
     */
    public static class BestFeedsAdapter extends FantuanAdapterItemClickAction {

        /**
         * Private, so only the enclosing activity creates it.
         */
        private BestFeedsAdapter(RootActivity activity,
                                 CommonRecyclerAdapter<FantuanRecommendItem> adapter,
                                 RecyclerView recyclerView) {
            super(activity, adapter, recyclerView);
        }

        @Override
        public MagnifierProvider magnifierVideo() {
            return new MagnifierProvider() {
                @Override
                public String magnify(int position, CommonViewHolder holder, int viewType, FantuanRecommendItem item, int direction) {
                    FeedListBean feed = item.feed;
                    // State 1 opens the detail play screen when the feed has a video and a bound
                    // holder. States -1 and 0 each show their own toast, and any other state does
                    // nothing.
                    if(feed.state == 1){
                        if (feed.video != null && holder != null) {
                            FantuanDetailPlayActivity.start(mActivity, feed, 4096, -1);
                        }
                    }else if(feed.state == -1){
                        FantuanToast.showToastShort(R.string.fantuan_video_not_passed);
                    }else if(feed.state == 0){
                        FantuanToast.showToastShort(R.string.video_play_audit_not_pass);
                    }
                    // The same string is returned for every state.
                    return "7";
                }
            };
        }
    }
}
