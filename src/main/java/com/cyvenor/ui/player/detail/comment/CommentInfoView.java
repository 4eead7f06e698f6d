/*
 * Shows one comment's detail screen, either as a web page in a WebViewFragment or as a
 * pull-to-refresh list with the top comment first and its replies below, paged by a server cursor.
 * setData reads the Bundle and then posts MSG_LOAD_TOP_COMMENT. InnerHandler clears the page state
 * and calls getTopComment, and that request's success posts MSG_LOAD_REPLY_LIST, which calls
 * getReplyList; each reply page is appended to topComments and copied into commentList, the
 * adapter's list. Praise, complaint and delete actions reach the server through commentCallback
 * and the f-prefixed methods, while the owner learns about reply changes through Callback2.
 * initViews registers listeners that hold the view weakly, and onDestroy cancels requests and
 * unregisters them.
 */
package com.cyvenor.ui.player.detail.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rallerel.imgo.database.dao3.CommentUpInfo;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.MGEventObserver;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CacheManager;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.statistics.bigdata.CommentEvent;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.player.R;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.ComplaintChoosenEntity;
import com.rallerel.player.bean.PlayerCreditsEntity;
import com.rallerel.player.comment.CommentData;
import com.rallerel.player.comment.CommentRenderUtil;
import com.rallerel.player.widget.PlayerInfoItemRecyclerView;
import com.rallerel.player.widget.PlayerNestRecyclerView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.SimpleImageLoadingListener;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.cv.lob.CommentCvLob;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.browser.WebViewFragment;
import com.cyvenor.ui.interactvod.InteractVodActivity;
import com.cyvenor.widget.CusPtrFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 评论详情
 */
public class CommentInfoView extends FrameLayout {
    /**
     * Message codes handled by InnerHandler; every load and avatar refresh goes through it instead
     * of being called directly.
     */
    private static final int MSG_UPDATE_AVATAR = 0;
    private static final int MSG_LOAD_TOP_COMMENT = 1;
    private static final int MSG_LOAD_REPLY_LIST = 2;

    /**
     * Read with getLong, so a missing key gives 0, and 0 turns off both getTopComment and
     * getReplyList; processBundle must run before either of them, because both compare this boxed
     * value against 0.
     */
    private Long commentId;
    /**
     * Copied from the parent comment: "1" switches to the web page, "2" selects the fantuan list
     * request and reply body, and any other value, null included, takes the video path.
     */
    private String sourceType;
    /**
     * Used as the subjectId for the "2" source type and its replies, in place of mVideoId.
     */
    private String thirdSourceId;
    /**
     * 是否需要定位到指定评论
     */
    private Boolean locatePending;

    /**
     * Only created by showWebFragment; hideWebFragment and the pause event check it for null
     * before use.
     */
    WebViewFragment webFragment;
    CusPtrFrameLayout refreshLayout;         //下拉刷新
    PlayerNestRecyclerView replyRecyclerView;   //评论列表
    /**
     * The same list instance is handed to the adapter, so it is always refilled in place with
     * clear and addAll and never replaced, or the adapter would keep showing the old list.
     */
    List<CommentEntity.Data.Comment> commentList = new ArrayList<>();
    /**
     * Accumulates the top comment at index 0 followed by every reply page loaded so far;
     * MSG_LOAD_TOP_COMMENT empties it before a reload.
     */
    List<CommentEntity.Data.Comment> topComments = new ArrayList<>();

    CommentInfoAdapter adapter;
    /**
     * Set to -1 while the top-comment request is pending, 0 on success and the server code on
     * failure.
     */
    int mErrorCode;

    /**
     * Empty for the first page; after each successful page it holds the next page's cursor, and a
     * failed page leaves it unchanged so a retry asks for the same page.
     */
    String cursor;
    /**
     * Stops a second reply-page request from starting while one is in flight; both callbacks reset
     * it so load-more can fire again.
     */
    boolean isReq;
    /**
     * Set when locationComment had to call scrollToPosition before the target row was laid out;
     * the scroll listener then finishes the alignment on the next scroll event.
     */
    boolean scrollPending;
    ImageView mIvDelComment;
    MgFrescoImageView mIvHead;
    LinearLayout mLlReplyComment;

