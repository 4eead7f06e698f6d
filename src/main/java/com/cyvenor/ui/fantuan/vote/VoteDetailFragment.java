/*
 * A fragment that shows one of two paged vote feeds in a recycler list, chosen by an int argument:
 * a list of items being voted on, with a header for today's remaining votes and a rules link, or a
 * list of fantuan items that can be followed. The first page loads in onInitializeData and later
 * pages come from the recycler's load-more callback. Both loaders share currentPage, mHasNext and
 * feedItems, and the adapter reads feedItems directly. Row clicks arrive through itemClickListener
 * as an event code plus a position and lead to voting, following or opening a homepage. A
 * successful follow is broadcast as a CommentEvent2, and onEventMessage applies such events to
 * matching rows.
 */
package com.cyvenor.ui.fantuan.vote;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent2;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.entity.VotedFeedBean;
import com.cyvenor.ui.fantuan.entity.VotedFeedList;
import com.cyvenor.ui.fantuan.entity.VotingFeedBean;
import com.cyvenor.ui.fantuan.entity.VotingFeedList;
import com.cyvenor.ui.fantuan.entity.VotingResultBean;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：投票
 */
public class VoteDetailFragment extends RootFragment {

    /**
     * Sent as pageSize on every list request; whether more pages exist is decided only by the
     * server's hasNext flag, not by comparing the returned count with this size.
     */
    private static final int PAGE_SIZE = 15;

    /**
     * Bound by ButterKnife from the fragment layout; the header group is shown only for vote type
     * 0, and mTxtTodayLeft receives both remindContent and the remaining-votes text after a vote.
     */
    @BindView(R.id.ivRecycler)
    MGRecyclerView mRecyclerView;
    @BindView(R.id.rl_header)
    RelativeLayout mRlHeader;
    @BindView(R.id.txt_today_left)
    TextView mTxtTodayLeft;
    @BindView(R.id.img_rules)
    ImageView mImgRules;

    /**
     * Given the same feedItems reference through setDataList, so adding to or clearing feedItems
     * and then calling a notify method is how rows change.
     */
    private VoteDetailAdapter adapter;
    /**
     * Rows hold a type read through getType(): 1 wraps a VotingFeedBean, 2 wraps a VotedFeedBean,
     * and 3 is the end-of-list footer appended once the server reports no next page.
     */
    List<VoteDetailAdapter.FeedItem> feedItems = new ArrayList<>();

    /**
     * Last page requested: set to 1 on a refresh and incremented before each load-more request, so
     * it counts requests sent, not pages received.
     */
    private int currentPage;
    /**
     * Stays true until a successful response carries hasNext 0; while false, load-more calls
     * return without a request, and only a refresh sets it back to true.
     */
    private boolean mHasNext = true;
    // 0：投票列表，1：饭团列表
    int voteType;

    /**
     * Click codes are offsets from 0x1000, giving 4097 to 4101, so they stay apart from small
     * values such as positions or item types.
     */
    private static final int CLICK_DEFAULT = 0x1000;
    public static final int CLICK_AVATAR = CLICK_DEFAULT + 1;
    public static final int CLICK_VOTE = CLICK_DEFAULT + 2;
    public static final int CLICK_VOTE_SHARE = CLICK_DEFAULT + 3;
    public static final int CLICK_FOLLOW = CLICK_DEFAULT + 4;
    public static final int CLICK_USER_HOMEPAGE = CLICK_DEFAULT + 5;

