/*
 * Shows the paginated comment list for one video, with hot comments pinned at its head, a bottom
 * input bar for posting comments or replies, and exposure reporting. onInitializeData reads
 * videoId, cid and pid from the arguments and posts load messages to onHandleMessage.
 * onHandleMessage runs loadTopComments and loadCommentList, whose callbacks fill the shared
 * comments list that the adapter draws. Pull-to-refresh, load-more and retry also go through
 * messages, and all of them share the paging state held in page, cursor, hasMore, isLoading and
 * loadGeneration. sendComment2 posts text and inserts it locally, then locateCommentToTop scrolls
 * to it. Rows the user has seen are queued by exposureListener and flushed by messageHandler after
 * a delay.
 */
package com.cyvenor.ui.player.detail;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import android.widget.Button;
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
import com.rallerel.imgo.database.dao3.CommentUpInfo;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.GlobalConfig;
import com.rallerel.imgo.global.UserManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.CacheManager;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.NumberUtil;
import com.rallerel.imgo.util.ObjectUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.ViewUtil;
import com.rallerel.imgo.vod.CreditsToastEntity;
import com.rallerel.imgo.widget.CommonDialog;
import com.rallerel.mpdt.data.PlayCommentkData;
import com.rallerel.mpdt.statistics.bigdata.PlayCommentReporter;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.net.entity.CommentListDataEntity;
import com.cyvenor.net.entity.VodWriteCommentEntity;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.PlaceHolderFrameLayout;
import com.cyvenor.widget.KeyboardVisibilityHelper;
import com.cyvenor.widget.recyclerview.BaseRecyclerViewHolder;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click and editor-action listener: onClick routes by view id, and
 * onEditorAction collapses the input bar when the keyboard's done action fires.
 */
