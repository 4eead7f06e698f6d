package com.cyvenor.ui.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.interfaces.PlayerDetailCallback;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.multiwindow.MultiWindowManager;
import com.rallerel.player.player.PlayerData;
import com.rallerel.player.player.PlayerLayer;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.rallerel.player.widget.VerticalPageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.ad.AdLayer;
import com.cyvenor.ui.download.FullScreenDownloadListFragment;
import com.cyvenor.ui.player.detail.feed.PlayerFeedManager;

public class PlayerFragment extends RootFragment implements PlayerCenter.ExternalMsgHandler, PlayerDetailCallback, FullScreenDownloadListFragment.RemoveListener {
    public PlayerCenter playerCenter;
    public AdLayer adLayer;
    public VerticalPageView verticalPageView;
    public boolean isFullScreen;
    public PlayerLayer mPlayerLayer;
    private boolean isHeightLocked;  //是否禁止拖动scrollView改变播放器的高度
    private String mVideoId = "";

    @WithTryCatchRuntime
    private void handleScreenMode() throws Throwable {
        int landscapeDelay = 2000;
        // In multi-window mode only the video size is refreshed, and no screen-mode message is
        // sent.
        if (MultiWindowManager.getInstance().isInMultiWindowMode()) {
            if (mPlayerLayer.mMsgDispatcher != null) {
                MultiWindowManager.getInstance().notifyChangeVideoSizeByAuto(mPlayerLayer.mMsgDispatcher);
            }
        } else if (getActivity() instanceof VodPlayerPageActivity) {
            int portraitDelay = 170;
            if (PlayerCenter.isPortraitVideo()) {
                // Mode 3 is the portrait full-screen state, and nothing is scheduled while in it.
                if (PlayerCenter.sScreenMode != 3) {
                    if (mPlayerLayer.mPlayerData.isFullScreen) {
                        // keep the tips visible longer before switching
                        ((VodPlayerPageActivity) getActivity()).showScreenTips(0);
                        mPlayerLayer.mPlayerData.setScreenTipsShow(true);
                        verticalPageView.setChildTranslateMode(false);
                        lockScreen(false);
                        // Leaving full screen with tips shown waits 2000 ms before message 1;
                        // otherwise the wait is 170 ms.
                        portraitDelay = 2000;
                    }
                    sendMessageDelayed(1, portraitDelay);
                }
            } else {
                // With isPFToNF the tips are shown and message 2 waits the default 2000 ms;
                // otherwise it waits 170 ms.
                if (mPlayerLayer.mPlayerData.isPFToNF) {
                    ((VodPlayerPageActivity) getActivity()).showScreenTips(1);
                    mPlayerLayer.mPlayerData.setScreenTipsShow(true);
                    lockScreen(false);
                } else {
                    landscapeDelay = 170;
                }
                verticalPageView.setChildTranslateMode(false);
                sendMessageDelayed(2, landscapeDelay);
            }
        }
    }