    /**
     * Implemented by itemClickListener; the adapter passes one of the CLICK_ codes and a position
     * that is used directly as an index into feedItems.
     */
    public interface OnItemClickListener {
        void onItemClick(int event, int position);

    }


    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_fantuan_vote_detail;
    }


    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        // A missing argument gives 0, the voting list; any value other than 0 or 1 leaves the
        // header untouched and triggers no loading at all.
        voteType = getArguments().getInt("ft_vote_type_key", 0);
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives voteType so it can choose row layouts, and the listener so row
        // clicks come back to this fragment.
        adapter = new VoteDetailAdapter(getActivity(), voteType, itemClickListener);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public boolean isValid() {
                // Load-more is reported as invalid once the fragment is destroyed, so no new
                // request is started for a dead view.
                return !isDestroyed();
            }

            @Override
            public void onLoadMore() {
                // Load-more always passes isRefresh false, so the matching loader moves on to the
                // next page of the same list this instance shows.
                switch (voteType) {
                    case 0:
                        loadVotingFeed(false);
                        break;
                    case 1:
                        loadVotedFeed(false);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLoadMoreFront() {

            }

            @Override
            public void onLoadMoreAntepenultimate() {

            }
        });

        // Only a starting value; each loader sets the page itself, and a refresh forces it back to
        // 1.
        currentPage = 1;
        switch (voteType) {
            case 0:
                // The header and the rules click are set up only for the voting list; the fantuan
                // list hides the header entirely.
                mRlHeader.setVisibility(View.VISIBLE);
                bindRulesClick();
                break;
            case 1:
                mRlHeader.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void bindRulesClick() {
        mImgRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report params carry the previous page's name and id from
                // ReportParamsManager, joined in query-string form.
                String params = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid;
                EventClickData eventClickData = new EventClickData("fantuan", "88", params);
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
                WebActivity.startWebActivity(mActivity, "https://app.tvportal.example/fantuan/vote-introduce.html");
            }
        });
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        // The adapter gets the list before the first request, so rows added later appear as soon
        // as a notify call runs.
        adapter.setDataList(feedItems);
        switch (voteType) {
            case 0:
                loadVotingFeed(true);
                break;
            case 1:
                loadVotedFeed(true);
                break;
            default:
                break;
        }
    }


    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        @WithTryCatchRuntime
        public void onItemClick(int event, int position) {
            // Each branch may append item data to fpage, but a click report is sent at the end
            // only when a branch sets eventValue, which only the vote-share and follow paths do.
            String fpage = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid;
            String eventValue = "";
            VoteDetailAdapter.FeedItem object = feedItems.get(position);
            // 条目类型 1：投票中，2：饭团
            switch (event) {
                case CLICK_AVATAR:
                    // Checking the type before the cast is required, because only type 2 rows wrap
                    // a VotedFeedBean.
                    if (object == null || object.getType() != 2) {
                        break;
                    }
                    VotedFeedBean feedBean = (VotedFeedBean) object.getObject();
                    if (feedBean != null) {
                        fpage += "&" + feedBean.params;
                        FantuanUserHomepageActivity.startHomepageDefault(mContext, feedBean.fantuanId,
                                feedBean.accountType, "");

                    }
                    break;

                // Vote and vote-share take the same path; the only difference is that share sets
                // the reported value.
                case CLICK_VOTE:
                case CLICK_VOTE_SHARE:
                    if (object == null || object.getType() != 1) {
                        break;
                    }
                    VotingFeedBean votingFeedBean = (VotingFeedBean) object.getObject();
                    if (votingFeedBean != null) {
                        fpage += "&applyid=" + votingFeedBean.applyId;
                    }
                    if (event == CLICK_VOTE_SHARE) {
                        eventValue = "81";
                    }
                    // tryVote is called even when the bean is null; it then neither votes nor
                    // reports an error, but a logged-out user still gets the login screen.
                    tryVote(position, votingFeedBean);
                    break;

                case CLICK_FOLLOW:
                    if (object == null || object.getType() != 2) {
                        break;
                    }
                    // A follow request is sent only when the row has a bean, and the report value
                    // is set only in that case.
                    VotedFeedBean followBean = (VotedFeedBean) object.getObject();
                    if (followBean != null) {
                        fpage += "&" + followBean.params;
                        eventValue = "25";
                        followArtist(position, followBean);
                    }
                    break;

                case CLICK_USER_HOMEPAGE:
                    if (object == null || object.getType() != 2) {
                        break;
                    }
                    VotedFeedBean userBean = (VotedFeedBean) object.getObject();
                    if (userBean != null) {
                        FantuanUserHomepageActivity.startHomepageDefault(mContext, userBean.fantuanId,
                                userBean.accountType, "");
                    }
                    break;
                default:
                    break;
            }

            // Clicks that set no event value, such as a plain vote or a homepage open, send no
            // click report.
            if (!TextUtils.isEmpty(eventValue)) {
                EventClickData eventClickData = new EventClickData("fantuan", eventValue, fpage);
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
            }
        }
    };

    /**
     * Logged-out users get the login screen. Otherwise a vote is sent only when voteResult is 1 or
     * 2; any other value, or a null bean, makes the click do nothing.
     */
    final void tryVote(int position, VotingFeedBean votingFeedBean) {
        if (!SessionManager.isUserLogined()) {
            LoginEntry.showLogin();
        } else if (votingFeedBean != null && (votingFeedBean.voteResult == 1 || votingFeedBean.voteResult == 2)) {
            submitVote(position, votingFeedBean);
        }

    }

    /**
     * Paging works as follows: a refresh requests page 1, and each later call asks for currentPage
     * plus one. For example, a refresh and then two load-mores request pages 1, 2 and 3. Once a
     * response reports hasNext 0, further calls return at once until the next refresh.
     */
    final void loadVotingFeed(boolean isRefresh) {
        if (isRefresh) {
            mHasNext = true;
        }
        if (mHasNext) {
            currentPage = (isRefresh ? 1 : currentPage + 1);
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("page", currentPage);
            params.put("pageSize", PAGE_SIZE);
            // Caching is enabled, but previewCache is empty, so the list is filled only by the
            // success callback.
            getTaskStarter()
                    .setCacheEnabled(true)
                    .startTask("https://fantuan.bz.videoservice.example/vote/list", params, new ImgoHttpCallBack<VotingFeedList>() {


                        @Override
                        public void success(VotingFeedList result) {
                            // The old rows are cleared only when a refresh succeeds, so a failed
                            // refresh leaves the previous list on screen.
                            if (isRefresh) {
                                feedItems.clear();
                            }
                            // A null result, null data or null list changes nothing, not even the
                            // paging flag, so the next load-more asks for the following page
                            // number.
                            if (result != null && result.data != null && result.data.list != null) {
                                if (result.data.list.size() > 0) {
                                    for (int i = 0; i < result.data.list.size(); i++) {
                                        VoteDetailAdapter.FeedItem item = new VoteDetailAdapter.FeedItem(result.data.list.get(i));
                                        feedItems.add(item);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                                // Any non-zero hasNext means more pages remain.
                                mHasNext = result.data.hasNext != 0;
                                mTxtTodayLeft.setText(result.data.remindContent);
                                // The footer is added after the notify call and only when paging
                                // stops, so it remains the last row until a refresh clears the
                                // list.
                                if (!mHasNext) {
                                    // 没有更多数据时追加底部条目
                                    VoteDetailAdapter.FeedItem noMoreItem = new VoteDetailAdapter.FeedItem(3);
                                    feedItems.add(noMoreItem);
                                }
                            }
                        }

                        @Override
                        public void previewCache(VotingFeedList result) {
                        }

                        @Override
                        public void failed(@Nullable VotingFeedList result, int errCode, int uriCode, @Nullable String errMsg, @Nullable Throwable e) {
                            super.failed(result, errCode, uriCode, errMsg, e);
                            // A URL is reported only when the callback has a trace object;
                            // otherwise null is sent along with the codes and message.
                            String url = getTraceObject() != null ? getTraceObject().getUrl() : null;
                            UEECReportEvent.createEvent().reportRequestURlError(errMsg, url, String.valueOf(uriCode), String.valueOf(errCode));
                        }

                    });
        }
    }

    /**
     * Uses the same paging rules as loadVotingFeed, but adds the session credentials when a user
     * is logged in and does not touch the header text.
     */
    final void loadVotedFeed(boolean isRefresh) {
        if (isRefresh) {
            mHasNext = true;
        }
        if (mHasNext) {
            currentPage = (isRefresh ? 1 : currentPage + 1);

            ImgoHttpParams params = new ImgoHttpParams();
            params.put("page", currentPage);
            params.put("pageSize", PAGE_SIZE);
            UserInfo userInfo = SessionManager.getInstance().getUserInfo();
            if (userInfo != null && userInfo.isLogined()) {
                params.put("uuid", userInfo.uuid);
                params.put("ticket", userInfo.ticket);
            }

            getTaskStarter()
                    .setCacheEnabled(true)
                    .startTask("https://fantuan.bz.videoservice.example/vote/fantuanList", params, new ImgoHttpCallBack<VotedFeedList>() {


                        @Override
                        public void success(VotedFeedList result) {
                            if (isRefresh) {
                                feedItems.clear();
                            }
                            if (result.data != null && result.data.list != null) {
                                if (result.data.list.size() > 0) {
                                    for (int i = 0; i < result.data.list.size(); i++) {
                                        VoteDetailAdapter.FeedItem item = new VoteDetailAdapter.FeedItem(result.data.list.get(i));
                                        feedItems.add(item);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                                mHasNext = result.data.hasNext != 0;
                                if (!mHasNext) {
                                    // 没有更多数据时追加底部条目
                                    VoteDetailAdapter.FeedItem noMoreItem = new VoteDetailAdapter.FeedItem(3);
                                    feedItems.add(noMoreItem);
                                }
                            }
                        }

                        @Override
                        public void previewCache(VotedFeedList result) {
                        }


                        @Override
                        public void failed(@Nullable VotedFeedList result, int errCode, int uriCode, @Nullable String errMsg, @Nullable Throwable e) {
                            super.failed(result, errCode, uriCode, errMsg, e);
                            String url = getTraceObject() != null ? getTraceObject().getUrl() : null;
                            UEECReportEvent.createEvent().reportRequestURlError(errMsg, url, String.valueOf(uriCode), String.valueOf(errCode));
                        }

                    });
        }
    }

    /**
     * Checks the session again and sends the item's applyId with the uuid and ticket. It returns
     * false only when it had to show the login screen instead.
     */
    private boolean submitVote(int position, VotingFeedBean votingFeedBean) {
        boolean result = true;
        ImgoHttpParams params = new ImgoHttpParams();
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isLogined()) {
            params.put("uuid", userInfo.uuid);
            params.put("ticket", userInfo.ticket);
            params.put("applyId", votingFeedBean.applyId);
            getTaskStarter()
                    .setCacheEnabled(true)
                    .startTask("https://fantuan.bz.videoservice.example/vote/voting", params, new ImgoHttpCallBack<VotingResultBean>() {

                        @Override
                        public void success(VotingResultBean result) {
                            if (result != null) {

                                boolean allVoted = false;
                                // A vote counts as completing the target only when voteNum has
                                // reached targetNum and the server sent a non-empty toast. For
                                // example, voteNum 100 with targetNum 100 and a toast takes this
                                // path; voteNum 99 shows the generic success toast and stores 99.
                                if (result.data.voteNum >= result.data.targetNum) {
                                    if (!TextUtils.isEmpty(result.data.toast)) {
                                        allVoted = true;
                                    }
                                }
                                if (allVoted) {
                                    // For type 1 the server toast appears in a dialog; any other
                                    // type shows it as a short toast.
                                    if (result.data.type == 1) {
                                        // The dialog is shown only while the hosting activity
                                        // exists and is not finishing.
                                        if (mActivity != null && !mActivity.isFinishing()) {
                                            VoteResultDialog dialog = new VoteResultDialog(mActivity);
                                            dialog.setContent(result.data.toast);
                                            dialog.show();
                                        }
                                    } else {//投票成功
                                        FantuanToast.showToastShort(result.data.toast);
                                    }
                                    // Once the target is reached, the stored count is set to
                                    // targetNum, so the row shows the target even if the server's
                                    // voteNum went past it.
                                    votingFeedBean.voteNum = result.data.targetNum;
                                } else {
                                    FantuanToast.showToastShort(getString(R.string.fantuan_vote_success));
                                    votingFeedBean.voteNum = result.data.voteNum;
                                }
                                // The header text is the localized prefix followed by remainNum,
                                // the server's count of votes still left.
                                mTxtTodayLeft.setText(getResources().getString(R.string.vote_today_left) + result.data.remainNum);
                                // Only the voted row is refreshed, with payload 1 passed to the
                                // adapter's partial-bind path.
                                adapter.notifyItemChanged(position, 1);

                            }
                        }

                        @Override
                        public void previewCache(VotingResultBean result) {
                        }

                        @Override
                        public void failed(@Nullable VotingResultBean result, int errCode, int uriCode, @Nullable String errMsg, @Nullable Throwable e) {
                            // VoteErrorHelper shows the server message and code to the user; the
                            // list loaders call super.failed here instead.
                            VoteErrorHelper.showError(mContext, errMsg, uriCode, "");
                            String url = getTraceObject() != null ? getTraceObject().getUrl() : null;
                            UEECReportEvent.createEvent().reportRequestURlError(errMsg, url, String.valueOf(uriCode), String.valueOf(errCode));
                        }

                    });

        } else {
            LoginEntry.showLogin();
            result = false;
        }
        return result;
    }

    /**
     * Logged-out users get a toast and the login screen. Otherwise the follow request uses the
     * uuid and ticket from AppBaseInfoUtil rather than from SessionManager.
     */
    final void followArtist(int position, VotedFeedBean votedFeedBean) {
        if (!SessionManager.isUserLogined()) {
            FantuanToast.showToastShort(R.string.toast_follow_needlogin);
            LoginEntry.showLogin();
        } else {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("uuid", AppBaseInfoUtil.getUUId());
            params.put("ticket", AppBaseInfoUtil.getTicket());
            params.put("artistId", votedFeedBean.fantuanId);
            getTaskStarter()
                    .setCacheEnabled(true)
                    .startTask("https://feed.bz.videoservice.example/fans/addFollow", params, new ImgoHttpCallBack<JsonEntity>() {

                        @Override
                        public void success(JsonEntity result) {
                            // The row is marked joined locally first, and then a CommentEvent2 of
                            // event 4 is sent with the fantuan's id, photo, name and account type,
                            // so that listeners of that event can sync their join state.
                            votedFeedBean.isJoin = 1;
                            adapter.notifyItemChanged(position);

                            CommentEvent2 mCommentEvent = new CommentEvent2(4);
                            mCommentEvent.fantuanId = votedFeedBean.fantuanId;
                            mCommentEvent.joined = true;
                            mCommentEvent.photo = votedFeedBean.photo;
                            mCommentEvent.name = votedFeedBean.fantuanName;
                            mCommentEvent.accountType = votedFeedBean.accountType;
                            sendEventMessage(mCommentEvent);
                        }

                        @Override
                        public void previewCache(JsonEntity result) {
                        }

                        @Override
                        public void failed(@Nullable JsonEntity result, int errCode, int uriCode, @Nullable String errMsg, @Nullable Throwable e) {
                            // On failure the server message is shown as a toast; the row's join
                            // state is left as it was.
                            FantuanToast.showToastShort(errMsg);
                            String url = getTraceObject() != null ? getTraceObject().getUrl() : null;
                            UEECReportEvent.createEvent().reportRequestURlError(errMsg, url, String.valueOf(uriCode), String.valueOf(errCode));
                        }
                    });
        }

    }

    /**
     * Handles only CommentEvent2 instances from module 1507328 with event 4. It scans feedItems
     * for type 2 rows whose non-empty fantuanId equals the event's id, sets isJoin to 1 or 0 from
     * joined, and stops at the first match, so a duplicate row further down keeps its old state.
     */
    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        int eventType = event.getEvent();
        if (event.getModule() == 1507328) {
            if (event instanceof CommentEvent2) {
                CommentEvent2 updateEvent = (CommentEvent2) event;
                if (eventType == 4) {
                    String followId = updateEvent.fantuanId;
                    for (int i = 0; i < feedItems.size(); i++) {
                        if (feedItems.get(i).getType() == 2) {
                            VotedFeedBean followBean = (VotedFeedBean) feedItems.get(i).getObject();
                            if (followBean != null) {
                                String beanId = followBean.fantuanId;
                                if (!TextUtils.isEmpty(beanId) && beanId.equals(followId)) {
                                    followBean.isJoin = updateEvent.joined ? 1 : 0;
                                    adapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
