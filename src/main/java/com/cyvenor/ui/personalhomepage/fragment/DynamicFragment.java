/*
 * Shows one user's feed of posts in a pull-to-refresh list, with a presenter doing the paging and
 * the fragment reporting which rows were seen. onInitializeUI sets up the views and then
 * onInitializeData builds the presenter. The presenter calls back onFeedList or onFeedListError,
 * which fill the shared mDataList that the adapter renders. After a refresh or when scrolling
 * stops, a delayed handler message runs sendShowEvent, which reports each row shown at least 130px
 * tall once; while the fragment is hidden, the refresh kind waits in pendingShowStype. Taps go
 * through FeedItemClickListener, which handles likes and routes opens, and FeedActionListener,
 * which plays video and sends report, report-option and delete requests.
 */
package com.cyvenor.ui.personalhomepage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ColumArticleListEntity;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.fantuan.CommentCacheUtil;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.detailplay.FantuanDetailPlayActivity;
import com.cyvenor.ui.fantuan.entity.FantuanReportOptionEntity;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.recommend.DefaultAdapterItemClickListener;
import com.cyvenor.ui.fantuan.recommend.FantuanAdapterItemClickAction;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendAdapter;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.personalhomepage.mvp.DynamicPresenter;
import com.cyvenor.ui.personalhomepage.mvp.DynamicView;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.magnifier.MagnifierVideoActivity;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 用户中心
 */
