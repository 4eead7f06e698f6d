/*
 * Shows and manages the comment list for one fantuan feed item, together with the input bar used
 * to post a comment or a reply. The owner supplies a CommentActionListener that loads pages and
 * pushes results back through addCommentData. addCommentData fills the shared comments list and
 * appends an end marker once a short page arrives. Tapping the bar opens the input through a
 * handler message; sendComment validates the text and postComment sends it. On success the new
 * comment or reply is inserted locally and a credits toast is requested. The listener should be
 * set before onInitializeData runs, since that call triggers the first load.
 */
package com.cyvenor.ui.fantuan.detailplay.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.notch.MgtvNotchHelper;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.mpdt.statistics.bigdata.CommentEvent;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.R;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.detailplay.adapter.CommentAdapter;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.login.compat.LoginUtil;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.SoftInputWatcher;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click and editor-action listener; isReply, replyTarget and inputActive together
 * track what the open input will post.
 */
public class FantuanCommentFragment extends RootFragment implements View.OnClickListener, TextView.OnEditorActionListener {


    public static final String KEY_FEED_ID = "feedid";
    public static final String KEY_FANTUAN_ID = "fantuanid";
    /**
     * Key for the serialized FeedListBean from which onCreate takes the feed id, the fantuan id
     * and the tracking params.
     */
    public static final String KEY_FEED = "feed";
    /**
     * When true, the input opens by itself once data initialization starts.
     */
    public static final String KEY_WRITE_COMMENT = "write_comment";

    private String mFeedId = null;
    private String mFantuanId = null;

    @BindView(R.id.rvCommentList)
    MGRecyclerView rvCommentList;
    @BindView(R.id.cprlCommentList)
    CusPtrFrameLayout cprlCommentList;

    @BindView(com.rallerel.imgo.activity.R.id.tvCommentContent)
    TextView mTvCommentContent;
    @BindView(com.rallerel.imgo.activity.R.id.vDivider)
    View vDivider;
    @BindView(com.rallerel.imgo.activity.R.id.etAddComment)
    EditText etAddComment;
    @BindView(com.rallerel.imgo.activity.R.id.tvNumCounter)
    TextView mTvNumCounter;
    @BindView(com.rallerel.imgo.activity.R.id.rlSendComment)
    RelativeLayout rlSendComment;
    @BindView(com.rallerel.imgo.activity.R.id.ivEmoji)
    ImageView ivEmoji;
    @BindView(com.rallerel.imgo.activity.R.id.ivAddComment)
    ImageView ivAddComment;
    @BindView(com.rallerel.imgo.activity.R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(com.rallerel.imgo.activity.R.id.inputBgView)
    View mInputBgView;
    @BindView(com.rallerel.imgo.activity.R.id.vc_et_comment_input)
    LinearLayout ll_write_comment;

    @BindView(com.rallerel.imgo.activity.R.id.lrrlComment)
    RelativeLayout lrrlComment;
    @BindView(com.rallerel.imgo.activity.R.id.loadingFrame)
    FrameLayout mLoadingFrame;
    @BindView(com.rallerel.imgo.activity.R.id.ivNoneComment)
    ImageView ivNoneComment;
    @BindView(com.rallerel.imgo.activity.R.id.llReplayListContainer)
    LinearLayout llReplayListContainer;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(com.rallerel.imgo.activity.R.id.llCloseFragment)
    LinearLayout llCloseFragment;

    private CommonExceptionDialog exceptionDialog;
    @BindView(com.rallerel.imgo.activity.R.id.view_place)
    View mFlPlaceHolder;

    private CommentAdapter commentAdapter;
    /**
     * Backing list shared with CommentAdapter; it holds real comments plus at most one trailing
     * end marker whose isEndCommend is true.
     */
    private List<CommentEntity.Data.Comment> comments = new ArrayList<>();
    private InputMethodManager mInputManager;
    /**
     * Total shown in tv_comment_count; set from the server on refresh and raised locally by one
     * for each posted top-level comment.
     */
    private int commentCount;
    private String rdata;

    private String vid;
    private String sid;
    private String feedParams;//流量回流参数

    private CommentActionListener listener;

    public static final String TYPE = "type";

    /**
     * Compared with 1.0f in onInitializeUI to decide whether the status bar height is added to the
     * placeholder.
     */
    private float aspectRatio;
    private String title;
    private boolean isReply;//是否是回复

    /**
     * Index at which a newly posted top-level comment is inserted into comments.
     */
    private int insertPosition;
    private boolean writeCommentMode;
    /**
     * A pull asks the listener for a fresh first page, and a pull is only allowed when the list
     * content is scrolled to its top.
     */
    private PtrHandler mPtrHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (listener != null) {
                listener.loadComments(true);
            }
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    };

