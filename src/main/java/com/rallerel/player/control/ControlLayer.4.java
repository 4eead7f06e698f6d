package com.rallerel.player.control;

import android.content.Context;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.control.view.AsyncDefinitionNotifyView;
import com.rallerel.player.control.view.NextVideoNotifyView;
import com.rallerel.player.control.view.PackageView;
import com.rallerel.player.control.view.ScreenRecordShareView;
import com.rallerel.player.control.view.ScreenRecordView;
import com.rallerel.player.control.view.SettingsPanelView;
import com.rallerel.player.control.view.ShareView;
import com.rallerel.player.control.view.SkipAdNotifyView;
import com.rallerel.player.control.view.portrait.PortraitPackageView;
import com.rallerel.player.control.view.portrait.PortraitSettingsPanelView;
import com.rallerel.player.interfaces.ILayer;
import com.rallerel.player.msg.PlayerStateSubPub;
import com.rallerel.player.widget.DropToast;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.share.bean.Screenshot;
import java.util.ArrayList;
import java.util.List;

import static com.rallerel.imgo.util.AnimationUtil.getAlphaAnimation;
import static com.rallerel.imgo.util.AnimationUtil.getTranslateAnimation;
import static com.rallerel.player.utils.ViewUtils.addFullView;
import static com.rallerel.player.utils.ViewUtils.isViewAttach;
import static com.rallerel.player.utils.ViewUtils.removeView;

/**
 * Keeps at most one overlay in mShowingView, attached to mControlView. Each show method detaches
 * the current overlay before attaching its own, and the hide paths either leave it in place or
 * reset it to mNoneView.
 */
public class ControlLayer implements ILayer, PlayerStateSubPub.Subscriber {
    public ControlData mControlData;
    public RelativeLayout mControlView;
    public Context mContext;
    public SettingsPanelView mSettingPanelView;
    public PortraitSettingsPanelView mPortraitSettingsPanelView;
    public ControlMsgDispatcher mMsgDispatch;
    public Handler handler;


    /**
     * Read only in showSkipAdNotice, when no auth data is present.
     */
    public boolean isFromOffline = false;// 离线下载视频引导提示
    //当前页面触发显示的view
    FrameLayout mShowingView;
    //无View状态，重置
    FrameLayout mNoneView;
    //录屏view
    ScreenRecordView mScreenRecordView;
    //录屏弹层是否显示的标识
    boolean isScreenRecordViewShowing;
    /**
     * A new instance is created on every show, so no state carries over between openings.
     */
    private PackageView mPackageView;

    @WithTryCatchRuntime
    final void showPackageView() {
        // Detach the previous overlay first so that two overlays are never attached at once.
        removeView(mControlView, mShowingView);
        TranslateAnimation anim;
        // Modes up to 1 build the side panel sliding in from the right edge (X from screen width
        // to 0). Higher modes build the portrait variant, which rises from the bottom edge.
        if (PlayerCenter.sScreenMode <= 1) {
            mPackageView = new PackageView(mContext, this);
            anim = getTranslateAnimation(ScreenUtil.getScreenWidth(mContext), 0, 0, 0, null);
        } else {
            mPackageView = new PortraitPackageView(mContext, this);
            anim = getTranslateAnimation(0, 0, ScreenUtil.getScreenHeight(mContext), 0);
        }
        mShowingView = mPackageView;
        addFullView(mControlView, mShowingView);
        mShowingView.startAnimation(anim);
        hide();
    }

    @WithTryCatchRuntime
    public void showSettingsPanelView() {
        removeView(mControlView, mShowingView);
        if (PlayerCenter.sScreenMode <= 1) {
            mShowingView = mSettingPanelView;
            addFullView(mControlView, mShowingView);
            mMsgDispatch.msgFloatReport(true, "97");
            ReportManager.getInstance().reportCv("c_shezhifuceng", "v_play", null);
            // This slide-in uses an explicit 400 ms duration. The portrait branch fades in
            // instead.
            Animation animation = getTranslateAnimation(ScreenUtil.getScreenWidth(mContext),
                    0, 0, 0, 400L, null);
            mShowingView.startAnimation(animation);
            hide();
            mSettingPanelView.handleBarrageEntry();
            mSettingPanelView.requestFloatAd();
        } else {
            // When the portrait panel is null, the overlay removed just above is not replaced, so
            // the control layer shows no overlay.
            if (null != mPortraitSettingsPanelView) {
                mShowingView = mPortraitSettingsPanelView;
                mPortraitSettingsPanelView.setSpeedData();
                addFullView(mControlView, mShowingView);
                mMsgDispatch.msgFloatReport(true, "97");
                ReportManager.getInstance().reportCv("c_shezhifuceng", "v_play", null);
                Animation animation = getAlphaAnimation(0, 1, null);
                mShowingView.startAnimation(animation);
                hide();
                mPortraitSettingsPanelView.handleBarrageEntry();
                mPortraitSettingsPanelView.scrollCurSpeedToScreen();
            }
        }
    }

