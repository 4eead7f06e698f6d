/*
 * Shows a player page's comment list: a pull-to-refresh layout wraps a nested RecyclerView whose
 * adapter is built on the list held by a CommentData object. CommentData loads the pages and
 * reports back through a CommentCallback, which the fragment uses to refresh the adapter, insert a
 * blank head row, finish a pull refresh and locate a given comment. The infoCallback field handles
 * per-row actions such as praise, complaint, delete, share and navigation, either by forwarding to
 * CommentData or by launching another activity. Scroll events go to an outside
 * CommentScrollListener, and an exposure event is sent for each visible row when scrolling settles
 * or a load finishes. setCommentData must run before onInitializeData, because the adapter and
 * callbacks are wired only when commentData is non-null.
 */
package com.cyvenor.ui.player.detail.comment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.nightmode.SkinModel;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.rallerel.player.R;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.ComplaintChoosenEntity;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.comment.CommentData;
import com.rallerel.player.comment.CommentRenderUtil;
import com.rallerel.player.utils.CommentReportHelper;
import com.rallerel.player.widget.CommentComplaintDialog;
import com.rallerel.player.widget.PlayerInfoItemRecyclerView;
import com.rallerel.player.widget.PlayerNestRecyclerView;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.cyvenor.common.share.ShareDialogCreator;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.fantuan.topic.activity.FantuanTopicDetailActivity;
import com.cyvenor.ui.fantuan.topic.activity.FantuanTopicListActivity;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.interactvod.InteractVodActivity;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.player.PlayerDetailHost;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.magnifier.MagnifierVideoActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * Exposes its list, layout manager, data and locate state as public fields, so the hosting page
 * can work on them directly.
 */
