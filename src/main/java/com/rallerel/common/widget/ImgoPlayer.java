/*
 * A frame layout that holds one video backend view plus optional loading, buffering, gesture, ad,
 * custom and control-panel views, and routes playback, touch, key, sensor and system events
 * between them. startPlayer saves the previous video's resume point, hands the URL to the backend
 * and shows the loading view. The backend's callbacks then pass through private listeners that
 * record report timings, load or save resume points in the break point store, and forward to the
 * listeners the host set. Touches become double taps, pinches and slides that change system
 * volume, window brightness or play progress; the ends of those changes are announced later
 * through the InternalHandler queue. Full screen, screen lock and automatic rotation share the
 * orientation fields and fromUser, which the accelerometer listener, the rotation setting observer
 * and onConfigurationChanged all read, and cleanUp must run when the host is done with the player.
 */
package com.rallerel.common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rallerel.common.breakpoint.BreakPoint;
import com.rallerel.common.breakpoint.BreakPointDao;
import com.rallerel.common.controller.BufferingUpdateListener;
import com.rallerel.common.controller.CompletionListener;
import com.rallerel.common.controller.ErrorListener;
import com.rallerel.common.controller.ExtraControlListener;
import com.rallerel.common.controller.IVideoView;
import com.rallerel.common.controller.InfoListener;
import com.rallerel.common.controller.MediaPlayerControl;
import com.rallerel.common.controller.PauseListener;
import com.rallerel.common.controller.PlayerController;
import com.rallerel.common.controller.PreparedListener;
import com.rallerel.common.controller.ProgressDragListener;
import com.rallerel.common.controller.SeekCompleteListener;
import com.rallerel.common.controller.StartListener;
import com.rallerel.common.controller.SurfaceHolderListener;
import com.rallerel.common.player.AnimationCallback;
import com.rallerel.common.player.AnimationHelper;
import com.rallerel.common.player.DisplayUtil;
import com.rallerel.common.player.Logger;
import com.rallerel.common.player.PlayerUtil;
import com.rallerel.media.player.helper.BuildHelper;
import com.rallerel.player.interfaces.ImgoPlayerReportInterface;

import java.lang.ref.WeakReference;

/**
 * 这个类是一个全功能音视频播放器，主要功能包括暂停、播放、拖动播放进度、锁屏、全屏、调节亮度、调节音量、双击、缓冲等，并且外观可定制。
 * 该类是一个UI类，拥有自己的布局，但是它只是充当了一个容器的作用，里面包含了播放必需的界面，但一般会有自己的应用界面，自定义的播放界面通过
 * {@link PlayerController PlayerController}被添加到{@link ImgoPlayer}里面
 */
public class ImgoPlayer extends FrameLayout implements ExtraControlListener, IVideoView {

    static String              TAG                  = "ImgoPlayer";
    Context                    context;
    /**
     * The playback backend picked in initContent. Nearly every playback query and command of this
     * class is delegated to it, and it is also the first child view.
     */
    MediaPlayerControl         videoView;
    private AudioManager       mAudioManager;
    private SensorManager      mSensorManager;

    /**
     * Created by a field initializer, which runs before any constructor body, so initContent can
     * already hand it to the rotation observer. It dispatches the delayed UI messages whose codes
     * are listed below.
     */
    Handler                    handler              = new InternalHandler(this);
    private ContentObserver    observer;

    /**
     * Resume point of the current video: loaded in onPrepared, removed from the store and cleared
     * on completion.
     */
    BreakPoint                 breakPoint;
    /**
     * Store for resume points; created in initContent and closed in cleanUp.
     */
    BreakPointDao              breakPointDao;
    String                     videoId;
    String                     videoPath;
    private String             videoName            = "";

    /**
     * Optional overlays added by addPreparingView and addBufferingView. Every use checks them for
     * null, so the player works without them.
     */
    View                       mLoadingView;
    View                       mBufferingView;
    private View               mGestureView;
    private Sensor             sensor;
    /**
     * Accelerometer listener. Several methods register and unregister it depending on
     * autoFullScreen and systemRotationLock.
     */
    private PlayerSensorEventListener  pSensorListener;
    /**
     * Host-supplied controls, null until setControlPanel runs. Gesture progress, battery level,
     * the video name and the full-screen state are pushed into it.
     */
    PlayerController           mControlPanel;
    // 0(SCREEN_ORIENTATION_LANDSCAPE): 横屏，1(SCREEN_ORIENTATION_PORTRAIT): 竖屏，垂直方向,ORIENTATION_SENSOR: 由物理感应器决定显示方向
    int                        originScreenOrientation = -1;           //原来的屏幕方向
    int                        screenOrientation    = -1;              //当前屏幕方向，可能是锁定后的

    /** 进入全屏前，ImgoPlayer的高度 **/
    private int                height;
    /** 进入全屏前，ImgoPlayer的宽度 **/
    private int                width;
    /** 监测设备方向，从而自动横屏或者竖屏 **/
    boolean                    autoFullScreen;
    /**
     * Flipped only by changeScreen. Each changeScreen call enters full screen when this is false
     * and leaves it when true, whatever orientation is requested.
     */
    boolean                    isFullScreen;
    /** 不为-2时，表示锁定方向前请求的屏幕方向 **/
    private int                currentScreenOrientation = -2;
    /**
     * screenLocked swallows the back key and turns gestures off; rotationLocked pins the
     * orientation to the current display rotation. setLockScreen sets both.
     */
    private boolean            screenLocked, rotationLocked;

    /**
     * Read lazily on the first volume slide; 0 means it has not been read yet.
     */
    private int                mMaxVolume;
    private BroadcastReceiver  batteryLevelRcvr, phoneStateRcvr;
    /**
     * Last level from the battery broadcast, read by InternalHandler when it updates the control
     * panel.
     */
    int                        batteryLevel;
    /**
     * Horizontal zone, as fractions of the view width, in which a vertical slide changes
     * brightness. Both start at 0, so no touch falls inside until setOnBrightnessChangingListener
     * sets them.
     */
    private float              brightnessStartValidX, brightnessEndValidX;
    /**
     * Index the control panel had when it was removed, so a replacement goes back to the same
     * layer. 0 is treated as no stored index.
     */
    private int                controlPanelIndex;
    private float              volumeStartValidX, volumeEndValidX;
    /**
     * firstValidX is 0 between progress slides and holds the raw x where the current one began.
     * mLastX is the raw x of the last move, so each move adds only its own step.
     */
    private float              firstValidX, mLastX;
    /**
     * Host listeners for the start, the value and the end of volume, brightness and progress
     * changes.
     */
    OnChangeListener           mOnVolumeChangingListener, mOnBrightnessChangingListener, mOnVideoProgressChangeListener;
    @Deprecated
    OnBufferringListener       mOnBufferringListener;                      //已经更换为OnBufferingListener
    OnBufferingListener        mOnBufferingListener;
    OnBufferListener           mBufferListener;
    private OnPinchListener    mOnPinchListener;
    private OnDoubleClickListener mOnDoubleClickListener;
    private OnScreenSizeChangedListener mOnScreenSizeChangedListener;
    OnProgressChangeListener   mOnProgressChangeListener;
    OnFinishListener           onFinishListener;

    CompletionListener         mOnCompletionListener;
    PreparedListener           mOnPreparedListener;
    SeekCompleteListener       mOnSeekCompleteListener;
    ErrorListener              mOnErrorListener;
    private BufferingUpdateListener    mOnBufferListener;
    private InfoListener       mOnInfoListener;
    private IVideoView.onTickListener mOnTickListener;
    /**
     * Tick period in ms, and the number of ticks delivered while playing since the tick listener
     * was set.
     */
    private int                mTickInterval, mTickCount;
    // what the play reports read: decoding, last error, buffering, seeking and first frame
    private boolean            hardwareMode = true;
    private String             mErrorMsg = "";
    /**
     * Wall-clock starts of the current play, buffering and seek. They are used to compute the
     * first-frame, buffering and seeking times.
     */
    private long               mStartTime, mBufferStartTime, mSeekStartTime;
    /**
     * The report objects are created once and handed out directly by the getters, so callers see
     * their counters keep changing.
     */
    private final ImgoPlayerReportInterface.BufferTime mLastBufferTime = new ImgoPlayerReportInterface.BufferTime();
    private final ImgoPlayerReportInterface.BufferingInfo mBufferingInfo = new ImgoPlayerReportInterface.BufferingInfo();
    private final ImgoPlayerReportInterface.SeekingInfo mSeekingInfo = new ImgoPlayerReportInterface.SeekingInfo();
    private final PerformanceInfo mPerformanceInfo = new PerformanceInfo();

