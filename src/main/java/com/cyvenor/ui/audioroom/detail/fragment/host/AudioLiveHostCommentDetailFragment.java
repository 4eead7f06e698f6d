/*
 * Shows the replies under one comment in an audio live room as a pull-to-refresh list, with a
 * close button, and hands its data and network work to AudioLiveHostPresenter. The presenter's
 * mDataList is also the adapter's list, so the presenter changes the data and then calls back
 * through the AudioLiveHostView methods here (updateCommentList, refreshComplete, showEmptyView,
 * loading) to redraw. The presenter's isAnonymous flag is rebuilt from the arguments, session
 * changes and star-list events, and each time it is pushed to the adapter's top setting. Row taps
 * and long presses are routed by component code to the homepage, voice playback, topping, reply
 * events, praise, the image viewer or the action, delete and report dialogs. onInitializeUI must
 * create the presenter before onInitializeData writes the arguments into it.
 */
package com.cyvenor.ui.audioroom.detail.fragment.host;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.player.bean.ComplaintChoosenEntity;
import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent3;
import com.cyvenor.ui.audioroom.compat.AudioComplaintCache;
import com.cyvenor.ui.audioroom.detail.adapter.HostCommentListAdapter;
import com.cyvenor.ui.audioroom.detail.mvp.AudioLiveHostPresenter;
import com.cyvenor.ui.audioroom.detail.mvp.AudioLiveHostView;
import com.cyvenor.ui.audioroom.report.AudioLiveReporter;
import com.cyvenor.ui.fantuan.MoreActionDialog;
import com.cyvenor.ui.liveroom.detail.dialog.ReportOptionDialog;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.magnifier.MagnifierPhotoActivity;
import com.cyvenor.widget.recyclerview.NestRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

/**
 * 评论
 */

