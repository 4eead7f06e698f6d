/*
 * Shows the reply list for one live-room comment and handles the actions on it: paging, likes,
 * replies, voice playback, image viewing, reporting and deleting. The presenter owns the data
 * list. The adapter renders that same list object, and the presenter calls back through the
 * RecordingView methods, such as updateCommentList, refreshComplete and showEmptyView, to redraw
 * the UI. The presenter is created in onInitializeUI and then used without a null check in
 * onInitializeData, so UI setup must run first. Host status (isHostOnline) is recomputed on
 * session changes and on star-list events. The adapter then picks up the new value through the
 * MSG_REFRESH_ADAPTER message.
 */
package com.cyvenor.ui.liveroom.detail.fragment.host;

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
import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent3;
import com.cyvenor.ui.fantuan.MoreActionDialog;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.compat.LiveRoomCompat;
import com.cyvenor.ui.liveroom.detail.adapter.HostCommentListAdapter;
import com.cyvenor.ui.liveroom.detail.dialog.ReportOptionDialog;
import com.cyvenor.ui.liveroom.detail.mvp.LiveHostPresenter;
import com.cyvenor.ui.liveroom.detail.mvp.RecordingView;
import com.cyvenor.ui.liveroom.report.LiveRoomReporter;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.magnifier.MagnifierPhotoActivity;
import com.cyvenor.widget.recyclerview.NestRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * 评论回复详情
 */
