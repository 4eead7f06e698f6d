/*
 * Shows the comment list for one video clip, with a bottom bar that expands into a text input for
 * posting a top-level comment or a reply. Loading is delegated: pull-to-refresh, load-more and
 * initData call CommentListener.onLoadRequested, and the host sends results back through
 * showComments, which replaces or extends the commentList the adapter renders. Opening the input
 * goes through showReplyInput, which checks login and account certification before setting
 * replyMode, while closeCommentInput undoes it and keyboard-hidden events also lead there.
 * sendComment2 posts the text with the stored replyTarget and, on success, inserts the new comment
 * or reply into the list locally instead of reloading.
 */
package com.cyvenor.ui.videoclips.relative.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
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

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.UserManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.ScreenUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.util.DeviceUtil;
import com.rallerel.imgo.vod.CreditsToastEntity;
import com.rallerel.imgo.widget.CommonDialog;
import com.cyvenor.net.entity.CommentListBean;
import com.cyvenor.net.entity.VideoClipsAddCommentEntity;
import com.cyvenor.net.entity.VideoClipsCommentEntity;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.videoclips.bean.FollowBaseEntity;
import com.cyvenor.ui.videoclips.bean.VideoClipsBaseEntity;
import com.cyvenor.ui.videoclips.report.VideoClipsStatistics;
import com.cyvenor.ui.videoclips.main.VideoClipsPostParams;
import com.cyvenor.ui.videoclips.relative.adapter.VideoClipsCommentAdapter;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.KeyboardVisibilityHelper;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own view clicks and the editor's done action. getLayoutId picks a separate layout
 * when ARG_TYPE is 1.
 */
public class VideoClipsDetailCommentFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener {
    private Unbinder unbinder;

    /**
     * Bundle key for the Serializable video entity, which onCreate reads into videoEntity.
     */
    public static final String ARG_VIDEO = "video";
    public static final String ARG_TYPE = "type";

    /**
     * When true, initData posts MSG_SHOW_COMMENT_INPUT so the top-level input opens once the first
     * load has been requested.
     */
    public static final String ARG_WRITE_COMMENT = "write_comment";

    /**
     * Message id that onHandleMessage turns into showReplyInput(null). onDestroyView removes
     * pending ones so none runs after the views are gone.
     */
    private static final int MSG_SHOW_COMMENT_INPUT = 3;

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
    @BindView(R.id.ivEmoji)
    ImageView ivEmoji;
    @BindView(R.id.ivAddComment)
    ImageView ivAddComment;
    @BindView(R.id.etAddComment)
    EditText etAddComment;
    @BindView(R.id.rlSendComment)
    RelativeLayout rlSendComment;
    @BindView(R.id.ivNoneComment)
    ImageView ivNoneComment;
    @BindView(R.id.llReplayListContainer)
    LinearLayout llReplayListContainer;
    @BindView(R.id.tvCommentContent)
    TextView mTvCommentContent;
    @BindView(R.id.tvNumCounter)
    TextView mTvNumCounter;
    @BindView(R.id.lrrlComment)
    RelativeLayout lrrlComment;
    @BindView(R.id.inputBgView)
    View mInputBgView;
    @BindView(R.id.loadingFrame)
    FrameLayout mLoadingFrame;


    /**
     * True while the send bar is shown, and reset in initViews because rebuilt views start with
     * the bar closed. showReplyInput returns early when it is set, so a second open request does
     * nothing until closeCommentInput clears it.
     */
    @com.rallerel.imgo.SavedState
    public boolean replyMode;//发表评论

    /**
     * Collapsed write bar. It is shown whenever rlSendComment is hidden and hidden whenever it is
     * shown, and a click on it opens the input through a message.
     */
    @BindView(R.id.vc_et_comment_input)
    LinearLayout ll_write_comment;

    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;

    @BindView(R.id.view_place)
    View mFlPlaceHolder;


    /**
     * Host callback that performs all loading and every action this fragment does not handle
     * itself. Each call site null-checks it, so with no listener set nothing is ever loaded.
     */
    public CommentListener commentListener;

