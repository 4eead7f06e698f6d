package com.rallerel.player.control;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.center.BasePageLifecycleListener;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.control.view.SettingsPanelView;
import com.rallerel.player.control.view.SpeedPlayNotifyView;
import com.rallerel.player.control.view.SpeedPlayView;
import com.rallerel.player.control.view.portrait.PortraitSettingsPanelView;
import com.rallerel.player.interfaces.ILayer;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.msg.PlayerStateSubPub;
import com.rallerel.player.multiwindow.MultiWindowManager;
import com.rallerel.player.widget.PlayerSeekBar;
import com.rallerel.player.widget.PowerClockView;
import com.rallerel.player.widget.ScreenLockShortcut;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

/**
 * Player control layer. It inflates the control UI into the layer container, routes button, touch
 * and key input to ControlMsgDispatcher, and shows the screen-lock shortcut based on device
 * orientation. attach must be called before any other use.
 */
public class ControlLayer implements ILayer, PlayerStateSubPub.Subscriber {
    public IPlayCenter mPlayerCenter;
    public Context mContext;
    public RelativeLayout mControlView;
    private BasePageLifecycleListener mLifecycleListener = new BasePageLifecycleListener() {
        @Override
        public void onResume(@Nullable Bundle bundle) {
            if (!AgeDataModel.getInstance().isTeenagerMode()) {
                mMsgDispatch.resume();
            }
        }

        @Override
        public void onPause() {
            if (!AgeDataModel.getInstance().isTeenagerMode()) {
                mControlData.removeGestureOverlay();
                mPlayerCenter.dismissSettingPage();
                mMsgDispatch.releaseTask();
                mMsgDispatch.release();
                mPlayerCenter.dismissShareGif(true);
            }
        }

        @Override
        public void onDestroy() {
            if (!AgeDataModel.getInstance().isTeenagerMode()) {
                mMsgDispatch.releaseTask();
                mMsgDispatch.release();
            }
        }
    };

    private RelativeLayout mRlPlayPauseLandscape, mRlPlayNext, mControlExcBack;
    ImageView mIvPlayPausePortrait, mIvPlayPauseLandscape, mIvChatRoomEntry;
    private ImageView mIvToFullScreen, mIvBack, mIvVipDefinition;
    PlayerSeekBar mSeekBarPortrait;
    private PlayerSeekBar mSeekBarStarPointPortrait, mSeekBarLandscape, mSeekBarStarPointLandscape;

    private TextView mTvDurationPortrait, mTvDurationLandscape, mTvCurrentPositionPortrait,
            mTvCurrentPositionLandscape, mTvChangeSelection, mTvDefinition;
    public TextView mTvSpeedLandscape, mTvTitle;
    public TextView mTvSpeedPortrait;

    FrameLayout mNoneView;
    public ControlMsgDispatcher mMsgDispatch;
    public ControlData mControlData;


    // 交互热力点
    FrameLayout mFlPoint;
    // 自由热区的理由标签
    TextView mTvFreeExtend;
    public Handler handler;

    private RelativeLayout mControlFrame;
    private LinearLayout mPortraitControlFrame;
    LinearLayout mRightControlFrame;
    private LinearLayout mLandscapeControlFrame;

    private LinearLayout mLlJustLookFrame;
    TextView mTvJustLookRemind;
    private LinearLayout mLlJustLookBut;
    private TextView mTvJustLookBut;
    ImageView mIvLockScreen;
    private ImageView mIvFreeIcon, mIvDLNA, mIvShare, mIvSetting;
    RelativeLayout mRlFreeExtend, mRlTopCtrl;
    public ImageView mIvVipSpeed;

