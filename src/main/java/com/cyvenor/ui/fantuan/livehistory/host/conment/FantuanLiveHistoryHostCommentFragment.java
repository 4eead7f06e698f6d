/*
 * Shows the comment list for one host tab of a live-history page and routes taps on its rows.
 * onInitializeUI builds the presenter, the adapter (handed the presenter's data list) and the
 * pull-to-refresh and load-more hooks. onInitializeData then reads the activity id and host tab
 * from the arguments and asks for the first page. The presenter reports back through
 * updateCommentList and refreshComplete, while row taps open other screens, call presenter
 * requests or post CommentEvent2 messages. Package-private fields let the four helper listeners
 * reach the presenter, adapter and open dialogs.
 */
package com.cyvenor.ui.fantuan.livehistory.host.conment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent2;
import com.cyvenor.ui.fantuan.MoreActionDialog;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.compat.LiveRoomCompat;
import com.cyvenor.ui.liveroom.detail.adapter.HostCommentListAdapter;
import com.cyvenor.ui.liveroom.detail.dialog.ReportOptionDialog;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.magnifier.MagnifierPhotoActivity;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;

/**
 * 直播历史 主持人评论列表
 */
public class FantuanLiveHistoryHostCommentFragment extends RootFragment implements SessionManager.OnSessionChangedListener, HostCommentView, HostCommentListAdapter.CommentItemListener {

