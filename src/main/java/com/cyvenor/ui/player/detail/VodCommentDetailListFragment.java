/*
 * Shows the replies to one video comment in a pull-to-refresh, paged list whose first row is the
 * parent comment, and lets the user reply to rows or like them. Loading takes one of two paths: a
 * non-zero commentId argument pages the goto reply list for that id, while otherwise the reply
 * list of the root comment passed in is paged. Both paths are started through sendMessage and
 * onHandleMessage, share the paging state (mPage, mCursor, mHasMore, mIsLoading, mIsRefreshing),
 * and fill mReplyList, the same list the adapter renders. Replying runs from MSG_REPLY or an
 * adapter callback into showEditInput, which checks login and phone binding before opening the
 * input panel; sendComment2 posts the text and inserts the new reply right after the parent row. A
 * weakly held UserManager listener reloads the avatar when user info changes.
 */
package com.cyvenor.ui.player.detail;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import butterknife.Unbinder;

import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.UserManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.DialogUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ScreenUtils;
import com.rallerel.imgo.util.ToastUtils;
import com.rallerel.imgo.widget.CommonDialog;
import com.rallerel.mpdt.data.PlayCommentkData;
import com.rallerel.mpdt.statistics.bigdata.PlayCommentReporter;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.net.entity.CommentListDataEntity;
import com.cyvenor.net.entity.MsgCommentListDataEntity;
import com.cyvenor.net.entity.ReplyListDataEntity;
import com.cyvenor.net.entity.VodWriteCommentEntity;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.KeyboardVisibilityHelper;
import com.cyvenor.widget.PlaceHolderFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情: 评论明细列表Fragment
 */
public class VodCommentDetailListFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener, CommentActionListener {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view
     * fields are only usable between those two calls.
     */
    private Unbinder unbinder;

    /**
     * Message codes posted with sendMessage and handled in onHandleMessage, so loads, replies and
     * avatar updates all run through the fragment's handler instead of directly from callbacks.
     */
    private static final int MSG_REPLY = 0x1;                   // 回复
    private static final int MSG_LOAD_COMMENTS = 0x2;           // 显示评论
    private static final int MSG_UPDATE_AVATAR = 0x3;           // 更新头像
    private static final int MSG_LOAD_REPLIES = 0x4;            // 拉取回复
    private static final int MSG_LOAD_MORE = 0x5;               // 加载更多
    private static final int MSG_REFRESH = 0x6;                 // 刷新

