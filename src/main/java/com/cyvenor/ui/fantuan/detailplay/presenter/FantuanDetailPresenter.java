/*
 * Drives a short-video feed detail screen: it turns taps on a feed row into homepage opens,
 * praise, share, follow and comment-praise requests plus click reports, pages a comment list, a
 * reply list and a recommended video list, and resolves a playable address for a video. Network
 * results come back either straight through request callbacks or as handler messages that
 * onHandleMessage dispatches by what. Playback resolution runs in two steps: requestVideoSource
 * stores the source response in mGetSourceData, then requestRealUrl joins one domain from that
 * response with a source path. A failed domain advances domainRetryIndex and tries the next one,
 * and a success remembers the domain in mSuperDomain and starts playback. Paging for each list
 * relies on a loading flag, an end flag and a cursor or page counter shared between the request
 * method and its completion handler.
 */
package com.cyvenor.ui.fantuan.detailplay.presenter;

import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.database.dao3.CommentUpInfo;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.ReferenceHttpCallback;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CacheManager;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.R;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.rallerel.player.utils.UmengAnalytics;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.json.JsonVoid;
import com.cyvenor.mvp.BasePresenter2;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.CommentCacheUtil;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.detailplay.presenter.model.FollowResultEvent;
import com.cyvenor.ui.fantuan.detailplay.presenter.model.PendingDoneEvent;
import com.cyvenor.ui.fantuan.detailplay.presenter.model.VideoListCallback;
import com.cyvenor.ui.fantuan.detailplay.presenter.model.VideoListResultEvent;
import com.cyvenor.ui.fantuan.detailplay.util.FantuanVideoCacheManager;
import com.cyvenor.ui.fantuan.entity.FantuanCacheEntity;
import com.cyvenor.ui.fantuan.entity.FantuanRecommendVideoListEntity;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.report.FantuanReportHelper;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.login.compat.LoginEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Builds on BasePresenter2 for the view, the task starter and the message handler; every call on
 * the view here is preceded by a null check of getView().
 */
public class FantuanDetailPresenter extends BasePresenter2<FantuanDetailView> {

    private static final String TAG = "FantuanDetailPresenter";

    public static final String FEED_ID = "feedid";
    public static final String FANTUAN_ID = "fantuanid";
    public static final String PARAM_SIZE = "param_size";
    public static final String PARAM_PLAY_TYPE = "playType";
    public static final String VIDEO_ID = "videoId";

    /**
     * Sends feed praise requests and keeps the local set of praised feed ids; it is built in the
     * constructor from the presenter's task starter.
     */
    private CommentCacheUtil praiseHelper;

    /**
     * Last page of the recommended video list that loaded: the constructor sets 1, a successful
     * refresh resets it to 1 and a successful load-more adds one, while requestVideoList asks for
     * this value plus one.
     */
    public int videoListPage = -1;

    public int lastPageIndex = -1;
    public int lastListSize = -1;

    public Map<String, FantuanCacheEntity> cacheMap = new LinkedHashMap<>();
    public int playPosition;

    // 消息类型
    public static final int MSG_VIDEO_LIST = 291;
    public static final int MSG_RESERVED_292 = 292;
    public static final int MSG_RESERVED_293 = 293;
    /**
     * Posted by the follow request's success callback and handled by onFollowResult;
     * MSG_VIDEO_LIST and MSG_PENDING_DONE route the same way to onVideoListResult and
     * onPendingDone.
     */
    public static final int MSG_FOLLOW_RESULT = 294;
    public static final int MSG_PENDING_DONE = 295;

    // ACTION DEF
    public static final int ACTION_OPEN_FANTUAN = 0;
    /**
     * Values passed as type to onItemClick; its switch also accepts the bare values 7, 17, 20 and
     * 23, which have no constant here.
     */
    public static final int ACTION_PRAISE = 1;
    public static final int ACTION_RESERVED_2 = 2;
    public static final int ACTION_SHARE = 3;
    public static final int ACTION_LIKE = 4;
    public static final int ACTION_RESERVED_5 = 5;
    public static final int ACTION_RESERVED_6 = 6;

    /**
     * Codes passed to view.onNotifyMessage; the handlers below also pass the bare values 4, 5 and
     * 11.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_EMPTY = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_END = 3;

    public static final int REQUEST_CODE_LOGIN_PRAISE = 10;
    public static final int REQUEST_CODE_LOGIN_COMMENT = 11;

    /**
     * Blocks overlapping video list requests: requestVideoList sets it, and onVideoListResult
     * clears it in its finally block, as does the offline branch of requestVideoList.
     */
    public boolean videoListLoading;
    /**
     * Cleared whenever a refresh is requested; this class never sets it to true.
     */
    public boolean videoListRefreshPending;

    /**
     * commentLoading stops a second comment request while one is in flight; commentListEnd is set
     * once a page comes back empty and stops further loads until a refresh clears it.
     */
    public boolean commentLoading;
    public boolean commentListEnd;

    /**
     * The same pair of flags for the reply list.
     */
    public boolean replyLoading;
    public boolean replyListEnd;
    /**
     * Cleared by onPendingDone when a MSG_PENDING_DONE message arrives; this class never sets it
     * to true.
     */
    public boolean actionPending;

    public boolean isPlaying;
    public boolean isPaused;

