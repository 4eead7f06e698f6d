package com.cyvenor.ui.fantuan.detail;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.GlideCircleImageView;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.statistics.bigdata.CommentEvent;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.CommentCacheUtil;
import com.cyvenor.ui.fantuan.FantuanReportOptionDialog;
import com.cyvenor.ui.fantuan.MoreActionDialog;
import com.cyvenor.ui.fantuan.entity.FantuanReportOptionEntity;
import com.cyvenor.ui.fantuan.entity.FantuanUserInfoEntity;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.entity.FeedOperationEntity;
import com.cyvenor.ui.fantuan.entity.OperationSetResultEntity;
import com.cyvenor.ui.fantuan.main.FoldFantuanMainFragment;
import com.cyvenor.ui.fantuan.operation.FantuanFeedLoader;
import com.cyvenor.ui.fantuan.recommend.FantuanItemClickListener;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendAdapter;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.ui.fantuan.recommend.FeedVideoManager;
import com.cyvenor.ui.fantuan.reply.FantuanReplyCommentFragment;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.follow.PraiseManager;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A fan-group post: the feed itself, then its comments page by page. Pull to refresh reloads
 * both; the bar at the bottom writes a comment, the rows' menus praise, report, delete or (for a
 * manager) operate on the feed. Work is driven through the fragment's messages:
 * 1 reload, 2 feed arrived, 4 next comment page, 5 retry pressed, 6/7 live reservation made or
 * cancelled at a row, 8 feed gone, 9 start the feed's video, 11 first comment page.
 */