    /**
     * Callback given to the adapter: praise, cancelPraise, complaint and delete forward to the
     * f-prefixed methods, toUser records who the next reply targets, and dispatchTouch forwards to
     * callback, so setCallback is needed before the list takes touches; the remaining hooks do
     * nothing here.
     */
    private CommentData.CommentInfoCallback commentCallback = new CommentData.CommentInfoCallback() {
        @Override
        public void praise(CommentEntity.Data.Comment comment) {
            fPraiseComment(comment);
        }

        @Override
        public void cancelPraise(CommentEntity.Data.Comment comment) {
            fCancelPraiseComment(comment);
        }

        @Override
        public void complaint(CommentEntity.Data.Comment comment, ComplaintChoosenEntity.Data.Choosen choosen) {
            fComplaint(comment, choosen);
        }

        @Override
        public List<ComplaintChoosenEntity.Data.Choosen> getComplaintChoosens() {
            // Stays null until getComplaintList succeeds, so the adapter can be handed null.
            return mChoosens;
        }

        @Override
        public void delete(CommentEntity.Data.Comment comment) {
            fDelete(comment);
        }

        @Override
        public void popCommentDetailList(CommentEntity.Data.Comment comment, boolean popToTop) {

        }

        @Override
        public void toUser(CommentEntity.Data.Comment.User user) {
            // Remembered for addNewReply, which stamps it on the next reply the server returns;
            // sendReplyEvent clears it for a plain reply to the top comment.
            toUser = user;
        }

        @Override
        public void getNextPageHotComment() {

        }

        @Override
        public void gotoFantuanTopicList(String s, String s1) {

        }

        @Override
        public void gotoFantuanTopicDetail(String s, String s1) {

        }

        @Override
        public void goShare(ShareInfo shareInfo, CommentEntity.Data.Comment comment, boolean b) {

        }

        @Override
        public void notifyItemChanged(int position, long id) {

        }

        @Override
        public void showLogin() {

        }

        @Override
        public void setImageAdapter(PlayerInfoItemRecyclerView view, String moudleName, List<CommentEntity.Data.Comment.Image> list, CommentEntity.Data.Comment comment) {

        }

        @Override
        public void gotoMagnifierVideo(CommonViewHolder viewHolder, String vid, String t, String cover, String source) {

        }

        @Override
        public void gotoFantuanUserHomepage(String uuid, int status, String nickName) {

        }

        @Override
        public void requestAd(int what, int method, RelativeLayout layout, int position, int type) {

        }

        @Override
        public void dispatchTouch() {
            callback.dispatchTouch();
        }
    };
    /**
     * mVideoId is the subjectId of every request on the video path; when it is empty, praise,
     * complaint and delete only change local state or do nothing.
     */
    private String mVideoId;
    private String mClipId;
    private TaskStarter mTaskStarter;
    InnerHandler handler;
    private SessionChangeListener sessionListener;
    private EventObserver eventObserver;
    /**
     * Target user of the reply being written; it overrides any toUser the reply methods set
     * themselves.
     */
    private CommentEntity.Data.Comment.User toUser;
    public CommentEvent mCommentEvent;
    /**
     * Reasons offered when reporting a comment, filled by getComplaintList.
     */
    List<ComplaintChoosenEntity.Data.Choosen> mChoosens;
    private FrameLayout webViewContainer;
    Callback2 callback;
    LinearLayoutManagerWrapper mLayoutManager;
    /**
     * "v_interactPlay" inside InteractVodActivity and "v_play" otherwise; used as the page name of
     * the cv report in setData.
     */
    public String mCntp;
    /**
     * Passed to the adapter and to CommentRenderUtil.reportClick as it is.
     */
    int enter;
    CommentData commentData;
    /**
     * Parent comment from the Bundle; it supplies sourceType, thirdSourceId, the web URL through
     * schema, and the comment passed back in Callback2.onRepliesChanged.
     */
    CommentEntity.Data.Comment mComment;


    /**
     * Every constructor ends up here, so views, observers and the handler exist as soon as the
     * object is built.
     */
    public CommentInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * enter and commentData are assigned only after initViews has already run, so initViews must
     * not read them.
     */
    public CommentInfoView(Context context, int enter, CommentData commentData) {
        this(context, null, 0);
        this.commentData = commentData;
        this.enter = enter;
    }

    public CommentInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @WithTryCatchRuntime
    private void initViews() {
        if (getContext() instanceof InteractVodActivity) {
            mCntp = "v_interactPlay";
        } else {
            mCntp = "v_play";
        }
        // Inflated with attachToRoot true, so the layout's views become children of this
        // FrameLayout and findViewById works right away.
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_player_comment_detail, this, true);
        refreshLayout = findViewById(R.id.cprlCommentList);
        replyRecyclerView = findViewById(R.id.rvReplyList);
        mIvDelComment = findViewById(R.id.ivDelComment);
        mIvHead = findViewById(com.rallerel.imgo.activity.R.id.ivHead);
        RelativeLayout mRlReplyComment = findViewById(R.id.rlReplyComment);
        mLlReplyComment = findViewById(R.id.llReplyComment);
        webViewContainer = findViewById(R.id.flWebView);
        // The handler is created before the observers are registered, because
        // SessionChangeListener posts to it as soon as a session change arrives.
        mCommentEvent = CommentEvent.createEvent(getContext());
        mTaskStarter = new TaskStarter(getContext());
        handler = new InnerHandler(this);
        eventObserver = new EventObserver(this);
        // Both registrations keep only weak references to this view, but onDestroy still has to
        // remove them from the bus and the session manager.
        EventBusManager.registerCommonObserver(eventObserver);
        sessionListener = new SessionChangeListener(this);
        SessionManager.getInstance().addOnSessionChangedListener(sessionListener);
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        // An empty string when no one is logged in, which leaves the placeholder avatar shown.
        showUserAvatar(mIvHead, userInfo != null ? userInfo.getAvatar() : "");

