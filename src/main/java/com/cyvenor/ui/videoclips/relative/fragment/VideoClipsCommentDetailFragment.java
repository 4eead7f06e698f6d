/*
 * Shows the replies under one root comment of a video clip, loads them page by page through an
 * outside listener, and lets a logged-in user post a new reply. Arguments read in onCreate set the
 * root comment, the video entity and a view type, and the view type picks the layout before any
 * view exists. initViews wires the list, the pull-to-refresh handler, the input bar and a keyboard
 * watcher. The replyMode flag and the pendingReply target are shared by startReply, submitComment
 * and exitReplyMode. A successful post adds the new reply to the top of the list locally, without
 * a reload.
 */
package com.cyvenor.ui.videoclips.relative.fragment;

import android.app.Activity;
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
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.ScreenUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.vod.CreditsToastEntity;
import com.rallerel.imgo.widget.CommonDialog;
import com.cyvenor.net.entity.CommentListBean;
import com.cyvenor.net.entity.VideoClipsAddCommentEntity;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.videoclips.bean.FollowBaseEntity;
import com.cyvenor.ui.videoclips.bean.VideoClipsBaseEntity;
import com.cyvenor.ui.videoclips.main.VideoClipsPostParams;
import com.cyvenor.ui.videoclips.relative.adapter.CommentListAdapter;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.KeyboardVisibilityHelper;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频评论详情
 */
public class VideoClipsCommentDetailFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener {
    @BindView(R.id.loadingFrame)
    FrameLayout mLoadingFrame;
    @BindView(R.id.rvCommentList)
    MGRecyclerView rvCommentList;
    @BindView(R.id.cprlCommentList)
    CusPtrFrameLayout cprlCommentList;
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
    @BindView(R.id.inputBgView)
    View mInputBgView;
    @BindView(R.id.tvCommentContent)
    TextView mTvCommentContent;
    @BindView(R.id.flPlaceHolder)
    View mFlPlaceHolder;
    @BindView(R.id.vc_et_comment_input)
    LinearLayout ll_write_comment;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.vDivider)
    View vDivider;
    @BindView(R.id.llCloseFragment)
    LinearLayout llCloseFragment;
    @BindView(R.id.tvNumCounter)
    TextView mTvNumCounter;
    /**
     * Restored through the SavedState annotation, but cleared in initViews because the input
     * starts closed; while true, startReply returns at once, so a second reply cannot start until
     * exitReplyMode clears it.
     */
    @com.rallerel.imgo.SavedState
    public boolean replyMode;
    /**
     * Argument key for the serialized video entity; onCreate reads it, and initViews takes the id,
     * title and other fields from it.
     */
    public static final String KEY_VIDEO = "video";
    public static final String KEY_TYPE = "type";
    /**
     * Argument key for the serialized root comment; its commentId is sent with every list request
     * and with every new reply.
     */
    public static final String KEY_COMMENT = "comment";
    private CommentListAdapter commentAdapter;
    /**
     * Backing list for the adapter; showComments and handleSuccess change it in place and then
     * call notifyDataSetChanged.
     */
    private List<CommentListBean> comments = new ArrayList<>();
    /**
     * Read as a FollowBaseEntity when viewType is 1 and as a VideoClipsBaseEntity otherwise; any
     * other type leaves videoId null, so list requests still run but submitComment returns early.
     */
    private Object videoEntity;
    /**
     * The only message code handled in onHandleMessage; it opens a reply to the root comment.
     */
    private static final int MSG_REPLY = 3;
    private CommonDialog bindPhoneDialog;
    private CommentActionListener listener;
    private KeyboardVisibilityHelper keyboardHelper;
    private InputMethodManager inputMethodManager;
    private CommentListBean rootComment;
    /**
     * Target of the reply being written; null means a reply to the root comment. Taken when the
     * add request starts and cleared on both success and failure, unless a newer target has been
     * chosen meanwhile.
     */
    private CommentListBean pendingReply;
    private String videoId;
    private float videoRate;
    private String subjectTitle;
    private String subjectId;
    private String recommendData;
    /**
     * A value of 1 selects the night layout, the follow entity fields and the non-tablet
     * placeholder height; any other value uses the default layout.
     */
    private int viewType;

    /**
     * Pull-to-refresh asks the listener for the first page again; with no listener, root comment
     * or video entity it sends nothing.
     */
    private PtrHandler refreshHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if(listener != null && rootComment != null && videoEntity != null) {
                listener.requestComments(true, videoId, rootComment.commentId);
            }
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Allows the pull only when the list content is already scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    };

    /**
     * Must be set before initData runs, or the first page is never requested although the loading
     * frame is still shown.
     */
    public void setCommentListener(CommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onHandleMessage(Message message) {
        super.onHandleMessage(message);
        switch (message.what) {
            case MSG_REPLY:
                // A null target means the reply goes to the root comment.
                startReply(null);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated view fields to the inflated layout; initViews relies on them being
        // non-null.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    //显示评论数据
    public void showComments(List<CommentListBean> commentList, boolean isRefresh) {
        // A null page is treated as empty, so a refresh with null clears the list.
        if(commentList == null) {
            commentList = new ArrayList<>();
        }
        // A refresh replaces the whole list and ends the pull animation; any other call appends
        // the page to the end.
        if(isRefresh) {
            comments.clear();
            comments.addAll(commentList);
            commentAdapter.notifyDataSetChanged();
            if(cprlCommentList != null && cprlCommentList.isRefreshing()) {
                cprlCommentList.refreshComplete();
            }
        } else {
            comments.addAll(commentList);
            commentAdapter.notifyDataSetChanged();
        }

        // Called whenever a page arrives, even an empty one, so the first-load spinner always goes
        // away.
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
    }

    //结束刷新并隐藏加载视图
    public void finishLoading() {
        // For failed or empty loads: stops the pull animation and hides the spinner without
        // touching the list.
        if(cprlCommentList != null && cprlCommentList.isRefreshing()) {
            cprlCommentList.refreshComplete();
        }
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        // The fields copied here are used later by the request methods and submitComment, so
        // onCreate must have set videoEntity before this runs.
        if (viewType == 1) {
            if (videoEntity instanceof FollowBaseEntity) {
                videoId = ((FollowBaseEntity) videoEntity).vid;
                subjectTitle = ((FollowBaseEntity) videoEntity).title;
                subjectId = ((FollowBaseEntity) videoEntity).sid;
                recommendData = ((FollowBaseEntity) videoEntity).rdata;
            }
        } else if (videoEntity instanceof VideoClipsBaseEntity) {
            videoId = ((VideoClipsBaseEntity) videoEntity).vid;
            videoRate = ((VideoClipsBaseEntity) videoEntity).videoRate;
            subjectTitle = ((VideoClipsBaseEntity) videoEntity).title;
            subjectId = ((VideoClipsBaseEntity) videoEntity).sid;
            recommendData = ((VideoClipsBaseEntity) videoEntity).rdata;
        }

        // The cast needs the placeholder's parent to be a RelativeLayout in both layouts.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFlPlaceHolder.getLayoutParams();

        //适配平板播放器
        if (ScreenUtils.isTablet && viewType != 1 && videoRate == 1.0f) {
            // On tablets, when the rate is 1.0 and the view type is not 1, the status bar height
            // is added, e.g. width 1080 and status bar 75 give 1080*9/16 = 607, then 682.
            int statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity());
            int screenWidth = ScreenUtils.getScreenWidth(getContext());
            int maxScreenHeight = screenWidth * 9 / 16;
            layoutParams.height = statusBarHeight + maxScreenHeight;
        } else {
            // Integer arithmetic keeps a 16:9 area above the list, e.g. a 1080 wide screen gives
            // 9720/16 = 607.
            layoutParams.height = ScreenUtils.getScreenWidth(getContext()) * 9 / 16;
        }
        mFlPlaceHolder.setLayoutParams(layoutParams);
        // The input starts empty, and an empty input must not be sendable.
        disableSendButton();
        replyMode = false;

        llCloseFragment.setOnClickListener(this);
        ivAddComment.setOnClickListener(this);
        etAddComment.setOnEditorActionListener(this);
        ll_write_comment.setOnClickListener(this);
        etAddComment.addTextChangedListener(inputWatcher);
        mFlPlaceHolder.setOnClickListener(this);
        mInputBgView.setOnClickListener(this);

        // Stored for showSoftInput in startReply and for hiding the keyboard in exitReplyMode.
        inputMethodManager = (InputMethodManager) etAddComment.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);

        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(mContext);
        linearLayoutManagerWrapper.setOrientation(LinearLayoutManager.VERTICAL);
        rvCommentList.setLayoutManager(linearLayoutManagerWrapper);
        // The adapter gets the same comments list and the root comment, so later changes to the
        // list show up after a notify call.
        commentAdapter = new CommentListAdapter(getActivity(), comments, rootComment, viewType);
        commentAdapter.setOnItemActionListener(new CommentListAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(int action, Object data, int position) {
                switch (action) {
                    case 22: // 回复
                        // Opens the input aimed at the tapped reply; startReply does nothing while
                        // a reply is already open.
                        startReply((CommentListBean) data);
                        break;
                    default:
                        break;
                }

                // Every item action, including a reply tap, is also passed on to the listener with
                // its position.
                if(listener != null) {
                    listener.onCommentAction(action, data, position);
                }
            }
        });
        rvCommentList.setAdapter(commentAdapter);
        rvCommentList.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loading more asks for the next page with isRefresh false, so the result is
                // appended by showComments.
                if(listener != null && rootComment != null && videoEntity != null) {
                    listener.requestComments(false, videoId, rootComment.commentId);
                }
            }

            public void onLoadFinished() {

            }

            public void onLoadRetry() {
                // A retry sends the same next-page request as onLoadMore.
                if(listener != null && rootComment != null && videoEntity != null) {
                    listener.requestComments(false, videoId, rootComment.commentId);
                }
            }
        });

        cprlCommentList.setPtrHandler(refreshHandler);

        // Watches the comment root layout to tell when the soft keyboard opens or closes.
        keyboardHelper = new KeyboardVisibilityHelper(lrrlComment) {

            @Override
            protected void onKeyboardShown() {
                // The background view is shown here only while the fragment is not destroyed.
                if (!isFragmentDestroyed()) {
                    UserInterfaceHelper.setVisibility(mInputBgView, View.VISIBLE);
                }
                // The single-line write bar is swapped for the full send row while the keyboard is
                // up.
                UserInterfaceHelper.setVisibility(ll_write_comment, View.GONE);
                UserInterfaceHelper.setVisibility(rlSendComment, View.VISIBLE);

                if (etAddComment != null) {
                    etAddComment.setFocusable(true);
                    etAddComment.setFocusableInTouchMode(true);
                    etAddComment.requestFocus();
                }
            }

            @Override
            protected void onKeyboardHidden() {
                // Closing the keyboard by any means leaves reply mode; false is passed because the
                // keyboard is already gone.
                exitReplyMode(false);
            }
        };
        keyboardHelper.start();
    }

    //发表评论
    public void submitComment() {
        // Checks run in order: fragment alive, network up, send button enabled, at least two
        // characters, then video id and root comment present.
        if (isFragmentDestroyed()) {
            return;
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(R.string.noah_network_not_success);
            return;
        }

        // The button is disabled for an empty input or one over 150 characters, so such text
        // returns here with no toast.
        if (etAddComment.getText() == null || !ivAddComment.isEnabled()) {
            return;
        }

        String comment = etAddComment.getText().toString();

        // A single character still enables the button, e.g. "a" passes the check above but stops
        // here with the length toast.
        if (comment.length() < 2) {
            ToastUtil.show(R.string.toast_comment_contentlimit);
            return;
        }

        if (videoEntity == null || rootComment == null || TextUtils.isEmpty(videoId)) {
            return;
        }

        // With no task starter, or with no logged-in user, nothing is sent and the input stays
        // open.
        TaskStarter httpRequestBuilder = getTaskStarter();
        if (null != httpRequestBuilder) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            if (userInfo!=null && userInfo.isLogined()) {
                // JSON body of the post: video, root comment id, text and subject title.
                JSONObject params = new VideoClipsPostParams();
                params.put("videoId", videoId);
                params.put("commentId", rootComment.commentId);
                params.put("content", comment);
                params.put("subjectTitle", subjectTitle);
                // The source value depends only on the device type check.
                if (DeviceUtil.isIntelDevice()) {
                    params.put("src", "intelvidapp");
                } else {
                    params.put("src", "vidapp");
                }


                // User id, ticket and device details travel as request parameters, and the JSON
                // body is attached separately.
                HttpParams httpParams = new ImgoHttpParams();
                httpParams.put("uuid", userInfo.uuid);
                httpParams.put("token", userInfo.ticket);
                httpParams.put("appVersion", DeviceUtil.getAppVersion());
                httpParams.put("device", DeviceUtil.getDeviceId());
                httpParams.put("osType", "android");
                httpParams.setBodyJson(params.toString());
                // Captures the reply target at send time, so the callbacks label the new item
                // correctly even if the user picks another target before the answer comes.
                final CommentListBean sentReply = pendingReply;
                httpRequestBuilder
                        .setCacheEnabled(true)
                        .post("https://comment-api.example/video/v1/comment/add", httpParams, new ImgoHttpCallBack() {

                            @Override
                            public void previewCache(Object data) {
                                handleCache((VideoClipsAddCommentEntity) data);
                            }

                            @Override
                            public void success(Object data) {
                                handleSuccess((VideoClipsAddCommentEntity) data);
                            }

                            @Override
                            public void failed(@Nullable Object data, int code, int type, @Nullable String message, @Nullable Throwable error) {
                                handleFailure((VideoClipsAddCommentEntity) data, code, type, message, error);
                            }

                            public void handleCache(VideoClipsAddCommentEntity resultObject) {

                            }

                            public void handleSuccess(VideoClipsAddCommentEntity resultObject) {
                                if (isFragmentDestroyed()) {
                                    return;
                                }

                                if (resultObject != null && resultObject.data != null) {
                                    showCreditsToast(getResources().getString(R.string.toast_commentsuccess_str));
                                    // The list container is made visible before the first item is
                                    // added to an empty list.
                                    if (comments.size() == 0) {
                                        cprlCommentList.setVisibility(View.VISIBLE);
                                    }
                                    CommentListBean bean = new CommentListBean();

                                    // 回复
                                    if (sentReply != null) {
                                        // A reply to a reply is labelled with the reply prefix,
                                        // the target's author and a colon, e.g. prefix + "Ann" +
                                        // ":" + "hi".
                                        bean.content = getString(R.string.reply_at) + sentReply.commentBy + ":" + comment;
                                    } else {        // 评论
                                        bean.content = comment;
                                    }
                                    // Uses the local userInfo checked above.
                                    bean.commentBy = userInfo.nickname;
                                    bean.commentId = resultObject.data.commentId;
                                    // The date shows the localized "just now" string instead of a
                                    // server time.
                                    bean.date = getResources().getString(R.string.just_str);
                                    bean.commentAvatar = userInfo.getAvatar();
                                    // The new item goes at the top and the root's replyCount is
                                    // increased locally, without reloading.
                                    comments.add(0, bean);
                                    // The root's count changes on the shared object, so any other
                                    // view holding the same root instance sees the new count.
                                    rootComment.replyCount++;

                                    commentAdapter.notifyDataSetChanged();
                                    // Scrolls to position 1 right after the new item is inserted
                                    // at index 0.
                                    rvCommentList.scrollToPosition(1);

                                    // Clears the target only if no newer reply target was chosen
                                    // while the request was running.
                                    if (pendingReply == sentReply) {
                                        pendingReply = null;
                                    }
                                } else {
                                    // A response with no data is not an error here; its message,
                                    // if any, is shown as a toast.
                                    if (resultObject != null && !TextUtils.isEmpty(resultObject.msg)) {
                                        ToastUtil.show(resultObject.msg);
                                    }
                                }
                            }

                            public void handleFailure(@Nullable VideoClipsAddCommentEntity data, int code, int type, @Nullable String message, @Nullable Throwable error) {
                                // Runs the base callback's failure handling before the local
                                // toasts.
                                super.failed(data, code, type, message, error);

                                // No toast is shown when the failure type is 200; otherwise the
                                // server message is shown, or a default text when no body came
                                // back.
                                if (type != 200) {
                                    if (data != null) {
                                        ToastUtil.show(data.msg);
                                    } else {
                                        ToastUtil.show(R.string.noah_comment_failed);
                                    }
                                }
                                if (pendingReply == sentReply) {
                                    pendingReply = null;
                                }
                            }
                        });
                // The input closes as soon as the request is sent, without waiting for the result.
                exitReplyMode(true);
            }
        }
    }

    /**
     * 显示积分Toast
     */
    private void showCreditsToast(final String defToast) {
        // Asks the credits service for a custom toast; the type value is sent as it stands.
        HttpParams httpParams = new ImgoHttpParams();
        httpParams.put("type", 5);
        getTaskStarter().setCacheEnabled(true).post("https://credits.example/credits/toast", httpParams, new ImgoHttpCallBack() {

            @Override
            public void previewCache(Object data) {
                handleCache((CreditsToastEntity) data);
            }

            @Override
            public void success(Object data) {
                handleSuccess((CreditsToastEntity) data);
            }

            @Override
            public void failed(@Nullable Object data, int code, int type, @Nullable String message, @Nullable Throwable error) {
                handleFailure((CreditsToastEntity) data, code, type, message, error);
            }

            public void handleCache(CreditsToastEntity resultObject) {

            }

            public void handleSuccess(CreditsToastEntity resultObject) {
                // The default success text is shown unless the response holds a toast of its own.
                String toast = defToast;
                if (resultObject != null && resultObject.hasToast()) {
                    toast = resultObject.data.toast;
                }

                ToastUtil.show(toast);
            }

            public void handleFailure(@Nullable CreditsToastEntity data, int code, int type, @Nullable String message, @Nullable Throwable error) {
                // On any failure the default text is still shown, so the user always sees some
                // success toast.
                ToastUtil.show(defToast);
            }
        });
    }

    //刷新点赞
    public void refreshPraiseAt(int commentIndex) {
        if(commentAdapter != null) {
            // Rebinds just one row with a payload instead of a full redraw; the adapter decides
            // what the payload string updates.
            commentAdapter.notifyItemChanged(commentIndex, "prise");
        }
    }

    //开始回复
    public void startReply(CommentListBean bean) {
        // Ignored while a reply is already open, so a second tap cannot replace the current
        // target.
        if (isFragmentDestroyed() || replyMode) {
            return;
        }

        // The target is stored before the login checks, so it is still set after a login prompt or
        // the phone dialog.
        pendingReply = bean;

        UserInfo userInfo = UserManager.getInstance().getUserInfo();

        // A user who is not logged in gets the login screen, and reply mode is not entered.
        if(userInfo == null || !userInfo.isLogined()) {
            LoginEntry.showLogin(23);
        } else if (ImgoLoginDataProvider.getCheckAccountCertification() && userInfo.iscert != 1) {
            // Any earlier dialog is dismissed first, so repeated taps leave only one dialog.
            UserInterfaceHelper.dismiss(bindPhoneDialog);
            bindPhoneDialog = new CommonDialog(mActivity);
            bindPhoneDialog.setCustomContent((CharSequence) mActivity.getString(R.string.imgo_login_binding_phone_title))
                    .setLeftButton(R.string.imgo_login_binding_phone_left)
                    .setRightButton(R.string.imgo_login_binding_phone_right)
                    .setDialogCancelable(true)
                    .setDialogCanceledOnTouchOutside(true)
                    .setOnButtonClickedListener(new CommonDialog.OnButtonClickedListener(bindPhoneDialog) {
                        @Override
                        public void onLeftButtonClicked() {
                            super.onLeftButtonClicked();
                            UserInterfaceHelper.dismiss(bindPhoneDialog);
                        }

                        @Override
                        public void onRightButtonClicked() {
                            super.onRightButtonClicked();
                            UserInterfaceHelper.dismiss(bindPhoneDialog);
                            // The right button opens the web page for binding a phone after
                            // closing the dialog.
                            WebActivity.startLoginWebPage(getContext());
                        }
                    });
            bindPhoneDialog.build();
        } else {
            // Reached only for a logged-in user who passes the certification check or needs none.
            replyMode = true;
            UserInterfaceHelper.setVisibility(mInputBgView, View.VISIBLE);
            UserInterfaceHelper.setVisibility(ll_write_comment, View.GONE);
            UserInterfaceHelper.setVisibility(rlSendComment, View.VISIBLE);
            etAddComment.setText("");
            mTvCommentContent.setVisibility(View.VISIBLE);
            // The quoted text and hint come from the tapped reply, or from the root comment when
            // the target is null.
            if (bean != null) {
                etAddComment.setHint(mContext.getString(R.string.reply_at) + bean.commentBy);
                mTvCommentContent.setText(bean.content);
            } else if (rootComment != null) {
                etAddComment.setHint(mContext.getString(R.string.reply_at) + rootComment.commentBy);
                mTvCommentContent.setText(rootComment.content);
            }

            etAddComment.setFocusable(true);
            etAddComment.setFocusableInTouchMode(true);
            etAddComment.requestFocus();

            if (inputMethodManager != null) {
                // Opens the keyboard at once; the keyboard watcher then runs onKeyboardShown as
                // well.
                inputMethodManager.showSoftInput(etAddComment, 0);
            }
        }
    }

    /**
     * Resets the input to the closed state; safe to call repeatedly, as both the keyboard watcher
     * and the click handlers do.
     */
    private void exitReplyMode(boolean hideKeyboard) {
        if (isFragmentDestroyed()) {
            return;
        }

        replyMode = false;

        etAddComment.clearFocus();
        UserInterfaceHelper.setVisibility(mInputBgView, View.GONE);
        UserInterfaceHelper.setVisibility(ll_write_comment, View.VISIBLE);
        UserInterfaceHelper.setVisibility(rlSendComment, View.GONE);

        // Only the click and IME paths ask for the keyboard to close; the keyboard watcher passes
        // false.
        if (hideKeyboard) {
            inputMethodManager.hideSoftInputFromWindow(etAddComment.getWindowToken(), 0);
        }

        ((RelativeLayout.LayoutParams) ivAddComment.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, 0);
        ((RelativeLayout.LayoutParams) ivAddComment.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    }

    /**
     * Tints the send button with a multiply color filter and disables clicks, which submitComment
     * checks.
     */
    private void disableSendButton() {
        Drawable background = ivAddComment.getBackground();
        if(background != null) {
            background.setColorFilter(getResources().getColor(com.cyvenor.live.R.color.color_FF5F00_20), PorterDuff.Mode.MULTIPLY);
        }
        ivAddComment.setEnabled(false);
    }

    /**
     * Removes the tint and enables the button again; used only by the text watcher.
     */
    private void enableSendButton() {
        Drawable background = ivAddComment.getBackground();
        if(background != null) {
            background.clearColorFilter();
        }
        ivAddComment.setEnabled(true);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Asks for the first page as a refresh; the loading frame stays until showComments or
        // finishLoading hides it.
        if(listener != null && videoEntity != null && rootComment != null) {
            listener.requestComments(true, videoId, rootComment.commentId);
        }
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // The phone binding dialog is closed before the view goes away so it is not left showing.
        UserInterfaceHelper.dismiss(bindPhoneDialog);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Each tap that closes the panel or taps the placeholder first closes an open reply, then
        // forwards its own action code to the listener.
        switch (v.getId()) {
            case R.id.llCloseFragment:
                if (replyMode) {
                    exitReplyMode(true);
                }

                if(listener != null) {
                    listener.onCommentAction(24, null, 0);
                }
                break;
            case R.id.flPlaceHolder:
                if (replyMode) {
                    exitReplyMode(true);
                }

                if(listener != null) {
                    listener.onCommentAction(19, null, 0);
                }
                break;
            case R.id.inputBgView:
                // Tapping the dim background only closes an open reply.
                if (replyMode) {
                    exitReplyMode(true);
                }
                break;
            case R.id.ivAddComment:
                submitComment();
                break;
            case R.id.vc_et_comment_input:
                // The write bar opens a reply to the root comment through the message queue
                // instead of calling startReply directly.
                sendMessage(MSG_REPLY);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                // The keyboard Done key closes the input; it does not send the comment.
                exitReplyMode(true);
                break;
            default:
                break;
        }
        // Returning false leaves the editor action unconsumed, so the default handling still runs.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are read here because getLayoutId and initViews depend on viewType and the
        // entities, and both run after onCreate.
        if(getArguments() != null) {
            videoEntity = getArguments().getSerializable(KEY_VIDEO);
            rootComment = (CommentListBean)getArguments().getSerializable(KEY_COMMENT);
            viewType = getArguments().getInt(KEY_TYPE);
        }
    }

    @Override
    protected int getLayoutId() {
        int layoutId;
        // The night layout is chosen for view type 1, matching the follow entity branch in
        // initViews.
        if (viewType == 1) {
            layoutId = R.layout.fragment_videoclips_detail_comment_night;
        } else {
            layoutId = R.layout.fragment_videoclips_detail_comment;
        }
        return layoutId;
    }

    /**
     * The base fragment gets true here; initData performs the first load.
     */
    protected boolean isLazyLoad() {
        return true;
    }

    /**
     * Updates the send button and the character counter after every edit of the input.
     */
    TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isFragmentDestroyed()) {
                return;
            }

            // The button is enabled for 1 to 150 characters, e.g. 150 enables it and 151 disables
            // it again.
            if (s.length() == 0 || s.length() > 150) {
                disableSendButton();
            } else {
                enableSendButton();
            }

            // With more than one line, the counter appears and the send button is pinned to the
            // bottom of the input; on one line it is centered again.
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
     * Implemented by the host; it performs the list requests and receives every item and panel
     * action code.
     */
    public interface CommentActionListener {
        void onCommentAction(int actionCode, Object data, int position);

        /**
         * isRefresh true asks for the first page, false for the next one; the host is expected to
         * answer through showComments or finishLoading.
         */
        void requestComments(boolean isRefresh, String mVid, String mCommentId);
    }
}
