/*
 * Shows the replies under one root comment of a short video and lets the user post a reply to that
 * comment or to one of its replies. initViews reads the video and root comment from the arguments,
 * and initData then asks the host through CommentActionListener to load replies. The host hands
 * each page back with updateComments or hideLoading. Pull-to-refresh, load-more and adapter
 * actions also go out through that listener, so setCommentListener must be called before initData
 * or the first load is never requested. showEditInput2 opens the input bar, sendComment2 posts the
 * text and resumeEditStatus2 closes the bar again, all sharing isEditingComment and replyTarget.
 */
package com.cyvenor.ui.videoclips.fragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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

import com.alibaba.fastjson.JSONObject;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.UserManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.DeviceUtil;
import com.rallerel.imgo.util.DisplayUtils;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.util.LogUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonDialog;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.net.entity.CommentListBean;
import com.cyvenor.net.entity.VideoClipsAddCommentEntity;
import com.cyvenor.net.entity.VideoClipsEntity;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.videoclips.adapter.CommentListAdapter;
import com.cyvenor.ui.videoclips.main.VideoClipsPostParams;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.PlaceHolderFrameLayout;
import com.cyvenor.widget.KeyboardVisibilityHelper;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 小视频评论详情界面
 */
public class VideoClipsCommentDetailFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Argument keys read in initViews: KEY_VIDEO must map to a serializable VideoClipsEntity
     * and KEY_COMMENT to a CommentListBean; if either is absent, no replies are requested and
     * sending does nothing.
     */
    public static final String KEY_VIDEO = "video";
    public static final String KEY_COMMENT = "comment";

    /**
     * Host-side callbacks: every list action and every reply request leaves the fragment through
     * this interface, and none is sent while commentListener is null.
     */
    public interface CommentActionListener {
        /**
         * {@link CommentListAdapter.CommentAdapterListener}
         */
        void onItemAction(int code, Object data, int position);

        /**
         * Called with isRefresh true from initData and pull-to-refresh, and with false from
         * load-more and reload; updateComments takes the same flag, replacing the list when true
         * and appending when false.
         */
        void requestComments(boolean isRefresh, VideoClipsEntity videoEntity, CommentListBean rootComment);
    }

    /**
     * Message codes handled in onHandleMessage; they are sent with sendMessage, so the work runs
     * in the fragment's message handling and not inside the caller.
     */
    private static final int MSG_SHOW_INPUT = 3;
    private static final int MSG_UPDATE_AVATAR = 4;

    @BindView(R.id.llCloseFragment)
    LinearLayout llCloseFragment;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.vDivider)
    View vDivider;
    @BindView(R.id.rvCommentList)
    MGRecyclerView rvCommentList;
    @BindView(R.id.cprlCommentList)
    CusPtrFrameLayout cprlCommentList;
    @BindView(R.id.ivCommentAvatar)
    ImageView ivCommentAvatar;
    @BindView(R.id.rlAddComment)
    RelativeLayout rlAddComment;
    @BindView(R.id.ivEmoji)
    ImageView ivEmoji;
    @BindView(R.id.ivAddComment)
    ImageView ivAddComment;
    @BindView(R.id.etAddComment)
    EditText etAddComment;
    @BindView(R.id.rlSendComment)
    RelativeLayout rlSendComment;
    @BindView(R.id.lrrlComment)
    RelativeLayout lrrlComment;
    @BindView(R.id.tvCommentContent)
    TextView mTvCommentContent;
    @BindView(R.id.tvNumCounter)
    TextView mTvNumCounter;
    @BindView(R.id.inputBgView)
    View mInputBgView;

    @BindView(R.id.loadingFrame)
    FrameLayout mLoadingFrame;

    @BindView(R.id.flPlaceHolder)
    PlaceHolderFrameLayout mFlPlaceHolder;


    /**
     * Marked for persistence, but reset in initViews because rebuilt views start with the bar
     * closed. While true, showEditInput2 returns at once, so it has to be reset by
     * resumeEditStatus2.
     */
    @com.rallerel.imgo.SavedState
    public boolean isEditingComment;
    private UserManager userManager = UserManager.getInstance();// 用户管理类
    /**
     * Used to show the keyboard in showEditInput2, where a null value is tolerated, and to hide it
     * in resumeEditStatus2.
     */
    private InputMethodManager inputMethodManager;
    /**
     * Kept so that a dialog already on screen is dismissed before a new one is built, and
     * dismissed again in onDestroyView.
     */
    private CommonDialog bindPhoneDialog;

    private VideoClipsEntity videoEntity;
    /**
     * replyTarget is the comment being answered, or null when replying to rootComment; it is
     * cleared after each send, whether it succeeds or fails, unless a newer target has been chosen
     * meanwhile.
     */
    private CommentListBean rootComment, replyTarget;
    /**
     * The same list instance is handed to the adapter in initViews, so it is only cleared and
     * added to, never reassigned.
     */
    private List<CommentListBean> commentList = new ArrayList<>();
    private CommentListAdapter commentAdapter;

    /**
     * Set from UserManager in initViews and initData, and replaced by UserStateListener;
     * handleSuccess reads its nickname and avatar to build the local copy of a sent reply.
     */
    private UserInfo currentUser;
    @com.rallerel.imgo.SavedState
    private boolean shouldShowInput;
    private UserStateListener userStateListener;

    /**
     * Watches lrrlComment for the keyboard appearing or disappearing and opens or closes the input
     * bar to match; started at the end of initViews.
     */
    private KeyboardVisibilityHelper softInputHelper;
    public CommentActionListener commentListener;

    /**
     * If this runs after initData, the first page is not requested, yet the loading frame is still
     * shown and stays until updateComments or hideLoading is called.
     */
    public void setCommentListener(CommentActionListener commentListener) {
        this.commentListener = commentListener;
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_SHOW_INPUT:
                // A null target means the reply goes to the root comment.
                showEditInput2(null);// 判断是否已登录
                break;
            case MSG_UPDATE_AVATAR:
                // Reloads the avatar after a user change, passing an empty string when there is no
                // user; the placeholder drawable here differs from the one initViews uses.
                ImageLoader.loadCircleImage(ivCommentAvatar, currentUser != null ? currentUser.getAvatar() : "", R.drawable.shape_placeholder_avatar_35);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    /**
     * Refresh replaces the list and ends any pull-to-refresh in progress; load-more appends.
     * Either way the loading frame is hidden. commentAdapter must already exist, so call only
     * after initViews.
     */
    public void updateComments(List<CommentListBean> comments, boolean isRefresh) {
        // Example: with 20 items shown, a refresh with 10 comments leaves 10, while a load-more
        // with 10 leaves 30.
        if(isRefresh) {
            commentList.clear();
            commentList.addAll(comments);
            commentAdapter.notifyDataSetChanged();
            if(cprlCommentList != null && cprlCommentList.isRefreshing()) {
                cprlCommentList.refreshComplete();// 关闭刷新
            }
        } else {
            commentList.addAll(comments);
            commentAdapter.notifyDataSetChanged();
        }
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
    }

    /**
     * Hides the loading frame without touching the list, for a host that has no page to pass to
     * updateComments.
     */
    public void hideLoading() {
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_videoclips_detail_comment;
    }

    @Override
    protected void initViews(View contentView, @Nullable Bundle savedInstanceState) {
        super.initViews(contentView, savedInstanceState);
        // 初始化相关的参数配置，与UI无直接关联
        if(getArguments() != null) {
            videoEntity = (VideoClipsEntity) getArguments().getSerializable(KEY_VIDEO);
            rootComment = (CommentListBean) getArguments().getSerializable(KEY_COMMENT);
        }

        // Example: a status bar of 72 px on a 1080 px wide screen gives 72 + 1080 * 9 / 16 = 72 +
        // 607 = 679 px, because integer division drops the half pixel.
        int screenHeight = DisplayUtils.getStatusBarHeight((Context) getActivity());
        // Placeholder height is the status bar plus a 16:9 video area at full width (the player
        // above the list), as on the relative screens.
        mFlPlaceHolder.getLayoutParams().height = screenHeight + DisplayUtils.getScreenWidth(getContext()) * 9 / 16;// 宽高比

        // The field starts empty, so the button starts disabled; commentTextWatcher enables it
        // once text is typed.
        disableSendButton(); // 禁用评论按钮
        // Fresh views always start with the send bar closed.
        isEditingComment = false;

        currentUser = userManager.getUserInfo();

        llCloseFragment.setOnClickListener(this);
        rlAddComment.setOnClickListener(this);
        ivAddComment.setOnClickListener(this);
        etAddComment.setOnEditorActionListener(this);
        etAddComment.addTextChangedListener(commentTextWatcher);

        UserInfo userInfo = userManager.getUserInfo();// 设置头像
        ImageLoader.loadCircleImage(ivCommentAvatar, (userInfo != null) ? userInfo.getAvatar() : "", R.drawable.ic_comment_avatar_default);

        inputMethodManager = (InputMethodManager)etAddComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // 配置评论列表，统一处理列表
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCommentList.setLayoutManager(layoutManager);
        // The adapter receives rootComment as well as the shared list.
        commentAdapter = new CommentListAdapter(getActivity(), commentList, rootComment);
        // Actions 21 and 22 open the input bar here first, and then every action type, these
        // included, is forwarded to the host unchanged.
        commentAdapter.setListener(new CommentListAdapter.CommentAdapterListener() {
            @Override
            public void onAction(int type, Object obj, int position) {
                switch (type) {
                    case 21:// 按下评论框，主动添加评论，对主评论进行评论
                        showEditInput2(null);
                        break;
                    case 22:// 对某个评论进行评论
                        CommentListBean comment = (CommentListBean)obj;
                        // The tapped reply becomes the target, but showEditInput2 ignores it if
                        // the bar is already open.
                        showEditInput2(comment);
                        break;
                }

                if (commentListener != null) {
                    commentListener.onItemAction(type, obj, position);
                }
            }
        });
        rvCommentList.setAdapter(commentAdapter);
        // Load-more and reload both ask for the next page (isRefresh false); onRefresh is empty
        // because pull-to-refresh is driven by ptrHandler on cprlCommentList.
        rvCommentList.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if(commentListener != null && rootComment != null && videoEntity != null) {
                    commentListener.requestComments(false, videoEntity, rootComment);
                }
            }

            public void onRefresh() {

            }

            public void onReload() {
                if(commentListener != null && rootComment != null && videoEntity != null) {
                    commentListener.requestComments(false, videoEntity, rootComment);
                }
            }
        });
        cprlCommentList.setPtrHandler(ptrHandler);

        // 配置键盘监听，统一处理评论内容的键盘变化
        softInputHelper = new KeyboardVisibilityHelper(lrrlComment) {
            @Override
            protected void onKeyboardShown() {
                // Unlike showEditInput2, this path switches the bar's views but does not set
                // isEditingComment.
                if(rlAddComment != null && rlSendComment != null) {
                    if(!isDestroyed()) {
                        // 直接显示灰色背景遮罩
                        UserInterfaceHelper.setVisibility(mInputBgView, View.VISIBLE);
                    }
                    UserInterfaceHelper.setVisibility(rlAddComment, View.GONE);
                    UserInterfaceHelper.setVisibility(rlSendComment, View.VISIBLE);

                    etAddComment.setFocusable(true);
                    etAddComment.setFocusableInTouchMode(true);
                    etAddComment.requestFocus();// 弹出键盘，获取焦点
                } else {
                    LogUtils.e(TAG, "onSoftInputVisible:rlAddComment OR rlSendComment was null.");
                }
            }

            @Override
            protected void onKeyboardHidden() {
                // Passes false because the keyboard is already gone; the call also clears
                // isEditingComment, so the next showEditInput2 is allowed to open the bar.
                resumeEditStatus2(false);
            }
        };
        softInputHelper.start();
    }

    /**
     * 触发发表评论
     */
    public void sendComment2() {
        if(!isDestroyed()) {
            LogUtils.d(TAG, "sendComment()---" + ivAddComment.isEnabled());
            // The button's enabled state follows the watcher's rule of 1 to 150 characters, so an
            // empty or overlong draft returns here without a message.
            if (etAddComment.getText() == null || !ivAddComment.isEnabled()) {
                return;
            }
            String commentText = etAddComment.getText().toString();
            // Example: "a" passes the watcher (length 1) but is rejected here with a toast, while
            // "ok" (length 2) goes on.
            if (commentText.length() < 2) {
                ToastUtil.show(R.string.toast_comment_contentlimit);
                return;
            }
            if (videoEntity == null || rootComment == null || TextUtils.isEmpty(videoEntity.id)) {
                return;
            }

            TaskStarter builder = getTaskStarter();
            if (builder == null) {
                return;
            }
            // Unlike showEditInput2, a missing or logged-out user here returns silently, with no
            // login prompt.
            final UserInfo userInfo = UserManager.getInstance().getUserInfo();
            if (userInfo == null || !userInfo.isLogined()) {
                return;
            }

            // commentId is always the root comment's id, even when replying to a sub-comment; the
            // sub-comment target only shows up in the local prefix built in handleSuccess.
            JSONObject params = new VideoClipsPostParams();
            params.put("subjectId", videoEntity.id);
            params.put("commentId", rootComment.commentId);
            params.put("content", commentText);
            params.put("subjectTitle", videoEntity.title);
            // The src value depends only on DeviceUtil.isIntelDevice.
            if (DeviceUtil.isIntelDevice()) {
                params.put("src", "intelvideoapp");
            } else {
                params.put("src", "videoapp");
            }

            // User identity and client details go in request headers, and the JSON built above
            // becomes the body.
            HttpParams httpParams = new ImgoHttpParams();
            httpParams.put("uid", userInfo.uuid, HttpParams.Type.HEADER);
            httpParams.put("token", userInfo.ticket, HttpParams.Type.HEADER);
            httpParams.put("appVersion", DeviceUtil.getVersionName(), HttpParams.Type.HEADER);
            httpParams.put("device", DeviceUtil.getDeviceId(), HttpParams.Type.HEADER);
            httpParams.put("osType", "android", HttpParams.Type.HEADER);
            httpParams.setBodyJson(params.toString());

            // Captured at send time because replyTarget can change before the response arrives,
            // once resumeEditStatus2 below has reopened the way to showEditInput2; the callbacks
            // compare against this copy.
            final CommentListBean sentTarget = replyTarget;
            builder.setPost(true).start("https://api.example/v2/comment/add", httpParams, new ImgoHttpCallBack<VideoClipsAddCommentEntity>() {
                @Override
                public void previewCache(VideoClipsAddCommentEntity preCache) {
                    handlePreview(preCache);
                }

                @Override
                public void success(VideoClipsAddCommentEntity comment) {
                    handleSuccess(comment);
                }

                @Override
                public void failed(@Nullable VideoClipsAddCommentEntity addCommentEntity,
                                   int requestCode, int errorCode, @Nullable String message, @Nullable Throwable throwable) {
                    handleFailed(addCommentEntity, requestCode, errorCode, message, throwable);
                }

                protected void handlePreview(VideoClipsAddCommentEntity preCache) {
                    // nothing to do...
                }

                /**
                 * 处理返回请求
                 */
                protected void handleSuccess(VideoClipsAddCommentEntity addCommentEntity) {
                    // The response can arrive after the view is destroyed, in which case no view
                    // or list is touched.
                    if(isDestroyed()) {
                        return;
                    }
                    // 添加评论成功
                    if(addCommentEntity != null && addCommentEntity.data != null) {
                        ToastUtil.show(R.string.toast_commentsuccess_str);
                        // An empty list at this point makes the pull-to-refresh layout visible
                        // before the first item is added.
                        if(commentList.size() == 0) {
                            cprlCommentList.setVisibility(View.VISIBLE);
                        }

                        // 将当前评论返回视图
                        CommentListBean commentBean = new CommentListBean();
                        if(sentTarget != null) {
                            // Replies to a sub-comment are shown locally with a "reply @name:"
                            // prefix. commentText and the target are captured by the closure from
                            // when the send started.
                            commentBean.content = getString(R.string.reply_at) + sentTarget.commentBy + ":" + commentText;
                        } else {
                            commentBean.content = commentText;
                        }
                        commentBean.commentBy = currentUser.nickname;
                        commentBean.commentId = addCommentEntity.data.commentId;
                        commentBean.date = getResources().getString(R.string.just_str);
                        commentBean.commentAvatar = currentUser.getAvatar();
                        // The reply is added locally at the front and the root's replyCount goes
                        // up by one with no reload; the list then scrolls to adapter position 1.
                        commentList.add(0, commentBean);
                        rootComment.replyCount += 1;
                        commentAdapter.notifyDataSetChanged();
                        rvCommentList.scrollToPosition(1);// 滚动到新添加的评论

                        // Clears the target only if no newer one was chosen meanwhile. Example: if
                        // the user opened a reply to comment B while the reply to A was in flight,
                        // replyTarget stays B.
                        if (replyTarget == sentTarget) {
                            replyTarget = null;
                        }
                    } else if(addCommentEntity != null && !TextUtils.isEmpty(addCommentEntity.msg)) {
                        // 提示结果
                        ToastUtil.show(addCommentEntity.msg);
                    }
                }

                protected void handleFailed(@Nullable VideoClipsAddCommentEntity addCommentEntity,
                                            int requestCode, int errorCode, @Nullable String message, @Nullable Throwable throwable) {
                    // The base class's failure handling runs first; then the message is shown as a
                    // toast for any errorCode other than 200.
                    super.failed(addCommentEntity, requestCode, errorCode, message, throwable);
                    if(errorCode != 200) {
                        ToastUtil.show(message);
                    }
                    if (replyTarget == sentTarget) {
                        replyTarget = null;
                    }
                }
            });

            // Runs as soon as the request starts, not when it returns, so the bar closes and the
            // keyboard hides at once; the typed text stays in the field until showEditInput2
            // clears it next time.
            resumeEditStatus2(true);// 恢复默认状态
        }
    }

    /**
     * Rebinds a single row with the payload "prise" and not the whole list; it does nothing before
     * initViews has created the adapter.
     */
    public void notifyPraiseChanged(int position) {
        if(commentAdapter != null) {
            commentAdapter.notifyItemChanged(position, "prise");
        }
    }

    /**
     * 弹出键盘，进行评论和对评论回复
     * @param comment 为空，表示主动评论
     *          非空，表示对当前评论进行回复
     */
    public void showEditInput2(CommentListBean comment) {
        LogUtils.d(TAG, "showEditInput()");
        if(isDestroyed()) {
            return;
        }

        // While the bar is open, neither a new target nor new text is taken, so repeated taps keep
        // the current draft.
        if(isEditingComment) {// 已存在评论内容，编辑内容不再继续添加
            return;
        }
        // Set before the login check, so a login prompt leaves replyTarget pointing at the tapped
        // comment until the next call.
        replyTarget = comment;

        final UserInfo currentUser = UserManager.getInstance().getUserInfo();
        // 检测用户是否登陆
        if (currentUser == null || !currentUser.isLogined()) {
            // Opens the login flow with the argument 23 and leaves the bar closed.
            LoginEntry.showLogin(23);
            return;
        }

        boolean needCheck;
        // Certification is only checked when the provider flag is on; then any user whose iscert
        // is not 1 gets the dialog and not the bar.
        if (ImgoLoginDataProvider.getCheckAccountCertification()) {
            needCheck = (currentUser.iscert != 1);// 未绑定手机号
        } else {
            needCheck = false;
        }
        if (needCheck) {// 判断绑定手机号
            // Any earlier dialog is dismissed first, so at most one is shown through this field.
            UserInterfaceHelper.dismiss(bindPhoneDialog);
            bindPhoneDialog = new CommonDialog(mActivity);
            bindPhoneDialog.setCustomContent((CharSequence) mActivity.getString(R.string.imgo_login_binding_phone_title)).
                    setLeftButton(R.string.imgo_login_binding_phone_left).setRightButton(R.string.imgo_login_binding_phone_right).setDialogCancelable(true).setDialogCanceledOnTouchOutside(true).
                    setOnButtonClickedListener(new CommonDialog.OnButtonClickedListener(bindPhoneDialog) {
                        @Override
                        public void onLeftButtonClicked() {
                            super.onLeftButtonClicked();
                            UserInterfaceHelper.dismiss(bindPhoneDialog);
                        }

                        @Override
                        public void onRightButtonClicked() {
                            super.onRightButtonClicked();
                            UserInterfaceHelper.dismiss(bindPhoneDialog);
                            // The right button dismisses the dialog and then opens the login web
                            // page; the left button only dismisses it.
                            WebActivity.startLoginWebPage(getContext());
                        }
                    });
            bindPhoneDialog.build();
            return;
        }
        // Set only after every check has passed, so a blocked attempt does not prevent a later
        // one.
        isEditingComment = true;

        UserInterfaceHelper.setVisibility(mInputBgView, View.VISIBLE);
        UserInterfaceHelper.setVisibility(rlAddComment, View.GONE);
        UserInterfaceHelper.setVisibility(rlSendComment, View.VISIBLE);

        // Clears any previous draft; the hint and the quoted text then show the reply target, or
        // the root comment when there is no target.
        etAddComment.setText("");
        mTvCommentContent.setVisibility(View.VISIBLE);
        if(comment != null) {
            etAddComment.setHint(mContext.getString(R.string.reply_at) + comment.commentBy);
            mTvCommentContent.setText(comment.content);
        } else if (rootComment != null) {
            etAddComment.setHint(mContext.getString(R.string.reply_at) + rootComment.commentBy);
            mTvCommentContent.setText(rootComment.content);
        }

        etAddComment.setFocusable(true);
        etAddComment.setFocusableInTouchMode(true);
        etAddComment.requestFocus();
        // The keyboard is requested explicitly; when it appears, softInputHelper's onKeyboardShown
        // repeats the same visibility and focus steps.
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(etAddComment,0);
        }
    }

    /**
     * 恢复编辑状态
     */
    private void resumeEditStatus2(boolean isHideKeyBoard) {
        LogUtils.d(TAG, "resumeEditStatus()");
        if(isDestroyed()) {
            return;
        }

        // Cleared first, so showEditInput2 can open the bar again on its next call.
        isEditingComment = false;
        etAddComment.clearFocus();

        UserInterfaceHelper.setVisibility(mInputBgView, View.GONE);
        UserInterfaceHelper.setVisibility(rlAddComment, View.VISIBLE);
        UserInterfaceHelper.setVisibility(rlSendComment, View.GONE);

        if (isHideKeyBoard) {
            // inputMethodManager is set in initViews, so this must not run before it.
            inputMethodManager.hideSoftInputFromWindow(etAddComment.getWindowToken(), 0);
        }
        ((RelativeLayout.LayoutParams)ivAddComment.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, 0);
        ((RelativeLayout.LayoutParams)ivAddComment.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    }

    /**
     * The enabled state is the gate that sendComment2 reads; the MULTIPLY color filter dims the
     * background so the disabled state is visible.
     */
    private void disableSendButton() {
        Drawable drawable = ivAddComment.getBackground();
        if(drawable != null) {
            drawable.setColorFilter(getResources().getColor(com.cyvenor.live.R.color.color_FF5F00_20), PorterDuff.Mode.MULTIPLY);
        }
        ivAddComment.setEnabled(false);
    }

    /**
     * Reverses disableSendButton by removing the tint and re-enabling the button.
     */
    private void enableSendButton() {
        Drawable drawable = ivAddComment.getBackground();
        if(drawable != null) {
            drawable.clearColorFilter();
        }
        ivAddComment.setEnabled(true);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registered on the singleton UserManager; the listener holds this fragment only weakly.
        userStateListener = new UserStateListener(this);
        userManager.addListener(userStateListener);

        currentUser = userManager.getUserInfo();

        // 请求当前评论的回复列表
        if(commentListener != null && videoEntity != null && rootComment != null) {
            commentListener.requestComments(true, videoEntity, rootComment);
        }
        // Shown after the request is issued, even when none could be made, and stays until
        // updateComments or hideLoading is called.
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Dismissed before super.onDestroyView so the dialog is not left showing once the view is
        // gone.
        UserInterfaceHelper.dismiss(bindPhoneDialog);
        super.onDestroyView();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llCloseFragment:
                // Closes the bar and the keyboard first if the bar is open, then forwards code 19
                // to the host with null data and position 0.
                if (isEditingComment) {
                    resumeEditStatus2(true);
                }
                if(commentListener != null) {
                    commentListener.onItemAction(19, null, 0);
                }
                break;
            case R.id.rlAddComment:
                // Goes through MSG_SHOW_INPUT, so showEditInput2 runs from onHandleMessage and not
                // directly inside the click.
                sendMessage(MSG_SHOW_INPUT);
                break;
            case R.id.ivAddComment:
                sendComment2();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // The Done key closes the bar without sending; returning false leaves the event
            // unconsumed, so the keyboard's default handling still runs.
            case EditorInfo.IME_ACTION_DONE:// 点击收起键盘
                resumeEditStatus2(true);
                break;
        }
        return false;
    }


    // 用户登陆变化监听
    private static class UserStateListener implements UserManager.UserInfoListener {

        /**
         * A weak reference, so UserManager's listener list does not keep the fragment reachable;
         * once the fragment is collected, onUserInfoChanged does nothing.
         */
        private WeakReference<VideoClipsCommentDetailFragment> fragmentRef;
        public UserStateListener(VideoClipsCommentDetailFragment fragment) {
            super();
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if(fragmentRef != null) {
                VideoClipsCommentDetailFragment activity = fragmentRef.get();
                if(activity != null) {
                    // currentUser is written directly here, while the avatar reload is posted as
                    // MSG_UPDATE_AVATAR.
                    activity.currentUser = userInfo;
                    activity.sendMessage(MSG_UPDATE_AVATAR);

                }
            }
        }
    }

    TextWatcher commentTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(isDestroyed()) {
                return;
            }

            // Example: 0 or 151 characters disable the send button, and any length from 1 to 150
            // enables it.
            if (s.length() == 0 || s.length() > 150) {
                disableSendButton();
            } else {
                enableSendButton();
            }

            // The counter appears only when the text wraps to two or more lines; for 40 characters
            // it shows "40" followed by the counter string, and the send icon moves to align with
            // the bottom of the edit text.
            if (etAddComment.getLineCount() > 1) {
                mTvNumCounter.setVisibility(View.VISIBLE);
                mTvNumCounter.setText(s.length() + getResources().getString(R.string.comment_numlimit_counter));

                ((RelativeLayout.LayoutParams) ivAddComment.getLayoutParams())
                        .addRule(RelativeLayout.CENTER_VERTICAL, 0);
                ((RelativeLayout.LayoutParams) ivAddComment.getLayoutParams())
                        .addRule(RelativeLayout.ALIGN_BOTTOM, R.id.etAddComment);
            } else {
                mTvNumCounter.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) ivAddComment.getLayoutParams())
                        .addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                ((RelativeLayout.LayoutParams) ivAddComment.getLayoutParams())
                        .addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            }
        }
    };

    private PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Pull-to-refresh reloads the first page; the spinner stops when the host calls
            // updateComments with isRefresh true, which calls refreshComplete.
            if(commentListener != null && rootComment != null && videoEntity != null) {
                commentListener.requestComments(true, videoEntity, rootComment);
            }
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Allows the pull only when the content cannot scroll any further up, using the
            // library's default check.
            return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    };
}
