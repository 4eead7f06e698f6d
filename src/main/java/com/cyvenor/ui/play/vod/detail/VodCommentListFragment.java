/*
 * Shows the comment list for one video, lets a logged-in user write or reply to comments, and
 * likes single comments. A load starts from the fragment arguments: a message comment id with a
 * sender name loads the page holding that comment, scrolls it to the top and opens a reply box;
 * otherwise the hot list is fetched and then chained into page 1 of the newest list. All requests
 * fill one shared list, mCommentInfoList, that the adapter renders. Each hot or newest block in it
 * begins with a header row that reuses the up field for a drawable id and sets flag.
 * Pull-to-refresh, load-more, sending a comment and the keyboard state all feed back into these
 * same loaders.
 */
package com.cyvenor.ui.play.vod.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.entity.CommentsData;
import com.rallerel.imgo.net.entity.CommentsData.CommentInfo;
import com.cyvenor.net.entity.VodWriteCommentEntity;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.base.BaseFragment;
import com.rallerel.imgo.login.ImgoLoginEntry;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.rallerel.imgo.view.ListenResizeRelativeLayout;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表页
 */
public class VodCommentListFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener{
    private Unbinder unbinder;
    private final static String TAG = VodCommentListFragment.class.getSimpleName();
    /**
     * Sent as the "type" parameter of the hot-comment request only.
     */
    private static final String TYPE_2014 = "rallerel2014";
    /**
     * The what code that onHandleMessage turns into opening the reply box for the message comment.
     */
    private static final int MSG_SHOW_INPUT = 1;
    @BindView(R.id.lrrlComment)
    ListenResizeRelativeLayout lrrlComment;
    @BindView(R.id.llCloseFragment)
    LinearLayout llCloseFragment;
    @BindView(R.id.rvCommentList)
    MGRecyclerView rvCommentList;
    @BindView(R.id.cprlCommentList)
    CusPtrFrameLayout cprlCommentList;
    @BindView(R.id.rlAddComment)
    RelativeLayout rlAddComment;
    @BindView(R.id.etAddComment)
    EditText etAddComment;
    @BindView(R.id.ivAddComment)
    Button ivAddComment;
    @BindView(R.id.rlSendComment)
    RelativeLayout rlSendComment;
    @SaveState
    private int mNewCommentPageCount = 1;//视频详情页加载更多随加随减的偏移页数
    @SaveState
    private int mCommentId;//评论的ID
    @SaveState
    public boolean mEditInputStatus;//评论编辑框开启关闭的处理
    @SaveState
    private List<CommentInfo> mCommentInfoList = new ArrayList<>();
    private VodCommentListAdapter mAdapter;
    @SaveState
    private String mVideoId;
    /**
     * Together with mMsgCommentBy it picks the message path in onInitializeData: the id must be
     * above 0 and the name non-empty. Both are cleared once the reply box has been opened.
     */
    @SaveState
    private int mMsgCommentId;//来自于消息对应的comment_id
    @SaveState
    private String mMsgCommentBy;//消息来源的用户信息
    private RemoveFragment mRemoveFragmentListener;
    private InputMethodManager mInputManager;
    /**
     * One-shot flag. locationCommentToTop sets it, and the scroll listener clears it on the first
     * scroll event, so the alignment runs only once per call.
     */
    @SaveState
    private boolean mScroll;
    /**
     * Kept so the previous listener can be removed before a new one is added. After it fires it
     * stays attached, but it does nothing until mScroll is set again.
     */
    private RecyclerView.OnScrollListener mLocationScrollListener;

    public interface RemoveFragment {
        void removeFragment();
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_video_comment;
    }

    @Override
    protected void onInitializeUI(View containView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(containView, savedInstanceState);

        initView();

        sendPVData("23", "", "");
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null){
            mVideoId = bundle.getString("videoId");
            mMsgCommentId = bundle.getInt("commentId");
            mMsgCommentBy = bundle.getString("commentBy");
        }