    /**
     * Attachment and type are both checked against the current screen mode, so a panel of the
     * other orientation left in mShowingView does not count as showing.
     */
    public boolean isSettingPanelShow() {
        if (PlayerCenter.sScreenMode <= 1) {
            return isViewAttach(mControlView, mShowingView) && mShowingView instanceof SettingsPanelView;
        } else {
            return isViewAttach(mControlView, mShowingView) && mShowingView instanceof PortraitSettingsPanelView;
        }
    }


    @WithTryCatchRuntime
    private void showAsyncDefinitionNotifyView() {
        removeView(mControlView, mShowingView);
        // The current overlay is removed before this check, so outside full screen the call clears
        // whatever was showing and attaches nothing.
        if (!mControlData.isFullScreen) {
            return;
        }
        AsyncDefinitionNotifyView asyncDefinitionNotifyView = new AsyncDefinitionNotifyView(mContext, this);
        asyncDefinitionNotifyView.autoHide();
        mShowingView = asyncDefinitionNotifyView;
        addFullView(mControlView, mShowingView);
        mShowingView.startAnimation(getTranslateAnimation(0, 0,
                ScreenUtil.getScreenHeight(mContext), 0, null));
        hide();
    }


    @WithTryCatchRuntime
    public void hideAsyncDefinitionNotifyView() {
        // The view slides down and hide() runs only when the animation ends. The view stays
        // referenced in mShowingView after that.
        if (mShowingView instanceof AsyncDefinitionNotifyView && isViewAttach(mControlView, mShowingView)) {
            mShowingView.startAnimation(getTranslateAnimation(0, 0, 0, ScreenUtil.getScreenHeight(mContext), new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    hide();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            }));
        }
    }

    @WithTryCatchRuntime
    private void showSkipAdNotice() {
        // With auth data, the toast appears only when there is no pre-roll ad and the user is not
        // in just-look mode. Without auth data, only offline playback by a VIP user shows the
        // skip-ad notice.
        if (null != mControlData.mAuthDataEntity) {
            if (mControlData.noPreAd && !mControlData.isInJustLook) {
                hide();
                new DropToast(mContext).show(
                        mControlData.mAuthDataEntity != null ? mControlData.mAuthDataEntity.auth_info : null,
                        1, null);
            }
        } else {
            if (isFromOffline && SessionManager.isUserVIP()) {
                showSkipAdNotifyView();
            }
        }
    }


    @WithTryCatchRuntime
    private void showSkipAdNotifyView() {
        removeView(mControlView, mShowingView);
        SkipAdNotifyView skipAdNotifyView = new SkipAdNotifyView(mContext, this);
        mShowingView = skipAdNotifyView;
        addFullView(mControlView, mShowingView);
        mShowingView.startAnimation(getTranslateAnimation(0, 0,
                ScreenUtil.getScreenHeight(mContext), 0, null));
        handler.sendEmptyMessageDelayed(16, 5000);
        hide();
    }

    @WithTryCatchRuntime
    public void hideSkipAdNotifyView() {
        if (mShowingView instanceof SkipAdNotifyView && isViewAttach(mControlView, mShowingView)) {
            removeView(mControlView, mShowingView);
            // Resetting to mNoneView makes later instanceof checks see that no notice is showing.
            mShowingView = mNoneView;
        }
    }


    /**
     * 显示下一集
     */
    @WithTryCatchRuntime
    private void showNextVideoNotifyView() {
        removeView(mControlView, mShowingView);
        if (isViewAttach(mControlView, mShowingView) && mShowingView instanceof NextVideoNotifyView) {
            return;
        }
        //用户已经手动点击关闭
        if (mControlData.isNextVideoUserHide) {
            return;
        }
        //录屏弹层显示休眠
        if (isViewAttach(mControlView, mShowingView)
                && (mShowingView instanceof ScreenRecordView || mShowingView instanceof ScreenRecordShareView)) {
            return;
        }
        NextVideoNotifyView nextVideoNotifyView = new NextVideoNotifyView(mContext, this);
        // init() runs before the view is attached and animated.
        nextVideoNotifyView.init();
        mShowingView = nextVideoNotifyView;
        addFullView(mControlView, mShowingView);
        mShowingView.startAnimation(getTranslateAnimation(0, 0,
                ScreenUtil.getScreenHeight(mContext), 0, null));
        hide();
    }

    @WithTryCatchRuntime
    public void hideNextVideoNotifyView() {
        if (mShowingView instanceof NextVideoNotifyView && isViewAttach(mControlView, mShowingView)) {
            mShowingView.startAnimation(getTranslateAnimation(0, 0, 0,
                    ScreenUtil.getScreenHeight(mContext), new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            hide();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    }));
        }
    }

    @WithTryCatchRuntime
    final void showFilmShareView() {
        // Sharing is delegated to the host; with no interface set, only hide() runs.
        if (mShareFilmInterface != null) {
            mShareFilmInterface.onFilmShare();
        }
        hide();
    }

    /**
     * 截屏分享
     */
    @WithTryCatchRuntime
    private void showScreenshot(Screenshot selected, List<Screenshot> data) {
        // This overload always reports isFullScreen as false and passes the current playing state.
        showScreenshot(selected, data, false, isPlaying());
    }

    @WithTryCatchRuntime
    private void showScreenshot(Screenshot selected, List<Screenshot> data, boolean isFullScreen, boolean isPlaying) {
        if (mShareFilmInterface != null) {
            // The list must be an ArrayList at runtime, because it is cast before being passed on;
            // any other List implementation throws ClassCastException here.
            mShareFilmInterface.onScreenshotShare(selected, (ArrayList<Screenshot>) data, isFullScreen, isPlaying);
        }
        hide();
    }

    /**
     * 截取视频
     */
    @WithTryCatchRuntime
    final void showScreenRecorder(String videoPath) {
        if (mShareFilmInterface != null) {
            mShareFilmInterface.onScreenRecorderShare(videoPath);
        }
        hide();
    }

    private IShareInterface mShareFilmInterface;

    public void setShareFilmInterface(IShareInterface shareFilmInterface) {
        mShareFilmInterface = shareFilmInterface;
    }

    @WithTryCatchRuntime
    public void hideShareView() {
        // Playback is resumed only when a ShareView was showing.
        if (mShowingView instanceof ShareView) {
            mMsgDispatch.msgPlay();
            mShowingView.startAnimation(getTranslateAnimation(0, 0, 0,
                    ScreenUtil.getScreenHeight(mContext), new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            hide();
                        }
                    }));
        }
        // The host is told about the hide even when no ShareView was showing.
        if (mShareFilmInterface != null) {
            mShareFilmInterface.onHideShareView();
        }
    }


    /**
     * Implemented by the host to open the share screens. Each show method calls it only when it
     * has been set through setShareFilmInterface.
     */
    public interface IShareInterface {
        void onFilmShare();

        void onScreenshotShare(Screenshot selected, ArrayList<Screenshot> data, boolean isFullScreen, boolean isPlaying);

        void onScreenRecorderShare(String videoPath);

        void onHideShareView();
    }

    /**
     * 录屏入口按钮
     */
    @WithTryCatchRuntime
    public void showScreenRecordView() {
        // Set before the view swap; it is cleared only in hideScreenRecordView.
        isScreenRecordViewShowing = true;
        removeView(mControlView, mShowingView);
        mScreenRecordView = new ScreenRecordView(mContext, this);
        mShowingView = mScreenRecordView;
        addFullView(mControlView, mShowingView);
        mShowingView.startAnimation(getTranslateAnimation(0, 0,
                ScreenUtil.getScreenHeight(mContext), 0, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        hide();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                }));
        hide();
    }

    @WithTryCatchRuntime
    public void hideScreenRecordView(boolean needHideScreenRecordView) {
        // The flag is cleared even when the showing view is not a ScreenRecordView and no
        // animation runs.
        isScreenRecordViewShowing = false;
        if (!needHideScreenRecordView) {
            mMsgDispatch.msgPlay();
        }

        if (mShowingView instanceof ScreenRecordView) {
            mShowingView.startAnimation(getTranslateAnimation(0, 0, 0,
                    ScreenUtil.getScreenHeight(mContext), new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (needHideScreenRecordView) {
                                hideScreenRecordShareView(false);
                            } else {
                                hide();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    }));
        }
    }


    @WithTryCatchRuntime
    public void hideScreenRecordShareView(boolean showScreenRecordAgain) {
        if (mShowingView instanceof ScreenRecordShareView) {
            mShowingView.startAnimation(getTranslateAnimation(0, 0, 0,
                    ScreenUtil.getScreenHeight(mContext), new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // hide() runs before the record view is shown again, so the new
                            // overlay is not hidden by it.
                            hide();
                            if (showScreenRecordAgain) {
                                showScreenRecordView();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    }));
        }
        if (showScreenRecordAgain) {
            showScreenRecordView();
        }
    }
}