    private SoftInputWatcher softInputWatcher;
    /**
     * True while the input panel is opened by showEditInput; it blocks a second open and tells the
     * click handlers to collapse the panel first.
     */
    @SaveState
    public boolean inputActive;

    /**
     * Comment being replied to, or null for a top-level comment; sendComment passes it to
     * postComment as the parent.
     */
    private CommentEntity.Data.Comment replyTarget;
    private FeedListBean feedBean;

    @Override
    @WithTryCatchRuntime
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // MSG_SHOW_INPUT always opens a top-level comment input, so isReply is cleared before
        // showing it.
        switch (msg.what) {
            case MSG_SHOW_INPUT:
                isReply = false;
                showEditInput(null);
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the owner: onItemAction receives the item actions this fragment does not
     * handle itself, and loadComments(true) reloads from the first page while false asks for the
     * next page.
     */
    public interface CommentActionListener {

        void onItemAction(int action, Object data, int pos);

        void loadComments(boolean isRefresh);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            try {
                feedBean = (FeedListBean) getArguments().getSerializable(KEY_FEED);
                writeCommentMode = getArguments().getBoolean(KEY_WRITE_COMMENT, false);
                // Arguments without a feed, or a feed without its fantuan, leave mFeedId,
                // mFantuanId and feedParams null.
                if (feedBean != null && null != feedBean.fantuan) {
                    mFeedId = String.valueOf(feedBean.feedId);
                    mFantuanId = feedBean.fantuan.fantuanId;
                    feedParams = feedBean.params;
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);


        // The placeholder above the panel covers a 16:9 area of the screen width; for example, a
        // 1080 px wide screen gives 1080 * 9 / 16 = 607 px after integer division.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFlPlaceHolder.getLayoutParams();
        // On notched devices, and only when aspectRatio is exactly 1.0f, the status bar height is
        // added on top.
        if (MgtvNotchHelper.Notch.sHasNotch && aspectRatio == 1.0f) {
            layoutParams.height = ScreenUtil.getStatusBarHeight(getActivity()) + ScreenUtil.getScreenWidth(getContext()) * 9 / 16;
        } else {
            layoutParams.height = ScreenUtil.getScreenWidth(getContext()) * 9 / 16;
        }
        mFlPlaceHolder.setLayoutParams(layoutParams);
        // Send starts disabled because the input starts empty; the text watcher enables it later.
        setFilter();

        // 事件绑定
        llCloseFragment.setOnClickListener(this);
        ll_write_comment.setOnClickListener(this);
        ivAddComment.setOnClickListener(this);
        etAddComment.setOnEditorActionListener(this);
        etAddComment.addTextChangedListener(mTextWatcher);
        mInputBgView.setOnClickListener(this);

        mInputManager = (InputMethodManager) etAddComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        LinearLayoutManagerWrapper mLayoutManager = new LinearLayoutManagerWrapper(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCommentList.setLayoutManager(mLayoutManager);
        // The adapter reads the same comments list, so every change to that list must be followed
        // by a notify call.
        commentAdapter = new CommentAdapter(ImgoApplication.getContext(), comments);
        commentAdapter.setListener(new CommentAdapter.CommentActionListener() {
            @Override
            public void onAction(int action, Object data, int pos) {
                CommentEntity.Data.Comment comment = (CommentEntity.Data.Comment) data;
                // Action 18 on a comment with no replies opens the reply input here. Otherwise,
                // including for a null comment, control falls through to default and the listener
                // handles it.
                switch (action) {
                    case 18:
                        if (comment != null && (comment.replyList == null || comment.replyList.isEmpty())) {
                            isReply = true;
                            showEditInput(comment);
                            break;
                        }
                    default:
                        if (listener != null) {
                            listener.onItemAction(action, data, pos);
                        }
                        break;
                }

            }
        });
        rvCommentList.setAdapter(commentAdapter);
        // Both the end-of-list callback and the third-from-last callback request the next page;
        // front loading does nothing.
        rvCommentList.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (listener != null) {
                    listener.loadComments(false);
                }
            }

            @Override
            public void onLoadMoreFront() {

            }

            @Override
            public void onLoadMoreAntepenultimate() {
                if (listener != null) {
                    listener.loadComments(false);
                }
            }
        });
        cprlCommentList.setPtrHandler(mPtrHandler);
        mFlPlaceHolder.setOnClickListener(this);

        // Reacts to the keyboard showing or hiding on lrrlComment: showing puts the panel into its
        // editing state, and hiding restores the idle bar without asking the keyboard to close
        // again.
        softInputWatcher = new SoftInputWatcher(lrrlComment) {
            @Override
            protected void onSoftInputVisible() {
                if (FantuanCommentFragment.this.isDestroyed()) {
                    return;
                }
                UserInterfaceHelper.setVisibility(mInputBgView, View.VISIBLE);
                UserInterfaceHelper.setVisibility(ll_write_comment, View.GONE);
                UserInterfaceHelper.setVisibility(rlSendComment, View.VISIBLE);

                etAddComment.setFocusable(true);
                etAddComment.setFocusableInTouchMode(true);
                etAddComment.requestFocus();
            }

            @Override
            protected void onSoftInputGone() {
                resumeEditStatus(false);
            }
        };
        // Detached again in onDestroyView.
        softInputWatcher.attach();
    }