    /**
     * Request parameter name for the video id, shared by the reply-list, goto-reply-list, like and
     * add requests.
     */
    private static final String SUBJECT_ID_KEY = "subjectId";

    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.vDivider)
    View vDivider;
    @BindView(R.id.llCloseFragment)
    LinearLayout llCloseFragment;
    @BindView(R.id.rvCommentList)
    MGRecyclerView rvCommentList;
    @BindView(R.id.cprlCommentList)
    CusPtrFrameLayout cprlCommentList;
    @BindView(R.id.rlAddComment)
    RelativeLayout rlAddComment;
    @BindView(R.id.ivAddComment)
    ImageView ivAddComment;
    @BindView(R.id.ivEmoji)
    ImageView ivEmoji;
    @BindView(R.id.lrrlComment)
    RelativeLayout lrrlComment;
    @BindView(R.id.inputBgView)
    View mInputBgView;
    @BindView(R.id.rlSendComment)
    RelativeLayout rlSendComment;
    @BindView(R.id.etAddComment)
    EditText etAddComment;
    @BindView(R.id.tvCommentContent)
    TextView mTvCommentContent;
    @BindView(R.id.ivCommentAvatar)
    ImageView ivCommentAvatar;
    @BindView(R.id.tvNumCounter)
    TextView mTvNumCounter;
    @BindView(R.id.flPlaceHolder)
    PlaceHolderFrameLayout mFlPlaceHolder;
    @BindView(R.id.ivNoneComment)
    ImageView ivNoneComment;
    @BindView(R.id.loadingFrame)
    FrameLayout mLoadingFrame;
    @SaveState private String mVideoId;
    /**
     * Set to true only by showEditInput and back to false by resetEditStatus; while true, further
     * showEditInput calls return at once, so a second reply target cannot replace the open one.
     */
    @SaveState public boolean mIsInputEditing;  // 评论输入框是否正在编辑
    /**
     * One-shot flag read by the scroll listener that scrollToComment adds; it is set just before
     * scrolling and cleared on the first onScrolled, so the extra offset is applied once.
     */
    @SaveState private boolean mScrollToTop;      // 置顶评论
    /**
     * Page number of the last request, starting at 1; MSG_REFRESH resets it to 1 and MSG_LOAD_MORE
     * pre-increments it before loading.
     */
    @SaveState private int mPage = 1;

    /**
     * Cleared when a page returns fewer than 8 rows or no rows; MSG_REFRESH, MSG_LOAD_COMMENTS and
     * MSG_LOAD_REPLIES set it back to true, and both loaders return at once while it is false.
     */
    private boolean mHasMore = true;
    /**
     * Set to true just before a request is built and cleared in the request's onPostExecute; while
     * it is true, both loaders and MSG_LOAD_MORE skip new requests.
     */
    private boolean mIsLoading = false;
    /**
     * Set by MSG_REFRESH so that the next successful response clears mReplyList before appending;
     * failed callbacks reset it so a later page does not wipe the list.
     */
    private boolean mIsRefreshing = false;
    private KeyboardVisibilityHelper mKeyboardHelper;
    /**
     * Parent comment passed in the arguments: loadReplies sends its id and copies it into row 0,
     * and likes and new replies update its counts in place.
     */
    private CommentListDataEntity.DataBean.CommentListBean mRootComment;
    private VodCommentDetailListAdapter mAdapter;
    /**
     * Handed to the adapter in setupViews, so every change here must be followed by
     * notifyDataSetChanged; index 0 holds the parent comment and replies follow it.
     */
    private List<ReplyListDataEntity.DataBean.CommentListBean> mReplyList = new ArrayList<>();
    /**
     * Cursor from the last successful response; only loadReplies sends it, and MSG_REFRESH resets
     * it to an empty string.
     */
    private String mCursor;
    private UserManager mUserManager = UserManager.getInstance();
    private InputMethodManager mInputMethodManager;
    /**
     * Reply target chosen in showEditInput; sendComment2 sends sourceId only when it differs from
     * mParentId and then prefixes the new row's text with mCommentBy.
     */
    private int mParentId;
    private int mSourceId;
    private String mCommentBy;      // 回复的人的昵称
    private boolean mIsHot;
    private CloseListener mCloseListener;
    /**
     * Comment id from the arguments; a non-zero value switches initial loading, refresh,
     * load-more, retry and the MSG_REPLY target to the goto-reply path.
     */
    private int mCommentId;
    private UserInfoListener mUserInfoListener;
    /**
     * Phone-binding prompt built by showEditInput; any previous one is dismissed before a new one
     * is built, and it is also dismissed when the screen turns landscape.
     */
    private CommonDialog mLoginDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_commentdetail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound as soon as the view exists, so initViews and setupViews find every
        // @BindView field set.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData(@Nullable Bundle state) {
        super.initData(state);
        // Argument keys read here: videoId, commentInfo (the serialized root comment), isHot,
        // commentId and commentBy.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mVideoId = bundle.getString("videoId");
            mRootComment = (CommentListDataEntity.DataBean.CommentListBean) bundle.getSerializable("commentInfo");
            mIsHot = bundle.getBoolean("isHot");
            mCommentId = bundle.getInt("commentId");
            mCommentBy = bundle.getString("commentBy");
            // mAdapter is created in setupViews, so initViews has to have run before this line for
            // setHot to reach an adapter.
            mAdapter.setHot(mIsHot);
        }
        // The listener holds the fragment only through a WeakReference, and onDestroyView removes
        // it from UserManager.
        mUserInfoListener = new UserInfoListener(this);
        mUserManager.addListener(mUserInfoListener);
        // The loading frame stays visible until a success or failed callback hides it.
        DialogUtil.setVisibility(mLoadingFrame, View.VISIBLE);
        // 跳转评论时 --> 加载某些评论
        sendMessage(mCommentId != 0 ? MSG_LOAD_REPLIES : MSG_LOAD_COMMENTS);
    }

    @Override
    protected void initViews(View view, @Nullable Bundle state) {
        super.initViews(view, state);
        setupViews();
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Messages can still arrive after the fragment is torn down; handling them then would
        // touch unbound views.
        if (isDestroyed()) {
            return;
        }
        switch (msg.what) {
            // Resets paging to page 1 with an empty cursor; mIsRefreshing makes the next success
            // clear the old rows, so they remain on screen until new data arrives.
            case MSG_REFRESH:
                mHasMore = true;
                mIsRefreshing = true;
                mCursor = "";
                mPage = 1;
                if (mCommentId == 0) {
                    loadReplies(mPage);
                } else {
                    loadGotoReplies(mPage);
                }
                break;
            case MSG_REPLY:
                // With a comment id the reply target is row 0 (the parent filled from the goto
                // response), otherwise the root comment; nothing opens while that source is
                // missing, and parent and source ids are equal, so no sourceId is sent later.
                if (mCommentId != 0) {
                    if (mReplyList != null && mReplyList.size() > 0) {
                        showEditInput(getString(R.string.reply_at) + mReplyList.get(0).getCommentBy(), mReplyList.get(0).getCommentId(), mReplyList.get(0).getCommentId(), mReplyList.get(0).getContent());
                    }
                } else {
                    if (mRootComment != null) {
                        showEditInput(getString(R.string.reply_at) + mRootComment.getCommentBy(), mRootComment.getCommentId(), mRootComment.getCommentId(), mRootComment.getContent());
                    }
                }
                break;
            case MSG_LOAD_COMMENTS:
                // Initial loads set mHasMore back to true; the comment path requests page 1
                // directly, while the goto path uses mPage, which starts at 1.
                mHasMore = true;
                loadReplies(1);
                break;
            case MSG_LOAD_REPLIES:
                mHasMore = true;
                loadGotoReplies(mPage);
                break;
            case MSG_LOAD_MORE:
                if (mIsLoading || !mHasMore) {
                    break;
                }
                if (mCommentId == 0) {
                    // The page advances only when a request can be made.
                    loadReplies(++mPage);
                } else {
                    loadGotoReplies(++mPage);
                }
                break;
            case MSG_UPDATE_AVATAR:
                // Falls back to an empty avatar string when no user info exists, letting the
                // placeholder drawable show.
                ImageLoader.loadAvatar(ivCommentAvatar, mUserManager.getUserInfo() != null ? mUserManager.getUserInfo().getAvatar() : "", R.drawable.shape_placeholder_avatar_35);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        Activity activity = getActivity();
        // Taps arriving while the activity is finishing or after the fragment is destroyed are
        // ignored.
        if (activity == null || activity.isFinishing() || isDestroyed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.llCloseFragment:  // 关闭评论详情
                // The edit panel and keyboard are closed before the close listener runs, so the
                // input state does not linger.
                if (mIsInputEditing) {
                    resetEditStatus(true);
                }
                if (mCloseListener != null) {
                    mCloseListener.onClose();
                }
                break;
            case R.id.rlAddComment:     // 写评论
                // Posted as a message so the reply target is chosen in onHandleMessage from the
                // current list or root comment.
                sendMessage(MSG_REPLY);
                break;
            case R.id.ivAddComment:     // 发送评论
                // sendComment2 checks the send button's enabled state itself, so taps on a
                // disabled button do nothing.
                sendComment2();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                // The Done key closes the edit panel and hides the keyboard; returning false
                // leaves the event unconsumed, so the editor's default handling still runs.
                resetEditStatus(true);
                break;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUserInfoListener != null) {
            // Unregisters the user-info listener and nulls it, so no further avatar messages are
            // posted for this view.
            UserManager.getInstance().removeListener(mUserInfoListener);
            mUserInfoListener = null;
        }
        if (mKeyboardHelper != null) {
            // Stops the keyboard listener started at the end of setupViews.
            mKeyboardHelper.stopListening();
        }
        // After unbind the bound view fields are cleared, so code that runs later must not use
        // them.
        unbinder.unbind();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The login/phone-binding dialog is dismissed when the device turns to landscape.
            DialogUtil.dismiss(mLoginDialog);
        }
    }

    private void setupViews() {
        llCloseFragment.setOnClickListener(this);
        rlAddComment.setOnClickListener(this);
        ivAddComment.setOnClickListener(this);
        etAddComment.setOnEditorActionListener(this);
        // 评论输入框内容：监听-字符限制
        // 评论输入框内容为空, 发送评论按钮为不可发送
        disableSendButton();
        etAddComment.addTextChangedListener(mCommentWatcher);
        // 设置视频展位16:9
        mFlPlaceHolder.getLayoutParams().height = ScreenUtils.getScreenWidth(getContext()) * 9 / 16;
        // 设置评论区用户头像
        UserInfo ui = mUserManager.getUserInfo();
        // Uses an empty avatar string when logged out, which shows the default avatar drawable.
        ImageLoader.loadAvatar(ivCommentAvatar, ui != null ? ui.getAvatar() : "", R.drawable.ic_comment_avatar_default);
        // Kept for showEditInput and resetEditStatus; resetEditStatus calls it without a null
        // check.
        mInputMethodManager = (InputMethodManager) etAddComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 加载评论列表
        LinearLayoutManagerWrapper lm = new LinearLayoutManagerWrapper(mActivity);
        lm.setOrientation(LinearLayoutManagerWrapper.VERTICAL);
        rvCommentList.setLayoutManager(lm);
        // The adapter shares mReplyList and gets this fragment as its CommentActionListener, so
        // row likes, replies and reports come back through onLike, onReply and onCommentAction.
        mAdapter = new VodCommentDetailListAdapter(ImgoApplication.getContext(), mReplyList, this, mIsHot);
        rvCommentList.setAdapter(mAdapter);
        rvCommentList.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is posted as a message so the guard and page increment in
                // onHandleMessage apply.
                sendMessage(MSG_LOAD_MORE);
            }

            // Left empty because pull-to-refresh is driven by cprlCommentList through mPtrHandler.
            public void onRefresh() {
            }

            public void onRetry() {
                // Retry reloads the current page, without advancing the page.
                if (mCommentId == 0) {
                    loadReplies(mPage);
                } else {
                    loadGotoReplies(mPage);
                }
            }
        });
        // 评论列表下拉刷新
        cprlCommentList.setPtrHandler(mPtrHandler);
        // 键盘弹出收起触发 - 自动定位评论输入框
        mKeyboardHelper = new KeyboardVisibilityHelper(lrrlComment) {
            @Override
            protected void onKeyboardShown() {
                // The keyboard can report a change after teardown, when the bound views are no
                // longer usable.
                if (isDestroyed()) {
                    return;
                }
                // 发送评论UI
                DialogUtil.setVisibility(mInputBgView, View.VISIBLE);
                DialogUtil.setVisibility(rlAddComment, View.GONE);
                DialogUtil.setVisibility(rlSendComment, View.VISIBLE);
                etAddComment.setFocusable(true);
                etAddComment.setFocusableInTouchMode(true);
                etAddComment.requestFocus();

            }

            @Override
            protected void onKeyboardHidden() {
                // Passes false because the keyboard is already hidden, so only the panels and
                // focus are reset.
                resetEditStatus(false);
            }
        };
        // Starts listening for keyboard changes; onDestroyView stops it.
        mKeyboardHelper.startListening();
    }

    private PtrHandler mPtrHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // A pull starts MSG_REFRESH; the request's onPostExecute calls refreshComplete to end
            // the pull animation.
            VodCommentDetailListFragment.this.sendMessage(MSG_REFRESH);
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Allows a pull only when the list content is scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    };

    /**
     * 加载回复-刷新
     */
    private void loadReplies(final int page) {
        // Returns while a request is in flight or after the last page, so overlapping scroll and
        // retry calls make no duplicate requests.
        if (mIsLoading || !mHasMore) {
            return;
        }
        mIsLoading = true;
        if (TextUtils.isEmpty(mVideoId)) {
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("subjectType", "rallerel2014");
        params.put(SUBJECT_ID_KEY, String.valueOf(mVideoId));
        // mRootComment must be set from the arguments, since its id keys this request.
        params.put("commentId", mRootComment.getCommentId());
        params.put("cursor", mCursor);
        params.put("page", page);
        // Page size 8 matches the fewer-than-8 check that ends paging in success.
        params.put("pageSize", 8);
        // No request is made when the task starter is null.
        if (getTaskStarter() != null) {
            getTaskStarter().setEnabled(true).request("http://comment.video.example/v3/comment/getReplyList", params, new ImgoHttpCallBack<ReplyListDataEntity>() {

                @Override
                public void previewCache(ReplyListDataEntity data) {
                }

                @Override
                public void failed(@Nullable ReplyListDataEntity data, int errCode, int subCode, @Nullable String msg, @Nullable Throwable throwable) {
                    super.failed(data, errCode, subCode, msg, throwable);
                    // The server message is shown only when subCode is not 200; the loading frame
                    // is hidden either way.
                    if (subCode != 200) {
                        ToastUtils.showToast(msg);
                    }
                    mIsRefreshing = false;
                    DialogUtil.setVisibility(mLoadingFrame, View.GONE);
                }

                @Override
                public void success(ReplyListDataEntity data) {
                    // Clearing happens on the first success after a refresh, not when the refresh
                    // starts, so a failed refresh keeps the old rows.
                    if (mIsRefreshing) {
                        mIsRefreshing = false;
                        mReplyList.clear();
                    }
                    if (data != null && data.getData() != null
                            && data.getData().getCommentList() != null
                            && data.getData().getCommentList().size() > 0) {

                        // Row 0 is built only when the list is empty (first page or right after a
                        // refresh); the root comment's reply count is first updated from the
                        // server's commentCount, so the copied row shows the fresh count.
                        if (mReplyList.size() == 0) { // 将 [回复评论] 的内容保存到列表的第一项
                            mRootComment.setReplyCount(data.getData().getCommentCount());
                            ReplyListDataEntity.DataBean.CommentListBean comment = new ReplyListDataEntity.DataBean.CommentListBean();
                            comment.setCommentAvatar(mRootComment.getCommentAvatar());
                            comment.setCommentBy(mRootComment.getCommentBy());
                            comment.setCommentId(mRootComment.getCommentId());
                            comment.setUpCount(mRootComment.getUpCount());
                            comment.setReplyCount(mRootComment.getReplyCount());
                            comment.setContent(mRootComment.getContent());
                            comment.setUp(mRootComment.isUp());
                            comment.setAccountType(mRootComment.getAccountType());
                            comment.setDate(mRootComment.getDate());
                            mReplyList.add(comment);
                        }
                        mCursor = data.getData().getCursor();
                        // 将回复数据添加到RecycleView中
                        mReplyList.addAll(data.getData().getCommentList());
                        // Runs over the whole list on each page, replacing only %20 with spaces;
                        // rows already decoded have none left, so repeat passes leave them
                        // unchanged.
                        decodeContentSpaces(mReplyList);
                        // A short page marks the last page, e.g. 5 rows stop paging; a full page
                        // of 8 allows another load, and an empty response then stops paging
                        // through the else branch.
                        if (data.getData().getCommentList().size() < 8) {
                            mHasMore = false;
                        }
                    } else {
                        mHasMore = false;
                    }
                    mAdapter.notifyDataSetChanged();
                    DialogUtil.setVisibility(mLoadingFrame, View.GONE);
                }

                @Override
                public void onPostExecute(HttpResponseObject httpResponseObject, Object o, Throwable throwable) {
                    // The loading flag is released here rather than in success or failed, and any
                    // running pull-to-refresh animation is ended.
                    super.onPostExecute(httpResponseObject, o, throwable);
                    if (cprlCommentList != null && cprlCommentList.isRefreshing()) {
                        cprlCommentList.refreshComplete();
                    }
                    mIsLoading = false;
                }
            });
        }
    }

    /**
     * 弹出输入框
     */
    public void showEditInput(String replyName, int parentId, int sourceId, String content) {
        LogUtil.log(TAG, "showEditInput()");
        // Ignored while the panel is already open, so the current reply target is not overwritten.
        if (isDestroyed() || mIsInputEditing) {
            return;
        }
        // The target is stored before the login checks, so these fields change even when the login
        // screen or binding dialog is shown instead.
        mParentId = parentId;
        mSourceId = sourceId;
        mCommentBy = replyName;
        UserInfo userInfo = UserManager.getInstance().getUserInfo();

        // Without a logged-in user the login screen opens with request code 8102 and the panel
        // stays closed.
        if (userInfo == null || !userInfo.isLogined()) {
            // 未登录
            LoginEntry.showLogin(mActivity, 8102);
            return;
        }
        // When account certification is required and no mobile is bound, a dialog offers to open
        // the login web page instead of the panel.
        if (ImgoLoginDataProvider.getCheckAccountCertification() && TextUtils.isEmpty(userInfo.relate_mobile)) {
            // 需要绑定手机但未绑定
            DialogUtil.dismiss(mLoginDialog);
            mLoginDialog = new CommonDialog(mContext);
            mLoginDialog.setCustomContent(mContext.getString(R.string.imgo_login_binding_phone_title))
                    .setLeftButton(R.string.imgo_login_binding_phone_left)
                    .setRightButton(R.string.imgo_login_binding_phone_right).setDialogCancelable(true).setDialogCanceledOnTouchOutside(true)
                    .setOnButtonClickedListener(new CommonDialog.OnButtonClickedListener(mLoginDialog) {

                        @Override
                        public void onLeftButtonClicked() {
                            super.onLeftButtonClicked();
                            DialogUtil.dismiss(mLoginDialog);
                        }

                        @Override
                        public void onRightButtonClicked() {
                            super.onRightButtonClicked();
                            DialogUtil.dismiss(mLoginDialog);
                            WebActivity.startLoginWebPage(getContext());
                        }
                    });
            mLoginDialog.build();
            return;
        }
        // From here the panel opens: the add bar hides, the send panel shows and the editor gets
        // focus.
        mIsInputEditing = true;
        DialogUtil.setVisibility(mInputBgView, View.VISIBLE);
        DialogUtil.setVisibility(rlAddComment, View.GONE);
        DialogUtil.setVisibility(rlSendComment, View.VISIBLE);
        mTvCommentContent.setVisibility(View.VISIBLE);
        mTvCommentContent.setText(content);     // 回复对象的评论内容
        // Clearing the text runs mCommentWatcher, which disables the send button for length 0.
        etAddComment.setText("");               // 清空评论输入框内容
        etAddComment.setHint(replyName);
        etAddComment.setFocusable(true);
        etAddComment.setFocusableInTouchMode(true);
        etAddComment.requestFocus();
        if (mInputMethodManager != null) {
            // Requests the soft keyboard; the keyboard helper's onKeyboardShown then makes the
            // same panels visible.
            mInputMethodManager.showSoftInput(etAddComment, 0);
        }
    }

    /**
     * 重置评论编辑状态
     */
    private void resetEditStatus(boolean hideInput) {
        LogUtil.log(TAG, "resumeEditStatus()");
        if (isDestroyed()) {
            return;
        }
        // Clears the editing flag so showEditInput can open the panel again.
        mIsInputEditing = false;
        etAddComment.clearFocus();
        DialogUtil.setVisibility(mInputBgView, View.GONE);
        DialogUtil.setVisibility(rlAddComment, View.VISIBLE);
        DialogUtil.setVisibility(rlSendComment, View.GONE);
        if (hideInput) {
            // Skipped when called from onKeyboardHidden because the keyboard is already down.
            mInputMethodManager.hideSoftInputFromWindow(etAddComment.getWindowToken(), 0);
        }
        ((RelativeLayout.LayoutParams) ivAddComment.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, 0);
        ((RelativeLayout.LayoutParams) ivAddComment.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    }

    /**
     * 处理回复内容编码格式
     */
    private void decodeContentSpaces(List<ReplyListDataEntity.DataBean.CommentListBean> replies) {
        // Decodes only %20, edits the rows in place and skips null rows or rows with empty
        // content.
        for (ReplyListDataEntity.DataBean.CommentListBean comment : replies) {
            if (comment != null && !TextUtils.isEmpty(comment.getContent()) && comment.getContent().contains("%20")) {
                comment.setContent(comment.getContent().replace("%20", " "));
            }
        }
    }

    /**
     * Keeps the send button's state and the counter in step with the input text.
     */
    TextWatcher mCommentWatcher = new TextWatcher() {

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
            // Enables sending for 1 to 150 characters, e.g. 0 or 151 characters disable it;
            // sendComment2 further requires at least 2.
            if (s.length() != 0 && s.length() <= 150) {
                enableSendButton();
            } else {
                disableSendButton();
            }
            // Past one line the counter shows the length followed by the counter suffix string,
            // and the send button aligns to the editor's bottom; at one line the counter hides and
            // the button is centred again.
            if (etAddComment.getLineCount() > 1) {
                mTvNumCounter.setVisibility(View.VISIBLE);
                mTvNumCounter.setText(s.length() + getResources().getString(R.string.comment_numlimit_counter));
                ((RelativeLayout.LayoutParams) ivAddComment.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);
                ((RelativeLayout.LayoutParams) ivAddComment.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, R.id.etAddComment);
            } else {
                mTvNumCounter.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) ivAddComment.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                ((RelativeLayout.LayoutParams) ivAddComment.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            }
        }
    };

    /**
     * 设置评论详情关闭监听器
     */
    public void setCloseListener(CloseListener closeListener) {
        // The listener is called from the close button after any open edit panel is reset.
        mCloseListener = closeListener;
    }

    /**
     * Callback to the host for closing the detail view.
     */
    public interface CloseListener {
        void onClose();
    }

    /**
     * 跳转回复 --> 拉取主回复集合
     */
    private void loadGotoReplies(final int page) {
        // Same guard and loading flag as loadReplies; this path sends mCommentId and no cursor.
        if (mIsLoading || !mHasMore) {
            return;
        }
        mIsLoading = true;
        if (TextUtils.isEmpty(mVideoId)) {
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("subjectType", "rallerel2014");
        params.put(SUBJECT_ID_KEY, String.valueOf(mVideoId));
        // Keyed by the comment id from the arguments instead of mRootComment.
        params.put("commentId", mCommentId);
        params.put("page", page);
        params.put("pageSize", 8);
        if (getTaskStarter() != null) {
            getTaskStarter().setEnabled(true).request("http://comment.video.example/v3/comment/gotoReplyList", params, new ImgoHttpCallBack<MsgCommentListDataEntity>() {

                @Override
                public void previewCache(MsgCommentListDataEntity data) {
                }

                @Override
                public void failed(@Nullable MsgCommentListDataEntity data, int errCode, int subCode, @Nullable String msg, @Nullable Throwable throwable) {
                    super.failed(data, errCode, subCode, msg, throwable);
                    if (subCode != 200) {
                        ToastUtils.showToast(msg);
                    }
                    mIsRefreshing = false;
                    DialogUtil.setVisibility(mLoadingFrame, View.GONE);
                }

                @Override
                public void success(MsgCommentListDataEntity data) {
                    // As in loadReplies, the list is cleared on the first success after a refresh.
                    if (mIsRefreshing) {
                        mIsRefreshing = false;
                        mReplyList.clear();
                    }
                    // The parent row is built from the response's top-level fields on each
                    // success, but added only when the list is empty, so it is set once per load
                    // sequence.
                    if (data != null && data.getData() != null) {
                        // A null reply list ends paging, notifies the adapter and hides the
                        // loading frame.
                        if (data.getData().getReplyList() == null) {
                            // A null reply list ends paging before the parent row is built, so the
                            // list may stay empty.
                            mHasMore = false;
                            mAdapter.notifyDataSetChanged();
                            DialogUtil.setVisibility(mLoadingFrame, View.GONE);
                            return;
                        }
                        // 将回复的主评论内容保存到列表的第一项
                        ReplyListDataEntity.DataBean.CommentListBean comment = new ReplyListDataEntity.DataBean.CommentListBean();
                        comment.setCommentAvatar(data.getData().getCommentAvatar());
                        comment.setCommentBy(data.getData().getCommentBy());
                        comment.setCommentId(data.getData().getCommentId());
                        comment.setUpCount(data.getData().getUpCount());
                        comment.setReplyCount(data.getData().getCommentCount());
                        comment.setContent(data.getData().getContent());
                        comment.setUp(data.getData().isUp());
                        comment.setAccountType(data.getData().getAccountType());
                        comment.setDate(data.getData().getDate());
                        if (mReplyList.size() == 0) {
                            mReplyList.add(comment);
                        }

                        if (data.getData().getReplyList() != null && data.getData().getReplyList().size() > 0) {
                            // Each reply is converted into the adapter's row type; reply counts
                            // are not copied for reply rows.
                            for (MsgCommentListDataEntity.DataBean.ReplyListBean replyListBean : data.getData().getReplyList()) {
                                // 将回复数据添加到RecycleView中
                                ReplyListDataEntity.DataBean.CommentListBean commentListBean = new ReplyListDataEntity.DataBean.CommentListBean();
                                commentListBean.setCommentAvatar(replyListBean.getCommentAvatar());
                                commentListBean.setCommentBy(replyListBean.getCommentBy());
                                commentListBean.setCommentId(replyListBean.getCommentId());
                                commentListBean.setUpCount(replyListBean.getUpCount());
                                commentListBean.setContent(replyListBean.getContent());
                                commentListBean.setUp(replyListBean.isUp());
                                commentListBean.setAccountType(replyListBean.getAccountType());
                                commentListBean.setDate(replyListBean.getDate());
                                mReplyList.add(commentListBean);
                            }
                        }

                        // Same short-page rule as loadReplies: fewer than 8 replies ends paging.
                        if (data.getData().getReplyList().size() < 8) {
                            mHasMore = false;
                        }
                        // The cursor is stored as a string here, but only loadReplies sends it.
                        mCursor = String.valueOf(data.getData().getCursor());
                        decodeContentSpaces(mReplyList);
                    } else {
                        mHasMore = false;
                    }
                    mAdapter.notifyDataSetChanged();
                    DialogUtil.setVisibility(mLoadingFrame, View.GONE);
                }

                @Override
                public void onPostExecute(HttpResponseObject httpResponseObject, Object o, Throwable throwable) {
                    super.onPostExecute(httpResponseObject, o, throwable);
                    if (cprlCommentList != null && cprlCommentList.isRefreshing()) {
                        cprlCommentList.refreshComplete();
                    }
                    mIsLoading = false;
                }
            });
        }
    }

    /**
     * A row's like or reply tap, reported with the video.
     */
    @Override
    public void onCommentAction(int flag, int commentId, String title, int showLocation, int index) {
        // Reports one PlayCommentkData built from the video id and the row's values through
        // PlayCommentReporter.
        ArrayList<PlayCommentkData> dataList = new ArrayList<>();
        dataList.add(new PlayCommentkData(mVideoId, flag, commentId, 0, title, showLocation, index));
        PlayCommentReporter.getInstance(ImgoApplication.getContext()).report(dataList);
    }

    @Override
    public void onReply(String replyName, int parentId, int sourceId, String content) {
        // A row's reply tap opens the input with that row as the target.
        showEditInput(replyName, parentId, sourceId, content);
    }

    @Override
    public void onLike(int commentId) {
        // A row's like tap is sent through upComment.
        upComment(commentId);
    }

    /**
     * 点赞评论
     */
    public void upComment(int commentId) {
        // Only the root comment is marked liked and counted up locally, before the request; no
        // other row is changed here.
        if (mRootComment != null && mRootComment.getCommentId() == commentId) {
            mRootComment.setUp(true);
            mRootComment.setUpCount(mRootComment.getUpCount() + 1);
        }
        ImgoHttpParams params = new ImgoHttpParams();
        // All like parameters go in the request body; the response is not read here.
        params.put("subjectType", "rallerel2014", HttpParams.Type.BODY);
        params.put(SUBJECT_ID_KEY, String.valueOf(mVideoId), HttpParams.Type.BODY);
        params.put("platform", "android", HttpParams.Type.BODY);
        params.put("commentId", commentId, HttpParams.Type.BODY);
        params.put("videoId", String.valueOf(mVideoId), HttpParams.Type.BODY);
        if (getTaskStarter() != null) {
            // Sent only when a task starter exists; the root comment's local like stays even if no
            // request is made.
            getTaskStarter().setEnabled(true).request("http://comment.video.example/v2/comment/up", params,
                    new ImgoHttpCallBackNoResult());
        }
    }

    /**
     * 发送评论
     */
    private void sendComment2() {
        LogUtil.log(TAG, "sendComment()---" + ivAddComment.isEnabled());
        // Returns when the button is disabled, i.e. the text is empty or over 150 characters.
        if (isDestroyed() || etAddComment.getText() == null || !ivAddComment.isEnabled()) {
            return;
        }
        final String content = etAddComment.getText().toString();
        // Rejects content under 2 characters with a toast, e.g. a single letter.
        if (content.length() < 2) {
            ToastUtils.showToast(R.string.toast_comment_contentlimit);
            return;
        }
        if (TextUtils.isEmpty(mVideoId)) {
            return;
        }
        // HTTP 数据打包 - 评论
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("subjectType", "rallerel2014", HttpParams.Type.BODY);
        params.put(SUBJECT_ID_KEY, mVideoId, HttpParams.Type.BODY);
        params.put("content", content, HttpParams.Type.BODY);
        params.put("commentType", 0, HttpParams.Type.BODY);
        params.put("parentId", mParentId, HttpParams.Type.BODY);
        // sourceId is sent only when replying to a reply, i.e. when the parent and source ids
        // differ.
        if (mParentId != mSourceId) {
            params.put("sourceId", mSourceId, HttpParams.Type.BODY);
        }
        params.put("platform", "android", HttpParams.Type.BODY);
        if (getTaskStarter() != null) {
            getTaskStarter().setEnabled(true).request("http://comment.video.example/v2/comment/add", params, new ImgoHttpCallBack<VodWriteCommentEntity>() {

                @Override
                public void previewCache(VodWriteCommentEntity entity) {
                }

                @Override
                public void failed(@Nullable VodWriteCommentEntity entity, int errCode, int subCode, @Nullable String msg, @Nullable Throwable throwable) {
                    super.failed(entity, errCode, subCode, msg, throwable);
                    if (subCode != 200) {
                        ToastUtils.showToast(msg);
                    }
                }

                @Override
                public void success(VodWriteCommentEntity data) {
                    LogUtil.log(TAG, "sendComment() onSuccess");
                    // The row is added only for code 200; other codes show the server message when
                    // present.
                    if (data.code == 200) {
                        ToastUtils.showToast(R.string.toast_commentsuccess_str);
                        try {
                            ReplyListDataEntity.DataBean.CommentListBean newItem = new ReplyListDataEntity.DataBean.CommentListBean();
                            newItem.setCommentId(data.data.commentId);
                            // Replies to a reply prefix the text with mCommentBy and a colon,
                            // where mCommentBy is the hint text set by showEditInput.
                            if (mParentId == mSourceId) {
                                newItem.setContent(content);
                            } else {
                                newItem.setContent(mCommentBy + ":" + content);
                            }
                            newItem.setCommentAvatar(mUserManager.getUserInfo().getAvatar());
                            newItem.setCommentBy(mUserManager.getUserInfo().nickname);
                            newItem.setDate(getResources().getString(R.string.just_str));
                            if (mReplyList != null && mReplyList.size() > 0) {
                                // The parent row's reply count goes up by one, is copied back to
                                // the root comment, and the new row goes to index 1, right after
                                // the parent.
                                mReplyList.get(0).setReplyCount(mReplyList.get(0).getReplyCount() + 1);
                                // 更新RootComment评论数
                                if (mRootComment != null) {
                                    mRootComment.setReplyCount(mReplyList.get(0).getReplyCount());
                                }
                                mReplyList.add(1, newItem);
                            }
                            mAdapter.notifyDataSetChanged();
                            // 定位到newItem位置
                            if (mReplyList != null) {
                                scrollToComment(mReplyList.indexOf(newItem));
                            }
                        } catch (Exception e) {
                            // Any exception while building or inserting the row is caught, so the
                            // success toast already shown stands.
                            e.printStackTrace();
                        }
                    } else if (!TextUtils.isEmpty(data.msg)) {
                        ToastUtils.showToast(data.msg);
                    }
                }
            });
            // The panel is reset as soon as the request is sent, without waiting for the response.
            resetEditStatus(true);
        }
    }

    /**
     * 定位到评论置于列表顶部
     */
    private void scrollToComment(final int pos) {
        LogUtil.log(TAG, "locationCommentToTop()");
        // scrollToPosition only brings the item into view; this listener then scrolls it further
        // so it sits at the top, and mScrollToTop limits that to the first onScrolled.
        rvCommentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mScrollToTop) {
                    mScrollToTop = false;
                /*
                 * 取得需要置于顶部的Item子View
                 */
                    int itemPos = pos - ((LinearLayoutManager) rvCommentList.getLayoutManager()).findFirstVisibleItemPosition();
                    if (itemPos > 0 && rvCommentList.getChildAt(itemPos) != null) {
                        int itemTop = rvCommentList.getChildAt(itemPos).getTop();
                        rvCommentList.scrollBy(0, itemTop);
                    }
                }
            }
        });
        // Set after the listener is added and before scrolling, so the next onScrolled applies the
        // offset.
        mScrollToTop = true;    // 需要置顶显示
        rvCommentList.scrollToPosition(pos);
    }

    /**
     * 添加评论按钮 - 为不可选中(评论输入框内容为空或超出字数限制)
     */
    private void disableSendButton() {
        Drawable sendBg = ivAddComment.getBackground();
        if (sendBg != null) {
            // Dims the button with a multiply colour filter; the enabled flag is cleared only when
            // a background exists.
            sendBg.setColorFilter(getResources().getColor(R.color.color_FF5F00_20), PorterDuff.Mode.MULTIPLY);
            ivAddComment.setEnabled(false);
        }
    }

    /**
     * 添加评论按钮 - 为可选中(评论输入框有内容)
     */
    private void enableSendButton() {
        Drawable sendBg = ivAddComment.getBackground();
        if (sendBg != null) {
            // Clears the dimming filter and enables the button even without a background.
            sendBg.clearColorFilter();
        }
        ivAddComment.setEnabled(true);
    }

    /**
     * 用户信息更新
     */
    private static class UserInfoListener implements UserManager.OnUserInfoChangedListener {
        /**
         * Weak reference so UserManager's listener list does not keep the fragment alive.
         */
        private WeakReference<VodCommentDetailListFragment> fragmentRef;

        public UserInfoListener(VodCommentDetailListFragment fragment) {
            fragmentRef = new WeakReference<VodCommentDetailListFragment>(fragment);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if (fragmentRef != null) {
                VodCommentDetailListFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    // Avatar updates go through the handler as MSG_UPDATE_AVATAR, where destroyed
                    // fragments are skipped.
                    fragment.sendMessage(MSG_UPDATE_AVATAR);
                }
            }
        }
    }
}