    protected List<String> videoDomainList = new ArrayList<>();
    /**
     * Source response of the latest successful getSource call; requestRealUrl and its retries read
     * its domain list and source list from here rather than from parameters.
     */
    private PlayerSourceEntity mGetSourceData;
    /**
     * Position in mGetSourceData.videoDomains of the domain to try next; each failed address
     * attempt adds one and a success resets it to 0. Example: with three domains, three failures
     * take it to 3, where retryNextDomain stops retrying and shows the error view.
     */
    private int domainRetryIndex;
    /**
     * Domain used to build the latest address request; set by getRouterUrl.
     */
    private String mCurDomain;
    /**
     * Domain of the last successful address request; getRouterUrl falls back to it when
     * domainRetryIndex is no longer below the domain count, as on a later source request after all
     * domains failed, since requestVideoSource leaves the index as it is.
     */
    private String mSuperDomain;
    private boolean sourceRequesting = false;
    private String mVideoId = "";
    // 分页游标，第一次调用传0
    private long commentCursor = 0;
    /**
     * Cursor from the last reply page, sent with the next non-refresh request; a failed load
     * resets it to 0, as it does commentCursor for comments.
     */
    private long replyCursor = 0;

    /**
     * Start time in milliseconds of the latest getSource request per video id; the address success
     * callback subtracts it to report preparation time. A new request for the same id overwrites
     * the entry, and onDestroy clears them all.
     */
    private HashMap<String, Long> requestStartTimes = new HashMap<>();

    /**
     * Starts paging at 1 and creates the praise helper with the task starter the base presenter
     * holds at construction.
     */
    public FantuanDetailPresenter(FantuanDetailView view) {
        super(view);
        videoListPage = 1;
        praiseHelper = new CommentCacheUtil(getTaskStarter());
    }

    // ---------------------------------------------------------------
    // ---------------------- 处理消息 -------------------------------
    // ---------------------------------------------------------------