    /**
     * Position -1 means there is no item; the "prise" payload lets the adapter rebind only part of
     * that row.
     */
    public void notifyPraiseChanged(int position) {
        if (position != -1 && commentAdapter != null) {
            commentAdapter.notifyItemChanged(position, "prise");
        }
    }

    public void setCommentListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Merges a page from the listener into comments and refreshes the adapter. A refresh replaces
     * the list, resets the end marker, updates the count and shows the empty image if nothing came
     * back; a load-more only appends. An end marker is added once per refresh cycle when a page is
     * shorter than pageSize. With a pageSize of 20, a first page of 7 adds it, and a later empty
     * page or page of 12 adds it if it is not already there.
     */
    @WithTryCatchRuntime
    public void addCommentData(CommentEntity.Data data, boolean refresh) {
        if (refresh) {
            endMarkerAdded = false;
            comments.clear();
            if (data.list != null) {
                comments.addAll(data.list);
            }
            // The view fields are null-checked because this can run while the views are gone.
            if ((comments.size() == 0) && (ivNoneComment != null) && (cprlCommentList != null)) {
                ivNoneComment.setVisibility(View.VISIBLE);
                cprlCommentList.setVisibility(View.GONE);
            }

            if ((cprlCommentList != null) && cprlCommentList.isRefreshing()) {
                cprlCommentList.refreshComplete();
            }
            commentCount = data.commentCount;
            if (tv_comment_count != null) {
                tv_comment_count.setText(commentCount + mContext.getString(R.string.comment_count_text));
            }
            // On refresh an empty first page gets no marker, since the empty image is shown
            // instead.
            if ((data.list != null && !data.list.isEmpty() && data.list.size() < data.pageSize) && !endMarkerAdded) {
                endMarkerAdded = true;
                CommentEntity.Data.Comment endComment = new CommentEntity.Data.Comment();
                endComment.isEndCommend = true;
                comments.add(endComment);
            }
        } else {
            if (data.list != null) {
                comments.addAll(data.list);
            }
            if ((data.list == null || data.list.isEmpty() || data.list.size() < data.pageSize) && !endMarkerAdded) {
                endMarkerAdded = true;
                CommentEntity.Data.Comment endComment = new CommentEntity.Data.Comment();
                endComment.isEndCommend = true;
                comments.add(endComment);
            }
        }
        // The loading frame is hidden after both a refresh and a load-more.
        commentAdapter.notifyDataSetChanged();
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
    }

    /**
     * Guards the single end marker; only a refresh resets it.
     */
    private boolean endMarkerAdded = false;