    private boolean            brightnessSlideGesture, volumeSlideGesture;
    private boolean            useGesture = true;               //使用滑动改变亮度和音量。默认是用的
    boolean                    progressSlideGesture;            //使用滑动调整进度
    /**
     * Scales the width-relative drag before it moves the progress. With 0.1, a drag across the
     * full width adds 0.1 of the total length.
     */
    private float              slideSensitivity = 0.1f;         //滑动调整进度的灵敏度
    /**
     * One of the SLIDE_TYPE values. It is chosen on the first move past the threshold and kept for
     * the rest of the gesture.
     */
    private int                slideType;
    /**
     * Raw position of ACTION_DOWN. It is not updated during moves, so vertical slides measure the
     * whole distance from the first touch.
     */
    private float              mOldX, mOldY;
    /**
     * Time of the last single-tap down, used to detect a double tap.
     */
    private long               lastTimeMillis;
    /**
     * Distance between the first two pointers when the second one went down. It is compared on
     * pointer up to detect a pinch.
     */
    private double             firstDistance;
    // 音量, 亮度, 调节进度,延迟
    private static final int   SLIDE_TYPE_VOLUME    = 20, SLIDE_TYPE_BRIGHTNESS = 21, SLIDE_TYPE_PROGRESS = 22;
    /**
     * Message codes for InternalHandler. Despite its name, DISMISS_BUFFERING_LAYOUT fades the
     * buffering view in if buffering is still going on.
     */
    private static final int   UPDATE_BATTERY_LEVEL = 10, DISMISS_BRIGHTNESS_LAYOUT = 11, DISMISS_VOLUME_LAYOUT = 12, DISMISS_PROGRESS_LAYOUT = 13, DISMISS_BUFFERING_LAYOUT = 14, GET_BUFFER_PERCENTAGE = 15, TOGGLE_CONTROLLER_VISIBILITY = 30, CLEAN_LOCK = 40;
    /**
     * True when the current ACTION_DOWN completed a double tap, so the matching ACTION_UP does not
     * schedule a single-tap toggle.
     */
    private boolean            consumeEvent;
    /**
     * Set once a second pointer goes down. Until the next ACTION_DOWN, moves are ignored and
     * ACTION_UP neither taps nor seeks.
     */
    private boolean            multiTouch;

    /**
     * Becomes true on the first move past 50 px. That freezes slideType and turns ACTION_UP from a
     * tap into the end of a slide.
     */
    private boolean            isSlide;                        //是否已经滑动过
    /**
     * Reset by startPlayer and set by the first rendering info code. It gates resume-point saving
     * on error and on surface destruction.
     */
    boolean                    mIsPlayOK            = false;   //当前播放是否成功
    private boolean            showLoadingView = true, showBufferingView = true;
    boolean                    systemRotationLock;    //系统设置里有决定是否锁定重力感应
    /**
     * While true, onConfigurationChanged does not toggle full screen, and the accelerometer
     * listener may hand the orientation back to the sensor. CLEAN_LOCK clears it 300 ms after such
     * a hand-back.
     */
    public boolean             fromUser;              //是否为用户操作。用户是按钮等操作，不是重力感应等
    /**
     * True while the loading view's fade-out runs, so hideLoadingView does not start a second
     * fade.
     */
    boolean                    hideLock;
    /**
     * True between a buffering start and its end. It drives the 200 ms percentage poll and the
     * delayed buffering view.
     */
    boolean                    mBuffering;
    /**
     * Timeouts passed to the backend at each startPlayer; both are 0 until setTimeout is called.
     */
    private int                mNetworkConnectMillis, mDataReceiveMillis;

    /**
     * Every constructor ends in initContent, so the backend view exists before any other method of
     * the player can run.
     */
    public ImgoPlayer(Context context) {
        super(context);
        initContent(context);
    }