public class FantuanDetailFragment extends BaseFragment implements View.OnClickListener, FantuanItemClickListener,
        FantuanFeedLoader.FantuanFeedLoaderListener, FeedVideoManager.CompletionCallback {

    static final String URL_FEED_DETAIL = "https://fantuan.service.example/feed/detail";
    static final String URL_USER_INFO = "https://fantuan.service.example/user/info";
    static final String URL_COMMENT_LIST = "https://comment.video.example/v4/comment/getCommentList";
    static final String URL_REPLY_LIST = "https://comment.video.example/v4/comment/getReplyList";
    static final String URL_COMMENT_ADD = "https://comment.video.example/v4/comment/add";

    CustomizeTitleBar mTitleBar;
    RelativeLayout rlContent;
    LinearLayout llEmpty;
    GlideCircleImageView mIvAvatar;
    TextView mTvTitle;
    TextView mTvDesc;
    TextView mTvFollowCount;
    MGRecyclerView mRecyclerView;
    CusPtrFrameLayout mPtrFrameLayout;
    MgFrescoImageView mIvHead;
    RelativeLayout mRlSendComment;
    View mNoNetwork;
    private Unbinder mUnbinder;

    String mFeedId;
    String mFantuanId;
    int feedType;
    int mFrom;
    boolean isBulletinBoard;
    boolean isFromBulletin;

    FeedListBean feedBean;
    final List<FantuanRecommendItem> mDataList = new ArrayList<>();
    FantuanRecommendAdapter feedAdapter;
    LinearLayoutManager mLayoutManager;

    long commentCursor;
    int topCommentIndex = -1;
    int topAllCommentIndex = -1;
    boolean feedDetailRequested;
    boolean needLocateTopComment;
    /** Scroll to the comments once they arrive: set when the page was opened from a comment. */
    boolean autoPlayEnabled;
    boolean isRefreshPending;
    boolean replyLoading;
    boolean pendingScroll;

    PraiseManager praiseManager;
    FantuanFeedLoader operationManager;
    List<FeedOperationEntity.OperationBean> operationList;
    CommentEvent mCommentEvent;
    FantuanUserInfoEntity.DataBean fantuanUserInfo;
    List<FantuanReportOptionEntity.DataBean> reportOptions;
    FantuanReportOptionDialog reportOptionDialog;
    MoreActionDialog feedMoreDialog;
    FantuanReplyCommentFragment replyFragment;
    final FeedVideoManager.CompletionCallback videoCompletionListener = this;
    private FoldFantuanMainFragment.FragmentCallback fragmentCallback;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_fantuan_detail;
    }

    public void setFragmentCallback(FoldFantuanMainFragment.FragmentCallback callback) {
        fragmentCallback = callback;
    }

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, contentView);
        Bundle args = getArguments();
        if (args != null) {
            mFeedId = args.getString(FantuanDetailActivity.EXTRA_FEED_ID);
            mFantuanId = args.getString(FantuanDetailActivity.EXTRA_FANTUAN_ID);
            feedType = args.getInt(FantuanDetailActivity.EXTRA_FEED_TYPE, 0);
            mFrom = args.getInt(FantuanDetailActivity.EXTRA_FROM, 0);
            isBulletinBoard = args.getBoolean(FantuanDetailActivity.BULLETIN_BOARD, false);
            isFromBulletin = isBulletinBoard;
        }
        // 9 is a tap on a feed's comment: the page opens at the comments
        autoPlayEnabled = mFrom == 9;
        praiseManager = new PraiseManager(getTaskStarter());
        operationManager = FantuanFeedLoader.create(getActivity(), getTaskStarter(), this);
        mCommentEvent = CommentEvent.createEvent(getActivity());

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        feedAdapter = new FantuanRecommendAdapter(getActivity(), mDataList);
        feedAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(feedAdapter);
        mRecyclerView.setLoadingData(new FantuanDetailFragment$12(this));
        mRecyclerView.addOnScrollListener(new FantuanDetailFragment$19(this));
        mPtrFrameLayout.setPtrHandler(new PullRefreshHandler(this));
        mNoNetwork.setOnClickListener(new RetryClickListener(this));
        mRlSendComment.setOnClickListener(new ReplyClickListener(this));
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        getReportOptions();
        sendMessage(1);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case 1:
                refreshAll();
                break;
            case 2:
                showContent();
                break;
            case 4:
                requestComments(false);
                break;
            case 5:
                mNoNetwork.setVisibility(View.GONE);
                break;
            case 6:
                updateLiveSubscribe((Integer) msg.obj, 1);
                break;
            case 7:
                updateLiveSubscribe((Integer) msg.obj, 0);
                break;
            case 8:
                rlContent.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
                break;
            case 9:
                new FantuanDetailFragment$19(this).onScrollStateChanged(mRecyclerView, RecyclerView.SCROLL_STATE_IDLE);
                break;
            case 11:
                requestComments(true);
                break;
            default:
                break;
        }
    }

    /** Starts over: the list is emptied, then user info, the feed and its first comments load. */
    final void refreshAll() {
        mDataList.clear();
        commentCursor = 0;
        topCommentIndex = -1;
        topAllCommentIndex = -1;
        feedDetailRequested = false;
        if (feedAdapter != null) {
            feedAdapter.notifyDataSetChanged();
        }
        getUserInfo();
    }

    final void getUserInfo() {
        HttpParams params = new ImgoHttpParams();
        params.put("fantuanId", mFantuanId);
        params.put("feedId", mFeedId);
        getTaskStarter().startTask(URL_USER_INFO, params, new UserInfoCallback(this));
    }

    final void getFeedDetail() {
        HttpParams params = new ImgoHttpParams();
        params.put("feedId", mFeedId);
        params.put("fantuanId", mFantuanId);
        params.put("type", feedType);
        getTaskStarter().startTask(URL_FEED_DETAIL, params, new FeedListCallback(this));
    }

    final void requestComments(boolean refresh) {
        HttpParams params = new ImgoHttpParams();
        params.put("platform", "android");
        params.put("subjectType", "fantuan");
        params.put("subjectId", mFeedId);
        params.put("fantuanId", mFantuanId);
        params.put("cursor", refresh ? 0L : commentCursor);
        getTaskStarter().startTask(URL_COMMENT_LIST, params, new CommentListCallback(this));
    }

    /** The next page of replies under one comment row. */
    final void requestReplies(CommentEntity.Data.Comment comment, int itemPosition) {
        if (replyLoading || comment == null) {
            return;
        }
        replyLoading = true;
        HttpParams params = new ImgoHttpParams();
        params.put("platform", "android");
        params.put("subjectType", "fantuan");
        params.put("subjectId", mFeedId);
        params.put("commentId", comment.commentId);
        params.put("cursor", comment.replyCursor);
        getTaskStarter().startTask(URL_REPLY_LIST, params, new FantuanDetailFragment$10(this, comment, itemPosition));
    }

    final void showContent() {
        mNoNetwork.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);
        rlContent.setVisibility(View.VISIBLE);
        if (feedBean == null) {
            return;
        }
        if (feedBean.fantuan != null) {
            mTvTitle.setText(feedBean.fantuan.fantuanName);
            ImageLoader.loadAvatar(mIvAvatar, feedBean.fantuan.photo, R.drawable.icon_default_avatar_90);
        }
        if (feedBean.user != null) {
            mTvDesc.setText(feedBean.user.nickName);
        }
        if (fantuanUserInfo != null && !TextUtils.isEmpty(fantuanUserInfo.fansNum)) {
            mTvFollowCount.setText(fantuanUserInfo.fansNum);
        }
    }

    /** Copies a comment's text as the server escapes it: "%20" stands for a space. */
    final void formatCommentContent(List<CommentEntity.Data.Comment> comments) {
        if (comments == null) {
            return;
        }
        for (CommentEntity.Data.Comment comment : comments) {
            if (comment != null && !TextUtils.isEmpty(comment.content) && comment.content.contains("%20")) {
                comment.content = comment.content.replace("%20", " ");
            }
        }
    }

    /** Scrolls to the first comment, for a page opened from a comment. */
    final void locationComment() {
        if (topAllCommentIndex >= 0 && mLayoutManager != null) {
            mLayoutManager.scrollToPositionWithOffset(topAllCommentIndex, 0);
        }
    }

    /** Brings the newest comment (the top one) into view after a comment was posted. */
    final void locationTopComment() {
        if (topCommentIndex >= 0 && mRecyclerView != null) {
            pendingScroll = true;
            mRecyclerView.scrollToPosition(topCommentIndex);
        }
    }

    final void reportExposure(int from) {
        sendPVData("7211", "from=" + from + "&feedid=" + mFeedId + "&fantuanid=" + mFantuanId);
    }

    /** Opens the writing panel for a comment on the feed (commentId 0) or a reply to a comment. */
    final void showReplyCommentFragment(CommentEntity.Data.Comment comment, String fpa) {
        if (!SessionManager.isUserLogined()) {
            com.cyvenor.ui.login.compat.LoginEntry.showLogin();
            return;
        }
        ReportParamsManager.getInstance().setPvFpa(fpa);
        hideFragment(replyFragment);
        replyFragment = new FantuanReplyCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FantuanReplyCommentFragment.ARG_PARENT_COMMENT, comment);
        bundle.putString(FantuanReplyCommentFragment.ARG_FANTUAN_ID, mFantuanId);
        bundle.putString(FantuanReplyCommentFragment.ARG_FANTUAN_PARAM, feedBean == null || feedBean.params == null ? "" : feedBean.params);
        replyFragment.setArguments(bundle);
        replyFragment.setReplyListener(new DetailReplyCallback(this));
        getChildFragmentManager().beginTransaction().replace(R.id.flCommentContainer, replyFragment).commitAllowingStateLoss();
    }

    final void hideFragment(@Nullable Fragment fragment) {
        if (fragment != null && isAdded()) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /** Posts the text or voice of the panel, as a comment on the feed or a reply (parentId). */
    final void replyDetailComment(FantuanReplyCommentFragment.ReplyTarget target, long parentId) {
        HttpParams params = new ImgoHttpParams();
        params.put("platform", "android", HttpParams.Type.BODY);
        params.put("uuid", AppBaseInfoUtil.getUUId(), HttpParams.Type.BODY);
        params.put("ticket", AppBaseInfoUtil.getTicket(), HttpParams.Type.BODY);
        params.put("subjectType", "fantuan", HttpParams.Type.BODY);
        params.put("subjectId", mFeedId, HttpParams.Type.BODY);
        params.put("fantuanId", mFantuanId);
        if (parentId != 0) {
            params.put("parentId", String.valueOf(parentId), HttpParams.Type.BODY);
        }
        params.put("type", target.type);
        if (target.type == FantuanReplyCommentFragment.ReplyTarget.TYPE_TEXT) {
            params.put("content", target.content, HttpParams.Type.BODY);
        } else if (target.type == FantuanReplyCommentFragment.ReplyTarget.TYPE_AUDIO) {
            params.put("content", "", HttpParams.Type.BODY);
            params.put("voice", target.content, HttpParams.Type.BODY);
        }
        getTaskStarter().startTask(URL_COMMENT_ADD, params, new CommentSubmitCallback(this));
    }

    /** The task toast that a comment in this group may earn. */
    final void getFantuanTaskToast(String fantuanId) {
        HttpParams params = new ImgoHttpParams();
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("platform", "android");
        params.put("type", 4);
        params.put("fantuanId", fantuanId);
        params.put("feedId", mFeedId);
        params.put("cntp", ReportParamsManager.getInstance().pvFpn);
        getTaskStarter().startTask("https://hittop.bz.video.example/task/toast", params, new NetToastCallback(this));
    }

    /** The credits earned by a comment; msg is shown when there is no answer. */
    final void requestCreditsToast(String msg) {
        HttpParams params = new ImgoHttpParams();
        params.put("type", 5);
        getTaskStarter().startTask("https://credits.bz.video.example/credits/toast", params, new CreditsToastCallback(this, msg));
    }

    final void getReportOptions() {
        getTaskStarter().startTask("https://fantuan.service.example/feedback/reportOptions", new ImgoHttpParams(),
                new FantuanDetailFragment$14(this));
    }

    final void getReportFeed(String feedId, int type) {
        HttpParams params = new ImgoHttpParams();
        params.put("feedId", feedId);
        params.put("type", type);
        getTaskStarter().startTask("https://fantuan.service.example/feedback/reportFeed", params, new FantuanDetailFragment$15(this));
    }

    final void getDeleteFeed(String feedId) {
        HttpParams params = new ImgoHttpParams();
        params.put("feedId", feedId);
        getTaskStarter().startTask("https://fantuan.service.example/feed/delete", params, new FantuanDetailFragment$16(this));
    }

    final void showReportOptionDialog(int position, String feedId) {
        if (reportOptions == null || reportOptions.isEmpty() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        UserInterfaceHelper.dismiss(reportOptionDialog);
        reportOptionDialog = new FantuanReportOptionDialog(getActivity(), reportOptions);
        reportOptionDialog.setReportOptionListener(new FantuanDetailFragment$18(this, feedId));
        reportOptionDialog.show();
    }

    final void showFeedMoreDialog(int position, FantuanRecommendItem item) {
        if (item == null || item.feed == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        UserInterfaceHelper.dismiss(feedMoreDialog);
        feedMoreDialog = new MoreActionDialog(getActivity(), item.feed, operationList);
        feedMoreDialog.setSelf(item.feed.user != null && SessionManager.getInstance().getUserInfo() != null
                && TextUtils.equals(item.feed.user.uuid, SessionManager.getInstance().getUserInfo().uuid));
        feedMoreDialog.setActionListener(new FantuanDetailFragment$17(this, item, position));
        feedMoreDialog.show();
    }

    /** Reserves (status 0) or cancels (status 1) the live show that the row announces. */
    final void toggleLiveSubscribe(int position, FeedListBean feed) {
        if (feed == null || feed.liveSub == null) {
            return;
        }
        HttpParams params = new ImgoHttpParams();
        params.put("aid", feed.liveSub.activityId);
        params.put("external", 1);
        if (feed.liveSub.status == 0) {
            getTaskStarter().startTask("https://live.service.example/yy/subscribe", params, new FantuanDetailFragment$11(this, position));
        } else if (feed.liveSub.status == 1) {
            getTaskStarter().startTask("https://live.service.example/yy/unsubscribe", params, new FantuanDetailFragment$13(this, position));
        }
    }

    final void updateLiveSubscribe(int position, int status) {
        if (position >= 0 && position < mDataList.size()) {
            FantuanRecommendItem item = mDataList.get(position);
            if (item != null && item.feed != null && item.feed.liveSub != null) {
                item.feed.liveSub.status = status;
            }
            feedAdapter.notifyItemChanged(position);
        }
    }

    /** Flips the praise of the feed at the row, locally at once and then on the server. */
    final void togglePraise(int position, FeedListBean feed) {
        if (!SessionManager.isUserLogined()) {
            com.cyvenor.ui.login.compat.LoginEntry.showLogin();
            return;
        }
        feed.mPraise = !feed.mPraise;
        feed.praiseNum = CommentCacheUtil.handlerPraiseNum(feed.praiseNum, feed.mPraise);
        if (feed.mPraise) {
            praiseManager.addPraise(feed.feedId);
        } else {
            praiseManager.removePraise(feed.feedId);
        }
        praiseManager.requestPraise(feed.mPraise, feed.feedId);
        feedAdapter.notifyItemChanged(position);
    }

    @Override
    public void onItemClick(int componentId, int position, FantuanRecommendItem item, int childPosition) {
        if (item == null) {
            return;
        }
        switch (componentId) {
            case 10:
                if (item.feed != null) {
                    togglePraise(position, item.feed);
                }
                break;
            case 12:
                if (SessionManager.isUserLogined()) {
                    toggleLiveSubscribe(position, item.feed);
                } else {
                    com.cyvenor.ui.login.compat.LoginEntry.showLogin();
                }
                break;
            case 13:
                showFeedMoreDialog(position, item);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int componentId, CommonViewHolder holder, int position, FantuanRecommendItem item, int childPosition) {
        onItemClick(componentId, position, item, childPosition);
    }

    @Override
    public void onOperationsLoaded(List<FeedOperationEntity.OperationBean> list) {
        operationList = list;
    }

    @Override
    public void onOperationSetResult(boolean set, String fantuanId, String feedId, int targetType, int operation, OperationSetResultEntity result) {
        if (set && result != null && result.data != null && !TextUtils.isEmpty(result.data.toast)) {
            com.cyvenor.ui.fantuan.FantuanToast.showToastShort(result.data.toast);
        }
        if (set) {
            sendMessage(1);
        }
    }

    @Override
    public void onCompletion(int videoIndex) {
        FeedVideoManager.getInstance().stop();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.cyvenor.live.R.id.ivLeft) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else if (id == R.id.rlDetail) {
            if (feedBean != null && feedBean.user != null) {
                FantuanUserHomepageActivity.startHomepageDefault(getActivity(), feedBean.user.uuid, feedBean.user.accountType, "7211");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        FeedVideoManager.getInstance().pause();
    }

    @Override
    public void onDestroyView() {
        UserInterfaceHelper.dismiss(reportOptionDialog);
        UserInterfaceHelper.dismiss(feedMoreDialog);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }
}
