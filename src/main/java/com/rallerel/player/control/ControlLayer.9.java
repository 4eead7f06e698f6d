package com.rallerel.player.control;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.notch.MgtvNotchHelper;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.barrage.manager.BarrageHelper;
import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.control.view.SettingsPanelView;
import com.rallerel.player.control.view.portrait.PortraitSettingsPanelView;
import com.rallerel.player.interfaces.ILayer;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.msg.PlayerStateSubPub;
import com.rallerel.player.multiwindow.MultiWindowManager;
import com.rallerel.player.touping.util.DLNAConfig;
import com.rallerel.player.utils.ViewUtils;
import com.rallerel.player.widget.PowerClockView;
import com.rallerel.player.widget.VodScreenOrientationContainer;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 控制层容器
 */
public class ControlLayer implements ILayer, PlayerStateSubPub.Subscriber {

    private static final JoinPoint.StaticPart ajc$tjp_70 = null;

    public Context mContext;

    public RelativeLayout mControlView;

    /**
     * 控制层里面的顶部标题
     */
    public TextView mTvTitle;

    LinearLayout mRightControlFrame;
    
    FrameLayout mShowingView;
    RelativeLayout mRlTopCtrl;
    public SettingsPanelView mSettingPanelView;
    public PortraitSettingsPanelView mPortraitSettingsPanelView;

    ImageView mIvLockScreen;

    private LinearLayout mLlJustLookFrame;

    private ImageView mIvBack, mIvDLNA, mIvScreenShot, mIvScreenRecorder;
    private ImageView mIvToFullScreen;
    
    private ImageView mIvSetting;
    private PowerClockView mPowerClockView;
    private TextView mTvChangeSelection;
    private LinearLayout mLandscapeControlFrame, mPortraitControlFrame;
    private ImageView mIvShare;

    public ControlData mControlData;

    /** 倍速相关*/
    public TextView mTvSpeedLandscape;
    ImageView mIvAddBarrage;

    ImageView mIvPlayPausePortrait;
    ImageView mIvPlayPauseLandscape;

    private SwitchCompat mBarrageSwitch;
    RelativeLayout mRlFreeExtend;
    /**
     * The add-barrage entrance shows only when all four hold: default age mode, the barrage switch
     * visible, the barrage switch turned on, and full screen. Because it reads the switch's
     * visibility, call it after that visibility has been set.
     */
    final void showBarrageEntrance() {
        mIvAddBarrage.setVisibility(AgeDataModel.getInstance().isDefaultMode() && mBarrageSwitch.getVisibility() == View.VISIBLE
                && mControlData.isBarrageSwitchOpen && PlayerCenter.isFullscreen() ? View.VISIBLE : View.GONE);
    }

