/*
 * Shows one comment and its replies in a pull-to-refresh list, and handles praising, reporting,
 * deleting and replying to them. The constructor inflates the layout and starts loading the
 * complaint reasons; setData must be called after it, because it builds the list and adapter and
 * then posts the first refresh. A refresh clears the reply state, fetches the top comment and then
 * the first page of replies. Each page is appended to allComments and copied into displayComments,
 * which the adapter shows. Later pages come the same way through the stored cursor. Work is posted
 * to InnerHandler, so both the list callbacks and the session listener reach the view through one
 * queue.
 */
package com.cyvenor.ui.player.detail.comment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.vod.CreditsToastEntity;
import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.ComplaintChoosenEntity;
import com.rallerel.player.widget.CreditsToastManager;
import com.rallerel.player.widget.PlayerNestRecyclerView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.player.VodPlayerPageActivity;
import com.cyvenor.widget.CusPtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示评论详情页面的布局
 */

public class CommentDetailView extends FrameLayout {

    /**
     * Message codes for InnerHandler. handleMessage switches on the literals 0, 1 and 2, so these
     * values must stay in step with its cases.
     */
    private static final int MSG_USER_INFO_CHANGED = 0;
    private static final int MSG_REFRESH = 1;
    private static final int MSG_LOAD_MORE = 2;

    private String videoId;
    /**
     * Read from the arguments with Bundle.getLong, which gives 0 when the key is absent;
     * getTopComment and getReplyList then send no request.
     */
    private Long commentId;
    private InnerHandler uiHandler;
    private UserInfoListener userInfoListener;

    // 是否需要将列表定位到第一条回复
    private Boolean locationPending;
    /**
     * Set when locationComment asked for position 1 before that row was laid out; the next
     * onScrolled call finishes the alignment and clears it.
     */
    private boolean scrollAdjustPending;

    /**
     * Filled only when the comment info request succeeds; it is handed back to the callback on
     * close and on delete.
     */
    CommentEntity.Data.Comment topComment;
    /**
     * The list the adapter shows. It is refilled from allComments after every reply page, and
     * addNewReply also inserts into it directly.
     */
    List<CommentEntity.Data.Comment> displayComments = new ArrayList<>();
    /**
     * Every entry loaded since the last refresh: the top comment at index 0 when its request
     * succeeded, then the reply pages in order. A refresh clears it.
     */
    List<CommentEntity.Data.Comment> allComments = new ArrayList<>();
    // 当前回复的目标用户
    private CommentEntity.Data.Comment.User replyToUser;

    private LinearLayoutManagerWrapper layoutManager;
    MgFrescoImageView headAvatar;
    private RelativeLayout replyLayout;
    LinearLayout replyBar;
    CusPtrFrameLayout refreshLayout;
    private PlayerNestRecyclerView replyRecyclerView;
    CommonLoadingFrame loadingFrame;
    com.cyvenor.task.TaskStarter httpRequester;
    CommentReplyAdapter replyAdapter;
    // 数据统计上报接口
    public com.rallerel.mpdt.statistics.bigdata.CommentEventReporter statisticsReporter;
    //判断评论是否在加载中
    boolean loadingReplies;
    //记录评论请求数据游标
    String cursor;

    /**
     * Receives the top comment with its first replies when the view is closed or a reply is
     * deleted, and the deleted comment itself.
     */
    CommentCallback callback;
    ImageView deleteIcon;
    /**
     * Reset to -1 before each top comment request and set to the HTTP code on failure. The
     * post-execute step reads it to decide whether to fetch replies.
     */
    int errorCode;
    /**
     * Complaint reasons from the reason list request. The field stays null until that request
     * returns a non-empty list, and the adapter reads it through getComplaintOptions.
     */
    List<ComplaintChoosenEntity.Data.Choosen> complaintOptions;

    /**
     * Adapter callbacks. Praise, cancel, complaint and delete are passed on to the f-prefixed
     * methods below; picking a reply's user sets the target of the next reply.
     */
    private CommentListFragment.OnCommentActionListener replyActionListener = new CommentListFragment.OnCommentActionListener() {
        @Override
        public void onPraise(CommentEntity.Data.Comment comment) {
            fPraiseComment(comment);
        }

        @Override
        public void onCancelPraise(CommentEntity.Data.Comment comment) {
            fCancelPraiseComment(comment);
        }

        @Override
        public void onPraiseChanged(CommentEntity.Data.Comment comment, boolean isPraised) {

        }

        @Override
        public void onComplaint(CommentEntity.Data.Comment comment, ComplaintChoosenEntity.Data.Choosen choose) {
            fComplaint(comment, choose);
        }

        @Override
        public void onDelete(CommentEntity.Data.Comment comment) {
            fDelete(comment);
        }

        @Override
        public void onReplyUserSelected(CommentEntity.Data.Comment.User user) {
            // addNewReply copies this user onto the next reply that is posted. Tapping the bottom
            // reply bar resets it to null, so the reply then goes to the main comment.
            replyToUser = user;
        }

        @Override
        public void onReport(String type, String subType, String entranceType, String video_id) {
            // Sends the event to both statistics channels, with the same page name used elsewhere
            // in this view.
            statisticsReporter.report("8102", type, subType, entranceType, video_id);
            ReportManager.getInstance().reportCv("c_commentdetail", "v_play", null);
        }

        @Override
        public List<ComplaintChoosenEntity.Data.Choosen> getComplaintOptions() {
            return complaintOptions;
        }

    };

