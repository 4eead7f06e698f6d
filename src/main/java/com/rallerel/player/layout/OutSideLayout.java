/*
 * Builds the fullscreen player's top bar from one inflated layout, wiring only the widgets whose
 * enable flags are set in mParams. mParams must be filled before init() runs. Clicks go to the
 * player view, its presenter or its DLNA view, and the play-speed choice is saved through
 * PlayerConstants. Widgets of disabled features stay null, so the show and hide methods check for
 * null and then do nothing. Showing the play-speed guide turns the control panel's auto-disappear
 * off, and hiding the guide turns it back on.
 */
package com.rallerel.player.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.CompatAPI;
import com.rallerel.imgo.util.Utility;
import com.rallerel.imgo.widget.CommonAlertDialog;
import com.rallerel.imgo.widget.CustomSlideSwitch;
import com.rallerel.imgo.widget.shape.BackgroundCreator;
import com.rallerel.player.R;
import com.rallerel.player.barrage.mvp.player.BarragePlayerView;
import com.rallerel.player.base.PlayerConstants;
import com.rallerel.player.dlna.mvp.DLNAView;
import com.rallerel.player.dlna.util.Utils;
import com.rallerel.player.layout.creator.OutSideLayoutCreator;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.player.widget.PowerClockView;

/**
 * 全屏播放器上方布局
 *
 * @see com.rallerel.player.layout.creator.OutSideLayoutCreator
 */
public class OutSideLayout {

    /**
     * Guide overlay and its description image for play speed; both are looked up only when play
     * speed is enabled.
     */
    private RelativeLayout rlPlaySpeedGuild;
    private ImageView ivPlaySpeedGuildDescribe;
    /**
     * Public and read everywhere in this class: init reads its context and enable flags, and the
     * click handlers read its player view, so it must be set before init().
     */
    public OutSideLayoutCreator.Params mParams = new OutSideLayoutCreator.Params();
    /**
     * Root view inflated by init(); it is null until then, which setVisibility checks.
     */
    private View mOutSideLayout;
    private CustomSlideSwitch mBtnSwitch;
    private ImageView mIvDLNA;
    private RelativeLayout mRlScreenShot;
    private PowerClockView mPowerClockView;
    private ImageView mIvPlaySpeed;
    private View mIvBack;
    private ImageView mIvShare;
    public TextView mTvFullscreenTitle;
    private ImageView mAddBarrage;
    public ImageView mIvScreenShot;


    public void init() {
        // Inflated with a null parent, so it is not attached to any view here; getOutSideLayout()
        // exposes it.
        mOutSideLayout = View.inflate(mParams.mContext, R.layout.layout_player_outside_layout, null);
        // Each feature block looks up its widgets in mOutSideLayout, so inflation must come first;
        // a false flag leaves that feature's fields null.
        if (mParams.isEnableBack) {
            initBack();
        }
        if (mParams.isEnableBarrage) {
            initBarrage();
        }
        if (mParams.isEnablePlaySpeed) {
            initPlaySpeed();
        }
        if (mParams.isEnablePowerClock) {
            initPowerClock();
        }
        if (mParams.isEnableScreenShot) {
            initScreenShot();
        }
        if (mParams.isEnableTitle) {
            initTitle();
        }
        if (mParams.isEnableShare) {
            initShare();
        }
        if (mParams.isEnableDLNA) {
            initDLNA();
        }
    }

