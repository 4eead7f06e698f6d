/*
 * Shows the replies under one parent comment in a pull-to-refresh list, below a space kept for the
 * video player, and lets a logged-in user post a reply. The fragment loads nothing itself. The
 * first data load, pull-down and load-more each call the host's
 * OnCommentActionListener.onCommentAdded, and the host hands pages back through updateComments or
 * hideLoading. Tapping the write bar or a row's reply action opens an input panel, and the send
 * button posts to the comment service. A successful reply is inserted at the top of mComments, the
 * list that ReplyListAdapter draws. mEditing and mReplyTarget carry the panel state between
 * showEditInput, the keyboard watcher and resumeEditStatus.
 */
package com.cyvenor.ui.fantuan.detailplay.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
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
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.detailplay.adapter.ReplyListAdapter;
import com.cyvenor.ui.login.compat.LoginUtil;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.SoftInputWatcher;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class FantuanSubCommentFragment extends RootFragment implements View.OnClickListener, TextView.OnEditorActionListener {
    public static final String TYPE = "type";
    public static final String ARG_FEED_ID = "feedid";
    public static final String ARG_FANTUAN_ID = "fantuanid";
    public static final String ARG_VIDEO = "video";
    /**
     * Holds the same key string as ARG_FEED_ID, so both names read the same argument.
     */
    public static final String ARG_FEED_ID_ALT = "feedid";
    public static final String ARG_FANTUAN_PARAMS = "fantuan_params";
    public static final String ARG_COMMENT = "comment";

    /**
     * what-code that onHandleMessage turns into showEditInput(null), which is a reply to the
     * parent comment.
     */
    private static final int MSG_SHOW_INPUT = 3;

    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.rvCommentList)
    MGRecyclerView rvCommentList;
    @BindView(R.id.cprlCommentList)
    CusPtrFrameLayout cprlCommentList;
    @BindView(com.rallerel.imgo.activity.R.id.llCloseFragment)
    LinearLayout llCloseFragment;
    @BindView(com.rallerel.imgo.activity.R.id.rlSendComment)
    RelativeLayout rlSendComment;
    @BindView(com.rallerel.imgo.activity.R.id.ivAddComment)
    ImageView ivAddComment;
    @BindView(com.rallerel.imgo.activity.R.id.etAddComment)
    EditText etAddComment;
    @BindView(com.rallerel.imgo.activity.R.id.vc_et_comment_input)
    LinearLayout ll_write_comment;
    @BindView(com.rallerel.imgo.activity.R.id.lrrlComment)
    RelativeLayout lrrlComment;
    @BindView(com.rallerel.imgo.activity.R.id.loadingFrame)
    FrameLayout mLoadingFrame;
    @BindView(com.rallerel.imgo.activity.R.id.ivEmoji)
    ImageView ivEmoji;
    @BindView(com.rallerel.imgo.activity.R.id.vDivider)
    View vDivider;
    @BindView(com.rallerel.imgo.activity.R.id.tvCommentContent)
    TextView mTvCommentContent;
    @BindView(com.rallerel.imgo.activity.R.id.tvNumCounter)
    TextView mTvNumCounter;
    @BindView(com.rallerel.imgo.activity.R.id.flPlaceHolder)
    View mFlPlaceHolder;
    @BindView(com.rallerel.imgo.activity.R.id.inputBgView)
    View mInputBgView;

    /**
     * video id
     */
    private String vid;

    private String title;

    /**
     * 回复列表适配器
     */
    private ReplyListAdapter mAdapter;
    private InputMethodManager mInputManager;

    private String mFeedId;
    /**
     * The same list instance is passed to ReplyListAdapter and changed in place, so every add or
     * clear must be followed by a notify call on mAdapter.
     */
    private List<CommentEntity.Data.Comment> mComments = new ArrayList<>();

    @SaveState
    public boolean mEditing;
    /**
     * Comment being replied to in the open panel, or null for a reply to mParentComment. It
     * decides the "reply at" prefix on the posted text.
     */
    private CommentEntity.Data.Comment mReplyTarget;
    /**
     * Comment whose replies are listed, read from ARG_COMMENT in onCreate. It is sent as parentId
     * and passed to every load request, and loads are skipped while it is null.
     */
    private CommentEntity.Data.Comment mParentComment;

    private float mHeightRatio;
    private CommonExceptionDialog mExceptionDialog;
    private String mFantuanId;
    private SessionManager mSessionManager = SessionManager.getInstance();
    private UserInfo mUserInfo;

    private SoftInputWatcher mSoftInputHelper;
    private String mFantuanParams;

    /**
     * Host that performs loading and receives row actions. While it is null, no load request is
     * made, so the loading frame stays up.
     */
    public OnCommentActionListener mCallback;
    /**
     * A pull-down asks the host to reload from the start (isPullDown true). The refresh indicator
     * stops only when updateComments(list, true) or hideLoading runs.
     */
    private PtrHandler mPtrHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (mCallback != null && mParentComment != null) {
                mCallback.onCommentAdded(true, mFeedId, mParentComment);
            }
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    };

    /**
     * Must be set before onInitializeData for the first load request to be sent.
     */
    public void setCommentListener(OnCommentActionListener listener) {
        mCallback = listener;
    }

    @Override
    @WithTryCatchRuntime
    protected void onHandleMessage(Message msg) {
        // Messages arrive here from sendMessage, which the write bar click uses to open the panel.
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_SHOW_INPUT:
                showEditInput(null);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // Reads the same feed id as onCreate, but without a null check on getArguments, so this
        // needs arguments to be set. The fantuan id is read only here.
        mFeedId = getArguments().getString(ARG_FEED_ID_ALT);
        mFantuanId = getArguments().getString(ARG_FANTUAN_ID);
        return view;
    }

    /**
     * A null list counts as empty. With isPullDown true the list is replaced and a running refresh
     * is ended; otherwise the items are appended with no duplicate check. This needs mAdapter, so
     * it must run after onInitializeUI.
     */
    public void updateComments(List<CommentEntity.Data.Comment> list, boolean isPullDown) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (isPullDown) {
            mComments.clear();
            mComments.addAll(list);
            mAdapter.notifyDataSetChanged();

            if (cprlCommentList != null && cprlCommentList.isRefreshing()) {
                cprlCommentList.refreshComplete();
            }
        } else {
            mComments.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        // The loading frame shown by onInitializeData is hidden after any page, even an empty one.
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
    }

    /**
     * For the host when a load fails or returns nothing, so the spinner and the refresh header do
     * not stay visible.
     */
    public void hideLoading() {
        if (cprlCommentList != null && cprlCommentList.isRefreshing()) {
            cprlCommentList.refreshComplete();
        }
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
    }

    @Override
    protected void onInitializeUI(View view, @Nullable Bundle savedInstanceState) {
        // The placeholder covers the player area: status bar height plus a 16:9 height for the
        // screen width. For example, a 1080 px width and a 72 px status bar give 72 + 1080*9/16 =
        // 72 + 607 = 679 px, using integer division.
        super.onInitializeUI(view, savedInstanceState);
        //占位部分，视频播放器预留位
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFlPlaceHolder.getLayoutParams();
        // 播放器UI高度
        //加上状态栏高度
        params.height = ScreenUtil.getStatusBarHeight(getActivity()) + ScreenUtil.getScreenWidth(getContext()) * 9 / 16;
        mFlPlaceHolder.setLayoutParams(params);
        // The send button starts disabled. Only the text watcher enables it, once there are 1 to
        // 150 characters.
        setFilter();
        mUserInfo = mSessionManager.getUserInfo();
        llCloseFragment.setOnClickListener(this);
        ivAddComment.setOnClickListener(this);
        etAddComment.setOnEditorActionListener(this);
        ll_write_comment.setOnClickListener(this);
        etAddComment.addTextChangedListener(mTextWatcher);
        mFlPlaceHolder.setOnClickListener(this);
        mInputBgView.setOnClickListener(this);

        mInputManager = (InputMethodManager) etAddComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        LinearLayoutManagerWrapper manager = new LinearLayoutManagerWrapper(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCommentList.setLayoutManager(manager);
        // The adapter gets the parent comment as it is now, so mParentComment must already be read
        // (in onCreate) before this runs.
        mAdapter = new ReplyListAdapter(getActivity(), mComments, mParentComment);
        mAdapter.setListener(new ReplyListAdapter.ReplyActionListener() {
            @Override
            public void onAction(int action, Object msg, int position) {
                // Action 22 from a row opens the panel with that row's comment as the reply
                // target. Every action, 22 included, is then also passed on to the host.
                switch (action) {
                    case 22:
                        showEditInput((CommentEntity.Data.Comment) msg);
                        break;
                }
                if (mCallback != null) {
                    mCallback.onItemClick(action, msg, position);
                }
            }
        });
        rvCommentList.setAdapter(mAdapter);
        // onLoadMore and onLoadMoreAntepenultimate both request the next page with isPullDown
        // false; onLoadMoreFront does nothing.
        rvCommentList.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mCallback != null && mParentComment != null) {
                    mCallback.onCommentAdded(false, mFeedId, mParentComment);
                }
            }

            @Override
            public void onLoadMoreFront() {
            }

            @Override
            public void onLoadMoreAntepenultimate() {
                if (mCallback != null && mParentComment != null) {
                    mCallback.onCommentAdded(false, mFeedId, mParentComment);
                }
            }
        });

        cprlCommentList.setPtrHandler(mPtrHandler);
        // Keeps the panel in step with the keyboard. When it appears, the panel is shown and the
        // field focused. When it is closed by the system or the back key, the panel closes without
        // another hide request.
        mSoftInputHelper = new SoftInputWatcher(lrrlComment) {
            @Override
            protected void onSoftInputVisible() {
                if (!isDestroyed()) {
                    UserInterfaceHelper.setVisibility(mInputBgView, View.VISIBLE);
                }
                UserInterfaceHelper.setVisibility(ll_write_comment, View.GONE);
                UserInterfaceHelper.setVisibility(rlSendComment, View.VISIBLE);
                if (null != etAddComment) {
                    etAddComment.setFocusable(true);
                    etAddComment.setFocusableInTouchMode(true);
                    etAddComment.requestFocus();
                }
            }

            @Override
            protected void onSoftInputGone() {
                resumeEditStatus(false);
            }
        };
        mSoftInputHelper.attach();
    }

    /**
     * 发表
     */
    public void sendComment() {
        // Checks run in order: view alive, network, button enabled, at least 2 characters, task
        // starter, logged-in user. Any failure returns with nothing sent, and only the network and
        // length checks show a toast.
        if (isDestroyed()) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            FantuanToast.showToastShort(com.rallerel.imgo.activity.R.string.noah_network_not_success);
            return;
        }
        if (etAddComment.getText() == null || !ivAddComment.isEnabled()) {
            return;
        }
        String commentContent = etAddComment.getText().toString();
        // The watcher enables the button from 1 character, so one character such as "a" reaches
        // this point and is rejected here with a toast.
        if (commentContent.length() < 2) {
            FantuanToast.showToastShort(R.string.toast_comment_contentlimit);
            return;
        }
        if (getTaskStarter() == null) {
            return;
        }

        UserInfo userProfile = SessionManager.getInstance().getUserInfo();
        if (userProfile == null || !userProfile.isLogined() || isDestroyed()) {
            return;
        }
        // parentId is always the listed parent comment. A row reply target only changes the
        // displayed prefix in postComment.
        postComment(mFeedId, mFantuanId, commentContent, mParentComment);
    }

    /**
     * 提交评论
     *
     * @param feedId
     * @param fantuanId
     * @param comment
     * @param target    被回复的评论
     */
    public void postComment(String feedId, String fantuanId, final String comment, CommentEntity.Data.Comment target) {
        // The reply target is captured now, because resumeEditStatus and later panel openings may
        // change mReplyTarget before the response arrives.
        final CommentEntity.Data.Comment replyTarget = mReplyTarget;
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("platform", "android", HttpParams.Type.BODY);
        params.put("uuid", (AppBaseInfoUtil.getUUId()), HttpParams.Type.BODY);
        params.put("ticket", AppBaseInfoUtil.getTicket(), HttpParams.Type.BODY);
        params.put("subjectType", "fantuan", HttpParams.Type.BODY);
        params.put("subjectId", feedId, HttpParams.Type.BODY);
        params.put("content", comment, HttpParams.Type.BODY);
        params.put("type", 0);
        params.put("cntp", ReportParamsManager.getInstance().pvFpn);
        params.put("fantuanId", fantuanId);
        // With a null target the request has no parentId and is posted as a top-level comment on
        // the feed.
        if (target != null) {
            params.put("parentId", target.commentId, HttpParams.Type.BODY);
        }

        getTaskStarter().startTask("https://comment.example/v4/comment/add",
                params, new ImgoHttpCallBack<CommentEntity.Data.Comment>() {
                    @Override
                    public void previewCache(CommentEntity.Data.Comment model) {

                    }

                    @Override
                    public void failed(@Nullable CommentEntity.Data.Comment model, int errCode, int innerCode, @Nullable String msg, @Nullable Throwable error) {
                        // The failure report is sent before the destroyed check and the super
                        // call, so it is recorded even after the view is gone.
                        CommentEvent.createEvent(BaseApplication.getContext())
                                .reportCommentData(ReportParamsManager.getInstance().pvFpn,
                                        "2", "11", "2", "0", mFantuanId, mFantuanParams);
                        super.failed(model, errCode, innerCode, msg, error);
                        // The URL comes from the trace object when one exists. Otherwise null is
                        // reported.
                        String requestUrl = getTraceObject() != null ? getTraceObject().getUrl() : null;
                        UEECReportEvent.createEvent().reportRequestURlError(msg, requestUrl, String.valueOf(innerCode), String.valueOf(errCode));
                        if (!TextUtils.isEmpty(msg)) {
                            FantuanToast.showToastShort(msg);
                        }
                    }

                    @Override
                    public void success(CommentEntity.Data.Comment data) {
                        // The success report is sent before the isDestroyed check, so it is
                        // recorded even when the UI is not updated.
                        CommentEvent.createEvent(BaseApplication.getContext())
                                .reportCommentData(ReportParamsManager.getInstance().pvFpn,
                                        "2", "11", "1", "0", mFantuanId, mFantuanParams);
                        if (isDestroyed()) {
                            return;
                        }

                        UserInfo userProfile = SessionManager.getInstance().getUserInfo();
                        if (data == null || userProfile == null) {
                            return;
                        }

                        // Makes the list visible before the first reply goes into an empty list.
                        if (mComments.size() == 0) {
                            cprlCommentList.setVisibility(View.VISIBLE);
                        }

                        if (replyTarget != null) {
                            // The server item's text is replaced locally. For example, a reply to
                            // user "Ann" reading "hi" is shown as the reply_at string + "Ann:hi",
                            // while a reply with no target shows just "hi".
                            data.content = getString(com.rallerel.imgo.activity.R.string.reply_at) + replyTarget.user.nickName + ":" + comment;
                        } else {
                            data.content = comment;
                        }
                        // New replies go to the top. mReplyTarget is cleared only here, and only
                        // while it is still the item this reply went to; resumeEditStatus leaves it
                        // as it is.
                        mComments.add(0, data);
                        mAdapter.notifyDataSetChanged();
                        // After the insert at index 0, the list scrolls to adapter position 1.
                        rvCommentList.scrollToPosition(1);
                        if (mReplyTarget == replyTarget) {
                            mReplyTarget = null;
                        }
                    }
                });
        // Runs right after the request starts, not when it ends, so the panel and keyboard close
        // at once. The typed text stays in the field until showEditInput clears it.
        resumeEditStatus(true);
    }

    /**
     * Requests a partial rebind of one row with the payload "prise" instead of a full refresh. It
     * does nothing before the adapter exists.
     */
    public void updatePraise(int position) {
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(position, "prise");
        }
    }

    /**
     * 显示评论输入框
     *
     * @param target 被回复的评论
     */
    public void showEditInput(CommentEntity.Data.Comment target) {
        // The open event is reported before the guards, so calls ignored because the panel is
        // already open are reported too.
        CommentEvent.createEvent(BaseApplication.getContext())
                .reportCommentData(ReportParamsManager.getInstance().pvFpn,
                        "2", "14", "0", "", mFantuanId, mFantuanParams);
        if (isDestroyed() || mEditing) {
            return;
        }
        // The target is stored before the login check, so it stays set even when the check fails
        // and the panel does not open.
        this.mReplyTarget = target;
        if (!LoginUtil.checkLoginAndCertification(mActivity, 23)) {
            return;
        }

        mEditing = true;
        UserInterfaceHelper.setVisibility(mInputBgView, View.VISIBLE);
        UserInterfaceHelper.setVisibility(ll_write_comment, View.GONE);
        UserInterfaceHelper.setVisibility(rlSendComment, View.VISIBLE);
        // Clearing the text here also runs the watcher, which disables the send button again
        // (length 0).
        etAddComment.setText("");
        mTvCommentContent.setVisibility(View.VISIBLE);
        // The hint and the quoted text come from the row target if there is one, otherwise from
        // the parent comment. With neither, the quote view is shown with its old text.
        if (target != null) {
            etAddComment.setHint(mContext.getString(com.rallerel.imgo.activity.R.string.reply_at) + target.user.nickName);
            mTvCommentContent.setText(target.content);
        } else if (mParentComment != null) {
            etAddComment.setHint(mContext.getString(com.rallerel.imgo.activity.R.string.reply_at) + mParentComment.user.nickName);
            mTvCommentContent.setText(mParentComment.content);
        }
        etAddComment.setFocusable(true);
        etAddComment.setFocusableInTouchMode(true);
        etAddComment.requestFocus();
        if (mInputManager != null) {
            mInputManager.showSoftInput(etAddComment, 0);
        }
    }

    /**
     * Closes the input panel. Pass true to hide the keyboard explicitly; false is for when it is
     * already gone. The send button returns to vertical centring: 0 removes ALIGN_BOTTOM and
     * RelativeLayout.TRUE sets CENTER_VERTICAL.
     */
    private void resumeEditStatus(boolean immediately) {
        if (isDestroyed()) {
            return;
        }
        // mEditing becomes false here, which lets the next showEditInput call open the panel
        // again.
        mEditing = false;
        etAddComment.clearFocus();
        UserInterfaceHelper.setVisibility(mInputBgView, View.GONE);
        UserInterfaceHelper.setVisibility(ll_write_comment, View.VISIBLE);
        UserInterfaceHelper.setVisibility(rlSendComment, View.GONE);
        if (immediately) {
            // mInputManager is set in onInitializeUI, so this path needs the UI to be initialised.
            mInputManager.hideSoftInputFromWindow(etAddComment.getWindowToken(), 0);
        }
        ((RelativeLayout.LayoutParams) ivAddComment.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, 0);
        ((RelativeLayout.LayoutParams) ivAddComment.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    }

    /**
     * 禁用发送按钮
     */
    private void setFilter() {
        // The send button's enabled state is what sendComment checks, so this also blocks sending.
        ivAddComment.setEnabled(false);
    }

    /**
     * 启用发送按钮
     */
    private void removeFilter() {
        ivAddComment.setEnabled(true);
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // Asks the host for the first page with isPullDown true and shows the loading frame, which
        // updateComments or hideLoading later hides.
        mUserInfo = mSessionManager.getUserInfo();
        if (mCallback != null && mParentComment != null) {
            mCallback.onCommentAdded(true, mFeedId, mParentComment);
        }
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Routed through the fragment's message handler instead of calling showEditInput
            // directly.
            case com.rallerel.imgo.activity.R.id.vc_et_comment_input:
                sendMessage(MSG_SHOW_INPUT);
                break;
            case com.rallerel.imgo.activity.R.id.llCloseFragment:
                // Closes any open panel before passing action 24 to the host.
                if (mEditing) {
                    resumeEditStatus(true);
                }
                if (mCallback != null) {
                    mCallback.onItemClick(24, null, 0);
                }
                break;
            case com.rallerel.imgo.activity.R.id.flPlaceHolder:
                // Closes any open panel before passing action 19 to the host.
                if (mEditing) {
                    resumeEditStatus(true);
                }
                if (mCallback != null) {
                    mCallback.onItemClick(19, null, 0);
                }
                break;
            case com.rallerel.imgo.activity.R.id.ivAddComment:
                sendComment();
                break;
            case com.rallerel.imgo.activity.R.id.inputBgView:
                // The dimmed background only closes the panel and tells the host nothing.
                if (mEditing) {
                    resumeEditStatus(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action closes the panel. Returning false leaves the action unconsumed, so
        // the default editor handling still runs.
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE: {
                resumeEditStatus(true);
            }
            break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the feed id, extra report parameters and parent comment stay null.
        // Then no load is requested, and posts have no subject or parentId.
        if (getArguments() != null) {
            mFeedId = getArguments().getString(ARG_FEED_ID_ALT);
            // Defaults to an empty string, so the report calls never receive null for these
            // parameters.
            mFantuanParams = getArguments().getString(ARG_FANTUAN_PARAMS, "");
            mParentComment = (CommentEntity.Data.Comment) getArguments().getSerializable(ARG_COMMENT);
        }
    }

    @Override
    protected int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.fragment_videoclips_detail_comment_night;
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void afterTextChanged(Editable edt) {
            if (isDestroyed())
                return;
            // The button is enabled only for lengths 1 to 150. For example, 0 and 151 disable it,
            // while 2 and 150 enable it; the 2-character minimum is checked in sendComment.
            if (edt.length() == 0 || edt.length() > 150) {
                setFilter();
            } else {
                removeFilter();
            }

            // Once the text wraps past one line, the counter shows the length with the counter
            // suffix, and the send button is pinned to the field's bottom instead of centred. Both
            // rules are swapped so no old rule is left behind.
            if (etAddComment.getLineCount() > 1) {
                mTvNumCounter.setVisibility(View.VISIBLE);
                mTvNumCounter.setText(edt.length() + getResources().getString(R.string.comment_numlimit_counter));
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
     * Host contract. onCommentAdded is the load request: true means reload from the start, false
     * means the next page, and target is the parent comment. onItemClick gets adapter actions and
     * the close (24) and player-area (19) taps.
     */
    public interface OnCommentActionListener {
        void onCommentAdded(boolean isPullDown, String feedId, CommentEntity.Data.Comment target);

        void onItemClick(int action, Object msg, int position);
    }
}