    public void hideLoading() {
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
    }

    /**
     * Returns the panel to the idle bar. hideSoft is true when the keyboard must be closed
     * explicitly, and false when this runs because the keyboard has already closed. The last two
     * rules undo the bottom alignment that the text watcher sets for multi-line text.
     */
    private void resumeEditStatus(boolean hideSoft) {
        if (isDestroyed()) {
            return;
        }
        inputActive = false;
        etAddComment.clearFocus();
        UserInterfaceHelper.setVisibility(mInputBgView, View.GONE);
        UserInterfaceHelper.setVisibility(ll_write_comment, View.VISIBLE);
        UserInterfaceHelper.setVisibility(rlSendComment, View.GONE);
        if (hideSoft) {
            mInputManager.hideSoftInputFromWindow(etAddComment.getWindowToken(), 0);
        }
        ((RelativeLayout.LayoutParams) ivAddComment.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, 0);
        ((RelativeLayout.LayoutParams) ivAddComment.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isDestroyed()) {
                return;
            }
            final int len = s.length();
            // Send is enabled only for 1 to 150 characters, so a length of 0 or 151 disables it;
            // the two-character minimum is checked separately in sendComment.
            if (len == 0 || len > 150) {
                setFilter();
            } else {
                removeFilter();
            }
            // With more than one line, the counter appears and the send icon aligns to the input's
            // bottom; a single line hides the counter and centers the icon.
            if (etAddComment.getLineCount() > 1) {
                mTvNumCounter.setVisibility(View.VISIBLE);
                mTvNumCounter.setText(s.length() + getResources().getString(R.string.comment_numlimit_counter));
                ((RelativeLayout.LayoutParams) ivAddComment.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);
                ((RelativeLayout.LayoutParams) ivAddComment.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, com.rallerel.imgo.activity.R.id.etAddComment);
            } else {
                mTvNumCounter.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) ivAddComment.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                ((RelativeLayout.LayoutParams) ivAddComment.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            }
        }
    };

    /**
     * The enabled state of ivAddComment is the gate that sendComment checks before posting.
     */
    private void setFilter() {
        ivAddComment.setEnabled(false);
    }

    private void removeFilter() {
        ivAddComment.setEnabled(true);
    }

    /**
     * Opens the input for a new comment (null) or for a reply to replyComment. The event is
     * reported before the guards, so it is sent even when the input is already open, the view is
     * gone or the login check fails. replyTarget is stored before the login and certification
     * check, so a failed check still leaves that target set.
     */
    @WithTryCatchRuntime
    public void showEditInput(final CommentEntity.Data.Comment replyComment) {
        String eventType = isReply ? "2" : "1";
        CommentEvent.createEvent(BaseApplication.getContext()).reportCommentData(ReportParamsManager.getInstance().pvFpn, eventType, "14", "0", "", mFantuanId, feedParams);
        if (isDestroyed() || inputActive) {
            return;
        }
        replyTarget = replyComment;
        // 未登录时不弹出输入框
        if (!LoginUtil.checkLoginAndCertification(mActivity, 23)) {
            return;
        }
        inputActive = true;
        UserInterfaceHelper.setVisibility(mInputBgView, View.VISIBLE);
        UserInterfaceHelper.setVisibility(ll_write_comment, View.GONE);
        UserInterfaceHelper.setVisibility(rlSendComment, View.VISIBLE);
        etAddComment.setText("");
        // Reply mode shows the target's nickname in the hint and quotes its content above the
        // input.
        if (replyComment != null) {
            etAddComment.setHint(mContext.getString(com.rallerel.imgo.activity.R.string.reply_at) + replyComment.user.nickName);
            mTvCommentContent.setVisibility(View.VISIBLE);
            mTvCommentContent.setText(replyComment.content);
        } else {
            etAddComment.setHint(R.string.make_comment);
            mTvCommentContent.setVisibility(View.GONE);
        }
        etAddComment.setFocusable(true);
        etAddComment.setFocusableInTouchMode(true);
        etAddComment.requestFocus();
        // mInputManager is only assigned in onInitializeUI, so it is null before that runs.
        if (mInputManager != null) {
            mInputManager.showSoftInput(etAddComment, 0);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(View v) {
        // Clicks are ignored while the activity is missing or finishing, or after the fragment is
        // destroyed.
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        switch (v.getId()) {
            case com.rallerel.imgo.activity.R.id.llCloseFragment:
            case com.rallerel.imgo.activity.R.id.view_place:
                // 当关闭按钮点击的时候 需要先恢复输入框状态才可以真是关闭
                if (inputActive) {
                    resumeEditStatus(true);
                }
                // Action 15 goes to the owner after the input has been collapsed.
                if (listener != null) {
                    listener.onItemAction(15, null, 0);
                }
                break;
            case com.rallerel.imgo.activity.R.id.inputBgView:
                if (inputActive) {
                    resumeEditStatus(true);
                }
                break;
            case com.rallerel.imgo.activity.R.id.vc_et_comment_input:
                // Routed through the handler so that onHandleMessage opens the input as a
                // top-level comment.
                sendMessage(MSG_SHOW_INPUT);
                break;
            case com.rallerel.imgo.activity.R.id.ivAddComment:
                sendComment();
                break;
        }
    }

    /**
     * The checks run in this order: fragment alive, network available, send enabled, at least two
     * characters, a task starter present and a logged-in user. Only then is postComment called
     * with the current replyTarget. A one-character text passes the enabled check but shows the
     * length toast.
     */
    public void sendComment() {
        if (isDestroyed()) {
            return;
        }

        if (!NetworkUtil.isNetworkAvailable()) {
            FantuanToast.showToastShort(com.rallerel.imgo.activity.R.string.noah_network_not_success);
            return;
        }
        LogUtil.d(TAG, "sendComment()---" + ivAddComment.isEnabled());
        if ((etAddComment.getText() != null) && ivAddComment.isEnabled()) {
            String content = etAddComment.getText().toString();
            if (content.length() < 2) {
                FantuanToast.showToastShort(R.string.toast_comment_contentlimit);
            } else {
                if (getTaskStarter() != null) {
                    UserInfo userInfo = SessionManager.getInstance().getUserInfo();
                    if (userInfo != null && userInfo.isLogined()) {
                        postComment(mFeedId, mFantuanId, content, replyTarget);
                    }
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void requestCreditsToast() {
        HttpParams params = new ImgoHttpParams();
        params.put("type", 5);
        getTaskStarter().startTask("https://credits.video.example/credits/toast", params, new CreditsToastCallback(this));
    }

    /**
     * Sends the comment with body fields for the platform, the user identifiers, the subject and
     * the content, plus parentId for a reply; sId is the feed id and is sent as subjectId. The
     * panel is collapsed right after the request starts, without waiting for the response.
     */
    public void postComment(String sId, final String fantuanId, final String content, final CommentEntity.Data.Comment parentComment) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("platform", "android", HttpParams.Type.BODY);
        params.put("uuid", AppBaseInfoUtil.getUUId(), HttpParams.Type.BODY);
        params.put("ticket", AppBaseInfoUtil.getTicket(), HttpParams.Type.BODY);
        params.put("subjectType", "fantuan", HttpParams.Type.BODY);
        params.put("subjectId", sId, HttpParams.Type.BODY);
        params.put("content", content, HttpParams.Type.BODY);
        params.put("type", 0);
        params.put("cntp", ReportParamsManager.getInstance().pvFpn);
        params.put("fantuanId", fantuanId);
        if (parentComment != null) {
            params.put("parentId", parentComment.commentId, HttpParams.Type.BODY);
        }
        String url = "https://comment.video.example/v4/comment/add";
        getTaskStarter().startTask(url, params, new ImgoHttpCallBack<CommentEntity.Data.Comment>() {

            @Override
            public void previewCache(CommentEntity.Data.Comment result) {
            }

            @Override
            public void success(final CommentEntity.Data.Comment resultData) {
                // 发表评论成功 加积分
                requestCreditsToast();
                // isReply is read when the response arrives, so it reflects the input mode current
                // at that moment.
                String eventType = isReply ? "2" : "1";
                CommentEvent.createEvent(BaseApplication.getContext()).reportCommentData(ReportParamsManager.getInstance().pvFpn, eventType, "11", "1", "0", mFantuanId, feedParams);
                // The credits request and the event are sent before this check, so they still
                // happen when the view is gone.
                if (isDestroyed()) {
                    return;
                }
                UserInfo userInfo = SessionManager.getInstance().getUserInfo();
                if (resultData == null || userInfo == null) {
                    return;
                }
                // The first comment on an empty list swaps the empty image back for the list.
                if (comments.size() == 0) {
                    ivNoneComment.setVisibility(View.GONE);
                    cprlCommentList.setVisibility(View.VISIBLE);
                }
                // A reply is added to the front of the parent's replyList and leaves commentCount
                // unchanged.
                if (parentComment != null) {//评论回复
                    List<CommentEntity.Data.Comment.Reply> replyList = parentComment.replyList;
                    if (replyList == null) {
                        replyList = new ArrayList<>();
                    }
                    CommentEntity.Data.Comment.Reply reply = new CommentEntity.Data.Comment.Reply();
                    reply.user = resultData.user;
                    reply.commentId = resultData.commentId;
                    reply.content = content;
                    replyList.add(0, reply);
                    parentComment.replyList = replyList;
                } else {//添加评论
                    // A top-level comment goes in at insertPosition and raises the shown count by
                    // one, for example from 12 to 13.
                    if (insertPosition == 0) {
                        comments.add(0, resultData);
                    } else {
                        comments.add(insertPosition, resultData);
                    }
                    commentCount++;
                    tv_comment_count.setText(commentCount + getString(R.string.comment_count_text));
                }
                commentAdapter.notifyDataSetChanged();
                // Scrolls to the parent for a reply, or to the new comment for a top-level post.
                if (parentComment != null) {
                    rvCommentList.scrollToPosition(comments.indexOf(parentComment));
                } else {
                    rvCommentList.scrollToPosition(comments.indexOf(resultData));
                }
                // replyTarget is cleared only if it still points at this parent, so a target
                // chosen while the request was pending is kept.
                if (replyTarget == parentComment) {
                    replyTarget = null;
                }
            }


            @Override
            public void failed(@Nullable CommentEntity.Data.Comment errResultData, int type, int errCode, @Nullable String msg, @Nullable Throwable throwable) {
                super.failed(errResultData, type, errCode, msg, throwable);
                String eventType = isReply ? "2" : "1";  //1:评论，2：回复
                CommentEvent.createEvent(BaseApplication.getContext()).reportCommentData(ReportParamsManager.getInstance().pvFpn, eventType, "11", "2", "0", mFantuanId, feedParams);
                // The trace URL, when available, goes into the error report.
                String url = null;
                if (getTraceObject() != null) {
                    url = getTraceObject().getUrl();
                }
                UEECReportEvent.createEvent().reportRequestURlError(msg, url, String.valueOf(errCode), String.valueOf(type));
                // The server message is shown only when it is non-empty.
                if (!TextUtils.isEmpty(msg)) {
                    FantuanToast.showToastShort(msg);
                }
            }
        });
        // Runs before the response arrives: it closes the keyboard and restores the idle bar.
        resumeEditStatus(true);
    }

    private static final int MSG_SHOW_INPUT = 3;

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        if (listener != null) {
            listener.loadComments(true);
        }
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.VISIBLE);
        // Write mode opens the input through the same message that a tap on the bar sends.
        if (writeCommentMode) {
            sendMessage(MSG_SHOW_INPUT);
        }
    }

    // EditText 输入法动作
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The Done action collapses the input without sending; returning false leaves the event to
        // default handling.
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                resumeEditStatus(true);
                break;
        }
        return false;
    }

    public FantuanCommentFragment() {

    }

    @Override
    protected int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.fragment_fantuan_comment_detail;
    }

    @Override
    public void onDestroyView() {
        // Releases the pull-to-refresh layout and the keyboard watcher before the views go away.
        if (cprlCommentList != null) {
            cprlCommentList.destroy();
        }
        if (softInputWatcher != null) {
            softInputWatcher.detach();
        }
        super.onDestroyView();
    }

    @Override
    protected boolean needNightModeChangeState() {
        // Returning true tells the base class that this fragment responds to night-mode changes.
        return true;
    }

}
