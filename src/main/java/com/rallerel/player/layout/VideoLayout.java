/*
 * Assembles the optional parts of a video player's UI according to the flags in mParams: a DLNA
 * casting panel, a normal control panel, a volume/brightness gesture overlay, a seek-progress
 * overlay and a lock-screen button. It wires them to the player in mParams.mVideoPlayer and to the
 * callbacks held in mParams. The caller fills mParams and then calls init. attachDLNAView can
 * attach the DLNA panel only if init has already built it. DLNA commands from getOnDLNAListener go
 * to the attached DLNAView and flip the player's play/pause icon. Views exist only when their flag
 * was set before init, and the public show, refresh and set methods rely on that.
 */
package com.rallerel.player.layout;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.CompatAPI;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.widget.shape.BackgroundCreator;
import com.rallerel.player.R;
import com.rallerel.player.dlna.mvp.DLNAView;
import com.rallerel.player.dlna.mvp.callback.OnDLNAStateChangedListener;
import com.rallerel.player.dlna.util.Utils;
import com.rallerel.player.dlna.widget.DLNAPanel;
import com.rallerel.player.layout.creator.VideoLayoutCreator;
import com.rallerel.player.sdk.MGTV_PlayerListener;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.vod.widget.VodSeekBar;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.player.widget.SimplePlayerControlPanel;
import com.rallerel.imgo.view.VolumeGestureProgressBar;

public class VideoLayout {
    private static final String TAG = VideoLayout.class.getSimpleName();
    private DLNAView mDLNAView;
    private DLNAPanel mDLNAPanel;
    /**
     * Created empty by the constructor and configured by the caller (context, player, callbacks,
     * enable flags) before init; init reads the flags only at that moment.
     */
    public VideoLayoutCreator.Params mParams;
    /**
     * Starts false, so double taps reported by the player are ignored until
     * setDoubleClickEnable(true) is called.
     */
    private boolean mDoubleClickEnable = false;

    /**
     * Only assigned when the VOD control panel is built; stays null for LOCAL or when the normal
     * controller is disabled.
     */
    private VodSeekBar mExSeekBarPortrait;
    /**
     * Taken from whichever control panel init builds; null if the controller is disabled or the
     * panel returns no play/pause view.
     */
    private ImageView mIvPlayerPauseNormal;
    private ImageView mIvLockScreen;

    private SimplePlayerControlPanel mNormalControlPanel;

    private View mProgressShower;
    private View mLockScreenView;
    private TextView mTvProgressDuration;
    private TextView mTvProgressCurrentPos;

    /**
     * Operation types passed to init. Only LOCAL changes behaviour; VOD, WEBLIVE and any other
     * value get the VOD control panel.
     */
    public static final int VOD = 1;
    public static final int LOCAL = 2;
    public static final int WEBLIVE = 3;


    public VideoLayout() {
        mParams = new VideoLayoutCreator.Params();
    }

    /**
     * The DLNA panel is created first so that a later attachDLNAView can hand it to the DLNAView.
     * Each block runs only when its flag is true, so any disabled part leaves its fields null.
     * Every call inflates new views.
     */
    public void init(int operationType) {
        if (mParams.isEnableDLNA) {
            initDLNAPanel();
        }

        if (mParams.isEnableNormalController) {
            initNormalController(operationType);
        }

        if (mParams.isEnableGestureView) {
            initGestureView();
        }

        if (mParams.isEnableProgressShower) {
            initProgressShower();
        }

        if (mParams.isEnableLockScreenView) {
            initLockScreenView();
        }

    }

    /**
     * Links the panel only if init has already created one; if attachDLNAView runs first, the
     * panel is never attached here. The start/stop listener forwards to mVideoLayoutDLNACallback
     * only while isEnableDLNA is true, so that callback must be set whenever DLNA is enabled.
     */
    public void attachDLNAView(DLNAView dlnaView) {
        mDLNAView = dlnaView;
        if (Utils.isNotNull(mDLNAPanel)) {
            mDLNAView.attachDLNAPanel(mDLNAPanel);
        }

        mDLNAView.setDLNAStateChangedListeners(new OnDLNAStateChangedListener() {
            @Override
            public void onStopDLNA() {
                if (mParams.isEnableDLNA) {
                    mParams.mVideoLayoutDLNACallback.notifyDLNAEnd();
                }
            }

            @Override
            public void onStartDLNA() {
                if (mParams.isEnableDLNA) {
                    mParams.mVideoLayoutDLNACallback.notifyDLNAStart();
                }
            }
        });
    }