public class VodPageCommentListFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, after the bound views
     * have been torn down.
     */
    private Unbinder unbinder;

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
    Button ivAddComment;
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
    @BindView(R.id.flPlaceHolder)
    PlaceHolderFrameLayout mFlPlaceHolder;
    @BindView(R.id.inputBgView)
    View mInputBgView;
    @BindView(R.id.loadingFrame)
    FrameLayout mLoadingFrame;

    /**
     * Message codes posted with sendMessage and handled in onHandleMessage. MSG_REPORT_EXPOSURE
     * below is handled by messageHandler instead.
     */
    private static final int MSG_LOAD_TOP_COMMENTS = 0X01;//加载热评
    private static final int MSG_LOAD_COMMENTS = 0X02;//加载评论
    private static final int MSG_SHOW_EDIT_INPUT = 0X03;//弹出输入框
    private static final int MSG_REFRESH_AVATAR = 0X04;//刷新头像
    private static final int MSG_LOAD_MORE = 0X05;//加载下一页
    private static final int MSG_REFRESH = 0X06;//下拉刷新，重置分页状态
    /**
     * REPORT_DELAY is how many milliseconds messageHandler waits before flushing pendingExposures.
     * CHECK_DELAY is how long onItemVisible waits before it measures where a row sits on screen.
     */
    public final static int REPORT_DELAY = 800;
    public final static int CHECK_DELAY = 200;
    public static final int MSG_REPORT_EXPOSURE = 1000;
    /**
     * Set to false when a page comes back empty or with fewer than 8 items. MSG_LOAD_COMMENTS and
     * MSG_REFRESH set it back to true.
     */
    private boolean hasMore = true;
    private InputMethodManager inputMethodManager;
    private VodPageCommentListAdapter commentAdapter;
    /**
     * The one list the adapter draws, since the same reference is passed to its constructor. When
     * hot comments are loaded they fill its first hotCount entries, and normal pages follow them.
     */
    private List<CommentListDataEntity.DataBean.CommentListBean> comments = new ArrayList<>();
    /**
     * Holds the latest hot comments; each successful top-comment response replaces its contents.
     */
    private List<CommentListDataEntity.DataBean.CommentListBean> hotComments = new ArrayList<>();
    /**
     * Number of hot comments at the head of comments. A new top-level comment is inserted at this
     * index, so with 3 hot comments it lands at index 3. MSG_REFRESH resets it to 0.
     */
    private int hotCount;
    /**
     * One-based page number sent with list requests. MSG_LOAD_MORE raises it and MSG_REFRESH
     * resets it to 1.
     */
    @SaveState
    private int page = 1;
    private UserManager userManager = UserManager.getInstance();
    private CommonDialog bindPhoneDialog;
    /**
     * 是下拉刷新
     */
    private boolean isPullRefresh = false;
    /**
     * 返回按钮监听
     */
    private CloseListener closeListener;
    @SaveState
    private String vid;
    @SaveState
    private String videoId;
    @SaveState
    private String cid;
    @SaveState
    private String pid;
    /**
     * 正在回复的评论
     */
    private CommentListDataEntity.DataBean.CommentListBean replyToComment;
    /**
     * Paging cursor taken from the last non-empty list response and sent with the next request. It
     * starts null and MSG_REFRESH sets it to "".
     */
    private String cursor;
    private UserInfo userInfo;
    private FragmentUserInfoListener userInfoListener;
    private KeyboardVisibilityHelper softKeyboardHelper;
    /**
     * True while the input bar is open through showEditInput2. While it is set, showEditInput2 and
     * showReplyList return at once. resumeEditStatus2 clears it.
     */
    @SaveState
    public boolean editMode;
    /**
     * Set by locateCommentToTop and consumed by the first onScrolled that follows, so the row is
     * moved to the top only once.
     */
    @SaveState
    private boolean pendingScroll;
    /**
     * Guards against overlapping list requests. It is cleared in the current request's
     * onPostExecute, which runs on success and on failure alike, and by a refresh.
     */
    private boolean isLoading = false;
    /**
     * Bumped on refresh so that responses to earlier list requests are ignored.
     */
    private int loadGeneration;
    /**
     * Only one locate listener is attached at a time; locateCommentToTop removes the previous one
     * before adding its own.
     */
    private RecyclerView.OnScrollListener locateScrollListener;

    /**
     * 待上报曝光参数队列
     */
    ArrayList<PlayCommentkData> pendingExposures = new ArrayList<PlayCommentkData>();

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_video_comment;
    }

    @Override
    protected void onInitializeUI(View view, @Nullable Bundle savedInstanceState) {
        // Builds the views, then sends a page-view report with the code "23".
        super.onInitializeUI(view, savedInstanceState);
        initView2();
        sendPVData("23", "", "");
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        // Registers the user-info listener before reading the current user, so a later login or
        // logout updates userInfo and the avatar. vid is copied from videoId, so both request
        // parameters carry the same value.
        super.onInitializeData(savedInstanceState);
        userInfoListener = new FragmentUserInfoListener(this);
        userManager.addListener(userInfoListener);
        userInfo = userManager.getUserInfo();
        Bundle bundle = getArguments();
        if (bundle != null) {
            videoId = bundle.getString("videoId");
            vid = videoId;
            cid = bundle.getString("cid");
            pid = bundle.getString("pid");
        }
        // 0 is View.VISIBLE and 8 is View.GONE. The loading frame stays up until a list response,
        // success or failure, hides it.
        ViewUtil.setVisibility(mLoadingFrame, 0);
        // The top-comment and list requests are queued one after the other. Whichever returns
        // first, hot comments end up at index 0 because loadTopComments inserts at the head.
        sendMessage(MSG_LOAD_TOP_COMMENTS);
        sendMessage(MSG_LOAD_COMMENTS);
    }

    /**
     * initialize view
     */
    private void initView2() {
        Logger.debug(TAG, "initView()");
        // Gives the placeholder a 16:9 height from the screen width using integer math. A 1080 px
        // wide screen gives 1080 * 9 / 16 = 607.
        mFlPlaceHolder.getLayoutParams().height = (ScreenUtil.getScreenWidth(getContext())) * 9 / 16;
        // The input starts empty, so sending is disabled. inputWatcher enables it once the text
        // length is between 1 and 150.
        disableSendButton();
        llCloseFragment.setOnClickListener(this);
        rlAddComment.setOnClickListener(this);
        ivAddComment.setOnClickListener(this);
        etAddComment.setOnEditorActionListener(this);
        etAddComment.addTextChangedListener(inputWatcher);
        UserInfo info = userManager.getUserInfo();
        // Falls back to an empty avatar path and the default drawable when no user is signed in.
        ImageLoader.loadAvatar(ivCommentAvatar, info != null ? info.getAvatar() : "", R.drawable.ic_comment_avatar_default);
        inputMethodManager = (InputMethodManager) etAddComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(mContext);
        linearLayoutManagerWrapper.setOrientation(LinearLayoutManager.VERTICAL);
        rvCommentList.setLayoutManager(linearLayoutManagerWrapper);
        // The adapter is built with the hotCount value at this moment. The count after hot
        // comments load is passed later through setHotCount.
        commentAdapter = new VodPageCommentListAdapter(ImgoApplication.getContext(), comments, hotCount, this);
        commentAdapter.setOnCommentActionListener(exposureListener);
        rvCommentList.setAdapter(commentAdapter);
        rvCommentList.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more goes through the message queue. The isLoading and hasMore checks
                // happen in onHandleMessage before page is raised.
                sendMessage(MSG_LOAD_MORE);
            }

            public void onRefresh() {

            }

            // Retry reloads the current page through MSG_LOAD_COMMENTS, without advancing page.
            public void onRetry() {
                sendMessage(MSG_LOAD_COMMENTS);
            }
        });
        // Pull-to-refresh is routed through refreshHandler, which posts MSG_REFRESH.
        cprlCommentList.setPtrHandler(refreshHandler);
        //监听输入框弹出
        softKeyboardHelper = new KeyboardVisibilityHelper(lrrlComment) {

            @Override
            protected void onKeyboardShown() {
                if (!isFragmentDestroyed()) {
                    ViewUtil.setVisibility(mInputBgView, 0);
                    ViewUtil.setVisibility(rlAddComment, 8);
                    ViewUtil.setVisibility(rlSendComment, 0);
                    etAddComment.setFocusable(true);
                    etAddComment.setFocusableInTouchMode(true);
                    etAddComment.requestFocus();
                }
            }

            @Override
            protected void onKeyboardHidden() {
                resumeEditStatus2(false);
            }
        };
        softKeyboardHelper.startListening();
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Messages can arrive after the views are gone, so every case is skipped once the fragment
        // is destroyed.
        if (isFragmentDestroyed()) return;
        switch (msg.what) {
            case MSG_LOAD_TOP_COMMENTS:
                loadTopComments();
                break;
            case MSG_LOAD_COMMENTS:
                // Used for the first load and for retry. It reloads the current page without
                // changing it, after re-allowing requests that a short or empty page had stopped.
                hasMore = true;
                loadCommentList(page, false);
                break;
            case MSG_REFRESH_AVATAR:
                // Uses the userInfo most recently stored by FragmentUserInfoListener, and a
                // smaller placeholder than the one initView2 uses.
                ImageLoader.loadAvatar(ivCommentAvatar, userInfo != null ? userInfo.getAvatar() : "",
                        R.drawable.shape_placeholder_avatar_35);
                break;
            case MSG_LOAD_MORE:
                // Increments page only when the request will not be skipped because a load is in
                // flight or hasMore is false.
                if (!isLoading && hasMore) {
                    loadCommentList(++page, false);
                }
                break;
            case MSG_SHOW_EDIT_INPUT:
                showEditInput2(null, -1);
                break;
            case MSG_REFRESH:
                // Either loadTopComments or loadCommentList may succeed first. The first one to
                // succeed sees isPullRefresh, clears comments and clears the flag, so old rows are
                // dropped exactly once. If the list returns first, it clears and appends, and the
                // hot comments are then inserted at index 0. If the top comments return first,
                // they clear and insert, and the list then appends after them.
                isPullRefresh = true;
                hasMore = true;
                cursor = "";
                page = 1;
                hotCount = 0;
                // Raising the generation makes loadCommentList callbacks from before the refresh
                // return early. Clearing isLoading lets the new page-1 request start even while an
                // old one is still in flight.
                loadGeneration++;
                isLoading = false;
                loadTopComments();
                loadCommentList(page, false);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        // Clicks that arrive while the activity is finishing, or after the views are destroyed,
        // are ignored.
        if (activity == null || activity.isFinishing() || isFragmentDestroyed()) return;
        switch (v.getId()) {
            case R.id.rlAddComment:
                sendMessage(MSG_SHOW_EDIT_INPUT);
                break;
            case R.id.ivAddComment:
                sendComment2();
                break;
            case R.id.llCloseFragment:
                // Leaves edit mode and hides the keyboard before the owner is told to close, so
                // the IME does not stay open over the next screen.
                if (editMode) {//当前是编辑模式
                    resumeEditStatus2(true);
                }
                if (closeListener != null) {
                    closeListener.onClose();
                }
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // Only the done action is handled. Returning false reports the event as not consumed,
            // so the editor's default handling still runs.
            case EditorInfo.IME_ACTION_DONE:
                resumeEditStatus2(true);
                break;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the inflated layout. None of them can be used before this
        // runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (cprlCommentList != null) {
            // Teardown runs before super.onDestroyView and the unbinder, while the bound
            // views are still non-null.
            cprlCommentList.destroy();
        }
        if (userInfoListener != null) {
            // Unregisters from the UserManager singleton so it stops posting avatar refreshes to
            // this fragment.
            UserManager.getInstance().unregisterListener(userInfoListener);
            userInfoListener = null;
        }
        if (softKeyboardHelper != null) {
            softKeyboardHelper.stopListening();
        }
        // Cancels the tasks started through the task starter before the views are unbound, while
        // their callbacks still find views.
        getTaskStarter().cancelAll();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The bind-phone dialog is dismissed when the screen turns to landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewUtil.dismissDialog(bindPhoneDialog);
        }
    }

    /**
     * 恢复可输入状态
     *
     * @param closeSoft 是否关闭软键盘
     */
    private void resumeEditStatus2(boolean closeSoft) {
        // Undoes the view changes made by showEditInput2 and the keyboard helper. It also clears
        // the ALIGN_BOTTOM rule that inputWatcher adds for multi-line text, since addRule with 0
        // removes a rule, and centers the send button vertically again.
        Logger.debug(TAG, "resumeEditStatus()");
        if (isFragmentDestroyed()) return;
        editMode = false;
        etAddComment.clearFocus();
        ViewUtil.setVisibility(mInputBgView, 8);
        ViewUtil.setVisibility(rlAddComment, 0);
        ViewUtil.setVisibility(rlSendComment, 8);
        if (closeSoft) {
            inputMethodManager.hideSoftInputFromWindow(etAddComment.getWindowToken(), 0);
        }
        ((RelativeLayout.LayoutParams) ivAddComment.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, 0);
        ((RelativeLayout.LayoutParams) ivAddComment.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    }

    /*如果是带回复信息的评论,indexReplay回复信息是该评论的第几条,如果是评论indexReplay传-1*/

    /**
     * 显示评论输入框
     */
    public void showEditInput2(final CommentListDataEntity.DataBean.CommentListBean comment, final int indexReplay) {
        // Has three outcomes. A user who is not signed in is sent to login with entry code 23. A
        // signed-in user whose account needs certification and whose iscert is not 1 gets the
        // bind-phone dialog. Anyone else gets the open input bar. comment is null for a new
        // top-level comment; indexReplay is -1 to reply to the comment itself, or an index into
        // its reply list to reply to that reply.
        Logger.debug(TAG, "showEditInput()");
        if (isFragmentDestroyed() || editMode) return;
        // Stored before the login checks and kept until a send succeeds or fails. sendComment2
        // uses it as parentId, and the success path uses it to update the reply preview.
        replyToComment = comment;
        UserInfo info = UserManager.getInstance().getUserInfo();
        if (info == null || !info.isLogined()) {
            LoginEntry.showLogin(23);
        } else if (ImgoLoginDataProvider.getCheckAccountCertification() && info.iscert != 1) {
            // Any earlier dialog is dismissed before a new one is built, so only one is on screen.
            ViewUtil.dismissDialog(bindPhoneDialog);
            bindPhoneDialog = new CommonDialog(mContext);
            bindPhoneDialog.setCustomContent((CharSequence) mContext.getString(R.string.imgo_login_binding_phone_title))
                    .setLeftButton(R.string.imgo_login_binding_phone_left).setRightButton(R.string.imgo_login_binding_phone_right).setDialogCancelable(true)
                    .setDialogCanceledOnTouchOutside(true).setOnButtonClickedListener(new CommonDialog.OnButtonClickedListener(bindPhoneDialog) {
                @Override
                public void onLeftButtonClicked() {
                    super.onLeftButtonClicked();
                    ViewUtil.dismissDialog(bindPhoneDialog);
                }

                @Override
                public void onRightButtonClicked() {
                    super.onRightButtonClicked();
                    ViewUtil.dismissDialog(bindPhoneDialog);
                    WebActivity.startLoginWebPage(getContext());
                }
            });
            bindPhoneDialog.build();
        } else {//已登录
            editMode = true;
            ViewUtil.setVisibility(mInputBgView, 0);
            ViewUtil.setVisibility(rlAddComment, 8);
            ViewUtil.setVisibility(rlSendComment, 0);
            // Clears leftover text so the new comment or reply starts empty.
            etAddComment.setText("");
            if (comment != null) {
                // The hint is the reply prefix followed by the author of the target: the comment's
                // own author when indexReplay is -1, otherwise the author of the reply at that
                // index. The target's content is shown above the input.
                etAddComment.setHint(new StringBuilder()
                        .append(mContext.getString(R.string.reply_at))
                        .append(-1 == indexReplay ? comment.getCommentBy() : comment.getReplyList().get(indexReplay).getCommentBy()).toString());
                mTvCommentContent.setVisibility(View.VISIBLE);
                mTvCommentContent.setText(-1 == indexReplay ? comment.getContent() : comment.getReplyList().get(indexReplay).getContent());
            } else {
                etAddComment.setHint(R.string.make_comment);
                mTvCommentContent.setVisibility(View.GONE);
            }
            etAddComment.setFocusable(true);
            etAddComment.setFocusableInTouchMode(true);
            etAddComment.requestFocus();
            // The input is focused before showSoftInput is called, because the IME attaches to the
            // focused view.
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(etAddComment, 0);
            }
        }
    }

    /**
     * 将评论定位到首行
     */
    private void locateCommentToTop(final int position) {
        // Scrolls so that the row at position ends up at the top of the list. It does this by
        // adding a scroll listener and then calling scrollToPosition. The same listener also
        // reports exposures each time scrolling stops.
        Logger.debug(TAG, "locationCommentToTop()");
        if (locateScrollListener != null) {
            rvCommentList.removeOnScrollListener(locateScrollListener);
        }
        // The listener captures position, so replacing it for a new target also drops the old
        // target.
        locateScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                    if (lm instanceof LinearLayoutManager) {
                        int lastPosition = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
                        int firstPosition = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
                        if (firstPosition >= 0) {
                            // Caps the last visible adapter position at the last comment index, so
                            // rows past the list, such as a footer, are not counted. With 10
                            // comments and a last visible position of 11, findIndex is 9.
                            int findIndex = comments.size() > lastPosition ? lastPosition : comments.size() - 1;
                            boolean willExpo = false;
                            // Child views are indexed from the first visible row, so the row is
                            // looked up at findIndex minus firstPosition.
                            if (findIndex >= firstPosition && recyclerView.getChildCount() > findIndex - firstPosition) {
                                View childAt = recyclerView.getChildAt(findIndex - firstPosition);
                                Rect r = new Rect();
                                childAt.getGlobalVisibleRect(r);
                                if (rlAddComment != null && r.top + rlAddComment.getHeight() < ScreenUtil.getScreenHeight())
                                    willExpo = true;
                            }
                            // If the last visible item's top is not above the screen bottom minus
                            // the input-bar height, it is treated as not shown and is excluded.
                            if (!willExpo)
                                findIndex--;
                            // Nothing is reported when, after this adjustment, at most row 0 is
                            // left.
                            if (findIndex <= 0)
                                return;
                            ArrayList<PlayCommentkData> tempList = new ArrayList<>();
                            // Assumes adapter positions match indices in comments. Rows already
                            // marked isExposured are skipped, and the collected batch is reported
                            // once, when the loop reaches findIndex.
                            for (int i = firstPosition; i <= findIndex; i++) {
                                CommentListDataEntity.DataBean.CommentListBean bean = comments.get(i);
                                if (bean != null && !bean.isExposured) {
                                    // Flag 1 with no sub-comment, title or show location; the list
                                    // index is sent as the position.
                                    tempList.add(new PlayCommentkData(videoId, 1, bean.getCommentId(), 0, "", 0, i));
                                    bean.isExposured = true;
                                }
                                if (i == findIndex) {
                                    reportExposures(tempList);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滚动完成后将目标评论移到顶部
                if (pendingScroll) {
                    pendingScroll = false;
                    // Converts the adapter position into a child index from the first visible row.
                    // For target 5 with first visible 2, the child is at index 3; if its top is at
                    // 400 px, scrollBy(0, 400) lifts it to the top. A target that is already first
                    // visible gives 0 and is left in place.
                    int positionToTop = position - ((LinearLayoutManager) rvCommentList.getLayoutManager()).findFirstVisibleItemPosition();
                    if (positionToTop > 0 && rvCommentList.getChildAt(positionToTop) != null) {
                        int toTop = rvCommentList.getChildAt(positionToTop).getTop();
                        rvCommentList.scrollBy(0, toTop);
                    }
                }
            }
        };
        rvCommentList.addOnScrollListener(locateScrollListener);
        pendingScroll = true;
        rvCommentList.scrollToPosition(position);
    }

    /**
     * 发布评论
     */
    private void sendComment2() {
        // Checks the input, then posts the comment. The input bar is collapsed right after the
        // request starts, not when the response comes back.
        if (isFragmentDestroyed()) return;
        Logger.debug(TAG, "sendComment()" + "---" + ivAddComment.isEnabled());
        // A disabled send button means the length is 0 or over 150, as set by inputWatcher, so
        // nothing is sent.
        if (etAddComment.getText() == null || !ivAddComment.isEnabled()) return;
        final String commentContent = etAddComment.getText().toString();
        // Texts of 1 character are rejected with a toast, so accepted comments are 2 to 150
        // characters long.
        if (commentContent.length() < 2) {
            ToastUtil.show(R.string.toast_comment_contentlimit);
        } else if (!TextUtils.isEmpty(videoId)) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("subjectType", "rallerel2014",
                    HttpParams.Type.BODY);
            params.put("subjectId", videoId,
                    HttpParams.Type.BODY);
            params.put("content", commentContent,
                    HttpParams.Type.BODY);
            params.put("commentType", 0,
                    HttpParams.Type.BODY);
            // parentId is sent only for replies; without it the server gets a top-level comment.
            if (replyToComment != null) {
                params.put("parentId", replyToComment.getCommentId(),
                        HttpParams.Type.BODY);
            }

            //评论默认android
            params.put("platform", "android",
                    HttpParams.Type.BODY);
            // The input bar is collapsed only when a request was actually started.
            if (getTaskStarter() != null) {
                getTaskStarter().setCacheEnabled(true).startRequest("https://comment.videoapp.example/v2/comment/add", params, new ImgoHttpCallBack<VodWriteCommentEntity>() {
                    @Override
                    public void previewCache(VodWriteCommentEntity responseStr) {
                        handlePreviewCache(responseStr);

                    }

                    @Override
                    public void success(VodWriteCommentEntity responseStr) {
                        handleSuccess(responseStr);

                    }

                    @Override
                    public void failed(@Nullable VodWriteCommentEntity responseStr, int httpStatusCode, int responseCode,
                                       @Nullable String msg, @Nullable Throwable e) {
                        handleFailed(responseStr, httpStatusCode, responseCode, msg, e);
                    }

                    public void handlePreviewCache(VodWriteCommentEntity responseStr) {
                    }

                    public void handleSuccess(VodWriteCommentEntity responseStr) {
                        Logger.debug(TAG, "sendComment()" + " onSuccess");
                        if (isFragmentDestroyed()) return;
                        // Any code other than 200 is a rejection; the server's message is shown if
                        // it has one.
                        if (200 == responseStr.code) {
                            // On the first comment, the empty-state image is swapped for the list
                            // before the row is inserted.
                            if (comments.size() == 0) {
                                ivNoneComment.setVisibility(View.GONE);
                                cprlCommentList.setVisibility(View.VISIBLE);
                            }
                            CommentListDataEntity.DataBean.CommentListBean bean = null;
                            if (replyToComment != null) {
                                List<CommentListDataEntity.DataBean.CommentListBean.ReplyListBean> replyList = replyToComment.getReplyList();
                                if (replyList != null) {
                                    // The parent keeps a preview of at most 2 replies, newest
                                    // first. The oldest is dropped before the new reply is added
                                    // at the front, so [A, B] becomes [A] and then [new, A].
                                    // replyCount still grows by one.
                                    if (replyList.size() == 2) {
                                        replyList.remove(1);
                                    }
                                } else {
                                    replyList = new ArrayList<>();
                                }
                                CommentListDataEntity.DataBean.CommentListBean.ReplyListBean replyListBean = new CommentListDataEntity.DataBean.CommentListBean.ReplyListBean();
                                replyListBean.setCommentId(responseStr.data.commentId);
                                replyListBean.setContent(commentContent);
                                // The author name comes from userInfo as set in onInitializeData
                                // or by FragmentUserInfoListener.
                                replyListBean.setCommentBy(userInfo.nickname);
                                replyList.add(0, replyListBean);
                                replyToComment.setReplyCount(replyToComment.getReplyCount() + 1);
                                replyToComment.setReplyList(replyList);
                            } else {
                                bean = new CommentListDataEntity.DataBean.CommentListBean();
                                bean.setContent(commentContent);
                                bean.setCommentBy(userInfo.nickname);
                                bean.setCommentId(responseStr.data.commentId);
                                bean.setDate(getResources().getString(R.string.just_str));
                                bean.setCommentAvatar(userInfo.getAvatar());
                                // The new comment goes right after the hot comments, so it is the
                                // first normal row, and it shows the localized "just now" date.
                                comments.add(hotCount, bean);
                            }
                            // The whole list is redrawn before scrolling, so the new row or the
                            // updated reply preview exists when it is located.
                            commentAdapter.notifyDataSetChanged();
                            if (replyToComment != null) {
                                locateCommentToTop(comments.indexOf(replyToComment));
                            } else {
                                locateCommentToTop(comments.indexOf(bean));
                            }
                            // Cleared so that the next send is top-level unless a reply target is
                            // chosen again.
                            replyToComment = null;
                            // Shows a credits message if one is available; otherwise the default
                            // success text.
                            showToast(getString(R.string.toast_commentsuccess_str));
                        } else if (!TextUtils.isEmpty(responseStr.msg)) {
                            ToastUtil.show(responseStr.msg);
                        }
                    }

                    public void handleFailed(@Nullable VodWriteCommentEntity responseStr, int httpStatusCode, int responseCode, @Nullable String msg,
                                             @Nullable Throwable e) {
                        // The base failure handling runs first. The message toast appears only
                        // when responseCode is not 200, and the reply target is cleared either
                        // way.
                        super.failed(responseStr, httpStatusCode, responseCode, msg, e);
                        if (200 != responseCode)
                            ToastUtil.show(msg);
                        replyToComment = null;
                    }
                });
                resumeEditStatus2(true);
            }
        }
    }

    /**
     * 动态评论分页加载
     */
    private void loadCommentList(int page, boolean needScroll) {
        // Returns at once while a request is in flight or when no more pages exist. The page
        // parameter is what is sent, while the empty-state check below reads the page field.
        // needScroll is not read here.
        Logger.debug(TAG, "getCommentList()" + "---pageCount------" + "location" + "  ---isPullRefresh=" + isPullRefresh);
        if (isFragmentDestroyed() || isLoading || !hasMore)
            return;
        isLoading = true;
        // The generation is captured so that the callbacks can tell whether MSG_REFRESH started a
        // newer load after this request.
        final int generation = loadGeneration;
        if (!TextUtils.isEmpty(videoId)) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("subjectType", "rallerel2014");
            params.put("subjectId", String.valueOf(videoId));
            params.put("vid", NumberUtil.parseInt(vid));
            params.put("cid", cid);
            params.put("pid", pid);
            params.put("cursor", cursor);
            // The page size of 8 matches the check below, where fewer than 8 items means the last
            // page.
            params.put("pageSize", 8);
            params.put("page", String.valueOf(page));
            if (getTaskStarter() != null) {
                getTaskStarter().setCacheEnabled(true).startRequest("https://comment.videoapp.example/v3/comment/getCommentList", params, new ImgoHttpCallBack<CommentListDataEntity>() {
                    @Override
                    public void previewCache(CommentListDataEntity responseStr) {
                        handlePreviewCache(responseStr);

                    }

                    @Override
                    public void success(CommentListDataEntity responseStr) {
                        handleSuccess(responseStr);

                    }

                    @Override
                    public void failed(@Nullable CommentListDataEntity responseStr, int httpStatusCode, int responseCode, @Nullable String msg, @Nullable Throwable e) {
                        handleFailed(responseStr, httpStatusCode, responseCode, msg, e);
                    }

                    @Override
                    public void onPostExecute(HttpResponseObject hro, Object response, Throwable e) {
                        super.onPostExecute(hro, response, e);
                        // A stale response leaves isLoading and the refresh indicator alone, since
                        // the newer request owns them.
                        if (generation != loadGeneration) return;
                        if (cprlCommentList != null && cprlCommentList.isRefreshing()) {
                            cprlCommentList.refreshComplete();
                        }
                        isLoading = false;
                    }

                    public void handlePreviewCache(CommentListDataEntity responseStr) {
                    }

                    public void handleSuccess(CommentListDataEntity responseStr) {
                        if (isFragmentDestroyed() || generation != loadGeneration) return;
                        // Clears the old rows only if loadTopComments has not already done so
                        // during this refresh.
                        if (isPullRefresh) {
                            isPullRefresh = false;
                            comments.clear();
                        }
                        // An empty or missing page ends paging and keeps the old cursor.
                        if (responseStr == null || responseStr.getData() == null || responseStr.getData().getCommentList() == null || responseStr.getData().getCommentList().size() <= 0) {
                            hasMore = false;
                        } else {
                            cursor = responseStr.getData().getCursor();
                            // Spaces are decoded before the rows are added, so the adapter never
                            // shows the encoded form.
                            replaceEncodedSpaces(responseStr.getData().getCommentList());
                            comments.addAll(responseStr.getData().getCommentList());
                            if (responseStr.getData().getCommentList().size() < 8) {
                                hasMore = false;
                            }
                        }
                        commentAdapter.notifyDataSetChanged();
                        // The empty-state image is shown only when nothing is loaded while on page
                        // 1. A later empty page just stops paging.
                        if ((comments == null || comments.size() == 0) && VodPageCommentListFragment.this.page == 1) {
                            ivNoneComment.setVisibility(View.VISIBLE);
                            cprlCommentList.setVisibility(View.GONE);
                        }
                        ViewUtil.setVisibility(mLoadingFrame, 8);
                    }

                    public void handleFailed(@Nullable CommentListDataEntity responseStr, int httpStatusCode, int responseCode, @Nullable String msg,
                                             @Nullable Throwable e) {
                        super.failed(responseStr, httpStatusCode, responseCode, msg, e);
                        if (200 != responseCode)
                            ToastUtil.show(msg);
                        // On failure the loading frame is hidden and no rows are added. hasMore is
                        // not changed, so a retry can load the same page again.
                        ViewUtil.setVisibility(mLoadingFrame, 8);
                    }
                });
            }
        }
    }

    /**
     * 动态评论精评
     */
    private void loadTopComments() {
        // No isLoading or generation check is made here. A refresh can therefore overlap an
        // earlier top-comment request, and each successful one inserts its hot comments.
        if (isFragmentDestroyed() || TextUtils.isEmpty(videoId)) return;
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("subjectType", "rallerel2014");
        params.put("subjectId", String.valueOf(videoId));
        params.put("vid", NumberUtil.parseInt(vid));
        params.put("cid", cid);
        params.put("pid", pid);
        if (getTaskStarter() == null) return;
        getTaskStarter().setCacheEnabled(true).startRequest("https://comment.videoapp.example/v3/comment/topComment", params, new ImgoHttpCallBack<CommentListDataEntity>() {
            @Override
            public void previewCache(CommentListDataEntity responseStr) {
                handlePreviewCache(responseStr);

            }

            @Override
            public void success(CommentListDataEntity responseStr) {
                handleSuccess(responseStr);

            }

            @Override
            public void failed(@Nullable CommentListDataEntity responseStr, int httpStatusCode, int responseCode, @Nullable String msg, @Nullable Throwable e) {
                handleFailed(responseStr, httpStatusCode, responseCode, msg, e);
            }

            @Override
            public void onPostExecute(HttpResponseObject hro, Object response, Throwable e) {
                super.onPostExecute(hro, response, e);
                // The refresh indicator also ends here, so it stops when either the top-comment
                // request or the list request finishes.
                if (cprlCommentList != null && cprlCommentList.isRefreshing()) {
                    cprlCommentList.refreshComplete();
                }
            }

            public void handlePreviewCache(CommentListDataEntity responseStr) {
            }

            public void handleSuccess(CommentListDataEntity responseStr) {
                // During a refresh that has not cleared the list yet, this response clears the old
                // rows.
                if (isPullRefresh) {
                    isPullRefresh = false;
                    comments.clear();
                }
                if (ObjectUtil.isNotNull(responseStr) && ObjectUtil.isNotNull(responseStr.getData()) && !CollectionUtil.isEmpty(responseStr.getData()
                        .getCommentList())) {
                    replaceEncodedSpaces(responseStr.getData().getCommentList());
                    // Replaces the stored hot set and inserts it at the head of comments, then
                    // updates hotCount so later new comments go after it.
                    hotComments.clear();
                    hotComments.addAll(responseStr.getData().getCommentList());
                    hotCount = hotComments.size();
                    Logger.debug(TAG, "mHotCount=" + hotCount);
                    if (comments != null) {
                        comments.addAll(0, hotComments);
                    }
                    // setHotCount notifies the adapter, so the inserted rows are redrawn.
                    commentAdapter.setHotCount(hotComments.size());
                }
                // With no hot comments, notifies when the list is empty, so a cleared list is
                // redrawn.
                if (comments == null || comments.size() == 0) {
                    commentAdapter.notifyDataSetChanged();
                }
            }

            public void handleFailed(@Nullable CommentListDataEntity responseStr, int httpStatusCode, int responseCode, @Nullable String msg,
                                     @Nullable Throwable e) {
                super.failed(responseStr, httpStatusCode, responseCode, msg, e);
                if (200 != responseCode)
                    ToastUtil.show(msg);
            }
        });
    }

    /**
     * Enables sending for lengths from 1 to 150 and disables it for empty or longer text. With
     * more than one line, it shows a character counter and moves the send button to the bottom of
     * the input. With one line, it hides the counter and centers the button.
     */
    private TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isFragmentDestroyed()) return;
            if (s.length() == 0 || s.length() > 150) {
                disableSendButton();
            } else {
                enableSendButton();
            }
            if (etAddComment.getLineCount() > 1) {
                mTvNumCounter.setVisibility(View.VISIBLE);
                // The counter shows the current length followed by a localized limit suffix.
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
     * 弹出toast,提示用户成功获取微币
     *
     * @param defToast 获取不到积分提示时显示的默认文案
     */
    private void showToast(final String defToast) {
        // With credits toasts turned off, the default text is shown. Otherwise a toast appears
        // only if the user is signed in and the task starter exists.
        if (!GlobalConfig.creditsToastEnabled) {
            ToastUtil.show(defToast);
            return;
        }
        if (getTaskStarter() == null) return;
        if (UserManager.isLoggedIn()) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("type", 5);
            getTaskStarter().setCacheEnabled(true).startRequest("https://credits.videoapp.example/credits/toast", params, new ImgoHttpCallBack<CreditsToastEntity>() {
                @Override
                public void previewCache(final CreditsToastEntity responseStr) {
                    handlePreviewCache(responseStr);
                }

                @Override
                public void success(final CreditsToastEntity responseStr) {
                    handleSuccess(responseStr);
                }

                @Override
                public void failed(@Nullable CreditsToastEntity responseStr, int httpStatusCode, int responseCode, @Nullable String msg, @Nullable Throwable e) {
                    handleFailed(responseStr, httpStatusCode, responseCode, msg, e);
                }

                public void handlePreviewCache(CreditsToastEntity response) {

                }

                public void handleSuccess(CreditsToastEntity response) {

                    // Uses the server's credits text when the response has one, otherwise
                    // defToast. Failures also fall back to defToast.
                    ToastUtil.show(response != null && response.hasToast() ? response.data.toast : defToast);
                }

                public void handleFailed(@Nullable CreditsToastEntity responseStr, int httpStatusCode, int responseCode, @Nullable String msg,
                                         @Nullable Throwable e) {
                    ToastUtil.show(defToast);
                }
            });
        }
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Holds the fragment through a WeakReference, so being registered with the UserManager
     * singleton does not keep a finished fragment reachable. Each change stores the new user and
     * posts MSG_REFRESH_AVATAR.
     */
    private static class FragmentUserInfoListener implements UserManager.OnUserInfoChangedListener {
        private java.lang.ref.WeakReference<VodPageCommentListFragment> fragmentRef;

        public FragmentUserInfoListener(VodPageCommentListFragment fragment) {
            fragmentRef = new java.lang.ref.WeakReference<>(fragment);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if (fragmentRef != null) {
                VodPageCommentListFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    fragment.userInfo = userInfo;
                    fragment.sendMessage(MSG_REFRESH_AVATAR);
                }
            }
        }
    }

    /**
     * Starts a refresh through MSG_REFRESH and allows the pull only when the content view can be
     * pulled down, that is, when the list is scrolled to its top.
     */
    private PtrHandler refreshHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            sendMessage(MSG_REFRESH);
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    };

    /**
     * Replaces every literal "%20" in each comment's content with a space, in place, so "a%20b"
     * becomes "a b". Null entries and empty content are skipped.
     */
    private void replaceEncodedSpaces(List<CommentListDataEntity.DataBean.CommentListBean> beans) {
        for (CommentListDataEntity.DataBean.CommentListBean bean : beans) {
            if (bean == null)
                continue;
            if (!TextUtils.isEmpty(bean.getContent())) {
                if (bean.getContent().contains("%20")) {
                    bean.setContent(bean.getContent().replace("%20", " "));
                }
            }
        }
    }

    /**
     * Opens the reply thread for bean in llReplayListContainer and adds it to the back stack. It
     * does nothing when videoId is empty or while the input bar is open.
     */
    public void showReplyList(CommentListDataEntity.DataBean.CommentListBean bean, boolean isHot) {
        if (TextUtils.isEmpty(videoId))
            return;
        if (editMode) return;
        FragmentTransaction fragmentTransaction = this.getActivity().getSupportFragmentManager().beginTransaction();
        final VodCommentDetailListFragment replyFragment = new VodCommentDetailListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoId", videoId);
        bundle.putString("cid", cid);
        bundle.putString("pid", pid);
        bundle.putSerializable("commentInfo", bean);
        bundle.putBoolean("isHot", isHot);
        replyFragment.setArguments(bundle);
        // 回复列表关闭时移除该页并刷新评论列表
        replyFragment.setCloseListener(new VodCommentDetailListFragment.CloseListener() {

            @Override
            public void onClose() {
                FragmentActivity activity = getActivity();
                if (activity == null || activity.isFinishing()) return;
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                fragmentManager.executePendingTransactions();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_in_bottom, R.anim.fragment_slide_out_up);
                fragmentTransaction.remove(replyFragment);
                fragmentTransaction.commitAllowingStateLoss();
                commentAdapter.notifyDataSetChanged();
            }
        });
        fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_in_bottom, R.anim.fragment_slide_out_up);
        fragmentTransaction.replace(R.id.llReplayListContainer, replyFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Updates the row first: it marks the row liked, adds one to its count, caches a like record
     * under the user's uuid (empty when signed out) and the comment id, and redraws. Only then is
     * the request sent. The request uses a no-result callback, and nothing in this method changes
     * the row back afterwards.
     */
    public void upComment2(CommentListDataEntity.DataBean.CommentListBean commentBean) {
        Logger.debug(TAG, "upComment()");
        commentBean.setUp(true);
        commentBean.setUpCount(commentBean.getUpCount() + 1);
        CacheManager.getManager(ImgoApplication.getContext()).cacheCommentUpInfo(new CommentUpInfo(null, userInfo != null ? userInfo.uuid : "", String.valueOf(commentBean.getCommentId())));
        commentAdapter.notifyDataSetChanged();
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("subjectType", "rallerel2014",
                HttpParams.Type.BODY);
        params.put("subjectId", String.valueOf(videoId),
                HttpParams.Type.BODY);
        params.put("platform", "android",
                HttpParams.Type.BODY);
        //commentId
        params.put("commentId", String.valueOf(commentBean.getCommentId()),
                HttpParams.Type.BODY);
        //videoId
        params.put("videoId", String.valueOf(videoId),
                HttpParams.Type.BODY);
        if (getTaskStarter() != null) {
            getTaskStarter().setCacheEnabled(true).startRequest("https://comment.videoapp.example/v2/comment/up", params, new com.rallerel.imgo.net.ImgoHttpCallBackNoResult());
        }
    }

    /**
     * Dims the send button by multiplying its background with a translucent color, and blocks
     * clicks. enableSendButton clears the filter and re-enables it.
     */
    private void disableSendButton() {
        Drawable normalBackground = ivAddComment.getBackground();
        if (normalBackground != null) {
            normalBackground.setColorFilter(getResources().getColor(com.cyvenor.live.R.color.color_FF5F00_20), PorterDuff.Mode.MULTIPLY);
        }
        ivAddComment.setEnabled(false);
    }

    private void enableSendButton() {
        Drawable normalBackground = ivAddComment.getBackground();
        if (normalBackground != null) {
            normalBackground.clearColorFilter();
        }
        ivAddComment.setEnabled(true);
    }

    /**
     * The adapter calls onItemVisible with a row's data and its holder. After CHECK_DELAY, a row
     * not yet marked isExposured counts as seen if its top is above the screen bottom minus the
     * input-bar height. It is then queued and the flush is rescheduled.
     */
    ExposureListener exposureListener = new ExposureListener() {
        @Override
        public void onItemVisible(final Object msg, final Object msgHolder) {
            // Each call builds a new Handler on the main looper just to run the delayed check.
            Handler handler = new Handler(mContext.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (msg instanceof CommentListDataEntity.DataBean.CommentListBean) {
                        CommentListDataEntity.DataBean.CommentListBean bean = (CommentListDataEntity.DataBean.CommentListBean) msg;

                        if (bean != null) {
                            if (!bean.isExposured && msgHolder instanceof BaseRecyclerViewHolder) {
                                BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) msgHolder;
                                // A row with index 0 clears everything queued so far; it is
                                // checked again below and can be queued itself.
                                if (bean.index == 0) {
                                    pendingExposures.clear();
                                }
                                if (holder != null && holder.itemView != null) {
                                    Rect r = new Rect();
                                    holder.itemView.getGlobalVisibleRect(r);
                                    if (rlAddComment != null && r.top + rlAddComment.getHeight() < ScreenUtil.getScreenHeight()) {
                                        PlayCommentkData commentkData = new PlayCommentkData(vid, 1, bean.getCommentId(), 0, "", 0, bean.index);
                                        pendingExposures.add(commentkData);
                                        bean.isExposured = true;
                                        // The pending flush message is removed and posted again,
                                        // so one flush runs REPORT_DELAY after the last queued
                                        // row. Rows queued at 0, 300 and 500 ms are sent together
                                        // at about 1300 ms.
                                        messageHandler.removeMessages(MSG_REPORT_EXPOSURE);
                                        Message message = new Message();
                                        message.what = MSG_REPORT_EXPOSURE;
                                        messageHandler.sendMessageDelayed(message, REPORT_DELAY);
                                    }
                                }
                            }
                        }
                    }
                }
            }, CHECK_DELAY);
        }
    };

    /**
     * Implemented by the owner of this fragment; onClick calls it when the close control is
     * tapped.
     */
    public interface CloseListener {
        void onClose();
    }

    /**
     * Implemented only by exposureListener; the adapter calls it for rows as they are shown.
     */
    public interface ExposureListener {
        public void onItemVisible(Object msg, Object msgHolder);
    }

    /**
     * Wraps one exposure, built with vid, into a single-item list for reportExposures.
     */
    public void reportExposure(int flag, int commentId, int subCommentId, String title, int showLocation, int index) {
        ArrayList<PlayCommentkData> dataList = new ArrayList<PlayCommentkData>();
        PlayCommentkData data = new PlayCommentkData(vid, flag, commentId, subCommentId, title, showLocation, index);
        dataList.add(data);
        reportExposures(dataList);
    }

    /**
     * Both the scroll listener and the debounced flush pass their batches to the
     * PlayCommentReporter singleton through this method.
     */
    public void reportExposures(ArrayList<PlayCommentkData> dataList) {
        PlayCommentReporter.getInstance(com.rallerel.imgo.BaseApplication.getContext()).report(dataList);
    }

    private void flushPendingExposures() {
        // Sends a copy of the current pending list and then clears it, so each exposure is sent
        // once.
        reportExposures(new ArrayList<PlayCommentkData>(pendingExposures));
        pendingExposures.clear();
    }

    /**
     * The Handler is created with no Looper argument, so it uses the looper of the thread that
     * constructs the fragment. It is kept apart from onHandleMessage and handles only
     * MSG_REPORT_EXPOSURE.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REPORT_EXPOSURE:
                    flushPendingExposures();
                    break;
            }
        }
    };
}