public class CommentListFragment extends RootFragment {
    CusPtrFrameLayout refreshLayout;
    public PlayerNestRecyclerView recyclerView;
    CommentListAdapter listAdapter;
    CommentAdHelper adHelper;
    /**
     * Offset passed to scrollToPositionWithOffset when a comment is located; it is set by
     * setOffset or updateHeadHeight.
     */
    private int offset;
    public LinearLayoutManagerWrapper mLayoutManager;
    /**
     * Owner of the shared comment list; when it is null, onInitializeData creates neither the
     * adapter nor the data callback.
     */
    public CommentData commentData;
    private CommentRenderUtil renderUtil;
    /**
     * The last dy seen in onScrolled. Its sign picks the exposure screen type when scrolling goes
     * idle.
     */
    private int scrollDy;
    /**
     * Baseline compared with dy on the first scroll while tracking is off; it is reset to 0 right
     * after.
     */
    public int mScrollY;
    /**
     * Chosen once from the activity type and sent with the list and detail exit reports.
     */
    private String pageTag;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_player_comment;
    }

    /**
     * Must be called before onInitializeData runs, or the list is never bound.
     */
    public void setCommentData(CommentData commentData) {
        this.commentData = commentData;
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        // Views are looked up first, so later lifecycle steps can use recyclerView and
        // refreshLayout.
        initViews(contentView);
        if (mActivity instanceof InteractVodActivity) {
            pageTag = "v_interactPlay";
        } else {
            pageTag = "v_play";
        }
    }

    @Override
    protected void onNightModeChange(SkinModel model) {
        super.onNightModeChange(model);
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Passed to CommentRenderUtil in onInitializeData; row views call these methods when the user
     * acts on a comment.
     */
    private CommentData.CommentInfoCallback infoCallback = new CommentData.CommentInfoCallback() {

        @Override
        public void setImageAdapter(final PlayerInfoItemRecyclerView recyclerView, String pageTag, List<CommentEntity.Data.Comment.Image> imgList, CommentEntity.Data.Comment comment) {
            CommentImageAdapter adapter = new CommentImageAdapter(mActivity, pageTag, imgList, comment, 2);
            // Touches inside the image strip go to the host only when the activity is a
            // PlayerDetailHost; otherwise they are not forwarded.
            recyclerView.setDispatchTouchData(new PlayerInfoItemRecyclerView.DispatchTouchData() {
                @Override
                public void onDispatchTouch() {
                    if (getActivity() instanceof PlayerDetailHost) {
                        ((PlayerDetailHost) getActivity()).dispatchTouch();
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void gotoMagnifierVideo(CommonViewHolder viewHolder, String memberId, String nickName, String imgUrl, String desc) {
            MagnifierVideoActivity.launchWithTransition(mActivity, viewHolder, null, "", imgUrl, desc);
        }

        @Override
        public void gotoFantuanUserHomepage(String memberId, int source, String thirdSId) {
            FantuanUserHomepageActivity.startHomepageDefault(mActivity, memberId, 0, null);
        }

        @Override
        public void praise(CommentEntity.Data.Comment comment) {
            // Praise, cancel, complaint and delete all go to CommentData, which updates the shared
            // list and notifies through its callbacks.
            commentData.fPraiseComment(comment);
        }

        @Override
        public void cancelPraise(CommentEntity.Data.Comment comment) {
            commentData.fCancelPraiseComment(comment);
        }

        @Override
        public void complaint(CommentEntity.Data.Comment comment, ComplaintChoosenEntity.Data.Choosen data) {
            commentData.fComplaint(comment, data);
        }

        @Override
        public List<ComplaintChoosenEntity.Data.Choosen> getComplaintChoosens() {
            // Returns CommentData's own choice list, the same one the share-menu complaint dialog
            // uses.
            return commentData.mChoosens;
        }

        @Override
        public void delete(CommentEntity.Data.Comment comment) {
            commentData.fDelete(comment);
        }

        @Override
        public void toUser(CommentEntity.Data.Comment.User user) {
        }


        @Override
        public void getNextPageHotComment() {
            // Pass 1 requests the hot page, matching the pageType note on the new-comment load in
            // initViews.
            commentData.getHotComments(1);
        }

        @Override
        public void gotoFantuanTopicList(String topicId, String topicName) {
            FantuanTopicListActivity.startVodTopicList(mActivity, topicId, topicName);
        }

        @Override
        public void gotoFantuanTopicDetail(String relTopicId, String mRelTopicName) {
            FantuanTopicDetailActivity.start(mActivity, relTopicId, mRelTopicName);
        }

        @Override
        public void popCommentDetailList(CommentEntity.Data.Comment comment, boolean isHeatComment) {
            // The detail list is shown by the host page, so nothing happens when the activity is
            // not a PlayerDetailHost.
            if (getActivity() instanceof PlayerDetailHost) {
                ((PlayerDetailHost) getActivity()).showCommentDetailList(comment, isHeatComment);
            }
        }

        @Override
        public void goShare(ShareInfo shareInfo, final CommentEntity.Data.Comment comment, final boolean notPass) {
            // Share sheet for a single comment; the handler below adds the comment-specific
            // actions after the base handling.
            MGShare.goShare(mActivity, shareInfo, 0, new ShareDialogCreator() {
                @Override
                public void onShareItemClick(Context c, int type, ShareInfo shareInfo) {
                    // For a comment that did not pass, every item except delete shows the
                    // not-passed toast and goes no further.
                    if (type != 17 && notPass) {
                        ToastUtil.showToastShort(mActivity.getResources().getString(R.string.comment_not_pass_share));
                        return;
                    }
                    // The base handling runs first; item types 16 and 17 then get extra comment
                    // handling.
                    super.onShareItemClick(c, type, shareInfo);
                    // Type 16 opens the complaint dialog, and the choice the user makes is sent
                    // with this comment to fComplaint.
                    if (type == 16) {
                        CommentComplaintDialog complaintDialog = new CommentComplaintDialog(
                                mActivity,
                                com.rallerel.imgo.activity.R.style.commentComplaintStyle,
                                com.rallerel.imgo.activity.R.layout.dialog_player_comment_complaint,
                                2, new CommentComplaintDialog.ComplaintChoosenCallback() {
                            @Override
                            public void complaintChoosen(ComplaintChoosenEntity.Data.Choosen choosen) {
                                commentData.fComplaint(comment, choosen);
                            }
                        });
                        complaintDialog.setFrom(1);
                        // The dialog lists the complaint choices cached in CommentData.
                        complaintDialog.createDialog(commentData.mChoosens);
                        CommentRenderUtil.reportClick(comment, "1", "idx=8&result=0&form=&topicid=", 2);
                    } else if (type == 17) {
                        //删除
                        commentData.fDelete(comment);
                        CommentRenderUtil.reportClick(comment, "1", "idx=10&result=0&form=&topicid=", 2);
                    }
                }
            });
        }

        @Override
        public void requestAd(int pageType, int appSource, RelativeLayout vContainer, int adWidth, int adHeight) {
            // adHelper is created only at the end of onInitializeData, so ad requests made before
            // then are dropped.
            if (adHelper != null) {
                adHelper.requestAd(pageType, appSource, vContainer, adWidth, adHeight);
            }
        }

        @Override
        public void notifyItemChanged(int pos, long commentId) {
            // Rebinds just the one row at pos; change animations are off, so it updates in place.
            listAdapter.notifyItemChanged(pos);
        }

        @Override
        public void showLogin() {
            LoginEntry.showLogin(23);
        }

        @Override
        public void dispatchTouch() {

        }
    };

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        if (commentData != null) {
            // The clip id is taken now; a later setVideoInfo pushes a new clip id through
            // renderUtil.setClipId.
            renderUtil = new CommentRenderUtil(getActivity(), infoCallback, commentData.mClipId, 2);
            // The adapter reads commentData.mList, the same list that addEmptyHeadView,
            // findTargetIndex and the exposure report index into.
            listAdapter = new CommentListAdapter(getActivity(), commentData.mList, renderUtil);
            recyclerView.setAdapter(listAdapter);

            // CommentData calls these hooks to drive the view after it changes its data or
            // finishes loading.
            commentData.setCommentCallback(new CommentData.CommentCallback() {

                @Override
                public void clearData() {
                    // Any ad is cleared before the full rebind, so an old ad view does not stay on
                    // the emptied list.
                    if (adHelper != null) {
                        adHelper.clearAd();
                    }
                    listAdapter.notifyDataSetChanged();
                }


                @Override
                public void scrollToTop(boolean reverse) {
                    // The list jumps to the top only when reverse is true; otherwise the position
                    // is kept.
                    if (reverse) {
                        recyclerView.scrollToPosition(0);
                    }
                }

                @Override
                public void addEmptyHeadView() {
                    CommentListFragment.this.addEmptyHeadView();
                    // After the head row is inserted, the listener gets an idle call so it can
                    // re-read the layout.
                    if (scrollListener != null) {
                        scrollListener.onScrollIdle();
                    }
                }

                @Override
                public void setPtrFlVisibility(int visibility) {
                    refreshLayout.setVisibility(visibility);
                }

                @Override
                public void newCommentDone(boolean locate) {
                    // A load finished, so any running pull-to-refresh indicator is stopped.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.refreshComplete();
                    }

                    if (locate) {
                        // The index must be found in the newly loaded list before scrolling,
                        // because locationComment scrolls to locateIndex and then resets it.
                        findIndex();
                        locationComment();
                    }
                    // Screen type 5 marks exposures reported after a load finishes.
                    if (commentData.shouldReport) {
                        reportExposure(5);
                    }
                }

                @Override
                public PlayerRecyclerAdapter<CommentEntity.Data.Comment> getAdapter() {
                    return listAdapter;
                }

                @Override
                public void hideInfoView() {
                    if (getActivity() instanceof PlayerDetailHost) {
                        ((PlayerDetailHost) getActivity()).hideInfoView();
                    }
                }

                @Override
                public void sendCommentId(long id) {
                    // This only records the target; the scroll happens on the next newCommentDone
                    // with locate set to true.
                    pendingLocate = true;
                    locateCommentId = id;
                }

                @Override
                public void closeAd(int index) {
                    // Only the removal is animated; the data change is left to CommentData.
                    listAdapter.notifyItemRemoved(index);
                }
            });
        }
        adHelper = new CommentAdHelper(getActivity());
        // Both close paths send the same click report, and only onAdClosed also asks CommentData
        // to drop the ad.
        adHelper.setAdListener(new CommentAdHelper.CommentAdListener() {
            @Override
            public void onAdClosed(int index) {
                commentData.closeAd();
                CommentReportHelper.reportClick("1", "idx=19&result=0", 2);
            }

            @Override
            public void onAdCloseClicked(int index) {
                CommentReportHelper.reportClick("1", "idx=19&result=0", 2);
            }
        });
    }

    private PlayerInfoEntity.VideoInfo mVideoInfo;
    private int mDataType;

    /**
     * Stores the info and type even when videoInfo is null; in that case exposure reports carry
     * null for cbdid, ptype, pmb and ccid. Video and clip ids are copied only when the info is
     * non-null.
     */
    public void setVideoInfo(PlayerInfoEntity.VideoInfo videoInfo, int type) {
        mVideoInfo = videoInfo;
        mDataType = type;
        if (mVideoInfo != null) {
            if (commentData != null) {
                commentData.mVideoId = mVideoInfo.videoId;
                commentData.mClipId = mVideoInfo.clipId;
            }
            if (renderUtil != null) {
                renderUtil.setClipId(mVideoInfo.clipId);
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (visible) {
            // An open comment detail layer on the host means the detail page is in view, so the
            // detail enter event is sent instead of the list one.
            if (getActivity() instanceof PlayerDetailHost && ((PlayerDetailHost) getActivity()).getCommentDetailLayer() != null) {
                CommentReportHelper.commentDetailEnter();
            } else {
                CommentReportHelper.commentEnter();
                // The host's outer comment is shown only when CommentData flags a pop and
                // outerCommentId is positive.
                if (commentData != null && commentData.isPopInfo && commentData.outerCommentId > 0 && getActivity() instanceof PlayerDetailHost) {
                    ((PlayerDetailHost) getActivity()).showOuterComment();
                }
            }
        } else {
            // Exit reports need the video id from commentData, so nothing is sent without it.
            if (commentData != null) {
                if (getActivity() instanceof PlayerDetailHost && ((PlayerDetailHost) getActivity()).getCommentDetailLayer() != null) {
                    CommentReportHelper.commentDetailExit(commentData.mVideoId, pageTag);
                } else {
                    CommentReportHelper.commentExit(commentData.mVideoId, pageTag);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (commentData != null) {
            // Running tasks are stopped on both pause and stop, so a stop that follows a pause
            // calls stopTask a second time.
            commentData.stopTask();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (commentData != null) {
            commentData.stopTask();
        }
    }

    private void initViews(View contentView) {
        refreshLayout = (CusPtrFrameLayout) contentView.findViewById(R.id.cprlCommentList);
        recyclerView = (PlayerNestRecyclerView) contentView.findViewById(R.id.rvCommentList);

        contentView.findViewById(com.rallerel.imgo.activity.R.id.rlClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getFragmentManager() != null) {
                    // Allowing state loss lets the close button remove the fragment even after the
                    // activity has saved its state.
                    getFragmentManager().beginTransaction().remove(CommentListFragment.this).commitAllowingStateLoss();
                }
            }
        });

        mLayoutManager = new LinearLayoutManagerWrapper(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        // Without change animations, notifyItemChanged rebinds a row in place instead of
        // cross-fading it.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        // Runs when the nested list asks for more; only new comments are paged here.
        recyclerView.setLoadingData(new PlayerNestRecyclerView.LoadingData() {
            @Override
            public void onLoadMore() {
                commentData.getNewComments(2);//pageType 1表示热评 2表示新评
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, tracking is turned back on, the listener is told, and the
                // visible rows are reported.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!scrollTracking) {
                        scrollTracking = true;
                    }
                    if (scrollListener != null) {
                        scrollListener.onScrollIdle();
                    }
                    if (mLayoutManager != null) {
                        // The sign of the last scroll step sets the screen type: a last dy of 12
                        // gives 3, while -8 or 0 gives 4.
                        reportExposure(scrollDy > 0 ? 3 : 4);

                    }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Saved for the idle handler above, which reads its sign.
                scrollDy = dy;
                // scrollTracking is public and can be cleared from outside. While it is false, the
                // first scroll only checks for upward movement and then re-enables tracking; for
                // example, with mScrollY 0 and dy -5, onScrollUp fires.
                if (scrollTracking) {
                    if (scrollListener != null) {
                        scrollListener.onScrolled2(mLayoutManager, dy);
                    }
                } else {
                    if (dy < mScrollY && scrollListener != null) {
                        scrollListener.onScrollUp();
                    }
                    scrollTracking = true;
                    mScrollY = 0;
                }

            }
        });

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pulling down reloads from the hot topics, which leads back to newCommentDone
                // where the refresh indicator is stopped.
                commentData.getHotTopics(true, false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    /**
     * 重新确定空head的高度
     */
    @WithTryCatchRuntime
    public void resetEmptyHeadHeight(int offset, int tabHeight) throws Throwable {
        // Recomputes the blank head row's height from the offset and tab height.
        updateHeadHeight(offset, tabHeight);
    }


    /**
     * The offset is always stored, but the head is resized only when the sum changes. For example,
     * offset 300 with tab 40 gives 340, and a header already at 340 is left alone.
     */
    private void updateHeadHeight(int offset, int tabHeight) {
        this.offset = offset;
        if (listAdapter != null && listAdapter.headerHeight != offset + tabHeight) {
            // The adapter value covers later binds; the lines below also resize the head view that
            // is on screen now.
            listAdapter.headerHeight = offset + tabHeight;
            View child = mLayoutManager.findViewByPosition(0);
            if (child == null) {
                // When position 0 is not laid out, the first attached child is tried instead; it
                // is resized only if it contains an rlHead view.
                child = mLayoutManager.getChildAt(0);
            }
            if (child != null) {
                View firstHead = child.findViewById(R.id.rlHead);
                if (firstHead != null) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) firstHead.getLayoutParams();
                    layoutParams.height = offset + tabHeight;
                    firstHead.setLayoutParams(layoutParams);
                }
            }
        }
    }

    @WithTryCatchRuntime
    public void reportExposure(int screenType) {
        reportExposureBody(screenType);
    }

    /**
     * One exposure event is sent per visible row. For example, with rows 2 to 5 visible, four
     * events go out, each with scount=4 and pos set to 2 through 5.
     */
    private void reportExposureBody(int screenType) {
        if (mLayoutManager != null) {
            int firstPos = mLayoutManager.findFirstVisibleItemPosition();
            int lastPos = mLayoutManager.findLastVisibleItemPosition();
            // The visible positions are -1 on an empty layout, and this check also keeps lastPos
            // inside the current list before any item is read.
            if (lastPos >= firstPos && firstPos >= 0 && lastPos < commentData.mList.size()) {
                StringBuilder sb = new StringBuilder();
                int size = lastPos - firstPos + 1;
                // The page id sent with each event depends on whether the activity is the
                // interactive player.
                String pageId = mActivity instanceof InteractVodActivity ? "8121" : "40";
                for (int i = firstPos; i <= lastPos; i++) {
                    CommentEntity.Data.Comment item = commentData.mList.get(i);
                    if (item != null) {
                        // View types not listed below are sent with smod 0.
                        int smod = 0;
                        switch (item.viewType) {
                            case -66:
                                smod = 119;
                                break;
                            case -33:
                                smod = 131;
                                break;
                            case -11:
                                smod = 130;
                                break;
                            case 100:
                                smod = 132;
                                break;
                        }
                        // One builder is reused, so it is emptied before each row is written.
                        sb.delete(0, sb.length());
                        sb.append("smod=").append(smod).append("&")
                                .append("scount=").append(size).append("&")
                                .append("cvid=").append(commentData.mVideoId).append("&")
                                .append("cplid=").append(commentData.mClipId).append("&")
                                .append("cbdid=").append(mVideoInfo == null ? null : mVideoInfo.plId).append("&")
                                .append("cmod=").append(mDataType).append("&")
                                .append("ptype=").append(mVideoInfo == null ? null : mVideoInfo.playPriority).append("&")
                                .append("pmb=").append(mVideoInfo == null ? null : mVideoInfo.showMode).append("&")
                                .append("stype=").append(screenType).append("&")
                                .append("ccid=").append(mVideoInfo == null ? null : mVideoInfo.fstlvlId).append("&")
                                .append("pos=").append(i).append("&")
                                .append("enter=2");
                        // Extra parameters carried by the row are added unchanged after the fixed
                        // keys.
                        if (!TextUtils.isEmpty(item.thirdParams)) {
                            sb.append("&").append(item.thirdParams);
                        }
                        // Source keys are added only for source type "2" or view type -33 rows.
                        if ("2".equals(item.sourceType)
                                || item.viewType == -33) {
                            appendSourceParams(sb, item.sourceType, item.thirdSourceId);
                        }
                        String data = sb.toString();
                        if (!TextUtils.isEmpty(data)) {
                            ExposureEvent.createEvent(mActivity).reportData(data, pageId);
                        }
                    }
                }
            }
        }
    }

    @WithTryCatchRuntime
    public void releaseLayer() throws Throwable {
        releaseResourcesBody();
    }

    /**
     * Cancels the started tasks, tears down the refresh layout, stops adapter loading, destroys
     * CommentData and drops every pending handler message.
     */
    private void releaseResourcesBody() {
        if (getTaskStarter() != null) {
            getTaskStarter().cancel(null);
        }
        refreshLayout.destroy();
        if (listAdapter != null) {
            listAdapter.stopLoading();
        }
        if (commentData != null) {
            commentData.onDestroy();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Inserts a blank Comment with view type -777 at index 0 and notifies that insert, so every
     * later row index moves up by one.
     */
    final void addEmptyHeadView() {
        CommentEntity.Data.Comment commentRender = new CommentEntity.Data.Comment();
        commentRender.viewType = -777;
        commentData.mList.add(0, commentRender);
        listAdapter.notifyItemInserted(0);
    }

    /**
     * Public switch; when it is false, onScrolled takes the first-scroll branch described above.
     */
    public boolean scrollTracking = true;
    public CommentScrollListener scrollListener;
    /**
     * Set by sendCommentId and cleared by scrollToTarget, whether or not a scroll happened.
     */
    public boolean pendingLocate;
    /** Cleared by the page on each orientation change (with the info list's flag). */
    public boolean sendCommentShown;

    public interface CommentScrollListener {
        /**
         * @param scrollY       dy > 0表示手指上滑
         */
        void onScrolled2(LinearLayoutManagerWrapper layoutManager, int scrollY);

        void onScrollUp();

        void onScrollIdle();
    }

    /**
     * Sets only the locate offset and leaves the head height as it is.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public long locateCommentId;
    public int locateIndex;

    /**
     * A locateCommentId of 0 means there is no target, and the first matching row wins. For
     * example, ids [head, 11, 42] with a target of 42 give index 2. Without a match, locateIndex
     * keeps its old value, which is 0 after a reset.
     */
    private void findTargetIndex() {
        if (locateCommentId != 0) {
            for (int i = 0; i < commentData.mList.size(); i++) {
                CommentEntity.Data.Comment comment = commentData.mList.get(i);
                if (comment != null && comment.commentId == locateCommentId) {
                    locateIndex = i;
                    break;
                }
            }
        }
    }

    @WithTryCatchRuntime
    public void findIndex() {
        findTargetIndex();
    }

    /**
     * Scrolls only when a target is pending, but always resets all three fields, so a later
     * newCommentDone cannot reuse an old target.
     */
    private void scrollToTarget() {
        if (pendingLocate) {
            mLayoutManager.scrollToPositionWithOffset(locateIndex, offset);
        }
        pendingLocate = false;
        locateCommentId = 0;
        locateIndex = 0;
    }

    @WithTryCatchRuntime
    final void locationComment() {
        scrollToTarget();
    }

    /**
     * Keys already in the builder, such as ones added through thirdParams, are not added again. An
     * empty thirdSourceId still writes "&dyid=" with no value.
     */
    private void appendSourceParams(StringBuilder sb, String sourceType, String thirdSourceId) {
        if (sb != null) {
            if (sb.indexOf("source=") < 0) {
                sb.append("&").append("source=").append(sourceType);
            }
            if (sb.indexOf("dyid=") < 0) {
                if (!TextUtils.isEmpty(thirdSourceId)) {
                    sb.append("&").append("dyid=").append(thirdSourceId);
                } else {
                    sb.append("&").append("dyid=");
                }
            }
        }
    }
}