    // 竖屏截屏分享标
    ImageView mIvShareThumb;
    // 竖屏拼接长图入口
    TextView mTvSpellLongFigure;
    private PowerClockView mPowerClockView;
    private FrameLayout mFlAdSeekBar;
    private FrameLayout mFlVideoWidget;
    // 弹幕气泡
    FrameLayout mFlBarrageBubble;
    // 竖屏弹幕开关
    private SwitchCompat mBarrageSwitch;
    TextView mTvBarrageBubble;
    // 弹幕手动添加
    ImageView mIvAddBarrage;
    private ImageView mIvScreenShot;
    private ImageView mIvScreenRecorder;
    private LinearLayout mLlShare;


    public PortraitSettingsPanelView mPortraitSettingsPanelView;
    public SettingsPanelView mSettingPanelView;
    public SpeedPlayView mSpeedPlayView;
    SpeedPlayNotifyView mSpeedPlayNotifyView;

    /**
     * 绑定所有控件
     */
    @WithTryCatchRuntime
    private void initViews() {
        mControlExcBack = (RelativeLayout) mControlView.findViewById(R.id.rlControlExcBack);
        mControlFrame = (RelativeLayout) mControlView.findViewById(R.id.controlFrame);
        mPortraitControlFrame = (LinearLayout) mControlFrame.findViewById(R.id.controlPortrait);
        mLandscapeControlFrame = (LinearLayout) mControlFrame.findViewById(R.id.controlLandscape);

        mIvLockScreen = (ImageView) mControlView.findViewById(R.id.ivLockScreen);

        mIvFreeIcon = (ImageView) mControlView.findViewById(R.id.ivFreeIcon);
        mIvPlayPausePortrait = (ImageView) mControlView.findViewById(R.id.ivPlayPausePortrait);
        mRlPlayPauseLandscape = (RelativeLayout) mControlView.findViewById(R.id.rlPlayPauseLandscape);
        mIvPlayPauseLandscape = (ImageView) mControlView.findViewById(R.id.ivPlayPauseLandscape);
        mRlPlayNext = (RelativeLayout) mControlView.findViewById(R.id.rlPlayNext);
        mSeekBarPortrait = (PlayerSeekBar) mControlView.findViewById(R.id.seekbarPortrait);
        mSeekBarStarPointPortrait = (PlayerSeekBar) mControlView.findViewById(R.id.seekbarStarPointPortrait);
        mSeekBarLandscape = (PlayerSeekBar) mControlView.findViewById(R.id.seekbarLandscape);
        mSeekBarStarPointLandscape = (PlayerSeekBar) mControlView.findViewById(R.id.seekbarStarPointLandscape);

        mTvDurationPortrait = (TextView) mControlView.findViewById(R.id.tvDurationPortrait);
        mTvDurationLandscape = (TextView) mControlView.findViewById(R.id.tvDurationLandscape);
        mTvCurrentPositionPortrait = (TextView) mControlView.findViewById(R.id.tvCurrentPositionPortrait);
        mTvCurrentPositionLandscape = (TextView) mControlView.findViewById(R.id.tvCurrentPositionLandscape);

        mRlFreeExtend = (RelativeLayout) mControlView.findViewById(R.id.rlFreeExtend);
        mTvFreeExtend = (TextView) mControlView.findViewById(R.id.tvFreeExtend);
        mTvDefinition = (TextView) mControlView.findViewById(R.id.tvDefinition);
        mIvVipDefinition = (ImageView) mControlView.findViewById(R.id.ivVipDefinition);
        mTvSpeedLandscape = (TextView) mControlView.findViewById(R.id.tvSpeed);
        mIvVipSpeed = (ImageView) mControlView.findViewById(R.id.ivVipSpeed);
        mTvChangeSelection = (TextView) mControlView.findViewById(R.id.tvChangeSelection);

        mIvToFullScreen = (ImageView) mControlView.findViewById(R.id.ivToFullScreen);
        mIvBack = (ImageView) mControlView.findViewById(R.id.ivBack);
        mTvTitle = (TextView) mControlView.findViewById(R.id.tvTitle);
        mIvChatRoomEntry = (ImageView) mControlView.findViewById(R.id.ivChatRoomEntry);
        mBarrageSwitch = (SwitchCompat) mControlView.findViewById(R.id.barrageSwitch);
        mIvDLNA = (ImageView) mControlView.findViewById(R.id.ivDLNA);
        mIvShare = (ImageView) mControlView.findViewById(R.id.ivShare);
        mIvSetting = (ImageView) mControlView.findViewById(R.id.ivSetting);
        mTvSpeedPortrait = (TextView) mControlView.findViewById(R.id.tv_cur_speed);

        mPowerClockView = (PowerClockView) mControlView.findViewById(R.id.powerClock);
        mRightControlFrame = (LinearLayout) mControlView.findViewById(R.id.rightControlFrame);

        mIvAddBarrage = (ImageView) mControlView.findViewById(R.id.ivAddBarrage);
        mIvScreenShot = (ImageView) mControlView.findViewById(R.id.ivScreenShot);
        mIvScreenRecorder = (ImageView) mControlView.findViewById(R.id.ivScreenRecorder);
        mLlJustLookFrame = (LinearLayout) mControlView.findViewById(R.id.llJustLook);
        mTvJustLookRemind = (TextView) mControlView.findViewById(R.id.tvJustLookRemind);
        mLlJustLookBut = (LinearLayout) mControlView.findViewById(R.id.llJustLookBut);
        mTvJustLookBut = (TextView) mControlView.findViewById(R.id.tvJustLookBut);

        mFlAdSeekBar = (FrameLayout) mControlFrame.findViewById(R.id.ad_seek_container);
        mFlBarrageBubble = (FrameLayout) mControlFrame.findViewById(R.id.fl_barrage_bubble);
        mTvBarrageBubble = (TextView) mControlFrame.findViewById(R.id.tv_barrage_bubble);
        mRlTopCtrl = (RelativeLayout) mControlView.findViewById(R.id.topControlFrame);
        mFlPoint = (FrameLayout) mControlView.findViewById(R.id.flPoint);
        mLlShare = (LinearLayout) mControlView.findViewById(R.id.llShare);
        mIvShareThumb = (ImageView) mControlView.findViewById(R.id.ivShareThumb);
        mTvSpellLongFigure = (TextView) mControlView.findViewById(R.id.tvSpellLongFigure);
        mFlVideoWidget = (FrameLayout) mControlView.findViewById(R.id.fl_video_widget);

        // The settings panels are built before the dispatcher is told about the ad seek container
        // and before the speed notify view is created.
        initSettingsPanel();

        mMsgDispatch.notifyAdLayerSeekBarAdContainer(mFlAdSeekBar);
        mSpeedPlayNotifyView = new SpeedPlayNotifyView(mContext, ControlLayer.this);
        mSpeedPlayNotifyView.setCallback(new SpeedPlayNotifyView.Callback() {
            @Override
            public void add() {
                mMsgDispatch.showControlDelay(true);
                mPlayerCenter.speedAdd();
            }

            @Override
            public void sub() {
                mMsgDispatch.showControlDelay(true);
                mPlayerCenter.speedSub();
            }

            @Override
            public void setDefault() {
                mMsgDispatch.showControlDelay(true);
                mPlayerCenter.setDefaultSpeed();
            }
        });
        initOrientationListener();
    }