    @Override
    @WithTryCatchRuntime
    protected void onHandleMessage(@NonNull Message msg) {
        // The base handler runs first; each case then casts msg.obj to the event type its sender
        // stored, and a message with any other what is ignored here.
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_VIDEO_LIST:
                onVideoListResult((VideoListResultEvent) msg.obj);
                break;
            case MSG_FOLLOW_RESULT:
                onFollowResult((FollowResultEvent) msg.obj);
                break;
            case MSG_PENDING_DONE:
                onPendingDone((PendingDoneEvent) msg.obj);
                break;
        }
    }

    /**
     * Only the flag is cleared; the event's content is not read.
     */
    public void onPendingDone(PendingDoneEvent pendingDoneEvent) {
        actionPending = false;
    }

    /**
     * Redraws the feed row at position with change kind 1; nothing happens when the feed or its
     * user is missing.
     */
    public void refreshFeedView(FeedListBean feed, int position) {
        if (feed == null || feed.user == null)
            return;
        FantuanDetailView view = getView();
        if (view != null) {
            view.onDataChanged(1, position);
        }
    }

    // 分享
    public void shareFeed(Context context, FeedListBean feedListBean, int position) {//分享

        UUID randomUUID = UUID.randomUUID();
        String string = randomUUID.toString();
        // feedListBean, its shareInfo and its video are dereferenced without checks, so callers
        // must pass a complete feed.
        ShareInfo shareInfo = new ShareInfo(feedListBean.shareInfo.img,
                feedListBean.shareInfo.title,
                feedListBean.shareInfo.url,
                feedListBean.shareInfo.desc);
        // Marks the share for reporting as a short video share; the setters chain on the same
        // object.
        shareInfo.setNeedReport(true).setReportFantuanPv(true).setVideoShare(true).setShortVideo(true);
        // Abroad and domestic builds differ only in the list of share channel codes; the video id
        // is set the same way in both.
        if (AreaManager.getInstance().isAbroad()) {
            shareInfo.vid = feedListBean.video.videoId;
            shareInfo.setTypeList(new int[]{7, 1, 2, 3, 8, 5});
        } else {
            shareInfo.vid = feedListBean.video.videoId;
            shareInfo.setTypeList(new int[]{0, 1, 2, 3, 4, 5});
        }
        MGShare.goShare(context, shareInfo, 0, null);
    }

    /**
     * Handles a tap on a feed row by action type, then sends a click report only if the chosen
     * branch left a non-empty event code. entity must be a FeedListBean, and for the comment
     * branches commentBean must be a comment, since both are cast without checks.
     */
    @WithTryCatchRuntime
    @SuppressWarnings("ConstantConditions")
    public void onItemClick(Context context, int type, Object entity, Object commentBean, int position) {
        LogUtil.i(TAG, " onItemClick DetailPresenter position:" + position + " type:" + type);
        if (entity == null) {
            LogUtil.e(TAG, "onItemClick --> entity null.");
            return;
        }
        FeedListBean feed = (FeedListBean) entity;

        // Base report parameters hold the last page name and id from ReportParamsManager; the
        // later steps append to this string.
        String param = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid;

        // Stays empty for taps that send no report: the comment praise branches, a follow by a
        // logged-out user and unknown types.
        String eventType = "";
        switch (type) {
            case ACTION_OPEN_FANTUAN:
                eventType = "9";
                if (feed.fantuan != null) {
                    FantuanUserHomepageActivity.startHomepageDefault(context, feed.fantuan.fantuanId, feed.fantuan.accountType, null);
                }
                break;
            // 点赞
            case ACTION_PRAISE:
                // The code is chosen from the praise state before the toggle: an unpraised feed
                // reports 10 and a praised one 40.
                if (!feed.mPraise) {
                    eventType = "10";
                } else {
                    eventType = "40";
                }
                praiseFeed(feed, position);
                break;
            // 分享
            case ACTION_SHARE:
                eventType = "12";
                shareFeed(context, feed, position);
                break;
            //关注
            case ACTION_LIKE:
                // followFeed runs first; code 25 is set only when a user is logged in, so a tap
                // that opens the login screen sends no report.
                followFeed(feed, position);
                if (SessionManager.isUserLogined()) {
                    eventType = "25";
                }
                break;
            case 7:
                eventType = "8";
                if (feed.user != null) {
                    FantuanUserHomepageActivity.startHomepageDefault(context, feed.user.uuid, feed.user.accountType, null);
                }
                break;
            // Type 17 praises a comment in the comment list, while 20 and 23 pass isReplyList true
            // and so redraw the reply list instead.
            case 17:
                if (commentBean != null) {
                    eventType = "";
                    CommentEntity.Data.Comment comment = (CommentEntity.Data.Comment) commentBean;
                    onCommentPraiseClicked(context, feed.feedId, comment, false, position);
                }
                break;
            case 20:
            case 23:
                if (commentBean != null) {
                    eventType = "";
                    CommentEntity.Data.Comment comment = (CommentEntity.Data.Comment) commentBean;
                    onCommentPraiseClicked(context, feed.feedId, comment, true, position);
                }
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(eventType)) {
            // For codes 7, 10, 11 and 12 the report adds isplay=1 when the feed's video is the one
            // the report helper marks as current, and isplay=2 otherwise.
            if (eventType == "7" || eventType == "10" || eventType == "11" || eventType == "12") {
                if (feed.video != null && TextUtils.equals(feed.video.videoId, FantuanReportHelper.getInstance().currentVideoId)) {
                    param += "&isplay=1";
                } else {
                    param += "&isplay=2";
                }
            }
            // Extra parameters from the report helper are added only when non-empty; the feed's
            // own params string always goes last.
            String othersParams = FantuanReportHelper.getInstance().getClickParams(eventType, feed);
            if (!TextUtils.isEmpty(othersParams)) {
                param += "&" + othersParams;
            }
            EventClickData eventClickData = new EventClickData("fantuan", eventType, param + "&" + feed.params);
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
        }
    }

    /**
     * Opens the login screen and stops when no user is logged in; otherwise toggles the feed's
     * praise.
     */
    public void praiseFeed(FeedListBean feedListBean, int position) {//点赞

        if (!SessionManager.isUserLogined()) {
            LoginEntry.showLogin(100001);
            return;
        }
        if (feedListBean == null)
            return;
        toggleFeedPraise(feedListBean, position);
    }

    /**
     * Same login gate as praiseFeed, then sends the follow or unfollow request.
     */
    public void followFeed(FeedListBean feedListBean, int position) {//关注

        if (!SessionManager.isUserLogined()) {
            LoginEntry.showLogin(100001);
            return;
        }
        if (feedListBean == null)
            return;
        followAuthor(feedListBean, position);
    }

    /**
     * Flips the comment's praise flag, sends the request and updates the count and the local
     * record of praised comments. praiseComment and unpraiseComment both return true, so the count
     * and the record change whenever a request is sent, before any server answer.
     */
    public void onCommentPraiseClicked(Context context, String subjectId, CommentEntity.Data.Comment comment, boolean isReplyList, int position) {
        if (!SessionManager.isUserLogined()) {
            LoginEntry.showLogin(73);
            return;
        }
        boolean praiseOperate;
        if (!comment.isPraise) {
            comment.isPraise = true;
            praiseOperate = praiseComment(subjectId, comment);
            if (praiseOperate) {
                comment.praiseNum = CommentCacheUtil.handlerPraiseNum(comment.praiseNum, true);
                // The record pairs the user's uuid with the comment id as a string, the same key
                // the unpraise branch looks up.
                CommentUpInfo commentUpInfo = new CommentUpInfo(null, SessionManager.getInstance().getUserInfo().uuid, String.valueOf(comment.commentId));
                CacheManager.getManager(ImgoApplication.getContext()).cacheCommentUpInfo(commentUpInfo);
            }

        } else {
            comment.isPraise = false;
            praiseOperate = unpraiseComment(subjectId, comment);
            if (praiseOperate) {
                comment.praiseNum = CommentCacheUtil.handlerPraiseNum(comment.praiseNum, false);
                // Unpraising removes every cached record for this user and comment pair, skipping
                // null entries.
                List<CommentUpInfo> commentUpInfos = CacheManager.getManager(ImgoApplication.getContext()).getCacheCommentUpInfoList(SessionManager.getInstance().getUserInfo().uuid, String.valueOf(comment.commentId));
                for (int j = 0; j < commentUpInfos.size(); j++) {
                    CommentUpInfo info = commentUpInfos.get(j);
                    if (info != null) {
                        CacheManager.getManager(ImgoApplication.getContext()).clearCommentUpInfo(info);
                    }
                }
            }
        }
        // Change kind 2 redraws a row of the reply list and kind 3 a row of the comment list; the
        // view is redrawn even when no user was logged in.
        FantuanDetailView view = getView();
        if (view != null) {
            if (isReplyList) {
                view.onDataChanged(2, position);
            } else {
                view.onDataChanged(3, position);
            }
        }
    }

    // 关注结果
    public void onFollowResult(FollowResultEvent followResultEvent) {
        FeedListBean feed = followResultEvent.feed;
        int position = followResultEvent.position;
        if (feed != null) {
            if (feed.followed == 1) {
                FantuanToast.showToastShort(R.string.follow_recommend_toast_follow_success);
            }
            FantuanDetailView view = getView();
            if (view != null) {
                view.onDataChanged(0, position);
            }
        }
    }

    /**
     * 获取评论列表
     */
    public boolean loadCommentList(String fantuanId, final boolean isRefresh) {
        // Returns false when the list has ended, the network is down or there is no task starter,
        // and true when a request is already in flight or was just sent. A refresh clears the end
        // flag and sends cursor 0; any other call continues from the saved commentCursor.
        if (isRefresh) {
            commentListEnd = false;
        }
        if (commentListEnd) {
            return false;
        }
        if (commentLoading) {
            return true;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            return false;
        }
        // Cleared again by onCommentListLoaded, which both callbacks call.
        commentLoading = true;

        TaskStarter taskStarter = getTaskStarter();
        if (taskStarter == null) {
            return false;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("platform", "android");
        params.put("subjectType", "fantuan");
        params.put("subjectId", fantuanId);
        params.put("cursor", isRefresh ? 0L : commentCursor);
        taskStarter.request("http://comment.video.example/v4/comment/getCommentList", params, new ImgoHttpCallBack<CommentEntity.Data>() {

            // Cached responses are ignored; only network results reach onCommentListLoaded.
            @Override
            public void previewCache(CommentEntity.Data data) {
            }

            @Override
            public void success(CommentEntity.Data data) {

                onCommentListLoaded(isRefresh, data, true);
            }

            @Override
            public void failed(@Nullable CommentEntity.Data data, int status, int errcode, @Nullable String errdesc, @Nullable Throwable exception) {
                // Signals the error state through onCommentListLoaded, toasts the server message
                // when there is one and reports the failed URL with its status and error codes.
                super.failed(data, status, errcode, errdesc, exception);

                onCommentListLoaded(isRefresh, null, false);

                if (!TextUtils.isEmpty(errdesc)) {
                    FantuanToast.showToastShort(errdesc);
                }
                String url = null;
                if (getTraceObject() != null) {
                    url = getTraceObject().getUrl();
                }
                UEECReportEvent.createEvent().reportRequestURlError(errdesc, url, String.valueOf(errcode), String.valueOf(status));
            }
        });
        return true;
    }

    /**
     * 评论列表加载完成
     */
    public void onCommentListLoaded(boolean refresh, CommentEntity.Data data, boolean success) {
        // A failure resets the cursor to 0, so the next non-refresh load starts from the first
        // page again.
        commentCursor = success ? data.cursor : 0;
        commentLoading = false;
        if (!success) {
            FantuanDetailView view = getView();
            if (view != null) {
                view.onNotifyMessage(STATE_ERROR);
            }
            return;
        }

        FantuanDetailView view = getView();
        // An empty or missing list notifies STATE_END and marks the end, but the data is still
        // handed to the view below; a non-empty list first has its praise flags synced from the
        // local cache.
        if (data.list == null || data.list.isEmpty()) {
            if (view != null) {
                view.onNotifyMessage(STATE_END);
            }
            commentListEnd = true;
        } else {
            CommentCacheUtil.syncPraiseState(ImgoApplication.getContext(), data.list);
        }
        if (view != null) {
            if (refresh) {
                view.setCommentData(data);
            } else {
                view.appendCommentData(data);
            }
        }
    }

    /**
     * Same guards and cursor rules as loadCommentList, for the replies of one comment, whose id is
     * sent with the request; comment must be non-null. It returns replyLoading, which is set to
     * true just before the request is sent.
     */
    public boolean loadReplyList(String subjectId, CommentEntity.Data.Comment comment, final boolean isRefresh) {
        if (isRefresh) {
            replyListEnd = false;
        }
        if (replyListEnd) {
            return false;
        }
        if (replyLoading) {
            return true;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            return false;
        }
        replyLoading = true;
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("platform", "android");
        params.put("subjectType", "fantuan");
        params.put("subjectId", subjectId);
        params.put("commentId", comment.commentId);
        params.put("cursor", isRefresh ? 0L : replyCursor);

        getTaskStarter().request("http://comment.video.example/v4/comment/getReplyList", params, new ImgoHttpCallBack<CommentEntity.Data>() {
            @Override
            public void previewCache(CommentEntity.Data data) {
            }

            @Override
            public void success(CommentEntity.Data data) {
                // The argument order differs from onCommentListLoaded: success comes first and
                // refresh last.
                onReplyListLoaded(true, data, isRefresh);
            }

            @Override
            public void failed(@Nullable CommentEntity.Data data, int status, int errcode, @Nullable String errdesc, @Nullable Throwable exception) {
                super.failed(data, status, errcode, errdesc, exception);

                String url = null;
                if (getTraceObject() != null) {
                    url = getTraceObject().getUrl();
                }
                onReplyListLoaded(false, null, isRefresh);
                if (!TextUtils.isEmpty(errdesc)) {
                    FantuanToast.showToastShort(errdesc);
                }
                UEECReportEvent.createEvent().reportRequestURlError(errdesc, url, String.valueOf(errcode), String.valueOf(status));
            }
        });
        return replyLoading;
    }

    /**
     * 回复列表加载完成
     */
    public void onReplyListLoaded(boolean success, CommentEntity.Data data, boolean refresh) {
        // The cursor is taken only from a successful, non-null response and otherwise falls back
        // to 0.
        replyCursor = success && data != null ? data.cursor : 0;
        replyLoading = false;

        if (!success) {
            FantuanDetailView view = getView();
            if (view != null) {
                view.onNotifyMessage(4);
            }
            return;
        }

        if (data == null || data.list == null || data.list.isEmpty()) {
            if (refresh) {
                FantuanDetailView view = getView();
                if (view != null) {
                    view.onNotifyMessage(4);
                }
            } else {
                FantuanDetailView view = getView();
                if (view != null) {
                    view.onNotifyMessage(5);
                }
            }
            replyListEnd = true;
            if (data == null) {
                return;
            }
        }
        FantuanDetailView view = getView();
        if (view != null) {
            if (refresh) {
                view.setReplyData(data.list);
            } else {
                view.appendReplyData(data.list);
            }
        }
    }

    /**
     * Returns false without sending when there is no task starter, no logged-in user or no fantuan
     * on the feed, and true once the request is sent. A feed with followed equal to 1 gets
     * removeFollow, and any other value gets addFollow.
     */
    public boolean followAuthor(FeedListBean feedListBean, final int position) {
        TaskStarter taskStarter = getTaskStarter();
        if (taskStarter == null || feedListBean == null) {
            return false;
        }
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo == null || !userInfo.isLogined()) {
            return false;
        }
        if (feedListBean == null || feedListBean.fantuan == null) {
            return false;
        }

        String url;
        if (feedListBean.followed == 1) {
            url = "https://feed.video.example/fans/removeFollow";
        } else {
            url = "https://feed.video.example/fans/addFollow";
        }

        ImgoHttpParams params = new ImgoHttpParams();
        // Sends the uuid from AppBaseInfoUtil and the fantuan id as artistId.
        params.put("uuid", AppBaseInfoUtil.getUUId());
        params.put("artistId", feedListBean.fantuan.fantuanId);
        taskStarter.setRetryEnabled(true).request(url, params, new ImgoHttpCallBack<EmptyEntity>() {
            @Override
            public void previewCache(EmptyEntity emptyEntity) {

            }

            @Override
            public void success(EmptyEntity emptyEntity) {
                FollowResultEvent resultEvent = new FollowResultEvent();
                resultEvent.feed = feedListBean;
                // The followed flag flips only after the server succeeds, for example from 1 to 0
                // after removeFollow; the view update is then posted through the handler rather
                // than made here.
                feedListBean.followed = feedListBean.followed == 1 ? 0 : 1;
                resultEvent.position = position;

                Message message = obtainMessage(MSG_FOLLOW_RESULT);
                message.obj = resultEvent;
                sendMessage(message);
            }

            @Override
            public void failed(@Nullable EmptyEntity data, int status, int errcode, @Nullable String errdesc, @Nullable Throwable exception) {
                super.failed(data, status, errcode, errdesc, exception);
                String url = null;
                if (getTraceObject() != null) {
                    url = getTraceObject().getUrl();
                }
                // A failure is only reported; the followed flag and the view stay as they were.
                UEECReportEvent.createEvent().reportRequestURlError(errdesc, url, String.valueOf(errcode), String.valueOf(status));

            }
        });
        return true;
    }

    /**
     * Sends the unpraise request and returns true at once; the success callback does nothing and a
     * failure is only reported, so the caller never sees the server's answer.
     */
    public boolean unpraiseComment(String subjectId, CommentEntity.Data.Comment comment) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("platform", "android");
        params.put("subjectType", "fantuan");
        params.put("subjectId", subjectId);//评论源ID
        params.put("commentId", String.valueOf(comment.commentId));
        TaskStarter taskStarter = getTaskStarter();
        taskStarter.setRetryEnabled(true).request("http://comment.video.example/v4/comment/unup", params, new ImgoHttpCallBack() {
            @Override
            public void previewCache(Object o) {

            }

            @Override
            public void success(Object o) {

            }

            @Override
            public void failed(@Nullable Object o, int status, int errcode, @Nullable String errdesc, @Nullable Throwable exception) {
                super.failed(o, status, errcode, errdesc, exception);
                String url = null;
                if (getTraceObject() != null) {
                    url = getTraceObject().getUrl();
                }
                UEECReportEvent.createEvent().reportRequestURlError(errdesc, url, String.valueOf(errcode), String.valueOf(status));
            }
        });
        return true;
    }


    /**
     * Writes the praise record to the local cache before sending, then sends the praise request;
     * like unpraiseComment it returns true at once and only reports failures.
     */
    public boolean praiseComment(String subjectId, CommentEntity.Data.Comment comment) {
        CommentUpInfo commentUpInfo = new CommentUpInfo(null, SessionManager.getInstance().getUserInfo().uuid, String.valueOf(comment.commentId));
        CacheManager.getManager(ImgoApplication.getContext()).cacheCommentUpInfo(commentUpInfo);

        ImgoHttpParams params = new ImgoHttpParams();
        params.put("platform", "android");
        params.put("subjectType", "fantuan");
        params.put("subjectId", subjectId);//评论源ID
        params.put("commentId", String.valueOf(comment.commentId));
        TaskStarter taskStarter = getTaskStarter();
        taskStarter.setRetryEnabled(true).request("http://comment.video.example/v4/comment/up", params, new ImgoHttpCallBack() {
            @Override
            public void previewCache(Object o) {

            }

            @Override
            public void success(Object o) {

            }

            @Override
            public void failed(@Nullable Object o, int status, int errcode, @Nullable String errdesc, @Nullable Throwable exception) {
                super.failed(o, status, errcode, errdesc, exception);
                String url = null;
                if (getTraceObject() != null) {
                    url = getTraceObject().getUrl();
                }
                UEECReportEvent.createEvent().reportRequestURlError(errdesc, url, String.valueOf(errcode), String.valueOf(status));

            }
        });

        return true;
    }

    public void toggleFeedPraise(FeedListBean feedListBean, int position) {
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo == null || !userInfo.isLogined()) {
            return;
        }
        // A fantuan is required because its id goes into the praise request.
        if (feedListBean == null || feedListBean.fantuan == null) {
            return;
        }

        // The flag is flipped before the request. The local praise cache and the count change only
        // when requestPraise returns true; otherwise the flag is flipped back. The view is
        // refreshed in either case.
        feedListBean.mPraise = !feedListBean.mPraise;
        if (praiseHelper.requestPraise(feedListBean.mPraise, feedListBean.feedId, feedListBean.fantuan.fantuanId)) {
            if (feedListBean.mPraise) {
                praiseHelper.addPraise(feedListBean.feedId);
            } else {
                praiseHelper.removePraise(feedListBean.feedId);
            }
            // CommentCacheUtil adjusts the count in the direction of the new praise state.
            feedListBean.praiseNum = CommentCacheUtil.handlerPraiseNum(feedListBean.praiseNum, feedListBean.mPraise);
        } else {
            feedListBean.mPraise = !feedListBean.mPraise;
        }
        refreshFeedView(feedListBean, position);
    }

    @Override
    public void onDestroy() {
        requestStartTimes.clear();
        super.onDestroy();
    }

    /**
     * Takes the checked path of retryFeedPlay: clears retryCount, adds one to playRetryCount and
     * requests the source with the view allowed to play.
     */
    public void replayFeed(FeedListBean feed) {
        retryFeedPlay(feed, true, true);
    }

    /**
     * 重试播放
     *
     * @param feed  视频数据对象
     */
    public void retryFeedPlay(FeedListBean feed, boolean fromExternal, boolean check) {

        if (feed == null) {
            return;
        }
        // With check the source is always requested again; without it both counters reset, and an
        // external call plays the feed directly while an internal one refetches the source without
        // driving the view. feed.video must be non-null on each path that requests the source.
        if (check) {
            feed.retryCount = 0;
            feed.playRetryCount++;
            requestVideoSource(feed.video.videoId, fromExternal);
        } else {
            feed.retryCount = 0;
            feed.playRetryCount = 0;
            FantuanDetailView view = getView();
            if (view != null) {
                if (fromExternal) {
                    view.playFeed(feed);
                } else {
                    requestVideoSource(feed.video.videoId, fromExternal);
                }
            }
        }
    }

    /**
     * First playback step: when offline, only an external call notifies code 11; otherwise it
     * records the start time, requests the source with the video id and a fixed playType under a
     * 5000 timeout, and hands a non-empty source list on to requestRealUrl.
     */
    public void requestVideoSource(String vid, boolean fromExternal) {
        TaskStarter taskStarter = getTaskStarter();
        if (taskStarter == null) {
            return;
        }

        if (!NetworkUtil.isNetworkAvailable()) {
            LogUtil.e(TAG, "requestDetailVideoSource network not avaiable.");
            if (fromExternal) {
                FantuanDetailView view = getView();
                if (view != null) {
                    view.onNotifyMessage(11);
                }
            }
            return;
        }

        ImgoHttpParams params = new ImgoHttpParams();
        params.put("videoId", vid);
        params.put("playType", Integer.valueOf(8));
        long st = System.currentTimeMillis();
        requestStartTimes.put(vid,st);
        taskStarter.setTimeout(5000).request("http://mobile.video.example/v8/video/getSource", params, new ImgoHttpCallBack<PlayerSourceEntity>() {
            @Override
            public void previewCache(PlayerSourceEntity object) {
                /**
                 * cache is disable here.
                 */
            }

            @Override
            public void failed(@Nullable PlayerSourceEntity datar, int status, int errcode, @Nullable String errdesc, @Nullable Throwable exception) {
                // Shows the error only for external calls, then reports the failure with the
                // trace's step duration and URL to the report helper and to the request error log.
                if (fromExternal) {
                    showErrorView();
                }
                PlayerSourceInfo info = new PlayerSourceInfo();
                info.requestTime = getTraceObject().getStepDuration(1);
                info.finalUrl = getTraceObject().getUrl();
                FantuanReportHelper.getInstance().reportSourceFailed(status, errcode, true, exception, info);

                String url = null;
                if (getTraceObject() != null) {
                    url = getTraceObject().getUrl();
                }
                UEECReportEvent.createEvent().reportRequestURlError(errdesc, url, String.valueOf(errcode), String.valueOf(status));
            }

            @Override
            public void success(PlayerSourceEntity object) {
                // The response goes to the report helper before validation, so an empty response
                // is still recorded.
                FantuanReportHelper.getInstance().setVideoUrlData(object);
                PlayerSourceInfo info = new PlayerSourceInfo();
                info.requestTime = getTraceObject().getStepDuration(1);
                info.finalUrl = getTraceObject().getFinalUrl();
                FantuanReportHelper.getInstance().sourceInfo = info;
                if (object == null || object.videoSources == null || object.videoSources.size() == 0) {
                    if (fromExternal) {
                        showErrorView();
                    }
                    FantuanReportHelper.getInstance().onSourceFailed();
                } else {
                    // Stored before requestRealUrl, which reads it from the field; the first
                    // source's url is then reported as the source address.
                    mGetSourceData = object;
                    requestRealUrl(vid, fromExternal);
                    FantuanReportHelper.getInstance().setSourceUrl(object.videoSources.get(0).url);
                    FantuanReportHelper.getInstance().onSourceSuccess();
                }
            }

            @Override
            public void onPostExecute(HttpResponseObject responseObject, Object data, Throwable exception) {
                super.onPostExecute(responseObject, data, exception);
                sourceRequesting = false;
            }
        });
    }

    /**
     * Second playback step: picks a source, joins the domain at domainRetryIndex, or the last good
     * domain, with that source's path, and requests it with device id, OAID and suuid. A failure,
     * or a success without playable info, advances the index and calls retryNextDomain, which
     * comes back here until the domains run out.
     */
    private void requestRealUrl(final String vid, final boolean fromExternal) {
        // Needs a stored source with a domain list and a first source; otherwise only an external
        // call shows the error view.
        if (mGetSourceData == null || mGetSourceData.videoDomains == null || mGetSourceData.videoSources.get(0) == null) {
            if (fromExternal) {
                showErrorView();
            }
            return;
        }

        final TaskStarter taskStarter = getTaskStarter();
        if (null == taskStarter) {
            return;
        }

        // Offline calls return without showing the error view.
        if (!NetworkUtil.isNetworkAvailable()) {
            LogUtil.e(TAG, "requestRealUrl, network not avaiable.");
            return;
        }

        List<String> videoDomains = mGetSourceData.videoDomains;
        // Uses the first source whose url is non-empty, and keeps source 0 if none has one. The
        // loop bound is the source count.
        PlayerSourceRouterEntity sourceRouterEntity = mGetSourceData.videoSources.get(0);
        for (int i = 0; i < mGetSourceData.videoSources.size(); i++) {
            if (!TextUtils.isEmpty(mGetSourceData.videoSources.get(i).url)) {
                sourceRouterEntity = mGetSourceData.videoSources.get(i);
                break;
            }
        }
        // An empty address, which means the chosen source has no path, ends the attempt without
        // any notice.
        String url = getRouterUrl(videoDomains, sourceRouterEntity);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("oaid", AppBaseInfoUtil.getOAID());
        params.put("suuid", ReportParamsManager.getInstance().suuid);
        ImgoHttpCallBack<PlayerUrlEntity> httpCallback = new ImgoHttpCallBack<PlayerUrlEntity>() {

            @Override
            public void previewCache(PlayerUrlEntity object) {
                /**
                 * cache is disable here.
                 */
            }

            @Override
            public void success(PlayerUrlEntity urlEntity) {
                PlayerSourceInfo info = new PlayerSourceInfo();
                info.requestTime = getTraceObject().getStepDuration(1);
                info.finalUrl = getTraceObject().getUrl();
                FantuanReportHelper.getInstance().reportRealUrl(urlEntity, info);
                // Reports the time from this video's getSource request to this response, e.g. a
                // start at 1000 and a response at 1750 report 750; a value of 0 or less is not
                // reported.
                if(requestStartTimes.containsKey(vid)) {
                    long st = requestStartTimes.get(vid);
                    long consume = System.currentTimeMillis() - st;
                    if(consume > 0) {
                        UmengAnalytics.StartConsume.reportEventValue("FantuanVideoDetail-Prepared-Consume", (int) consume);
                    }
                }
                // A response without info counts as a failure of the current domain.
                if (urlEntity == null || TextUtils.isEmpty(urlEntity.info)) {
                    // The index moves before retryNextDomain, which compares it with the domain
                    // count.
                    domainRetryIndex++;
                    retryNextDomain("2.1|获取视频地址失败", vid, fromExternal);
                    // The final-attempt flag is true when the advanced index equals the last
                    // domain position; with three domains the second failure (index 2) reports
                    // true, the first reports false and the third (index 3) sends no report.
                    if (domainRetryIndex == mGetSourceData.videoDomains.size() - 1) {
                        FantuanReportHelper.getInstance().reportRealUrlFailed("2.1|获取视频地址失败", 200, info, null, true);
                    } else if (domainRetryIndex < mGetSourceData.videoDomains.size() - 1) {
                        FantuanReportHelper.getInstance().reportRealUrlFailed("2.1|获取视频地址失败", 200, info, null, false);
                    }
                    return;
                }
                // Success resets the index and remembers this domain for later fallback before
                // playback starts.
                domainRetryIndex = 0;
                mSuperDomain = mCurDomain;
                startPlayback(urlEntity, vid, fromExternal);

                FantuanReportHelper.getInstance().onRealUrlSuccess();
            }

            @Override
            public void failed(@Nullable PlayerUrlEntity e, int status, int errcode, @Nullable String errdesc, @Nullable Throwable exception) {
                String url = null;
                if (getTraceObject() != null) {
                    url = getTraceObject().getUrl();
                }
                UEECReportEvent.createEvent().reportRequestURlError(errdesc, url, String.valueOf(errcode), String.valueOf(status));
                domainRetryIndex++;
                retryNextDomain(errdesc, vid, fromExternal);
                PlayerSourceInfo info = new PlayerSourceInfo();
                info.requestTime = getTraceObject().getStepDuration(1);
                info.finalUrl = getTraceObject().getUrl();
                // On failure a non-null entity has its info replaced by the request URL before it
                // is reported.
                if (e != null) {
                    e.info = getTraceObject().getUrl();
                }
                FantuanReportHelper.getInstance().reportRealUrl(e, info);
                // Same final-attempt rule as the empty-info case in success.
                if (domainRetryIndex == mGetSourceData.videoDomains.size() - 1) {
                    FantuanReportHelper.getInstance().reportRealUrlFailed(errdesc, status, info, exception, true);
                } else if (domainRetryIndex < mGetSourceData.videoDomains.size() - 1) {
                    FantuanReportHelper.getInstance().reportRealUrlFailed(errdesc, status, info, exception, false);
                }
            }
        };

        taskStarter.setRetryEnabled(true).request(url, params, httpCallback);
    }

    /**
     * Runs after each index bump: while domainRetryIndex is below the domain count the next domain
     * is requested, and otherwise only external calls get the error view.
     */
    private void retryNextDomain(String errdesc, String vid, boolean fromExternal) {
        if (domainRetryIndex >= mGetSourceData.videoDomains.size()) {
            if (fromExternal) {
                showErrorView();
            }
        } else {
            requestRealUrl(vid, fromExternal);
        }
    }

    /**
     * Notifies code 11, the same code requestVideoSource sends when offline.
     */
    private void showErrorView() {
        FantuanDetailView view = getView();
        if (view != null) {
            view.onNotifyMessage(11);
        }
    }

    /**
     * When the index has run past the list and no domain ever succeeded, mCurDomain keeps its
     * previous value.
     */
    private String getRouterUrl(List<String> domains, PlayerSourceRouterEntity routerEntity) {
        String url = null;
        // 失败次数少于域名数量时使用下一个域名，否则使用上次成功的域名
        if (domainRetryIndex < domains.size()) {
            mCurDomain = domains.get(domainRetryIndex);
        } else if (!TextUtils.isEmpty(mSuperDomain)) {
            mCurDomain = mSuperDomain;
        }
        url = getCdnAuthPackUrl(mCurDomain, routerEntity);
        return url;
    }

    /**
     * Plain concatenation of domain and source path, e.g. "cdn1/" and "a.mp4" give "cdn1/a.mp4";
     * an empty path returns null, which requestRealUrl treats as no address.
     */
    public String getCdnAuthPackUrl(String superDomain, PlayerSourceRouterEntity sourceFormat) {
        return TextUtils.isEmpty(sourceFormat.url) ? null : superDomain + sourceFormat.url;
    }

    /**
     * Caching of the resolved address for the video id always starts; only external calls tell the
     * view to play it.
     */
    private void startPlayback(PlayerUrlEntity info, String vid, boolean fromExternal) {
        FantuanVideoCacheManager.getInstance().startCacheTask(vid, info.info);

        // 播放
        if (fromExternal) {
            FantuanDetailView view = getView();
            if (view != null) {
                view.playVideo(vid);
            }
        }
    }


    /**
     * Handler side of the video list request. A missing or failed result notifies STATE_LOADING
     * and logs failure results, as a view error on refresh and as a request error otherwise; a
     * result without a list notifies STATE_LOADING on refresh and STATE_EMPTY on load-more. Only a
     * usable list moves the page counter and reaches the view.
     */
    public void onVideoListResult(VideoListResultEvent event) {
        try {
            ReferenceHttpCallback.Result<FantuanRecommendVideoListEntity> result = event.getResult();
            boolean isRefresh = event.refresh;
            if (result == null || !result.isSuccess()) {
                FantuanDetailView view = getView();
                if (view != null) {
                    view.onNotifyMessage(STATE_LOADING);
                }
                if (result != null && result instanceof ReferenceHttpCallback.FailureResult) {
                    if (isRefresh) {
                        UEECReportEvent.getInstance().reportURlViewError(((ReferenceHttpCallback.FailureResult) result).getMessage(), "https://fantuan.video.example/feed/videoList");
                    } else {
                        UEECReportEvent.getInstance().reportRequestURlError(((ReferenceHttpCallback.FailureResult) result).getMessage(), "https://fantuan.video.example/feed/videoList");
                    }
                }
                return;
            }
            FantuanRecommendVideoListEntity fantuanRecommendVideoList = result.getEntity();
            if (fantuanRecommendVideoList == null || fantuanRecommendVideoList.data == null
                    || fantuanRecommendVideoList.data.list == null) {
                FantuanDetailView view = getView();
                if (view != null) {
                    if (isRefresh) {
                        view.onNotifyMessage(STATE_LOADING);
                    } else {
                        view.onNotifyMessage(STATE_EMPTY);
                    }
                }
                return;
            }

            if (isRefresh) {
                // The counter moves only here, after data arrived, so a failed load-more asks for
                // the same page next time.
                videoListPage = 1;
            } else {
                videoListPage++;
            }

            FantuanDetailView view = getView();
            if (view != null) {
                if (isRefresh) {
                    view.resetDetailData(fantuanRecommendVideoList.data.list);
                } else {
                    view.appendDetailData(fantuanRecommendVideoList.data.list);
                }
            }
        } finally {
            // Runs on every path, including the early returns, so the event is released and the
            // loading flag cleared once per result.
            if (event != null) {
                event.destroy();
            }
            videoListLoading = false;
        }
    }

    /**
     * Returns true when a load is already running or was sent, and false when offline or without a
     * task starter. The page sent is 1 on refresh, or videoListPage + 1 otherwise, e.g. 3 after
     * pages 1 and 2 loaded; the result comes back through VideoListCallback, built with this
     * presenter and the refresh flag.
     */
    public boolean requestVideoList(boolean isRefresh) {
        if (isRefresh) {
            videoListRefreshPending = false;
        }
        if (videoListLoading) {
            return true;
        }
        videoListLoading = true;

        TaskStarter taskStarter = getTaskStarter();
        if (taskStarter == null) {
            return false;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            // Offline calls toast and clear the flag, so a later call may try again.
            FantuanToast.showToastShort(com.rallerel.imgo.activity.R.string.fantuan_network_error_tip);
            videoListLoading = false;
            return false;
        }

        HttpParams params = new ImgoHttpParams();
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        // The uuid is sent only when user info exists; a guest request carries just page and sv.
        if (userInfo != null) {
            params.put("uuid", userInfo.uuid);
        }
        int page = isRefresh ? 1 : videoListPage + 1;
        params.put("page", Integer.valueOf(page));
        params.put("sv", Integer.valueOf(2));
        taskStarter.setRetryEnabled(true).request("https://fantuan.video.example/feed/videoList", params, new VideoListCallback(this, isRefresh));
        return videoListLoading;
    }

    /**
     * Sends a play report with the user's ticket as token and the uuid when user info exists;
     * success does nothing and failures are only reported.
     */
    public void reportPlayVideo(String vid) {
        TaskStarter taskStarter = getTaskStarter();
        if (taskStarter == null) return;

        HttpParams params = new ImgoHttpParams();
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo != null) {
            params.put("token", userInfo.ticket);
            params.put("uuid", userInfo.uuid);
        }
        params.put("vid", vid);
        taskStarter.setRetryEnabled(true).request("https://mtiny.video.example/mgtv/v1/video/play", params, new ImgoHttpCallBack<JsonVoid>() {

            @Override
            public void previewCache(JsonVoid data) {
            }

            @Override
            public void success(JsonVoid data) {
            }

            @Override
            public void failed(@Nullable JsonVoid data, int status, int errcode, @Nullable String errdesc, @Nullable Throwable exception) {
                super.failed(data, status, errcode, errdesc, exception);
                String url = null;
                if (getTraceObject() != null) {
                    url = getTraceObject().getUrl();
                }
                UEECReportEvent.createEvent().reportRequestURlError(errdesc, url, String.valueOf(errcode), String.valueOf(status));
            }
        });
    }
}