    // The handling body itself is woven in and runs through the crash-guard aspect.
    @Override
    @WithTryCatchRuntime
    public void handleMsg(String msgId, MsgEntity msgEntity, MsgResponseCallback callback) {
        try {
            // Arguments and this are packed for the crash-guard aspect, which runs the handler
            // body inside its try/catch.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_70, this, this, new Object[]{msgId, msgEntity, callback});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, msgId, msgEntity, callback, joinPoint};
            aspect.excuteWithTryCatch(new ControlLayer$AjcClosure141(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void playState(boolean isPlaying, boolean isPrepared, boolean isCompleted) {
        // Both play/pause icons are updated together, so whichever control frame is showing
        // matches the state.
        mControlData.isPlaying = isPlaying;
        mControlData.isPrepared = isPrepared;
        mControlData.isCompleted = isCompleted;
        if (isPlaying) {
            mIvPlayPausePortrait.setImageResource(R.drawable.icon_pause_but);
            mIvPlayPauseLandscape.setImageResource(R.drawable.icon_pause_but);
        } else {
            mIvPlayPausePortrait.setImageResource(R.drawable.icon_play_but);
            mIvPlayPauseLandscape.setImageResource(R.drawable.icon_play_but);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void tick(int position, int duration, int bufferPercent) {
        try {
            // Position and buffer are written first, so they are already current when onVideoTick
            // is called with the duration.
            mControlData.position = position;
            mControlData.mTotalBufferPercent = bufferPercent;
            mControlData.onVideoTick(duration);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    @Override
    public void dlnaState(int dlnaState) {
        // Zero means not casting and any other value means casting. Only 200 also marks playing.
        // So 0 gives false/false, 200 gives true/true, and any other nonzero value gives
        // true/false.
        if(dlnaState == 0){
            mControlData.isDLNAing = false;
        } else {
            mControlData.isDLNAing =true;
        }
        if(dlnaState == 200){
            mControlData.isDLNAPlaying = true;
        }else {
            mControlData.isDLNAPlaying = false;
        }
    }
    @Override
    public void volumeDLNA(int volumeDLNA) {
        mControlData.mVolumeDLNA = volumeDLNA;
    }


    @Override
    @WithTryCatchRuntime
    public void detach() {
        // Dropped here so that later layout passes skip them through their null checks.
        mSettingPanelView = null;
        mPortraitSettingsPanelView = null;
        // Auto-stop type 3 is not carried past this layer. On detach the stored close type becomes
        // 2, and the write happens asynchronously.
        if (mControlData.mAutoStopType == 3) {
            PreferencesUtil.putIntAsync("sp_key_auto_stop_close_type", 2);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onOrientationChange(int orientation) {
        try {
            ViewUtils.removeView(mControlView, mShowingView);
            handleDropToast(3);
            // This must be set before the refresh calls below, because both refresh methods branch
            // on isFullScreen. When unfolded, the fold-screen state decides full screen and the
            // angle is ignored. Otherwise only 90 or 270 count as full screen, so 0 and 180 give
            // portrait.
            mControlData.isFullScreen = VodScreenOrientationContainer.isUnFold(mContext)
                    ? VodScreenOrientationContainer.isFoldScreenFull()
                    : (orientation == 90 || orientation == 270);
            refreshControlWidgetsVisibility();
            refreshControlWidgetsLocation();
            // Closing out any gesture in progress and hiding the controls keeps the old
            // orientation's layout from staying on screen.
            simulateActionUp();
            hide();
            hideBarrageSettingsDialog();
            hideBarrageKeywordsDialog();
            // Runs last, after isFullScreen has been recomputed, and passes 2 for full screen and
            // 1 otherwise.
            handleScreenLockShortcutUnlocked(mControlData.isFullScreen ? 2 : 1);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @WithTryCatchRuntime
    private void refreshControlWidgetsVisibility() {
        try {
            // Screen mode 3 has its own layout. DLNA, screenshot, recorder, speed and free-extend
            // widgets are all hidden, and the power clock is not shown. The barrage dialogs are
            // closed.
            if (PlayerCenter.sScreenMode == 3) {
                if (mControlData.isShow) {
                    mIvLockScreen.setVisibility(View.VISIBLE);
                }
                if (mControlData.isShow) {
                    mIvBack.setVisibility(View.VISIBLE);
                } else {
                    mIvBack.setVisibility(View.GONE);
                }
                mTvTitle.setVisibility(View.VISIBLE);
                mIvDLNA.setVisibility(View.GONE);
                if (AgeDataModel.getInstance().isDefaultMode()) {
                    mIvShare.setVisibility(View.VISIBLE);
                }
                mIvSetting.setVisibility(View.VISIBLE);
                mPowerClockView.setVisibility(View.GONE);
                mRightControlFrame.setVisibility(AgeDataModel.getInstance().isDefaultMode() ? View.VISIBLE : View.GONE);
                showBarrageEntrance();
                mIvScreenShot.setVisibility(View.GONE);
                mIvScreenRecorder.setVisibility(View.GONE);
                mLandscapeControlFrame.setVisibility(View.VISIBLE);
                mPortraitControlFrame.setVisibility(View.GONE);
                mTvChangeSelection.setVisibility(View.VISIBLE);
                mTvSpeedLandscape.setVisibility(View.GONE);
                mRlFreeExtend.setVisibility(View.GONE);
                hideBarrageSettingsDialog();
                hideBarrageKeywordsDialog();
            } else if (mControlData.isFullScreen) {  // 横屏
                if (mControlData.isShow) {
                    mIvBack.setVisibility(View.VISIBLE);
                } else {
                    mIvBack.setVisibility(View.GONE);
                }
                mTvTitle.setVisibility(View.VISIBLE);
                mIvShare.setVisibility(AgeDataModel.getInstance().isDefaultMode() ? View.VISIBLE : View.GONE);
                mIvSetting.setVisibility(View.VISIBLE);
                // Refreshed before being made visible so that it does not first show stale values.
                mPowerClockView.refreshData();
                mPowerClockView.setVisibility(View.VISIBLE);
                mRightControlFrame.setVisibility(AgeDataModel.getInstance().isDefaultMode() ? View.VISIBLE : View.GONE);
                showBarrageEntrance();
                mLandscapeControlFrame.setVisibility(View.VISIBLE);
                mPortraitControlFrame.setVisibility(View.GONE);
                mTvChangeSelection.setVisibility(View.VISIBLE);
                mTvSpeedLandscape.setVisibility(View.VISIBLE);
                mControlData.freeExtend();
            } else {
                mIvLockScreen.setVisibility(View.GONE);
                // In portrait the back button stays visible whatever isShow is, and the title is
                // hidden.
                mIvBack.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.GONE);
                mIvDLNA.setVisibility(checkSupportDlna() ? View.VISIBLE : View.GONE);
                mIvShare.setVisibility(View.GONE);
                mIvSetting.setVisibility(View.GONE);
                mPowerClockView.setVisibility(View.GONE);
                mRightControlFrame.setVisibility(View.GONE);
                mLandscapeControlFrame.setVisibility(View.GONE);
                mPortraitControlFrame.setVisibility(View.VISIBLE);
                hideBarrageSettingsDialog();
                hideBarrageKeywordsDialog();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private boolean checkSupportDlna() {
        // The DLNA entry needs all three: the DLNA entry enabled in config, default age mode, and
        // a landscape video.
        return DLNAConfig.getInstance().isShowDLNAEnter()
                && AgeDataModel.getInstance().isDefaultMode()
                && PlayerCenter.isLandscapeVideo();
    }

    private void relayout(boolean compact) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvScreenShot.getLayoutParams();
        // Screenshot button spacing is 15dp above and below in compact mode and 30dp otherwise.
        // setLayoutParams is then called to apply the change.
        if (compact) {
            layoutParams.topMargin = layoutParams.bottomMargin = ScreenUtil.dip2px(mContext, 15.0F);
        } else {
            layoutParams.topMargin = layoutParams.bottomMargin = ScreenUtil.dip2px(mContext, 30.0F);
        }
        mIvScreenShot.setLayoutParams(layoutParams);
    }

    @WithTryCatchRuntime
    private void refreshControlWidgetsLocation() {
        // Uses the larger of the top and bottom notch insets, so the margins are right whichever
        // way the device is rotated. For example, sTop 80 and sBottom 0 give 80.
        int padding = Math.max(MgtvNotchHelper.Notch.sTop, MgtvNotchHelper.Notch.sBottom);
        if (PlayerCenter.sScreenMode == 3) {
            ((RelativeLayout.LayoutParams)mIvBack.getLayoutParams()).topMargin = MgtvNotchHelper.Notch.sHasNotch ? padding : ScreenUtil.dip2px(mContext, 18.0F);
            ((RelativeLayout.LayoutParams)mIvBack.getLayoutParams()).leftMargin = ScreenUtil.dip2px(mContext, 15.0F);
            ((RelativeLayout.LayoutParams)mTvTitle.getLayoutParams()).topMargin = MgtvNotchHelper.Notch.sHasNotch ? padding + ScreenUtil.dip2px(mContext, 10.0F) : 0;
            ((RelativeLayout.LayoutParams)mRlTopCtrl.getLayoutParams()).leftMargin = 0;
            ((RelativeLayout.LayoutParams)mLlJustLookFrame.getLayoutParams()).topMargin = MgtvNotchHelper.Notch.sHasNotch ? padding + ScreenUtil.dip2px(mContext, 5.0F) : ScreenUtil.dip2px(mContext, 14.0F);
            ((RelativeLayout.LayoutParams)mIvLockScreen.getLayoutParams()).leftMargin = ScreenUtil.dip2px(mContext, 15.0F);
            ((RelativeLayout.LayoutParams)mLandscapeControlFrame.getLayoutParams()).bottomMargin = 0;
            mLandscapeControlFrame.setPadding(0 , 0, 0, 0);
        } else if (mControlData.isFullScreen) {
            // Without a notch, full screen falls back to a fixed 15dp inset. Every margin below
            // that uses padding then lines up to that value.
            padding = MgtvNotchHelper.Notch.sHasNotch ? padding : ScreenUtil.dip2px(mContext, 15.0F);
            ((RelativeLayout.LayoutParams)mIvBack.getLayoutParams()).topMargin = ScreenUtil.dip2px(mContext, 18.0F);
            ((RelativeLayout.LayoutParams)mIvBack.getLayoutParams()).leftMargin = padding;
            ((RelativeLayout.LayoutParams)mTvTitle.getLayoutParams()).topMargin = 0;
            ((RelativeLayout.LayoutParams)mRlTopCtrl.getLayoutParams()).leftMargin = padding;
            ((RelativeLayout.LayoutParams)mLlJustLookFrame.getLayoutParams()).topMargin = ScreenUtil.dip2px(mContext, 14.0F);
            ((RelativeLayout.LayoutParams)mIvLockScreen.getLayoutParams()).leftMargin = padding + ScreenUtil.dip2px(mContext, 10.0F);
            ((RelativeLayout.LayoutParams)mRightControlFrame.getLayoutParams()).rightMargin = padding;
            ((LinearLayout.LayoutParams)mPowerClockView.getLayoutParams()).rightMargin = padding;
            ((RelativeLayout.LayoutParams)mLlJustLookFrame.getLayoutParams()).topMargin = ScreenUtil.dip2px(mContext, 14.0F);
            ((RelativeLayout.LayoutParams)mLlJustLookFrame.getLayoutParams()).rightMargin = padding;
            mLandscapeControlFrame.setPadding(padding , 0, padding, 0);
            ((RelativeLayout.LayoutParams)mLandscapeControlFrame.getLayoutParams()).bottomMargin = 0;

            // The settings panels may already be null after detach, so each one is padded only if
            // it exists.
            if (MgtvNotchHelper.Notch.sHasNotch) {
                if (mSettingPanelView != null) {
                    mSettingPanelView.setPadding(padding);
                }
                if (mPortraitSettingsPanelView != null) {
                    mPortraitSettingsPanelView.setPadding(padding);
                }
            }
        } else {
            ((RelativeLayout.LayoutParams)mIvBack.getLayoutParams()).topMargin = ScreenUtil.dip2px(mContext, 18.0F);
            ((RelativeLayout.LayoutParams)mIvBack.getLayoutParams()).leftMargin = ScreenUtil.dip2px(mContext, 15.0F);
            ((RelativeLayout.LayoutParams)mTvTitle.getLayoutParams()).topMargin = 0;
            ((RelativeLayout.LayoutParams)mRlTopCtrl.getLayoutParams()).leftMargin = 0;
            ((RelativeLayout.LayoutParams)mLlJustLookFrame.getLayoutParams()).topMargin = ScreenUtil.dip2px(mContext, 14.0F);
            ((RelativeLayout.LayoutParams)mLlJustLookFrame.getLayoutParams()).rightMargin = ScreenUtil.dip2px(mContext, 10.0F);
            ((RelativeLayout.LayoutParams)mLandscapeControlFrame.getLayoutParams()).bottomMargin = 0;
        }
    }

    /**
     * update control layout for multiWindowMode
     *
     */
    @WithTryCatchRuntime
    private void refreshControlWidgetsVisibilityInMultiWindowMode() throws Throwable {
        mIvLockScreen.setVisibility(View.GONE);
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);
        mIvDLNA.setVisibility(View.VISIBLE);
        mIvShare.setVisibility(View.GONE);
        mIvSetting.setVisibility(View.GONE);
        mPowerClockView.setVisibility(View.GONE);
        BarrageHelper.saveLog("ControlLayer,refreshControlWidgetsVisibilityInMultiWindowMode, setVisibility = GONE");
        // Hiding the switch also keeps the add-barrage entrance hidden on any later
        // showBarrageEntrance call, since that call requires the switch to be visible.
        mBarrageSwitch.setVisibility(View.GONE);
        mRightControlFrame.setVisibility(View.GONE);
        mLandscapeControlFrame.setVisibility(View.GONE);
        mPortraitControlFrame.setVisibility(View.VISIBLE);
        boolean showToFullScreen;
        // Video states 2 and 4 hide the to-full-screen button, and every other state shows it.
        switch (MultiWindowManager.getInstance().getVideoState()) {
            case 2:
            case 4:
                showToFullScreen = false;
                break;
            default:
                showToFullScreen = true;
                break;
        }
        mIvToFullScreen.setVisibility(showToFullScreen ? View.VISIBLE : View.GONE);
        hideBarrageSettingsDialog();
        hideBarrageKeywordsDialog();
    }

    private RelativeLayout mControlFrame;

    private RelativeLayout mRlSettingsUserGuide;

    private void initSettingsUserGuide() {
        // A new guide is built only when none exists or the current one is not visible.
        if (mRlSettingsUserGuide == null || mRlSettingsUserGuide.getVisibility() != View.VISIBLE) {
            // The guide is inflated with no parent, so its root layout params are not applied.
            // That is why explicit WRAP_CONTENT params, aligned to the parent's right edge, are
            // given when it is added.
            mRlSettingsUserGuide = (RelativeLayout) LayoutInflater.from(mContext)
                    .inflate(R.layout.layout_player_settings_user_guide, null, false);
            ((ImageView) mRlSettingsUserGuide.findViewById(R.id.layout_player_settings_user_guide_iv_close))
                    .setOnClickListener(v -> hideSettingsUserGuide());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mControlFrame.addView(mRlSettingsUserGuide, params);
            // It is added INVISIBLE, so it takes part in layout but is not shown yet.
            mRlSettingsUserGuide.setVisibility(View.INVISIBLE);
        }
    }

}
