/*
 * Shows the replies under one comment from a past live session, as a pull-to-refresh, load-more
 * list. The activity id and comment id come from the fragment arguments and are stored on the
 * presenter, which then loads the first page. The presenter owns mDataList, and the adapter draws
 * that same list. The fragment is handed to the presenter as its HostCommentView, whose methods
 * redraw the list, end the pull header, and switch the empty view and loading frame. Taps and long
 * presses on a row are routed by component id to a profile, a like, a reply event, an image
 * viewer, voice playback or a more-actions dialog. Voice playback through ChatRoomHelper is
 * stopped on pause, on turning to landscape and on every pull refresh.
 */
package com.cyvenor.ui.fantuan.livehistory.host.conment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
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
import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.ComplaintChoosenEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent2;
import com.cyvenor.ui.fantuan.MoreActionDialog;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.liveroom.compat.LiveRoomCompat;
import com.cyvenor.ui.liveroom.detail.adapter.HostCommentListAdapter;
import com.cyvenor.ui.liveroom.detail.dialog.ReportOptionDialog;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.magnifier.MagnifierPhotoActivity;
import com.cyvenor.widget.recyclerview.MGRecyclerView;
import com.cyvenor.widget.recyclerview.NestRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * Acts as the presenter's view, reacts to session changes, and receives per-component clicks from
 * HostCommentListAdapter rows.
 */
public class FantuanLiveHistoryHostCommentDetailFragment extends RootFragment implements SessionManager.OnSessionChangedListener, HostCommentView, HostCommentListAdapter.CommentItemListener {