    /**
     * Does nothing until attachDLNAView has supplied a DLNAView.
     */
    public void reset() {
        if (mDLNAView != null) {
            mDLNAView.reset();
        }
    }


    public void setPlayerPauseNormalImgRes(int resId) {
        if (mIvPlayerPauseNormal != null) {
            mIvPlayerPauseNormal.setImageResource(resId);
        }
    }

    /**
     * Returns a new listener on every call. Play, resume and pause go through helpers that also
     * update the control panel icon. Seek and volume call mDLNAView directly, so attachDLNAView
     * must have run before those events arrive.
     */
    public MGTV_PlayerListener.OnDLNAListener getOnDLNAListener() {
        return new MGTV_PlayerListener.OnDLNAListener() {
            @Override
            public void onPlay() {
                LogUtil.d(TAG, "DLNA onPlay");
                onVideoDLNAStart();
            }

            @Override
            public void onResume() {
                LogUtil.d(TAG, "DLNA onResume");
                onVideoDLNAResume();
            }

            @Override
            public void onPause() {
                LogUtil.d(TAG, "DLNA onPause");
                onVideoDLNAPause();
            }

            @Override
            public void onSeek(int time) {
                LogUtil.d(TAG, "DLNA onSeek posMs:" + time);
                mDLNAView.seek(time);

            }

            @Override
            public void onVolume(int volume) {
                LogUtil.d(TAG, "DLNA onVolume value:" + volume);
                mDLNAView.setVolume(volume);
            }

        };
    }


    public void showFlowUnicomViewOrNot(boolean isShow) {
        if (mNormalControlPanel != null) {
            mNormalControlPanel.showFlowUnicomViewOrNot(isShow);
        }
    }

    public void loadFlowUnicomViewIcon(String url) {
        if (mNormalControlPanel != null) {
            mNormalControlPanel.loadFlowUnicomViewIcon(url);
        }
    }

    /**
     * Asks the layout callback for the current definition so that casting starts at the same
     * quality as local playback.
     */
    private void onVideoDLNAStart() {
        updateVideoControlPanelToPause();
        mDLNAView.play(mParams.mVideoLayoutCallback.getDefinition());
    }


    /**
     * While casting plays, the panel shows the pause icon and may auto-hide. In onVideoDLNAPause
     * it shows the play icon and auto-hide is turned off so the panel stays up.
     */
    private void onVideoDLNAResume() {
        updateVideoControlPanelToPause();
        mDLNAView.resume();
    }


    private void onVideoDLNAPause() {
        updateVideoControlPanelToPlay();
        mDLNAView.pause();
    }

    /**
     * Works on whatever panel the player currently holds, which need not be mNormalControlPanel.
     * It is skipped when the player has none.
     */
    private void updateVideoControlPanelToPause() {
        if (mParams.mVideoPlayer.getControlPanel() != null) {
            mParams.mVideoPlayer.getControlPanel().getPlayPauseView().setImageResource(R.drawable.icon_player_pause_normal);
            mParams.mVideoPlayer.getControlPanel().setAutoDisappear(true);
        }
    }

    private void updateVideoControlPanelToPlay() {
        if (mParams.mVideoPlayer.getControlPanel() != null) {
            mParams.mVideoPlayer.getControlPanel().getPlayPauseView().setImageResource(R.drawable.icon_player_play_normal);
            mParams.mVideoPlayer.getControlPanel().setAutoDisappear(false);
        }
    }

