/*
 * Shows the comment list for one video inside the immersive player.
 * CommentPresenter.ReplyPresenter does the loading, paging, praise, delete and complaint requests.
 * It reports back through the ReplyView callbacks near the end of the class. The adapter renders
 * the presenter's mDataList, so the positions passed to notify calls are indices into that list.
 * The presenter must already exist when onInitializeData writes the video id into it, and
 * onInitializeUI is where it is created. Adapter clicks are dispatched by event code, event-bus
 * messages edit the list in place, and a detail fragment can be stacked in flFragment.
 */
package com.cyvenor.ui.channel.immersive;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CatchHandler;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.data.VodPfcFantuanValue;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.CommentEvent;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.ComplaintChoosenEntity;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.channel.immersive.view.CommentMenuDialog;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.liveroom.detail.dialog.ReportOptionDialog;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.magnifier.MagnifierVideoActivity;
import com.cyvenor.widget.recyclerview.MGRecyclerView;
import com.cyvenor.widget.recyclerview.MgRecyclerViewDivider;
import com.cyvenor.widget.recyclerview.NestRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * @Description : 沉浸式播放页评论
 */
public class ImmersiveCommentFragment extends RootFragment implements ImmersiveCommentAdapter.OnItemClickListener, CommentPresenter.ReplyView {

