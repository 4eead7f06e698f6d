package com.rallerel.player.control;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.rallerel.imgo.guide.core.Controller;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.center.BasePageLifecycleListener;
import com.rallerel.player.control.view.AutoStopNotifyView;
import com.rallerel.player.control.view.ChatRoomToastView;
import com.rallerel.player.control.view.FreeToastView;
import com.rallerel.player.control.view.NewSelectionView;
import com.rallerel.player.control.view.PackageView;
import com.rallerel.player.control.view.PlayerToastView;
import com.rallerel.player.control.view.ScreenRecordView;
import com.rallerel.player.control.view.SeekPreviewWindow;
import com.rallerel.player.control.view.SelectionView;
import com.rallerel.player.control.view.SettingsPanelView;
import com.rallerel.player.control.view.SpeedPlayNotifyView;
import com.rallerel.player.control.view.SpeedPlayView;
import com.rallerel.player.control.view.portrait.PortraitSettingsPanelView;
import com.rallerel.player.interfaces.ILayer;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.msg.PlayerStateSubPub;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.PlayerSeekBar;
import com.rallerel.player.widget.PowerClockView;
import com.cyvenor.share.bean.Screenshot;
import java.util.ArrayList;
import java.util.List;

/**
 * Player control overlay. It holds the portrait and landscape control views and the state they
 * share, and drives delayed show and hide work through one Handler.
 */
public class ControlLayer implements ILayer, PlayerStateSubPub.Subscriber{

    private static final String TAG = "ControlLayer";
    FrameLayout mNoneView;
    FrameLayout mShowingView;
    public boolean isFromOffline;

    public TextView mTvTitle;
    TextView mTvFreeExtend;
    public TextView mTvSpeedPortrait;
    public TextView mTvSpeedLandscape;
    private TextView mTvDefinition;
    TextView mTvSpellLongFigure;
    TextView mTvJustLookRemind;

    //单点跳转
    private PlayerSeekBar mSeekBarStarPointLandscape;
    private PlayerSeekBar mSeekBarStarPointPortrait;
    FrameLayout mFlPoint;
    private FrameLayout mFlVideoWidget;
    /**
     * 4 * 1000 = 4000 ms, the largest gap allowed between the current seek and the previous one.
     */
    private static final int MAX_SEEK_DIFF_TIME = 4 * 1000; // 当前与上次seek对比时间差最大值
    PlayerToastView mStarPointJumpToastView;
    PlayerToastView mOfflineToastView;
    /**
     * 1000 ms; a second click within this gap of mLastClickTime counts as a fast click.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    long mLastClickTime = 0;

    private static final int MSG_TOGGLE_VISIBLE = 1;
    private static final int MSG_HIDE = 2;
    /**
     * Message codes share one Handler, so each value must stay distinct; removeMessages on one
     * code drops every queued message with that code.
     */
    public static final int MSG_AUTO_HIDE_SKIP_AD_NOTIFY = 16;
    private static final int MSG_AUTO_HIDE = 3;
    private static final int MSG_PROGRESS = 4;
    private static final int MSG_BRIGHT_HIDE = 5;
    private static final int MSG_VOLUME_HIDE = 6;
    private static final int MSG_LONGPRESS_NOTIFY = 7;
    private static final int MSG_HIDE_JUSTLOOKREMIND = 8;	// 下方换源推荐隐藏消息
    private static final int MSG_AUTO_HIDE_LOCK = 9;
    private static final int MSG_AUTO_HIDE_FREE_TOAST = 17;
    private static final int MSG_AUTO_HIDE_OFFLINE_TOAST = 18;
    private static final int MSG_AUTO_HIDE_STAR_POINT_JUMP_TOAST = 19;
    private static final int MSG_CHAT_ROOM_TOAST_SHOW = 20;
    private static final int MSG_CHAT_ROOM_TOAST_HIDE = 21;

    /**
     * Static, so the value is shared by every ControlLayer instance in the process, not reset per
     * layer.
     */
    private static boolean sIsUsedScreenShotUG = false;

    // 弹幕相关
    private SwitchCompat mBarrageSwitch;
    ImageView mIvAddBarrage;
    FrameLayout mFlBarrageBubble;
    TextView mTvBarrageBubble;
    /**
     * Starts as an empty list, never null, so callers can add or iterate without a null check.
     */
    List<Screenshot> mShotList = new ArrayList<>();
    Screenshot mScreenshot;
    ImageView mIvShareThumb;
    ChatRoomToastView mChatRoomToastView;
    ImageView mIvChatRoomEntry;
    ScreenRecordView mScreenRecordView;
    boolean isScreenRecordViewShowing;
    boolean isBarrageBubbleShowed;
    private boolean mSkipAdNoticeShowedInFocusHead;

    /**
     * Starts as portrait, so the first orientation change is compared against portrait.
     */
    int mLastOrientation = Configuration.ORIENTATION_PORTRAIT; //记录屏幕旋转的上一个方向

    private PlayerInfoEntity.VideoInfo mVideoInfo;