    @WithTryCatchRuntime
    public void scalePlayer(LinearLayoutManagerWrapper layoutManager, float firstVisibleItemPos, int firstVisibleItemTop, int lastVisibleItemPos, int dy) throws Throwable {
        if (getActivity() instanceof VodPlayerPageActivity && !isHeightLocked) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerCenter.mRootView.getLayoutParams();

            // Taking min and max of the screen sides keeps the bounds the same in either
            // orientation. On a 1080x1920 screen, minHeight = 1080*9/16 = 607 and maxHeight =
            // 1920*6/10 = 1152.
            int minHeight = Math.min(ScreenUtil.getScreenHeight(getContext()), ScreenUtil.getScreenWidth(getContext())) * 9 / 16;
            int maxHeight = Math.max(ScreenUtil.getScreenHeight(getContext()), ScreenUtil.getScreenWidth(getContext())) * 6 / 10;
            int infoTabHeight = ScreenUtil.dip2px(getContext(), 40);
            View nextView = layoutManager.findViewByPosition(1);

            // Drag-resizing runs only when sScreenMode is above 1 (2 is set by
            // portraitVideoHalfScreen, 3 by portraitVideoFullscreen), one list item fills the view
            // and the current height lies within [minHeight, maxHeight]. Any other state hands the
            // whole scroll to updateTopPlayOnScroll.
            if (PlayerCenter.sScreenMode > 1 && firstVisibleItemPos == lastVisibleItemPos
                    && layoutParams.height >= minHeight && layoutParams.height <= maxHeight) {

                // A positive dy shrinks the player. A negative dy grows it only while the next
                // item's top sits at least 40dp below the player, the same gap as infoTabHeight.
                if ((dy > 0 || (dy < 0 && nextView != null && nextView.getTop() >= layoutParams.height + ScreenUtil.dip2px(getContext(), 40)))) {
                    layoutParams.height -= dy;

                    if (layoutParams.height < minHeight) {
                        layoutParams.height = minHeight;
                    }

                    // The clamps run in order: the minHeight floor, then alignment to the next
                    // item's top minus the tab, then the maxHeight cap. Because the cap runs last,
                    // it wins over the alignment.
                    if (nextView != null && nextView.getTop() > layoutParams.height + infoTabHeight) {
                        layoutParams.height = nextView.getTop() - infoTabHeight;
                    }

                    if (layoutParams.height > maxHeight) {
                        layoutParams.height = maxHeight;
                    }

                    playerCenter.mRootView.setLayoutParams(layoutParams);
                    mPlayerLayer.mMsgDispatcher.notifyChangeBarrageLines();

                    // Once a scroll up has shrunk the player to minHeight, the rest of the scroll
                    // is passed to the page, so the list starts moving.
                    if (dy > 0 && layoutParams.height == minHeight) {
                        ((VodPlayerPageActivity) getActivity()).updateTopPlayOnScroll(nextView, firstVisibleItemPos, firstVisibleItemTop, dy);
                    }
                }

            } else {
                ((VodPlayerPageActivity) getActivity()).updateTopPlayOnScroll(nextView, firstVisibleItemPos, firstVisibleItemTop, dy);
            }
        }
    }

    @WithTryCatchRuntime
    public void spreadPlayer(int dy) {
        int minHeight = Math.min(ScreenUtil.getScreenHeight(getContext()), ScreenUtil.getScreenWidth(getContext())) * 9 / 16;
        int maxHeight = Math.max(ScreenUtil.getScreenHeight(getContext()), ScreenUtil.getScreenWidth(getContext())) * 6 / 10;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerCenter.mRootView.getLayoutParams();
        // Only an upper cap is applied. In mode 2 the height is capped at maxHeight, in mode 0 at
        // minHeight, and in other modes it is left uncapped.
        layoutParams.height += dy;

        if (PlayerCenter.sScreenMode == 2) {
            if (layoutParams.height > maxHeight) {
                layoutParams.height = maxHeight;
            }

        } else if (PlayerCenter.sScreenMode == 0) {
            if (layoutParams.height > minHeight) {
                layoutParams.height = minHeight;
            }
        }

        playerCenter.mRootView.setLayoutParams(layoutParams);
        mPlayerLayer.mMsgDispatcher.notifyChangeBarrageLines();
    }


    @WithTryCatchRuntime
    final void portraitVideoFullscreen() {
        if (!MultiWindowManager.getInstance().isInMultiWindowMode() && getActivity() instanceof VodPlayerPageActivity) {
            // The mode is set before applyScreenMode and the layout changes, so later readers of
            // sScreenMode already see 3.
            PlayerCenter.sScreenMode = 3;
            // Full screen here comes from toggleFullScreenMode and the MATCH_PARENT height, so
            // applyScreenMode gets false. That leaves isFullScreen false and currentOrientation at
            // 1.
            applyScreenMode(false);
            ScreenUtil.toggleFullScreenMode((Activity) getContext(), true);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerCenter.mRootView.getLayoutParams();
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            playerCenter.mRootView.setLayoutParams(layoutParams);
            mPlayerLayer.mMsgDispatcher.notifyChangeBarrageLines();
            ((VodPlayerPageActivity) getActivity()).hideFloatFragment();
            ((VodPlayerPageActivity) getActivity()).hideMoreView();
            ((VodPlayerPageActivity) getActivity()).setPlaceHolderHeight();

            // The preference is flipped to false after the first showing, so this tip appears only
            // once.
            if (PreferencesUtil.getBoolean("sp_key_show_screen_tips", true)) {
                ((VodPlayerPageActivity) getActivity()).showScreenTips(2);
                PreferencesUtil.putBooleanAsync("sp_key_show_screen_tips", false);
            }

            verticalPageView.setChildTranslateMode(true);
            verticalPageView.setPageChangeListener(new VerticalPageView.PageChangeListener() {
                @Override
                public void onChangePlay(String suuid, PlayerData.MSelectionData mData) {
                    mPlayerLayer.changePlay(suuid, mData);
                }

                @Override
                public void changeToOtherVideo() {
                    if (((VodPlayerPageActivity) getActivity()).videoResetTask != null) {
                        ((VodPlayerPageActivity) getActivity()).videoResetTask.proceedNow();
                    }
                }

                public void startOldDataTimer() {
                    if (((VodPlayerPageActivity) getActivity()).videoResetTask != null) {
                        ((VodPlayerPageActivity) getActivity()).videoResetTask.start();
                    }
                }

                // Nulling the task makes later startOldDataTimer and changeToOtherVideo calls skip
                // it until a new task is assigned.
                public void cancelOldDataTimer() {
                    if (((VodPlayerPageActivity) getActivity()).videoResetTask != null) {
                        ((VodPlayerPageActivity) getActivity()).videoResetTask.cancel();
                        ((VodPlayerPageActivity) getActivity()).videoResetTask = null;
                    }
                }

            });


            mPlayerLayer.mMsgDispatcher.msgVerticalVideoChangeState(true);
            lockScreen(false);
        }
    }

    @WithTryCatchRuntime
    public void portraitVideoHalfScreen() {
        if (!MultiWindowManager.getInstance().isInMultiWindowMode() && getActivity() instanceof VodPlayerPageActivity) {
            PlayerCenter.sScreenMode = 2;
            // Portrait is requested before the layout is sized, because the heights below come
            // from the screen sides.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            applyScreenMode(false);
            ScreenUtil.toggleFullScreenMode((Activity) getContext(), false);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerCenter.mRootView.getLayoutParams();
            // The half-screen height is 60% of the long side, for example 1152 on 1920, and the
            // same value is handed to resetEmptyHeadHeight.
            layoutParams.height = Math.max(ScreenUtil.getScreenHeight(getContext()), ScreenUtil.getScreenWidth(getContext())) * 6 / 10;
            playerCenter.mRootView.setLayoutParams(layoutParams);
            mPlayerLayer.mMsgDispatcher.notifyChangeBarrageLines();
            ((VodPlayerPageActivity) getActivity()).resetEmptyHeadHeight(layoutParams.height);
            ((VodPlayerPageActivity) getActivity()).restoreHalfScreenViews();
            ((VodPlayerPageActivity) getActivity()).setPlaceHolderHeight();

            verticalPageView.setChildTranslateMode(false);
            mPlayerLayer.mMsgDispatcher.msgVerticalVideoChangeState(false);
            lockScreen(false);
            ((VodPlayerPageActivity) getActivity()).refreshInfoFragment();
        }
    }

    private void applyScreenMode(boolean isFullScreen) {
        mPlayerLayer.mPlayerData.isFullScreen = isFullScreen;
        // Orientation is 2 for full screen and 1 otherwise. The data flag is written before
        // changeScreen and msgRefreshWidgets run.
        playerCenter.mRootView.currentOrientation = isFullScreen ? 2 : 1;
        mPlayerLayer.changeScreen(isFullScreen);
        mPlayerLayer.mMsgDispatcher.msgRefreshWidgets(isFullScreen);
    }

    @WithTryCatchRuntime
    public void setPortraitVideoIndexAndSize(int videoPositionType) throws Throwable {
        verticalPageView.videoPositionType = videoPositionType;
        PlayerData.SelectionData mPlayListData = mPlayerLayer.mPlayerData.mPlayListData;
        if (mPlayListData != null && !CollectionUtil.isEmpty(mPlayListData.getList())) {
            // An id not in the list gives index 0. If the list is null or empty, both fields keep
            // their earlier values.
            verticalPageView.currentIndex = mPlayListData.findIndex(mPlayerLayer.mPlayerData.mVideoId);
            verticalPageView.videoSize = mPlayListData.getList().size();

            if (verticalPageView.currentIndex == -1) {
                verticalPageView.currentIndex = 0;
            }

            if (verticalPageView.videoSize < 1) {
                verticalPageView.videoSize = 1;
            }
        }
    }

    @WithTryCatchRuntime
    public void resumePlayerHeight() throws Throwable {
        // 16:9 of the short side, for example 1080*9/16 = 607.
        int height = Math.min(ScreenUtil.getScreenHeight(getContext()), ScreenUtil.getScreenWidth(getContext())) * 9 / 16;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerCenter.mRootView.getLayoutParams();
        layoutParams.height = height;
        playerCenter.mRootView.setLayoutParams(layoutParams);
        mPlayerLayer.mMsgDispatcher.notifyChangeBarrageLines();
    }

    @WithTryCatchRuntime
    public void releaseLayer() {
        // The layer is released and release_layer is dispatched before playerCenter.onDestroy.
        if (mPlayerLayer != null) {
            mPlayerLayer.releasePlayerLayer();
            playerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("release_layer"), null, null);
        }

        if (getActivity() instanceof VodPlayerPageActivity) {
            ((VodPlayerPageActivity) getActivity()).releaseLayer();
        }

        if (playerCenter != null) {
            playerCenter.onDestroy();
        }

        // These are static, so they are reset to their defaults here and the next player page
        // starts from mode 0.
        ImgoApplication.isNetChangeToast = true;
        ScreenOrientationContainer.isIgnoreScreenChange = false;
        PlayerCenter.sScreenMode = 0;
    }

    @WithTryCatchRuntime
    public void updateTopPlayStatus2(boolean isTopPlayShow) {
        // The call is skipped when showing is asked for while already shown, in full screen, or
        // during DLNA.
        if ((!mPlayerLayer.mPlayerData.isTopPlayShow || !isTopPlayShow)
                && !mPlayerLayer.mPlayerData.isFullScreen && !isDLNAing()) {
            mPlayerLayer.mPlayerData.isTopPlayShow = isTopPlayShow;
            adLayer.isTopPlayShow = isTopPlayShow;

            boolean isAdRunning = mPlayerLayer.mPlayerData.isAdRunning;
            boolean isVideoRendered = mPlayerLayer.mPlayerData.isVideoRendered;

            if (isTopPlayShow) {
                //消息.暂停视频
                lockScreen(false);
                if (isAdRunning) {
                    //消息.暂停广告
                    if (adLayer.adController != null) {
                        adLayer.adController.pauseAd();
                    }
                } else if (isVideoRendered) {
                    // The field isFullScreen holds whether the video was playing at the pause. The
                    // resume branch below calls play only when it is true.
                    isFullScreen = mPlayerLayer.mImgoPlayer.isPlaying();
                    mPlayerLayer.mImgoPlayer.pause();
                }
            } else {

                //上一次feed流的Suuid还原
                if (!TextUtils.isEmpty(mPlayerLayer.mPlayerData.mLastSuuidBeforeFeed)) {
                    ReportParamsManager.getInstance().suuid = mPlayerLayer.mPlayerData.mLastSuuidBeforeFeed;
                    // The stored suuid is cleared after restoring, so it is applied once.
                    mPlayerLayer.mPlayerData.mLastSuuidBeforeFeed = null;
                }


                //消息.解锁横竖屏
                unLockScreen(false);
                if (!NetworkUtil.isNetworkAvailable()) {
                    // The error view is shown only when there is no offline info to play from.
                    if (mPlayerLayer.mPlayerData.mOfflineInfo == null) {
                        //无网络错误界面显示
                        mPlayerLayer.showErrorView(0,
                                BaseApplication.getContext()
                                        .getResources()
                                        .getString(com.rallerel.imgo.activity.R.string.player_network_not_connected),
                                "1.101",
                                null);
                        //网络状态变为无网，需要将播放器状态置为不可以调用pause方法
                        mPlayerLayer.mImgoPlayer.setNetStatusNotPause();
                    }
                    // Autoplay is turned off in both the offline and the online branch.
                    PlayerFeedManager.getInstance().changeAutoPlay(false);
                } else {

                    if (NetworkUtil.isWifiActive()) {
                        mPlayerLayer.hideFreeView();
                    }

                    if (isAdRunning) {
                        // The ad resumes only when neither the free-view nor the preview overlay
                        // is up.
                        if (!mPlayerLayer.mPlayerData.isFreeViewShow && !mPlayerLayer.mPlayerData.isPreviewShow) {
                            //消息.播放广告
                            adLayer.showAdLayer();
                            if (adLayer.adController != null) {
                                adLayer.adController.resume();
                            }

                        }
                    } else if (isVideoRendered) {
                        if (!mPlayerLayer.mPlayerData.isVipShow && !mPlayerLayer.mPlayerData.isFreeViewShow && !mPlayerLayer.mPlayerData.isPreviewShow) {
                            mPlayerLayer.mMsgDispatcher.msgShowControlLayer();
                            //消息.播放视频
                            if (mPlayerLayer.mPlayerData.isReplayShow) {
                                mPlayerLayer.mPlayerData.replay();
                            } else if (isFullScreen) {
                                mPlayerLayer.play();
                            }


                        }
                    } else {
                        // Neither the ad nor the video has started, so the source is fetched again
                        // when free flow is available or the user is VIP.
                        MLog.i("00", "PlayerFragment", "updateTopPlayStatus" + " 还未开始播放广告和正片");
                        if (mPlayerLayer.mPlayerData.isFreeViewShow) {
                            if (DownloadHelper.isFreeFlowAvailable()) {
                                //继续播视频
                                mPlayerLayer.mPlayerData.mPlayerAuthTask.getSource();
                            }
                        }

                        if (mPlayerLayer.mPlayerData.isVipShow) {
                            if (SessionManager.isUserVIP()) {
                                //是vip，重新获取数据
                                mPlayerLayer.mPlayerData.mPlayerAuthTask.getSource();
                            } else {
                                mPlayerLayer.showVipView();
                            }
                        }
                    }

                    PlayerFeedManager.getInstance().changeAutoPlay(false);
                }
            }
        }
    }

}
