/*
 * Drives the information panel beside a video player: when the hosting activity is a
 * PlayerDetailHost, onInitializeUI builds a PlayerInfoData around the PlayerInfoLayer view, and
 * later player callbacks are forwarded to that object. Taps in the comment list arrive through
 * commentInfoCallback, which hands them to the CommentData supplied by setCommentData, so that
 * must be set before the UI is built. After data init, a five-second countdown requests pet info
 * and shows the mgkid overlay at most once, holding it back while a red packet is showing. A
 * lifecycle state integer lets a login change reload video info at once or wait until onResume.
 */
package com.cyvenor.ui.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgkid.MgKidManager;
import com.rallerel.imgo.mqtt.IRedPacketCallback;
import com.rallerel.imgo.nightmode.SkinModel;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.redpacket.manager.RedPacketManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.ComplaintChoosenEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.bean.YeahPetInfoEntity;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.comment.CommentData;
import com.rallerel.player.comment.CommentRenderUtil;
import com.rallerel.player.interfaces.PlayerCallback;
import com.rallerel.player.utils.CommentReportHelper;
import com.rallerel.player.widget.CommentComplaintDialog;
import com.rallerel.player.widget.PlayerInfoItemRecyclerView;
import com.cyvenor.common.share.ShareDialogCreator;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.cv.lob.MgKidCvLob;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.channel.utils.MgKidNetHelper;
import com.cyvenor.ui.fantuan.topic.activity.FantuanTopicDetailActivity;
import com.cyvenor.ui.fantuan.topic.activity.FantuanTopicListActivity;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.interactvod.InteractVodActivity;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.player.detail.comment.CommentAdHelper;
import com.cyvenor.ui.player.detail.comment.CommentImageAdapter;
import com.cyvenor.ui.player.detail.dataLayer.PlayerInfoData;
import com.cyvenor.ui.player.detail.dataLayer.PlayerInfoLayer;
import com.cyvenor.ui.player.detail.feed.PlayerFeedManager;
import com.cyvenor.widget.magnifier.MagnifierVideoActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class PlayerInfoFragment extends RootFragment implements IRedPacketCallback, PlayerCallback {
    /**
     * Set only in onAttach when the context implements PlayerDetailHost; getRedPacketManager and
     * the mgkid click dereference it without a check.
     */
    PlayerDetailHost host;
    public PlayerInfoData infoData;
    public PlayerInfoLayer infoLayer;
    public CommentAdHelper commentAdHelper;
    /**
     * Raised by the session listener when a login arrives while the fragment is paused or stopped,
     * and cleared by onResume once the deferred reload has run.
     */
    private boolean pendingVideoReload;
    /**
     * Only blocks the immediate show in the pet-info success path; a later red packet dismissal
     * still calls showMgKid, which does not read this flag.
     */
    public boolean mgKidSuppressed;
    /**
     * Set after the overlay is shown, so showMgKid runs its body at most once and the success path
     * registers no red packet listener after that.
     */
    boolean mgKidShown;
    /**
     * Stays null until the delayed request succeeds; until then showMgKid does nothing, even if a
     * red packet is dismissed.
     */
    YeahPetInfoEntity petInfo;
    public CommentData commentData;
    /**
     * Chosen in onAttach from the activity type and passed both to the pet-info request and to the
     * overlay's show report.
     */
    public String mCntp;
    /**
     * Holds 1 after the UI is built, then 2, 3, 4, 5 and 6 as onStart, onResume, onPause, onStop
     * and onDestroy run; only 4 and 5 change how a login is handled.
     */
    private int mCurrentActivityState;
    /**
     * Holds the fragment only weakly, so registering it with the SessionManager singleton does not
     * keep the fragment reachable; it is added in onInitializeUI and removed in releaseLayer.
     */
    private InnerSessionChangedListener sessionListener = new InnerSessionChangedListener(this);

    /**
     * Lets the mgkid overlay appear once a red packet that was showing when pet info arrived is
     * dismissed.
     */
    RedPacketManager.IRedPktListener redPacketListener = new RedPacketManager.DefaultRedPktListener() {
        @Override
        public void onDismiss() {
            showMgKid();
        }
    };
    /**
     * Given to infoData in onInitializeData; every comment action here goes through the
     * commentData field, so it must be non-null by the time the list is used.
     */
    private CommentData.CommentInfoCallback commentInfoCallback = new CommentData.CommentInfoCallback() {

        @Override
        public void praise(CommentEntity.Data.Comment comment) {
            commentData.fPraiseComment(comment);
        }

        @Override
        public void cancelPraise(CommentEntity.Data.Comment comment) {
            commentData.fCancelPraiseComment(comment);
        }

        @Override
        public void complaint(CommentEntity.Data.Comment comment, ComplaintChoosenEntity.Data.Choosen choosen) {
            commentData.fComplaint(comment, choosen);
        }

        @Override
        public List<ComplaintChoosenEntity.Data.Choosen> getComplaintChoosens() {
            // Returns the same list that goShare passes to the complaint dialog, so both complaint
            // paths offer identical choices.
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
        public void popCommentDetailList(CommentEntity.Data.Comment comment, boolean jumpToReply) {
            // Detail list requests are dropped when the fragment is not inside a PlayerDetailHost.
            if (getActivity() instanceof PlayerDetailHost) {
                ((PlayerDetailHost) getActivity()).popCommentDetailList(comment, jumpToReply);
            }
        }

        @Override
        public void getNextPageHotComment() {
            commentData.getHotComments(1);
        }

        @Override
        public void gotoFantuanTopicList(String fantuanTopicId, String feedId) {
            FantuanTopicListActivity.startVodTopicList(mActivity, fantuanTopicId, feedId);
        }

        @Override
        public void gotoFantuanTopicDetail(String fantuanTopicId, String topic) {
            FantuanTopicDetailActivity.start(mActivity, fantuanTopicId, topic);
        }

        @Override
        public void goShare(ShareInfo shareInfo, final CommentEntity.Data.Comment comment, final boolean needPass) {
            // Opens the share sheet; the creator below intercepts item taps before and after the
            // default share handling.
            MGShare.goShare(mActivity, shareInfo, 0, new ShareDialogCreator() {
                @Override
                public void onShareItemClick(Context context, int position, ShareInfo shareInfo) {
                    // With needPass true, every item other than 17 shows a toast and returns, so
                    // such a comment can only be deleted. For example, tapping 16 with needPass
                    // true shows the toast and no complaint dialog.
                    if (position != 17 && needPass) {
                        ToastUtil.showToastShort(mActivity.getResources().getString(R.string.comment_not_pass_share));
                        return;
                    }
                    // Runs the default share handling first; the complaint and delete actions
                    // below are then carried out as well.
                    super.onShareItemClick(context, position, shareInfo);
                    // 16 opens the complaint dialog, 17 deletes the comment
                    if (position == 16) {
                        // The dialog lists commentData.mChoosens, and the picked choice is sent to
                        // fComplaint for the comment captured from goShare.
                        CommentComplaintDialog dialog = new CommentComplaintDialog(mActivity, com.rallerel.imgo.activity.R
                                .style.commentComplaintStyle, com.rallerel.imgo.activity.R
                                .layout.dialog_player_comment_complaint, 1,
                                new CommentComplaintDialog.ComplaintChoosenCallback() {
                                    @Override
                                    public void complaintChoosen(ComplaintChoosenEntity.Data.Choosen choosen) {
                                        commentData.fComplaint(comment, choosen);
                                    }
                                });
                        dialog.setFrom(1);
                        dialog.createDialog(commentData.mChoosens);
                        CommentRenderUtil.reportClick(comment, "1", "idx=8&result=0&form=&topicid=", 1);
                    } else if (position == 17) {
                        commentData.fDelete(comment);
                        CommentRenderUtil.reportClick(comment, "1", "idx=10&result=0&form=&topicid=", 1);
                    }
                }

            });
        }

        @Override
        public void dispatchTouch() {

        }

        @Override
        public void notifyItemChanged(int position, long cpid) {
            // The refresh is looked up by the comment id cpid rather than by the adapter position.
            infoData.notifyCommentById(cpid);
        }

        @Override
        public void showLogin() {
            LoginEntry.showLogin(23);
        }

        @Override
        public void setImageAdapter(PlayerInfoItemRecyclerView rv, String cpid, List<CommentEntity.Data.Comment
                .Image> imageList, CommentEntity.Data.Comment comment) {
            CommentImageAdapter adapter = new CommentImageAdapter(mActivity, cpid, imageList, comment, 1);
            // Touches on the image strip are forwarded to infoData before the adapter is attached.
            rv.setDispatchTouchData(new PlayerInfoItemRecyclerView.DispatchTouchData() {
                @Override
                public void onDispatchTouch() {
                    infoData.onDispatchTouch();
                }
            });
            rv.setAdapter(adapter);
        }

        @Override
        public void gotoMagnifierVideo(CommonViewHolder commonViewHolder, String url, String cpid, String clipId, String fpaTag) {
            MagnifierVideoActivity.launchWithTransition(mActivity, commonViewHolder, null, "", clipId, fpaTag);
        }

        @Override
        public void gotoFantuanUserHomepage(String ouuid, int followStatus, String idx) {
            FantuanUserHomepageActivity.startHomepageDefault(mActivity, ouuid, 0, null);
        }

        @Override
        public void requestAd(int source, int targetId, RelativeLayout parent, int width, int height) {
            // commentAdHelper is created in onInitializeData, so ad requests arriving before that
            // are dropped.
            if (commentAdHelper != null) {
                commentAdHelper.requestAd(source, targetId, parent, width, height);
            }
        }
    };

    @WithTryCatchRuntime
    @Override
    public void onAttach(Context context) {
        // mActivity, checked below, is expected to be assigned by the RootFragment super call, so
        // this call must come first.
        super.onAttach(context);
        if (context instanceof PlayerDetailHost) {
            this.host = (PlayerDetailHost) context;
        }
        if (mActivity instanceof InteractVodActivity) {
            this.mCntp = "v_interactPlay";
        } else {
            this.mCntp = "v_play";
        }
    }

    @Override
    protected int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.fragment_detail;
    }

    public void setCommentData(CommentData commentData) {
        this.commentData = commentData;
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        // No view or data setup happens outside a PlayerDetailHost; infoData then stays null and
        // the null-guarded forwarders below do nothing.
        if (getActivity() instanceof PlayerDetailHost) {
            mCurrentActivityState = 1;
            infoLayer = (PlayerInfoLayer) contentView.findViewById(com.rallerel.imgo.activity.R.id.detailView);
            // Passes the commentData field as it is now, so setCommentData must already have been
            // called.
            infoData = new PlayerInfoData(getActivity(), infoLayer, getArguments(), commentData, host);
            infoLayer.infoData = infoData;
            // The report proxy and helper are assigned before initAdapter, so the adapter built
            // there can reach them.
            infoData.mVodReportProxy = ((PlayerDetailHost) getActivity()).getVodReportProxy();
            infoData.reportHelper = ((PlayerDetailHost) getActivity()).getReportHelper();
            infoData.initAdapter(infoLayer.mRecyclerView);
            SessionManager.getInstance().addOnSessionChangedListener(sessionListener);
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        // Relies on onInitializeUI having created infoData, which happens only inside a
        // PlayerDetailHost.
        infoData.initData();
        infoData.setCommentInfoCallback(commentInfoCallback);
        commentAdHelper = new CommentAdHelper(getActivity());
        // Both close paths send the same click report; only onAdClosed also tells commentData to
        // close the ad.
        commentAdHelper.setAdListener(new CommentAdHelper.CommentAdListener() {
            @Override
            public void onAdClosed(int mType) {
                commentData.closeAd();
                CommentReportHelper.reportClick("1", "idx=19&result=0", 1);
            }

            @Override
            public void onAdCloseClicked(int mType) {
                CommentReportHelper.reportClick("1", "idx=19&result=0", 1);
            }
        });
        // Request the pet info after a five second delay, unless in full screen
        infoLayer.post(new Runnable() {
            @Override
            public void run() {
                // The posted runnable can run after the fragment is gone, so it stops before
                // starting any timer.
                if (isDestroyed()) {
                    return;
                }
                // Counts 5000 ms in 1000 ms steps; onTick is empty, so only onFinish matters.
                new CountDownTimer(5000, 1000) {

                    @WithTryCatchRuntime
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // The check runs when the timer ends, so entering full screen during the
                        // five seconds still cancels the request.
                        if (getTaskStarter() == null || PlayerCenter.sScreenMode >= 2) {
                            return;
                        }
                        MgKidNetHelper.requestPetInfo(getTaskStarter(), mCntp, "", new
                                ImgoHttpCallBack<YeahPetInfoEntity>() {
                                    @WithTryCatchRuntime
                                    @Override
                                    public void previewCache(YeahPetInfoEntity resultData) {
                                    }

                                    @WithTryCatchRuntime
                                    @Override
                                    public void success(YeahPetInfoEntity resultData) {
                                        petInfo = resultData;
                                        RedPacketManager redPacketManager = getRedPacketManager();
                                        // Shows the overlay now only if it is not suppressed and
                                        // no red packet is showing; if there is no red packet
                                        // manager, nothing is shown and no listener is added.
                                        if (!mgKidSuppressed && redPacketManager != null && !redPacketManager.isShow()) {
                                            showMgKid();
                                        }
                                        // If a red packet was showing, showMgKid did not run and
                                        // mgKidShown is still false, so the listener is added and
                                        // its onDismiss shows the overlay later.
                                        if (!mgKidShown && redPacketManager != null) {
                                            redPacketManager.addListener(redPacketListener);
                                        }
                                    }
                                });
                    }
                }.start();
            }
        });
    }

    @WithTryCatchRuntime
    public void showMgKid() {
        // Pet data must have arrived, must report itself available, and the overlay must not have
        // been shown yet; otherwise the call returns without effect.
        if (petInfo != null && petInfo.isPetAvailable() && !mgKidShown) {
            MgKidManager.getsInstance().setMgkidEnable(true);
            MgKidManager.getsInstance().setKidImageUrl(petInfo.data.image);
            MgKidManager.getsInstance().showMgKid(infoLayer, "mgkid_vod_show", 50,
                    new MgKidManager.MgKidOperationCallback() {

                        @WithTryCatchRuntime
                        @Override
                        public void onMgKidClick() {
                            // Clicking the overlay opens the mapped schema in the host's half web
                            // view, reports the view URL only when one exists and a task starter
                            // is present, then sends a click event carrying the current video id.
                            host.showHalfWebViewFragment(MgKidNetHelper.mapSchema(petInfo.data.schema), null);
                            if (getTaskStarter() != null && !TextUtils.isEmpty(petInfo.data.view_url)) {
                                MgKidNetHelper.reportMgKid(getTaskStarter(), petInfo.data.view_url);
                            }
                            EventClickData eventClickData = new EventClickData("cm", "3", "");
                            eventClickData.setCpid(infoData.mVideoId);
                            ClickEvent.createEvent(BaseApplication.getContext()).reportData(eventClickData);
                        }

                        @WithTryCatchRuntime
                        @Override
                        public void onMgKidShow() {
                            MgKidCvLob mgKidCvLob = new MgKidCvLob();
                            // The show report carries the id of the video infoData currently
                            // holds.
                            mgKidCvLob.cpid = infoData.mVideoId;
                            ReportManager.getInstance().reportCv("c_mgsonpop", mCntp, mgKidCvLob);
                        }
                    });
            // The flag is set after showMgKid is called on MgKidManager, whatever that call did.
            mgKidShown = true;
        }
    }

    @WithTryCatchRuntime
    @Override
    public void playFirst(@NonNull CategoryBean category, @NonNull PlayerVideoBean videoDetail) {
        // Player callbacks can arrive before onInitializeUI or outside a PlayerDetailHost; with no
        // infoData they are ignored.
        if (infoData != null) {
            infoData.playFirst(category, videoDetail);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void playInfo(@NonNull CategoryBean category, @NonNull PlayerVideoBean videoDetail, List<PlayerVideoBean>
            list) {
        if (infoData != null) {
            infoData.playInfo(category, videoDetail, list);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void updatePlayingData(CategoryBean category, PlayerVideoBean playingBean) {
        if (infoData != null) {
            infoData.updatePlayingData(category, playingBean);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void playFeed(PlayerVideoBean videoDetail) {
        if (infoLayer != null) {
            try {
                // Any Throwable from playFeed is rethrown wrapped in a RuntimeException.
                infoLayer.playFeed();
            } catch (Throwable throwable) {
                throw new RuntimeException(throwable);
            }
        }
    }

    @Nullable
    @WithTryCatchRuntime
    @Override
    public RedPacketManager getRedPacketManager() {
        // Casts whatever the host returns; callers here test for null before use.
        return (RedPacketManager) host.getRedPacketManager();
    }

    @WithTryCatchRuntime
    @Override
    public void loadMoreSelection(int totalCount, boolean isNext, int type) {
        if (infoData != null) {
            infoData.loadMoreSelection(totalCount, isNext, type);
        }
    }

    @Override
    public void showInfoLoading() {
        if (infoLayer != null) {
            infoLayer.showLoading();
        }
    }

    @WithTryCatchRuntime
    @Override
    public void videoInfo(String videoId, String clipId, String plId, int pLoadDataType, int sLoadDataType) {
        if (infoData != null) {
            infoData.videoInfo(videoId, clipId, plId, pLoadDataType, sLoadDataType);
        }
        // Entering full screen while loading video info removes an overlay already on screen,
        // matching the full-screen skip in the delayed request.
        if (PlayerCenter.sScreenMode >= 2) {
            MgKidManager.getsInstance().removeMgKid();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mCurrentActivityState = 2;
    }

    @WithTryCatchRuntime
    @Override
    public void onResume() {
        super.onResume();
        mCurrentActivityState = 3;
        if (infoData != null) {
            // Replays the reload deferred by the session listener with the stored ids and the same
            // -1 load types the immediate path uses, then clears the flag so it runs once.
            if (pendingVideoReload) {
                infoData.videoInfo(infoData.mVideoId, infoData.mClipId, infoData.mPlId, -1, -1);
                pendingVideoReload = false;
            }
            // isAutoPlay is consumed once: the program request is repeated on this resume and the
            // flag is cleared.
            if (infoData.isAutoPlay) {
                infoData.reRequestProgram();
                infoData.isAutoPlay = false;
            }
            // The fpa report value is refreshed on both resume and pause.
            infoData.updateReportFpa();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mCurrentActivityState = 4;
        if (infoData != null) {
            infoData.updateReportFpa();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mCurrentActivityState = 5;
    }

    @WithTryCatchRuntime
    @Override
    public void onDestroy() {
        super.onDestroy();
        mCurrentActivityState = 6;
    }

    @WithTryCatchRuntime
    public void releaseLayer() {
        if (infoData != null) {
            // The task starter's pending work is cancelled before infoData tears itself down.
            infoData.mTaskStarter.cancel(null);
            infoData.onDestroy();
        }
        if (infoLayer != null) {
            infoLayer.stopLoading();
        }
        // onDestroy only records state 6; the session and red packet listeners stay registered
        // until this method runs.
        SessionManager.getInstance().removeOnSessionChangedListener(sessionListener);
        if (getRedPacketManager() != null) {
            getRedPacketManager().removeListener(redPacketListener);
        }
    }

    @WithTryCatchRuntime
    public boolean backPressed() {
        // Unlike the forwarders above, this assumes infoData exists and does not test for null.
        return infoData.onBackPressed();
    }

    @WithTryCatchRuntime
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The info layer has no refreshable view to rebuild on a result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNightModeChange(SkinModel skinModel) {
        super.onNightModeChange(skinModel);
        if (infoLayer != null) {
            infoLayer.onNightModeChange();
        }
    }

    @WithTryCatchRuntime
    @Override
    public void requestBannerAd() {
        if (infoData != null) {
            infoData.reRequestBannerAd();
        }
    }

    @WithTryCatchRuntime
    public void backToFront() {
        if (infoData != null) {
            infoData.backToFront();
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        // Visibility goes to the PlayerFeedManager singleton, not to infoData or infoLayer.
        PlayerFeedManager.getInstance().updateVisibility(visible);
    }

    @Override
    public FrameLayout getAdPreviewContainer() {
        return null;
    }

    @Override
    public void lockScreen() {

    }

    @Override
    public void unLockScreen() {

    }

    @Override
    public void jumpByUrl(String url, String title, int flag) {

    }

    /**
     * Being static, it holds no hidden reference to the fragment; the WeakReference is its only
     * link.
     */
    static class InnerSessionChangedListener implements SessionManager.OnSessionChangedListener {
        private WeakReference<PlayerInfoFragment> fragmentRef;

        InnerSessionChangedListener(PlayerInfoFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @WithTryCatchRuntime
        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if (fragmentRef != null) {
                PlayerInfoFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    // Only a logged-in state triggers work; any other session change is ignored.
                    if (SessionManager.isUserLogined()) {
                        // While paused or stopped, defer the reload until onResume
                        if (fragment.mCurrentActivityState == 4 || fragment.mCurrentActivityState == 5) {
                            fragment.pendingVideoReload = true;
                        } else {
                            // Any state other than 4 or 5, including 6 set in onDestroy, reloads
                            // at once with the current ids and -1 load types.
                            fragment.infoData.videoInfo(fragment.infoData.mVideoId, fragment.infoData.mClipId,
                                    fragment
                                            .infoData.mPlId, -1, -1);
                        }
                    }
                }
            }
        }
    }
}