    public ImgoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContent(context);
    }

    public ImgoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContent(context);
    }

    /**
     * Applies the autoFullScreen choice. With it on and the system rotation setting unlocked, a
     * portrait-requested activity is opened to sensor orientation and the accelerometer listener
     * is registered. Otherwise the orientation saved at construction is requested again and the
     * listener is removed. fromUser is cleared first, so later configuration changes count as
     * automatic. Needs an Activity context, which setAutoFullScreen checks.
     */
    private void changeRequestOrientation(boolean autoFullScreen) {
        fromUser = false;
        if (autoFullScreen && !systemRotationLock) {
            // Compares the orientation requested at construction with the value 1, portrait, as in
            // the field comment above.
            if (originScreenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
            mSensorManager.registerListener(pSensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            ((Activity) context).setRequestedOrientation(screenOrientation);
            mSensorManager.unregisterListener(pSensorListener);
        }
    }

    /**
     * Toggles full screen and requests the given orientation. Entering saves the layout size and
     * margins and makes the view fill its parent with zero margins; leaving restores them. The
     * parent must be a LinearLayout or RelativeLayout, or a RuntimeException is thrown after the
     * orientation and flag changes. The control panel is always told the new state, so it must be
     * set before this runs. Nothing happens unless the context is an Activity.
     */
    final void changeScreen(int requestedOrientation) {
        if (context instanceof Activity) {// 只有Activity才能更改屏幕方向
            ((Activity) context).setRequestedOrientation(requestedOrientation);
            if (!isFullScreen) {
                isFullScreen = true;
                if (originScreenOrientation == Configuration.ORIENTATION_PORTRAIT) //为了强制竖屏时能够去掉状态栏
                    ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                                              WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Saved before they are overwritten, for the restore in the leaving branch.
                height = getLayoutParams().height;
                width = getLayoutParams().width;

                // 自身layoutParam在布局文件中，需要它的parent不是FrameLayout
                if (getParent() instanceof LinearLayout || getParent() instanceof RelativeLayout) {
                    MarginLayoutParams params = (MarginLayoutParams) this.getLayoutParams();
                    // Margins are kept in the fields declared after initContent and put back when
                    // leaving full screen.
                    marginLeft = params.leftMargin;
                    marginTop = params.topMargin;
                    marginRight = params.rightMargin;
                    marginBottom = params.bottomMargin;
                    params.bottomMargin = 0;
                    params.rightMargin = 0;
                    params.topMargin = 0;
                    params.leftMargin = 0;
                    params.height = LayoutParams.MATCH_PARENT;
                    params.width = LayoutParams.MATCH_PARENT;
                    setLayoutParams(params);
                } else {
                    throw new RuntimeException(getClass().getSimpleName() + "'s parent in xml should be a LinearLayout or RelativeLayout");
                }
            } else {
                isFullScreen = false;

                if (originScreenOrientation == Configuration.ORIENTATION_PORTRAIT) //为了强制竖屏时能显示状态栏
                    ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                                                              WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // 自身layoutParam在布局文件中，需要它的parent不是FrameLayout
                getLayoutParams().height = height;
                // The size is restored on the current params object before the parent check, and
                // the margins after it.
                getLayoutParams().width = width;
                if (getParent() instanceof LinearLayout || getParent() instanceof RelativeLayout) {
                    MarginLayoutParams params = (MarginLayoutParams) this.getLayoutParams();
                    params.leftMargin = marginLeft;
                    params.topMargin = marginTop;
                    params.rightMargin = marginRight;
                    params.bottomMargin = marginBottom;
                    setLayoutParams(params);
                } else {
                    throw new RuntimeException(getClass().getSimpleName() + "'s parent in xml should be a LinearLayout or RelativeLayout");
                }
            }
            mControlPanel.onFullScreenIconClicked(isFullScreen); //单独拿出来，那么所有调用到横屏的方法都会触发
            if (mOnScreenSizeChangedListener != null) {
                mOnScreenSizeChangedListener.onScreenSizeChanged(isFullScreen);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (screenLocked) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) return true;
        }
        if (videoView.isPrepared() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && isFullScreen) {
            // setFullScreen has already set fromUser, and it stays true after the toggle, so the
            // resulting configuration change does not toggle full screen again.
            setFullScreen();
            fromUser = true;
            Logger.info(TAG, "backpressed");
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Runs on every ACTION_UP. Resetting mVolume and mBrightness to -1 makes the next slide read
     * the current system values again. The end listeners are called from the handler after 1000 ms
     * for volume and brightness and after 100 ms for progress. A new slide of the same type
     * removes the pending message, so onChangeEnd fires once, after the last slide.
     */
    private void endGesture() {
        if (useGesture) {
            // 隐藏滑动UI
            mVolume = -1;
            mBrightness = -1f;

            switch (slideType) {
                case SLIDE_TYPE_VOLUME:
                    if (volumeSlideGesture) {
                        handler.removeMessages(DISMISS_VOLUME_LAYOUT);
                        handler.sendEmptyMessageDelayed(DISMISS_VOLUME_LAYOUT, 1000);
                    }
                    break;
                case SLIDE_TYPE_BRIGHTNESS:
                    if (brightnessSlideGesture) {
                        handler.removeMessages(DISMISS_BRIGHTNESS_LAYOUT);
                        handler.sendEmptyMessageDelayed(DISMISS_BRIGHTNESS_LAYOUT, 1000);
                    }
                    break;
                case SLIDE_TYPE_PROGRESS:
                    if (progressSlideGesture && videoView.isPrepared()) {
                        handler.removeMessages(DISMISS_PROGRESS_LAYOUT);
                        handler.sendEmptyMessageDelayed(DISMISS_PROGRESS_LAYOUT, 100);
                    }
                    break;
            }
        }
    }

    /**
     * 构造时调用，注意这时候mControlPanel还没有赋值，即mControlPanel是null
     * @param context
     */
    private void initContent(Context context) {
        this.context = context;
        observer = new RotationSettingChangeObserver(handler);
        if (context instanceof Activity) {
            // Both fields start as the activity's requested orientation. screenOrientation is the
            // value that changeRequestOrientation and the rotation observer restore.
            screenOrientation = originScreenOrientation = ((Activity) context).getRequestedOrientation();
        } else {
            screenOrientation = originScreenOrientation = -1;
        }

        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mSensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        // The default accelerometer; its x and y values drive PlayerSensorEventListener.
        sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        pSensorListener = new PlayerSensorEventListener(this);

        // getPlaybackRate picks the backend. 1 gives ArcVideoView. 2 gives ImgoVideoView on API 14
        // or later with ARMv7a or x86 support, and ArcVideoView otherwise. Any other value gives
        // VideoView.
        if (PlayerUtil.getPlaybackRate() == 1) {
            videoView = new ArcVideoView(context);
        } else if (PlayerUtil.getPlaybackRate() == 2) {
            if (BuildHelper.isApi14_IceCreamSandwichOrLater() && (BuildHelper.supportARMv7a() || BuildHelper.supportX86())) {
                videoView = new ImgoVideoView(context);
            } else {
                videoView = new ArcVideoView(context);
            }
        } else {
            videoView = new VideoView(context);
        }
        breakPointDao = PlayerUtil.createDao(context);

        // The private listeners are field-initialized before any constructor body runs, so they
        // are ready here even though they are declared further down.
        videoView.setOnCompletionListener(mCompletionListener);
        videoView.setOnPreparedListener(mPreparedListener);
        videoView.setOnSeekCompleteListener(mSeekCompleteListener);
        videoView.setSurfaceHolderListener(mSurfaceHolderListener);
        videoView.setOnInfoListener(mInfoListener);
        videoView.setOnErrorListener(mErrorListener);
        // This passes the field's value at this moment. A listener stored later with
        // setOnTotalBufferingListener is passed to videoView by that method.
        videoView.setOnBufferingUpdateListener(mOnBufferListener);
        LayoutParams flp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);

        // Added first, so every overlay added later draws above the video.
        addView((View) videoView, flp);
    }

    private int marginLeft, marginTop, marginRight, marginBottom;

    /**
     * Registers the battery receiver once; later calls return at the null check. The receiver
     * stores the level extra (0 if absent) and calls handleMessage directly, so the control panel
     * update runs at once inside onReceive rather than through the message queue.
     */
    private void monitorBatteryState() {
        if (batteryLevelRcvr == null) {
            batteryLevelRcvr = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    batteryLevel = intent.getIntExtra("level", 0);
                    Message msg = Message.obtain();
                    msg.what = UPDATE_BATTERY_LEVEL;
                    handler.handleMessage(msg);
                }
            };
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            context.registerReceiver(batteryLevelRcvr, intentFilter);
        }
    }

    /**
     * 检查电话状态，如果有电话进来，则隐藏浮标的wm对象
     */
    private void monitorPhoneState() {
        // Registered once, like the battery receiver. An outgoing call, or a phone state change
        // whose current call state is ringing or off hook, removes the float window; idle does
        // nothing. The filter priority is the highest int.
        if (phoneStateRcvr == null) {
            phoneStateRcvr = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    Logger.debug(TAG, "onReceiver phone");
                    if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                        // 如果是去电
                        PlayerUtil.removeFloatWindow(context);
                    } else {
                        // 如果是来电
                        TelephonyManager tManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                        switch (tManager.getCallState()) {
                            case TelephonyManager.CALL_STATE_RINGING:
                                PlayerUtil.removeFloatWindow(context);
                                break;
                            case TelephonyManager.CALL_STATE_OFFHOOK:
                                PlayerUtil.removeFloatWindow(context);
                                break;
                            case TelephonyManager.CALL_STATE_IDLE:
                                break;
                        }
                    }
                }
            };

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
            intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            intentFilter.setPriority(Integer.MAX_VALUE);
            context.registerReceiver(phoneStateRcvr, intentFilter);
        }
    }

    /**
     * Sets the window brightness to the start value plus percent. On the first move of a slide
     * mBrightness is -1, so the window's value is read; a value of 0 or below (the window default
     * is negative) starts at 0.5. Because percent is measured from the touch-down point, each move
     * sets an absolute value. Example: start 0.5 and a 250 px upward slide on a 1000 px view give
     * 0.75, reported as 75. Only the activity window changes, not the system setting.
     */
    private void onBrightnessSlide(float percent) {
        handler.removeMessages(DISMISS_BRIGHTNESS_LAYOUT);
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            if (mBrightness < 0) {
                mBrightness = window.getAttributes().screenBrightness;
                if (mBrightness <= 0.00f)
                    mBrightness = 0.50f;
                if (mBrightness < 0.01f)
                    mBrightness = 0.01f;
                if (mOnBrightnessChangingListener != null) {
                    mOnBrightnessChangingListener.onChangeStart();
                }
            }
            WindowManager.LayoutParams lpa = window.getAttributes();
            lpa.screenBrightness = mBrightness + percent;
            if (lpa.screenBrightness > 1.0f)
                lpa.screenBrightness = 1.0f;
            else if (lpa.screenBrightness < 0.01f)
                lpa.screenBrightness = 0.01f;
            window.setAttributes(lpa);
            if (mOnBrightnessChangingListener != null) {
                mOnBrightnessChangingListener.onChanging((int) (lpa.screenBrightness * 100));
            }
        }
    }

    /**
     * -1 marks that no slide is in progress. Otherwise these hold the volume and brightness at the
     * first move of the current slide.
     */
    private int mVolume = -1;
    private float mBrightness = -1f;

    /**
     * Adds a fraction of the total length to the control panel's progress. The panel owns that
     * value, and ACTION_UP reads it back for the seek. Removing the pending end message keeps a
     * continuing slide from being reported as ended.
     */
    private void onProgressSlide(float percent, boolean fromUser) {
        handler.removeMessages(DISMISS_PROGRESS_LAYOUT);
        mControlPanel.addProgress(percent, fromUser);
    }

    /**
     * 滑动改变声音大小
     *
     * @param percent
     */
    private void onVolumeSlide(float percent) {
        handler.removeMessages(DISMISS_VOLUME_LAYOUT);
        if (mMaxVolume == 0)// 否则静音状态下会出现除数为零
            mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The stream volume is read only at the first move of a slide; later moves build on this
        // start value.
        if (mVolume == -1) {
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mVolume < 0)
                mVolume = 0;
            if (mOnVolumeChangingListener != null) {
                mOnVolumeChangingListener.onChangeStart();
            }
        }
        // The new volume is the start value plus that percent of the maximum, truncated toward
        // zero and clamped to 0..max. Example: max 15, start 5 and a 300 px upward slide on a 1000
        // px view give 5 + (int) 4.5 = 9, reported as 9 * 100 / 15 = 60.
        int index = mVolume + (int) (percent * mMaxVolume);
        if (index > mMaxVolume)
            index = mMaxVolume;
        else if (index < 0)
            index = 0;

        // 变更声音
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        if (mOnVolumeChangingListener != null) {
            mOnVolumeChangingListener.onChanging(index * 100 / mMaxVolume);
        }
    }

    /**
     * 监听播放完毕
     */
    private CompletionListener mCompletionListener = new CompletionListener() {

        @Override
        public void onCompletion(MediaPlayerControl mp) {
            PlayerUtil.removeBreakPoint(breakPointDao, breakPoint);
            breakPoint = null;
            hideController();

            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        }

    };

    /**
     * Listens to when the video is ready.
     */
    private PreparedListener mPreparedListener = new PreparedListener() {

        @Override
        public void onPrepared(MediaPlayerControl mp) {
            breakPoint = PlayerUtil.loadBreakPoint(breakPointDao, videoId);

            if (PlayerUtil.isEnabled()) {//当开启断点续播后才会真正去找断点，并seekTo
                if (breakPoint != null) {
                    mSeekStartTime = System.currentTimeMillis();
                    mp.seekTo(breakPoint.getPos());
                    Logger.info(TAG, "----------seekto : " + breakPoint.getPos());
                }
            }
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }
            hideLoadingView();
        }
    };

    /**
     * 错误监听器，已经播放过时保存断点，再交给上层的错误监听器处理
     */
    private ErrorListener    mErrorListener           = new ErrorListener() {
                                                          @Override
                                                          public boolean onError(MediaPlayerControl mp, int what, int extra) {
                                                              mErrorMsg = what + "." + extra;
                                                              if (mIsPlayOK) {
                                                                  // 如果已经播放过，说明失败的时候，有当前值，则需要存进数据库
                                                                  try {
                                                                      PlayerUtil.saveBreakPoint(breakPointDao, videoId, videoPath, mp.getCurrentPosition(), mp.getDuration());
                                                                  } catch (Exception exception) {
                                                                      exception.printStackTrace();
                                                                  }
                                                              }
                                                              return mOnErrorListener != null ? mOnErrorListener.onError(mp, what, extra) : false;
                                                          }
                                                      };


    private SeekCompleteListener mSeekCompleteListener = new SeekCompleteListener() {
                                                           @Override
                                                           public void onSeekComplete(MediaPlayerControl mp) {
                                                               mSeekingInfo.seeking_num++;
                                                               mSeekingInfo.seeking_time += System.currentTimeMillis() - mSeekStartTime;
                                                               if (mOnSeekCompleteListener != null) {
                                                                   mOnSeekCompleteListener.onSeekComplete(mp);
                                                               }
                                                           }
                                                       };

    /**
     * 播放发生任何状况时被调用
     */
    private InfoListener       mInfoListener            = new InfoListener() {
                                                            @Override
                                                            public boolean onInfo(MediaPlayerControl mp, int what, int extra) {
                                                                if (what == 900 || what == 3) {// MEDIA_INFO_RENDERING_START = 3
                                                                    if (!mIsPlayOK) {
                                                                        mPerformanceInfo.first_frame_time = System.currentTimeMillis() - mStartTime;
                                                                    }
                                                                    // 播放ok
                                                                    mIsPlayOK = true;
                                                                }
                                                                if (mOnInfoListener != null) {
                                                                    mOnInfoListener.onInfo(mp, what, extra);
                                                                }
                                                                switch (what) {
                                                                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                                                        // video started buffering
                                                                        Logger.verbose(TAG, "start buffering");
                                                                        startBuffering();
                                                                        break;
                                                                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                                                        Logger.verbose(TAG, "end buffering");
                                                                        endBuffering();
                                                                        break;
                                                                }

                                                                // Always reports the info as handled.
                                                                return true;
                                                            }
                                                        };


    /**
     * surface销毁时通知结束，并保存断点
     */
    private SurfaceHolderListener mSurfaceHolderListener   = new SurfaceHolderListener() {

                                                               @Override
                                                               public void surfaceCreated() {
                                                               }

                                                               @Override
                                                               public void surfaceChanged() {
                                                               }

                                                               @Override
                                                               public void surfaceDestroyed() {
                                                                   if (onFinishListener != null) {
                                                                       onFinishListener.onFinish(true);
                                                                   }
                                                                   if (mIsPlayOK && !videoView.isCompletion()) {
                                                                       PlayerUtil.saveBreakPoint(breakPointDao, videoId, videoPath, videoView.getCurrentPosition(),
                                                                                                 videoView.getDuration());
                                                                   }
                                                               }

                                                           };

    @Override
    protected void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!fromUser && autoFullScreen && !rotationLocked && !systemRotationLock) {
            changeScreen(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (videoView.isPrepared()) {
            if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_VOLUME_UP
                && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_MENU
                &&keyCode!=KeyEvent.KEYCODE_CALL&&keyCode!=KeyEvent.KEYCODE_ENDCALL) {
                if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        showController();
                    } else {
                        videoView.start();
                        hideController();
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP && videoView.isPlaying()) {
                    videoView.pause();
                    showController();
                } else {
                    toggleMediaControlsVisibility();
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Deprecated
    public void onPause() {
        if (mSensorManager != null && autoFullScreen && !systemRotationLock) {
            mSensorManager.unregisterListener(pSensorListener);
        }
    }

    @Deprecated
    public void onResume() {
        fromUser = false;
        if (autoFullScreen && !systemRotationLock) {
            mSensorManager.registerListener(pSensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // These locals hide the size fields saved for full screen; slide distances are measured
        // against the current view size.
        int width = getWidth();
        int height = getHeight();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isSlide = false;
                multiTouch = false;
                // A down within 300 ms of the last recorded single tap is a double tap. The time
                // is not recorded then, so the next tap is compared with the first tap again.
                long lastLastTimeMills = lastTimeMillis;
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - lastLastTimeMills < 300) {
                    if (useGesture && mOnDoubleClickListener != null &&
                        videoView.isPrepared() && !videoView.isCompletion()) {
                        mOnDoubleClickListener.onDoubleClick(); // 触发双击
                    }
                    consumeEvent = true;
                } else {
                    consumeEvent = false;
                    lastTimeMillis = currentTimeMillis;
                }
                mOldX = event.getRawX();
                mOldY = event.getRawY();
                break;
            // The distance to the second pointer is stored here and compared on ACTION_POINTER_UP.
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouch = true;
                if (event.getPointerCount() >= 2) {
                    firstDistance = Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                }
                break;
            // A tap is an up with a single pointer and no slide. With a double-tap listener and
            // gestures on, the controls toggle 300 ms later unless a second tap arrives; the
            // second tap's up cancels the pending toggle and schedules none. Without that
            // listener, the controls toggle at once.
            case MotionEvent.ACTION_UP:
                if (!multiTouch) {
                    if (event.getAction() == MotionEvent.ACTION_UP && !isSlide) {
                        if (useGesture && mOnDoubleClickListener != null) {
                            handler.removeMessages(TOGGLE_CONTROLLER_VISIBILITY);//双击时应当取消单击事件
                            if (!consumeEvent) {
                                handler.sendEmptyMessageDelayed(TOGGLE_CONTROLLER_VISIBILITY, 300);
                            }
                        } else {
                            toggleMediaControlsVisibility();
                        }
                    }
                    // A progress slide ends with a seek. The last step since mLastX is added, then
                    // the panel's progress percent is turned into a position.
                    if (isSlide && progressSlideGesture && useGesture && slideType == SLIDE_TYPE_PROGRESS) {
                        if (videoView.isPrepared() && !videoView.isCompletion()) {
                            onProgressSlide((event.getRawX() - mLastX) * slideSensitivity / width, false);
                            int progress = (int) (mControlPanel.getProgressPercent() * videoView.getDuration());
                            int duration = videoView.getDuration();
                            // Example: duration 60000 ms and progress 0.99 give 59400. Only 600 ms
                            // would be left, not more than 1000, so the seek goes to 59000.
                            int position = duration - progress > 1000 ? progress : duration - 1000; // 离结尾不足1秒时，跳到结尾前1秒
                            mSeekStartTime = System.currentTimeMillis();
                            videoView.seekTo(position);
                            firstValidX = 0;//清空，下次滑动重新记录起点
                        }
                    }
                }
                // Runs after every up, single or multi-touch, scheduling the end callbacks of the
                // slide that just finished.
                endGesture();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Compares the pointer distance when one of two pointers lifts with the distance
                // when the second went down. A growth of more than 30 dp is a pinch out, a shrink
                // of more than 30 dp is a pinch in, and anything between does nothing.
                if (event.getPointerCount() == 2) {
                    // 两指距离变化超过30dp才算缩放
                    double secondDistance = Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                    int spacing = 30;
                    if (secondDistance - firstDistance > DisplayUtil.dipToPx(context, spacing)) //大于30就触发放大
                    {
                        if (mOnPinchListener != null && useGesture) {
                            mOnPinchListener.onPinchOut();
                        }
                    } else if (secondDistance - firstDistance < -DisplayUtil.dipToPx(context, spacing)) {
                        if (mOnPinchListener != null && useGesture) {
                            mOnPinchListener.onPinchIn();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (multiTouch || event.getPointerCount() != 1) break;
                //in case multiple fingers are used, consume action move only when its a single finger move
                int endY = (int) event.getRawY();
                int endX = (int) event.getRawX();
                // A move counts as a slide only once it is more than 50 px from the down point on
                // either axis. Smaller moves leave isSlide false, so the up is still a tap.
                if (Math.abs(mOldX - endX) > 50 || Math.abs(mOldY - endY) > 50) {
                    /*
                     * 如果滑动，则决定是音量还是亮度
                     */
                    if (Math.abs(mOldX - endX) < Math.abs(mOldY - endY)) //X距离小于Y
                    {
                        // The zones are fractions of the width, checked against the down x.
                        // slideType is fixed on the first counted move. If the volume and
                        // brightness zones overlap, both run on that move, and brightness, checked
                        // second, keeps the gesture.
                        if (mOldX > width * volumeStartValidX && mOldX < width * volumeEndValidX) {
                            //mOldX在声音有效宽度内，那就触发滑动音量
                            //如果已经是音量就不要重新去赋值了
                            if (!isSlide) {
                                slideType = SLIDE_TYPE_VOLUME;
                            }
                            if (slideType == SLIDE_TYPE_VOLUME && volumeSlideGesture && useGesture && videoView.isPrepared() && !videoView.isCompletion()) {
                                // Upward moves give a positive fraction of the view height; a 200
                                // px rise on an 800 px view passes 0.25.
                                onVolumeSlide((mOldY - endY) / height);
                            }
                        }
                        if (mOldX > width * brightnessStartValidX && mOldX < width * brightnessEndValidX) {
                            //mOldX在亮度有效宽度内，那就是触发的滑动亮度手势
                            if (!isSlide) {//过滤多次滑动导致的跳变
                                slideType = SLIDE_TYPE_BRIGHTNESS;
                            }
                            if (slideType == SLIDE_TYPE_BRIGHTNESS && brightnessSlideGesture && useGesture && videoView.isPrepared() && !videoView.isCompletion()) {
                                onBrightnessSlide((mOldY - endY) / height);
                            }
                        }
                    } else {//X距离大于Y
                        if (!isSlide) {//过滤多次滑动导致的跳变
                            slideType = SLIDE_TYPE_PROGRESS;
                        }
                        if (slideType == SLIDE_TYPE_PROGRESS && progressSlideGesture && useGesture && videoView.isPrepared() && !videoView.isCompletion()) {
                            // A firstValidX of 0 marks the first move of a new progress slide. It
                            // records the start x and tells both progress listeners that a gesture
                            // change began.
                            if (firstValidX == 0) {
                                firstValidX = event.getRawX();
                                mLastX = firstValidX;
                                if (mOnVideoProgressChangeListener != null) {
                                    mOnVideoProgressChangeListener.onChangeStart();
                                }
                                if (mOnProgressChangeListener != null) {
                                    mOnProgressChangeListener.onChangeStart(true);
                                }
                            }
                            onProgressSlide((endX - mLastX) * slideSensitivity / width, true); //向右滑动为正值
                            if (mOnVideoProgressChangeListener != null)
                            {
                                // Both listeners get only the step of this move, as a percent of
                                // the width times the sensitivity. A 540 px step on a 1080 px view
                                // is 0.05, sent as 5.
                                mOnVideoProgressChangeListener.onChanging((int) (100 * ((endX - mLastX) * slideSensitivity / width)));
                            }
                            if (mOnProgressChangeListener != null) {
                                mOnProgressChangeListener.onChanging(true, (int) (((endX - mLastX) * slideSensitivity / width) * 100));
                            }
                            mLastX = endX; //重置上一个坐标
                        }
                    }
                    // 当进行了滑动，说明进行的是滑动操作
                    isSlide = true;
                }
                break;

        }
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        toggleMediaControlsVisibility();
        return false;
    }

    /* ----以下是常用调用接口--- */

    /** 暂停播放 **/
    public void pause() {
        videoView.pause();
    }

    /** 开始播放 **/
    public void play() {
        videoView.start();
    }

    /** 加载完毕 */
    public boolean isPrepared() {
        return videoView.isPrepared();
    }

    /** 是否在播放（暂停后，是否重新播放） **/
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /** 是否播放完成，停止 **/
    public boolean isCompletion() {
        return videoView.isCompletion();
    }

    /** 清理播放器 **/
    public void reset() {
        videoView.reset();
    }

    public void release() {
        videoView.release();
    }

    /** 得到当前进度 **/
    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    /** 得到总时长 **/
    public int getDuration() {
        return videoView.getDuration();
    }

    /* 跳转到某进度
     * @param msec
     */
    public void seekTo(int msec) {
        // Stamps the seek start so onSeekComplete can add this seek's duration to the report.
        mSeekStartTime = System.currentTimeMillis();
        videoView.seekTo(msec);
    }

    public boolean isControllerShowing() {
        // False while no control panel is set.
        return mControlPanel == null ? false : mControlPanel.isShowing();
    }

    public void showController() {
        // show and hide check the panel's current state first, so each call changes it at most
        // once and does nothing without a panel.
        if (mControlPanel != null) {
            if (!mControlPanel.isShowing())
                mControlPanel.show();
        }
    }

    public void hideController() {
        if (mControlPanel != null) {
            if (mControlPanel.isShowing())
                mControlPanel.hide();
        }
    }

    final void toggleMediaControlsVisibility() {
        // Toggles only on a prepared video that has not completed, so taps during loading or after
        // the end leave the controls as they are.
        if (videoView.isPrepared() && !videoView.isCompletion()) {
            if (mControlPanel != null) {
                if (mControlPanel.isShowing()) {
                    hideController();
                } else {
                    showController();
                }
            }
        }
    }

    /**
     * 开始缓冲时调用，之后每200毫秒获取一次缓冲百分比，直到缓冲结束
     */
    final void startBuffering() {
        if (mBufferListener != null) {
            mBufferListener.onStartBuffer();
        }
        // The view is shown only if it is still invisible, and only after 500 ms. The handler
        // shows it then only if buffering has not ended, so short stalls never flash it.
        if (showBufferingView && mBufferingView != null && mBufferingView.getVisibility() == View.INVISIBLE) { // 屏幕中央旋转动画
            Logger.verbose(TAG, "start buffering animation");
            handler.removeMessages(DISMISS_BUFFERING_LAYOUT);
            handler.sendEmptyMessageDelayed(DISMISS_BUFFERING_LAYOUT, 500); // 延迟显示动画
        }
        // Only the first start of an overlapping pair sets the start time, so repeated start codes
        // do not shorten the measured stall.
        if (!mBuffering) {
            mBufferStartTime = System.currentTimeMillis();
        }
        mBuffering = true;
        handler.sendEmptyMessage(GET_BUFFER_PERCENTAGE); // 立即获取缓冲百分比
    }

    /**
     * 结束缓冲时，恢复某一些状态
     */
    public void endBuffering() {
        // Counts a stall only if a start was seen. Example: a start at 10000 ms and an end at
        // 12500 ms give a last buffer time of 2500, one more buffering, and 2500 added to the
        // total.
        if (mBuffering) {
            mLastBufferTime.buffertime = System.currentTimeMillis() - mBufferStartTime;
            mBufferingInfo.buffering_num++;
            mBufferingInfo.buffering_time += mLastBufferTime.buffertime;
        }
        if (mBufferListener != null) {
            mBufferListener.onEndBuffer();
        }
        // Fades the view out only when it has become visible, which means the 500 ms delay passed
        // while buffering.
        if (mBufferingView != null && mBufferingView.getVisibility() == View.VISIBLE && mBuffering) {
            Logger.verbose(TAG, "start endbuffer Animation");
            mBufferingView.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
            mBufferingView.setVisibility(View.INVISIBLE);
        }
        mBuffering = false;
    }

    /**
     * 设置超时时间
     *
     * @param networkConnectMillis 网络连接超时
     * @param dataReceiveMillis    网络数据接收超时
     */
    public void setTimeout(int networkConnectMillis, int dataReceiveMillis) {
        // Only stored here; the backend receives these values in the next startPlayer.
        mNetworkConnectMillis = networkConnectMillis;
        mDataReceiveMillis = dataReceiveMillis;
    }

    /**
     * 设置是否显示加载界面
     */
    public void setLoadingViewVisibility(boolean visible) {
        showLoadingView = visible;
    }

    public void showLoadingView() {
        // Shows the loading view only when that is enabled and the view is currently invisible,
        // and moves it above the other children.
        if (showLoadingView && mLoadingView != null && mLoadingView.getVisibility() == View.INVISIBLE) {
            mLoadingView.setVisibility(View.VISIBLE);
            bringChildToFront(mLoadingView);
        }
    }

    public void hideLoadingView() {
        // Fades the view out with an alpha animation and hides it when the animation ends.
        // hideLock blocks a second fade while one is running.
        if (!hideLock && mLoadingView != null) {
            if (mLoadingView.getVisibility() == View.VISIBLE) {
                hideLock = true;
                mLoadingView.startAnimation(AnimationHelper.createAlphaAnimation(1, 0, new AnimationCallback() {
                    @Override
                    public void animationEnd() {
                        super.animationEnd();
                        mLoadingView.setVisibility(View.INVISIBLE);
                        hideLock = false;
                    }
                }));
            }
        }

    }

    public void changeVideoPath(String videoPath) {
        // Switches the stream of the current video. When the position is not 0, it saves a resume
        // point for videoId under the new path, then hides the controls, resets the backend with
        // the new path and shows the loading view. Unlike startPlayer, it keeps videoId, the name
        // and the report start time.
        this.videoPath = videoPath;
        if (videoView.getCurrentPosition() != 0) {//第一次启动时，不会走保存断点的操作
            PlayerUtil.saveBreakPoint(breakPointDao, videoId, this.videoPath, videoView.getCurrentPosition(), videoView.getDuration());
        }
        hideController();
        videoView.resetVideoPath(videoPath);
        showLoadingView();
    }

    /**
     * 清理播放器：注销广播和监听，释放播放器和断点数据库
     */
    public void cleanUp() {
        // Meant as the last call. It stops the tick, drops all pending handler messages,
        // unregisters the sensor, receivers and settings observer, and clears view animations. It
        // then releases the backend and closes the resume point store, dropping any exception from
        // those two.
        Logger.info(TAG, "cleanup");
        removeCallbacks(mTick);
        handler.removeCallbacksAndMessages(null);
        mSensorManager.unregisterListener(pSensorListener);
        if (batteryLevelRcvr != null)
            context.unregisterReceiver(batteryLevelRcvr);
        if (phoneStateRcvr != null)
            context.unregisterReceiver(phoneStateRcvr);
        if (mLoadingView != null) {
            mLoadingView.clearAnimation();
        }
        if (mBufferingView != null) {
            mBufferingView.clearAnimation();
        }
        context.getContentResolver().unregisterContentObserver(observer);
        try {
            videoView.release();
            breakPointDao.close();
        } catch (Exception ex) {
        }
    }

    public void setLockScreen(final boolean locked) {
        // One flag locks both the screen and the rotation.
        setLockScreen(locked, locked);
    }

    public void setLockScreen(final boolean screenLocked, final boolean rotationLocked) {
        // Locking the screen hides the controls and turns gestures off. Unlocking shows the
        // controls and turns gestures on, which also overrides an earlier setGestureEnable(false).
        // The rotation part needs an Activity context.
        this.screenLocked = screenLocked;
        this.rotationLocked = rotationLocked;
        if (this.screenLocked) {
            hideController();
            useGesture = false;
        } else {
            showController();
            useGesture = true;
        }
        if (this.rotationLocked) {
            unregisterRotationSensor();
            // The requested orientation is saved so unlocking can restore it. The display rotation
            // then picks a fixed orientation: 0 gives portrait, 90 landscape and 270 reverse
            // landscape, while 180 leaves the request unchanged.
            currentScreenOrientation = ((Activity) context).getRequestedOrientation();
            switch (((Activity) context).getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case Surface.ROTATION_90:
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Surface.ROTATION_270:
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
                default:
                    break;
            }
        } else {
            // 注册动作侦听器
            registerRotationSensor();
            // -2 means rotation was never locked, so there is nothing to restore.
            if (currentScreenOrientation != -2) {
                ((Activity) context).setRequestedOrientation(currentScreenOrientation);
            }
        }
    }

    /**
     * 注册方向感应器，使得播放器正常横竖屏。
     */
    public void registerRotationSensor() {
        // Registers only when auto full screen is on and the system rotation setting is not
        // locked; registerSensor below registers in every case.
        if (autoFullScreen && !systemRotationLock) {
            mSensorManager.registerListener(pSensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * 直接注册方向感应器
     */
    public void registerSensor() {
        mSensorManager.registerListener(pSensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * 只是注销方向感应器
     */
    public void unRegisterSensor() {
        mSensorManager.unregisterListener(pSensorListener);
    }

    /**
     * 注销系统的自动旋转检测器，锁屏后和自定义锁屏后使用
     */
    public void unregisterRotationSensor() {
        if (mSensorManager != null) {
            // Unregisters only under the same conditions as registerRotationSensor;
            // unRegisterSensor unregisters in every case.
            if (autoFullScreen && !systemRotationLock) {
                mSensorManager.unregisterListener(pSensorListener);
            }
        }
    }

    public void startPlayer(String videoName, String videoPath, String url, String videoId) {
        // Defaults isFromProgrammeList to true, so the backend gets setVideoPath.
        startPlayer(videoName, videoPath, url, videoId, true);
    }

    @Deprecated
    public void startPlayer(String videoName, String videoPath, String url, String videoId, boolean isFromProgrammeList,
                            boolean isFloatVideoEnabled) {
        // The float window flag is ignored.
        startPlayer(videoName, videoPath, url, videoId, isFromProgrammeList);
    }

    /**
     * @param videoName           视频名称
     * @param videoPath           视频地址，用于保存断点
     * @param url                 播放本片视频的url
     * @param videoId             视频的id
     * @param isFromProgrammeList true时调用setVideoPath，否则调用resetVideoPath
     */
    public void startPlayer(String videoName, String videoPath, String url, String videoId, boolean isFromProgrammeList) {
        // The resume path and the URL must both be non-blank. Otherwise the host error listener
        // gets what 120, extra 0 and a null player, and nothing else changes.
        if (videoPath != null && !"".equals(videoPath.trim()) && url != null && !"".equals(url.trim())) {
            mIsPlayOK = false;
            mStartTime = System.currentTimeMillis();
            // The previous video's resume point is saved under its own id and path before videoId
            // and videoPath are overwritten below. A video that played to the end, or one with a
            // blank id, gets none. onFinish(false) tells the host the old video is being left
            // rather than destroyed.
            if (videoView.getCurrentPosition() != 0) {//第一次启动时，不会走保存断点的操作
                //完播就不存断点
                if (this.videoId != null && !this.videoId.trim().equals("") && !videoView.isCompletion()) {
                    PlayerUtil.saveBreakPoint(breakPointDao, this.videoId, this.videoPath, videoView.getCurrentPosition(),
                                              videoView.getDuration());
                }

                if (onFinishListener != null) {
                    onFinishListener.onFinish(false);
                }
            }
            // 开始
            this.videoName = videoName;
            if (mControlPanel != null) {
                mControlPanel.setVideoName(this.videoName);
                // 开始的时候就隐藏
                hideController();
            }
            this.videoId = videoId;//重置videoId
            // The timeouts are handed over before the path, so the new load uses them.
            videoView.setTimeout(mNetworkConnectMillis, mDataReceiveMillis);
            if (isFromProgrammeList) {
                videoView.setVideoPath(url);
            } else {
                videoView.resetVideoPath(url);
            }
            showLoadingView();
            // Stored after the load starts. onError and surfaceDestroyed use it for the new
            // video's resume points.
            this.videoPath = videoPath;

            // Each receiver registers only on the first valid start.
            monitorBatteryState();
            monitorPhoneState();
        }else{
            if(mOnErrorListener!=null){
                mOnErrorListener.onError(null, 120, 0);
            }
        }
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void addGestureView(View gestureView) {
        mGestureView = gestureView;
        // Added above the children present at the time of this call.
        if (mGestureView != null) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
            addView(mGestureView, layoutParams);
        }
    }

    public void addAdPlayerView(View view) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Inserts at child index 2, above the backend view and the next child, so at least two
        // other children must already exist. A view that is already attached is removed first so
        // it is not added twice.
        int index = indexOfChild(view);
        if (index >= 0) {
            removeView(view);
        }
        addView(view, 2, layoutParams);
    }

    /**
     * 把任意view添加到ImgoPlayer上，以实现各种上层的交互
     */
    public void addCustomView(View view) {
        // Added on top of every current child; a view that is already attached is moved to the
        // top.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        int index = indexOfChild(view);
        if (index >= 0) {
            removeView(view);
        }
        addView(view, layoutParams);
    }

    public PlayerController getCurrentControlPanel() {
        return mControlPanel;
    }

    public void setControlPanel(PlayerController controlPanel) {
        // Replaces any current panel at the index it had, wires the new panel to the backend and
        // to this player, and starts it hidden. The drag listener relays the panel's seek bar
        // drags to both progress listeners with the gesture flag false.
        removeControlPanel();
        mControlPanel = controlPanel;
        mControlPanel.setFunction(videoView, this);
        mControlPanel.setVideoName(videoName);//显示界面可能有加载界面的video名字显示
        mControlPanel.setOnVideoProgressChangeListener(new ProgressDragListener() {

            @Override
            public void onDragging(int progress) {
                if (mOnVideoProgressChangeListener != null) {
                    mOnVideoProgressChangeListener.onChanging(progress);
                }
                if (mOnProgressChangeListener != null) {
                    mOnProgressChangeListener.onChanging(false, progress);
                }
            }

            @Override
            public void onStartDrag() {
                if (mOnVideoProgressChangeListener != null) {
                    mOnVideoProgressChangeListener.onChangeStart();
                }
                if (mOnProgressChangeListener != null) {
                    mOnProgressChangeListener.onChangeStart(false);
                }
            }

            @Override
            public void onStopDrag() {
                if (mOnVideoProgressChangeListener != null) {
                    mOnVideoProgressChangeListener.onChangeEnd();
                }
                if (mOnProgressChangeListener != null) {
                    mOnProgressChangeListener.onChangeEnd(false);
                }
            }
        });
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Index 0 is also the value before any removal, so a panel that sat at index 0 is appended
        // on top instead.
        if (controlPanelIndex != 0) {// 放回移除前的位置
            addView((View) mControlPanel, controlPanelIndex, layoutParams);
        } else {
            addView((View) mControlPanel, layoutParams);
        }
        hideController();
    }

    public void removeControlPanel() {
        if (mControlPanel != null) {
            controlPanelIndex = indexOfChild((View) mControlPanel);
            removeView((View) mControlPanel);
        }
    }

    /**
     * set player debug
     *
     * @param enable true for enable, false for disable
     */
    public void setImgoPlayerDebug(boolean enable) {
        // Turns logging on or off for Logger and for the backend.
        Logger.setDebugEnabled(enable);
        if (videoView != null) {
            videoView.setPlayerDebug(enable);
        }
    }

    public void setPlayerHardwareMode(boolean open) {
        // Stores the flag for isHardware and passes it to the backend.
        hardwareMode = open;
        if (videoView != null) {
            videoView.setPlayerHardwareMode(open);
        }
    }

    /**
     * 设置是否使用手势
     *
     * @param enable
     */
    public void setGestureEnable(boolean enable) {
        // When false, slides, pinches and double taps do nothing, and single taps toggle the
        // controls at once. setLockScreen overwrites this flag.
        useGesture = enable;
    }

    @Override
    public void sendToDLNA() {
    }

    /**
     * @param autoFullScreen 是否开启自动横屏或竖屏功能
     */
    public void setAutoFullScreen(boolean autoFullScreen) {
        // Works only with an Activity context. The system rotation lock is read first because
        // changeRequestOrientation depends on it. The observer on the accelerometer rotation
        // setting then keeps both in step while auto full screen is on.
        if (context instanceof Activity) {
            this.autoFullScreen = autoFullScreen;
            systemRotationLock = DisplayUtil.isSystemRotationLocked(context); //请一定放在前面！
            changeRequestOrientation(autoFullScreen);
            if (autoFullScreen) {
                context.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, observer);
            } else {
                context.getContentResolver().unregisterContentObserver(observer);
            }
        }
    }

    /**
     * 用户点击全屏按钮，切换全屏，此时没有改变autoFullScreen属性
     */
    @Override
    public void setFullScreen() {
        // Marks the change as the user's so onConfigurationChanged does not toggle again. Entering
        // asks for sensor landscape; leaving restores the orientation requested at construction.
        fromUser = true;

        if (isFullScreen) {
            changeScreen(originScreenOrientation);
        } else {
            changeScreen(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); //视频全屏播放时，将屏幕方向设置为横向
        }
    }

    /**
     * 设置亮度手势的有效区域（占宽度的比例），并启用亮度手势
     */
    public void setOnBrightnessChangingListener(OnChangeListener listener, float brightnessZoneStartScale, float brightnessZoneEndScale) {
        // Start and end are fractions of the width, such as 0 and 0.5 for the left half. A slide
        // whose down x lies strictly inside that range changes brightness.
        this.brightnessStartValidX = brightnessZoneStartScale;
        this.brightnessEndValidX = brightnessZoneEndScale;
        this.brightnessSlideGesture = true;
        this.mOnBrightnessChangingListener = listener;
    }

    /** Info codes of the video view go on to this listener (after the player's own handling). */
    public void setOnInfoListener(InfoListener listener) {
        mOnInfoListener = listener;
    }

    /**
     * Calls the listener every interval ms while a video plays, with the position, the number of
     * the tick (from 1) and the interval.
     */
    public void setOnTickListener(IVideoView.onTickListener listener, int interval) {
        // Removes any running tick first, so calling again replaces the schedule and a null
        // listener just stops it. The count restarts at 0.
        removeCallbacks(mTick);
        mOnTickListener = listener;
        mTickInterval = interval;
        mTickCount = 0;
        if (listener != null) {
            postDelayed(mTick, interval);
        }
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Only playing time produces ticks, but the runnable reposts itself every interval
            // until it is removed here or in cleanUp. Example: interval 500 with playback running
            // throughout gives ticks 1, 2 and 3 at 500, 1000 and 1500 ms.
            if (isPlaying()) {
                mOnTickListener.onTick(ImgoPlayer.this, getCurrentPosition(), ++mTickCount, mTickInterval);
            }
            postDelayed(this, mTickInterval);
        }
    };

    /** The stall that a buffer timeout ends: the data receive timeout (ms) of the next plays. */
    public void setBufferTimeout(int timeout) {
        // Keeps the connect timeout and replaces only the receive timeout.
        setTimeout(mNetworkConnectMillis, timeout);
    }

    public boolean isHardware() {
        return hardwareMode;
    }

    /** True until the first frame of the current video shows. */
    public boolean isBeforeFirstFrame() {
        return !mIsPlayOK;
    }

    /** The older video views carry no player version: "". */
    public String getPlayerVersion() {
        return "";
    }

    /** The last error's what and extra ("what.extra"), or "". */
    public String getErrorMsg() {
        return mErrorMsg;
    }

    /** The length of the last buffering. */
    public ImgoPlayerReportInterface.BufferTime getLastBufferTime() {
        return mLastBufferTime;
    }

    /** The older video views do not tell the stream's size, bit rate or frame rate. */
    public ImgoPlayerReportInterface.StreamInfo getStreamInfo() {
        return null;
    }

    public PerformanceInfo getPerformanceInfo() {
        // Refreshes the play position on each call and returns the shared object.
        mPerformanceInfo.pos_play = getCurrentPosition();
        return mPerformanceInfo;
    }

    public ImgoPlayerReportInterface.BufferingInfo getBufferingInfo() {
        return mBufferingInfo;
    }

    public ImgoPlayerReportInterface.SeekingInfo getSeekingInfo() {
        return mSeekingInfo;
    }

    /** The play position (ms) and the time (ms) from the start of the video to its first frame. */
    public static class PerformanceInfo {
        public int pos_play;
        public long first_frame_time;
    }

    public void setOnBufferListener(OnBufferListener listener) {
        this.mBufferListener = listener;
    }

    public void setOnCompletionListener(CompletionListener listener) {
        this.mOnCompletionListener = listener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        mOnDoubleClickListener = listener;
    }

    public void setOnErrorListener(ErrorListener listener) {
        mOnErrorListener = listener;
    }

    /**
     * 当surface销毁或是切换节目时执行
     */
    public void setOnFinishListener(OnFinishListener listener) {
        onFinishListener = listener;
    }

    public void setOnPauseListener(PauseListener listener) {
        // Passed straight to the backend, unlike the listeners this class wraps.
        videoView.setOnPauseListener(listener);
    }

    public void setOnPinchListener(OnPinchListener listener) {
        mOnPinchListener = listener;
    }

    public void setOnPreparedListener(PreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mOnProgressChangeListener = listener;
    }

    public void setOnScreenSizeChangedListener(OnScreenSizeChangedListener listener) {
        mOnScreenSizeChangedListener = listener;
    }

    public void setOnSeekCompleteListener(SeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnStartListener(StartListener listener) {
        // Passed straight to the backend as well.
        videoView.setOnStartListener(listener);
    }

    /**
     * 总缓存
     */
    public void setOnTotalBufferingListener(BufferingUpdateListener listener) {
        // Stored and also given to the backend at once.
        mOnBufferListener = listener;
        videoView.setOnBufferingUpdateListener(listener);
    }

    @Deprecated
    public void setOnVideoProgressChangeListener(OnChangeListener listener) {
        mOnVideoProgressChangeListener = listener;
    }

    /**
     * 这里调节的是系统的音量，滑动时才改变音量。
     * 设置音量手势的有效区域（占宽度的比例），并启用音量手势
     */
    public void setOnVolumeChangingListener(OnChangeListener listener, float volumeZoneStartScale, float volumeZoneEndScale) {
        // The volume zone works like the brightness zone: the down x must fall strictly between
        // these fractions of the width.
        this.volumeStartValidX = volumeZoneStartScale;
        this.volumeEndValidX = volumeZoneEndScale;
        this.volumeSlideGesture = true;
        this.mOnVolumeChangingListener = listener;
    }

    public void setProgressSlideGesture(boolean same) {
        // Turns on horizontal slides that move the play position.
        progressSlideGesture = same;
    }

    /**
     * 把加载提示view添加到ImgoPlayer上
     *
     * @param loadingView 加载视频时显示的view
     */
    public void addPreparingView(View loadingView) {
        // Its visibility is left as given; showLoadingView acts on it only while it is invisible.
        mLoadingView = loadingView;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(mLoadingView, layoutParams);
    }

    /**
     * 把缓冲提示view添加到ImgoPlayer上
     *
     * @param bufferingView 缓冲时显示的view
     */
    public void addBufferingView(View bufferingView, OnBufferingListener listener) {
        mOnBufferingListener = listener;
        mBufferingView = bufferingView;
        // Starts invisible, which startBuffering requires before it schedules showing the view.
        mBufferingView.setVisibility(View.INVISIBLE);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(mBufferingView, layoutParams);
    }

    @Deprecated
    public void addBufferringView(View bufferingView, OnBufferringListener listener) {
        // Same as addBufferingView, but with the older listener, which the percentage poll also
        // calls.
        mOnBufferringListener = listener;
        mBufferingView = bufferingView;
        mBufferingView.setVisibility(View.INVISIBLE);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(mBufferingView, layoutParams);
    }

    @Override
    public boolean isScreenLocked() {
        return screenLocked;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public boolean isAutoFullscreen() {
        return autoFullScreen;
    }


    /** 设置是否显示缓冲界面 */
    public void setBufferingViewVisibility(boolean visible) {
        showBufferingView = visible;
    }

    public void requestAudioFocus() {
        // Asks for lasting music focus, with no focus listener, and only when music is already
        // playing on the device.
        if (mAudioManager.isMusicActive()) {
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * 缓冲监听器。
     * 点播时卡住了 MEDIA_INFO_BUFFERING_START -------MEDIA_INFO_BUFFERING_END
     */
    public interface OnBufferListener {
        /**
         * Called every 200 ms while buffering, with the backend's buffered percentage.
         */
        void onBufferUpdate(int percentage);

        /**
         * 缓冲开始
         */
        void onStartBuffer();

        /**
         * 缓冲结束
         */
        void onEndBuffer();
    }

    public interface OnBufferingListener {
        /**
         * Receives the same 200 ms buffered percentage poll.
         */
        void onBuffering(int percent);
    }

    @Deprecated
    public interface OnBufferringListener {
        void onBufferring(int percent);
    }

    /**
     * 声音或是亮度或是视频进度调节监听
     */
    public interface OnChangeListener {
        /**
         * <br>
         * 1 亮度、音量开始调节<br>
         * 2 视频拖拽进度条开始变更<br>
         */
        void onChangeStart();

        /**
         * @param percent 0-100
         */
        void onChanging(int percent);

        /**
         * <br>
         * 1 亮度、音量变更完毕<br>
         * 2 视频拖拽进度条结束拖拽后<br>
         */
        void onChangeEnd();
    }

    /**
     * 双击监听
     */
    public interface OnDoubleClickListener {
        void onDoubleClick();
    }

    /**
     * 视频退出或者切换监听
     */
    public interface OnFinishListener {
        /**
         * isDestroyed is true when the surface was destroyed, and false when startPlayer leaves an
         * earlier video.
         */
        void onFinish(boolean isDestroyed);
    }

    /**
     * 捏合操作缩放监听
     */
    public interface OnPinchListener {
        /**
         * 捏合操作缩小
         */
        void onPinchIn();

        /**
         * 捏合操作放大
         */
        void onPinchOut();
    }

    public interface OnProgressChangeListener {

        /**
         * 1 拖拽控制面板进度条开始 onChangeStart(false)<br>
         * 2 手势拖动进度开始 onChangeStart(true)<br>
         */
        void onChangeStart(boolean isGesture);

        /**
         * 拖动进度结束后
         * @param UserSeek true 代表由手势控制seek<br>
         *                 false 代表由控制面板的进度条控制seek<br>
         */
        void onChangeEnd(boolean UserSeek);

        /**
         * 拖动进度变化时
         *
         * @param UserSeek true 代表由手势控制seek<br>
         *                 false 代表由控制面板的进度条控制seek<br>
         * @param percent 0-100
         */
        void onChanging(boolean UserSeek, int percent);
    }

    /**
     * 横、竖屏的大小变化监听
     */
    public interface OnScreenSizeChangedListener {
        /**
         * 大小变化会改变isFullScreen
         * @param isFullScreen 当前是否全屏
         */
        void onScreenSizeChanged(boolean isFullScreen);
    }

    /**
     * 重力感应
     */
    static class PlayerSensorEventListener implements SensorEventListener {

        /**
         * Holds the player weakly; once the player is gone, events return at once.
         */
        private WeakReference<ImgoPlayer> refPlayer;

        public PlayerSensorEventListener(ImgoPlayer player) {
            refPlayer = new WeakReference<ImgoPlayer>(player);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            ImgoPlayer player = refPlayer.get();
            if (player == null) return;

            if (!(player.context instanceof Activity)) return; // 只能Activity才能更改屏幕方向

            // Accelerometer x and y are in m/s², with about 9.8 on the axis that points up. The
            // listener acts only after a user-forced orientation: when the device is held the way
            // that was forced, the request goes back to sensor and fromUser is cleared 300 ms
            // later.
            float oldX = event.values[0];
            float oldY = event.values[1];
            int currentOrientation = ((Activity) player.context).getRequestedOrientation();
            // 用户点击过全屏按钮并且当前方向是固定的横屏或竖屏时，根据重力方向恢复为感应器决定方向
            if (player.fromUser && (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE || currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                // Upright portrait means y above 5 and at least 4.5 above x, such as x 1 and y
                // 9.5. Only a forced portrait is released here.
                if (oldY > 5.0f && oldY - oldX > 4.5f) {
                    // 竖向改变
                    if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        ((Activity) player.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        player.handler.sendEmptyMessageDelayed(ImgoPlayer.CLEAN_LOCK, 300);
                    }
                } else if (oldX > 5.0f && oldX - oldY > 4.5f) {
                    // 横向改变
                    if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || currentOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE ) {
                        ((Activity) player.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        // Reached for landscape tilt, where x is above 5 and 4.5 above y, such as
                        // x 9.5 and y 1, when landscape or sensor landscape was forced.
                        player.handler.sendEmptyMessageDelayed(ImgoPlayer.CLEAN_LOCK, 300);
                    }
                } else if (oldX < -5.0f && oldY - oldX > 4.5f) {
                    // 反向横屏改变，不包括竖屏
                    if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || currentOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                        ((Activity) player.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        // Reached for reverse landscape tilt, where x is below -5 and y is at
                        // least 4.5 above x, such as x -9.5 and y 1; with the outer check, this
                        // releases a forced sensor landscape.
                        player.handler.sendEmptyMessageDelayed(ImgoPlayer.CLEAN_LOCK, 300);
                    }
                }
            }

        }
    }

    /**
     * 监听系统重力感应设置
     */
    public class RotationSettingChangeObserver extends ContentObserver {

        /**
         * Called when the system auto-rotate setting changes, once setAutoFullScreen has
         * registered it. With auto full screen on and rotation unlocked, it reopens sensor
         * orientation for a portrait start and registers the accelerometer. Otherwise it restores
         * the orientation and then unregisters the accelerometer.
         */
        public RotationSettingChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // The lock is read again first, because the branch below and the sensor listener
            // depend on it.
            systemRotationLock = DisplayUtil.isSystemRotationLocked(context);
            fromUser = false;
            if (autoFullScreen && !systemRotationLock) {
                if (originScreenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
                registerSensor();
            } else {
                // Without a control panel, or when not full screen, the requested orientation is
                // restored to the value captured at construction. Otherwise changeScreen takes its
                // leave-full-screen branch and restores the saved size and margins.
                if (mControlPanel == null || !isFullScreen) {
                    ((Activity) context).setRequestedOrientation(screenOrientation);//避免screenorientation发生变化，和originScreenOrientation不一致
                } else {
                    changeScreen(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                unRegisterSensor();
            }
        }

    }

    /**
     * Handles the delayed UI messages of this class and drops them once the player is gone.
     * UPDATE_BATTERY_LEVEL arrives by a direct call from the battery receiver instead of through
     * the queue.
     */
    static class InternalHandler extends Handler {

        WeakReference<ImgoPlayer>	wrObj;

        public InternalHandler(ImgoPlayer player) {
            wrObj = new WeakReference<ImgoPlayer>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (wrObj == null || wrObj.get() == null) return;

            final ImgoPlayer player = wrObj.get();

            switch (msg.what) {
                // 监听使用BroadcastReceiver更新电池状态
                case ImgoPlayer.UPDATE_BATTERY_LEVEL:
                    if (player.mControlPanel != null) {
                        player.mControlPanel.updateBatteryLevel(player.batteryLevel);
                    }
                    break;
                case ImgoPlayer.DISMISS_BRIGHTNESS_LAYOUT:
                    if (player.mOnBrightnessChangingListener != null) {
                        player.mOnBrightnessChangingListener.onChangeEnd();
                    }
                    break;
                case ImgoPlayer.DISMISS_VOLUME_LAYOUT:
                    if (player.mOnVolumeChangingListener != null) {
                        player.mOnVolumeChangingListener.onChangeEnd();
                    }
                    break;
                // Ends the progress change for both listeners only while progress slides are still
                // enabled.
                case ImgoPlayer.DISMISS_PROGRESS_LAYOUT:
                    if (player.progressSlideGesture) {
                        if (player.mOnVideoProgressChangeListener != null) {
                            player.mOnVideoProgressChangeListener.onChangeEnd();
                        }
                        if (player.mOnProgressChangeListener != null) {
                            player.mOnProgressChangeListener.onChangeEnd(true);
                        }
                    }
                    break;
                case ImgoPlayer.DISMISS_BUFFERING_LAYOUT: // 仍在缓冲时淡入显示缓冲界面
                    // The 500 ms delay has passed; the view fades in only if buffering is still
                    // going on.
                    if (player.mBuffering) {
                        Animation alphaAnim = AnimationUtils.loadAnimation(player.context, android.R.anim.fade_in);
                        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // If buffering ended during the fade in, the view is not made
                                // visible and a fade out starts instead.
                                ImgoPlayer player = wrObj.get();
                                if (player != null) {
                                    if (player.mBuffering) {
                                        player.mBufferingView.setVisibility(View.VISIBLE); // 接着播放的过程中，显示该动画
                                    } else {
                                        player.mBufferingView.startAnimation(AnimationUtils.loadAnimation(player.context, android.R.anim.fade_out));}}
                            }

                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        player.mBufferingView.startAnimation(alphaAnim);
                    }
                    break;
                case ImgoPlayer.GET_BUFFER_PERCENTAGE:
                    // Polls the buffered percentage every 200 ms while buffering. After
                    // endBuffering, the next message finds mBuffering false and the chain stops.
                    if (player.mBuffering) {
                        if (player.mOnBufferingListener != null) {
                            player.mOnBufferingListener.onBuffering(player.videoView.getBufferedPercentage());
                        }
                        if (player.mOnBufferringListener != null) {
                            player.mOnBufferringListener.onBufferring(player.videoView.getBufferedPercentage());
                        }
                        if (player.mBufferListener != null) {
                            player.mBufferListener.onBufferUpdate(player.videoView.getBufferedPercentage());
                        }
                        player.handler.sendEmptyMessageDelayed(ImgoPlayer.GET_BUFFER_PERCENTAGE, 200);
                    }
                    break;
                case ImgoPlayer.TOGGLE_CONTROLLER_VISIBILITY:
                    player.toggleMediaControlsVisibility();
                    break;
                case ImgoPlayer.CLEAN_LOCK:
                    // Clears fromUser 300 ms after the sensor listener handed the orientation back
                    // to the sensor.
                    player.fromUser = false;
                    break;
            }
        }
    }
}