    /**
     * 屏幕方向监听
     */
    OrientationEventListener mOrientationEventListener1;
    @WithTryCatchRuntime
    private void initOrientationListener() {
        // The system rotation lock is read once here, at setup. Later changes to the system
        // setting are not picked up by this method.
        mControlData.isSystemLocked = ScreenUtil.isSystemRotationLocked(mContext);
        mOrientationEventListener1 = new OrientationEventListener(mContext) {
            @Override
            public void onOrientationChanged(int orientation) {
                // 将传感器角度换算为 1（竖屏）、2（横屏）或 -1（未知）
                int screenOrientation;
                if (orientation == ORIENTATION_UNKNOWN) {
                    screenOrientation = -1;
                } else if (orientation < 45 || orientation >= 315 || (orientation >= 135 && orientation < 225)) {
                    screenOrientation = 1;
                } else {
                    screenOrientation = 2;
                }
                // Both handlers run on every sensor event, but each checks isAppLocked first, so
                // only one of them does anything for a given event.
                handleScreenLockShortCutLocked(screenOrientation);
                handleScreenLockShortcutUnlocked(screenOrientation);
            }
        };
    }

    /**
     * Returns true when no shortcut should be shown for this event. The checks run in order, so
     * the offline-start removal below happens only when none of the earlier conditions already
     * returned.
     */
    private boolean checkIgnoreScreenLockShortCut(int screenOrientation) {
        if (AgeDataModel.getInstance().isTeenagerMode()
                // 不存在旋转的事件
                || screenOrientation == -1
                // 竖屏视频始终禁用
                || PlayerCenter.isPortraitVideo()
                // 分屏模式下不执行锁定和图标展示
                || MultiWindowManager.getInstance().isInMultiWindowMode()
                // 系统旋转锁屏打开
                || mControlData.isSystemLocked
                || ScreenOrientationContainer.isIgnoreScreenChange) {
            return true;
        }
        // 无网离线启动时移除已有的快捷标
        if (mControlData.isNoNetOfflineStart) {
            ScreenLockShortcut existed = ScreenLockShortcut.find(mContext);
            if (existed != null) {
                existed.postRemove();
            }
            return true;
        }
        return false;
    }