        if (mMsgCommentId > 0 && !TextUtils.isEmpty(mMsgCommentBy)){
            getNewComments(mMsgCommentId);
        }else {
            getHotAndNewComments(false);
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // Messages can arrive after the fragment is gone, and showEditInput touches views.
        if (isDestroyed()){
            return;
        }
        switch (msg.what) {
            case MSG_SHOW_INPUT:
                showEditInput(mMsgCommentId, getString(R.string.reply_at) + mMsgCommentBy + " :");
                // Clearing these fields stops a later reload from offering the same reply again.
                mMsgCommentId = 0;
                mMsgCommentBy = "";
                break;
            default:
                break;
        }
    }

    private void  resumeEditStatus() {
        // Leaves edit mode: the next send becomes a new comment again (id 0), the send bar is
        // swapped back for the add bar and the keyboard is hidden.
        LogUtil.d(TAG, "resumeEditStatus()");
        mCommentId = 0;
        mEditInputStatus = false;
        etAddComment.clearFocus();
        rlAddComment.setVisibility(View.VISIBLE);
        rlSendComment.setVisibility(View.GONE);
        mInputManager.hideSoftInputFromWindow(etAddComment.getWindowToken(), 0);
    }

    private void initView() {
        LogUtil.d(TAG, "initView()");
        llCloseFragment.setOnClickListener(this);
        rlAddComment.setOnClickListener(this);
        ivAddComment.setOnClickListener(this);
        etAddComment.setOnEditorActionListener(this);
        // Kept for showEditInput and resumeEditStatus, which show and hide the keyboard on this
        // edit text.
        mInputManager = (InputMethodManager) etAddComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        lrrlComment.setOnSizeChangedListener(new ListenResizeRelativeLayout.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                // A taller layout than before means the keyboard was closed, for example by the
                // back key. Leaving edit mode then keeps the bars in step with the keyboard.
                if (oldh < h) {//软键盘收起时关闭编辑状态
                    resumeEditStatus();
                }
            }
        });
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCommentList.setLayoutManager(layoutManager);
        // The adapter holds the same list object that the loaders clear and refill, so changes
        // show after notifyDataSetChanged. It also gets this fragment, which makes the public
        // showEditInput and upComment available to it.
        mAdapter = new VodCommentListAdapter(ImgoApplication.getContext(), mCommentInfoList, this);
        rvCommentList.setAdapter(mAdapter);
        rvCommentList.setLoadingData(new MGRecyclerView.LoadingData() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request and not lowered if the request fails, so a
                // failed page is skipped by the next load-more. Example: after page 1, the first
                // load-more asks for page 2.
                getNewComments(++mNewCommentPageCount, false);
            }

            @Override
            public void onLoadMoreFront() {

            }
        });

        cprlCommentList.setPtrHandler(mPtrHandler);
    }

    private PtrHandler mPtrHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // A pull-to-refresh reloads both lists. The spinner is stopped by the newest-comment
            // request's onPostExecute, or by the hot request's failed handler if that one fails.
            getHotAndNewComments(false);
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    };

    /**
     * location is passed on to the page-1 newest request. When true, as after a successful send,
     * the list then scrolls the newest header to the top.
     */
    private void getHotAndNewComments(final boolean location) {
        LogUtil.d(TAG, "getHotAndNewComments()");
        if (TextUtils.isEmpty(mVideoId)) {
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("subject_id", mVideoId);
        params.put("type", TYPE_2014);
        if (getTaskStarter() != null) {
            getTaskStarter().setHttpWholeResponse(true).startTask("https://comment.vodsite.example/mobile_comment/top", params, new ImgoHttpCallBack<CommentsData>() {
                @Override
                public void previewCache(CommentsData commentsDataEntity) {

                }

                @Override
                public void success(CommentsData commentsDataEntity) {
                    LogUtil.d(TAG, "getHotAndNewComments() onSuccess");
                    // Clearing here, not at request time, keeps the old rows on screen until the
                    // new data arrives. The immediate notify matches the adapter to the empty list
                    // before rows are added again.
                    mCommentInfoList.clear();
                    mAdapter.notifyDataSetChanged();
                    if (commentsDataEntity != null && commentsDataEntity.data != null && commentsDataEntity.data.size() > 0) {
                        //添加最热评论标示
                        CommentInfo hot = new CommentInfo();
                        hot.up = R.drawable.icon_comment_hot_comment;
                        hot.flag = true;
                        mCommentInfoList.add(hot);

                        //添加数据
                        formatCommentContent(commentsDataEntity.data);
                        mCommentInfoList.addAll(commentsDataEntity.data);
                        mAdapter.notifyDataSetChanged();
                    }

                    // Runs even when no hot comments came back, so the newest list always loads
                    // after a successful hot request, starting again from page 1.
                    mNewCommentPageCount = 1;
                    getNewComments(1, location);//请求最新评论接口
                }

                @Override
                public void failed(@Nullable CommentsData resultData, int httpStatus, int code, @Nullable String info, @Nullable Throwable e) {
                    super.failed(resultData, httpStatus, code, info, e);
                    ToastUtil.showToastShort(info);
                    // Only the refresh spinner is stopped here. When this request fails the newest
                    // request is never started, so its onPostExecute cannot stop it.
                    if (cprlCommentList != null && cprlCommentList.isRefreshing()){
                        cprlCommentList.refreshComplete();
                    }
                }
            });
        }
    }

    /**
     * Brings the row at position to the top of the list in two steps. scrollToPosition only makes
     * the row visible, often at the bottom, and the first scroll event then measures how far the
     * row's view sits below the first visible row and scrolls by that many pixels. Example:
     * position 10 and first visible 7 give child index 3; if its top is 420 px, scrollBy(0, 420)
     * moves row 10 to the top.
     */
    private void locationCommentToTop(final int position) {
        LogUtil.d(TAG, "locationCommentToTop()");
        if (mLocationScrollListener != null) {
            rvCommentList.removeOnScrollListener(mLocationScrollListener);
        }
        mLocationScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mScroll){
                    mScroll = false;
                    int n = position - ((LinearLayoutManager)rvCommentList.getLayoutManager()).findFirstVisibleItemPosition();

                    // n is 0 when the row is already first, and then nothing more is scrolled.
                    // getChildAt returns null when the index is past the views on screen.
                    if (n>0 && rvCommentList.getChildAt(n) != null){
                        int top = rvCommentList.getChildAt(n).getTop();
                        rvCommentList.scrollBy(0, top);
                    }
                }
            }
        };
        rvCommentList.addOnScrollListener(mLocationScrollListener);

        // Set before scrollToPosition so the scroll event it causes finds the flag set.
        mScroll = true;
        rvCommentList.scrollToPosition(position);
    }

    /**
     * Loads one page of the newest list and appends it. Rows are never cleared here, so callers
     * must clear first when they need a fresh list; getHotAndNewComments does this.
     */
    private void getNewComments(final int page, final boolean location) {
        LogUtil.d(TAG, "getNewComments()");
        if (TextUtils.isEmpty(mVideoId)){
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("videoId", mVideoId);
        params.put("pageCount", String.valueOf(page));

        if (getTaskStarter() != null) {
            getTaskStarter().setHttpWholeResponse(true).startTask("https://comment.vodsite.example/comment/read", params, new ImgoHttpCallBack<CommentsData>() {
                @Override
                public void previewCache(CommentsData commentsDataEntity) {

                }

                @Override
                public void success(CommentsData commentsDataEntity) {
                    LogUtil.d(TAG, "getNewComments() onSuccess");
                    if (commentsDataEntity != null && commentsDataEntity.data != null && commentsDataEntity.data.size() > 0) {

                        // Only the first page gets the newest header, so load-more pages continue
                        // the same block without a new header.
                        if (page == 1){
                            //添加最新评论标示
                            CommentInfo newest = new CommentInfo();
                            newest.up = R.drawable.icon_comment_new_comment;
                            newest.flag = true;
                            mCommentInfoList.add(newest);
                        }

                        //添加数据
                        formatCommentContent(commentsDataEntity.data);
                        mCommentInfoList.addAll(commentsDataEntity.data);

                        mAdapter.notifyDataSetChanged();

                        if (location){
                            // Every row whose up equals the header drawable id sets the scroll
                            // listener, replacing the one set before.
                            for (CommentInfo commentInfo: mCommentInfoList){
                                if (commentInfo.up == R.drawable.icon_comment_new_comment){
                                    locationCommentToTop(mCommentInfoList.indexOf(commentInfo));
                                }
                            }
                        }
                    }
                }

                @Override
                public void failed(@Nullable CommentsData resultData, int httpStatus, int code, @Nullable String info, @Nullable Throwable e) {
                    super.failed(resultData, httpStatus, code, info, e);
                    ToastUtil.showToastShort(info);
                }

                @Override
                public void onPostExecute(HttpResponseObject result, Object extra, Throwable exception) {
                    super.onPostExecute(result, extra, exception);
                    // onPostExecute follows both success and failure, so a refresh that reached
                    // this request always ends its spinner here.
                    if (cprlCommentList != null && cprlCommentList.isRefreshing()){
                        cprlCommentList.refreshComplete();
                    }
                }
            });
        }
    }

    /**
     * Message-path loader: asks for the page that holds commentId instead of a page number. It
     * replaces the whole list, so this path shows no hot block.
     */
    private void getNewComments(final int commentId){
        LogUtil.d(TAG, "getNewComments() msg");
        if (TextUtils.isEmpty(mVideoId)){
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("videoId", mVideoId);
        params.put("commentId", String.valueOf(commentId));

        if (getTaskStarter() != null) {
            getTaskStarter().setHttpWholeResponse(true).startTask("https://comment.vodsite.example/comment/read", params, new ImgoHttpCallBack<CommentsData>() {
                @Override
                public void previewCache(CommentsData commentsDataEntity) {

                }

                @Override
                public void success(CommentsData commentsDataEntity) {
                    LogUtil.d(TAG, "getNewComments() msg onSuccess");
                    mCommentInfoList.clear();
                    if (commentsDataEntity != null && commentsDataEntity.data != null && commentsDataEntity.data.size() > 0) {
                        // Load-more continues from the page that was returned. Example: pageCount
                        // 3 makes the next load-more ask for page 4. A missing or zero pageCount
                        // keeps the old value.
                        if (commentsDataEntity.pageCount > 0){
                            mNewCommentPageCount = commentsDataEntity.pageCount;
                        }

                        //添加数据
                        formatCommentContent(commentsDataEntity.data);
                        mCommentInfoList.addAll(commentsDataEntity.data);

                        mAdapter.notifyDataSetChanged();

                        for (CommentInfo commentInfo: mCommentInfoList){
                            if (commentInfo.commentId == commentId){
                                locationCommentToTop(mCommentInfoList.indexOf(commentInfo));
                            }
                        }

                        // Sent after the list has been filled, so the reply box opens over the
                        // loaded list, with the hint "reply at <name> :".
                        sendMessage(MSG_SHOW_INPUT);

                    }else {
                        // When the comment could not be found the normal hot-and-newest load is
                        // used instead. The message fields are not cleared on this branch.
                        getHotAndNewComments(false);
                    }
                }

                @Override
                public void failed(@Nullable CommentsData resultData, int httpStatus, int code, @Nullable String info, @Nullable Throwable e) {
                    super.failed(resultData, httpStatus, code, info, e);
                    ToastUtil.showToastShort(info);
                }
            });
        }
    }

    /**
     * Replaces each "%20" in a comment's text with a space in place, for example "good%20show"
     * becomes "good show". Null entries and empty texts are skipped. Other escapes are left as
     * they are.
     */
    private void formatCommentContent(List<CommentInfo> commentList){
        for (CommentInfo comment: commentList){
            if ( comment != null && !TextUtils.isEmpty(comment.comment) && comment.comment.contains("%20")){
                comment.comment = comment.comment.replace("%20", " ");
            }
        }
    }

    private void sendComment() {
        LogUtil.d(TAG, "sendComment()");
        if (etAddComment == null || etAddComment.getText() == null) {
            return;
        }
        String comment = etAddComment.getText().toString();
        // Texts shorter than two characters are refused with a toast, for example "a". The raw
        // text is counted, so two spaces pass.
        if (comment.length() < 2) {
            ToastUtil.showToastShort(R.string.toast_comment_contentlimit);
            return;
        }
        if (TextUtils.isEmpty(mVideoId)){
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        // commentId is only sent when replying. It comes from showEditInput and is reset to 0 by
        // resumeEditStatus.
        if (mCommentId != 0) {//回复评论的时候才传
            params.put("commentId", String.valueOf(mCommentId), HttpParams.Type.BODY);
        }
        params.put("videoId", mVideoId, HttpParams.Type.BODY);
        params.put("content", comment, HttpParams.Type.BODY);

        if (getTaskStarter() != null) {
            getTaskStarter().setHttpWholeResponse(true).startTask("https://comment.vodsite.example/comment/write", params, new ImgoHttpCallBack<VodWriteCommentEntity>() {
                @Override
                public void previewCache(VodWriteCommentEntity vodWriteCommentEntity) {

                }

                @Override
                public void success(VodWriteCommentEntity vodWriteCommentEntity) {
                    LogUtil.d(TAG, "sendComment() onSuccess");
                    // Only err_code 200 counts as posted. The reload with location true then
                    // scrolls to the newest block, where the new comment is expected. Other codes
                    // show err_msg only when it is non-empty.
                    if (vodWriteCommentEntity.err_code == 200) {
                        ToastUtil.showToastShort(R.string.toast_commentsuccess_str);
                        getHotAndNewComments(true);
                    }else if (!TextUtils.isEmpty(vodWriteCommentEntity.err_msg)){
                        ToastUtil.showToastShort(vodWriteCommentEntity.err_msg);
                    }
                }

                @Override
                public void failed(@Nullable VodWriteCommentEntity resultData, int httpStatus, int code, @Nullable String info, @Nullable Throwable e) {
                    super.failed(resultData, httpStatus, code, info, e);
                    ToastUtil.showToastShort(info);
                }
            });
            // Edit mode is left as soon as the request is started, not when it answers. The typed
            // text is kept in the box until showEditInput clears it the next time.
            resumeEditStatus();
        }
    }


    /**
     * Opens the send bar and keyboard to write a new comment (commentId 0) or a reply. commentBy
     * becomes the hint. A user who is not logged in gets the login entry instead, and edit mode
     * does not change.
     */
    public void showEditInput(int commentId, String commentBy) {
        LogUtil.d(TAG, "showEditInput()");

        if (mEditInputStatus) {
            return;
        }
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo == null || !userInfo.isLogined()){
            ImgoLoginEntry.show(mContext);
            return;
        }

        mCommentId = commentId;
        mEditInputStatus = true;
        UserInterfaceHelper.setVisibility(rlAddComment, View.GONE);
        UserInterfaceHelper.setVisibility(rlSendComment, View.VISIBLE);
        if (etAddComment != null) {
            etAddComment.setText("");
            etAddComment.setHint(commentBy);
            etAddComment.setFocusable(true);
            etAddComment.setFocusableInTouchMode(true);
            etAddComment.requestFocus();
        }
        if (mInputManager != null && etAddComment != null) {
            mInputManager.showSoftInput(etAddComment, 0);
        }
    }

    /**
     * Likes a comment at most once per loaded item. The uped flag and the count are changed
     * locally before the request, and the callback takes no result, so nothing here undoes them if
     * the request fails. A reload brings fresh items from the server.
     */
    public void upComment(CommentInfo commentInfo) {
        LogUtil.d(TAG, "upComment()");

        if (commentInfo.uped) {//喜欢过本评论的不再请求喜欢接口
            return;
        }
        commentInfo.uped = true;
        ++commentInfo.up;
        mAdapter.notifyDataSetChanged();
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("commentId", String.valueOf(commentInfo.commentId));
        params.put("videoId", String.valueOf(commentInfo.videoId));

        if (getTaskStarter() != null) {
            getTaskStarter().setHttpWholeResponse(true).startTask("https://comment.vodsite.example/comment/up", params, new ImgoHttpCallBackNoResult());
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks can be delivered while the activity is finishing, when view work and dialogs are
        // no longer wanted.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || isDestroyed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.llCloseFragment://关闭评论页
                if (mRemoveFragmentListener != null) {
                    mRemoveFragmentListener.removeFragment();
                }
                break;
            case R.id.rlAddComment:
                showEditInput(0, getString(R.string.add_comments));
                break;
            case R.id.ivAddComment://发送评论
                sendComment();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onFragmentExit();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                resumeEditStatus();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields. onDestroyView unbinds them, so handlers that can run later check
        // them for null.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        if (cprlCommentList != null) {
            cprlCommentList.destroy();
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The listener is called only by the close button. When none is set, tapping close does
     * nothing.
     */
    public void setRemoveFragmentListener(RemoveFragment removeFragmentListener) {
        mRemoveFragmentListener = removeFragmentListener;
    }

}