    private LinearLayout mLlJustLookBut;
    private LinearLayout mLlJustLookFrame;
    private TextView mTvJustLookBut;
    public PortraitSettingsPanelView mPortraitSettingsPanelView;

    private IShareInterface mShareFilmInterface;

    public ControlData mControlData;
    public IPlayCenter mPlayerCenter;
    public ControlMsgDispatcher mMsgDispatch;
    public Handler handler;

    FreeToastView mFreeToastView;

    public Context mContext;

    public interface IShareInterface {


        void onScreenshotShare(Screenshot screenshot, ArrayList<Screenshot> screenshotArrayList,
                               boolean isShareLive, boolean longPicture);

        void onScreenRecorderShare(String path);

        void onFilmShare();

        void onHideShareView();

    }

    // 横屏分享 相关view
    private LinearLayout mLlShare;
    private ImageView mIvShare;



    private PowerClockView mPowerClockView;
    RelativeLayout mRlFreeExtend;
    private ImageView mIvFreeIcon;
    private ImageView mIvDLNA;

    private LinearLayout mPortraitControlFrame;
    private RelativeLayout mControlFrame;
    private RelativeLayout mControlExcBack;
    public RelativeLayout mControlView;
    private ImageView mIvSetting;
    private ImageView mIvBack;
    private ImageView mIvScreenShot;
    private ImageView mIvScreenRecorder;
    private TextView mTvCurrentPositionPortrait;
    private TextView mTvDurationPortrait;
    PlayerSeekBar mSeekBarPortrait;
    private ImageView mIvToFullScreen;
    ImageView mIvLockScreen;

    private FrameLayout mFlAdSeekBar;
    SeekPreviewWindow mSeekPreviewWindow;

    public SpeedPlayView mSpeedPlayView;
    public ImageView mIvVipSpeed;
    private ImageView mIvVipDefinition;
    private RelativeLayout mRlPlayPauseLandscape;
    ImageView mIvPlayPauseLandscape;
    private RelativeLayout mRlPlayNext;
    private TextView mTvCurrentPositionLandscape;
    private PlayerSeekBar mSeekBarLandscape;
    private TextView mTvDurationLandscape;
    private LinearLayout mLandscapeControlFrame;
    ImageView mIvPlayPausePortrait;
    LinearLayout mRightControlFrame;
    private SelectionView mSelectionView;
    private NewSelectionView mNewSelectionView;
    private TextView mTvChangeSelection;

    // ======= 横屏选集
    private PackageView mPackageView;
    SpeedPlayNotifyView mSpeedPlayNotifyView;
    private Controller mScreenShotUserGuide;

    RelativeLayout mRlTopCtrl;
    private RelativeLayout mRlSettingsUserGuide;

    public SettingsPanelView mSettingPanelView;

    AutoStopNotifyView mAutoStopNotifyView;

    OrientationEventListener mOrientationEventListener1;

    private BasePageLifecycleListener mLifecycleListener = new BasePageLifecycleListener() {
    };

    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user update the time labels and preview; progress set from code
            // skips this block.
            if (fromUser) {
                // 按进度比例换算出拖动到的播放位置
                long position = (long) mControlData.duration * progress / seekBar.getMax();
                mTvCurrentPositionPortrait.setText(PlayerUtil.stringForTime((int) position));
                mTvCurrentPositionLandscape.setText(PlayerUtil.stringForTime((int) position));
                mTvDurationPortrait.setText(PlayerUtil.stringForTime(mControlData.duration));
                mTvDurationLandscape.setText(PlayerUtil.stringForTime(mControlData.duration));
                updateSeekPreviewWindowForNormalSeek((int) position);
                dynamicShowAdSeekBarContainer();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Passes a much longer value than the 5000 used on release, so the drag keeps the show
            // state far longer than normal.
            sendShowMessage(3600000);
            // mDragSeekBar is 1 while a drag is in progress and 2 after it ends.
            mControlData.isDragging = true;
            mControlData.mDragSeekBar = 1;
            long position = (long) mControlData.duration * seekBar.getProgress() / seekBar.getMax();
            // Reports the position the drag started from, before playback is resumed below.
            mMsgDispatch.msgSeekFrom((int) position);
            // Drops queued MSG_PROGRESS messages so that no scheduled progress update runs while
            // the finger is on the bar.
            handler.removeMessages(MSG_PROGRESS);
            showSeekPreviewWindow();
            mSeekPreviewWindow.setDuration(mControlData.duration);
            mMsgDispatch.msgPlay();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mControlData.isDragging = false;
            mControlData.mDragSeekBar = 2;
            long position = (long) mControlData.duration * seekBar.getProgress() / seekBar.getMax();
            // Stores the target position right away, so mControlData already holds where the drag
            // ended.
            mMsgDispatch.msgSeekTo((int) position);
            mControlData.position = (int) position;
            // Goes back to the normal 5000 value once the drag ends.
            sendShowMessage(5000);
            hideSeekPreviewWindow();
        }
    };

    /**
     * Returning false leaves the touch unconsumed, so the view's own handling still runs.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    /**
     * Returning false leaves the key unconsumed, so it passes on to the default handling.
     */
    private View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            return false;
        }
    };
}