    /**
     * 播放锁定状态下的快捷标展示
     */
    @WithTryCatchRuntime
    final void handleScreenLockShortCutLocked(int screenOrientation) {
        // 当前为播放锁定状态
        if (mControlData.isAppLocked) {
            // 判断是否需要发起快捷解锁
            if (checkIgnoreScreenLockShortCut(screenOrientation)) {
                return;
            }

            ScreenLockShortcut existed = ScreenLockShortcut.find(mContext);

            // While locked, turning to portrait replaces any shortcut with a fresh one shown with
            // argument 2. Turning to landscape only removes a shortcut that is waiting to unlock,
            // and other kinds stay on screen.
            if (screenOrientation == 1) {
                // The old shortcut is removed before the new one is created, so at most one found
                // shortcut and the new one coexist only until the posted removal runs.
                if (existed != null) {
                    // 先移除已打开的快捷标
                    existed.postRemove();
                }
                existed = new ScreenLockShortcut(mContext);
                existed.postShow(2);
            } else {
                // 仅移除待解锁的快捷标
                if (existed != null) {
                    if (existed.isToUnlock()) {
                        existed.postRemove();
                    }
                }
            }
            // A shortcut that was kept, or one whose removal was only posted, still gets a new
            // callback bound to this event's orientation.
            if (existed != null) {
                setShortCutCallback(existed, screenOrientation);
            }
        }
        return;
    }

    /**
     * 播放解锁状态下的快捷标展示
     */
    @WithTryCatchRuntime
    private void handleScreenLockShortcutUnlocked(int screenOrientation) {
        // 当前为播放解锁状态
        if (!mControlData.isAppLocked) {
            // 判断是否需要发起快捷锁定
            if (checkIgnoreScreenLockShortCut(screenOrientation)) {
                return;
            }
            ScreenLockShortcut existed = ScreenLockShortcut.find(mContext);

            // Mirror of the locked case: while unlocked, turning to landscape replaces any
            // shortcut with a fresh one shown with argument 1. Portrait removes only a shortcut
            // that is waiting to lock.
            if (screenOrientation == 2) {
                if (existed != null) {
                    // 先移除已打开的快捷标
                    existed.postRemove();
                }
                existed = new ScreenLockShortcut(mContext);
                existed.postShow(1);
            } else {
                // 仅移除待锁定的快捷标
                if (existed != null) {
                    if (existed.isToLock()) {
                        existed.postRemove();
                    }
                }
            }

            // 注册锁定回调
            if (existed != null) {
                setShortCutCallback(existed, screenOrientation);
            }
        }
        return;
    }

