/*
 * Shows a pull-to-refresh, paged list of comments on a video clip, plus an input bar for posting a
 * top-level comment or a reply. The host supplies the data through CommentListener. The fragment
 * asks it to load comments, either as a refresh or as the next page, and forwards item actions to
 * it. The host pushes results back through showComments and refreshPrise. The input bar switches
 * between a collapsed row and an editing row: showEditInput3 opens it after login and
 * certification checks, resumeEditStatus3 closes it, and isEditing keeps both in step with the
 * soft keyboard. sendComment3 posts the text and, on success, inserts the new comment or reply
 * into the shared comments list in place.
 */
package com.cyvenor.ui.videoclips.fragment;

import android.app.Activity;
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
import butterknife.Unbinder;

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
import com.cyvenor.net.entity.VideoClipsCommentEntity;
import com.cyvenor.net.entity.VideoClipsEntity;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.videoclips.relative.adapter.VideoClipsCommentAdapter;
import com.cyvenor.ui.videoclips.report.ClipsTracker;
import com.cyvenor.ui.videoclips.main.VideoClipsPostParams;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.PlaceHolderFrameLayout;
import com.cyvenor.widget.KeyboardVisibilityHelper;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * If no listener is set by the time initData runs, no first load is requested. The loading frame
 * then stays visible until showComments or hideLoading is called.
 */
public class VideoClipsDetailCommentFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener {
    private Unbinder unbinder;

    /**
     * Argument key under which initData reads a Serializable VideoClipsEntity. Without it, video
     * stays null and sendComment3 returns without posting anything.
     */
    public static final String VIDEO_KEY = "video";

    /**
     * Sent when the collapsed row is tapped; onHandleMessage then calls showEditInput3 with no
     * reply target. Pending copies are removed in onDestroyView.
     */
    private static final int MSG_SHOW_EDIT = 3;
    /**
     * Sent by UserInfoChangeListener after the cached userInfo field has been replaced. The
     * handler reloads the avatar from that field.
     */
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

    /**
     * Collapsed row shown while not editing; it is always toggled opposite to rlSendComment.
     */
    @BindView(R.id.rlAddComment)
    RelativeLayout rlAddComment;

    @BindView(R.id.ivEmoji)
    ImageView ivEmoji;

    @BindView(R.id.ivAddComment)
    ImageView ivAddComment;

    @BindView(R.id.etAddComment)
    EditText etAddComment;

    /**
     * Editing row holding the text field and send icon, visible only while the bar is open.
     */
    @BindView(R.id.rlSendComment)
    RelativeLayout rlSendComment;

    @BindView(R.id.ivNoneComment)
    ImageView ivNoneComment;

    @BindView(R.id.llReplayListContainer)
    LinearLayout llReplayListContainer;

    /**
     * Shows the quoted text of the reply target while replying; it is hidden for a top-level
     * comment.
     */
    @BindView(R.id.tvCommentContent)
    TextView mTvCommentContent;

    /**
     * Character counter, shown only once the input wraps past one line.
     */
    @BindView(R.id.tvNumCounter)
    TextView mTvNumCounter;


    @BindView(R.id.lrrlComment)
    RelativeLayout lrrlComment;

    /**
     * Backdrop shown while the input bar is open and hidden again by resumeEditStatus3.
     */
    @BindView(R.id.inputBgView)
    View mInputBgView;

    @BindView(R.id.loadingFrame)
    FrameLayout mLoadingFrame;

    /**
     * Its height is set in initViews to the status bar plus a 16:9 area of the screen width.
     */
    @BindView(R.id.flPlaceHolder)
    PlaceHolderFrameLayout mFlPlaceHolder;

    /**
     * Registered in initData, then removed and nulled in onDestroyView so UserManager stops
     * calling back after the views are gone.
     */
    private UserInfoChangeListener userInfoListener;