    /**
     * Shared by reference with the adapter. showComments and the send success callback change it
     * in place and then call notifyDataSetChanged.
     */
    private List<CommentListBean> commentList = new ArrayList<>();
    private VideoClipsCommentAdapter commentAdapter;
    private String videoId, videoTitle;
    /**
     * Comment being replied to, or null for a top-level comment. showReplyInput sets it and
     * sendComment2 reads it when building the request.
     */
    private CommentListBean replyTarget;

    private String seriesId;
    private String recommendData;
    /**
     * Total shown in tv_comment_count. A full refresh takes it from the server, and each top-level
     * comment posted here adds one.
     */
    private int commentCount;
    /**
     * Index where a newly posted top-level comment is inserted; at 0 it goes to the head of the
     * list.
     */
    private int insertPosition;
    private boolean autoWriteComment;
    private Object videoEntity;
    private InputMethodManager inputMethodManager;
    private KeyboardVisibilityHelper keyboardHelper;
    /**
     * From ARG_TYPE. Value 1 selects the FollowBaseEntity branch, the alternate layout, and is
     * passed on to the adapter.
     */
    private int fragmentType;
    /**
     * Read only from a VideoClipsBaseEntity. A rate of exactly 1.0 adds the status bar height to
     * the placeholder in immersive mode.
     */
    private float videoRate;

    /**
     * Reports true to the base class's transparent-bar hook.
     */
    protected boolean hasTransparentBar() {
        return true;
    }

    /**
     * Certification prompt. It is kept so a new prompt first dismisses the old one and
     * onDestroyView can dismiss it.
     */
    private CommonDialog bindPhoneDialog;

    /**
     * A pull asks the host for a full reload. The refresh indicator stops only when showComments
     * runs with updateAll true.
     */
    private PtrHandler ptrHandler = new PtrHandler() {

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (commentListener != null) {
                commentListener.onLoadRequested(true);
            }
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Allows a pull only when the content is scrolled to its top, using the
            // pull-to-refresh library's default check.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    };

    /**
     * Runs the deferred open posted by initData and by clicks on the write bar. The null target
     * means a top-level comment.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_SHOW_COMMENT_INPUT:
                showReplyInput(null);
                break;
        }
    }

    /**
     * Opens the send bar for a reply to target, or for a top-level comment when target is null. A
     * user who is not logged in is sent to login. When certification is required and iscert is not
     * 1, a dialog offers the web page and the method returns with replyMode still false.
     * replyTarget is stored before these checks, so it stays set even when the input does not
     * open.
     */
    public void showReplyInput(CommentListBean target) {
        if (isFragmentDestroyed() || replyMode) return;
        replyTarget = target;
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (null == userInfo || !userInfo.isLogined()) {
            LoginEntry.showLogin(23);
        } else {
            if (ImgoLoginDataProvider.getCheckAccountCertification()
                    && userInfo.iscert != 1) {
                // Drop any earlier prompt so repeated taps do not stack dialogs.
                UserInterfaceHelper.dismiss(bindPhoneDialog);
                bindPhoneDialog = new CommonDialog(mActivity);
                bindPhoneDialog.setCustomContent(mActivity.getString(R.string.imgo_login_binding_phone_title))
                        .setLeftButton(R.string.imgo_login_binding_phone_left)
                        .setRightButton(R.string.imgo_login_binding_phone_right)
                        .setDialogCancelable(true).setDialogCanceledOnTouchOutside(true)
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
                                // The right button leads to the web page; both buttons dismiss the
                                // dialog first.
                                WebActivity.startLoginWebPage(getContext());
                            }
                        });
                bindPhoneDialog.build();
                return;
            }
            // Marks the bar as open. The guard at the top uses it to block a second open, and
            // onClick uses it to decide whether closing is needed.
            replyMode = true;

            UserInterfaceHelper.setVisibility(mInputBgView, View.VISIBLE);
            UserInterfaceHelper.setVisibility(ll_write_comment, View.GONE);
            UserInterfaceHelper.setVisibility(rlSendComment, View.VISIBLE);
            // Clearing the text runs the text watcher, which disables the send button because the
            // length is 0.
            etAddComment.setText("");