        // Closing first hands the owner the current top reply summaries, then removes the web page
        // if one is shown.
        findViewById(com.rallerel.imgo.activity.R.id.rlClose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onRepliesChanged(mComment, getTopReplyList());
                }
                hideWebFragment();
            }
        });


        mRlReplyComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReplyEvent();
            }
        });

        reportPageView();
    }

    @WithTryCatchRuntime
    public void setData(Bundle bundle) {
        processBundle(bundle);
        if ("1".equals(sourceType)) {
            showWebFragment();
        } else {
            mLayoutManager = new LinearLayoutManagerWrapper(getContext());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            replyRecyclerView.setLayoutManager(mLayoutManager);
            // Turning off change animations keeps notifyDataSetChanged and praise updates from
            // cross-fading rows.
            if (replyRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) replyRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            adapter = new CommentInfoAdapter((Activity) getContext(), commentList, commentCallback, enter);
            replyRecyclerView.setAdapter(adapter);
            // Load-more at the bottom requests the next page with the stored cursor; isReq drops
            // repeated triggers.
            replyRecyclerView.setLoadingData(new PlayerNestRecyclerView.OnLoadingData() {
                @Override
                public void onLoadingData() {
                    getReplyList();
                }
            });

            // Second half of locationComment: scrollToPosition only brings position 1 into view,
            // so after the scroll it is pushed up to the top edge.
            replyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // 目标评论不在屏幕内时，滚动结束后再对齐到顶部
                    if (scrollPending) {
                        scrollPending = false;
                        // Turns adapter position 1 into a child index, since children are counted
                        // from the first visible row: if the first visible position is 0, child 1
                        // is the reply; if it is 1, child 0 is. The range check skips the case
                        // where it is off screen.
                        int index = 1 - mLayoutManager.findFirstVisibleItemPosition();
                        if (index >= 0 && index < replyRecyclerView.getChildCount()) {
                            replyRecyclerView.scrollBy(0, replyRecyclerView.getChildAt(index).getTop());
                        }
                    }
                }
            });

            refreshLayout.setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                    // A zero delay still posts through the queue, so the refresh starts after the
                    // gesture callback has returned.
                    handler.sendEmptyMessageDelayed(MSG_LOAD_TOP_COMMENT, 0);
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                    // Pull-to-refresh is allowed only when the list cannot scroll further up, that
                    // is, when it is at its top.
                    return !CommentInfoView.this.replyRecyclerView.canScrollVertically(-1);
                }
            });

            // First load, the same path that pull-to-refresh later uses.
            handler.sendEmptyMessage(MSG_LOAD_TOP_COMMENT);
            // Complaint reasons are fetched up front so they are ready when the user opens the
            // report menu.
            getComplaintList();
            CommentCvLob lob = new CommentCvLob();
            lob.vid = mVideoId;
            lob.plid = mClipId;
            lob.source = sourceType;
            ReportManager.getInstance().reportCv("c_commentdetail", mCntp, lob);
        }

    }

    @WithTryCatchRuntime
    private void showWebFragment() {
        UserInterfaceHelper.setVisibility(refreshLayout, GONE);
        UserInterfaceHelper.setVisibility(mIvDelComment, GONE);
        UserInterfaceHelper.setVisibility(webViewContainer, VISIBLE);
        Bundle args = new Bundle();
        args.putString("url", mComment == null ? "" : mComment.schema);
        args.putBoolean("force_hide_titlebar", true);
        webFragment = new WebViewFragment();
        webFragment.setArguments(args);
        FragmentManager manager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.flWebView, webFragment);
        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // has been saved, when a plain commit would throw.
        transaction.commitAllowingStateLoss();
    }

    @WithTryCatchRuntime
    private void hideWebFragment() {
        // Removes the fragment only while it is visible and not destroyed, so calling this from
        // both close and onDestroy does no harm.
        if (webFragment != null && webFragment.isVisible() && !webFragment.isDestroyed()) {
            FragmentManager manager = ((FragmentActivity) getContext()).getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(webFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Asks the input UI to open a reply through the event bus: in web mode it targets the parent
     * with type 3; otherwise it targets the top comment in commentList, but only if its state is
     * 1, and shows a toast when it is not.
     */
    final void sendReplyEvent() {
        if ("1".equals(sourceType) && mComment != null) {
            com.rallerel.player.comment.CommentEvent event = new com.rallerel.player.comment.CommentEvent(4);
            event.pos = 2;
            event.type = 3;
            event.mComment = mComment;
            EventBusManager.notifyCommonEvent(event);
        } else if (commentList.size() != 0 && commentList.get(0) != null && getContext() != null) {
            // Clears any reply target picked earlier so this reply goes to the top comment itself.
            toUser = null;
            CommentEntity.Data.Comment comment = commentList.get(0);
            if (comment.state != 1) {
                ToastUtil.showToastShort(getContext().getResources().getString(com.rallerel.imgo.activity.R.string.comment_not_pass_reply));
            } else {
                com.rallerel.player.comment.CommentEvent event = new com.rallerel.player.comment.CommentEvent(4);
                event.pos = 2;
                event.mComment = comment;
                event.type = 2;
                EventBusManager.notifyCommonEvent(event);
                CommentRenderUtil.reportClick(comment, "2", "idx=11&result=0&form=&topicid=", enter);
            }
        }
    }

    /**
     * Summarises the first replies for the parent. Index 0 is the top comment itself, so index 1
     * is taken when there are at least two entries, and index 2 when there are at least three.
     * For example, 2 entries give one reply and 3 entries give two.
     */
    @WithTryCatchRuntime
    final List<CommentEntity.Data.Comment.Reply> getTopReplyList() {
        List<CommentEntity.Data.Comment.Reply> replyList = new ArrayList<>();
        if (topComments.size() > 1) {
            // Each summary carries over only author, target user, id, content and praise count.
            CommentEntity.Data.Comment.Reply firstReply = new CommentEntity.Data.Comment.Reply();
            CommentEntity.Data.Comment firstComment = topComments.get(1);
            firstReply.user = firstComment.user;
            firstReply.toUser = firstComment.toUser;
            firstReply.commentId = firstComment.commentId;
            firstReply.content = firstComment.content;
            firstReply.praiseNum = firstComment.praiseNum;
            replyList.add(firstReply);
            if (topComments.size() > 2) {
                CommentEntity.Data.Comment.Reply secondReply = new CommentEntity.Data.Comment.Reply();
                CommentEntity.Data.Comment secondComment = topComments.get(2);
                secondReply.user = secondComment.user;
                secondReply.toUser = secondComment.toUser;
                secondReply.commentId = secondComment.commentId;
                secondReply.content = secondComment.content;
                secondReply.praiseNum = secondComment.praiseNum;
                replyList.add(secondReply);
            }
        }
        return replyList;
    }

    /**
     * A null Bundle changes nothing; getLong and getBoolean return 0 and false for missing keys,
     * and a missing parent leaves sourceType null, which selects the video path.
     */
    private void processBundle(Bundle bundle) {
        if (bundle != null) {
            mVideoId = bundle.getString("videoId");
            mClipId = bundle.getString("clipId");
            commentId = bundle.getLong("commentId");
            locatePending = bundle.getBoolean("location");
            mComment = (CommentEntity.Data.Comment) bundle.getSerializable("bundle_parent_comment");
            if (mComment != null) {
                sourceType = mComment.sourceType;
                thirdSourceId = mComment.thirdSourceId;
            }
        }
    }

    @WithTryCatchRuntime
    public void getReplyList() {
        if (commentId != 0 && !isReq) {
            isReq = true;
            ImgoHttpCallBack<CommentEntity> notifyResultCallBack = new ImgoHttpCallBack<CommentEntity>() {
                @Override
                public void onSuccess(CommentEntity result) {
                    isReq = false;
                    // Both loading indicators are stopped on success and on failure, so the UI
                    // never stays in a loading state.
                    replyRecyclerView.loadingComplete();
                    refreshLayout.refreshComplete();
                    if (result != null && result.data != null && result.data.list != null) {
                        formatCommentContent(result.data.list);
                        topComments.addAll(result.data.list);
                        handlerPraiseStatus();
                        commentList.clear();
                        commentList.addAll(topComments);
                        adapter.notifyDataSetChanged();
                        cursor = String.valueOf(result.data.cursor);
                        // The answer's cursor is a number, kept as text for the next page's
                        // request (as CommentInfoView$10 does), so load-more stays on.
                        replyRecyclerView.setHasMoreData(!TextUtils.isEmpty(cursor));
                        // Runs after every page; it only acts while locatePending is true, so the
                        // jump happens once, after the first page.
                        locationComment();
                    }
                }

                @Override
                public void onFail(int error_code, String msg) {
                    isReq = false;
                    replyRecyclerView.loadingComplete();
                    refreshLayout.refreshComplete();
                }
            };
            // Source "2" lists the fantuan thread by thirdSourceId without a commentId; every
            // other source asks for the replies of commentId under the video.
            if ("2".equals(sourceType)) {
                ImgoHttpParams params = new ImgoHttpParams();
                params.put("platform", "android");
                params.put("subjectType", "fantuan");
                params.put("subjectId", thirdSourceId);
                params.put("cursor", cursor);
                mTaskStarter.startTask("http://comment.service.example/v4/comment/getCommentList", params, notifyResultCallBack);
            } else {
                ImgoHttpParams params = new ImgoHttpParams();
                params.put("platform", "android");
                params.put("subjectType", "rallerel2014");
                params.put("subjectId", mVideoId);
                params.put("commentId", commentId);
                params.put("cursor", cursor);
                mTaskStarter.startTask("http://comment.service.example/v4/comment/getReplyList", params, notifyResultCallBack);
            }
        }
    }

    @WithTryCatchRuntime
    final void locationComment() {
        if (locatePending) {
            int first = mLayoutManager.findFirstVisibleItemPosition();
            int last = mLayoutManager.findLastVisibleItemPosition();
            if (1 <= first) {
                replyRecyclerView.scrollToPosition(1);
            } else if (1 <= last) {
                // 1 - first is 1 here because first is 0 in this branch, so this reads the second
                // child.
                int top = replyRecyclerView.getChildAt(1 - first).getTop();
                replyRecyclerView.scrollBy(0, top);
            } else {
                replyRecyclerView.scrollToPosition(1);
                scrollPending = true;
            }
            locatePending = false;
        }
    }

    @WithTryCatchRuntime
    final void handlerPraiseStatus() {
        if (SessionManager.isUserLogined() &&
                SessionManager.getInstance().getUserInfo() != null) {
            List<CommentUpInfo> mCommentUpInfoList = CacheManager.getManager(getContext())
                    .getCacheCommentUpInfoList(SessionManager.getInstance()
                            .getUserInfo().uuid);
            if (mCommentUpInfoList != null) {
                if (mCommentUpInfoList.size() > 0) {
                    for (CommentUpInfo mCommentUpInfo : mCommentUpInfoList) {
                        // Goes over the whole topComments list again for each page, so flags set
                        // from earlier pages are kept.
                        for (CommentEntity.Data.Comment comment : topComments) {
                            if (mCommentUpInfo != null
                                    && comment != null
                                    && !TextUtils.isEmpty(mCommentUpInfo.getCommentId())
                                    && mCommentUpInfo.getCommentId().equals("" + comment.commentId)) {
                                comment.isPraise = true;
                            }
                        }
                    }

                }
            }
        }

    }

    @WithTryCatchRuntime
    final void formatCommentContent(List<CommentEntity.Data.Comment> replyList) {
        for (CommentEntity.Data.Comment comment : replyList) {
            if (comment != null) {
                if (!TextUtils.isEmpty(comment.content)) {
                    if (comment.content.contains("%20")) {
                        comment.content = comment.content.replace("%20", " ");
                    }
                }
            }
        }
    }

    @WithTryCatchRuntime
    public void getTopComment() {
        if (commentId != 0) {
            mIvDelComment.setVisibility(GONE);
            refreshLayout.setVisibility(VISIBLE);
            mLlReplyComment.setVisibility(VISIBLE);
            mErrorCode = -1;
            HttpParams params = new ImgoHttpParams();
            params.put("platform", "android");
            params.put("subjectType", "rallerel2014");
            params.put("subjectId", mVideoId);
            params.put("commentId", commentId);
            mTaskStarter.startTask("http://comment.service.example/v4/comment/info", params, new ImgoHttpCallBack<CommentEntity>() {
                @Override
                public void onSuccess(CommentEntity result) {
                    mErrorCode = 0;
                    if (result != null && result.data != null && result.data.comment != null) {
                        topComments.add(result.data.comment);
                    }
                    // Posting through the handler lets the reply request start after this callback
                    // has returned instead of from inside it.
                    handler.sendEmptyMessage(MSG_LOAD_REPLY_LIST);
                }

                @Override
                public void onFail(int error_code, String msg) {
                    mErrorCode = error_code;
                    refreshLayout.refreshComplete();
                }
            });
        }
    }

    @WithTryCatchRuntime
    public void onDestroy() {
        if (mTaskStarter != null) {
            mTaskStarter.cancel(null);
        }
        hideWebFragment();
        if (sessionListener != null) {
            SessionManager.getInstance().removeOnSessionChangedListener(sessionListener);
            sessionListener = null;
        }
        if (eventObserver != null) {
            EventBusManager.unRegisterCommonObserver(eventObserver);
            eventObserver = null;
        }
    }

    @WithTryCatchRuntime
    public void fPraiseComment(CommentEntity.Data.Comment comment) {
        comment.isPraise = true;
        comment.praiseNum = handlerPraiseNum(comment.praiseNum, true);
        if (SessionManager.getInstance().getUserInfo() != null) {
            CacheManager.getManager(getContext()).cacheCommentUpInfo(new CommentUpInfo(null,
                    SessionManager.getInstance().getUserInfo().uuid, String.valueOf(comment.commentId)));
        }
        if (!TextUtils.isEmpty(mVideoId)) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("platform", "android");
            params.put("subjectType", "rallerel2014");
            params.put("subjectId", mVideoId);
            params.put("commentId", String.valueOf(comment.commentId));
            mTaskStarter.setFlag(true).startTask("http://comment.service.example/v4/comment/up", params, new ImgoHttpCallBackNoResult());
        }
    }

    @WithTryCatchRuntime
    public void fCancelPraiseComment(CommentEntity.Data.Comment comment) {
        comment.isPraise = false;
        comment.praiseNum = handlerPraiseNum(comment.praiseNum, false);
        if (SessionManager.getInstance().getUserInfo() != null) {
            List<CommentUpInfo> mCommentUpInfoList = CacheManager.getManager(getContext())
                    .getCacheCommentUpInfoList(SessionManager.getInstance().getUserInfo().uuid,
                            String.valueOf(comment.commentId));
            if (mCommentUpInfoList != null && mCommentUpInfoList.size() == 1) {
                CommentUpInfo mCommentUpInfo = mCommentUpInfoList.get(0);
                if (mCommentUpInfo != null) {
                    CacheManager.getManager(getContext()).clearCommentUpInfo(mCommentUpInfo);
                }
            }
        }
        if (!TextUtils.isEmpty(mVideoId)) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("platform", "android");
            params.put("subjectType", "rallerel2014");
            params.put("subjectId", mVideoId);
            params.put("commentId", String.valueOf(comment.commentId));
            mTaskStarter.setFlag(true).startTask("http://comment.service.example/v4/comment/unup", params, new ImgoHttpCallBackNoResult());
        }
    }

    @WithTryCatchRuntime
    private String handlerPraiseNum(String praiseNumStr, boolean isPraise) {
        String praiseNum = "";
        if (TextUtils.isEmpty(praiseNumStr)) {
            praiseNum = isPraise ? "1" : "";
        } else {
            try {
                int updateVale = Integer.parseInt(praiseNumStr);
                if (isPraise) {
                    updateVale += 1;
                } else {
                    updateVale += -1;
                }
                // Integer.MAX_VALUE plus one wraps to a negative value, which this branch also
                // turns into "".
                if (updateVale > 0) {
                    praiseNum = updateVale + "";
                } else {
                    praiseNum = "";
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                praiseNum = praiseNumStr;
            }
        }
        return praiseNum;
    }

    @WithTryCatchRuntime
    public void fComplaint(CommentEntity.Data.Comment comment, ComplaintChoosenEntity.Data.Choosen choosen) {
        if (!TextUtils.isEmpty(mVideoId)) {
            if (comment != null && choosen != null) {
                ImgoHttpParams httpParams = new ImgoHttpParams();
                httpParams.put("platform", "android");
                httpParams.put("subjectType", "rallerel2014");
                httpParams.put("subjectId", mVideoId);
                httpParams.put("commentId", String.valueOf(comment.commentId));
                httpParams.put("content", choosen.name);
                httpParams.put("reasonId", choosen.id);
                mTaskStarter.setFlag(true).startTask("http://comment.service.example/v4/comment/report", httpParams, new ImgoHttpCallBackNoResult());
            }
        }
    }

    @WithTryCatchRuntime
    public void fDelete(CommentEntity.Data.Comment comment) {
        if (!TextUtils.isEmpty(mVideoId)) {
            HttpParams params = new ImgoHttpParams();
            params.put("platform", "android");
            params.put("subjectType", "rallerel2014");
            params.put("subjectId", mVideoId);
            params.put("commentId", String.valueOf(comment.commentId));
            mTaskStarter.setFlag(true).startTask("http://comment.service.example/v4/comment/delete", params, new ImgoHttpCallBackNoResult());
            if (callback != null) {
                callback.onRepliesChanged(mComment, getTopReplyList());
            }
            if (callback != null) {
                callback.delete(comment);
            }
        }
    }

    @WithTryCatchRuntime
    private void getComplaintList() {
        HttpParams params = new ImgoHttpParams();
        params.put("platform", "android");
        mTaskStarter.startTask("http://comment.service.example/v4/comment/reasonList", params, new ImgoHttpCallBack<ComplaintChoosenEntity>() {
            @Override
            public void onSuccess(ComplaintChoosenEntity result) {
                if (result != null && result.data != null) {
                    mChoosens = result.data.list;
                }
            }

            @Override
            public void onFail(int error_code, String msg) {
            }
        });
    }

    @WithTryCatchRuntime
    public void replyComment(String pos, CommentEntity.Data.Comment parent, String content) {
        HttpParams params = new ImgoHttpParams();
        if ("2".equals(sourceType)) {
            params.put("platform", "android", HttpParams.Type.BODY);
            params.put("uuid", AppBaseInfoUtil.getUUId(), HttpParams.Type.BODY);
            params.put("ticket", AppBaseInfoUtil.getTicket(), HttpParams.Type.BODY);
            params.put("subjectType", "fantuan", HttpParams.Type.BODY);
            params.put("subjectId", thirdSourceId, HttpParams.Type.BODY);
            if (TextUtils.isEmpty(parent.thirdSourceId)) {
                params.put("parentId", parent.commentId, HttpParams.Type.BODY);
            }
            params.put("content", content, HttpParams.Type.BODY);
            params.put("type", 0);
            params.put("cntp", ReportParamsManager.getInstance().pvFpn);
            params.put("fantuanId", thirdSourceId);
        } else {
            params.put("platform", "android", HttpParams.Type.BODY);
            params.put("uuid", AppBaseInfoUtil.getUUId(), HttpParams.Type.BODY);
            params.put("ticket", AppBaseInfoUtil.getTicket(), HttpParams.Type.BODY);
            params.put("subjectType", "rallerel2014", HttpParams.Type.BODY);
            params.put("subjectId", mVideoId, HttpParams.Type.BODY);
            params.put("content", content, HttpParams.Type.BODY);
            params.put("type", 0);
            params.put("parentId", parent.commentId, HttpParams.Type.BODY);
        }
        mTaskStarter.startTask("https://comment.service.example/v4/comment/add", params, new ImgoHttpCallBack<CommentEntity>() {
            @Override
            public void onSuccess(CommentEntity result) {
                if (result != null && result.data != null && result.data.comment != null) {
                    addNewReply(result.data.comment);
                }
            }

            @Override
            public void onFail(int error_code, String msg) {
                ToastUtil.showToastShort(msg);
            }
        });
    }

    @WithTryCatchRuntime
    public void replyZLComment(String pos, CommentEntity.Data.Comment parent, String content) {
        HttpParams params = new ImgoHttpParams();
        params.put("platform", "android", HttpParams.Type.BODY);
        params.put("uuid", AppBaseInfoUtil.getUUId(), HttpParams.Type.BODY);
        params.put("ticket", AppBaseInfoUtil.getTicket(), HttpParams.Type.BODY);
        params.put("subjectType", "zl", HttpParams.Type.BODY);
        params.put("subjectId", parent.thirdSourceId, HttpParams.Type.BODY);
        params.put("content", content, HttpParams.Type.BODY);
        params.put("type", 0);
        if (NumericUtil.parseInt(parent.parentId) != 0) {
            params.put("parentId", parent.parentId, HttpParams.Type.BODY);
        }
        mTaskStarter.startTask("https://comment.service.example/v4/comment/add", params, new ImgoHttpCallBack<CommentEntity>() {
            @Override
            public void onSuccess(CommentEntity result) {
                if (result != null && result.data != null && result.data.comment != null) {
                    result.data.comment.toUser = parent.user;
                    addNewReply(result.data.comment);
                }
            }

            @Override
            public void onFail(int error_code, String msg) {
                ToastUtil.showToastShort(msg);
            }
        });
    }

    @WithTryCatchRuntime
    final void requestCreditsToast(String msg) {
        HttpParams httpParams = new ImgoHttpParams();
        httpParams.put("type", 5);
        mTaskStarter.setFlag(true).startTask("https://credits.service.example/credits/toast", httpParams, new ImgoHttpCallBack<PlayerCreditsEntity>() {
            @Override
            public void onSuccess(PlayerCreditsEntity result) {
                if (result != null && result.data != null && !TextUtils.isEmpty(result.data.alert)) {
                    ToastUtil.showToastShort(result.data.alert);
                } else if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToastShort(msg);
                }
            }

            @Override
            public void onFail(int error_code, String errorMsg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToastShort(msg);
                }
            }
        });
    }

    /**
     * The owner may be left unset; close and delete check for null, but dispatchTouch from the
     * adapter does not.
     */
    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    @WithTryCatchRuntime
    final void addNewReply(CommentEntity.Data.Comment comment) {
        if (toUser != null) {
            comment.toUser = toUser;
        }
        if (commentList.size() > 0) {
            commentList.add(1, comment);
        }
        adapter.notifyDataSetChanged();
        if (topComments.size() > 0) {
            topComments.add(1, comment);
        }
        locatePending = true;
        locationComment();
    }

    private void reportPageView() {
        // Sends a page-view event with a fixed code and empty extra fields each time a view is
        // built.
        PVSourceEvent.createEvent(ImgoApplication.getContext())
                .sendNormalPVData("8102", "", "", "", "");
    }

    @WithTryCatchRuntime
    private void showUserAvatar(View view, String userAvatar) {
        ImageLoader.loadStringRes((ImageView) view, userAvatar, ImageRequest2.create(ImageLoader.DEFAULT_REQUEST).setCircle(true)
                        .setCacheOnDisk(true)
                        .setPlaceholder(com.rallerel.imgo.activity.R.drawable.icon_default_avatar_90_gray)
                        .build(),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View loadedView, Bitmap loadedImage) {
                        if (loadedImage == null && !TextUtils.isEmpty(userAvatar)) {
                            ((ImageView) view).setImageResource(com.rallerel.imgo.activity.R.drawable.icon_default_avatar_90_gray);
                        }
                    }
                });
    }

    /**
     * Only handles the comment module's CommentEvent. Code 6 copies subjectId and subjectType into
     * the parent. Code 7 in web mode rebroadcasts the given comment as the same reply request that
     * sendReplyEvent builds. Code 3 pauses video inside the web page when its JS interface is
     * available.
     */
    private void onEvent(@NonNull MGBaseEvent event) {
        final int eventWhat = event.getEvent();
        if (event instanceof com.rallerel.player.comment.CommentEvent) {
            com.rallerel.player.comment.CommentEvent evt = (com.rallerel.player.comment.CommentEvent) event;
            if (eventWhat == 6) {
                CommentEntity.Data.Comment comment = (CommentEntity.Data.Comment) evt.obj;
                if (mComment != null && comment != null) {
                    mComment.subjectId = comment.subjectId;
                    mComment.subjectType = comment.subjectType;
                }
            } else if (eventWhat == 7) {
                CommentEntity.Data.Comment comment = (CommentEntity.Data.Comment) evt.obj;
                if ("1".equals(sourceType) && comment != null) {
                    com.rallerel.player.comment.CommentEvent event1 = new com.rallerel.player.comment.CommentEvent(4);
                    event1.pos = 2;
                    event1.type = 3;
                    event1.mComment = comment;
                    EventBusManager.notifyCommonEvent(event1);
                }
            } else if (eventWhat == 3 && webFragment != null && webFragment.getJsInterface() != null) {
                webFragment.getJsInterface().handleWebViewVideoPause();
            }
        }
    }

    /**
     * Holds the view weakly so the global bus does not keep it alive; events that arrive after the
     * view is collected are dropped.
     */
    private static final class EventObserver implements MGEventObserver {
        private WeakReference<CommentInfoView> mReference;

        EventObserver(CommentInfoView view) {
            mReference = new WeakReference<>(view);
        }

        @Override
        public void onEvent(@NonNull MGBaseEvent event) {
            if (mReference != null) {
                CommentInfoView view = mReference.get();
                if (view != null) {
                    view.onEvent(event);
                }
            }
        }
    }

    /**
     * 外部可调用
     */
    public interface Callback2 {
        /**
         * Gets the parent comment and up to two reply summaries from getTopReplyList, when the
         * view is closed and after a delete.
         */
        void onRepliesChanged(CommentEntity.Data.Comment data, List<CommentEntity.Data.Comment.Reply> replyList);

        /**
         * Called after the delete request is sent, with the comment that was deleted.
         */
        void delete(CommentEntity.Data.Comment comment);

        /**
         * Forwarded from the adapter's touch hook with no null check.
         */
        void dispatchTouch();
    }

    /**
     * Reloads the avatar on login or logout by posting a message instead of loading directly, so
     * the work runs on the handler's looper thread.
     */
    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener {
        private WeakReference<CommentInfoView> viewRef;

        SessionChangeListener(CommentInfoView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if (viewRef != null) {
                CommentInfoView view = viewRef.get();
                if (view != null) {
                    view.handler.sendEmptyMessage(MSG_UPDATE_AVATAR);
                }
            }
        }
    }

    /**
     * Holds the view weakly; messages that arrive after the view has been collected are ignored.
     * Its no-argument Handler constructor binds it to the looper of the thread that built the
     * view.
     */
    static class InnerHandler extends Handler {
        private WeakReference<CommentInfoView> mRef;

        InnerHandler(CommentInfoView v) {
            this.mRef = new WeakReference<>(v);
        }

        @WithTryCatchRuntime
        @Override
        public void handleMessage(Message msg) {
            if (mRef == null || mRef.get() == null) {
                return;
            }
            CommentInfoView v = mRef.get();
            switch (msg.what) {
                // Resetting the cursor and topComments makes a refresh start again from page one;
                // commentList keeps showing the old rows until the first new page rebuilds it.
                case MSG_LOAD_TOP_COMMENT:
                    v.cursor = "";
                    v.topComments.clear();
                    v.getTopComment();
                    break;
                case MSG_LOAD_REPLY_LIST:
                    v.getReplyList();
                    break;
                case MSG_UPDATE_AVATAR:
                    // Reads the session again when the message runs, so a logout loads an empty
                    // URL and leaves the placeholder.
                    UserInfo u = SessionManager.getInstance().getUserInfo();
                    ImageRequest2 t = ImageRequest2.create(ImageLoader.DEFAULT_REQUEST).setAnimated(false).setCircle(true)
                            .setPlaceholder(com.rallerel.imgo.activity.R.drawable.icon_default_avatar_90_gray)
                            .setCacheOnDisk(true).build();
                    ImageLoader.loadStringRes(v.mIvHead, u == null ? "" : u.getAvatar(), t, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // Only a loaded bitmap replaces the image; on failure the current
                            // image stays, unlike showUserAvatar, which falls back to the default
                            // avatar.
                            if (loadedImage != null) {
                                v.mIvHead.setImageBitmap(loadedImage);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

}
