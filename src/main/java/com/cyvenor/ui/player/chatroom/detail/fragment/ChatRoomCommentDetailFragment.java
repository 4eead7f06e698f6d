/*
 * Shows the replies under one comment in a pull-to-refresh list and turns taps on list rows into
 * profile, photo, praise, reply, voice and pin actions. onInitializeUI builds the adapter over the
 * presenter's mDataList. onInitializeData then fills the presenter from the fragment arguments and
 * starts the first load. The presenter reports back through the ChatRoomHostView callbacks, such
 * as updateCommentList and refreshComplete. Anchor status in presenter.isAnchor is recomputed on
 * session changes and star-list events, and list redraws and delayed reloads go through the
 * fragment's message handler. Voice playback through ChatRoomHelper stops on pause, on turning to
 * landscape and before each delayed reload.
 */
package com.cyvenor.ui.player.chatroom.detail.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.rallerel.player.bean.ComplaintChoosenEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent3;
import com.cyvenor.ui.fantuan.MoreActionDialog;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.compat.LiveRoomCompat;
import com.cyvenor.ui.liveroom.detail.dialog.ReportOptionDialog;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.player.chatroom.detail.adapter.ChatRoomHostCommentListAdapter;
import com.cyvenor.ui.player.chatroom.detail.mvp.ChatRoomHostPresenter;
import com.cyvenor.ui.player.chatroom.detail.mvp.ChatRoomHostView;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.magnifier.MagnifierPhotoActivity;
import com.cyvenor.widget.recyclerview.NestRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class ChatRoomCommentDetailFragment extends RootFragment implements SessionManager.OnSessionChangedListener, ChatRoomHostCommentListAdapter.OnCommentActionListener, ChatRoomHostView {

    /**
     * Handler message codes. MSG_REFRESH_LIST reapplies the anchor mode and redraws the list.
     * MSG_REFRESH_REPLY stops voice playback and reloads the replies. Both are handled in
     * onHandleMessage.
     */
    private static final int MSG_REFRESH_LIST = 1;
    private static final int MSG_REFRESH_REPLY = 2;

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
     * Set by the host through setCloseListener; while it is null, tapping rlClose does nothing.
     */
    private CloseListener closeListener;
    /**
     * Created in onInitializeUI and set to null in onDestroy, which is why most callbacks check it
     * for null first.
     */
    ChatRoomHostPresenter presenter;
    /**
     * Shares presenter.mDataList, so presenter changes to that list show up once
     * notifyDataSetChanged or notifyItemChanged is called.
     */
    ChatRoomHostCommentListAdapter commentAdapter;
    /**
     * Each dialog is kept in a field so that opening a new one can dismiss the old one, and so
     * that onDestroy can dismiss whatever is still open.
     */
    MoreActionDialog moreDialog;
    ReportOptionDialog reportDialog;
    private CommonExceptionDialog exceptionDialog;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_chat_room_host_comment_detail;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        // The presenter must exist before the adapter, because the adapter is given
        // presenter.mDataList and presenter.isAnchor.
        presenter = new ChatRoomHostPresenter(this);
        // Turning off change animations makes single-row updates, such as the praise toggle,
        // redraw in place without a cross-fade.
        if(mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator){
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Falls back to mActivity when the fragment is not currently attached and getActivity
        // returns null.
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(
                getActivity() == null ? mActivity : getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        commentAdapter = new ChatRoomHostCommentListAdapter(getActivity() == null ? mActivity : getActivity(), presenter.mDataList);
        // isAnchor may still hold its default here; onInitializeData applies setTopOnly again once
        // it has read the real value from the arguments.
        commentAdapter.setTopOnly(presenter.isAnchor);
        commentAdapter.setExpanded(true);
        commentAdapter.setItemListener(this);
        mRecyclerView.setAdapter(commentAdapter);
        // Load-more and pull-to-refresh both call refreshReply. Any exception is printed, so it is
        // not thrown back into the list or layout code.
        mRecyclerView.setLoadingData(new NestRecyclerView.LoadingData() {
            @Override
            public void onLoadMore() {
                try {
                    presenter.refreshReply();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        // Stops a mostly horizontal swipe from starting a pull-to-refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the list is at the top (it can't scroll further up).
                return commentAdapter != null && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                try {
                    presenter.refreshReply();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        SessionManager.getInstance().addOnSessionChangedListener(this);
        // Missing keys leave the defaults from Bundle: a null uuid or activity id, comment id 0
        // and isAnchor false. Without any arguments the presenter keeps its own values, but the
        // first load still runs.
        Bundle bundle = getArguments();
        if(bundle != null) {
            presenter.mUuid = bundle.getString("uuid");
            presenter.mActivityId = bundle.getString("bundle_activity_id");
            presenter.mCommentId = bundle.getLong("bundle_comment_id");
            presenter.isAnchor = bundle.getBoolean("bundle_is_host");
            if (commentAdapter != null) {
                commentAdapter.setTopOnly(presenter.isAnchor);
            }
        }
        presenter.refreshReply();
    }

    @Override
    @WithTryCatchRuntime
    public void onPause() {
        super.onPause();
        // Stops any playing voice comment as soon as the fragment leaves the foreground.
        ChatRoomHelper.getInstance().stop();
    }

    @Override
    @WithTryCatchRuntime
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a change to landscape stops playback; changes that stay in portrait leave it
        // playing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ChatRoomHelper.getInstance().stop();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        // Unregisters first so that no session callback arrives during teardown.
        SessionManager.getInstance().removeOnSessionChangedListener(this);
        if(presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        // A pending delayed reload would reach refreshReplyComment, which uses presenter without a
        // null check, so it is removed once presenter is null. MSG_REFRESH_LIST is not removed,
        // because its handler checks for null.
        removeMessages(MSG_REFRESH_REPLY);
        UserInterfaceHelper.dismiss(moreDialog);
        UserInterfaceHelper.dismiss(reportDialog);
        UserInterfaceHelper.dismiss(exceptionDialog);
        super.onDestroy();
    }

    @Override
    @WithTryCatchRuntime
    public void onUserInfoChanged(@Nullable UserInfo userInfo) {
        // isAnchor is true when the signed-in user's uuid equals mUuid, or when
        // AppBaseInfoUtil.getUUId() matches the uid of any entry in the stored starInfo list. For
        // example, with a user uuid "b", an mUuid "a" and a star list that holds "b", the first
        // test gives false and the loop then sets it to true.
        if(presenter != null) {
            presenter.isAnchor = userInfo != null
                    && !TextUtils.isEmpty(userInfo.uuid)
                    && TextUtils.equals(presenter.mUuid, userInfo.uuid);
            if (presenter.starInfo != null && presenter.starInfo.list != null && !presenter.starInfo.list.isEmpty()) {
                for (StarListEntity.StarEntity starEntity : presenter.starInfo.list) {
                    if (!TextUtils.isEmpty(starEntity.uid) && TextUtils.equals(starEntity.uid, AppBaseInfoUtil.getUUId())) {
                        presenter.isAnchor = true;
                        break;
                    }
                }
            }
            // The redraw is posted through the handler instead of touching the adapter directly
            // inside the session callback.
            sendMessage(MSG_REFRESH_LIST);
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onHandleMessage(@NonNull Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_REFRESH_REPLY:
                refreshReplyComment();
                break;
            case MSG_REFRESH_LIST:
                if(commentAdapter != null && presenter != null){
                    // The new anchor mode must be set before the redraw, so that every row is
                    // rebuilt in the new top-only mode.
                    commentAdapter.setTopOnly(presenter.isAnchor);
                    commentAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @Override
    @WithTryCatchRuntime
    public void onEventMessage(@NonNull MGBaseEvent event) {
        // Only CommentEvent3 is handled. Code 1 schedules a reply reload after 2000 ms, but only
        // when the event's mActivityId equals this screen's activity id. Code 18 stores the star
        // list and turns on anchor mode when the current uuid is one of its uids. Neither code
        // ever sets isAnchor back to false.
        int initType = event.getEvent();
        if (event instanceof CommentEvent3) {
            CommentEvent3 commentEvent = (CommentEvent3) event;
            switch (initType) {
                case 1:
                    if (presenter != null
                            && !TextUtils.isEmpty(presenter.mActivityId)
                            && TextUtils.equals(presenter.mActivityId, commentEvent.mActivityId)) {
                        sendMessageDelayed(MSG_REFRESH_REPLY, 2000L);
                    }
                    break;
                case 18:
                    if (presenter != null && commentEvent.starInfo != null && commentEvent.starInfo.list != null && !commentEvent.starInfo.list.isEmpty()) {
                        // The stored starInfo is used again by onUserInfoChanged. It is kept only
                        // when the event carries a non-empty list.
                        presenter.starInfo = commentEvent.starInfo;
                        for (StarListEntity.StarEntity starEntity : commentEvent.starInfo.list) {
                            if (!TextUtils.isEmpty(starEntity.uid) && TextUtils.equals(starEntity.uid, AppBaseInfoUtil.getUUId())) {
                                presenter.isAnchor = true;
                                sendMessage(MSG_REFRESH_LIST);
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
    public void onItemClick(int componentId, @NonNull CommonViewHolder holder, int position, @Nullable CommentEntity.Data.Comment mComment, int imagePosition) {
        // componentId identifies the tapped part of the row, as sent by the adapter. A tap with a
        // null comment is ignored.
        if(mComment != null) {
            switch (componentId) {
                case 1:
                case 2:
                    if (mComment.user != null) {
                        FantuanUserHomepageActivity.startHomepageDefault(mActivity, mComment.user.uuid, mComment.user.accountType, null);
                    }
                    break;
                case 5:
                    // The large image URLs are collected in the order of mComment.images, so
                    // imagePosition points at the tapped image in imageArray.
                    if (mComment.images != null && !mComment.images.isEmpty()) {
                        ArrayList<String> imageArray = new ArrayList<>();
                        for (CommentEntity.Data.Comment.Image image : mComment.images) {
                            imageArray.add(image.getBig());
                        }
                        MagnifierPhotoActivity.startWithTransition(mActivity, holder, imageArray, imagePosition);
                    }
                    break;
                case 10:
                    // Praise requires a login and a comment state of 1, otherwise a toast is
                    // shown. The flag is flipped before the request, so the request carries the
                    // new value, and the row is then redrawn.
                    if (SessionManager.isUserLogined()) {
                        if (mComment.state == 1) {
                            mComment.isPraise = !mComment.isPraise;
                            if (presenter != null) {
                                presenter.requestCommentPraise(mComment.isPraise, mComment);
                            }
                            if(commentAdapter != null){
                                commentAdapter.notifyItemChanged(position);
                            }
                        } else {
                            ToastUtil.showToastShort(com.rallerel.player.R.string.like_price_not_pass);
                        }
                    } else {
                        LoginEntry.showLogin();
                    }
                    break;
                // Codes 9, 11 and 12 start a reply. They post a CommentEvent3 with code 5 that
                // carries the comment and the current anchor flag. A comment state of 1 and a
                // passing checkAccountCertification are both required.
                case 9:
                case 11:
                case 12:
                    if (presenter != null) {
                        if (mComment.state == 1) {
                            if (presenter.checkAccountCertification()) {
                                CommentEvent3 commentEvent = new CommentEvent3(5);
                                commentEvent.mComment = mComment;
                                commentEvent.isAnchor = presenter.isAnchor;
                                sendEventMessage(commentEvent);
                            }
                        } else {
                            ToastUtil.showToastShort(R.string.comment_not_pass_reply);
                        }
                    }
                    break;
                case 7:
                    if (presenter != null) {
                        // ChatRoomHelper is given the list and the adapter as well as the comment,
                        // so it can update the affected rows.
                        ChatRoomHelper.getInstance().playVoice(presenter.mDataList, mComment, commentAdapter);
                    }
                    break;
                case 8:
                    // Pinning requires a login and a comment state of 1. The imagePosition value
                    // supplied by the adapter is passed as the second argument of pressTopComment.
                    if (SessionManager.isUserLogined()) {
                        if (presenter != null) {
                            if (mComment.state == 1) {
                                presenter.pressTopComment(mComment.commentId, imagePosition);
                            } else {
                                ToastUtil.showToastShort(R.string.comment_not_pass_digg);
                            }
                        }
                    } else {
                        LoginEntry.showLogin();
                    }
                    break;
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onItemLongClick(int componentId, CommonViewHolder holder, int position, CommentEntity.Data.Comment mComment, int pos) {
    }

    /**
     * Called by the presenter after it changes mDataList, which the adapter shares.
     */
    @Override
    @WithTryCatchRuntime
    public void updateCommentList() {
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void refreshComplete() {
        // Only ends the pull header if a pull is actually in progress, so calls after the first
        // load or after load-more leave it as it is.
        if (mPtrFrameLayout != null && mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    /**
     * The recording callbacks of ChatRoomHostView have empty bodies in this fragment.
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
    public void showMoreDialog(final int position, @Nullable final CommentEntity.Data.Comment comment) {
        // A comment with no user opens nothing. isFromSelf compares the author's uuid with the
        // current uuid and is passed to the dialog with setFromSelf. Choosing the pin option does
        // nothing here.
        if (comment != null && comment.user != null) {
            final boolean isFromSelf = !TextUtils.isEmpty(comment.user.uuid) && TextUtils.equals(comment.user.uuid, AppBaseInfoUtil.getUUId());
            // The previous dialog is dismissed so that only one is ever held in moreDialog.
            UserInterfaceHelper.dismiss(moreDialog);
            moreDialog = new MoreActionDialog(mActivity);
            moreDialog.setFromSelf(isFromSelf);
            moreDialog.setOptionVisibility(View.GONE);
            moreDialog.setMoreActionListener(new MoreActionDialog.MoreActionListener() {
                @Override
                public void onMoreChoose(int which) {
                    switch (which) {
                        case MoreActionDialog.WHICH_DELETE://删除
                            showDeleteConfirmDialog(position, comment);
                            break;
                        case MoreActionDialog.WHICH_REPORT://举报
                            showReportOptionDialog(comment);
                            break;
                        case MoreActionDialog.WHICH_TOP://置顶
                            break;
                    }
                }
            });
            moreDialog.show();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void showReportOptionDialog(@NonNull final CommentEntity.Data.Comment comment) {
        // The report dialog needs the shared report options. Until LiveRoomCompat.complaintList is
        // set, this method shows nothing.
        if (presenter != null && LiveRoomCompat.complaintList != null) {
            UserInterfaceHelper.dismiss(reportDialog);
            reportDialog = new ReportOptionDialog(mActivity, LiveRoomCompat.complaintList);
            reportDialog.setOnReportOptionListener(new ReportOptionDialog.ReportOptionListener() {
                @Override
                public void onOptionClick(int position, ComplaintChoosenEntity.Data.Choosen option) {
                    // The dialog closes before the complaint request, and any exception from the
                    // request is printed rather than thrown.
                    UserInterfaceHelper.dismiss(reportDialog);
                    if (presenter != null) {
                        try {
                            presenter.requestCommentComplaint(comment, option);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onCancelClick() {
                    UserInterfaceHelper.dismiss(reportDialog);
                }
            });
            reportDialog.show();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void showDeleteConfirmDialog(int position, @NonNull final CommentEntity.Data.Comment comment) {
        // Replaces any open confirm dialog. The delete request is sent only from the right button,
        // after super has run.
        UserInterfaceHelper.dismiss(exceptionDialog);
        exceptionDialog = new CommonExceptionDialog(getActivity());
        exceptionDialog.setExceptionTitle(R.string.live_delete_confirm_content)
                .setExceptionContent(R.string.live_delete_confirm_title)
                .setLeftButton(R.string.live_delete_confirm_left)
                .setRightButton(R.string.live_delete_confirm_right)
                .setDialogCanceledOnTouchOutside(true)
                .setDialogCancelable(true)
                .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener(exceptionDialog) {
                    @Override
                    public void onRightButtonClicked() {
                        // 取消 (left) only dismisses the dialog, as the base class does
                        super.onRightButtonClicked();
                        try {
                            presenter.requestCommentDelete(comment);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                })
                .build();
    }

    @Override
    @WithTryCatchRuntime
    public void showEmptyView() {
        // Hides both the pull layout and the list, leaving only the empty image visible.
        UserInterfaceHelper.setVisibility(mPtrFrameLayout, View.GONE);
        UserInterfaceHelper.setVisibility(mRecyclerView, View.GONE);
        UserInterfaceHelper.setVisibility(mEmptyView, View.VISIBLE);
    }

    @Override
    @WithTryCatchRuntime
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
        // Prefers the cached mActivity and uses getActivity only when that field is null.
        return mActivity != null ? mActivity : getActivity();
    }

    @WithTryCatchRuntime
    private void refreshReplyComment() {
        // Playback is stopped before the reload, because the reload changes the list that
        // playVoice was given.
        ChatRoomHelper.getInstance().stop();
        //刷新评论二级回复数据
        presenter.refreshReply();
    }

    @OnClick(R.id.rlClose)
    @WithTryCatchRuntime
    public void onClick(View v) {
        // rlClose is the only view bound to this handler; it passes the close request to
        // closeListener when one has been set.
        switch (v.getId()) {
            case R.id.rlClose:
                if(closeListener != null) {
                    closeListener.onClose();
                }
                break;
        }
    }

    /**
     * 设置关闭的监听
     * @param closeListener
     */
    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Implemented by the host so it can close this fragment when rlClose is tapped.
     */
    public interface CloseListener {
        void onClose();
    }
}