            if (target != null) {
                // Replies show the reply prefix plus the target's author as the hint and the
                // quoted content above the field. A top-level comment hides the quote.
                etAddComment.setHint(mContext.getString(R.string.reply_at) + target.commentBy);
                mTvCommentContent.setVisibility(View.VISIBLE);
                mTvCommentContent.setText(target.content);
            } else {
                etAddComment.setHint(R.string.make_comment);
                mTvCommentContent.setVisibility(View.GONE);
            }
            // Focus is made possible again before requesting it, so the field can take the
            // keyboard.
            etAddComment.setFocusable(true);
            etAddComment.setFocusableInTouchMode(true);
            etAddComment.requestFocus();
            // The manager is only set in initViews, so this can run before it exists. Focus is
            // still requested then.
            if (null != inputMethodManager) {
                inputMethodManager.showSoftInput(etAddComment, 0);
            }
        }
    }

    /**
     * Requests the first full load and shows the loading frame until showComments or hideLoading
     * hides it. With autoWriteComment set, the input is opened through the message queue rather
     * than by a direct call.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (commentListener != null) {
            commentListener.onLoadRequested(true);
        }
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.VISIBLE);
        if (autoWriteComment) {
            sendMessage(MSG_SHOW_COMMENT_INPUT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Reads the arguments before any view exists, so fragmentType is already set when getLayoutId
     * and initViews run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Kept as Object because its concrete type depends on ARG_TYPE. initViews casts it to
            // FollowBaseEntity for type 1 and to VideoClipsBaseEntity otherwise.
            videoEntity = (Object) getArguments().getSerializable(ARG_VIDEO);
            autoWriteComment = getArguments().getBoolean(ARG_WRITE_COMMENT);
            fragmentType = getArguments().getInt(ARG_TYPE);
        }
    }

    /**
     * Copies the ids from the video entity, sizes the top placeholder, and wires the listeners,
     * the adapter, load-more and keyboard tracking. If the entity is not the class expected for
     * fragmentType, videoId stays null and sendComment2 returns without posting.
     */
    @Override
    protected void initViews(View root, @Nullable Bundle savedInstanceState) {
        super.initViews(root, savedInstanceState);
        if (fragmentType == 1) {
            if (videoEntity instanceof FollowBaseEntity) {
                videoId = ((FollowBaseEntity) videoEntity).vid;
                videoTitle = ((FollowBaseEntity) videoEntity).title;
                seriesId = ((FollowBaseEntity) videoEntity).sid;
                recommendData = ((FollowBaseEntity) videoEntity).rdata;
            }
        } else {
            if (videoEntity instanceof VideoClipsBaseEntity) {
                videoId = ((VideoClipsBaseEntity) videoEntity).vid;
                videoRate = ((VideoClipsBaseEntity) videoEntity).videoRate;
                videoTitle = ((VideoClipsBaseEntity) videoEntity).title;
                seriesId = ((VideoClipsBaseEntity) videoEntity).sid;
                recommendData = ((VideoClipsBaseEntity) videoEntity).rdata;
            }
        }

        // The placeholder covers a 16:9 area at the top. On a 1080 px wide screen that is
        // 1080*9/16 = 607 px, since integer division drops the .5. The status bar height is added
        // when immersive, the type is not 1 and videoRate is 1.0.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFlPlaceHolder.getLayoutParams();
        if (ScreenUtils.isImmersive && fragmentType != 1 && videoRate == 1.0f) {
            params.height = ScreenUtils.getStatusBarHeight(getActivity()) + ScreenUtils.getScreenWidth(getContext()) * 9 / 16;
        } else {
            params.height = ScreenUtils.getScreenWidth(getContext()) * 9 / 16;
        }
        mFlPlaceHolder.setLayoutParams(params);

        // Starts disabled because the field starts empty.
        disableSendButton();
        // Fresh views always start with the send bar closed.
        replyMode = false;

        llCloseFragment.setOnClickListener(this);
        ll_write_comment.setOnClickListener(this);
        ivAddComment.setOnClickListener(this);
        etAddComment.setOnEditorActionListener(this);
        etAddComment.addTextChangedListener(textWatcher);
        mInputBgView.setOnClickListener(this);
        // Used to show and hide the soft keyboard. showReplyInput checks for null because it can
        // run before this line.
        inputMethodManager = (InputMethodManager) etAddComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        LinearLayoutManagerWrapper layoutMng = new LinearLayoutManagerWrapper(mContext);
        layoutMng.setOrientation(LinearLayoutManagerWrapper.VERTICAL);
        rvCommentList.setLayoutManager(layoutMng);

        // The adapter holds commentList itself, so later changes to the list only need a notify
        // call.
        commentAdapter = new VideoClipsCommentAdapter(ImgoApplication.getContext(), commentList, fragmentType);
        commentAdapter.setCommentItemListener(new VideoClipsCommentAdapter.CommentItemListener() {

            // Action 18 on a comment with no replies opens the reply input here. Any other action,
            // including 18 on a comment that already has replies, falls through to the host
            // listener.
            @Override
            public void onItemAction(int actionType, Object data, int skipType) {
                CommentListBean commentListBean = (CommentListBean) data;
                switch (actionType) {
                    case 18:
                        if (commentListBean != null && commentListBean.replyCount == 0) {
                            showReplyInput(commentListBean);
                            break;
                        }
                    default:
                        if (commentListener != null) {
                            commentListener.onCommentAction(actionType, data, skipType);
                        }
                        break;
                }
            }
        });
        rvCommentList.setAdapter(commentAdapter);

        // Load-more and retry both ask for the next page. The host is expected to return it
        // through showComments with updateAll false, which appends.
        rvCommentList.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (commentListener != null) {
                    commentListener.onLoadRequested(false);
                }
            }

            public void onLoadComplete() {
            }

            public void onRetryLoad() {
                if (commentListener != null) {
                    commentListener.onLoadRequested(false);
                }
            }
        });

        cprlCommentList.setPtrHandler(ptrHandler);
        mFlPlaceHolder.setOnClickListener(this);

        // Watches lrrlComment for keyboard changes. When the keyboard shows, the same views change
        // as in showReplyInput, but replyMode, the hint and the target stay as they are. When it
        // hides, closeCommentInput(false) runs, since the keyboard is already gone.
        keyboardHelper = new KeyboardVisibilityHelper(lrrlComment) {
            @Override
            protected void onKeyboardShown() {//键盘弹起
                if (isFragmentDestroyed())
                    return;
                UserInterfaceHelper.setVisibility(mInputBgView, View.VISIBLE);
                UserInterfaceHelper.setVisibility(ll_write_comment, View.GONE);
                UserInterfaceHelper.setVisibility(rlSendComment, View.VISIBLE);
                etAddComment.setFocusable(true);
                etAddComment.setFocusableInTouchMode(true);
                etAddComment.requestFocus();
            }

            @Override
            protected void onKeyboardHidden() {//键盘隐藏
                closeCommentInput(false);
            }
        };
        // Paired with stopListening in onDestroyView.
        keyboardHelper.startListening();
    }


    /**
     * Rebinds one row with the payload "prise". A position of -1, or no adapter yet, is ignored.
     */
    public void refreshPraise(int position) {
        if (position == -1 || commentAdapter == null) return;
        commentAdapter.notifyItemChanged(position, "prise");
    }

    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    /**
     * With updateAll, replaces the list, shows the empty image if nothing came back, ends a
     * running pull-to-refresh and takes the server's commentCount. Otherwise it appends one page.
     * commentAdapter is used without a null check, so initViews must have run first.
     */
    public void showComments(VideoClipsCommentEntity.DataBean commentListResult, boolean updateAll) {
        if (updateAll) {//刷新全部 更新评论列表和评论数量
            commentList.clear();
            if (commentListResult.commentList != null) {
                commentList.addAll(commentListResult.commentList);
            }
            // An empty result swaps the list for the empty-state image.
            if ((commentList == null || commentList.size() == 0) && ivNoneComment != null && cprlCommentList != null) {
                ivNoneComment.setVisibility(View.VISIBLE);
                cprlCommentList.setVisibility(View.GONE);
            }
            if (cprlCommentList != null && cprlCommentList.isRefreshing()) {
                cprlCommentList.refreshComplete();
            }
            commentCount = commentListResult.commentCount;
            if (tv_comment_count != null) {
                // For example, a count of 12 shows 12 followed by the comment_count_text string.
                tv_comment_count.setText(commentCount + mContext.getString(R.string.comment_count_text));
            }
        } else {
            if (commentListResult.commentList != null) {
                commentList.addAll(commentListResult.commentList);
            }
        }
        // Notified after both paths; the loading frame is hidden only after the data is in place.
        commentAdapter.notifyDataSetChanged();
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
    }

    public void hideLoading() {
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
    }

    /**
     * Collapses the send bar back to the write bar and clears replyMode. isEdint true also hides
     * the soft keyboard, while the keyboard-hidden callback passes false. replyTarget is left
     * unchanged.
     */
    private void closeCommentInput(boolean isEdint) {
        if (isFragmentDestroyed()) return;
        replyMode = false;
        etAddComment.clearFocus();

        UserInterfaceHelper.setVisibility(mInputBgView, View.GONE);
        UserInterfaceHelper.setVisibility(ll_write_comment, View.VISIBLE);
        UserInterfaceHelper.setVisibility(rlSendComment, View.GONE);

        if (isEdint) {
            inputMethodManager.hideSoftInputFromWindow(etAddComment.getWindowToken(), 0);
        }
        // Returns the send icon to vertical centering, undoing the bottom alignment that
        // afterTextChanged sets for multi-line input.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivAddComment.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    }

    /**
     * Keeps the send button, the counter and the icon position in step with the text.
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
            if (isFragmentDestroyed()) return;
            // Send is enabled only for 1 to 150 characters, so 0 or 151 disables it. sendComment2
            // then rejects anything shorter than 2.
            if (s.length() == 0 || s.length() > 150) {
                disableSendButton();
            } else {
                enableSendButton();
            }

            // Multi-line text shows the character counter and pins the send icon to the field's
            // bottom edge. A single line hides the counter and centers the icon again.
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
     * Dims the background with a MULTIPLY color filter and disables clicks. sendComment2 reads
     * isEnabled as one of its gates.
     */
    private void disableSendButton() {
        Drawable drawable = ivAddComment.getBackground();
        if (null != drawable) {
            drawable.setColorFilter(getResources().getColor(com.cyvenor.live.R.color.color_FF5F00_20), PorterDuff.Mode.MULTIPLY);
        }
        ivAddComment.setEnabled(false);
    }

    /**
     * Removes the dimming filter and allows clicks again.
     */
    private void enableSendButton() {
        Drawable drawable = ivAddComment.getBackground();
        if (null != drawable) {
            drawable.clearColorFilter();
        }
        ivAddComment.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored once the activity is finishing or the fragment is destroyed.
        Activity at = getActivity();
        if (at == null || at.isFinishing() || isFragmentDestroyed())
            return;
        switch (view.getId()) {
            // The close button and the placeholder both close an open input, hiding the keyboard,
            // and then send action 15 with no data to the host.
            case R.id.llCloseFragment:
            case R.id.view_place: {
                if (replyMode) {
                    closeCommentInput(true);
                }
                if (commentListener != null) {
                    commentListener.onCommentAction(15, null, 0);
                }
                break;
            }
            case R.id.ivAddComment: {
                sendComment2();
                break;
            }
            // Goes through the message queue, the same path as the automatic open.
            case R.id.vc_et_comment_input: {
                sendMessage(MSG_SHOW_COMMENT_INPUT);
                break;
            }
            // A tap on the dimmed background only closes the input.
            case R.id.inputBgView: {
                if (replyMode) {
                    closeCommentInput(true);
                }
                break;
            }
        }
    }

    /**
     * Posts the field's text as a comment, or as a reply when replyTarget is set. The gates run in
     * this order: network, enabled button, at least 2 characters, a video id, a task starter and a
     * logged-in user. Each failing gate returns, and only the network and length gates show a
     * toast. Once the request has started, the input closes at once without waiting for the
     * response.
     */
    public void sendComment2() {
        if (isFragmentDestroyed())
            return;
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.show(R.string.noah_network_not_success);
            return;
        }
        LogUtil.debug(TAG, "sendComment()---" + ivAddComment.isEnabled());
        if (etAddComment.getText() != null && ivAddComment.isEnabled()) {
            final String strContent = etAddComment.getText().toString();
            if (strContent.length() < 2) {
                ToastUtil.show(R.string.toast_comment_contentlimit);
                return;
            }
            if (videoEntity == null || TextUtils.isEmpty(videoId)) {
                return;
            }

            final TaskStarter builder = getTaskStarter();
            if (builder == null) {
                return;
            }

            UserInfo user = UserManager.getInstance().getUserInfo();
            if (null == user || !user.isLogined()) {
                return;
            }

            // These fields form the JSON body, and commentId is added only for replies.
            VideoClipsPostParams postParams = new VideoClipsPostParams();
            postParams.put("videoId", videoId);
            if (replyTarget != null) {
                postParams.put("commentId", replyTarget.commentId);
            }
            postParams.put("content", strContent);
            // src depends on the device type.
            if (DeviceUtil.isIntelDevice()) {
                postParams.put("src", "intelclient");
            } else {
                postParams.put("src", "client");
            }
            postParams.put("content", strContent);
            postParams.put("subjectTitle", videoTitle);
            String url = "https://comment-api.example/v1/comment/add";

            // Auth and device fields go as request parameters, separate from the JSON body.
            HttpParams commentPostParams = new ImgoHttpParams();
            commentPostParams.put("uuid", user.uuid);
            commentPostParams.put("token", user.ticket);
            commentPostParams.put("appVersion", DeviceUtil.getAppVersion());
            commentPostParams.put("device", DeviceUtil.getDeviceId());
            commentPostParams.put("osType", "android");
            commentPostParams.setBodyJson(postParams.toString());

            // Captures the target at send time because replyTarget may change before the response.
            // The callbacks use sentTarget and clear replyTarget only if it still matches.
            final CommentListBean sentTarget = replyTarget;
            builder.setCacheEnabled(true).startTask(url, commentPostParams, new ImgoHttpCallBack<VideoClipsAddCommentEntity>() {
                @Override
                public void previewCache(VideoClipsAddCommentEntity result) {
                }

                @Override
                public void failed(@Nullable VideoClipsAddCommentEntity result, int statusCode, int errorNo, @Nullable String reason, @Nullable Throwable exception) {
                    // An errorNo of 200 shows no toast. replyTarget is cleared either way unless a
                    // newer target was chosen meanwhile, so a retry becomes a top-level comment
                    // unless the input is reopened.
                    super.failed(result, statusCode, errorNo, reason, exception);
                    // An errorNo of 200 shows no toast. replyTarget is cleared either way, unless a
                    // newer target was chosen meanwhile, so a retry becomes a top-level comment
                    // unless the input is reopened.
                    if (errorNo != 200) {
                        if (null != result) {
                            ToastUtil.show(result.msg);
                        } else {
                            ToastUtil.show(R.string.noah_comment_failed);
                        }
                    }
                    if (replyTarget == sentTarget) {
                        replyTarget = null;
                    }
                }

                @Override
                public void success(VideoClipsAddCommentEntity result) {
                    // Skips all UI updates if the fragment is gone by the time the response
                    // arrives.
                    if (isFragmentDestroyed()) return;
                    UserInfo user = UserManager.getInstance().getUserInfo();
                    // A missing data block or missing user is treated as failure, and the server
                    // message is shown if there is one.
                    if (result == null || result.data == null || user == null) {
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            ToastUtil.show(result.msg);
                        }
                        return;
                    }

                    // Reports the comment for this video, then shows the success toast, which may
                    // be replaced by a credits message.
                    if (videoEntity != null) {
                        VideoClipsStatistics.getInstance().report(videoId, seriesId,
                                "2", recommendData);
                    }
                    showCreditsToast(getResources().getString(R.string.toast_commentsuccess_str));

                    //评论成功---动态插入评论
                    if (commentList.size() == 0) {
                        // The first comment on an empty list leaves the empty state.
                        ivNoneComment.setVisibility(View.GONE);
                        cprlCommentList.setVisibility(View.VISIBLE);
                    }
                    CommentListBean insertCommentListBean = null;
                    // A reply is put first in the target's replyList, which is created if null,
                    // and raises its replyCount. For example, a replyCount of 0 becomes 1. The
                    // top-level total does not change.
                    if (sentTarget != null) {//评论的评论
                        List<CommentListBean.ReplyListBean> replyList = sentTarget.replyList;
                        if (replyList == null) {
                            replyList = new ArrayList<>();
                        }
                        CommentListBean.ReplyListBean replyListBean = new CommentListBean.ReplyListBean();
                        replyListBean.commentBy = user.nickname;
                        replyListBean.commentId = result.data.commentId;

                        replyListBean.content = strContent;//添加自己评论的评论
                        replyList.add(0, replyListBean);

                        sentTarget.replyCount += 1;
                        sentTarget.replyList = replyList;
                    } else {
                        insertCommentListBean = new CommentListBean();
                        insertCommentListBean.content = strContent;
                        insertCommentListBean.commentBy = user.nickname;
                        insertCommentListBean.commentId = result.data.commentId;
                        insertCommentListBean.date = getResources().getString(R.string.just_str);
                        insertCommentListBean.commentAvatar = user.getAvatar();
                        // With insertPosition 0 the new comment goes to the head of the list.
                        if (insertPosition == 0) {
                            commentList.add(0, insertCommentListBean);
                        } else {
                            commentList.add(insertPosition, insertCommentListBean);
                        }
                        // Only top-level comments change the displayed total; for example, 12
                        // becomes 13.
                        commentCount += 1;
                        tv_comment_count.setText(commentCount + getString(R.string.comment_count_text));
                    }
                    commentAdapter.notifyDataSetChanged();
                    // Scrolls to the comment that was replied to, or to the new comment.
                    if (sentTarget != null) {
                        rvCommentList.scrollToPosition(commentList.indexOf(sentTarget));

                    } else {
                        rvCommentList.scrollToPosition(commentList.indexOf(insertCommentListBean));
                    }
                    if (replyTarget == sentTarget) {
                        replyTarget = null;
                    }
                }
            });
            closeCommentInput(true);
        }
    }

    /**
     * Asks the credits service for a custom toast. It shows the server text when hasToast is true,
     * otherwise the given fallback, and the fallback on failure, so exactly one toast appears
     * either way.
     */
    private void showCreditsToast(final String toast) {
        HttpParams params = new ImgoHttpParams();
        params.put("type", 5);
        getTaskStarter().setCacheEnabled(true).startTask("https://credits.example/credits/toast", params, new ImgoHttpCallBack<CreditsToastEntity>() {

            @Override
            public void previewCache(CreditsToastEntity result) {
            }

            @Override
            public void failed(@Nullable CreditsToastEntity result, int statusCode, int errorNo, @Nullable String reason, @Nullable Throwable exception) {
                ToastUtil.show(toast);
            }

            @Override
            public void success(CreditsToastEntity result) {
                ToastUtil.show(result != null && result.hasToast() ? result.data.toast : toast);
            }
        });
    }

    /**
     * The done action closes the input without sending. Returning false leaves the editor's
     * default handling in place.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                closeCommentInput(true);
                break;
        }
        return false;
    }

    /**
     * Type 1 uses the alternate layout. fragmentType is already set from onCreate, which runs
     * before the views are created.
     */
    @Override
    protected int getLayoutId() {
        if (fragmentType == 1) {
            return R.layout.fragment_videoclips_commentdetail_night;
        } else {
            return R.layout.fragment_videoclips_commentdetail;
        }
    }

    /**
     * Stops the refresh view and the keyboard listener, drops pending open messages and dismisses
     * the dialog before the base teardown. Unbinding comes last so the bound fields are still
     * valid during cleanup.
     */
    @Override
    public void onDestroyView() {
        if (null != cprlCommentList) {
            cprlCommentList.destroy();
        }
        if (null != keyboardHelper) {
            keyboardHelper.stopListening();
        }
        removeMessages(MSG_SHOW_COMMENT_INPUT);
        UserInterfaceHelper.dismiss(bindPhoneDialog);

        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * isReLoad true asks for a full reload, answered with showComments(..., true), and false asks
     * for the next page. onCommentAction receives the adapter actions this fragment does not
     * handle, plus action 15 when the panel is closed.
     */
    public interface CommentListener {
        void onLoadRequested(boolean isReLoad);

        void onCommentAction(int action, Object object, int type);
    }
}