    public CommentDetailView(Context context) {
        this(context, null);
    }

    public CommentDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the inflation, reporting and complaint reason request in
     * initViews run once for each instance, before setData.
     */
    public CommentDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    @WithTryCatchRuntime
    private void initViews() {
        // Inflates the layout into this FrameLayout itself. Every findViewById below depends on
        // the ids in that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_player_comment_detail, this, true);
        refreshLayout = (CusPtrFrameLayout) findViewById(R.id.cprlCommentList);
        replyRecyclerView = (PlayerNestRecyclerView) findViewById(R.id.rvReplyList);
        deleteIcon = (ImageView) findViewById(R.id.ivDelComment);
        headAvatar = (MgFrescoImageView) findViewById(R.id.ivHead);
        replyLayout = (RelativeLayout) findViewById(R.id.rlReplyComment);
        replyBar = (LinearLayout) findViewById(R.id.llReplyComment);
        loadingFrame = (CommonLoadingFrame) findViewById(R.id.loadingFrame);
        //点击直接关闭评论详情
        findViewById(R.id.rlClose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The view does not hide itself here; the callback gets the top comment and up
                    // to two of the first replies, as built by getTopReplyList.
                    callback.onTopCommentChanged(topComment, getTopReplyList());
                }
            }
        });
        //评论详情进入事件上报
        ReportManager.getInstance().reportCv("c_commentdetail", "v_play", null);
        statisticsReporter = com.rallerel.mpdt.statistics.bigdata.CommentEventReporter.getInstance(getContext());
        httpRequester = new com.cyvenor.task.TaskStarter(getContext());
        // The handler is created here, on the thread that builds the view, so every message posted
        // later runs on that thread's looper.
        uiHandler = new InnerHandler(this);
        // Starts the reason list request as soon as the view exists, so the options are usually
        // ready before a user opens the complaint menu.
        getComplaintList();
        reportPageView();
    }

    /**
     * Must follow the constructor and comes before any loading: it reads the ids, registers for
     * login changes, builds the list and then posts the first refresh.
     */
    public void setData(Bundle arguments) {
        readArguments(arguments);

        userInfoListener = new UserInfoListener(this);
        // Registered here and removed only in onDestroy, so onDestroy must run to unregister it.
        com.rallerel.imgo.global.SessionManager.getInstance().addUserInfoListener(userInfoListener);
        UserInfo userInfo = com.rallerel.imgo.global.SessionManager.getInstance().getUserInfo();
        // Shows the current user's avatar at once, or the placeholder when nobody is logged in.
        // Later changes arrive through UserInfoListener.
        showUserAvatar(headAvatar, userInfo != null ? userInfo.getAvatar() : "");

        layoutManager = new LinearLayoutManagerWrapper(getContext());
        // 默认状态下是纵向列表
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        replyRecyclerView.setLayoutManager(layoutManager);

        com.rallerel.player.widget.LineItemDecoration lineDecoration =
                new com.rallerel.player.widget.LineItemDecoration(getResources().getColor(com.cyvenor.live.R.color.skin_color_divider),
                        com.rallerel.imgo.util.DisplayUtil.dpToPx(getContext(), 1.0F));
        lineDecoration.setMargin(com.rallerel.imgo.util.DisplayUtil.dpToPx(getContext(), 15.0F), 0);
        replyRecyclerView.addItemDecoration(lineDecoration);
        // Turns off change animations, so notifyDataSetChanged after praise or load does not make
        // rows flicker.
        if (replyRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) replyRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // The adapter shares the displayComments list itself, so edits to that list take effect
        // only after a notify call.
        replyAdapter = new CommentReplyAdapter((Activity) getContext(), displayComments, replyActionListener);
        replyRecyclerView.setAdapter(replyAdapter);

        // Both the load-more signal and reaching the end post the same message. Repeats are
        // harmless, because getReplyList ignores calls while a page is loading.
        replyRecyclerView.setLoadingData(new PlayerNestRecyclerView.OnLoadingListener() {
            @Override
            public void onLoadMore() {
                uiHandler.sendEmptyMessage(MSG_LOAD_MORE);
            }

            @Override
            public void onScrollToStart() {

            }

            @Override
            public void onScrollToEnd() {
                uiHandler.sendEmptyMessage(MSG_LOAD_MORE);
            }
        });
        replyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Finishes a locationComment that found position 1 not yet laid out. It runs once,
                // on the first scroll after scrollToPosition.
                if (scrollAdjustPending) {
                    scrollAdjustPending = false;

                    // Child index of adapter position 1. For example, first visible 0 gives child
                    // 1 and first visible 1 gives child 0; first visible 2 gives -1, which the
                    // range check skips.
                    int headerView = 1 - layoutManager.findFirstVisibleItemPosition();
                    if(headerView >= 0 && headerView < replyRecyclerView.getChildCount()) {
                        int top = replyRecyclerView.getChildAt(headerView).getTop();
                        // Scrolling by the row's top edge puts the first reply flush with the top
                        // of the list.
                        replyRecyclerView.scrollBy(0, top);
                    }
                }
            }
        });

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                uiHandler.sendEmptyMessage(MSG_REFRESH);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull to refresh starts only when the list is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        replyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 of the shown list is treated as the main comment, so nothing happens
                // until at least one entry has loaded.
                if (displayComments.size() == 0 || displayComments.get(0) == null || getContext() == null) {
                    return;
                }
                replyToUser = null;
                CommentEntity.Data.Comment mainCommentItem = displayComments.get(0);
                // Only a main comment with state 1 can be replied to; any other state shows a
                // toast instead of opening the input.
                if (mainCommentItem.state != 1) {
                    com.rallerel.imgo.util.ToastUtil.show(getContext().getResources().getString(R.string.comment_not_pass_reply));
                } else {
                    //弹出评论框
                    ((VodPlayerPageActivity) getContext()).showCommentInput("2", mainCommentItem, 2);
                    replyActionListener.onReport("2", "3", "0", "");
                }
            }
        });

        // The first load goes through the same refresh message as pull-to-refresh, which clears
        // the cursor and the lists first.
        uiHandler.sendEmptyMessage(MSG_REFRESH);
    }

    /**
     * Builds the preview replies handed back to the callback. It skips index 0, where a successful
     * top comment request puts the top comment, and copies at most entries 1 and 2 into new Reply
     * objects. For example, with four entries loaded, it returns two replies built from indices 1
     * and 2.
     */
    @WithTryCatchRuntime
    final List<CommentEntity.Data.Comment.Reply> getTopReplyList() {
        List<CommentEntity.Data.Comment.Reply> topReplyList = new ArrayList<>();
        if (allComments.size() > 1) {
            CommentEntity.Data.Comment.Reply reply = new CommentEntity.Data.Comment.Reply();
            CommentEntity.Data.Comment com2 = allComments.get(1);
            reply.user = com2.user;
            reply.toUser = com2.toUser;
            reply.commentId = com2.commentId;
            reply.content = com2.content;
            reply.praiseNum = com2.praiseNum;
            topReplyList.add(reply);

            if (allComments.size() > 2) {
                CommentEntity.Data.Comment.Reply reply2 = new CommentEntity.Data.Comment.Reply();
                CommentEntity.Data.Comment com3 = allComments.get(2);
                reply2.user = com3.user;
                reply2.toUser = com3.toUser;
                reply2.commentId = com3.commentId;
                reply2.content = com3.content;
                reply2.praiseNum = com3.praiseNum;
                topReplyList.add(reply2);
            }
        }
        return topReplyList;
    }


    /**
     * A null bundle leaves all three fields unchanged. The missing-key defaults of Bundle are 0
     * for the id and false for the location flag.
     */
    private void readArguments(Bundle args) {
        if (args != null) {
            videoId = args.getString("videoId");
            commentId = args.getLong("commentId");
            locationPending = args.getBoolean("location");
        }
    }

    /**
     * Fetches the next page of replies after the stored cursor. The loadingReplies flag stops a
     * second request while one is running and is cleared in onPostExecute, whatever the result.
     */
    @WithTryCatchRuntime
    public void getReplyList() {
        if (commentId == 0 || loadingReplies) {
            return;
        }
        loadingReplies = true;

        ImgoHttpParams mParams = new ImgoHttpParams();
        mParams.put("platform", "android");
        mParams.put("subjectType", "rallerel2014");
        mParams.put("subjectId", videoId);
        mParams.put("commentId", commentId);
        // After a refresh the cursor is empty, so the first page is requested. Each non-empty page
        // replaces the cursor with the one the server returned.
        mParams.put("cursor", cursor);

        httpRequester.startTask("https://comment.example/v4/comment/getReplyList", mParams, new ImgoHttpCallBack<CommentEntity.Data>() {
            @Override
            public void previewCache(CommentEntity.Data data) {
            }

            @Override
            public void success(CommentEntity.Data data) {
                // An empty or null page leaves both the cursor and allComments unchanged, so later
                // load-more calls ask for the same position again.
                if (data != null && data.list != null && data.list.size() > 0) {
                    CommentDetailView.this.cursor = String.valueOf(data.cursor);
                    // Decodes spaces before the entries are stored, so the adapter never sees the
                    // encoded form.
                    CommentDetailView.this.formatCommentContent(data.list);
                    CommentDetailView.this.allComments.addAll(data.list);
                    // 通过网络获取到所有评论后，再设置点赞状态
                    CommentDetailView.this.handlerPraiseStatus();
                }
            }

            @Override
            public void failed(@Nullable CommentEntity.Data errData, int errCode, int httpCode, @Nullable String errMsg, @Nullable Throwable e) {
                super.failed(errData, errCode, httpCode, errMsg, e);
                if (httpCode != 200) {
                    com.rallerel.imgo.util.ToastUtil.show(errMsg);
                }
            }

            @Override
            public void onPostExecute(HttpResponseObject responseObj, Object payload, Throwable e) {
                super.onPostExecute(responseObj, payload, e);
                if (CommentDetailView.this.refreshLayout.isRefreshing()) {
                    CommentDetailView.this.refreshLayout.refreshComplete();
                }
                com.rallerel.imgo.util.ViewUtil.setVisibility(CommentDetailView.this.loadingFrame, View.GONE);
                CommentDetailView.this.loadingReplies = false;

                if (CommentDetailView.this.displayComments.size() > 0) {
                    CommentDetailView.this.displayComments.clear();
                }
                CommentDetailView.this.displayComments.addAll(CommentDetailView.this.allComments);
                CommentDetailView.this.replyAdapter.notifyDataSetChanged();

                // The first reply is aligned only when the arguments or a new reply asked for it;
                // otherwise this does nothing.
                CommentDetailView.this.locationComment();
            }
        });
    }

    /**
     * Brings adapter position 1, the first reply, to the top of the list when locationPending is
     * set, and then clears the flag. If position 1 is off screen below or above, it is scrolled
     * to. If it is visible, for example first 0 and last 4, it is moved up by its child's top. If
     * it is not yet laid out, the onScrolled listener finishes the job.
     */
    @WithTryCatchRuntime
    final void locationComment() {
        if(locationPending) {
            int first  = layoutManager.findFirstVisibleItemPosition();
            int last  = layoutManager.findLastVisibleItemPosition();

            // The first visible row is already past position 0, so the first reply is scrolled
            // back into view.
            if(1 <= first) {
                replyRecyclerView.scrollToPosition(1);
            } else if(1 <= last) {
                // Here first is 0, so the child index 1 - first is 1, the row of the first reply.
                int commentTop = replyRecyclerView.getChildAt(1 - first).getTop();
                replyRecyclerView.scrollBy(0, commentTop);
            } else {
                // 目标项尚未布局，滚动后在 onScrolled 中再对齐
                replyRecyclerView.scrollToPosition(1);
                scrollAdjustPending = true;
            }

            locationPending = false;
        }
    }

    /**
     * Marks every loaded comment that has a praise record stored in the local database for the
     * logged-in user. Ids are compared as strings, in the same form fPraiseComment stores them.
     * The loop only sets flags to true; it never clears one.
     */
    @WithTryCatchRuntime
    final void handlerPraiseStatus() {
        if (com.rallerel.imgo.global.SessionManager.isLoggedIn() && com.rallerel.imgo.global.SessionManager.getInstance().getUserInfo() != null) {
            List<com.rallerel.imgo.database.dao3.PraiseRecord> praiseInfo = com.rallerel.imgo.util.PraiseDbUtil.getInstance(getContext()).queryByUser(com.rallerel.imgo.global.SessionManager.getInstance().getUserInfo().uuid);
            if (praiseInfo != null && praiseInfo.size() > 0) {
                for (com.rallerel.imgo.database.dao3.PraiseRecord praise : praiseInfo) {
                    for (CommentEntity.Data.Comment commentItem : allComments) {
                        if (!(praise == null || commentItem == null || TextUtils.isEmpty(praise.getCommentId())|| !praise.getCommentId().equals(String.valueOf(commentItem.commentId)))) {
                            commentItem.isPraise = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the main comment. Its onPostExecute either goes on to the reply list or, on error
     * code 3002, stops with only the delete icon shown. Visibility is reset first, so a new
     * refresh recovers from an earlier 3002 state.
     */
    @WithTryCatchRuntime
    public void getTopComment() {
        if (commentId != 0) {
            com.rallerel.imgo.util.ViewUtil.setVisibility(loadingFrame, View.VISIBLE);
            deleteIcon.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            replyBar.setVisibility(View.VISIBLE);
            // Clears the previous round's failure code so it cannot block this round's reply
            // fetch.
            errorCode = -1;

            ImgoHttpParams mParams = new ImgoHttpParams();
            mParams.put("platform", "android");
            mParams.put("subjectType", "rallerel2014");
            mParams.put("subjectId", videoId);
            mParams.put("commentId", commentId);
            httpRequester.startTask("https://comment.example/v4/comment/info", mParams, new ImgoHttpCallBack<CommentEntity.Data.Comment>() {
                @Override
                public void previewCache(CommentEntity.Data.Comment parsedObject) {

                }

                @Override
                public void success(CommentEntity.Data.Comment parsedObject) {
                    if (parsedObject != null) {
                        // The list was just cleared by the refresh message, so the top comment
                        // lands at index 0 ahead of the replies.
                        CommentDetailView.this.allComments.add(parsedObject);
                        CommentDetailView.this.topComment = parsedObject;
                    }
                }

                @Override
                public void failed(@Nullable CommentEntity.Data.Comment errData, int errCode, int httpCode, @Nullable String errMsg, @Nullable Throwable e) {
                    super.failed(errData, errCode, httpCode, errMsg, e);
                    CommentDetailView.this.errorCode = httpCode;
                    // 判断服务器返回错误码
                    if (httpCode != 200) {
                        com.rallerel.imgo.util.ToastUtil.show(errMsg);
                    }

                    // For this code the list and the reply bar are hidden and the delete icon is
                    // shown. onPostExecute then skips the reply fetch.
                    if (httpCode == 3002) {
                        CommentDetailView.this.deleteIcon.setVisibility(View.VISIBLE);
                        CommentDetailView.this.refreshLayout.setVisibility(View.GONE);
                        CommentDetailView.this.replyBar.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onPostExecute(HttpResponseObject responseObj, Object payload, Throwable e) {
                    super.onPostExecute(responseObj, payload, e);
                    // Any outcome other than 3002, including other failures, still goes on to load
                    // replies. getReplyList hides the loading frame itself.
                    if (CommentDetailView.this.errorCode != 3002) {
                        CommentDetailView.this.getReplyList();
                    } else {
                        com.rallerel.imgo.util.ViewUtil.setVisibility(CommentDetailView.this.loadingFrame, View.GONE);
                    }

                }
            });
        }
    }

    /**
     * Unregisters the session listener added in setData; requests already started are not
     * affected.
     */
    @WithTryCatchRuntime
    public void onDestroy() {
        com.rallerel.imgo.global.SessionManager.getInstance().removeUserInfoListener(userInfoListener);
        userInfoListener = null;
    }

    /**
     * Updates the comment in place at once, then records the praise locally and tells the server.
     * The request is silent and its reply is ignored, so the shown state does not wait for the
     * server.
     */
    @WithTryCatchRuntime
    public void fPraiseComment(CommentEntity.Data.Comment comment) {
        comment.isPraise = true;
        comment.praiseNum = handlerPraiseNum(comment.praiseNum, true);

        // The local record is kept per user uuid and comment id. It is what handlerPraiseStatus
        // reads after each page loads.
        if (com.rallerel.imgo.global.SessionManager.getInstance().getUserInfo() != null) {
            com.rallerel.imgo.database.dao3.PraiseRecord praiseInfo = new com.rallerel.imgo.database.dao3.PraiseRecord(null, com.rallerel.imgo.global.SessionManager.getInstance().getUserInfo().uuid, String.valueOf(comment.commentId));
            com.rallerel.imgo.util.PraiseDbUtil.getInstance(getContext()).insert(praiseInfo);
        }

        // Without a video id the local change still stands, but the server is not told.
        if (!TextUtils.isEmpty(videoId)) {
            ImgoHttpParams mParams = new ImgoHttpParams();
            mParams.put("platform", "android");
            mParams.put("subjectType", "rallerel2014");
            mParams.put("subjectId", videoId);
            mParams.put("commentId", String.valueOf(comment.commentId));

            httpRequester.setSilent(true).startTask("https://comment.example/v4/comment/up", mParams, new com.rallerel.imgo.net.EmptyHttpCallBack());

        }
    }

    /**
     * The reverse of fPraiseComment: the flag and count go down at once, the local record is
     * removed and the server is told silently.
     */
    @WithTryCatchRuntime
    public void fCancelPraiseComment(CommentEntity.Data.Comment comment) {
        comment.isPraise = false;
        comment.praiseNum = handlerPraiseNum(comment.praiseNum, false);

        if (com.rallerel.imgo.global.SessionManager.getInstance().getUserInfo() != null) {
            List<com.rallerel.imgo.database.dao3.PraiseRecord> delPraiseList = com.rallerel.imgo.util.PraiseDbUtil.getInstance(getContext()).query(com.rallerel.imgo.global.SessionManager.getInstance().getUserInfo().uuid, String.valueOf(comment.commentId));
            // The stored record is removed only when exactly one matches; no match or several
            // matches leave the database unchanged.
            if (delPraiseList != null && delPraiseList.size() == 1) {
                com.rallerel.imgo.database.dao3.PraiseRecord praiseInfo2 = delPraiseList.get(0);
                if (praiseInfo2 != null) {
                    com.rallerel.imgo.util.PraiseDbUtil.getInstance(getContext()).delete(praiseInfo2);
                }
            }
        }

        // 取消点赞
        if (!TextUtils.isEmpty(videoId)) {
            ImgoHttpParams mParams = new ImgoHttpParams();
            mParams.put("platform", "android");
            mParams.put("subjectType", "rallerel2014");
            mParams.put("subjectId", videoId);
            mParams.put("commentId", String.valueOf(comment.commentId));

            httpRequester.setSilent(true).startTask("https://comment.example/v4/comment/unup", mParams, new com.rallerel.imgo.net.EmptyHttpCallBack());
        }
    }

    /**
     * Adds or removes one from a count held as text. Empty text becomes "1" on praise and stays
     * empty on cancel. "5" becomes "6" or "4"; "1" on cancel gives 0, which becomes empty. Text
     * that is not a plain integer is returned unchanged.
     */
    @WithTryCatchRuntime
    private String handlerPraiseNum(String praiseNumStr, boolean isPraise) {
        int parseInt;
        String valueOf;
        if (TextUtils.isEmpty(praiseNumStr)) {
            valueOf = isPraise ? "1" : "";
        } else {
            try {
                parseInt = (isPraise ? 1 : -1) + Integer.parseInt(praiseNumStr);
                valueOf = parseInt <= 0 ? "" : String.valueOf(parseInt);
            } catch (NumberFormatException e) {
                valueOf=praiseNumStr;
                e.printStackTrace();
            }
        }

        return valueOf;
    }

    /**
     * Sends a complaint about the comment with the chosen reason's name and id. Nothing is sent if
     * the video id is empty or either argument is null, and the reply is ignored.
     */
    @WithTryCatchRuntime
    public void fComplaint(CommentEntity.Data.Comment comment, ComplaintChoosenEntity.Data.Choosen choosen) {
        if (!TextUtils.isEmpty(videoId) && comment != null && choosen != null) {
            ImgoHttpParams mParams = new ImgoHttpParams();
            mParams.put("platform", "android");
            mParams.put("subjectType", "rallerel2014");
            mParams.put("subjectId", videoId);
            mParams.put("commentId", String.valueOf(comment.commentId));
            mParams.put("content", choosen.name);
            mParams.put("reasonId", Integer.valueOf(choosen.id));

            httpRequester.setSilent(true).startTask("https://comment.example/v4/comment/report", mParams, new com.rallerel.imgo.net.EmptyHttpCallBack());
        }
    }

    /**
     * Asks the server to delete the comment and then informs the callback at once, without waiting
     * for the result. The local lists are not changed here, so the preview passed on is built from
     * the current entries.
     */
    @WithTryCatchRuntime
    public void fDelete(CommentEntity.Data.Comment comment) {
        if (!TextUtils.isEmpty(videoId)) {
            ImgoHttpParams mParams = new ImgoHttpParams();
            mParams.put("platform", "android");
            mParams.put("subjectType", "rallerel2014");
            mParams.put("subjectId", videoId);
            mParams.put("commentId", String.valueOf(comment.commentId));

            httpRequester.setSilent(true).startTask("https://comment.example/v4/comment/delete", mParams, new com.rallerel.imgo.net.EmptyHttpCallBack());
            if (callback != null) {
                callback.onTopCommentChanged(topComment, getTopReplyList());
            }

            if(callback != null) {
                callback.onCommentRemoved(comment);
            }
        }
    }

    /**
     * Loads the complaint reasons once per view. A failed or empty reply leaves complaintOptions
     * as it was.
     */
    @WithTryCatchRuntime
    private void getComplaintList() {
        ImgoHttpParams mParams = new ImgoHttpParams();
        mParams.put("platform", "android");
        httpRequester.startTask("https://comment.example/v4/comment/reasonList", mParams, new ImgoHttpCallBack<ComplaintChoosenEntity.Data>() {
            @Override
            public void previewCache(ComplaintChoosenEntity.Data data) {

            }

            @Override
            public void success(ComplaintChoosenEntity.Data data) {
                if (data != null && data.list != null && data.list.size() > 0) {
                    CommentDetailView.this.complaintOptions = data.list;
                }
            }

            @Override
            public void failed(@Nullable ComplaintChoosenEntity.Data errData, int errCode, int httpCode, @Nullable String errMsg, @Nullable Throwable e) {
                super.failed(errData, errCode, httpCode, errMsg, e);
                if (!TextUtils.isEmpty(errMsg)) {
                    com.rallerel.imgo.util.ToastUtil.show(errMsg);
                }
            }
        });
    }

    /**
     * Posts a reply to the given comment. Its id is sent as the parent, and the user's uuid and
     * ticket go in the body. A non-null result is put into the list at once, and the outcome is
     * reported in both cases.
     */
    @WithTryCatchRuntime
    public void replyComment(String num, CommentEntity.Data.Comment commentItem, String content) {
        ImgoHttpParams mParams = new ImgoHttpParams();
        mParams.put("platform", "android", HttpParams.Type.BODY);
        mParams.put("uuid", com.rallerel.imgo.util.AppInfoUtil.getUuid(), HttpParams.Type.BODY);
        mParams.put("ticket", com.rallerel.imgo.util.AppInfoUtil.getTicket(), HttpParams.Type.BODY);
        mParams.put("subjectType", "rallerel2014", HttpParams.Type.BODY);
        mParams.put("subjectId", videoId, HttpParams.Type.BODY);
        mParams.put("content", content, HttpParams.Type.BODY);
        mParams.put("type", Integer.valueOf(0));
        mParams.put("parentId", Long.valueOf(commentItem.commentId), HttpParams.Type.BODY);

        httpRequester.startTask("https://comment.example/v4/comment/add", mParams, new ImgoHttpCallBack<CommentEntity.Data.Comment>() {
            @Override
            public void previewCache(CommentEntity.Data.Comment parsedObject) {

            }

            @Override
            public void success(CommentEntity.Data.Comment parsedObject) {

                // A null result still counts as success for reporting, but nothing is added and no
                // toast is shown.
                if (parsedObject != null) {
                    CommentDetailView.this.addNewReply(parsedObject);
                    CommentDetailView.this.requestCreditsToast(CommentDetailView.this.getContext().getString(R.string.toast_commentsuccess_str));
                }
                CommentDetailView.this.statisticsReporter.report("8102", num, "11", "1", "0");
                ReportManager.getInstance().reportCv("c_commentdetail", "v_play", null);
            }

            @Override
            public void failed(@Nullable CommentEntity.Data.Comment errData, int errCode, int httpCode, @Nullable String errMsg, @Nullable Throwable e) {
                super.failed(errData, errCode, httpCode, errMsg, e);
                if (!TextUtils.isEmpty(errMsg)) {
                    com.rallerel.imgo.util.ToastUtil.show(errMsg);
                }
                CommentDetailView.this.statisticsReporter.report("8102", num, "11", "2", "0");
                ReportManager.getInstance().reportCv("c_commentdetail", "v_play", null);
            }
        });
    }

    public void setCallback(CommentCallback callback) {
        this.callback = callback;
    }


    /**
     * Asks the credits service whether to show a reward toast after a reply. If it has none, or
     * the request fails, the plain message passed in is shown instead.
     */
    @WithTryCatchRuntime
    final void requestCreditsToast(String msg) {
        HttpParams params = new ImgoHttpParams();
        params.put("type", Integer.valueOf(5));
        httpRequester.setSilent(true).startTask("https://credits.example/credits/toast", params, new ImgoHttpCallBack<CreditsToastEntity>() {
            @Override
            public void previewCache(CreditsToastEntity parsedObject) {

            }

            @Override
            public void success(CreditsToastEntity parsedObject) {

                if (parsedObject.hasToast()) {
                    CreditsToastManager.getInstance().showToast(CommentDetailView.this.getContext(), CommentDetailView.this.httpRequester, parsedObject, 5);
                    String page = "";
                    // The page name reported depends on the toast type; any type other than 1 or 2
                    // is reported with an empty page.
                    if (parsedObject.data.toast_type == 1) {
                        page = "c_pickuptoast";
                    } else if (parsedObject.data.toast_type == 2) {
                        page = "c_curpickuptoast";
                    }
                    ReportManager.getInstance().reportCv(page, "v_play", null);
                } else {
                    com.rallerel.imgo.util.ToastUtil.show(msg);
                }
            }

            @Override
            public void failed(@Nullable CreditsToastEntity errData, int errCode, int httpCode, @Nullable String errMsg, @Nullable Throwable e) {
                com.rallerel.imgo.util.ToastUtil.show(msg);
            }
        });
    }

    /**
     * Inserts a newly posted reply right after the main comment in both lists, then aligns it to
     * the top of the list.
     */
    @WithTryCatchRuntime
    final void addNewReply(CommentEntity.Data.Comment newReply) {
        if (replyToUser != null) {
            newReply.toUser = replyToUser;
        }

        // add(1, ...) on an empty list would throw, so each list gains the reply only when it
        // already holds the main comment.
        if (displayComments.size() > 0) {
            displayComments.add(1, newReply);
        }
        replyAdapter.notifyDataSetChanged();

        if (allComments.size() > 0) {
            allComments.add(1, newReply);
        }

        // Forces locationComment to act even when the arguments did not ask for it, so the new
        // reply is brought into view.
        locationPending = true;
        locationComment();
    }
    

    // 打开评论详情界面后上报页面 pv
    private void reportPageView() {
        com.rallerel.mpdt.statistics.bigdata.PvReporter.getInstance(ImgoApplication.getContext()).report("8102", "", "", "", "");
        com.cyvenor.common.utils.ReportParamsUtil.updateReportParams();
    }

    /**
     * Loads the avatar as a circle with the default placeholder; on failure, the URL is sent to
     * the error reporter.
     */
    @WithTryCatchRuntime
    private void showUserAvatar(View view, String avatarUrl) {
        ImageLoader.loadImage((ImageView) view, avatarUrl, ImageRequest2.newBuilder(ImageLoader.DEFAULT_CONFIG).setAnimated(false).circleCrop(true)
                        .setResizeEnabled(true).setPlaceholder(Integer.valueOf(R.drawable.icon_default_avatar_90)).build(),
                new ImageLoadListener2() {

                    @Override
                    public void onSuccess() {
                        ((ImageView) view).setImageResource(0);
                    }

                    @Override
                    public void onError() {
                        com.rallerel.mpdt.statistics.bigdata.ErrorReporter.getInstance().report("comment detail avatar icon ",
                                new String[]{avatarUrl});
                    }
                });
    }

    // 将内容中编码过的空格还原
    @WithTryCatchRuntime
    final void formatCommentContent(List<CommentEntity.Data.Comment> comments) {
        // Only the exact sequence "%20" is replaced; for example "a%20b" becomes "a b", and other
        // percent escapes stay as they are.
        for (CommentEntity.Data.Comment comment : comments) {
            if (comment != null && !TextUtils.isEmpty(comment.content) && comment.content.contains("%20")) {
                comment.content = comment.content.replace("%20", " ");
            }
        }
    }


    /**
     * Implemented by the host to react to deletes and to the closing of the detail view.
     */
    public interface CommentCallback {
        void onCommentRemoved(CommentEntity.Data.Comment comment);

        void onTopCommentChanged(CommentEntity.Data.Comment comment, List<CommentEntity.Data.Comment.Reply> list);
    }

    /**
     * Holds the view weakly, so messages still in the queue do not keep a discarded view alive;
     * messages that arrive after it is gone are dropped.
     */
    static class InnerHandler extends Handler {
        private WeakReference<CommentDetailView> viewRef;

        public InnerHandler(CommentDetailView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        @WithTryCatchRuntime
        public void handleMessage(Message msg) {
            if (viewRef != null && viewRef.get() != null) {
                final CommentDetailView view = viewRef.get();
                switch (msg.what) {
                    // Reloads the header avatar after a login change, with the same image options
                    // as showUserAvatar.
                    case 0:
                        UserInfo userInfo = com.rallerel.imgo.global.SessionManager.getInstance().getUserInfo();
                        ImageLoader.loadImage(view.headAvatar, userInfo == null ? "" : userInfo.getAvatar(), ImageRequest2.newBuilder(ImageLoader.DEFAULT_CONFIG).setAnimated(false).circleCrop(true).setPlaceholder(Integer.valueOf(R.drawable.icon_default_avatar_90)).setResizeEnabled(true).build(), new ImageLoadListener2() {
                            @Override
                            public void onSuccess() {
                                view.headAvatar.setImageResource(0);
                            }

                            @Override
                            public void onError() {
                                com.rallerel.mpdt.statistics.bigdata.ErrorReporter.getInstance().report("comment detail refresh avatar icon ",
                                        new String[]{com.rallerel.imgo.global.SessionManager.getInstance().getUserInfo() == null
                                                ? "" : com.rallerel.imgo.global.SessionManager.getInstance().getUserInfo().getAvatar()});
                            }
                        });
                        return;
                    case 1:
                        // A refresh starts over: the cursor and loaded entries are cleared before
                        // the top comment is requested again. displayComments keeps its old rows
                        // until the next reply page replaces them.
                        view.cursor = "";
                        view.allComments.clear();
                        view.getTopComment();//获取主评的内容
                        return;
                    // The next page is loaded; getReplyList itself ignores the message while a
                    // page is still loading.
                    case 2:
                        view.getReplyList();
                        return;
                    default:
                        return;
                }
            }
        }

    }

    /**
     * Holds the view weakly, so the session manager's reference does not keep the view alive.
     */
    private static class UserInfoListener implements com.rallerel.imgo.global.SessionManager.OnUserInfoChangedListener {
        private WeakReference<CommentDetailView> viewRef;

        public UserInfoListener(CommentDetailView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            CommentDetailView view;
            if (viewRef != null && (view = viewRef.get()) != null) {
                // Only posts a message, so the avatar reload runs on the handler's thread whatever
                // thread reports the change.
                view.uiHandler.sendEmptyMessage(MSG_USER_INFO_CHANGED);
            }
        }
    }
}