public class LiveHostCommentDetailFragment extends RootFragment
        implements SessionManager.OnSessionChangedListener, HostCommentListAdapter.CommentItemListener,
        RecordingView {

    /**
     * Close button; its click goes through onClick to the optional closeListener.
     */
    @BindView(R.id.rlClose)
    RelativeLayout mRlClose;

    @BindView(R.id.loadingFrame)
    CommonLoadingFrame mLoadingFrame;

    @BindView(R.id.ivEmpty)
    MgFrescoImageView mEmptyView;

    /**
     * The what-code handled in onHandleMessage. It is posted after isHostOnline changes, so the
     * adapter's top flag and a full redraw are applied together in the handler.
     */
    private final static int MSG_REFRESH_ADAPTER = 1;

    @BindView(R.id.ptrLayout)
    CusPtrFrameLayout mPtrFrameLayout;

    @BindView(R.id.rvList)
    NestRecyclerView mRecyclerView;
    /**
     * Built over presenter.mDataList itself, so changes the presenter makes to that list appear
     * after a notify call.
     */
    HostCommentListAdapter commentAdapter;

    LiveHostPresenter presenter;

    /**
     * Optional; set through setCloseListener and checked for null before each use.
     */
    private CloseListener closeListener;

    /**
     * The dialogs are kept as fields so each show method can dismiss the previous instance, and
     * onDestroy can dismiss any that are still open.
     */
    MoreActionDialog moreDialog;
    ReportOptionDialog reportDialog;
    private CommonExceptionDialog deleteConfirmDialog;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_live_host_comment_detail;
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        // Must exist before onInitializeData runs, because that method writes presenter fields
        // without checking for null.
        presenter = new LiveHostPresenter(this);

        // Turning off change animations makes notifyItemChanged, for example after a praise
        // toggle, redraw the row in place instead of cross-fading it.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Falls back to the cached mActivity when the fragment is not currently attached.
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManagerWrapper(getActivity() == null ? mActivity : getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        commentAdapter = new HostCommentListAdapter(getActivity() == null ? mActivity : getActivity(),
                presenter.mDataList);
        // At this point isHostOnline still holds the presenter's initial value. onInitializeData
        // applies it again after reading the arguments.
        commentAdapter.setShowTop(presenter.isHostOnline);
        commentAdapter.setExpanded(true);
        commentAdapter.setItemListener(this);
        mRecyclerView.setAdapter(commentAdapter);
        // Load-more is delegated to the pull frame's pullRefreshIgnoreNet. The null check covers
        // the case where the view has already been released.
        mRecyclerView.setLoadingData(new NestRecyclerView.LoadMoreListener() {

            @Override
            public void onLoadMore() {
                if (mPtrFrameLayout != null) {
                    mPtrFrameLayout.pullRefreshIgnoreNet();
                }
            }
        });

        mPtrFrameLayout.disableWhenHorizontalMove(true);
        // A pull starts presenter.pullDownRefresh(); the presenter ends the spinner later through
        // refreshComplete().
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.pullDownRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the list cannot scroll further up, meaning it is at
                // the top. If the list view is gone, the pull is allowed.
                return mRecyclerView == null ||
                        !mRecyclerView.canScrollUp();
            }
        });
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // Paired with the removal in onDestroy, so session callbacks stop once the fragment is
        // destroyed.
        SessionManager.getInstance().addOnSessionChangedListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys leave the defaults: null strings, a comment id of 0 and isHostOnline
            // false.
            presenter.mUuid = bundle.getString("uuid");
            presenter.mActivityId = bundle.getString("bundle_activity_id");
            presenter.mCameraId = bundle.getString("bundle_camera_id");
            presenter.mCommentId = bundle.getLong("bundle_comment_id");
            presenter.isHostOnline = bundle.getBoolean("bundle_is_host");
            // The adapter was created before these arguments were read, so the host flag is pushed
            // to it again here.
            if (commentAdapter != null) {
                commentAdapter.setShowTop(presenter.isHostOnline);
            }
        }
        // Runs even when no arguments were supplied, in which case the ids are null or 0.
        presenter.refreshReply();
    }

    @WithTryCatchRuntime
    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice clip started from this list once the fragment is no longer in the
        // foreground.
        ChatRoomHelper.getInstance().stop();
    }

    @WithTryCatchRuntime
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isLandscape = newConfig.orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
        // Only landscape stops playback; a change to portrait leaves it running.
        if (isLandscape) {
            ChatRoomHelper.getInstance().stop();
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onDestroy() {
        // Clearing presenter makes the later callbacks, such as session changes, events, clicks
        // and dialog buttons, skip their work through their null checks.
        SessionManager.getInstance().removeOnSessionChangedListener(this);
        if (null != presenter) {
            presenter.onDestroy();
            presenter = null;
        }
        UserInterfaceHelper.dismiss(moreDialog);
        UserInterfaceHelper.dismiss(reportDialog);
        UserInterfaceHelper.dismiss(deleteConfirmDialog);
        super.onDestroy();
    }

    @WithTryCatchRuntime
    @Override
    public void onUserInfoChanged(@Nullable UserInfo userInfo) {
        if (presenter != null) {
            // The flag is true only when a user is present, their uuid is non-empty and it equals
            // the room uuid. For example, with mUuid "a", a user with uuid "a" gives true, while a
            // null user gives false before the star check below.
            presenter.isHostOnline = userInfo != null && !TextUtils.isEmpty(userInfo.uuid)
                    && TextUtils.equals(presenter.mUuid, userInfo.uuid);
            if (null != presenter.starInfo &&
                    null != presenter.starInfo.list &&
                    !presenter.starInfo.list.isEmpty()) {
                // The star list can raise the flag to true but never lower it. It compares against
                // AppBaseInfoUtil.getUUId(), not the userInfo passed in, and the loop stops at the
                // first match.
                for (StarListEntity.StarEntity starEntity : presenter.starInfo.list) {
                    if (!TextUtils.isEmpty(starEntity.uid)
                            && TextUtils.equals(starEntity.uid, AppBaseInfoUtil.getUUId())) {
                        presenter.isHostOnline = true;
                        break;
                    }
                }
            }
            // Posted rather than applied directly, so the adapter update happens in
            // onHandleMessage.
            sendMessage(MSG_REFRESH_ADAPTER);
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onHandleMessage(@NonNull Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
        // Both objects are checked because presenter is set to null in onDestroy and a posted
        // message can arrive after that.
        case MSG_REFRESH_ADAPTER:
            if (commentAdapter != null && presenter != null) {
                commentAdapter.setShowTop(presenter.isHostOnline);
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

    @WithTryCatchRuntime
    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        int type = event.getEvent();
        // Only CommentEvent3 is handled, and only its codes 1 and 18; other events are ignored.
        if (event instanceof CommentEvent3) {
            CommentEvent3 event3 = (CommentEvent3) event;
            switch (type) {
            // The comment is always stored as pendingComment. A reload happens only when the
            // event's activity id equals this room's non-empty activity id.
            case 1:
                if (presenter != null) {
                    presenter.pendingComment = event3.mComment;
                    if (!TextUtils.isEmpty(presenter.mActivityId) &&
                            TextUtils.equals(presenter.mActivityId, event3.mActivityId)) {
                        ChatRoomHelper.getInstance().stop();
                        presenter.refreshReply();
                    }
                }
                break;
            // The star info is stored only when its list is non-empty, so an empty list keeps the
            // previous value. The flag is only ever set to true here, and a refresh is posted only
            // when the current uuid is in the list.
            case 18:
                if (presenter != null) {

                    if (null != event3.starInfo &&
                            null != event3.starInfo.list && !event3.starInfo.list.isEmpty()) {
                        presenter.starInfo = event3.starInfo;
                        for (StarListEntity.StarEntity starEntity : event3.starInfo.list) {
                            if (!TextUtils.isEmpty(starEntity.uid)
                                    && TextUtils.equals(starEntity.uid, AppBaseInfoUtil.getUUId())) {
                                presenter.isHostOnline = true;
                                sendMessage(MSG_REFRESH_ADAPTER);
                                break;
                            }
                        }
                    }
                }
                break;
            default:
                break;
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onItemClick(int id, @NonNull CommonViewHolder holder, int index,
                            @Nullable CommentEntity.Data.Comment item, int subIndex) {
        // A click that carries no comment is dropped for every action id.
        if (item == null) {
            return;
        }

        switch (id) {
        // Ids 1 and 2 both open the author's homepage, but only when the comment has a user.
        case 1:
        case 2:
            if (item.user != null) {
                FantuanUserHomepageActivity.startHomepageDefault(mActivity, item.user.uuid,
                        item.user.accountType, null);
            }
            break;
        // The big-image URLs are collected in their original order, so subIndex selects the
        // starting picture. For example, with three images and subIndex 1, the viewer opens on the
        // second one.
        case 5:
            if (item.images != null && !item.images.isEmpty()) {
                ArrayList<String> images = new ArrayList<>();
                for (CommentEntity.Data.Comment.Image imgModel : item.images) {
                    images.add(imgModel.getBig());
                }
                MagnifierPhotoActivity.startWithTransition(mActivity, holder, images, subIndex);
            }
            break;
        // The voice helper receives the whole list and the adapter, so it can update rows other
        // than the one tapped.
        case 7:
            if (presenter != null) {
                ChatRoomHelper.getInstance().playVoice(presenter.mDataList, item, commentAdapter);
            }
            break;
        // The login check comes first. Only comments with state 1 can be pinned; any other state
        // shows a toast instead.
        case 8: // 点赞
            if (SessionManager.isUserLogined()) {
                if (presenter != null) {
                    if (item.state == 1) {
                        presenter.pressTopComment(item.commentId, subIndex);
                    } else {
                        ToastUtil.showToastShort(R.string.comment_not_pass_digg);
                    }
                }
            } else {
                LoginEntry.showLogin();
            }
            break;
        // Ids 9, 11 and 12 all post a CommentEvent3 with code 5 carrying the comment and the
        // current host flag. The reply itself is handled by whoever receives that event.
        case 9: //回复
        case 11:
        case 12:
            if (presenter != null) {
                if (item.state == 1) {
                    CommentEvent3 commentEvent = new CommentEvent3(5);
                    commentEvent.mComment = item;
                    commentEvent.isHostOnline = presenter.isHostOnline;
                    sendEventMessage(commentEvent);
                } else {
                    ToastUtil.showToastShort(R.string.comment_not_pass_reply);
                }
            }
            break;
        // The praise flag is toggled locally before the request. For example, isPraise false
        // becomes true, requestCommentPraise(true, item) is called and row index is redrawn right
        // away.
        case 10:
            if (SessionManager.isUserLogined()) {
                if (item.state == 1) { // 审核通过
                    item.isPraise = !item.isPraise;
                    if (presenter != null) {
                        presenter.requestCommentPraise(item.isPraise, item);
                    }
                    if (commentAdapter != null) {
                        commentAdapter.notifyItemChanged(index);
                    }
                } else {
                    ToastUtil.showToastShort(com.rallerel.player.R.string.like_price_not_pass);
                }
            } else {
                LoginEntry.showLogin();
            }
            // The report is sent whenever presenter exists, even if the user was not logged in or
            // the comment was not approved.
            if (presenter != null) {
                LiveRoomReporter.reportNormalWithResult(presenter.mCameraId, presenter.mActivityId, "14", "1");
            }
            break;
        default:
            break;
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onItemLongClick(int id, CommonViewHolder holder, int index, CommentEntity.Data.Comment comment, int subIndex) {
        if (comment == null) {
            return;
        }

        // Only a long press with id 12 opens the more-actions dialog.
        switch (id) {
        case 12:
            showMoreDialog(index, comment);
            break;
        default:
            break;
        }
    }

    @WithTryCatchRuntime
    @OnClick({R.id.rlClose})
    public void onClick(View v) {
        switch (v.getId()) {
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

    /**
     * Called by the presenter after it changes mDataList, which the adapter shares.
     */
    @WithTryCatchRuntime
    @Override
    public void updateCommentList() {
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    @WithTryCatchRuntime
    @Override
    public void refreshComplete() {
        // Checking isRefreshing avoids ending a refresh that never started, such as after the
        // first refreshReply load.
        if (mPtrFrameLayout != null && mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
    }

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

    /**
     * The pull layout and the list are hidden together, so the placeholder image fills the area.
     */
    @WithTryCatchRuntime
    @Override
    public void showEmptyView() {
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

    /**
     * Prefers the cached activity and falls back to getActivity(), which can be null when the
     * fragment is detached.
     */
    @Nullable
    @Override
    public Activity getHostActivity() {
        return mActivity != null ? mActivity : getActivity();
    }

    @WithTryCatchRuntime
    @Override
    public void showMoreDialog(final int currentPosition, @Nullable final CommentEntity.Data.Comment comment) {
        // A comment with no user gets no dialog. The owner flag is true only when the author's
        // uuid is non-empty and equals the current uuid.
        if (comment == null || comment.user == null) {
            return;
        }
        boolean isOwner = !TextUtils.isEmpty(comment.user.uuid) &&
                TextUtils.equals(comment.user.uuid, AppBaseInfoUtil.getUUId());
        // Closing the old dialog first keeps at most one more-actions dialog on screen.
        UserInterfaceHelper.dismiss(moreDialog);
        moreDialog = new MoreActionDialog(mActivity);
        moreDialog.setOwner(isOwner);
        moreDialog.setType(8);
        moreDialog.setOnMoreActionListener(new MoreActionDialog.OnMoreActionListener() {
            @Override
            public void onReportClick() {
                // Report and delete pass along the same comment, and delete also passes the
                // adapter position taken from the long press.
                showReportOptionDialog(comment);
            }

            @Override
            public void onDeleteClick() {
                showDeleteConfirmDialog(currentPosition, comment);
            }
        });
        moreDialog.show();
    }

    @WithTryCatchRuntime
    @Override
    public void showReportOptionDialog(@NonNull final CommentEntity.Data.Comment commentModel) {
        // Nothing is shown until the shared complaint options are loaded, or once presenter has
        // been cleared.
        if (presenter == null || LiveRoomCompat.complaintList == null) {
            return;
        }
        UserInterfaceHelper.dismiss(reportDialog);
        reportDialog = new ReportOptionDialog(mActivity, LiveRoomCompat.complaintList);
        reportDialog.setOnOptionClickListener(new ReportOptionDialog.ReportOptionListener() {
            @Override
            public void onOptionClick(int position, com.rallerel.player.bean.ComplaintChoosenEntity.Data.Choosen option) {
                // The dialog closes before the complaint request, so the request runs even if the
                // dialog is already gone.
                UserInterfaceHelper.dismiss(reportDialog);
                if (presenter != null) {
                    presenter.requestCommentComplaint(commentModel, option);
                }
            }

            @Override
            public void onCancelClick() {
                UserInterfaceHelper.dismiss(reportDialog);
            }
        });
        reportDialog.show();
    }

    @WithTryCatchRuntime
    @Override
    public void showDeleteConfirmDialog(int currentPosition, @NonNull final CommentEntity.Data.Comment commentModel) {
        UserInterfaceHelper.dismiss(deleteConfirmDialog);
        deleteConfirmDialog = new CommonExceptionDialog(getActivity());
        deleteConfirmDialog
                .setExceptionTitle(R.string.live_delete_confirm_content)
                .setExceptionContent(R.string.live_delete_confirm_title)
                .setLeftButton(R.string.live_delete_confirm_left)
                .setRightButton(R.string.live_delete_confirm_right)
                .setDialogCanceledOnTouchOutside(true)
                .setDialogCancelable(true)
                .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener() {
                    @Override
                    public void onRightButtonClicked() {
                        // The right button dismisses the dialog and then asks the presenter to
                        // delete. The left button only dismisses.
                        deleteConfirmDialog.dismiss();
                        if (presenter != null) {
                            presenter.deleteComment(commentModel);
                        }
                    }

                    @Override
                    public void onLeftButtonClicked() {
                        deleteConfirmDialog.dismiss();
                    }
                })
                .build();
    }

    /**
     * Implemented by the container so it can hide this panel when the close button is tapped.
     */
    public interface CloseListener {
        void onClose();
    }
}