    @BindView(R.id.ptrLayout)
    CusPtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.rvList)
    NestRecyclerView mRecyclerView;
    @BindView(R.id.loadingFrame)
    CommonLoadingFrame mLoadingFrame;
    @BindView(R.id.ivEmpty)
    MgFrescoImageView mEmptyView;
    @BindView(R.id.rlClose)
    RelativeLayout mRlClose;

    /**
     * Set to null in onDestroy, so every callback that can fire late checks it before use.
     */
    FantuanLiveHistoryHostCommentPresenter presenter;
    HostCommentListAdapter commentAdapter;
    /**
     * Both dialogs are held so an older one can be dismissed before a new one is built, and so
     * both can be dismissed in onDestroy.
     */
    MoreActionDialog moreDialog;
    ReportOptionDialog reportDialog;

    /**
     * Optional; if nothing set it, tapping rlClose does nothing.
     */
    private CloseListener closeListener;

    public interface CloseListener {
        void onClose();
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        // Must exist before the adapter is built, because the adapter is given the presenter's
        // mDataList rather than a copy held by the fragment.
        presenter = new FantuanLiveHistoryHostCommentPresenter(this);

        // Turns off the cross-fade for changed items, so notifyItemChanged after a like redraws
        // the row in place without flicker.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Falls back to the stored mActivity when the fragment is not currently attached.
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity() == null ? mActivity : getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        commentAdapter = new HostCommentListAdapter(getActivity() == null ? mActivity : getActivity(), presenter.mDataList);
        commentAdapter.setExpanded(true);
        commentAdapter.setItemListener(this);
        mRecyclerView.setAdapter(commentAdapter);
        // Both load-more triggers ask for the next page; the null check covers callbacks that
        // arrive after onDestroy.
        mRecyclerView.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            @WithTryCatchRuntime
            public void onLoadMore() {
                if (presenter != null) {
                    presenter.requestMoreReply();
                }

            }

            @Override
            @WithTryCatchRuntime
            public void onLoadMoreAntepenultimate() {
                if (presenter != null) {
                    presenter.requestMoreReply();
                }
            }
        });
        // A mostly horizontal drag is not treated as a pull-down, so sideways gestures on the list
        // do not start a refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            @WithTryCatchRuntime
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the content is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            @WithTryCatchRuntime
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (presenter != null) {
                    // Any playing voice is stopped first, because the rows it belongs to are about
                    // to be reloaded.
                    ChatRoomHelper.getInstance().stopPlay();
                    presenter.refreshReply();
                }
            }
        });
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // Paired with the removal in onDestroy; onUserInfoChanged itself is empty.
        SessionManager.getInstance().addOnSessionChangedListener(this);
        Bundle bundle = null;
        if (this.getArguments() != null) {
            bundle = this.getArguments();
            // A missing key gives a null activity id and a comment id of 0; the first refresh
            // below runs either way.
            presenter.mActivityId = bundle.getString("fantuan_live_history_activityid");
            presenter.mCommentId = bundle.getLong("fantuan_live_history_commentid");
        }
        presenter.refreshReply();

    }

    @Override
    @WithTryCatchRuntime
    public void onPause() {
        super.onPause();
        // Voice playback does not continue while the fragment is paused.
        ChatRoomHelper.getInstance().stopPlay();

    }

    @Override
    @WithTryCatchRuntime
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Only a switch to landscape stops playback; returning to portrait does not restart
            // it.
            ChatRoomHelper.getInstance().stopPlay();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        // The listener is removed and the presenter torn down before super.onDestroy, and
        // presenter is nulled so late callbacks skip it.
        SessionManager.getInstance().removeOnSessionChangedListener(this);
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        UserInterfaceHelper.dismiss(moreDialog);
        UserInterfaceHelper.dismiss(reportDialog);
        super.onDestroy();
    }

    @Override
    @WithTryCatchRuntime
    public void onUserInfoChanged(@Nullable UserInfo userInfo) {
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @Override
    @WithTryCatchRuntime
    public void onEventMessage(@NonNull MGBaseEvent event) {
    }

    @Override
    @WithTryCatchRuntime
    public void onItemClick(int componentId, @NonNull CommonViewHolder holder, int position, @Nullable CommentEntity.Data.Comment mComment, int itemVideoPosition) {
        if (mComment == null) {
            return;
        }
        switch (componentId) {
            case 1:
            case 2:
                if (mComment.user != null) {
                    FantuanUserHomepageActivity.startHomepageDefault(mActivity, mComment.user.uuid, mComment.user.accountType, null);
                }
                break;
            case 10:
                // A guest is sent to login instead of liking anything.
                if (SessionManager.isUserLogined()) {
                    // Only a comment with state 1 can be liked. The flag is flipped locally and
                    // the row redrawn at once, without waiting for the request result; for
                    // example, isPraise false becomes true before requestCommentPraise(true, ...)
                    // is even answered.
                    if (mComment.state == 1) {
                        mComment.isPraise = !mComment.isPraise;
                        if (presenter != null) {
                            presenter.requestCommentPraise(mComment.isPraise, mComment);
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
                break;
            case 9:
            case 11:
            case 12:
                if (presenter != null) {
                    if (mComment.state == 1) {
                        // A reply is posted as a CommentEvent2 of type 22 that carries the target
                        // comment. The presenter check only stops this after destroy; the
                        // presenter takes no part in it.
                        CommentEvent2 event2 = new CommentEvent2(22);
                        event2.mComment = mComment;
                        sendEventMessage(event2);
                    } else {
                        ToastUtil.showToastShort(R.string.comment_not_pass_reply);
                    }
                }
                break;
            case 5:
                if (mComment.images != null && !mComment.images.isEmpty()) {
                    ArrayList<String> images = new ArrayList<>();
                    // Collects the large-image URL of each attached image, in order, and passes
                    // itemVideoPosition through unchanged to the viewer.
                    for (CommentEntity.Data.Comment.Image image : mComment.images) {
                        images.add(image.getBig());
                    }
                    MagnifierPhotoActivity.startWithTransition(mActivity, holder, images, itemVideoPosition);
                }
                break;
            case 7:
                if(presenter != null){
                    // The whole list and the adapter are passed along with the tapped comment, so
                    // the helper can update other rows as well.
                    ChatRoomHelper.getInstance().playVoice(presenter.mDataList,mComment,commentAdapter);
                }
                break;

            default:
                break;
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onItemLongClick(final int componentId, final CommonViewHolder holder, final int position, final CommentEntity.Data.Comment entity, final int itemVideoPosition) {
        if (entity == null) {
            return;
        }
        switch (componentId) {
            case 12:
                showMoreDialog(position, entity);
                break;
            default:
                break;
        }
    }

    @WithTryCatchRuntime
    @OnClick({R.id.rlClose})
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.rlClose:
                if(closeListener != null){
                    closeListener.onClose();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the close button into a no-op.
     */
    public void setCloseListener(CloseListener closeListener){
        this.closeListener = closeListener;
    }

    @WithTryCatchRuntime
    @Override
    public void updateCommentList() {
        // Redraws every row; used when the shared data list has changed as a whole.
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    @WithTryCatchRuntime
    @Override
    public void refreshComplete() {
        // Calling this when no pull refresh is running does nothing.
        if (mPtrFrameLayout != null && mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    @WithTryCatchRuntime
    @Override
    public void showEmptyView() {
        // The pull layout and the list are both hidden; none of the methods shown here make them
        // visible again.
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
        // Same fallback as in onInitializeUI, so a detached fragment still returns its last known
        // activity.
        return getActivity() == null ? mActivity : getActivity();
    }

    @Override
    public void setCurrentComment(CommentEntity.Data.Comment comment) {
        // The parent comment is always stored, but a reload happens only once an activity id has
        // been read from the arguments.
        presenter.parentComment = comment;
        if(!TextUtils.isEmpty(presenter.mActivityId)){
            presenter.refreshReply();
        }
    }

    @WithTryCatchRuntime
    public void showMoreDialog(int position, @Nullable CommentEntity.Data.Comment comment) {
        if (comment == null || comment.user == null) {
            return;
        }
        // A comment counts as mine only when its author uuid is non-empty and equals the current
        // user's uuid; two empty uuids do not match.
        final boolean isMine = !TextUtils.isEmpty(comment.user.uuid) && TextUtils.equals(comment.user.uuid, AppBaseInfoUtil.getUUId());
        UserInterfaceHelper.dismiss(moreDialog);
        moreDialog = new MoreActionDialog(mActivity);
        moreDialog.setMine(isMine);
        // The option entry of the shared dialog is hidden on this screen.
        moreDialog.setOptionVisibility(View.GONE);
        moreDialog.setActionListener(new MoreActionDialog.MoreActionListener() {
            @WithTryCatchRuntime
            @Override
            public void onReportClick() {
                UserInterfaceHelper.dismiss(moreDialog);
                // comment is the method parameter, captured here and used after the dialog closes.
                showReportOptionDialog(comment);
            }

            @WithTryCatchRuntime
            @Override
            public void onDisinclineClick() {
                UserInterfaceHelper.dismiss(moreDialog);
            }

            @WithTryCatchRuntime
            @Override
            public void onDeleteClick() {
                UserInterfaceHelper.dismiss(moreDialog);
                if (presenter != null) {
                    presenter.requestCommentDelete(comment);
                }
                // The row is removed from the screen right after the delete request is sent,
                // without waiting for a reply. For example, with getCount() 5 and position 2, row
                // 2 is removed and rows 2 to 4 (a count of 3) are rebound so their positions
                // update.
                if (commentAdapter != null && position <= commentAdapter.getCount()) {
                    commentAdapter.notifyItemRemoved(position);
                    commentAdapter.notifyItemRangeChanged(position, commentAdapter.getCount() - position);
                }
            }

            @WithTryCatchRuntime
            @Override
            public void onCancelClick() {
                UserInterfaceHelper.dismiss(moreDialog);
            }
        });
        moreDialog.show();
    }

    @WithTryCatchRuntime
    public void showReportOptionDialog(@NonNull CommentEntity.Data.Comment comment) {
        // No dialog appears until the shared complaint list exists, and none appears once the
        // presenter is gone.
        if (presenter == null || LiveRoomCompat.complaintList == null) {
            return;
        }
        UserInterfaceHelper.dismiss(reportDialog);
        reportDialog = new ReportOptionDialog(mActivity, LiveRoomCompat.complaintList);
        reportDialog.setOptionListener(new ReportOptionDialog.ReportOptionListener() {
            @WithTryCatchRuntime
            @Override
            public void onOptionClick(int position, ComplaintChoosenEntity.Data.Choosen data) {
                UserInterfaceHelper.dismiss(reportDialog);
                if (presenter != null) {
                    // The chosen reason and the comment are sent together; the dialog is already
                    // dismissed whether or not the request succeeds.
                    presenter.requestCommentComplaint(comment, data);
                }
            }

            @WithTryCatchRuntime
            @Override
            public void onCancelClick() {
                UserInterfaceHelper.dismiss(reportDialog);
            }
        });
        reportDialog.show();
    }

    @Override
    protected int obtainLayoutResourceId() {
        // Layout inflated by RootFragment; it must contain the views bound above with @BindView.
        return R.layout.fragment_fantuan_livehistory_commentdetail;
    }
}