    private UserManager userManager = UserManager.getInstance();
    /**
     * Cached user, refreshed in initData, initViews and each change callback. The avatar handler
     * reads it, and so does onCommentAdded for the nickname and avatar of a new comment.
     */
    private UserInfo userInfo;

    private KeyboardVisibilityHelper keyboardHelper;
    /**
     * The same list instance is handed to the adapter, so every change here is followed by
     * notifyDataSetChanged. The first topCommentCount entries are the pinned top comments.
     */
    private List<CommentListBean> comments = new ArrayList<>();

    private VideoClipsEntity video;
    private VideoClipsCommentAdapter adapter;
    public CommentListener listener;
    /**
     * Persisted across state restore, and reset in initViews because rebuilt views start with the
     * bar closed. While it is true, showEditInput3 refuses to reopen.
     */
    @com.rallerel.imgo.SavedState
    public boolean isEditing;

    @com.rallerel.imgo.SavedState
    private boolean isRestored;

    /**
     * Obtained in initViews from the input field's context; used to show and hide the soft
     * keyboard.
     */
    private InputMethodManager inputMethodManager;

    /**
     * Holds at most one certification dialog: any previous one is dismissed before a new one is
     * built, and onDestroyView dismisses it too.
     */
    private CommonDialog bindPhoneDialog;

    /**
     * The comment being replied to, or null for a top-level comment. It is cleared after a send
     * succeeds or fails, unless a newer target has been chosen meanwhile.
     */
    private CommentListBean replyComment;
    /**
     * Count of pinned top comments at the head of comments. New top-level comments are inserted at
     * this index so they land right after them; for example, with 3 top comments a new one goes to
     * index 3.
     */
    private int topCommentCount;


    /**
     * Runs queued UI work on the fragment's handler. MSG_UPDATE_AVATAR falls back to an empty URL
     * and the placeholder drawable when no user is cached.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_SHOW_EDIT:
                showEditInput3(null);
                break;
            case MSG_UPDATE_AVATAR:
                ImageLoader.loadCircleImage(ivCommentAvatar, userInfo != null ? userInfo.getAvatar() : "", R.drawable.shape_placeholder_avatar_35);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in this order: destroyed or already editing, then login, then certification. Only
     * when all pass does the bar open, with a hint and quote that depend on whether comment is
     * null.
     */
    public void showEditInput3(CommentListBean comment) {
        LogUtils.d(TAG, "showEditInput()");
        // Returning here keeps the earlier replyComment, so tapping another item while editing
        // cannot switch the reply target.
        if (isDestroyed() || isEditing)
            return;
        // The target is stored before the login and certification checks, so it stays set even
        // when those checks send the user elsewhere.
        replyComment = comment;
        final UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null || !userInfo.isLogined()) {
            LoginEntry.showLogin(23);
            return;
        }
        // When account certification is required and the user's iscert is not 1, a dialog offers
        // the web page instead of opening the editor.
        if (ImgoLoginDataProvider.getCheckAccountCertification() && userInfo.iscert != 1) {
            UserInterfaceHelper.dismiss(bindPhoneDialog);
            bindPhoneDialog = new CommonDialog(mActivity);
            bindPhoneDialog.setCustomContent((CharSequence) mActivity.getString(R.string.imgo_login_binding_phone_title))
                    .setLeftButton(R.string.imgo_login_binding_phone_left)
                    .setRightButton(R.string.imgo_login_binding_phone_right)
                    .setDialogCancelable(true)
                    .setDialogCanceledOnTouchOutside(true)
                    .setOnButtonClickedListener(new CommonDialog.OnButtonClickedListener(bindPhoneDialog) {
                        // Left button only closes the dialog; the editor stays closed.
                        @Override
                        public void onLeftButtonClicked() {
                            super.onLeftButtonClicked();
                            UserInterfaceHelper.dismiss(bindPhoneDialog);
                        }

                        // Right button closes the dialog and opens the web page from the current
                        // context.
                        @Override
                        public void onRightButtonClicked() {
                            super.onRightButtonClicked();
                            UserInterfaceHelper.dismiss(bindPhoneDialog);
                            WebActivity.startLoginWebPage(getContext());
                        }
                    });
            bindPhoneDialog.build();
            return;
        }
        // Set before the views change, so a repeat call or a second tap returns at the guard
        // above.
        isEditing = true;
        UserInterfaceHelper.setVisibility(mInputBgView, View.VISIBLE);
        UserInterfaceHelper.setVisibility(rlAddComment, View.GONE);
        UserInterfaceHelper.setVisibility(rlSendComment, View.VISIBLE);
        // Clearing the text fires afterTextChanged with length 0, which disables the send button
        // again.
        etAddComment.setText("");
        if (replyComment != null) {
            // Hint is the reply_at string followed by the target's commentBy name.
            etAddComment.setHint(mContext.getString(R.string.reply_at) + replyComment.commentBy);
            mTvCommentContent.setVisibility(View.VISIBLE);
            mTvCommentContent.setText(replyComment.content);
        } else {
            etAddComment.setHint(R.string.make_comment);
            mTvCommentContent.setVisibility(View.GONE);
        }
        etAddComment.setFocusable(true);
        etAddComment.setFocusableInTouchMode(true);
        etAddComment.requestFocus();