    /**
     * Created in onInitializeUI; the helper listeners null-check it before use.
     */
    FantuanLiveHistoryHostCommentPresenter presenter;
    HostCommentListAdapter adapter;
    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;
    @BindView(R.id.rvList)
    MGRecyclerView mRecyclerView;
    @BindView(R.id.ptrFrameLayout)
    CusPtrFrameLayout mPtrFrameLayout;
    /**
     * Hold the dialog currently shown, so a new one can dismiss the old one first and the helper
     * listeners can close it after a choice.
     */
    MoreActionDialog moreDialog;
    ReportOptionDialog reportDialog;
    /**
     * Host tab from the arguments; null when no arguments were given, which also turns off the
     * host-homepage fallback in onItemClick.
     */
    private LiveConfigEntity.TabsBean hostInfo;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_fantuan_livehistory_hostcomment;
    }

    /**
     * Uses presenter and adapter without null checks, so onInitializeUI must have created them
     * first. The activity id and host tab are assigned before refreshComment so the first load
     * sees them.
     */
    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        SessionManager.getInstance().addOnSessionChangedListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            presenter.mActivityId = bundle.getString("fantuan_live_history_activityid");
            hostInfo = (LiveConfigEntity.TabsBean) bundle.getSerializable("fantuan_live_history_hostinfo");
        }

        presenter.liveTab = hostInfo;
        adapter.setBriefInfo(hostInfo);
        presenter.refreshComment();
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        // The presenter must exist before the adapter, because the adapter is given
        // presenter.mDataList.
        presenter = new FantuanLiveHistoryHostCommentPresenter(this);

        // Turning off change animations stops rows from cross-fading when notifyItemChanged
        // redraws them, as the praise toggle does.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Falls back to the stored mActivity when getActivity returns null.
        adapter = new HostCommentListAdapter(getActivity() == null ? mActivity : getActivity(), presenter.mDataList);
        adapter.setItemListener(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingData(new HostCommentLoadMoreListener(this));
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new HostCommentPtrHandler(this));

    }

    /**
     * Redraws the whole list after the presenter changes its data; skipped if called before the
     * adapter exists.
     */
    @WithTryCatchRuntime
    @Override
    public void updateCommentList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Ends the pull-to-refresh only if one is running, then shows the empty layout when there is
     * no adapter or it has zero items; a first page with no comments leaves mLlEmpty visible.
     */
    @WithTryCatchRuntime
    @Override
    public void refreshComplete() {
        if (mPtrFrameLayout != null && mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
        UserInterfaceHelper.setVisibility(mLlEmpty, adapter == null || adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Loading and empty states are left blank; the empty layout is driven by refreshComplete
     * instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Handles only event 23, which carries reply text: the text is sent with the comment's id as a
     * string and its author's nickname, and the event is dropped if the comment or its user is
     * missing.
     */
    @WithTryCatchRuntime
    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        super.onEventMessage(event);
        if (event != null) {
            switch (event.getEvent()) {
                // 发送对事件中评论的回复
                case 23:
                    if (event instanceof CommentEvent2) {
                        CommentEvent2 event2 = (CommentEvent2) event;
                        if (event2 != null && event2.mComment != null && event2.mComment.user != null) {
                            presenter.sendComment(event2.content, String.valueOf(event2.mComment.commentId), event2.mComment.user.nickName);
                        }
                    }
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Reloads from the first page, but only once an activity id has been read from the arguments.
     */
    @Override
    public void onCommentChanged(CommentEntity.Data.Comment comment) {
        if (presenter != null && !TextUtils.isEmpty(presenter.mActivityId)) {
            presenter.refreshComment();
        }
    }

    /**
     * Dispatches on the tapped component id; a null comment ignores every tap.
     */
    @WithTryCatchRuntime
    @Override
    public void onItemClick(int componentId, CommonViewHolder holder, int position, CommentEntity.Data.Comment mComment, int childPosition) {
        if (mComment != null) {
            switch (componentId) {
                // Ids 1 and 2 open the author's homepage; a comment with no user and type -1 opens
                // the host's homepage with account type 2, and any other userless comment does
                // nothing.
                case 1:
                case 2:
                    if (mComment.user != null) {
                        FantuanUserHomepageActivity.startHomepageDefault(mActivity, mComment.user.uuid, mComment.user.accountType, null);
                    } else {
                        if (hostInfo != null && mComment.type == -1) {
                            FantuanUserHomepageActivity.startHomepageDefault(mActivity, hostInfo.uuid, 2, null);
                        }
                    }
                    break;
                case 5:
                    // Collects the large version of each attached image and opens the viewer at
                    // the tapped image, childPosition.
                    if (mComment.images != null && !mComment.images.isEmpty()) {
                        ArrayList<String> list = new ArrayList<>();
                        for (CommentEntity.Data.Comment.Image image : mComment.images) {
                            list.add(image.getBig());
                        }
                        MagnifierPhotoActivity.startWithTransition(mActivity, holder, list, childPosition);
                    }
                    break;
                case 7:
                    if (presenter != null) {
                        ChatRoomHelper.getInstance().playVoice(presenter.mDataList, mComment, adapter);
                    }
                    break;
                case 9:
                    // State 1 is the only state that posts event 22 carrying the comment.
                    if (presenter != null) {
                        // 需要回复的评论未经过审核，禁止回复
                        if (mComment.state == 1) {
                            CommentEvent2 event2 = new CommentEvent2(22);
                            event2.mComment = mComment;
                            sendEventMessage(event2);
                        } else {
                            ToastUtil.showToastShort(R.string.comment_not_pass_reply);
                        }
                    }
                    break;
                // The praise flag is flipped locally and the row redrawn before any server reply;
                // a logged-out user is sent to login and a comment not in state 1 only gets a
                // toast.
                case 10:
                    if (SessionManager.isUserLogined()) {
                        if (mComment.state == 1) {
                            mComment.isPraise = !mComment.isPraise;
                            if (presenter != null) {
                                presenter.requestCommentPraise(mComment.isPraise, mComment);
                            }
                            if (adapter != null) {
                                adapter.notifyItemChanged(position);
                            }
                        } else {
                            ToastUtil.showToastShort(com.rallerel.player.R.string.like_price_not_pass);
                        }
                    } else {
                        // 点赞未登录，跳转登录页面
                        LoginEntry.showLogin();
                    }
                    break;
                // Ids 11 and 12 post event 21 carrying only the comment id.
                case 11:
                case 12:
                    CommentEvent2 event2 = new CommentEvent2(21);
                    event2.commentId = mComment.commentId;
                    sendEventMessage(event2);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Only component 12 reacts to a long press.
     */
    @WithTryCatchRuntime
    @Override
    public void onItemLongClick(int componentId, CommonViewHolder holder, int position,
                                CommentEntity.Data.Comment comment, int childPosition) {
        if (comment != null) {
            switch (componentId) {
                case 12:
                    // 显示更多操作选项
                    showMoreDialog(position, comment);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Needs a comment with a user. isSelf is true only when the author's uuid is non-empty and
     * equals the current app uuid, so an empty uuid never counts as self. The previous dialog is
     * dismissed before a new one replaces it, and the listener captures the comment and its row
     * position.
     */
    @WithTryCatchRuntime
    public void showMoreDialog(int position, @Nullable CommentEntity.Data.Comment comment) {
        if (comment != null && comment.user != null) {
            boolean isSelf = !TextUtils.isEmpty(comment.user.uuid)
                    && TextUtils.equals(comment.user.uuid, AppBaseInfoUtil.getUUId());
            UserInterfaceHelper.dismiss(moreDialog);
            moreDialog = new MoreActionDialog(mActivity);
            moreDialog.setIsSelf(isSelf);
            moreDialog.setOptionVisibility(8);
            moreDialog.setOnMoreActionListener(new HostCommentMoreActionListener(this, comment, position));
            moreDialog.show();

        }
    }

    /**
     * Does nothing while there is no presenter or LiveRoomCompat.complaintList is null; otherwise
     * replaces any open report dialog with one listing those complaint options.
     */
    @WithTryCatchRuntime
    public void showReportOptionDialog(@NonNull CommentEntity.Data.Comment comment) {
        if (presenter != null && LiveRoomCompat.complaintList != null) {
            UserInterfaceHelper.dismiss(reportDialog);
            reportDialog = new ReportOptionDialog(mActivity, LiveRoomCompat.complaintList);
            reportDialog.setOnReportOptionListener(new HostCommentReportOptionListener(this, comment));
            reportDialog.show();

        }
    }

    /**
     * Session changes are registered for in onInitializeData but not acted on here.
     */
    @WithTryCatchRuntime
    @Override
    public void onUserInfoChanged(@Nullable UserInfo userInfo) {

    }
}