public class AudioLiveHostCommentDetailFragment extends RootFragment implements SessionManager.OnSessionChangedListener, HostCommentListAdapter.ItemClickListener, AudioLiveHostView {
    @BindView(R.id.rlClose)
    RelativeLayout mRlClose;
    @BindView(R.id.ptrLayout)
    CusPtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.rvList)
    NestRecyclerView mRecyclerView;
    @BindView(R.id.ivEmpty)
    MgFrescoImageView mEmptyView;
    @BindView(R.id.loadingFrame)
    CommonLoadingFrame mLoadingFrame;

    /**
     * Created in onInitializeUI and set to null in onDestroy, which is why the callbacks and event
     * handlers check it for null before use.
     */
    AudioLiveHostPresenter presenter;
    /**
     * Holds presenter.mDataList itself rather than a copy made here, so whatever the presenter
     * adds or clears appears after a notify call.
     */
    HostCommentListAdapter commentAdapter;
    /**
     * Each dialog field holds only the latest instance: every show method dismisses the old one
     * before building a new one, and onDestroy dismisses all three.
     */
    MoreActionDialog actionDialog;
    ReportOptionDialog reportDialog;

    private CommonExceptionDialog deleteDialog;
    /**
     * The what-code that onHandleMessage handles by pushing the presenter's isAnonymous into the
     * adapter and redrawing every row.
     */
    private static final int MSG_REFRESH = 1;
    /**
     * Stays null unless setCloseListener is called, and then tapping close does nothing.
     */
    private CloseListener closeListener;


    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_audio_live_host_comment_detail;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(rootView, savedInstanceState);
        // onInitializeData uses presenter without a null check, so it relies on this line having
        // run first.
        presenter = new AudioLiveHostPresenter(this);

        // With change animations off, notifyItemChanged after a praise toggle redraws the row in
        // place instead of cross-fading it.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Falls back to the mActivity field when the fragment is not attached and getActivity
        // returns null. The adapter below uses the same fallback.
        LinearLayoutManager layoutManager = new LinearLayoutManagerWrapper(getActivity() == null ? mActivity : getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        commentAdapter = new HostCommentListAdapter(getActivity() == null ? mActivity : getActivity(), presenter.mDataList);
        // Uses the presenter's default flag for now; onInitializeData applies it again once the
        // arguments have set it.
        commentAdapter.setTopEnabled(presenter.isAnonymous);
        commentAdapter.setExpanded(true);
        commentAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(commentAdapter);
        // Only scrolling to the end does anything, by asking the presenter for the next page;
        // reaching the front is ignored.
        mRecyclerView.setLoadingData(new NestRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMoreFront() {

            }

            @Override
            public void onLoadMore() {
                presenter.requestMoreReply();
            }
        });

        // Horizontal drags do not start a pull, so sideways swipes inside the list are not taken
        // as a refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads from the start. The spinner stops only when the presenter calls
                // refreshComplete.
                presenter.refreshReply();
            }
        });

    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // Registered for login and logout changes here and removed in onDestroy, so
        // onUserInfoChanged can reset the flag while the screen is alive.
        SessionManager.getInstance().addOnSessionChangedListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys give null strings, a comment id of 0 and false for the boolean. The
            // boolean stored under bundle_is_host becomes isAnonymous.
            presenter.mUuid = bundle.getString("uuid");
            presenter.mActivityId = bundle.getString("bundle_activity_id");
            presenter.mCameraId = bundle.getString("bundle_camera_id");
            presenter.mCommentId = bundle.getLong("bundle_comment_id");
            presenter.isAnonymous = bundle.getBoolean("bundle_is_host");
            // The adapter is normally already built by onInitializeUI; the flag is pushed again
            // because the arguments may have changed it.
            if (commentAdapter != null)
                commentAdapter.setTopEnabled(presenter.isAnonymous);
        }
        // The first load runs even when there are no arguments, with the presenter's fields left
        // at their defaults.
        presenter.refreshReply();
    }

    @Override
    @WithTryCatchRuntime
    public void onPause() {
        super.onPause();
        final ChatRoomHelper chatRoomHelper = ChatRoomHelper.getInstance();
        // Any voice comment playing stops whenever this screen pauses.
        chatRoomHelper.stop();
    }

    @Override
    @WithTryCatchRuntime
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ChatRoomHelper roomHelper = ChatRoomHelper.getInstance();
        final boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // A voice comment playing stops only on rotation to landscape. Portrait keeps it.
        if (isLandscape) {
            roomHelper.stop();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        // Unregistered first so that no session callback can reach the presenter while it is being
        // torn down.
        SessionManager.getInstance().removeOnSessionChangedListener(this);
        if (presenter != null) {
            presenter.onDestroy();
            // With presenter null, later events, session callbacks and queued MSG_REFRESH messages
            // all become no-ops.
            presenter = null;
        }
        UserInterfaceHelper.dismiss(actionDialog);
        UserInterfaceHelper.dismiss(reportDialog);
        UserInterfaceHelper.dismiss(deleteDialog);
        super.onDestroy();
    }

    @Override
    @WithTryCatchRuntime
    public void onUserInfoChanged(@Nullable UserInfo userInfo) {
        if (presenter != null) {
            // True only for a logged-in user whose non-empty uuid equals mUuid. For example, user
            // "a" viewing mUuid "a" gives true, while a logout (null userInfo) gives false before
            // the star check below.
            presenter.isAnonymous = userInfo != null && !TextUtils.isEmpty(userInfo.uuid)
                    && TextUtils.equals(presenter.mUuid, userInfo.uuid);
            if (presenter.starInfo != null && presenter.starInfo.list != null && !presenter.starInfo.list.isEmpty()) {
                for (StarListEntity.StarEntity starEntity : presenter.starInfo.list) {
                    // Compares each star's uid with the app-wide id from AppBaseInfoUtil, not with
                    // userInfo.uuid. Any single match sets the flag to true even if the check
                    // above gave false.
                    if (!TextUtils.isEmpty(starEntity.uid) && TextUtils.equals(starEntity.uid, AppBaseInfoUtil.getUUId())) {
                        presenter.isAnonymous = true;
                        break;
                    }
                }
            }
            // The adapter is updated through the message handler, not directly inside this
            // listener callback.
            sendMessage(MSG_REFRESH);
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onHandleMessage(@NonNull Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_REFRESH:
                // The message can be handled after onDestroy, when presenter is null, so both
                // references are checked.
                if (commentAdapter != null && presenter != null) {
                    commentAdapter.setTopEnabled(presenter.isAnonymous);
                    commentAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @Override
    @WithTryCatchRuntime
    public void onEventMessage(@NonNull MGBaseEvent msg) {
        // Only CommentEvent3 is handled. Code 1 carries a new top comment, and code 18 carries a
        // star list.
        int msgEvent = msg.getEvent();
        if (msg instanceof CommentEvent3) {
            CommentEvent3 event = (CommentEvent3) msg;
            switch (msgEvent) {
                case 1:
                    if (presenter != null) {
                        // The top comment is stored even when the activity ids differ; only the
                        // reload depends on the match.
                        presenter.topComment = event.mComment;
                        if (!TextUtils.isEmpty(presenter.mActivityId)
                                && TextUtils.equals(presenter.mActivityId, event.mActivityId)) {
                            // 判断只有当前流的活动id和消息的活动id一致的时候，再刷新评论数据
                            ChatRoomHelper.getInstance().stop();
                            // Playback is stopped before the reload, which rebuilds the list the
                            // voice player was given.
                            presenter.refreshReply();
                        }
                    }
                    break;
                case 18:
                    if (presenter != null && event.starInfo != null && event.starInfo.list != null && !event.starInfo.list.isEmpty()) {
                        // Kept only when the list is non-empty, so onUserInfoChanged can check the
                        // same stars after a later login.
                        presenter.starInfo = event.starInfo;
                        for (StarListEntity.StarEntity starEntity : event.starInfo.list) {
                            if (!TextUtils.isEmpty(starEntity.uid) && TextUtils.equals(starEntity.uid, AppBaseInfoUtil.getUUId())) {
                                presenter.isAnonymous = true;
                                // The flag is only ever raised here. With no matching star it
                                // keeps its old value and no redraw is sent.
                                sendMessage(MSG_REFRESH);
                                break;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onItemClick(int component, @NonNull CommonViewHolder holder, int position, @Nullable CommentEntity.Data.Comment comment, int innerPosition) {
        // A row without a comment ignores every component tap.
        if (comment == null) {
            return;
        }
        switch (component) {
            case 1:
            case 2:
                // Codes 1 and 2 open the author's homepage, and only when the comment has a user.
                if (comment.user != null) {
                    FantuanUserHomepageActivity.startHomepageDefault(mActivity, comment.user.uuid, comment.user.accountType, null);
                }
                break;
            case 7:
                if (presenter != null) {
                    // The player is given the whole list and the adapter along with the tapped
                    // comment.
                    ChatRoomHelper.getInstance().playVoice(presenter.mDataList, comment, commentAdapter);
                }
                break;
            case 8:
                if (SessionManager.isUserLogined()) {
                    if (presenter != null) {
                        // Only comments in state 1 can be topped; any other state shows the
                        // not-passed toast. The inner position is passed, not the row position.
                        if (comment.state == 1) {
                            presenter.pressTopComment(comment.commentId, innerPosition);
                        } else {
                            ToastUtil.showToastShort(R.string.comment_not_pass_digg);
                        }
                    }
                } else {
                    LoginEntry.showLogin();
                }
                break;
            case 9:
            case 11:
            case 12:
                if (presenter != null) {
                    if (comment.state == 1) {
                        // Code 5 carries the comment and the current flag to whatever screen
                        // handles replies; codes 9, 11 and 12 all start a reply this way.
                        CommentEvent3 event = new CommentEvent3(5);
                        event.mComment = comment;
                        event.isAnonymous = presenter.isAnonymous;
                        sendEventMessage(event);
                    } else {
                        ToastUtil.showToastShort(R.string.comment_not_pass_reply);
                    }
                }
                break;
            case 10:
                if (SessionManager.isUserLogined()) {
                    if (comment.state == 1) {
                        // The praise state is flipped before the request and the new value is
                        // sent. For example, false becomes true, then requestCommentPraise(true,
                        // comment) runs and the row at position is redrawn.
                        comment.isPraise = !comment.isPraise;
                        // 点赞
                        if (presenter != null) {
                            presenter.requestCommentPraise(comment.isPraise, comment);
                        }
                        if (commentAdapter != null) {
                            commentAdapter.notifyItemChanged(position);
                        }
                    } else {
                        ToastUtil.showToastShort(com.rallerel.player.R.string.like_price_not_pass);
                    }
                } else {
                    LoginEntry.showLogin();
                }
                if (presenter != null) {
                    // This report is sent on every code 10 tap, including when login is required
                    // or the comment is not in state 1.
                    AudioLiveReporter.reportNormalWithResult(presenter.mCameraId, presenter.mActivityId, "14", "1");
                }
                break;
            case 5:
                // 打开看图
                if (comment.images != null && !comment.images.isEmpty()) {
                    // The big image URLs are collected in the same order as comment.images, and
                    // innerPosition chooses the image shown first.
                    ArrayList<String> imageList = new ArrayList<>();
                    for (CommentEntity.Data.Comment.Image image : comment.images) {
                        imageList.add(image.getBig());
                    }
                    MagnifierPhotoActivity.startWithTransition(mActivity, holder, imageList, innerPosition);
                }
                break;
            default:
                break;

        }
    }

    @Override
    @WithTryCatchRuntime
    public void onItemLongClick(int component, CommonViewHolder holder, int position, CommentEntity.Data.Comment comment, int innerPosition) {
        if (comment == null) {
            return;
        }
        // Only a long press on component 12 opens the action dialog; other codes do nothing.
        switch (component) {
            case 12:
                showMoreDialog(position, comment);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.rlClose})
    @WithTryCatchRuntime
    public void onClick(View view) {
        switch (view.getId()) {
            // Closing is left to the listener; the fragment does not remove itself.
            case R.id.rlClose:
                if (closeListener != null) {
                    closeListener.onClose();
                }
                break;
            default:
                break;
        }
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    @WithTryCatchRuntime
    public void updateCommentList() {
        // The presenter calls this after changing the shared mDataList.
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void refreshComplete() {
        // Checked first so that calls made after a load-more, when no pull is in progress, leave
        // the layout alone.
        if (mPtrFrameLayout != null && mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    /**
     * The recording callbacks from AudioLiveHostView have no effect on this screen.
     */
    @Override
    public void showRecording() {

    }

    @Override
    public void finishRecording() {

    }

    @Override
    public void cancelRecording() {

    }

    @Override
    public void showRecordTip() {

    }

    @Override
    public void showRecordCancelTip() {

    }

    @Override
    public void updateRecordAnim() {

    }

    @Override
    public void showRecordMaxDuration() {

    }

    @Override
    @WithTryCatchRuntime
    public void showEmptyView() {
        // The pull layout and the list are both hidden. No code in this class makes them visible
        // again.
        UserInterfaceHelper.setVisibility(mPtrFrameLayout, View.GONE);
        UserInterfaceHelper.setVisibility(mRecyclerView, View.GONE);
        UserInterfaceHelper.setVisibility(mEmptyView, View.VISIBLE);
    }

    @WithTryCatchRuntime
    @Override
    public void showLoading() {
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
    }

    @Nullable
    @Override
    public Activity getHostActivity() {
        // The stored mActivity is preferred, and getActivity is used only when it is null.
        return mActivity != null ? mActivity : getActivity();
    }

    @Override
    @WithTryCatchRuntime
    public void showMoreDialog(final int position, @Nullable final CommentEntity.Data.Comment comment) {
        if (comment != null && comment.user != null) {
            // Delete is offered only for the user's own comment. For example, author uuid "u1" and
            // app uuid "u1" give true, while an empty author uuid always gives false.
            boolean needDeleteButton = !TextUtils.isEmpty(comment.user.uuid)
                    && TextUtils.equals(comment.user.uuid, AppBaseInfoUtil.getUUId());
            UserInterfaceHelper.dismiss(actionDialog);
            actionDialog = new MoreActionDialog(mActivity);
            actionDialog.setDeleteEnabled(needDeleteButton);
            // The report button is hidden, so this dialog offers only delete when needDeleteButton
            // is true.
            actionDialog.setReportVisibility(View.GONE);
            actionDialog.setActionListener(new MoreActionDialog.ActionListener() {
                @Override
                public void onDeleteButtonClicked(MoreActionDialog dialog) {
                    showDeleteConfirmDialog(position, comment);
                }

                @Override
                public void onReportButtonClicked(MoreActionDialog dialog) {
                    showReportOptionDialog(comment);
                }
            });
            actionDialog.show();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void showReportOptionDialog(@NonNull final CommentEntity.Data.Comment comment) {
        // No dialog appears until the complaint options have been loaded into AudioComplaintCache.
        if (presenter != null && AudioComplaintCache.reportOptions != null) {
            UserInterfaceHelper.dismiss(reportDialog);
            reportDialog = new ReportOptionDialog(mActivity, AudioComplaintCache.reportOptions);
            reportDialog.setOnOptionClickListener(new ReportOptionDialog.ReportOptionListener() {
                @Override
                public void onOptionClick(int position, ComplaintChoosenEntity.Data.Choosen option) {
                    // The option dialog is closed before the complaint is sent, and a null option
                    // sends nothing.
                    UserInterfaceHelper.dismiss(reportDialog);
                    if (option != null && presenter != null) {
                        // The report goes to the current activity, with the chosen reason; the
                        // presenter tells the user once it is sent.
                        presenter.requestCommentComplaint(comment, option);
                    }
                }

                @Override
                public void onCancelClick() {
                }
            });
            reportDialog.show();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void showDeleteConfirmDialog(int position, @NonNull final CommentEntity.Data.Comment comment) {
        UserInterfaceHelper.dismiss(deleteDialog);
        // This dialog is built with getActivity(), while the other dialogs use mActivity.
        deleteDialog = new CommonExceptionDialog(getActivity());
        deleteDialog.setExceptionTitle(R.string.live_delete_confirm_content)
                .setExceptionContent(R.string.live_delete_confirm_title)
                .setLeftButton(R.string.live_delete_confirm_left)
                .setRightButton(R.string.live_delete_confirm_right)
                .setDialogCanceledOnTouchOutside(true)
                .setDialogCancelable(true)
                .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener(deleteDialog) {
                    @Override
                    public void onRightButtonClicked() {
                        super.onRightButtonClicked();
                        if (presenter != null) {
                            // Only the right button deletes; the left button and cancelling do not
                            // call the presenter here.
                            presenter.requestCommentDelete(comment);
                        }
                    }
                })
                .build();
    }

    /**
     * Implemented by the screen that hosts this fragment and supplied through setCloseListener.
     */
    public interface CloseListener {
        void onClose();
    }
}