    @BindView(R.id.rlClose)
    public RelativeLayout mRlClose;
    @BindView(R.id.ptrFrameLayout)
    public CusPtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.rlSendComment)
    public RelativeLayout mRlSendComment;
    @BindView(R.id.ivHead)
    public MgFrescoImageView mIvHead;
    @BindView(R.id.loadingFrame)
    public CommonLoadingFrame mLoadingFrame;
    @BindView(R.id.ivNoneComment)
    public ImageView mIvNoneComment;
    /**
     * Bound by ButterKnife like the views above, but its id comes from the player module's R class
     * rather than this module's.
     */
    @BindView(com.rallerel.player.R.id.rvCommentList)
    public NestRecyclerView mRecyclerView;

    /**
     * Argument key for the video id; showDetailFragment reuses it to pass the same id to the
     * detail fragment.
     */
    public static final String VID_ARG_KEY = "BUNDLE_VID"; // 跳转参数
    /**
     * Handler message code; onInitializeData sends it once, and FragmentSessionListener sends it
     * again whenever the session user changes, so every avatar load goes through onHandleMessage.
     */
    private static final int MSG_LOAD_HEAD = 1; // 头像

    private ImmersiveCommentAdapter adapter;
    private LinearLayoutManagerWrapper mLayoutManager;
    private CloseListener closeListener;
    /**
     * Non-null only while a detail page is open; the close listener and doBackPressed reset it to
     * null, so the next showDetailFragment call builds a fresh one.
     */
    public ImmersiveCommentDetailFragment detailFragment;
    private ReportOptionDialog reportDialog;
    private CommentMenuDialog actionDialog;

    /**
     * Owns mDataList, which the adapter renders, plus mVideoId and complaintChoices; every
     * callback null-checks it because it only exists after onInitializeUI.
     */
    public CommentPresenter.ReplyPresenter presenter;
    public CommentEvent mCommentEvent;

    /**
     * Set by scrollToCommentPosition; when pendingScroll is true, the next onScrolled call
     * finishes moving this item to the top of the list.
     */
    public int targetPosition;
    private boolean pendingScroll;
    /**
     * Holds this fragment weakly; registered in onInitializeUI and removed in onDestroy, so the
     * session singleton's list never keeps a destroyed fragment alive.
     */
    private FragmentSessionListener sessionListener = new FragmentSessionListener(this);

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_immersive_comment;
    }


    @Override
    protected void onInitializeUI(View view, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(view, savedInstanceState);

        presenter = new CommentPresenter.ReplyPresenter(this);
        // Must stay paired with the removal in onDestroy, otherwise the listener outlives the
        // view.
        SessionManager.getInstance().addOnSessionChangedListener(sessionListener);

        // 评论列表
        mLayoutManager = new LinearLayoutManagerWrapper(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new MgRecyclerViewDivider(getResources().getColor(com.cyvenor.live.R.color.skin_color_divider), 1));
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            // 关闭条目变化动画
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // The list handed to the adapter is the presenter's mDataList, so onEventMessage and the
        // menu handlers notify the adapter with indices from that same list.
        adapter = new ImmersiveCommentAdapter(getActivity(), presenter.mDataList, getLayoutInflater());
        adapter.setItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        // Both load-more triggers ask for the next page; the presenter decides whether one exists
        // or is already loading.
        mRecyclerView.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (presenter != null) {
                    presenter.requestMoreComment();
                }
            }

            @Override
            public void onLoadMoreAntepenultimate() {
                if (presenter != null) {
                    presenter.requestMoreComment();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs after scrollToPosition has brought a below-screen target into view.
                // Example: targetPosition 20 with first visible 17 gives child index 3; if that
                // child's top is 420, scrollBy(0, 420) puts it at the top.
                if (pendingScroll) {
                    // Cleared before scrolling because scrollBy itself triggers onScrolled;
                    // clearing it first also means a target still off screen is not retried.
                    pendingScroll = false;
                    //取得将要滚动的item是第几个
                    int indexPostion = targetPosition - mLayoutManager.findFirstVisibleItemPosition();
                    //判断position位置是否在屏幕上
                    if (indexPostion >= 0 && indexPostion < mRecyclerView.getChildCount()) {
                        int top = mRecyclerView.getChildAt(indexPostion).getTop();
                        mRecyclerView.scrollBy(0, top);
                    }
                }
            }
        });

        //下拉刷新
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (presenter != null) {
                    // Pull-to-refresh reloads from the first page; the presenter ends the
                    // indicator through refreshComplete.
                    presenter.refreshComment();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets the pull start only when the list content is already at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);

        // Every reportCommentData call in the click handlers uses this object, so it has to be set
        // before user clicks arrive.
        mCommentEvent = CommentEvent.createEvent(getContext());

        if (getArguments() != null) {
            // Without arguments, mVideoId keeps whatever value the presenter starts with.
            presenter.mVideoId = getArguments().getString(VID_ARG_KEY);
        }

        if (presenter != null) {
            presenter.refreshComment();
            // Complaint choices load in parallel with the comments; showReportDialog does nothing
            // until they have arrived.
            presenter.requestComplaintChoices();
        }

        // The avatar is loaded through the handler, the same path the session listener uses.
        sendMessage(MSG_LOAD_HEAD);

        OldPvReportCompat.sendPVData("23", "");//评论页 pvEventID 23
        ReportManager.getInstance().reportCv("c_comment", "v_immerse", null);
    }


    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_LOAD_HEAD:
                UserInfo userInfo = SessionManager.getInstance().getUserInfo();
                // With no logged-in user an empty URL is passed, and the request carries the
                // default avatar as its placeholder.
                String avatar = userInfo == null ? "" : userInfo.getAvatar();
                ImageLoader.loadStringRes(mIvHead, avatar, ImageRequest2.from(ImageLoader.defaultRequest)
                        .setCircle(true).setPlaceholder(com.rallerel.player.R.drawable.icon_default_avatar_90).setFadeIn(true).build(), new ImageLoadListener2() {
                    @Override
                    public void onSuccess() {
                        mIvHead.setImageResource(0);
                    }

                    @Override
                    public void onError() {

                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventMessage(@NonNull MGBaseEvent msg) {
        super.onEventMessage(msg);

        int what = msg.getEvent();
        // Only events from this module are cast to the player's CommentEvent; messages from other
        // modules pass through untouched apart from the super call.
        if (msg.getModule() == 2228224) {


            com.rallerel.player.comment.CommentEvent event = (com.rallerel.player.comment.CommentEvent) msg;
            switch (what) {
                // Deletion looks up the first comment with the matching id; the adapter is
                // notified at that index before the element leaves the list, and only that one
                // match is removed.
                case 1: // 删除评论
                    if (presenter != null) {
                        for (ListIterator<CommentEntity.Data.Comment> iterator = presenter.mDataList.listIterator(); iterator.hasNext();) {
                            int index = iterator.nextIndex();
                            CommentEntity.Data.Comment comment = iterator.next();
                            if (comment.commentId == event.mCommentId) {
                                if (adapter != null && index < adapter.getCount()) {
                                    adapter.notifyItemRemoved(index);
                                    // Rebinds every row after the removed one so that
                                    // position-based content matches the shifted indices.
                                    adapter.notifyItemRangeChanged(index, adapter.getCount() - index);
                                }
                                iterator.remove();
                                break;
                            }
                        }
                        // Runs even when no id matched, so a list that was already empty also
                        // switches to the empty view.
                        if (presenter.mDataList.size() == 0) {
                            showEmpty();
                        }
                    }
                    break;

                // Rebuilds the parent's preview replies as at most two items: the new reply first,
                // then the previous first reply. Example: replies [A, B, C] plus new R become [R,
                // A].
                case 2: // 回复评论
                    if (presenter != null) {
                        CommentEntity.Data.Comment newReply = event.mComment;
                        if (newReply != null) {
                            // Only the first root comment whose id equals mParentId is updated; if
                            // the parent is not in the loaded pages, nothing changes.
                            for (int i = 0; i < presenter.mDataList.size(); i++) {
                                CommentEntity.Data.Comment rootComment = presenter.mDataList.get(i);
                                if (rootComment.commentId == event.mParentId) {
                                    List<CommentEntity.Data.Comment.Reply> replyList = new ArrayList<>();
                                    CommentEntity.Data.Comment.Reply reply = new CommentEntity.Data.Comment.Reply();
                                    reply.user = newReply.user;
                                    reply.toUser = newReply.toUser;
                                    reply.commentId = newReply.commentId;
                                    reply.content = newReply.content;
                                    reply.praiseNum = newReply.praiseNum;
                                    replyList.add(reply);
                                    if (rootComment.replyList != null && !rootComment.replyList.isEmpty()) {
                                        replyList.add(rootComment.replyList.get(0));
                                    }
                                    rootComment.replyList = replyList;
                                    notifyCommentChanged(i);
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

    @Override
    public void onItemClick(int event, CommonViewHolder holder, int position, CommentEntity.Data.Comment comment, int extra) {

        switch (event) {
            case 1: //点击用户
                if (comment != null && comment.user != null) {
                    // Opens the commenter's homepage and then reports the tap with a click record
                    // keyed by the user's uuid, plus the video id when the comment has a video.
                    FantuanUserHomepageActivity.startHomepageDefault(mActivity, comment.user.uuid, 0, null);

                    // pfc
                    VodPfcFantuanValue data = new VodPfcFantuanValue(comment.user.uuid);
                    String pfcdata = new Gson().toJson(data);
                    EventClickData clickData = new EventClickData("pfc", String.valueOf(27), pfcdata);
                    if (comment.video != null) {
                        clickData.setCpid(comment.video.videoId);
                    }
                    ClickEvent.createEvent(BaseApplication.getContext()).reportData(clickData); //评论头像 pfc 27
                    mCommentEvent.reportCommentData("23", "1", "15", "0", "0");
                    ReportManager.getInstance().reportCv("c_comment", "v_immerse", null);
                }
                break;
            case 2: //评论操作菜单
                showCommentMenu(position, comment);
                mCommentEvent.reportCommentData("23", "1", "7", "0", "");//评论操作
                ReportManager.getInstance().reportCv("c_comment", "v_immerse", null);
                break;

            case 3: //评论图片
                // Pictures open only for type 1 comments hosted in ImmersivePlayActivity; null
                // images are skipped and a null big URL becomes an empty string before being
                // listed.
                if (comment.type == 1 && comment.images != null && !comment.images.isEmpty() && getActivity() instanceof ImmersivePlayActivity) {
                    ArrayList<String> imageList = new ArrayList<>();
                    for (CommentEntity.Data.Comment.Image image : comment.images) {
                        if (image != null) {
                            if (image.big == null) {
                                image.big = "";
                            }
                            imageList.add(image.big);
                        }
                    }
                    ((ImmersivePlayActivity) getActivity()).showCommentPicFragment(imageList, extra);
                }
                // This report fires even when no picture view was opened.
                mCommentEvent.reportCommentData("23", "1", "1", "", "");//评论图片按钮点击
                ReportManager.getInstance().reportCv("c_comment", "v_immerse", null);
                break;
            case 4: //评论视频

                mCommentEvent.reportCommentData("23", "1", "2", "0", "");//点击评论视频
                ReportManager.getInstance().reportCv("c_comment", "v_immerse", null);

                // The click is reported before this check, so a video that is not in state 1 is
                // still counted even though it only shows a toast.
                if (comment.video != null) {
                    if (comment.video.state != 1) {
                        ToastUtil.showToastShort(mActivity.getResources().getString(R.string.video_play_audit_not_pass));
                        return;
                    }
                    MagnifierVideoActivity.launchWithTransition(mActivity, holder, null, "", comment.video.videoId, comment.video.size);
                }

                break;
            case 5: //点赞
                // Praise toggles optimistically: isPraise flips and the row redraws before the
                // request result is known, and only comments in state 1 can be praised.
                if (comment.state == 1) {
                    if (SessionManager.isUserLogined()) {
                        comment.isPraise = !comment.isPraise;
                        if (presenter != null) {
                            presenter.requestCommentPraise(comment.isPraise, comment);
                        }
                        if (adapter != null) {
                            adapter.notifyItemChanged(position);
                        }

                        // Uses the already-flipped flag, so "4" is sent when the tap added a
                        // praise and "5" when it removed one.
                        mCommentEvent.reportCommentData("23", "1", comment.isPraise ? "4" : "5", "0", "");//评论点赞
                        ReportManager.getInstance().reportCv("c_comment", "v_immerse", null);
                    } else {
                        // Logged-out users get the login entry and the comment's praise state
                        // stays unchanged.
                        LoginEntry.showLogin(23);
                    }
                } else {
                    ToastUtil.showToastShort(mActivity.getResources().getString(R.string.comment_not_pass_praise));
                }
                break;
            case 7: //回复
                // Replies open only for comments in state 1; others get a toast instead.
                if (comment.state == 1) {
                    if (mActivity != null) {
                        ImmersivePlayActivity activity = (ImmersivePlayActivity) mActivity;
                        activity.showReplyCommentFragment("1", comment, 1);

                        mCommentEvent.reportCommentData("23", "1", "3", "0", "");//点击评论回复
                        ReportManager.getInstance().reportCv("c_comment", "v_immerse", null);
                    }
                } else {
                    ToastUtil.showToastShort(mActivity.getResources().getString(R.string.comment_not_pass_reply));
                }
                break;
            case 8: //分享
                // Returns silently when the activity is gone or the comment has no share info,
                // with no toast and no report.
                if (mActivity == null || mActivity.isFinishing() || comment.shareInfo == null) {
                    return;
                }
                // Shareable when the comment is in state 1 and the comment either is not type 2,
                // has no video, or has a video in state 1. Example: type 2 with video.state 0 goes
                // to the else branch, where state 1 selects the video audit toast.
                if (comment.state == 1 && (comment.type != 2 || comment.video == null || comment.video.state == 1)) {
                    ShareInfo shareInfo = new ShareInfo(comment.shareInfo.img, comment.shareInfo.title, comment.shareInfo.url, comment.shareInfo.desc);
                    shareInfo.setValue("2").setNeedReportShareSuccess(false).setTypeList(new int[]{0, 1, 2, 3, 4, 5});
                    if (comment.type == 2) { // 评论是视频, 分享出去的统计为视频分享
                        shareInfo.setVideoShare(true);
                    }
                    MGShare.goShare(mActivity, shareInfo, 0, null);
                    mCommentEvent.reportCommentData("23", "1", "6", "0", "");//点击分享按钮
                    ReportManager.getInstance().reportCv("c_comment", "v_immerse", null);
                } else {
                    if (comment.state != 1) {
                        ToastUtil.showToastShort(mActivity.getResources().getString(com.rallerel.player.R.string.comment_not_pass_share));
                    } else {
                        ToastUtil.showToastShort(mActivity.getResources().getString(com.rallerel.player.R.string.video_share_audit_not_pass));
                    }

                }
                break;

            case 9: //评论详情
                // extra equal to 1 asks the detail page to locate the comment.
                showDetailFragment(comment, extra == 1);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        SessionManager.getInstance().removeOnSessionChangedListener(sessionListener);
        super.onDestroy();
    }

    @OnClick({R.id.rlClose, R.id.rlSendComment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlClose:
                if (closeListener != null) {
                    closeListener.onClose();
                }
                break;
            case R.id.rlSendComment: //点击发表评论
                // Sending a comment is offered only when the host is ImmersivePlayActivity; under
                // any other host the tap does nothing.
                if (getActivity() != null && presenter != null) {
                    if (getActivity() instanceof ImmersivePlayActivity) {
                        ((ImmersivePlayActivity) getActivity()).showSendCommentFragment(presenter.mVideoId);
                        mCommentEvent.reportCommentData("23", "1", "14", "0", "");// 点击发表评论按钮
                        ReportManager.getInstance().reportCv("c_comment", "v_immerse", null);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reuses an existing detail fragment if there is one, but always sets fresh arguments (video
     * id, comment id, locate flag). It then replaces flFragment's content and adds a back-stack
     * entry. The close listener hides it, clears the field and sends the page-view reports again
     * for this list.
     */
    private void showDetailFragment(CommentEntity.Data.Comment comment, boolean needLocate) {
        if (presenter != null) {
            if (detailFragment == null) {
                detailFragment = new ImmersiveCommentDetailFragment();
                detailFragment.setCloseListener((ImmersiveCommentDetailFragment.CloseListener) () -> {
                    hideFragment(detailFragment);
                    detailFragment = null;
                    ReportManager.getInstance().reportCv("c_commentdetail", "v_immerse", null);
                    OldPvReportCompat.sendPVData("23", ""); // 返回 上报pv
                    ReportManager.getInstance().reportCv("c_comment", "v_immerse", null);
                });
            }
            Bundle bundle = new Bundle();
            bundle.putString(ImmersiveCommentFragment.VID_ARG_KEY, presenter.mVideoId);
            bundle.putLong("BUNDLE_COMMENT_ID", comment.commentId);
            bundle.putBoolean("BUNDLE_NEED_LOCATE", needLocate);
            detailFragment.setArguments(bundle);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
            transaction.replace(R.id.flFragment, detailFragment);
            transaction.addToBackStack(null);
            // Allowing state loss lets the transaction commit after the activity has saved its
            // state; the cost is that the change is not restored later.
            transaction.commitAllowingStateLoss();
        }
    }

    private void hideFragment(RootFragment fragment) {
        // Acts only on a visible, live fragment: it pops the back-stack entry that
        // showDetailFragment added, then removes the fragment explicitly in a new transaction.
        if (fragment != null && fragment.isVisible() && !fragment.isDestroyed()) {
            CatchHandler.popBackStack(getChildFragmentManager());
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Returns true when back was used to close an open detail page; on false the caller handles
     * back itself.
     */
    public boolean doBackPressed() {
        if (detailFragment != null && detailFragment.isVisible()) {
            hideFragment(detailFragment);
            detailFragment = null;
            return true;
        }
        return false;
    }

    /**
     * A reply was posted from the screen's reply box (its count is the new total): the list loads
     * again so the reply shows under its comment.
     */
    public void updateReply(String pos, int from, String commentCount) {
        if (presenter != null) {
            presenter.refreshComment();
        }
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Host-supplied callback for the close button; nothing happens on close if none was set.
     */
    public interface CloseListener {
        void onClose();
    }

    //显示更多评论菜单
    @Override
    public void showCommentMenu(int position, CommentEntity.Data.Comment comment) {
        // Comments without a user get no menu. isOwn is true only when the user's uuid is
        // non-empty and equal to AppBaseInfoUtil.getUUId().
        if (comment == null || comment.user == null) {
            return;
        }

        boolean isOwn = false;
        if (!TextUtils.isEmpty(comment.user.uuid)) {
            if (TextUtils.equals(comment.user.uuid, AppBaseInfoUtil.getUUId())) {
                isOwn = true;
            }
        }

        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Dismisses any earlier menu before building a new one, so at most one menu is shown at a
        // time.
        UserInterfaceHelper.dismiss(actionDialog);
        actionDialog = new CommentMenuDialog(mActivity);
        actionDialog.setOwnComment(isOwn);
        // 8 is the value of View.GONE.
        actionDialog.setDisinclineVisibility(8);
        actionDialog.setMenuListener(new CommentMenuDialog.CommentMenuListener() {
            @Override
            public void onReportClick() {
                UserInterfaceHelper.dismiss(actionDialog);
                showReportDialog(comment);
                mCommentEvent.reportCommentData("23", "1", "8", "0", "");//点击举报评论按钮
                ReportManager.getInstance().reportCv("c_comment", "v_immerse", null);
            }

            @Override
            public void onDisinclineClick() {
                UserInterfaceHelper.dismiss(actionDialog);

            }

            @Override
            public void onDeleteClick() {
                UserInterfaceHelper.dismiss(actionDialog);
                if (presenter != null) {
                    presenter.requestCommentDelete(comment);
                }
                // Notifies the adapter right away at the clicked position, bounded by the adapter
                // count; the delete request is sent just before.
                if (adapter != null && position < adapter.getCount()) {
                    adapter.notifyItemRemoved(position);
                    adapter.notifyItemRangeChanged(position, adapter.getCount() - position);
                }
                mCommentEvent.reportCommentData("23", "1", "10", "0", "");// 点击删除评论按钮
                ReportManager.getInstance().reportCv("c_comment", "v_immerse", null);
            }

            @Override
            public void onCancelClick() {
                UserInterfaceHelper.dismiss(actionDialog);
                mCommentEvent.reportCommentData("23", "1", "9", "0", "");//点击取消按钮
                ReportManager.getInstance().reportCv("c_comment", "v_immerse", null);
            }
        });
        actionDialog.show();
    }

    @Override
    public void showReportDialog(CommentEntity.Data.Comment comment) {
        // Without loaded complaint choices the report option silently does nothing.
        if (presenter == null || presenter.complaintChoices == null || presenter.complaintChoices.isEmpty()) {
            return;
        }
        UserInterfaceHelper.dismiss(reportDialog);
        reportDialog = new ReportOptionDialog(mActivity, presenter.complaintChoices);
        reportDialog.setOnOptionClickListener(new ReportOptionDialog.ReportOptionListener() {
            @Override
            public void onOptionClick(int position, ComplaintChoosenEntity.Data.Choosen option) {
                UserInterfaceHelper.dismiss(reportDialog);
                if (presenter != null) {
                    // The chosen option is sent together with the comment; the dialog is dismissed
                    // first, so a second tap cannot send it twice.
                    presenter.requestCommentComplaint(comment, option);
                }

            }

            @Override
            public void onCancelClick() {
                UserInterfaceHelper.dismiss(reportDialog);
            }
        });
        reportDialog.show();
    }

    @Override
    public void showLoading() {
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
    }


    @Override
    public void showEmpty() {
        UserInterfaceHelper.setVisibility(mIvNoneComment, View.VISIBLE);
        // The empty state hides the whole pull-to-refresh layout, so pulling to refresh is
        // unavailable until showContent runs.
        UserInterfaceHelper.setVisibility(mPtrFrameLayout, View.GONE);
    }

    @Override
    public void showContent() {
        UserInterfaceHelper.setVisibility(mIvNoneComment, View.GONE);//评论空数据view隐藏
        UserInterfaceHelper.setVisibility(mPtrFrameLayout, View.VISIBLE);
    }

    @Override
    public void refreshComplete() {
        // Ends only a refresh that is in progress, so the presenter can call this after any load,
        // including paging.
        if (mPtrFrameLayout != null && mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    @Override
    public void notifyCommentChanged(int position) {
        if (adapter != null) {
            // An out-of-range position such as -1 falls back to rebinding the whole list.
            if (position >= 0 && position < adapter.getCount()) {
                adapter.notifyItemChanged(position);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void scrollToCommentPosition(int position) {
        if (mRecyclerView == null || mLayoutManager == null) {
            return;
        }
        // Negative positions are ignored and do not change targetPosition.
        if (position < 0) {
            return;
        }
        targetPosition = position;
        int firstItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        // Example with rows 5 to 12 visible: target 3 calls scrollToPosition, which aligns it to
        // the top. Target 8 scrolls by the top of child index 3. Target 20 scrolls it into view
        // and then sets pendingScroll so onScrolled can align it.
        int lastItemPosition = mLayoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (position <= firstItemPosition) {
            //当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.scrollToPosition(position);
        } else if (position <= lastItemPosition) {
            //当要置顶的项已经在屏幕上显示时
            int top = mRecyclerView.getChildAt(position - firstItemPosition).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mRecyclerView.scrollToPosition(position);
            //这里这个变量是用在RecyclerView滚动监听里面的
            pendingScroll = true;
        }

    }

    /**
     * Static and weakly referencing, so the session singleton that holds this listener cannot keep
     * the fragment alive; each user-info change queues an avatar reload on the fragment's handler.
     */
    private static class FragmentSessionListener implements SessionManager.OnSessionChangedListener {

        private WeakReference<ImmersiveCommentFragment> fragment;

        public FragmentSessionListener(ImmersiveCommentFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            // Once the fragment has been collected, get() returns null and the change is ignored.
            if (fragment != null) {
                ImmersiveCommentFragment commentFragment = fragment.get();
                if (commentFragment != null) {
                    commentFragment.sendMessage(MSG_LOAD_HEAD);
                }
            }
        }
    }
}