    /**
     * LOCAL selects the local layout; every other value selects the VOD layout. For example,
     * operationType 3 (WEBLIVE) gets the VOD panel with its seek bar and full-screen button.
     */
    private void initNormalController(int operationType) {
        mNormalControlPanel = operationType == LOCAL ?
                buildLocalControlPanel() :
                buildVodControlPanel();


        if (mNormalControlPanel != null) {
            mIvPlayerPauseNormal = mNormalControlPanel.getPlayPauseView();
            if (mIvPlayerPauseNormal != null) {
                // The callback fires on ACTION_DOWN, i.e. at the press rather than the release.
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs.
                mIvPlayerPauseNormal.setOnTouchListener(new View.OnTouchListener() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            LogUtil.d("player", "player pause clicked");
                            mParams.mVideoLayoutCallback.doPlayPauseTouch();
                        }

                        return false;
                    }
                });
            }


            // Keeps the cached play/pause view in step with the panel: isPaused true shows the
            // play icon, false shows the pause icon.
            mNormalControlPanel.setPlayPauseIconClickingListener(new SimplePlayerControlPanel.PlayPauseIconClickingListener() {
                @Override
                public void onPlayPauseIconClicking(boolean isPaused) {
                    if (mIvPlayerPauseNormal != null) {
                        if(isPaused){
                            mIvPlayerPauseNormal.setImageResource(R.drawable.icon_player_play_normal);
                        }else{
                            mIvPlayerPauseNormal.setImageResource(R.drawable.icon_player_pause_normal);
                        }
                    }
                }
            });

            mNormalControlPanel.setOnVisibilityChangedListener(new SimplePlayerControlPanel.VisibilityChangedListener() {
                @Override
                public void onVisibilityChanged(boolean bShow, int hideDelay) {
                    if (bShow) {
                        mParams.mVideoLayoutCallback.onCtrlPanelShow(hideDelay);
                    } else {
                        mParams.mVideoLayoutCallback.onCtrlPanelHide(hideDelay);
                    }
                }
            });
            // The panel is handed to the player only after its listeners are in place.
            mParams.mVideoPlayer.setControlPanel(mNormalControlPanel);
        }


    }

    /**
     * A single overlay serves both volume and brightness. Each listener swaps the icon in
     * onChangeStart and feeds the same progress bar. The percent is scaled to a fraction, so
     * nPercent 75 becomes 0.75.
     */
    private void initGestureView() {
        View resView = View.inflate(mParams.mContext, R.layout.layout_player_gesture_view, null);
        final LinearLayout llVolumeGestureView = (LinearLayout) resView.findViewById(R.id.llVolumeGestureView);
        final ImageView ivGestureVolumeBrightnessIcon = (ImageView) resView.findViewById(R.id.ivGestureVolumeBrightnessIcon);
        final VolumeGestureProgressBar vpbVolumeProgress = (VolumeGestureProgressBar) resView.findViewById(R.id.vpbVolumeProgress);
        mParams.mVideoPlayer.addGestureView(resView);
        mParams.mVideoPlayer.setOnVolumeChangingListener(new ImgoPlayer.OnChangeListener() {

            @Override
            public void onChanging(int nPercent) {
                vpbVolumeProgress.setProgress(nPercent / 100f);
            }

            @Override
            public void onChangeStart() {
                ivGestureVolumeBrightnessIcon.setImageResource(R.drawable.icon_player_gesture_volume);
                // Fades in only from INVISIBLE. The view is marked VISIBLE when the fade-in ends,
                // which is what the VISIBLE check in onChangeEnd relies on before fading it out
                // again.
                if (llVolumeGestureView.getVisibility() == View.INVISIBLE) {
                    llVolumeGestureView.startAnimation(AnimationUtil.getAlphaAnimation(0, 1, new AnimationUtil.BaseAnimCallBack() {
                        @Override
                        public void animationEnd() {
                            super.animationEnd();
                            llVolumeGestureView.setVisibility(View.VISIBLE);
                        }
                    }));
                }

            }

            @Override
            public void onChangeEnd() {
                if (llVolumeGestureView.getVisibility() == View.VISIBLE) {
                    llVolumeGestureView.startAnimation(AnimationUtil.getAlphaAnimation(1, 0, new AnimationUtil.BaseAnimCallBack() {
                        @Override
                        public void animationEnd() {
                            super.animationEnd();
                            llVolumeGestureView.setVisibility(View.INVISIBLE);
                        }
                    }));
                }
            }
        }, 0.5f, 1f);

        mParams.mVideoPlayer.setOnBrightnessChangingListener(new ImgoPlayer.OnChangeListener() {

            @Override
            public void onChanging(int nPercent) {
                vpbVolumeProgress.setProgress(nPercent / 100f);
            }

            @Override
            public void onChangeStart() {
                ivGestureVolumeBrightnessIcon.setImageResource(R.drawable.icon_player_gesture_brightness);
                if (llVolumeGestureView.getVisibility() == View.INVISIBLE) {
                    llVolumeGestureView.startAnimation(AnimationUtil.getAlphaAnimation(0, 1, new AnimationUtil.BaseAnimCallBack() {
                        @Override
                        public void animationEnd() {
                            super.animationEnd();
                            llVolumeGestureView.setVisibility(View.VISIBLE);
                        }
                    }));
                }
            }

            @Override
            public void onChangeEnd() {
                if (llVolumeGestureView.getVisibility() == View.VISIBLE) {
                    llVolumeGestureView.startAnimation(AnimationUtil.getAlphaAnimation(1, 0, new AnimationUtil.BaseAnimCallBack() {
                        @Override
                        public void animationEnd() {
                            super.animationEnd();
                            llVolumeGestureView.setVisibility(View.INVISIBLE);
                        }
                    }));
                }
            }
        }, 0.0f, 0.5f);

        // Double taps are registered only when the gesture view is enabled, and they are still
        // gated by mDoubleClickEnable in onVideoDoubleClick.
        mParams.mVideoPlayer.setOnDoubleClickListener(new ImgoPlayer.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                onVideoDoubleClick();
            }
        });

        // Gives the overlay a rounded background from color_000000_80 with a dp_7 corner radius.
        CompatAPI.setBackgroundDrawable(llVolumeGestureView,
                BackgroundCreator.newRoundRect(R.color.color_000000_80,
                        BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.dp_7)));
    }


    /**
     * The overlay is hidden (GONE) before it is added to the player, so it stays invisible until
     * showProgressShower is called.
     */
    private void initProgressShower() {
        mProgressShower = View.inflate(mParams.mContext, R.layout.layout_player_change_progress_view, null);

        mTvProgressDuration = (TextView) mProgressShower.findViewById(R.id.tvDuration);
        mTvProgressCurrentPos = (TextView) mProgressShower.findViewById(R.id.tvCurrentPosition);
        hideProgressShower();
        mParams.mVideoPlayer.addCustomView(mProgressShower);

    }

    /**
     * The lock view is only inflated here, not added to the player; callers reach it through
     * getLockScreenView. Each click asks the callback for the current lock state and requests the
     * opposite one.
     */
    private void initLockScreenView() {
        mLockScreenView = View.inflate(mParams.mContext, R.layout.layout_player_lockscreen_view, null);
        mIvLockScreen = (ImageView) mLockScreenView.findViewById(R.id.ivLockScreen);
        mIvLockScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mParams.mVideoLayoutCallback.isScreenLocked()) {
                    mParams.mVideoLayoutCallback.unlockScreen();
                } else {
                    mParams.mVideoLayoutCallback.lockScreen();
                }
            }
        });
    }

    /**
     * Updates only the current-position text. It needs the progress shower to have been built;
     * otherwise mTvProgressCurrentPos is null.
     */
    public void refreshProgressShower(int progress) {
        mTvProgressCurrentPos.setText(PlayerUtil.stringForTime(progress));
    }

    /**
     * Fills both texts from the player's live duration and position before making the overlay
     * visible, so it never shows stale values. It has the same precondition as
     * refreshProgressShower.
     */
    public void showProgressShower() {
        mTvProgressDuration.setText(PlayerUtil.stringForTime(mParams.mVideoPlayer.getDuration()));
        mTvProgressCurrentPos.setText(PlayerUtil.stringForTime(mParams.mVideoPlayer.getCurrentPosition()));
        mProgressShower.setVisibility(View.VISIBLE);
    }

    /**
     * Null-guarded, so it may be called even when the progress shower was never built.
     */
    public void hideProgressShower() {
        if (mProgressShower != null) {
            mProgressShower.setVisibility(View.GONE);
        }

    }

    private void onVideoDoubleClick() {
        if (isDoubleClickEnable()) {
            mParams.mVideoLayoutCallback.doVideoDoubleClick();
        }
    }


    /**
     * Needs initLockScreenView to have run; otherwise mIvLockScreen is null.
     */
    public void setScreenLockedImgRes(int resId) {
        mIvLockScreen.setImageResource(resId);
    }

    public void setDoubleClickEnable(boolean doubleClickEnable) {
        this.mDoubleClickEnable = doubleClickEnable;
    }


    /**
     * Besides building the panel, this stores the portrait seek bar in mExSeekBarPortrait.
     * setBaseFunctionView receives the title, seek bar, duration, position and play/pause view ids
     * from this layout. The traffic-free icon opens the free-service dialog with a null argument
     * and is registered as the panel's flow view, which showFlowUnicomViewOrNot and
     * loadFlowUnicomViewIcon act on.
     */
    private SimplePlayerControlPanel buildVodControlPanel() {
        View controlPanel = View.inflate(mParams.mContext, R.layout.layout_player_normal_screen_controller, null);

        mExSeekBarPortrait = (VodSeekBar) controlPanel.findViewById(R.id.sbProgressNormal);
        ImageView ivToFullScreen = (ImageView) controlPanel.findViewById(R.id.ivToFullScreen);
        CompatAPI.setBackgroundDrawable(ivToFullScreen,
                BackgroundCreator.newStateDrawable4Press(R.drawable.icon_player_to_fullscreen_normal, R.drawable.icon_player_to_fullscreen_press));
        ivToFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mParams.mVideoLayoutCallback.clickFullScreenView();
            }
        });


        SimplePlayerControlPanel panel = new SimplePlayerControlPanel(mParams.mContext, controlPanel);
        panel.setBaseFunctionView(R.id.tvTitle, R.id.sbProgressNormal, R.id.tvDurationNormal, R.id.tvCurrentPositionNormal, R.id.ivPlayerPauseNormal);


        ImageView ivFlowUnicomIcon = (ImageView) controlPanel.findViewById(R.id.ivTrafficFreeIcon);
        ivFlowUnicomIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mParams.mVideoLayoutCallback.showFreeServiceDialog(null);
            }
        });
        panel.setFlowUnicomView(ivFlowUnicomIcon);

        return panel;
    }


    /**
     * Uses a different layout and id set. It registers no full-screen button and no flow view.
     */
    private SimplePlayerControlPanel buildLocalControlPanel() {
        View controlPanel = View.inflate(mParams.mContext, R.layout.layout_player_local_normal_screen_controller, null);
        SimplePlayerControlPanel panel = new SimplePlayerControlPanel(mParams.mContext, controlPanel);
        panel.setBaseFunctionView(R.id.tvFullscreenTitle, R.id.sbProgress, R.id.tvDurationNormal, R.id.tvCurrentPositionNormal, R.id.ivPlayPause);
        return panel;
    }

    /**
     * Changing device first shows the device chooser for the current orientation and then notifies
     * the DLNAView. Stopping ends casting only if a DLNAView is attached, but always hides the
     * panel.
     */
    private void initDLNAPanel() {
        mDLNAPanel = new DLNAPanel(mParams.mContext);
        mParams.mVideoPlayer.addDLNAView(mDLNAPanel);
        mDLNAPanel.setDlnaPannelListener(new DLNAPanel.DlnaPannelListener() {
            @Override
            public void onStatusClicked() {

            }

            @Override
            public void onChangeDevice() {
                showDLNADevicePanel();
                if (Utils.isNotNull(mDLNAView)) {
                    mDLNAView.onDLNAChangeDeviceClicked();
                }
            }

            @Override
            public void onStop() {
                if (Utils.isNotNull(mDLNAView)) {
                    mDLNAView.stopDLNA();
                }
                mDLNAPanel.hide();
            }
        });
    }

    /**
     * Full screen shows the horizontal device panel; otherwise the vertical one. It is skipped
     * when no DLNAView is attached.
     */
    private void showDLNADevicePanel() {
        if (!Utils.isNull(mDLNAView)) {
            if (mParams.mVideoLayoutCallback.isFullScreen()) {
                mDLNAView.showHorizontalPanel();
            } else {
                mDLNAView.showVerticalPanel();
            }
        }
    }

    public boolean isDoubleClickEnable() {
        return mDoubleClickEnable;
    }

    public boolean isEnableDLNA() {
        return mParams.isEnableDLNA;
    }

    public boolean isEnableNormalController() {
        return mParams.isEnableNormalController;
    }

    public boolean isEnableProgressShower() {
        return mParams.isEnableProgressShower;
    }

    public boolean isEnableLockScreenView() {
        return mParams.isEnableLockScreenView;
    }


    public DLNAView getDLNAView() {
        return mDLNAView;
    }

    public DLNAPanel getDLNAPanel() {
        return mDLNAPanel;
    }

    public SimplePlayerControlPanel getNormalControlPanel() {
        return mNormalControlPanel;
    }

    public View getLockScreenView() {
        return mLockScreenView;
    }


    public VodSeekBar getExSeekBarPortrait() {
        return mExSeekBarPortrait;
    }



    public ImageView getIvPlayerPauseNormal() {
        return mIvPlayerPauseNormal;
    }


}