    private void initDLNA() {
        mIvDLNA = (ImageView) mOutSideLayout.findViewById(R.id.ivDLNA);
        mIvDLNA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlnaEnterClicked();
            }
        });
    }

    private void initShare() {
        mIvShare = (ImageView) mOutSideLayout.findViewById(R.id.ivFullscreenShare);
        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens without a presenter. The sharing flag is set to false before the
                // container is shown, which marks a plain share; the screenshot path sets it to
                // true.
                if (mParams.mBasePlayerView.getPresenter() != null) {
                    mParams.mBasePlayerView.getPresenter().pressCommonShareButton();
                    mParams.mBasePlayerView.setScreenShotSharing(false);
                    mParams.mBasePlayerView.showShareContainer();
                }
            }
        });
    }

    private void initTitle() {
        mTvFullscreenTitle = (TextView) mOutSideLayout.findViewById(R.id.tvFullscreenTitle);
    }

    private void initScreenShot() {
        mRlScreenShot = (RelativeLayout) mOutSideLayout.findViewById(R.id.rlScreenShot);
        mIvScreenShot = (ImageView) mOutSideLayout.findViewById(R.id.ivScreenShot);
        mIvScreenShot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the share handler, except that the sharing flag is set to true and
                // the screenshot share container is shown.
                if (mParams.mBasePlayerView.getPresenter() != null) {
                    mParams.mBasePlayerView.getPresenter().pressScreenShotButton();
                    mParams.mBasePlayerView.setScreenShotSharing(true);
                    mParams.mBasePlayerView.showShareScreenShotContainer();
                }
            }
        });
    }

    private void initPowerClock() {
        mPowerClockView = (PowerClockView) mOutSideLayout.findViewById(R.id.cvPowerClock);
    }

    private void initPlaySpeed() {
        mIvPlaySpeed = (ImageView) mOutSideLayout.findViewById(R.id.ivPlaySpeed);
        // The background is a state drawable driven by the selected state, so setSelected() alone
        // switches the icon between the two drawables.
        CompatAPI.setBackgroundDrawable(mIvPlaySpeed, BackgroundCreator
                .newStateDrawable4Select(R.drawable.icon_player_playspeed_close, R.drawable.icon_player_playspeed_open));
        mIvPlaySpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping while selected turns speed off and saves false, with no prompt.
                if (mIvPlaySpeed.isSelected()) {
                    mIvPlaySpeed.setSelected(false);
                    PlayerConstants.putPlaySpeedEnable(false);
                } else {
                    // While the alert switch is on, the video is paused and a dialog is built
                    // whose two buttons both resume playback. Cancel leaves speed off. Go turns
                    // speed on, saves true and clears the alert switch, so later taps take the
                    // direct branch below.
                    if (PlayerConstants.getShowPlaySpeedAlertSwtich()) {
                        mParams.mBasePlayerView.pauseVideo();
                        final CommonAlertDialog alertDialog = new CommonAlertDialog(mParams.mContext);
                        alertDialog.setContent(R.string.player_play_speed_alert_content);
                        alertDialog.setLeftButton(R.string.player_play_speed_alert_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mParams.mBasePlayerView.playVideo();
                                mIvPlaySpeed.setSelected(false);
                                PlayerConstants.putPlaySpeedEnable(false);
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.setRightButton(R.string.player_play_speed_alert_go, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mParams.mBasePlayerView.playVideo();
                                mIvPlaySpeed.setSelected(true);
                                PlayerConstants.putPlaySpeedEnable(true);
                                PlayerConstants.putPlaySpeedAlertSwitch(false);
                                alertDialog.dismiss();
                            }
                        });
                    } else {
                        mIvPlaySpeed.setSelected(true);
                        PlayerConstants.putPlaySpeedEnable(true);
                    }

                }
            }
        });
        // Restores the saved choice each time init runs, so the icon shows the stored setting
        // rather than a default.
        mIvPlaySpeed.setSelected(PlayerConstants.isPlaySpeedEnable());
        rlPlaySpeedGuild = (RelativeLayout) mOutSideLayout.findViewById(R.id.rlPlaySpeedGuild);
        // Tapping anywhere on the guide overlay dismisses it and turns the control panel's
        // auto-disappear back on.
        rlPlaySpeedGuild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePlaySpeedGuild();
            }
        });
        ivPlaySpeedGuildDescribe = (ImageView) mOutSideLayout.findViewById(R.id.ivPlaySpeedGuildDescribe);
    }

    private void initBarrage() {
        mAddBarrage = (ImageView) mOutSideLayout.findViewById(R.id.addBarrage);
        mBtnSwitch = (CustomSlideSwitch) mOutSideLayout.findViewById(R.id.btnSwitch);
        // The switch and add-barrage views are always looked up, but the add-barrage view is
        // attached only when a barrage player view exists; the switch is attached later through
        // initBarrageSwitch().
        BarragePlayerView barragePlayerView = mParams.mBasePlayerView.getBarragePlayerView();
        if (barragePlayerView != null) {
            barragePlayerView.attachBarrageControlView(mParams.mBasePlayerView.getBarrageControlView());
            barragePlayerView.attachAddBarrage(mAddBarrage);
        }
    }

    private void initBack() {
        mIvBack = mOutSideLayout.findViewById(R.id.ivBack);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts as true, so in fullscreen, or when there is no DLNA view, the back press
                // goes straight to the presenter.
                boolean canFinish = true;
                // 非全屏且存在DLNA视图时，由DLNA视图决定是否可以退出
                if (Utils.isNotNull(mParams.mBasePlayerView.getDLNAView())
                        && !mParams.mBasePlayerView.isFullScreen()) {
                    // Example: in windowed mode with a DLNA view whose exit(false) returns false,
                    // canFinish stays false and pressBackIcon() is skipped.
                    canFinish = mParams.mBasePlayerView.getDLNAView().exit(false);
                }
                if (mParams.mBasePlayerView.getPresenter() != null && canFinish) {
                    mParams.mBasePlayerView.getPresenter().pressBackIcon();
                }
            }
        });
        // The back icon starts visible whenever the feature is enabled; showBackIcon and
        // hideBackIcon toggle it later.
        mIvBack.setVisibility(View.VISIBLE);
    }

    private void dlnaEnterClicked() {
        // The device panel is shown before the DLNA view is told about the click; both steps are
        // skipped when there is no DLNA view.
        showDLNADevicePanel();
        DLNAView dlnaView = mParams.mBasePlayerView.getDLNAView();
        if (Utils.isNotNull(dlnaView)) {
            dlnaView.onDLNAEnterClicked();
        }
    }

    private void showDLNADevicePanel() {
        DLNAView dlnaView = mParams.mBasePlayerView.getDLNAView();
        if (!Utils.isNull(dlnaView)) {
            // The panel orientation follows the player mode: horizontal in fullscreen, vertical
            // otherwise.
            if (mParams.mBasePlayerView.isFullScreen()) {
                dlnaView.showHorizontalPanel();
            } else {
                dlnaView.showVerticalPanel();
            }
        }
    }


    /**
     * 初始化弹幕开关
     */
    public void initBarrageSwitch() {
        // mBtnSwitch is set only by initBarrage(), so this must run after init(); with barrage
        // disabled, the field is still null when it is handed over.
        BarragePlayerView barragePlayerView = mParams.mBasePlayerView.getBarragePlayerView();
        if (barragePlayerView != null) {
            barragePlayerView.attachBtnSwitch(mBtnSwitch);
        }
    }

    /**
     * Does nothing until init() has inflated the root view.
     */
    public void setVisibility(int visibility) {
        if (Utility.isNotNull(mOutSideLayout)) {
            mOutSideLayout.setVisibility(visibility);
        }
    }

    public void showBackIcon() {
        if (mIvBack != null) {
            mIvBack.setVisibility(View.VISIBLE);
        }
    }

    public void hideBackIcon() {
        if (mIvBack != null) {
            mIvBack.setVisibility(View.GONE);
        }
    }

    public void showShareIcon() {
        if (mIvShare != null) {
            mIvShare.setVisibility(View.VISIBLE);
        }
    }

    public void hideShareIcon() {
        if (mIvShare != null) {
            mIvShare.setVisibility(View.GONE);
        }
    }

    public void showPlaySpeedIcon() {
        if (mIvPlaySpeed != null) {
            mIvPlaySpeed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hiding the icon also hides the guide, which turns the control panel's auto-disappear back
     * on.
     */
    public void hidePlaySpeedIcon() {
        if (mIvPlaySpeed != null) {
            mIvPlaySpeed.setVisibility(View.GONE);
        }
        hidePlaySpeedGuild();
    }

    public void showPowerClockView() {
        if (mPowerClockView != null) {
            // The data is refreshed before the view becomes visible, so it appears with current
            // values.
            mPowerClockView.refreshData();
            mPowerClockView.setVisibility(View.VISIBLE);
        }
    }

    public void hidePowerClockView() {
        if (mPowerClockView != null) {
            mPowerClockView.setVisibility(View.GONE);
        }

    }

    public void showBarrageSwitch() {
        if (mBtnSwitch != null) {
            mBtnSwitch.setVisibility(View.VISIBLE);
        }
    }

    public void showAddBarrageView() {
        if (mAddBarrage != null) {
            mAddBarrage.setVisibility(View.VISIBLE);
        }
    }

    public void hideAddBarrageView() {
        if (mAddBarrage != null) {
            mAddBarrage.setVisibility(View.GONE);
        }
    }

    public void hideBarrageSwitch() {
        if (mBtnSwitch != null) {
            mBtnSwitch.setVisibility(View.GONE);
        }
    }

    public void showDLNAImgView() {
        if (mIvDLNA != null) {
            mIvDLNA.setVisibility(View.VISIBLE);
        }
    }

    public void hideDLNAImgView() {
        if (mIvDLNA != null) {
            mIvDLNA.setVisibility(View.GONE);
        }
    }

    public void showScreenShotView() {
        if (mRlScreenShot != null) {
            mRlScreenShot.setVisibility(View.VISIBLE);
        }
    }

    public void hideScreenShotView() {
        if (mRlScreenShot != null) {
            mRlScreenShot.setVisibility(View.GONE);
        }
    }

    public void showTitleView() {
        if (mTvFullscreenTitle != null) {
            mTvFullscreenTitle.setVisibility(View.VISIBLE);
        }
    }

    public void hideTitleView() {
        if (mTvFullscreenTitle != null) {
            // INVISIBLE rather than GONE keeps the title's space in the layout, unlike the other
            // hide methods.
            mTvFullscreenTitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示倍速提示引导
     *
     * @param play 是否显示引导说明图
     */
    public void showPlaySpeedGuild(boolean play) {
        // play only toggles the description image, and INVISIBLE keeps its space. Auto-disappear
        // is turned off so the controls stay up while the guide shows; hidePlaySpeedGuild() undoes
        // this.
        if (rlPlaySpeedGuild != null) {
            rlPlaySpeedGuild.setVisibility(View.VISIBLE);
        }
        ivPlaySpeedGuildDescribe.setVisibility(play ? View.VISIBLE : View.INVISIBLE);
        ImgoPlayer mVideoPlayer = mParams.mBasePlayerView.getVideoPlayer();
        if (mVideoPlayer != null && mVideoPlayer.getControlPanel() != null) { //引导显示时控制面板不自动消失
            mVideoPlayer.getControlPanel().setAutoDisappear(false);
        }
    }

    public void hidePlaySpeedGuild() {
        if (rlPlaySpeedGuild != null) {
            rlPlaySpeedGuild.setVisibility(View.INVISIBLE);
        }
        // Turns auto-disappear back on whenever a player and control panel exist, even if the
        // guide was not showing.
        ImgoPlayer mVideoPlayer = mParams.mBasePlayerView.getVideoPlayer();
        if (mVideoPlayer != null && mVideoPlayer.getControlPanel() != null) {
            mVideoPlayer.getControlPanel().setAutoDisappear(true);
        }

    }

    /**
     * 外侧layout返回是否选中了倍数播放
     */
    public boolean isPlaySpeedSelected() {
        // Returns false when play speed was not enabled in init, since the icon is then null.
        if (mIvPlaySpeed != null) {
            return mIvPlaySpeed.isSelected();
        }
        return false;
    }

    public View getOutSideLayout() {
        return mOutSideLayout;
    }

}