    /**
     * 设置快捷锁定callback
     */
    @WithTryCatchRuntime
    private void setShortCutCallback(@NonNull final ScreenLockShortcut sc, final int screenOrientation) {
        // screenOrientation is captured when the callback is set, so lock and unlock report the
        // orientation of the event that created or last refreshed the shortcut, not the current
        // one.
        sc.setCallback(new ScreenLockShortcut.Callback() {
            @Override
            public void remove() {

            }

            @Override
            public void lock() {
                mMsgDispatch.lockScreen(screenOrientation);
            }

            @Override
            public void unlock() {
                mMsgDispatch.unLockScreen(screenOrientation);
            }
        });
    }

    /**
     * 初始化所有设置面板
     */
    private void initSettingsPanel() {
        mSpeedPlayView = new SpeedPlayView(mContext, ControlLayer.this);
        mSettingPanelView = new SettingsPanelView(mContext, ControlLayer.this);
        mPortraitSettingsPanelView = new PortraitSettingsPanelView(mContext, ControlLayer.this);
        mPortraitSettingsPanelView.adaptNotch();
    }

    /**
     * ILayer
     */
    @Override
    @WithTryCatchRuntime
    public void attach(IPlayCenter playerCenter, FrameLayout layerContainer) {
        mPlayerCenter = playerCenter;
        mContext = mPlayerCenter.provideContext();
        // The view is inflated without attaching it to the container, then added with -1/-1
        // (MATCH_PARENT) in both directions, so it fills the layer container.
        mControlView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_player_control, layerContainer, false);
        layerContainer.addView(mControlView, new FrameLayout.LayoutParams(-1, -1));
        mMsgDispatch = new ControlMsgDispatcher(mPlayerCenter, this);
        mControlData = new ControlData(mContext, this);
        handler = new InternalHandler(this);
        initViews();
        // mNoneView is created only after initViews has run.
        mNoneView = new FrameLayout(mContext);
        // seekBar绑定拖动事件
        bindSeekBar();
        initClickListener();
        // Lifecycle and player-state subscriptions are registered last, after all views and
        // listeners are bound.
        playerCenter.registerLifecycleListener(mLifecycleListener);
        PlayerStateSubPub.getInstance().registerSubscriber(this);