public class DynamicFragment extends RootFragment implements DynamicView {
    /**
     * Handler message "what" that asks for an exposure report; arg1 carries the show type handed
     * to sendShowEvent.
     */
    public static final int MSG_SHOW_EVENT = 1;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rvIndex)
    MGRecyclerView mRvIndex;
    @BindView(R.id.llEmpty)
    RelativeLayout mLlEmpty;
    /**
     * Uuid of the user whose feed is shown, read from the arguments under "bundle_uuid"; it stays
     * null when there are no arguments. It goes to the presenter, the like requests and
     * FeedActionListener as artistId.
     */
    String mUuid;
    /**
     * Backing list shared with feedAdapter. onFeedList appends to it and clears it on refresh, and
     * sendShowEvent reads positions from it, so every change must be followed by an adapter
     * notify.
     */
    List<FantuanRecommendItem> mDataList;
    FeedAdapter feedAdapter;
    DynamicPresenter presenter;
    /**
     * Sends like requests and keeps the like cache; FeedAdapter holds the same object and reads
     * liked state from it on bind. onDestroy sets this field to null, after which handleDiggClick
     * returns early.
     */
    CommentCacheUtil praiseRequester;
    LinearLayoutManagerWrapper layoutManager;
    /**
     * Last visibility passed to onVisibleChanged; onFeedList uses it to decide whether to send the
     * exposure message now or park it.
     */
    private boolean fragmentVisible;
    /**
     * Show type waiting for the fragment to become visible. Only values above 0 are sent, and
     * sendShowEvent resets it to -1, so 0 or -1 means nothing is waiting.
     */
    private int pendingShowStype;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_personal_center_homepage;
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        // The arguments must be read before the listener is built, because FeedActionListener
        // copies mUuid when it is constructed.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUuid = bundle.getString("bundle_uuid");
        }
        mDataList = new ArrayList<>();
        praiseRequester = new CommentCacheUtil(getTaskStarter());
        layoutManager = new LinearLayoutManagerWrapper(getContext());
        mRvIndex.setLayoutManager(layoutManager);
        // The adapter is given the mDataList object itself, so clearing or adding to mDataList
        // changes what the list shows.
        feedAdapter = new FeedAdapter(getActivity(), mDataList, praiseRequester);
        FeedItemClickListener listener = new FeedItemClickListener();
        // mActivity is cast to RootActivity, so the host activity must be one.
        listener.setClickAction(new FeedActionListener((RootActivity) mActivity, feedAdapter, mRvIndex,mUuid));
        feedAdapter.setItemClickListener(listener);
        mRvIndex.setAdapter(feedAdapter);
        // Paging asks for the next page with refresh false. The presenter is only created in
        // onInitializeData, so a load-more before that does nothing.
        mRvIndex.setLoadingData(new MGRecyclerView.LoadMoreListener() {

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                if (presenter != null) {
                    presenter.requestFeedList(false);
                }
            }
        });
        mRvIndex.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each time scrolling stops, the rows on screen are reported with show type 2;
                // sendShowEvent skips rows that were already reported.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    sendShowEvent(2);
                }
            }
        });
        mRefreshLayout.setColorSchemeResources(com.cyvenor.live.R.color.color_F06000);
        // Pull to refresh asks for the first page again; onFeedList or onFeedListError stops the
        // spinner afterwards.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    presenter.requestFeedList(true);
                }
            }
        });
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // The first page is requested at once with refresh true while no spinner is running, so
        // onFeedList reports it with show type 1.
        presenter = new DynamicPresenter(this, getTaskStarter(), mUuid);
        presenter.requestFeedList(true);
    }

    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {
        super.onVisibleChanged(isVisibleToUser);
        fragmentVisible = isVisibleToUser;
        // On becoming visible, any exposure report that onFeedList held back while hidden is sent
        // after one second.
        if (isVisibleToUser) {
            if (pendingShowStype > 0) {
                Message message = Message.obtain();
                message.what = MSG_SHOW_EVENT;
                message.arg1 = pendingShowStype;
                sendMessageDelayed(message, 1000);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
        // After this, any like tap does nothing; feedAdapter still keeps its own reference for
        // reading the cache.
        praiseRequester = null;
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            // Runs the delayed exposure report with the show type stored in arg1.
            case MSG_SHOW_EVENT: {
                sendShowEvent(msg.arg1);
            }
            break;
            default: {
            }
            break;
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onFeedList(List<FeedListBean> listBeans, boolean hasMore, boolean refresh) {
        // Show type for the exposure report: 3 when a pull refresh ends with refresh data, 1 for a
        // refresh with no spinner running, such as the first load, and 0 for a next page, which is
        // not reported from here.
        int refreshStype = 0;
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
            if (refresh) {
                refreshStype = 3;
            }
        }else  if (refresh){
            refreshStype = 1;
        }
        // Example: a refresh that returns 10 items clears the list, so position is 0 and rows 0 to
        // 9 are inserted; a next page of 5 on top of 10 rows inserts rows 10 to 14.
        if (listBeans != null && listBeans.size() > 0) {
            if (mLlEmpty != null && mLlEmpty.getVisibility() == View.VISIBLE) {
                mLlEmpty.setVisibility(View.GONE);
            }
            if (refresh) {
                if (feedAdapter != null) {
                    // The clear is notified before the insert, so the adapter never treats the old
                    // rows and the new rows as one range.
                    mDataList.clear();
                    feedAdapter.notifyDataSetChanged();
                }
            }
            int position = mDataList.size();
            for (FeedListBean feedListBean : listBeans) {
                FantuanRecommendItem item = new FantuanRecommendItem(feedListBean);
                mDataList.add(item);
            }
            if (feedAdapter != null) {
                feedAdapter.notifyItemRangeInserted(position, mDataList.size() - position);
            }
            // Only refresh loads schedule an exposure report here; rows from later pages are
            // reported when scrolling stops.
            if (refreshStype == 1 || refreshStype == 3) {
                if (!fragmentVisible) {
                    pendingShowStype = refreshStype;
                } else {
                    Message message = Message.obtain();
                    message.what = MSG_SHOW_EVENT;
                    message.arg1 = refreshStype;
                    sendMessageDelayed(message, 1000);
                }
            }

        } else {
            // An empty page shows the empty view only on refresh; an empty next page leaves the
            // list as it is.
            if (refresh && mLlEmpty != null && mLlEmpty.getVisibility() != View.VISIBLE) {
                mLlEmpty.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onFeedListError(String presenter, boolean loadFail) {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (loadFail) {
            if (mLlEmpty != null && mLlEmpty.getVisibility() != View.VISIBLE && mDataList.size() == 0) {
                mLlEmpty.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Returns the like count text after one like or unlike, showing zero or less as an empty
     * string. Examples: empty text plus a like gives "1", "1" minus one gives "", "5" plus one
     * gives "6". Text that is not a number comes back unchanged.
     */
    private String handlerPraiseNum(String before, boolean praising) {
        String result = before;
        if (TextUtils.isEmpty(before)) {
            if (praising) {
                result = "1";
            } else {
                result = "";
            }
        } else {
            try {
                int praiseNumInt = Integer.parseInt(before);
                if (praising) {
                    praiseNumInt += 1;
                } else {
                    praiseNumInt -= 1;
                }
                if (praiseNumInt <= 0) {
                    result = "";
                } else {
                    result = String.valueOf(praiseNumInt);
                }
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                result = before;
            }
        }
        return result;
    }



    @WithTryCatchRuntime
    private void handleDiggClick(int position, FantuanRecommendItem item) {
        String cpn = "10";
        if (SessionManager.isUserLogined()) {
            if (item.feed != null) {
                if (item.feed.state == 1) {
                    if (praiseRequester == null) {
                        return;
                    }
                    // The flag is flipped before the request, so requestPraise receives the new
                    // state. The cache and the count change only when requestPraise returns true;
                    // otherwise the flag is flipped back.
                    item.feed.mPraise = !item.feed.mPraise;
                    boolean result = praiseRequester.requestPraise(item.feed.mPraise, item.feed, mUuid);
                    if (result) {
                        if (item.feed.mPraise) {
                            praiseRequester.addPraise(item.feed.feedId);
                            cpn = "10";
                        } else {
                            praiseRequester.removePraise(item.feed.feedId);
                            cpn = "40";
                        }
                        String praiseNum = handlerPraiseNum(item.feed.praiseNum, item.feed.mPraise);
                        item.feed.praiseNum = praiseNum;
                        if (feedAdapter != null) {
                            // Passes "digg" as the payload so the rebind can tell a like change
                            // from a full bind.
                            feedAdapter.notifyItemChanged(position, "digg");
                        }
                    }else {
                        item.feed.mPraise = !item.feed.mPraise;
                        cpn = "10";
                    }


                } else {
                    FantuanToast.showToastShort(com.rallerel.player.R.string.like_price_not_pass);
                }
            }
            //点赞/取消点赞后  用户数据上报
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("fpn=").append(ReportParamsManager.getInstance().lastCpn).append("&fpid=").append(ReportParamsManager.getInstance().lastCpid);
            EventClickData data = new EventClickData("fantuan", cpn, stringBuilder.toString());
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);

        } else {
            LoginEntry.showLogin();
        }
    }

    private static void openMiniVideo(Context context, String videoId) {
        // Opens the mini video page with a view intent built from the video id and the device id.
        // NEW_TASK is needed because callers pass the application context, which has no task of
        // its own.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://minivideo?vid=" + videoId + "&did=" + AppBaseInfoUtil.getDeviceId()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the feed's link. A link starting with "http" opens in WebActivity and any other
     * non-empty link is sent as a view intent; a null feed or an empty link does nothing.
     */
    private static void openFeedSchema(Context context, FeedListBean feedListBean) {
        if (feedListBean != null) {
            String schema = feedListBean.schema;
            if (!TextUtils.isEmpty(schema)) {
                if (schema.startsWith("http")) {
                    Intent intent = new Intent(context, WebActivity.class);
                    // An isHalf query value of "1" in the link sets the half_webview extra.
                    if ("1".equals(UrlUtil.getParamValue(schema, "isHalf"))) {
                        intent.putExtra("half_webview", true);
                    }
                    // Links from source 5 go through ColumArticleListEntity.appendArticleUrl
                    // before being opened.
                    if (feedListBean.source == 5) {
                        schema = ColumArticleListEntity.appendArticleUrl(schema);
                    }
                    intent.putExtra("url", schema);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schema));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }
        }
    }

    @WithTryCatchRuntime
    public void sendShowEvent(int showStype) {
        // The pending type is cleared first, so a report parked for visibility runs at most once,
        // even when this call finds nothing to send.
        pendingShowStype = -1;
        if (mActivity != null && !mActivity.isFinishing() && mRvIndex != null && layoutManager != null && mDataList != null && mDataList.size() > 0) {
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            // The visible range must lie inside the list; before layout the first position is -1,
            // and then nothing is sent.
            if (firstVisibleItemPosition >= 0 && lastVisibleItemPosition < mDataList.size()) {
                StringBuilder list = new StringBuilder();
                for (int j = firstVisibleItemPosition; j <= lastVisibleItemPosition; ++j) {
                    FantuanRecommendItem item = mDataList.get(j);
                    if (item != null && item.feed != null) {
                        FeedListBean feedListBean = item.feed;
                        if (feedListBean.hasReportShow) {
                            continue;
                        }
                        // A row with no bound view holder is reported without the height check.
                        CommonViewHolder viewHolder = (CommonViewHolder) mRvIndex.findViewHolderForAdapterPosition(j);
                        if (viewHolder != null) {
                            View view = viewHolder.getItemView();
                            Rect rect = new Rect();
                            view.getLocalVisibleRect(rect);
                            // Height of the row on screen, taken from its local visible rect.
                            // Example: a visible part from top 200 to bottom 300 gives 100, which
                            // is under 130, so the row is skipped and left unmarked for a later
                            // scroll.
                            int visibleHeight = rect.bottom - rect.top;
                            // 露出高度不足 130px 的不上报
                            if (visibleHeight < 130) {
                                continue;
                            }
                        }
                        feedListBean.hasReportShow = true;
                        if (list.length() != 0) {
                            list.append(",");
                        }
                        // Each row adds pos, stype, smod=1, the feed's own params and feedId, then
                        // the author uuid when known and the source when it is above 4; rows are
                        // joined by commas.
                        list.append("&pos=").append(j).append("&stype=").append(showStype)
                                .append("&smod=").append("1")
                                .append("&").append(feedListBean.params);
                        list.append("feedId=").append(feedListBean.feedId);
                        if (feedListBean.user != null && feedListBean.user.uuid != null) {
                            list.append("&uuid=").append(feedListBean.user.uuid);
                        }
                        if (feedListBean.source > 4) {
                            list.append("&source=").append(feedListBean.source);
                        }
                    }
                }
                if (list.length() != 0) {
                    boolean isSelf = false;
                    if (SessionManager.isUserLogined()) {
                        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
                        // The row list is sent under the own-page id only when a logged-in user's
                        // uuid equals mUuid.
                        if (userInfo != null && userInfo.uuid != null && TextUtils.equals(mUuid, userInfo.uuid)) {
                            isSelf = true;
                        }
                    }
                    ExposureEvent.createEvent(mActivity).reportData(isSelf ? "7216" : "7220", ReportParamsManager.getInstance().lastCpid, "", "105", list.toString());

                }

            }


        }
    }

    /**
     * Adapter for this page that hides the avatar, star icon, author and top info views on every
     * row that has feed data.
     */
    static class FeedAdapter extends FantuanRecommendAdapter {
        CommentCacheUtil praiseRequester;

        public FeedAdapter(@NonNull Activity activity, List<FantuanRecommendItem> data, CommentCacheUtil praiseRequester) {
            super(activity, data);
            this.praiseRequester = praiseRequester;
        }

        @Override
        protected void setFeedCommon(CommonViewHolder viewHolder, int position, FantuanRecommendItem item, @NonNull List<Object> payloads) {
            if (item.feed == null) {
                super.setFeedCommon(viewHolder, position, item, payloads);
                return;
            }
            // The liked flag is taken from the like cache on every bind, replacing whatever the
            // feed bean held, so rows show likes made here.
            item.feed.mPraise = praiseRequester.isPraised(item.feed.feedId);
            super.setFeedCommon(viewHolder, position, item, payloads);
            viewHolder.getView(R.id.ivAvatar).setVisibility(View.GONE);
            viewHolder.getView(R.id.ivStarIcon).setVisibility(View.GONE);
            viewHolder.getView(R.id.tvAuthor).setVisibility(View.GONE);
            viewHolder.getView(R.id.lTopInfoLayout).setVisibility(View.GONE);

        }
    }

    /**
     * Routes taps from rows and ignores rows without feed data. Action 10 is a like handled here,
     * and actions 8 and 13 go to the default handler. Other taps open a mini video for type 2 with
     * source 4, open the feed link for sources above 4, and go to the default handler in every
     * other case.
     */
    private class FeedItemClickListener extends DefaultAdapterItemClickListener {

        @Override
        public void onItemClick(int action, int position, FantuanRecommendItem item, int flag) {
            if (item == null || item.feed == null) {
                return;
            }
            // 数据格式有误则不处理点击
            if(action == 10) {
                // 点赞
                handleDiggClick(position, item);
                return;
            }
            if(action == 8 || action == 13) {
                super.onItemClick(action, position, item, flag);
            } else {
                if(item.feed.type == 2 && item.feed.source == 4) {
                    openMiniVideo(BaseApplication.getContext(),item.feed.video.videoId);
                }else if(item.feed.source > 4) {
                    openFeedSchema(BaseApplication.getContext(),item.feed);
                } else {
                    super.onItemClick(action, position, item, flag);
                }
            }

        }

        @Override
        public void onItemClick(int action, CommonViewHolder viewHolder, int position, FantuanRecommendItem item, int flag) {
            if (item == null || item.feed == null) {
                return;
            }
            // 数据格式有误则不处理点击
            if(action == 10) {
                // 点赞
                handleDiggClick(position, item);
                return;
            }
            if(action == 8 || action == 13) {
                super.onItemClick(action, viewHolder, position, item, flag);
            } else {
                if(item.feed.type == 2 && item.feed.source == 4) {
                    openMiniVideo(BaseApplication.getContext(),item.feed.video.videoId);
                }else if(item.feed.source > 4) {
                    openFeedSchema(BaseApplication.getContext(),item.feed);
                } else {
                    super.onItemClick(action, viewHolder, position, item, flag);
                }
            }

        }
    }

    /**
     * Action handler bound to one user id, artistId, used for video playback and for reporting and
     * deleting feeds. Each request carries artistId, and it also decides the from-page id when the
     * VOD player is opened.
     */
    public static class FeedActionListener extends FantuanAdapterItemClickAction {
        private String artistId;
        public FeedActionListener(RootActivity activity, CommonRecyclerAdapter<FantuanRecommendItem> adapter, RecyclerView view, String artistId) {
            super(activity, adapter, view);
            this.artistId = artistId;
        }

        @Override
        public MagnifierProvider magnifierVideo() {
            // Both video providers go through playFeedVideo, so a video tap acts the same from
            // either one.
            return new MagnifierProvider() {
                @Override
                public String onVideoClick(int position, CommonViewHolder holder, int status, FantuanRecommendItem item, int flag) {
                    return playFeedVideo(holder, item);
                }
            };
        }

        /**
         * Plays a feed's video only when its state is 1 and it has video data. Source 4 opens the
         * mini video, source 1 the detail play page, source 3 the VOD player route, and any other
         * source the magnifier player from the tapped holder. States -1 and 0 show different
         * not-approved toasts. The method returns "7" as the cpn in every case.
         */
        private String playFeedVideo(CommonViewHolder holder, FantuanRecommendItem item) {
            String cpn;
            if (item.feed.state == 1) {
                FeedListBean dataInfo = item.feed;
                if (dataInfo.video != null) {
                    if (dataInfo.source == 4) {
                        openMiniVideo(BaseApplication.getContext(),item.feed.video.videoId);
                    } else if (dataInfo.source == 1) {
                        FantuanDetailPlayActivity.start(mActivity, dataInfo, 4096, -1);
                    } else if (dataInfo.source == 3) {
                        // owner compares artistId with the app's uuid and picks between the same
                        // two page ids that sendShowEvent uses.
                        boolean owner = this.artistId != null && this.artistId.equals(AppBaseInfoUtil.getUUId());
                        String fpn = (owner ? "7216" : "7220");
                        new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                                .withString("videoid", dataInfo.video.videoId)
                                .withString("plid", "")
                                .withString("clipid", "")
                                .withLong("comment_id", -1)
                                .withString("report_fpa", "10")
                                .withString("report_fpn", fpn)
                                .build()
                                .open(mActivity);
                    } else {
                        MagnifierVideoActivity.launchWithTransition(this.mActivity,
                                holder,
                                null,
                                dataInfo.feedId,
                                dataInfo.video.videoId,
                                dataInfo.video.size);
                    }
                }
            } else if (item.feed.state == -1) {
                FantuanToast.showToastShort(R.string.fantuan_video_not_passed);
            }else if(item.feed.state == 0){
                FantuanToast.showToastShort(R.string.video_play_audit_not_pass);
            }
            cpn = "7";
            return cpn;
        }


        @Override
        public MagnifierProvider createFeedVideoProvider() {
            return new MagnifierProvider() {
                @Override
                public String onVideoClick(int position, CommonViewHolder holder, int status, FantuanRecommendItem item, int flag) {

                    return playFeedVideo(holder, item);
                }
            };
        }

        @Override
        public void requestReportOptions(FantuanRecommendItem data) {
            // Asks for the list of report reasons for the feed's source, using 4 when no feed is
            // given. A reply's data is kept in reportOptions; a null reply leaves the stored
            // options unchanged.
            ImgoHttpParams httpParams = new ImgoHttpParams();
            if(data != null && data.feed != null) {
                httpParams.put("source", data.feed.source);
            }else {
                httpParams.put("source", 4);
            }
            httpParams.put("artistId",this.artistId);
            mActivity.getTaskStarter().setFlag(true).startTask("https://api.example/v2/user/feed/reportOptions",httpParams, new ImgoHttpCallBack<FantuanReportOptionEntity>() {
                @Override
                public void success(FantuanReportOptionEntity data) {
                    storeReportOptions(data);
                }

                @Override
                public void failed(@Nullable FantuanReportOptionEntity data, int code, int innerCode, @Nullable String msg, @Nullable Throwable throwable) {
                    onReportOptionsFailed(data,code,innerCode,msg,throwable);
                }

                @Override
                public void previewCache(FantuanReportOptionEntity data) {
                    onReportOptionsCached(data);
                }

                public void onReportOptionsCached(FantuanReportOptionEntity data) {

                }

                public void storeReportOptions(FantuanReportOptionEntity data) {
                    if(data != null) {
                        reportOptions = data.data;
                    }
                }

                public void onReportOptionsFailed(@Nullable FantuanReportOptionEntity data, int code, int innerCode, @Nullable String msg, @Nullable Throwable throwable) {
                    // The base failure handling runs first, then the URL of the failed request and
                    // its codes are sent as a request-error event.
                    super.failed(data, code, innerCode, msg, throwable);
                    String requestUrl = null;
                    if(getTraceObject() != null) {
                        requestUrl = getTraceObject().getUrl();
                    }
                    UEECReportEvent.createEvent().reportRequestURlError(msg, requestUrl, String.valueOf(innerCode), String.valueOf(code));
                }
            });
        }

        /**
         * 举报动态
         */
        @Override
        public void reportFeed(FeedListBean item, FantuanReportOptionEntity.DataBean data) {
            // Sends a report with the chosen reason; a null feed or a null reason just leaves
            // those fields out. Success and failure each show a toast, and the cached preview does
            // nothing.
            ImgoHttpParams httpParams = new ImgoHttpParams();
            if(item != null) {
                httpParams.put("source", item.source);
                httpParams.put("feedId",item.feedId);
            }
            if(data != null) {
                httpParams.put("type",data.type);
                httpParams.put("desc", data.name);
            }
            httpParams.put("artistId",this.artistId);

            mActivity.getTaskStarter().setFlag(true).startTask("https://api.example/v2/user/feed/report" ,httpParams, new ImgoHttpCallBack<EmptyEntity>() {
                @Override
                public void success(EmptyEntity data) {
                    onReportSuccess(data);
                }

                @Override
                public void failed(@Nullable EmptyEntity data, int code, int innerCode, @Nullable String msg, @Nullable Throwable throwable) {
                    onReportFailed(data,code,innerCode,msg,throwable);
                }

                @Override
                public void previewCache(EmptyEntity data) {
                    onDeleteCached(data);
                }

                public void onDeleteCached(EmptyEntity data) {

                }

                public void onReportFailed(@Nullable EmptyEntity data, int code, int innerCode, @Nullable String msg, @Nullable Throwable throwable) {
                    super.failed(data, code, innerCode, msg, throwable);
                    String requestUrl = null;
                    if(getTraceObject() != null) {
                        requestUrl = getTraceObject().getUrl();
                    }
                    UEECReportEvent.createEvent().reportRequestURlError(msg, requestUrl, String.valueOf(innerCode), String.valueOf(code));
                    FantuanToast.showToastShort(R.string.network_request_failed);
                }

                public void onReportSuccess(EmptyEntity data) {
                    FantuanToast.showToastShort(R.string.fantuan_report_success);
                }
            });
        }

        @Override
        public void deleteFeed(FantuanRecommendItem item) {

            StringBuilder stringBuilder = new StringBuilder();
            // A delete click event with cpn "39" is sent before the request, so it is recorded
            // even when the delete fails. item and item.feed must not be null here.
            stringBuilder.append("fpn=").append(ReportParamsManager.getInstance().lastCpn).append("&fpid=").append(ReportParamsManager.getInstance().lastCpid).append("&").append(item.feed.params);
            EventClickData data = new EventClickData("fantuan", "39", stringBuilder.toString());
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);

            ImgoHttpParams httpParams = new ImgoHttpParams();
            httpParams.put("feedId", item.feed.feedId);
            httpParams.put("source", item.feed.source);
            httpParams.put("artistId",this.artistId);

            // Unlike the report requests, this task starts without setFlag(true). Success does
            // nothing here, so this code does not remove the row from the list.
            mActivity.getTaskStarter().startTask("https://api.example/v2/user/feed/delete", httpParams, new ImgoHttpCallBack<EmptyEntity>() {
                @Override
                public void success(EmptyEntity data) {
                    onDeleteSuccess(data);
                }

                @Override
                public void failed(@Nullable EmptyEntity data, int code, int innerCode, @Nullable String msg, @Nullable Throwable throwable) {
                    onDeleteFailed(data, code, innerCode, msg, throwable);
                }

                @Override
                public void previewCache(EmptyEntity data) {
                    onDeleteCached(data);
                }

                public void onDeleteCached(EmptyEntity data) {

                }

                public void onDeleteSuccess(EmptyEntity data) {

                }

                // A failed delete is logged as a request-error event only, with no toast, unlike a
                // failed report.
                public void onDeleteFailed(@Nullable EmptyEntity data, int code, int innerCode, @Nullable String msg, @Nullable Throwable throwable) {
                    super.failed(data, code, innerCode, msg, throwable);
                    String requestUrl = null;
                    if(getTraceObject() != null) {
                        requestUrl = getTraceObject().getUrl();
                    }

                    UEECReportEvent.createEvent().reportRequestURlError(msg, requestUrl, String.valueOf(innerCode), String.valueOf(code));
                }
            });
        }
    }
}