        // Skipped when the manager is still null, that is, before initViews has run.
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(etAddComment, 0);
        }
    }

    //刷新UI的监听器
    private static class UserInfoChangeListener implements UserManager.UserInfoListener {

        /**
         * A weak reference, so registration with UserManager does not keep the fragment reachable.
         * Once it is collected, get returns null and callbacks do nothing.
         */
        private WeakReference<VideoClipsDetailCommentFragment> fragmentRef;

        public UserInfoChangeListener(VideoClipsDetailCommentFragment fragment) {
            fragmentRef = new WeakReference<VideoClipsDetailCommentFragment>(fragment);
        }

        /**
         * Stores the new user, which may be null, and posts MSG_UPDATE_AVATAR so the view update
         * runs on the fragment's handler rather than inside the callback.
         */
        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if (fragmentRef != null) {
                VideoClipsDetailCommentFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    fragment.userInfo = userInfo;
                    fragment.sendMessage(MSG_UPDATE_AVATAR);
                }
            }
        }
    }

    /**
     * Registers for user changes, requests the first page with refresh set to true, shows the
     * loading frame and reads the video argument.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        //刷新UI的监听器UserInfoChangeListener(this)
        userInfoListener = new UserInfoChangeListener(this);
        //用于监听用户信息变化，可以取消监听即removeListener
        userManager.addListener(userInfoListener);
        // Takes the current user right away, since the listener only reports later changes.
        userInfo = userManager.getUserInfo();

        if (listener != null) {
            listener.loadComments(true);
        }
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.VISIBLE);

        if (getArguments() != null) {
            video = (VideoClipsEntity) getArguments().getSerializable(VIDEO_KEY);
        }
    }


    /**
     * Binds the annotated view fields to the view built by the base class. The unbinder is
     * released at the end of onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_videoclips_commentdetail;
    }

    /**
     * Wires the list, adapter, pull-to-refresh, input listeners and keyboard watcher.
     */
    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);

        LogUtils.d(TAG, "initView()");
        int statusBarHeight = DisplayUtils.getStatusBarHeight((Context) getActivity());
        // Example: a 72 px status bar on a 1080 px wide screen gives 72 + 1080*9/16 = 72 + 607 =
        // 679 px, since integer division drops the .5.
        mFlPlaceHolder.getLayoutParams().height = statusBarHeight + DisplayUtils.getScreenWidth(getContext()) * 9 / 16;
        // The send button starts disabled because the text watcher only runs when the text
        // changes.
        disableSendButton();
        // Fresh views always start with the input bar closed.
        isEditing = false;

        userInfo = userManager.getUserInfo();

        llCloseFragment.setOnClickListener(this);

        rlAddComment.setOnClickListener(this);
        ivAddComment.setOnClickListener(this);
        etAddComment.setOnEditorActionListener(this);
        etAddComment.addTextChangedListener(textWatcher);

        final UserInfo userInfo = userManager.getUserInfo();
        // When no user is cached, an empty URL is passed and the default comment avatar is shown
        // instead.
        ImageLoader.loadCircleImage(ivCommentAvatar, userInfo != null ? userInfo.getAvatar() : "", R.drawable.ic_comment_avatar_default);

        this.inputMethodManager = (InputMethodManager) etAddComment.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCommentList.setLayoutManager(layoutManager);

        // The adapter gets topCommentCount as it is now; showComments keeps it current through
        // setTopCount.
        adapter = new VideoClipsCommentAdapter(ImgoApplication.getContext(), comments, topCommentCount);
        // Action 16 opens the editor as a reply to that item. Every action, 16 included, is then
        // also forwarded to the listener. extra is cast before the switch for every action, so it
        // must be a CommentListBean or null.
        adapter.setCommentItemListener(new VideoClipsCommentAdapter.CommentItemListener() {
            @Override
            public void onItemAction(int action, Object extra, int position) {
                CommentListBean comment = (CommentListBean) extra;
                switch (action) {
                    case 16:
                        showEditInput3(comment);
                        break;
                    default:
                        break;
                }
                if (listener != null) {
                    listener.onItemAction(action, extra, position);
                }
            }
        });
        rvCommentList.setAdapter(adapter);
        // Both onLoadMore and onRetry request the next page with refresh set to false; onLoadIdle
        // does nothing.
        rvCommentList.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (listener != null) {
                    listener.loadComments(false);
                }
            }

            public void onLoadIdle() {
            }

            public void onRetry() {
                if (listener != null) {
                    listener.loadComments(false);
                }
            }
        });
        // Pulling down calls refreshHandler, which requests a refresh.
        cprlCommentList.setPtrHandler(refreshHandler);

        // Watches the root layout for keyboard changes. When the keyboard shows, the editing
        // layout is re-applied without touching isEditing. When it hides, the bar closes without
        // another hide request, since the keyboard is already gone.
        keyboardHelper = new KeyboardVisibilityHelper(lrrlComment) {
            @Override
            protected void onKeyboardShown() {
                if (!isDestroyed()) {
                    UserInterfaceHelper.setVisibility(mInputBgView, View.VISIBLE);
                    UserInterfaceHelper.setVisibility(rlAddComment, View.GONE);
                    UserInterfaceHelper.setVisibility(rlSendComment, View.VISIBLE);
                    etAddComment.setFocusable(true);
                    etAddComment.setFocusableInTouchMode(true);
                    etAddComment.requestFocus();
                }
            }

            @Override
            protected void onKeyboardHidden() {
                resumeEditStatus3(false);
            }
        };
        // Started here and stopped in onDestroyView.
        keyboardHelper.start();
    }


    /**
     * A position of -1 is ignored. Otherwise only that row is rebound, with the "prise" payload,
     * instead of the whole list.
     */
    public void refreshPrise(int position) {
        if (position != -1) {
            if (adapter != null) {
                adapter.notifyItemChanged(position, "prise");
            }
        }
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    /**
     * On refresh, the list is rebuilt: top comments first, each marked hot, then regular ones. For
     * example, 2 top and 10 regular comments give 12 entries with topCommentCount 2. Without
     * refresh, only commentList is appended. Either way the loading frame is hidden.
     */
    public void showComments(VideoClipsCommentEntity.DataBean data, boolean refresh) {
        if (refresh) {
            comments.clear();
            if (data.topComments != null) {
                topCommentCount = data.topComments.size();
                // The adapter gets the new top count before notifyDataSetChanged, so the rebind
                // uses it.
                adapter.setTopCount(topCommentCount);
                for (int i = 0; i < topCommentCount; i++) {
                    CommentListBean commentListBean = data.topComments.get(i);
                    // The hot flag is set on the shared bean itself before it is added.
                    commentListBean.hot = 1;
                    comments.add(commentListBean);
                }
            } else {
                topCommentCount = 0;
                adapter.setTopCount(topCommentCount);
            }

            if (data.commentList != null) {
                comments.addAll(data.commentList);
            }
            adapter.notifyDataSetChanged();
            // An empty result swaps the list for the empty image; onCommentAdded swaps it back
            // when the first comment is posted.
            if (comments == null || comments.size() == 0) {
                if (ivNoneComment != null && cprlCommentList != null) {
                    ivNoneComment.setVisibility(View.VISIBLE);
                    cprlCommentList.setVisibility(View.GONE);
                }
            }
            // Ends the pull-to-refresh animation only if a pull started this load.
            if (cprlCommentList != null && cprlCommentList.isRefreshing()) {
                cprlCommentList.refreshComplete();
            }
        } else {
            // Later pages are only appended; topCommentCount is unchanged.
            if (data.commentList != null) {
                comments.addAll(data.commentList);
                adapter.notifyDataSetChanged();
            }
        }
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
    }

    public void hideLoading() {
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
    }

    /**
     * Closes the input bar and clears isEditing. closeSoftInput is true when the keyboard may
     * still be up (close click, send, IME Done) and false from onKeyboardHidden. It also
     * re-centers the send icon, undoing the bottom alignment the text watcher sets for wrapped
     * text.
     */
    private void resumeEditStatus3(boolean closeSoftInput) {
        LogUtils.d(TAG, "resumeEditStatus()");
        if (isDestroyed()) {
            return;
        }
        isEditing = false;
        etAddComment.clearFocus();
        UserInterfaceHelper.setVisibility(mInputBgView, View.GONE);
        UserInterfaceHelper.setVisibility(rlAddComment, View.VISIBLE);
        UserInterfaceHelper.setVisibility(rlSendComment, View.GONE);
        if (closeSoftInput) {
            inputMethodManager.hideSoftInputFromWindow(etAddComment.getWindowToken(), 0);
        }
        ((RelativeLayout.LayoutParams) ivAddComment.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, 0);
        ((RelativeLayout.LayoutParams) ivAddComment.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    }

    /**
     * Tints the background with a MULTIPLY filter and disables the view. sendComment3 checks that
     * enabled state before posting.
     */
    private void disableSendButton() {
        Drawable enabled = ivAddComment.getBackground();
        if (enabled != null) {
            enabled.setColorFilter(getResources().getColor(com.cyvenor.live.R.color.color_FF5F00_20), PorterDuff.Mode.MULTIPLY);
        }
        ivAddComment.setEnabled(false);
    }

    /**
     * Clears the tint and re-enables the view, undoing disableSendButton.
     */
    private void enableSendButton() {
        Drawable enabled = ivAddComment.getBackground();
        if (enabled != null) {
            enabled.clearColorFilter();
        }
        ivAddComment.setEnabled(true);
    }

    /**
     * Clicks are ignored once the activity is finishing or the fragment is destroyed.
     */
    @Override
    public void onClick(View v) {
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || isDestroyed())
            return;
        switch (v.getId()) {
            // Closes the editor and keyboard first, then sends action 15 to the listener with null
            // extra and position 0.
            case R.id.llCloseFragment:
                if (isEditing) {
                    resumeEditStatus3(true);
                }
                if (listener != null) {
                    listener.onItemAction(15, null, 0);
                }
                break;
            case R.id.rlAddComment:
                // Goes through the handler; onHandleMessage opens the editor with no reply target.
                sendMessage(MSG_SHOW_EDIT);
                break;
            case R.id.ivAddComment:
                sendComment3();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the typed text as a top-level comment or a reply to replyComment. The bar is collapsed
     * as soon as the request starts, without waiting for the response.
     */
    public void sendComment3() {
        if (isDestroyed()) {
            return;
        }
        LogUtils.d(TAG, "sendComment()---" + ivAddComment.isEnabled());
        // A disabled button means the text is empty or longer than 150 characters, so the method
        // returns without a message.
        if (etAddComment.getText() == null || !ivAddComment.isEnabled()) {
            return;
        }

        final String content = etAddComment.getText().toString();
        // The target is captured now, so the callbacks update the comment that was replied to even
        // if replyComment changes before the response.
        final CommentListBean target = replyComment;
        // Only 2 to 150 characters get through: a 1-character text shows the limit toast here, and
        // 151 characters never pass the enabled check.
        if (content.length() < 2) {
            ToastUtil.show(R.string.toast_comment_contentlimit);
            return;
        }
        // With no video or an empty id, the method returns silently and the editor stays open.
        if (video == null || TextUtils.isEmpty(video.id)) {
            return;
        }
        // If no task starter is available, nothing is sent and the editor stays open.
        TaskStarter builder = getTaskStarter();
        if (builder != null) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            if (userInfo == null || !userInfo.isLogined()) {
                return;
            }
            // commentId is added only for replies; its absence makes a top-level comment.
            JSONObject body = new VideoClipsPostParams();
            body.put("subjectId", video.id);
            if (replyComment != null) {
                body.put("commentId", replyComment.commentId);
            }
            body.put("content", content);
            body.put("subjectTitle", video.title);
            // The src value depends on the device check.
            if (DeviceUtil.isIntelDevice()) {
                body.put("src", "intelclipsapp");
            } else {
                body.put("src", "clipsapp");
            }

            // The user id, token, app version, device id and OS type go as headers; the JSON body
            // carries the comment.
            HttpParams params = new ImgoHttpParams();
            params.put("uid", userInfo.uuid, HttpParams.Type.HEADER);
            params.put("token", userInfo.ticket, HttpParams.Type.HEADER);
            params.put("appVersion", DeviceUtil.getVersionName(), HttpParams.Type.HEADER);
            params.put("device", DeviceUtil.getDeviceId(), HttpParams.Type.HEADER);
            params.put("osType", "android", HttpParams.Type.HEADER);
            params.setBodyJson(body.toString());

            // previewCache does nothing. success and failed delegate to the methods below, which
            // run with the captured content and target.
            builder.setPost(true).start("https://comment.api.example/v2/comment/add", params, new ImgoHttpCallBack() {
                @Override
                public void previewCache(Object data) {
                    showPreviewComment((VideoClipsAddCommentEntity) data);
                }

                @Override
                public void success(Object data) {
                    onCommentAdded((VideoClipsAddCommentEntity) data);
                }

                @Override
                public void failed(@Nullable Object data, int what, int code, @Nullable String msg, @Nullable Throwable e) {
                    onCommentFailed((VideoClipsAddCommentEntity) data, what, code, msg, e);
                }

                public void showPreviewComment(VideoClipsAddCommentEntity data) {
                }

                // Tracking runs for every response while the fragment is alive, even when
                // data.data is null. Only a response with data.data inserts the comment locally.
                public void onCommentAdded(VideoClipsAddCommentEntity data) {
                    if (isDestroyed()) {
                        return;
                    }
                    ClipsTracker.getInstance().trackComment(video.id, video.sid, "2", video.rdata);
                    if (data != null && data.data != null) {
                        ToastUtil.show(R.string.toast_commentsuccess_str);
                        // The first comment on an empty list swaps the empty image back for the
                        // list.
                        if (comments.size() == 0) {
                            ivNoneComment.setVisibility(View.GONE);
                            cprlCommentList.setVisibility(View.VISIBLE);
                        }
                        CommentListBean comment = null;
                        // A reply goes to the front of the target's replyList, creating the list
                        // if needed, and increments replyCount. The adapter rebinds it from the
                        // shared bean.
                        if (target != null) {
                            List<CommentListBean.ReplyListBean> replyList = target.replyList;
                            if (replyList == null) {
                                replyList = new ArrayList<>();
                            }
                            CommentListBean.ReplyListBean replyBean = new CommentListBean.ReplyListBean();
                            replyBean.commentBy = VideoClipsDetailCommentFragment.this.userInfo.nickname;
                            replyBean.commentId = data.data.commentId;
                            replyBean.content = content;
                            replyList.add(0, replyBean);
                            target.replyCount++;
                            target.replyList = replyList;
                        } else {
                            // A new top-level comment is built locally, dated with the just_str
                            // text, from the cached user's nickname and avatar.
                            comment = new CommentListBean();
                            comment.content = content;
                            comment.commentBy = VideoClipsDetailCommentFragment.this.userInfo.nickname;
                            comment.commentId = data.data.commentId;
                            comment.date = getResources().getString(R.string.just_str);
                            comment.commentAvatar = VideoClipsDetailCommentFragment.this.userInfo.getAvatar();
                            // Index 0 when there are no top comments, otherwise right after them.
                            if (topCommentCount == 0) {
                                comments.add(0, comment);
                            } else {
                                comments.add(topCommentCount, comment);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        if (target != null) {
                            rvCommentList.scrollToPosition(comments.indexOf(target));
                        } else {
                            rvCommentList.scrollToPosition(comments.indexOf(comment));
                        }
                        // The target is cleared only if no newer one was chosen while the request
                        // ran.
                        if (replyComment == target) {
                            replyComment = null;
                        }
                    } else {
                        // When the server returns no data, its msg is shown if present.
                        if (data != null && !TextUtils.isEmpty(data.msg)) {
                            ToastUtil.show(data.msg);
                        }
                    }
                }

                // Runs the base failure handling, shows msg for codes other than 200, and clears
                // the reply target under the same rule as on success.
                public void onCommentFailed(@Nullable VideoClipsAddCommentEntity dest, int what, int code, @Nullable String msg, @Nullable Throwable e) {
                    super.failed(dest, what, code, msg, e);
                    if (code != 200) {
                        ToastUtil.show(msg);
                    }
                    if (replyComment == target) {
                        replyComment = null;
                    }
                }
            });
            resumeEditStatus3(true);
        }
    }

    /**
     * Enables sending for 1 to 150 characters. Once the input wraps past one line, it shows the
     * counter and aligns the send icon to the bottom of the text field; a single line hides the
     * counter and re-centers the icon.
     */
    TextWatcher textWatcher = new TextWatcher() {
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
            if (s.length() == 0 || s.length() > 150) {
                disableSendButton();
            } else {
                enableSendButton();
            }

            if (etAddComment.getLineCount() > 1) {
                //超过一行时显示字数

                mTvNumCounter.setVisibility(View.VISIBLE);
                // Counter text is the length followed by the suffix string, for example 42 plus
                // the suffix.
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
     * IME Done closes the bar and keyboard. Returning false leaves the action to default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                resumeEditStatus3(true);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * A refresh is allowed only when the list content can be pulled down, as decided by the
     * library's default check.
     */
    private PtrHandler refreshHandler = new PtrHandler() {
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

    /**
     * Host callbacks. loadComments(true) runs on the first load and on pull-to-refresh, and
     * loadComments(false) on load-more and retry. onItemAction receives adapter actions plus
     * action 15 from the close button.
     */
    public interface CommentListener {
        void onItemAction(int action, Object extra, int position);

        void loadComments(boolean refresh);
    }

    /**
     * Releases the refresh view, user listener, keyboard watcher, pending open message and dialog
     * before super and unbind, because the bound fields are still set at that point.
     */
    @Override
    public void onDestroyView() {
        if (cprlCommentList != null)
            cprlCommentList.destroy();
        if (userInfoListener != null) {
            UserManager.getInstance().removeListener(userInfoListener);
            userInfoListener = null;
        }
        if (keyboardHelper != null)
            keyboardHelper.stopListening();
        removeMessages(MSG_SHOW_EDIT);
        UserInterfaceHelper.dismiss(bindPhoneDialog);
        super.onDestroyView();
        unbinder.unbind();
    }
}