        MultiWindowManager.getInstance().addMultiWindowModeCallback(new MultiWindowModeCallback(this));
    }

    @WithTryCatchRuntime
    private void bindSeekBar() {
        mSeekBarPortrait.setOnSeekBarChangeListener(mSeekBarChangeListener);
        mSeekBarStarPointPortrait.setOnSeekBarChangeListener(mSeekBarChangeListener);
        mSeekBarLandscape.setOnSeekBarChangeListener(mSeekBarChangeListener);
        mSeekBarStarPointLandscape.setOnSeekBarChangeListener(mSeekBarChangeListener);
    }

    @WithTryCatchRuntime
    private void initClickListener() {
        // 点击解锁按钮
        mIvLockScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            @WithTryCatchRuntime
            public void onClick(View v) {
                mMsgDispatch.handleLockScreenBtnClicked();
            }
        });
        // 点击暂停/开始播放按钮
        mIvPlayPausePortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            @WithTryCatchRuntime
            public void onClick(View v) {
                mMsgDispatch.playOrPause();
            }
        });
        mRlPlayPauseLandscape.setOnClickListener(new View.OnClickListener() {
            @Override
            @WithTryCatchRuntime
            public void onClick(View v) {
                mMsgDispatch.playOrPause();
            }
        });

        // 切换横竖屏
        mIvToFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            @WithTryCatchRuntime
            public void onClick(View v) {
                // This toggles the screen: when the current orientation is portrait it asks for
                // landscape, and otherwise it asks for portrait.
                boolean isLandscape = mControlData.currentOrientation == Configuration.ORIENTATION_PORTRAIT;
                mPlayerCenter.showOrientation(isLandscape);
            }
        });
        // 自由热区开关
        mIvFreeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @WithTryCatchRuntime
            public void onClick(View v) {
                // The free-area switch calls showFreeArea(false) and then starts the delayed hide
                // of the controls.
                mPlayerCenter.showFreeArea(false);
                mMsgDispatch.delayedHide();
            }
        });

        // 点击下一集按钮
        mRlPlayNext.setOnClickListener(new View.OnClickListener() {
            @Override
            @WithTryCatchRuntime
            public void onClick(View v) {
                mMsgDispatch.playNext(true);
            }
        });
        // 切换选集按钮
        mTvChangeSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            @WithTryCatchRuntime
            public void onClick(View v) {
                mMsgDispatch.showSelection();
            }
        });
        // 切换清晰度
        mTvDefinition.setOnClickListener(new View.OnClickListener() {
            @Override
            @WithTryCatchRuntime
            public void onClick(View v) {
                mMsgDispatch.showDefinition();
            }
        });
        // 切换倍率
        mTvSpeedLandscape.setOnClickListener(new View.OnClickListener() {
            @Override
            @WithTryCatchRuntime
            public void onClick(View v) {
                mMsgDispatch.showSpeed();
            }
        });
        // 返回点击
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @WithTryCatchRuntime
            public void onClick(View v) {
                mMsgDispatch.back();
            }
        });
        // 点击弹出聊天室
        mIvChatRoomEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMsgDispatch.showChat();
            }
        });
        // 点击投屏
        mIvDLNA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMsgDispatch.connectionDLNA();
            }
        });
        // 点击分享
        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMsgDispatch.shareVideo();
            }
        });
        // 点击设置
        mIvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMsgDispatch.showSetting();
            }
        });

        // 添加弹幕
        mIvAddBarrage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMsgDispatch.showBarrageSend();
            }
        });
        // 截屏
        mIvScreenShot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMsgDispatch.screenShot();
            }
        });
        // 录屏
        mIvScreenRecorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMsgDispatch.screenRecorder();
            }
        });
        // 只看TA
        mLlJustLookBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMsgDispatch.justLook();
            }
        });
        // 弹幕开关
        mBarrageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @WithTryCatchRuntime
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                mMsgDispatch.barrageSwitchChecked(isChecked);
                mControlData.barrageDisable = !isChecked;
            }
        });

        // 热区点击
        mFlPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            @WithTryCatchRuntime
            public void onClick(View v) {
                mMsgDispatch.handleHotArea(v);
            }
        });

        // Touches on the idle area of the player reach mOnTouchListener through the player center
        // and are not set directly on this layer's view.
        mPlayerCenter.requestHandleIdleTouchEvent(mOnTouchListener);
        mControlView.setOnKeyListener(mOnKeyListener);

        mIvShareThumb.setOnClickListener(new View.OnClickListener() {
            @WithTryCatchRuntime
            @Override
            public void onClick(View v) {
                mMsgDispatch.sharePicture(mIvShareThumb);
            }
        });
        mTvSpellLongFigure.setOnClickListener(new View.OnClickListener() {
            @WithTryCatchRuntime
            @Override
            public void onClick(View v) {
                mPlayerCenter.goJointLongFigure();
            }
        });
    }


    /**
     * 播放器空白区域的触摸事件处理
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (AgeDataModel.getInstance().isTeenagerMode()) {
                return false;
            }
            if (mMsgDispatch.handleEventForLockAndDrag(event)) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mMsgDispatch.handleClicked();
            }
            return false;
        }
    };

    /**
     * 返回键处理
     */
    private View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                mMsgDispatch.back();
                return true;
            }
            return false;
        }
    };
}
