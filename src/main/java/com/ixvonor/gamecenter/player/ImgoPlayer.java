/*
 * A FrameLayout that hosts one MgtvVideoView, passes playback control to it and turns touches into
 * volume, brightness, seek, double-tap, pinch and long-press gestures. startPlayer checks the
 * paths, saves the previous video's break point, clears the per-play statistics and gives the URL
 * to the video view. The internal listeners wired in attachVideoView then handle resuming from the
 * break point, the buffering display, first-frame timing, and completion or error reports to the
 * host's listeners. Delayed UI work runs through one Handler that holds the player weakly: ending
 * gesture overlays, fading in the buffering view, polling download speed and firing long presses.
 * cleanUp runs cleanUpBody through LibTryCatchRuntimeAspect by way of CleanUpClosure, releasing
 * the view and stopping the ticker and network monitor.
 */
package com.ixvonor.gamecenter.player;

import com.rallerel.player.breakpoint.BreakPoint;
import com.rallerel.player.breakpoint.BreakPointDao;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.rallerel.imgo.entity.BackDoorConfig;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.player.MgtvPlayerLogger;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.widget.IVideoView;
import com.rallerel.media.widget.MgtvVideoView;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.ui.play.advertiser.utils.ExTicker;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SuppressWarnings("deprecation")
public class ImgoPlayer extends FrameLayout {
    private static final String TAG = "ImgoPlayer";
    private static final String LOGMSG_PLAYER_CALLBACK = "PlayerCallBack";

    /**
     * Caps mDownloadSpeedList: once it holds 20 samples, each new 700001 info drops the oldest
     * before appending, so getRecentDownloadSpeed averages at most the last 20.
     */
    private static final int MAX_LIST_SIZE = 20;
    /**
     * Handler message id for the long-press timer; sendLongPressMsg posts it 1000 ms after
     * ACTION_DOWN and endLongPress removes it.
     */
    private static final int LONG_PRESS_NOTIFY = 50;
    /**
     * Message id posted 300 ms after a single tap when a double-click listener is set, so a second
     * tap can cancel it before the controller toggles.
     */
    private static final int TOGGLE_CONTROLLER_VISIBILITY = 30;

	/**
	 * Message ids that end a gesture overlay: endGesture posts them after the finger lifts and
	 * each new slide step removes them, so onChangeEnd fires only once sliding has stopped.
	 */
	private static final int DISMISS_BRIGHTNESS_LAYOUT = 11;
	private static final int DISMISS_VOLUME_LAYOUT = 12;
	private static final int DISMISS_PROGRESS_LAYOUT = 13;

	/**
	 * slideType values; the first MOVE past the 50-pixel threshold picks one, and it stays fixed
	 * for the rest of the touch because isSlide is then true.
	 */
	private static final int SLIDE_TYPE_BRIGHTNESS = 21;
	private static final int SLIDE_TYPE_VOLUME = 20;

	private static final int SLIDE_TYPE_PROGRESS = 22;

    /**
     * Fallback fraction returned by getSlideSensitivity while the duration is not known (zero or
     * negative).
     */
    private static final float SLIDE_SENSITIVITY = 0.1f;
	
	/**
	 * isSlide is set once a MOVE goes past 50 pixels on either axis; it locks slideType, blocks
	 * the long-press notification and makes ACTION_UP finish the slide instead of toggling the
	 * controller.
	 */
	private boolean isSlide;
	private int slideType;

	/**
	 * DISMISS_BUFFERING_LAYOUT is posted 500 ms after buffering starts and fades the buffering
	 * view in; GET_BUFFER_NETSPEED reposts itself every 500 ms while mBuffering stays true.
	 */
	private static final int DISMISS_BUFFERING_LAYOUT = 14;
	private static final int GET_BUFFER_NETSPEED = 15;

	/**
	 * Values of the extra argument for buffering; a 702 with EXTRA_SEEK_BUFFER is counted as
	 * seeking, and a 702 with any other extra as normal buffering.
	 */
	public static final int EXTRA_NORMAL_BUFFER = 1;
	public static final int EXTRA_SEEK_BUFFER = 2;


    /**
     * Render types passed to MgtvVideoView; getRenderType maps these to a different scheme
     * (texture 1, anything else 0).
     */
    public static final int RENDER_TYPE_TEXTURE = 2;
    public static final int RENDER_TYPE_SURFACE = 1;

	private AudioManager mAudioManager;
    /**
     * mVolume and mBrightness hold the level read at the start of the current slide; -1 means not
     * read yet, and endGesture sets them back to -1 so the next slide reads a fresh baseline.
     */
    private int mVolume = -1;
    private int mMaxVolume;
    private float mBrightness = -1f;

	/**
	 * Raw screen coordinates of ACTION_DOWN; vertical slides are measured from them, so volume and
	 * brightness change relative to where the finger landed.
	 */
	private float mOldX, mOldY;
	/**
	 * mLastX is the raw X of the previous progress step, so each MOVE passes only the movement
	 * since then; firstValidX is 0 until the first progress step of a touch and goes back to 0
	 * after the seek.
	 */
	private float mLastX;
	private float firstValidX;

    /**
     * Horizontal bands, as fractions of the view width, in which a vertical slide changes
     * brightness or volume; for example 0.0 to 0.5 on a 1080-pixel view accepts downs with raw X
     * between 0 and 540.
     */
    private float brightnessStartValidX;
    private float brightnessEndValidX;

    private float volumeStartValidX;
    private float volumeEndValidX;
	/**
	 * True from the moment the delayed LONG_PRESS_NOTIFY fires until endLongPress; while set, MOVE
	 * events are ignored and ACTION_UP only ends the long press.
	 */
	private boolean mLongPressing;

	/**
	 * Set by info 701 and cleared by 702; it keeps the ticker paused on start while a buffering
	 * period is open, and tells 702 that there is a start time to measure.
	 */
	private boolean isBufferStart = false;
	private String videoPath;
	/**
	 * True from startPlayer until the first 900 info; while set, onPrepared looks up the break
	 * point and notifies mOnPreparedListener, and the first 900 starts the ticker.
	 */
	private boolean mIsFirstPlay;
	/**
	 * Distance in pixels between the first two pointers at ACTION_POINTER_DOWN, compared with the
	 * distance at ACTION_POINTER_UP to detect a pinch.
	 */
	private double firstDistance;
	private Context context;
	private IVideoView mVideoView;
	private NetStatusMonitor mNetStatusMonitor;
	private View mBufferingView;
	private boolean showBufferingView = true;

	private OnBufferingListener mOnBufferingListener;
	/**
	 * True while the buffering view is shown or pending; only showBufferingView sets it and
	 * hideBufferingView clears it, and it gates the speed polling and the delayed fade-in.
	 */
	private boolean mBuffering;
	/**
	 * Recent 700001 info extras, newest last; rebuilt on each startPlayer and set to null by
	 * cleanUp, after which getRecentDownloadSpeed returns 0.
	 */
	private List<Integer> mDownloadSpeedList;

	/**
	 * consumeEvent marks the second tap of a double tap so its ACTION_UP does not schedule a
	 * controller toggle; multiTouch is set by a second pointer and makes the whole touch skip
	 * slides.
	 */
	private boolean consumeEvent;
    private boolean multiTouch;

    private boolean useGesture = true;
    private OnDoubleClickListener mOnDoubleClickListener;
    private OnPinchListener mOnPinchListener;
    private OnChangeListener mOnBrightnessChangingListener;
    private OnChangeListener mOnVolumeChangingListener;
    private PlayerListener.OnBufferListener mBufferListener;
    private PlayerListener.OnLongPressListener mOnLongPressListener;
    private PlayerListener.OnChangeSourceListener mOnChangeSourceListener;

    /**
     * Gesture switches; each listener setter turns its own switch on, and the plain setters
     * further down can turn it off again without removing the listener.
     */
    private boolean longClickSlideGesture;
    private boolean doubleClickSlideGesture;
    private boolean brightnessSlideGesture;
    private boolean volumeSlideGesture;
    private boolean progressSlideGesture;

    private PlayerListener.OnTickListener mOnTickListener;
	private ExTicker mPlayerTick;

    /**
     * DISPLAY_TYPE_DEFAULT and DISPLAY_TYPE_FULL_VIDEO share the value 0, so setDisplayType treats
     * them the same.
     */
    public static final int DISPLAY_TYPE_DEFAULT = 0;
    public static final int DISPLAY_TYPE_FULL_VIDEO = 0;
    public static final int DISPLAY_TYPE_FULL_SCREEN = 1;
	/**
	 * mCurrentDisplayType changes only after layout params are applied; setDisplayType compares
	 * against it to skip repeat calls unless forced.
	 */
	private int mCurrentDisplayType = DISPLAY_TYPE_FULL_VIDEO;
	private int mTargetDisplayType = DISPLAY_TYPE_FULL_VIDEO;
	private IControlPanel mControlPanel;
	private PlayerListener.OnPreparedListener mOnPreparedListener;
	private PlayerListener.OnCompletionListener mOnCompletionListener;
	private PlayerListener.OnSeekCompleteListener mOnSeekCompleteListener;
	private PlayerListener.OnErrorCompletionListener mOnErrorCompletionListener;
	private PlayerListener.OnStartListener mOnStartListener;
	private PlayerListener.OnPauseListener mOnPauseListener;
	private PlayerListener.OnProgressChangeListener mOnProgressChangeListener;
	private PlayerListener.OnErrorListener mOnErrorListener;
	private PlayerListener.OnInfoListener mOnInfoListener;
	private PlayerListener.OnWarningListener mOnWarningListener;
	private boolean mTouchable = true;
	private int controlPanelIndex;
	private boolean canShowControlPanel = true;
	/**
	 * True until the first onPrepared after a start; startPlayer uses it to choose setVideoPath
	 * over resetVideoPath, and cleanUp and startPlayer with needReset set it back to true.
	 */
	private boolean mFirstPlay = true;
	/**
	 * When positive, getDuration reports this value instead of the real duration, and seeks at or
	 * past the real duration end playback.
	 */
	private int mJustLookDuration;
	public static final String TAG_PLAYER_ADSDK = "adsdk";

	private View.OnTouchListener mOnTouchListener;
	private BreakPointDao breakPointDao;

	private BreakPoint breakPoint;
	/**
	 * Performance totals are reset in startPlayer; getPerformanceInfo divides them by
	 * mPerformanceTimes only when that count is nonzero.
	 */
	private int mTotalCPUAdd;
	private int mTotalRSSAdd;
	private int mPerformanceTimes;
	private boolean mIsPerformanceObserverOpen;
    /**
     * Set by every 900 info and reset at each startPlayer.
     */
    private boolean mIsPlayOK;
	/**
	 * Milliseconds from startPlayer to the first 900 info and to the error respectively; read
	 * through getTimeCostInfo.
	 */
	private long mFirstFrameCostMs;
	private long mErrorCostMs;
	private boolean mBeforeFirstFrame = true;
	/**
	 * One shared instance overwritten at every measured 702; getLastBufferTime returns it
	 * directly, so callers see later updates in place.
	 */
	private BufferTime mLastBufferTime = new BufferTime();
	/**
	 * Counts and total milliseconds of finished buffering periods, split by the 702 extra into
	 * seek and normal, accumulated per play and cleared by startPlayer.
	 */
	private int mSeekingNum;
	private long mSeekingTime;
	private int mBufferingNum;
	private long mBufferingTime;

	private long mStartPlayTime;
	private long mStartBufferingTime;
	private boolean mIsPosPlay;
	private String videoId;
	private String videoName = "";
	private int mRenderType;
	private FullscreenSettingsImgoPlayerCallback mFullscreenSettingsImgoPlayerCallback;

	public static final int NATIVESO_IMGOFFMPEG = 0;
	public static final int NATIVESO_IMGOHELP = 1;
	public static final int NATIVESO_IMGOMEDIAPLAYER = 2;
	public static final int NATIVESO_IMGODS = 3;
	/**
	 * The buffer and network timeouts reach the video view only at the next startPlayer; the
	 * setters just store them.
	 */
	private int mBufferTimeoutMs = 0;
	/**
	 * mDefaultHardWare is the requested decode mode; mIsHardWare is reset to it at each start and
	 * then replaced by what the video view reports at 900.
	 */
	private boolean mDefaultHardWare = true;
	private boolean mIsHardWare = mDefaultHardWare;
	private boolean mAccurateSeekEnable;
	private int mDataReceiveMillis;
	private int mNetworkConnectMillis;
	/**
	 * Collects error URLs from the error listener; getErrorMsg replaces it with the video view's
	 * own message whenever a view exists.
	 */
	private String mErrorMsg = "";
	private ReportParams mReportParams;

	/**
	 * 0 or 1 from openImgoSourceModule, or the extra of info 2803 when the view reports one.
	 */
	private int mDataSourceType = 0;
	static {
		// Runs once when the class loads, before any instance exists, so cleanUpJoinPoint is ready
		// for cleanUp and the log callback covers every player.
		initJoinPoints();
		MgtvPlayerLogger.setLogCallback(new MgtvPlayerLogger.OnLogCallback() {
			@Override
			public void onLogCb(int level, String tag, String tagkey, String msg) {
				// Native levels 0 to 3 map to info (prefixed as debug), info, warn and error; any
				// other level is dropped.
				switch (level) {
				case 0:
					LogUtil.i(tagkey, "(debug)"+msg);
					break;
					
				case 1:
					LogUtil.i(tagkey, msg);
					break;
					
				case 2:
					LogUtil.w(tagkey, msg);
					break;

				case 3:
					LogUtil.e(tagkey, msg);
					break;
				}
			}
		});
	}

	/**
	 * Callbacks for volume and brightness slides: onChangeStart when a slide reads its baseline,
	 * onChanging with a value from 0 to 100, and onChangeEnd about one second after the finger
	 * lifts.
	 */
	public interface OnChangeListener{
		void onChangeStart();
		void onChanging(int progress);
		void onChangeEnd();
	}

    /**
     * Fired at ACTION_POINTER_UP when the two pointers moved more than 30 dp apart (out) or more
     * than 30 dp together (in) since the second pointer went down.
     */
    public interface OnPinchListener{
        void onPinchOut();
        void onPinchIn();
    }

    /**
     * Fired on an ACTION_DOWN within 300 ms of the last recorded tap, when the video is prepared
     * and not completed.
     */
    public interface OnDoubleClickListener{
        void onDoubleClick();
    }

    /**
     * True when onPrepared found a nonzero saved position for this video, even if mPlayBreakPoint
     * kept it from seeking; reset at each startPlayer.
     */
    public boolean isPosPlay() {
		return mIsPosPlay;
	}

	public void setFullscreenSettingsImgoPlayerCallback(FullscreenSettingsImgoPlayerCallback fullscreenSettingsImgoPlayerCallback){
		mFullscreenSettingsImgoPlayerCallback = fullscreenSettingsImgoPlayerCallback;
	}

	/**
	 * Constructors given only a type use surface rendering with player debug on; the AttributeSet
	 * constructors do the same with type 2.
	 */
	public ImgoPlayer(Context context, int type) {
		super(context);
		initContent(context, type);
	}

	public ImgoPlayer(Context context, int type, int renderType){
		super(context);
		initContent(context, type, renderType, true);
	}

	public ImgoPlayer(Context context, int type, int renderType, boolean usePlayerTag){
		super(context);
		initContent(context, type, renderType, usePlayerTag);
	}

	public ImgoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContent(context, 2);
	}

	public ImgoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initContent(context, 2);
	}

	/**
	 * Delegates with surface rendering and the player tag, then turns player debug output on.
	 */
	private void initContent(Context context, int type) {
		initContent(context, type, RENDER_TYPE_SURFACE, true);
		if (mVideoView != null) {
			mVideoView.setPlayerDebug(true);
		}
	}

	/**
	 * Texture rendering inside an Activity also keeps that window's screen on.
	 */
	private void initContent(Context context, int type, int renderType, boolean usePlayerTag) {
		if(context instanceof Activity && renderType == RENDER_TYPE_TEXTURE) {
			((Activity) context).getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		// context is stored before the edit-mode check; in the layout editor nothing else is
		// built, so mAudioManager, mVideoView and mNetStatusMonitor stay null there.
		this.context = context;
		if(isInEditMode())
			return;
		mAudioManager = (AudioManager) context.getApplicationContext()
				.getSystemService(Context.AUDIO_SERVICE);

		// The view is created with the requested renderType here; the global layout listener may
		// rebuild it as a surface view after the first layout.
		attachVideoView(renderType, usePlayerTag);

		mNetStatusMonitor = new NetStatusMonitor();

		initGlobalLayoutListener();
    }

	/**
	 * Replaces any existing video view with a new MgtvVideoView that fills the layout, wires every
	 * internal listener to it and records the render type; the layout listener stops the old view
	 * before calling this.
	 */
	private void attachVideoView(int renderType, boolean usePlayerTag) {
		if(mVideoView != null){
			PlayerViewUtil.removeView(this, (View) mVideoView);
		}

		LogUtil.i(TAG, "renderType:" + renderType + ", isTextureViewValid:" + isTextureViewValid());
		mVideoView = new MgtvVideoView(context, renderType);
		mRenderType = renderType;

		// These internal listeners are how buffering, prepare, completion and error events reach
		// this class's state and then the host's listeners.
		mVideoView.setOnCompletionListener(mCompletionListener);
		mVideoView.setOnPreparedListener(mPreparedListener);
		mVideoView.setOnStartListener(mStartListener);
		mVideoView.setOnPauseListener(mPauseListener);
		mVideoView.setOnSeekCompleteListener(mSeekCompleteListener);
		mVideoView.setSurfaceHolderListener(mSurfaceHolderListener);
		mVideoView.setOnInfoListener(mInfoListener);
		mVideoView.setOnErrorListener(mErrorListener);
		mVideoView.setOnWarningListener(mWaringListener);
		mVideoView.setOnChangeSourceListener(mChangeSourceListener);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

		PlayerViewUtil.addView(this, (View) mVideoView, layoutParams);
	}

    public void netMonitorNotPause() {
        if (mNetStatusMonitor != null) {
            mNetStatusMonitor.notPause();
        }
    }

	/**
	 * Checks hardware acceleration once after the first layout and falls back to a surface view when needed.
	 */
	private void initGlobalLayoutListener(){
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						// Before Honeycomb the hardware render preference is forced to false;
						// otherwise the stored preference is compared with the current
						// acceleration state.
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							// The preference still holds the last stored value here, so warning
							// 80000003 fires when acceleration was recorded as off and is now on.
							if (!PreferencesUtil.getBoolean("pref_player_hardware_render_open", true)
									&& isHardwareAccelerated() && mOnWarningListener != null) {
								mOnWarningListener.onWarning(80000003, "", "");
							}

							// Texture rendering needs acceleration: with none, and a preference
							// that still allows textures, the view is stopped and rebuilt as a
							// surface view.
							if (!isHardwareAccelerated() && mRenderType == RENDER_TYPE_TEXTURE && isTextureViewValid()) {
								if(mVideoView != null) {
									mVideoView.stop();
								}
								attachVideoView(RENDER_TYPE_SURFACE, true);
							}

							// Stored after both checks so they compare against the previous value;
							// later isTextureViewValid calls read this new value.
							PreferencesUtil.putBoolean("pref_player_hardware_render_open", isHardwareAccelerated());

							// Warning 80000002 is sent only once, guarded by a preference flag
							// stored right after it.
							if (!isHardwareAccelerated()
									&& !PreferencesUtil.getBoolean("pref_player_hardware_render_unsupport_reported", false)
									&& mOnWarningListener != null) {
								mOnWarningListener.onWarning(80000002, "", "");
								PreferencesUtil.putBoolean("pref_player_hardware_render_unsupport_reported", true);
							}
						} else{
							PreferencesUtil.putBoolean("pref_player_hardware_render_open", false);
						}

						LogUtil.i(TAG, "onGlobalLayout PREF_PLAYER_HARDWARE_RENDER_OPEN:" + PreferencesUtil.getBoolean("pref_player_hardware_render_open", true));
						// Removes itself so these checks run only after the first global layout;
						// the older method name is used below Jelly Bean.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							getViewTreeObserver().removeOnGlobalLayoutListener(this);
						} else {
							getViewTreeObserver().removeGlobalOnLayoutListener(this);
						}
					}
				});
	}

	public interface OnBufferingListener {
		void onBuffering(String speed);
	}

    public void setOnNetStatusChangedListener(NetStatusMonitor.OnNetStatusChangedListener onNetStatusChangedListener) {
        mNetStatusMonitor.setOnNetStatusChangedListener(onNetStatusChangedListener);
    }

    /**
     * True when the API level supports TextureView and the stored preference has not recorded
     * missing acceleration; the preference defaults to true before the first layout check.
     */
    private boolean isTextureViewValid() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && PreferencesUtil.getBoolean("pref_player_hardware_render_open", true);
    }

	/**
	 * Applies the display type only when the video size is known; if width or height is zero or
	 * below it returns without updating mCurrentDisplayType, so a later call can try again. Full
	 * screen takes the real screen width and keeps the aspect ratio: a 1280x720 video on a
	 * 1080-wide screen gets 1080x607 after integer division.
	 */
	public void setDisplayType(int displayType, boolean force) {
		if(mVideoView != null
				&& (mCurrentDisplayType != displayType || force)) {
			mTargetDisplayType = displayType;
			int videWidth = mVideoView.getVideoWidth();
			int videoHeight = mVideoView.getVideoHeight();
			if(videWidth <= 0 || videoHeight <= 0) {
				return;
			}

			FrameLayout.LayoutParams layoutParams;
			switch (mTargetDisplayType) {
			case DISPLAY_TYPE_FULL_SCREEN: {
				Point point = ScreenUtil.getScreenRealSize(context);
				if (point == null) {
					return;
				}
				int width = point.x;
				int height = videoHeight * width / videWidth;
				layoutParams = new FrameLayout.LayoutParams(width, height,
						Gravity.CENTER);
			}
			break;
			case DISPLAY_TYPE_FULL_VIDEO:
			default:
				layoutParams = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
				break;
			}
			((View)mVideoView).setLayoutParams(layoutParams);

			mCurrentDisplayType = mTargetDisplayType;
		}
	}

	/**
	 * Stores the view and adds it above the current children, filling the player; a null view is
	 * only recorded.
	 */
	public void addGestureView(View gestureView) {
		mGestureView = gestureView;
		if (mGestureView != null) {
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
			PlayerViewUtil.addView(this, mGestureView, layoutParams);
		}
	}
	
	public void setProgressSlideGesture(boolean slideGesture) {
		progressSlideGesture = slideGesture;
    }

    /**
     * The buffering view starts INVISIBLE; showBufferingView fades it in only from INVISIBLE, so a
     * view set to GONE elsewhere is never faded in.
     */
    public void addBufferingView(View bufferingView, OnBufferingListener onBufferingListener) {
		mOnBufferingListener = onBufferingListener;
		mBufferingView = bufferingView;
		mBufferingView.setVisibility(View.INVISIBLE);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		addView(mBufferingView, layoutParams);

	}

	/**
	 * Removing first lets a view that is already a child move to the top of the stacking order.
	 */
	public void addCustomView(View view) {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		if(indexOfChild(view) >= 0) {
			removeView(view);
		}
		addView(view, layoutParams);
	}

	/**
	 * Affects only the fade-in; buffering listeners and speed polling still run when this is
	 * false.
	 */
	public void setBufferingViewVisibility(boolean visibility) {
		showBufferingView = visibility;
	}

	public IControlPanel getControlPanel() {
		return mControlPanel;
	}

	/**
	 * Takes the old panel out of the layout first, remembering its index, then connects the new
	 * panel to this player, passes the current video name, forwards its drag events as non-gesture
	 * (false) progress changes and hides it if it is showing.
	 */
	public void setControlPanel(IControlPanel controlPanel) {
		removeControlPanel();

		mControlPanel = controlPanel;
		mControlPanel.setPlayer(this);
		mControlPanel.setVideoName(videoName);
		mControlPanel
				.setOnVideoProgressChangeListener(new IControlPanel.OnVideoProgressChangeListener() {
					@Override
					public void onStopDrag() {
						if (mOnProgressChangeListener != null) {
							mOnProgressChangeListener.onChangeEnd(false);
						}
					}

					@Override
					public void onStartDrag() {
						if (mOnProgressChangeListener != null) {
							mOnProgressChangeListener.onChangeStart(false);
						}
					}

					@Override
					public void onDragging(int progress) {
						if (mOnProgressChangeListener != null) {
							mOnProgressChangeListener.onChanging(false, progress);
						}
					}
				});
		hideController();
	}

	/**
	 * The panel leaves the layout, but mControlPanel keeps pointing at it, so panel calls still
	 * reach it; controlPanelIndex keeps its last position.
	 */
	public void removeControlPanel(){
		if(mControlPanel != null){
			controlPanelIndex = indexOfChild((View)mControlPanel);
			removeView((View) mControlPanel);
		}
	}

	/**
	 * Refreshes controlPanelIndex from the current layout; indexOfChild gives -1 when the panel is
	 * not a child, and -1 is also returned when no panel is set.
	 */
	public int getControlPanelIndex() {
		if(mControlPanel != null){
			controlPanelIndex = indexOfChild((View)mControlPanel);
			return controlPanelIndex;
		}

		return -1;
	}

    public void setGestureEnable(boolean enable) {
        useGesture = enable;
    }

    /**
     * Holds the player through a WeakReference, so pending delayed messages do not keep a detached
     * player alive; messages that arrive after it is collected are dropped.
     */
    private final Handler handler = new InternalHandler(this);

    /**
     * Runs at the end of each touch. Resetting mVolume and mBrightness makes the next slide read a
     * fresh baseline; the overlay end waits 1000 ms for volume and brightness and 100 ms for
     * progress, and a slide step in between removes the pending message.
     */
    private void endGesture() {
        if(!useGesture) {
            return;
        }
        LogUtil.i("txy" , "ImgoPlayer endGesture slideType" + slideType);
        mVolume = -1;
        mBrightness = -1f;
        switch (slideType) {
            case SLIDE_TYPE_BRIGHTNESS:
                if (brightnessSlideGesture) {
                    handler.removeMessages(DISMISS_BRIGHTNESS_LAYOUT);
                    handler.sendEmptyMessageDelayed(DISMISS_BRIGHTNESS_LAYOUT, 1000);
                }
                break;
            case SLIDE_TYPE_PROGRESS:
                // Progress end is scheduled only when the video is prepared, the same condition
                // under which progress steps were sent.
                if (progressSlideGesture && mVideoView.isPrepared()) {
                    handler.removeMessages(DISMISS_PROGRESS_LAYOUT);
                    handler.sendEmptyMessageDelayed(DISMISS_PROGRESS_LAYOUT, 100);
                }
                break;
            case SLIDE_TYPE_VOLUME:
                if (volumeSlideGesture) {
                    handler.removeMessages(DISMISS_VOLUME_LAYOUT);
                    handler.sendEmptyMessageDelayed(DISMISS_VOLUME_LAYOUT, 1000);
                }
                break;
            default:
                break;
        }
    }
	
	/**
	 * Sets the window brightness to the slide baseline plus percent, clamped to 0.01..1.0; outside
	 * an Activity nothing happens. Example: a baseline of 0.5 and a swipe up of 30% of the view
	 * height give 0.8, reported to the listener as 80.
	 */
	private void onBrightnessSlide(float percent) {
		handler.removeMessages(DISMISS_BRIGHTNESS_LAYOUT);
		if (context instanceof Activity) {
			Window window = ((Activity) context).getWindow();
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// A negative window value means the window follows the system setting, so the baseline
			// falls back to ScreenUtil, then to 0.5, and is floored at 0.01; it is read only on
			// the first step of a slide.
			if (mBrightness < 0) {
				mBrightness = layoutParams.screenBrightness;
                if(mBrightness < 0){
                    mBrightness = ScreenUtil.getScreenBrightness((Activity) context);
                }

				if (mBrightness < 0.00f){
					mBrightness = 0.50f;
				}
	            if (mBrightness < 0.01f){
	            	mBrightness = 0.01f;
	            }

                if(mOnBrightnessChangingListener!=null){
                    mOnBrightnessChangingListener.onChangeStart();
                }
			}
			// percent is measured from the ACTION_DOWN point, so each step sets an absolute level
			// from the same baseline instead of adding to the last one.
			layoutParams.screenBrightness = mBrightness + percent;
            if (layoutParams.screenBrightness > 1.0f){
			    layoutParams.screenBrightness = 1.0f;
            }else if(layoutParams.screenBrightness < 0.01f){
	        	layoutParams.screenBrightness = 0.01f;
	        }
			window.setAttributes(layoutParams);

            if(mOnBrightnessChangingListener!=null){
                mOnBrightnessChangingListener.onChanging((int) (layoutParams.screenBrightness*100));
            }
			// Tells mFullscreenSettingsImgoPlayerCallback, when one is set.
			if (mFullscreenSettingsImgoPlayerCallback != null) {
				mFullscreenSettingsImgoPlayerCallback.onBrightnessChanged(layoutParams.screenBrightness);
			}
		}
	}

	private int getMaxVolume(){
		return mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	private int getVolume(){
		return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Flag 0 sets the music stream index with no system volume UI or sound; any exception from the
	 * audio manager or from mFullscreenSettingsImgoPlayerCallback is caught and dropped.
	 */
	public void changeVolume(int volumeIndex, boolean showVolumeController){
		LogUtil.d(TAG , "changeVolume index:" + volumeIndex);
		try{
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					volumeIndex, 0);
			mFullscreenSettingsImgoPlayerCallback.onVolumeChanged(volumeIndex);
		}catch(Exception e){

		}
	}

	/**
	 * Turns a vertical swipe fraction into a stream index relative to the level read when the
	 * slide began, clamped to 0..max. Example: max 15, baseline 5 and percent 0.3 give (int)4.5 +
	 * 5 = 9, reported to the listener as 9*100/15 = 60.
	 */
	private void onVolumeSlide(float percent, boolean showVolumeController) {
		handler.removeMessages(DISMISS_VOLUME_LAYOUT);
		// The maximum is read once and cached; 0 means not read yet.
		if (mMaxVolume == 0)
			mMaxVolume = getMaxVolume();

		if (mVolume == -1) {
			mVolume = getVolume();
			if (mVolume < 0)
				mVolume = 0;
            if(mOnVolumeChangingListener!=null){
                mOnVolumeChangingListener.onChangeStart();
            }
		}

		int index = (int) (mMaxVolume * percent) + mVolume;
		if (index > mMaxVolume){
			index = mMaxVolume;		
		}else 
		if (index < 0){
			index = 0;
		}

		changeVolume(index, showVolumeController);
        if(mOnVolumeChangingListener!=null){
            mOnVolumeChangingListener.onChanging(index*100/mMaxVolume);
        }

	}
	
	/**
	 * Cancels a pending progress-end message and lets the control panel apply the fraction; this
	 * needs mControlPanel to be set.
	 */
	private void onProgressSlide(float percentValidWidth,boolean showControlPanel) {
	    handler.removeMessages(DISMISS_PROGRESS_LAYOUT);
	    mControlPanel.addProgress(percentValidWidth, showControlPanel);
	}
	
    // A full-width swipe covers a range that grows with the video length, capped at the duration.
    private float getSlideSensitivity() {
        // Example: a 5-minute video (300000 ms) gets 2 + 1 = 3 minutes, so 180000 / 300000 = 0.6;
        // 15 minutes gets 5 minutes, about 0.333; 30 minutes gets 9 minutes, 0.3; a 2-minute video
        // is capped at its own length, 1.0.
        long duration = getDuration();
        if(duration <= 0) {
            return SLIDE_SENSITIVITY;
        }
        // Thresholds are 10 and 20 minutes in milliseconds; the ranges are 2, 4 and 8 minutes
        // before the extra minute added below.
        long slideRange = duration < 10 * 60 * 1000 ? 60 * 1000 * 2 : (duration < 20 * 60 * 1000 ? 60 * 1000 * 4 : 60 * 1000 * 8);
        slideRange += 60 * 1000;
        slideRange = Math.min(duration, slideRange);
        return slideRange * 1.0f / duration;
	}

	public void setZOrderMediaOverlay(boolean isMediaOverlay){
		if(mVideoView != null){
			mVideoView.setZOrderMediaOverlay(isMediaOverlay);
		}
	}

	public void setRenderViewVisible(int v){
		if(mVideoView != null){
			mVideoView.setRenderViewVisible(v);
		}
	}

	/**
	 * With needReset, the old position is saved, the view is reset and released, and mFirstPlay
	 * makes the next call use setVideoPath instead of resetVideoPath.
	 */
	public void startPlayer(String title, String videoPath, String url, String videoId, boolean needReset){
		if(needReset) {
			mFirstPlay = true;
			reset(true);
			if(mVideoView != null){
				mVideoView.release();
			}
		}

		startPlayer(title, videoPath, url, videoId);
	}

	/**
	 * Records the time from the last startPlayer to this error before notifying; with no start yet
	 * mStartPlayTime is 0, so the value equals the current epoch time.
	 */
	private void callbackError(int errorType, int errorCode){
		mErrorCostMs = System.currentTimeMillis() - mStartPlayTime;
		if (mOnErrorListener != null) {
			mOnErrorListener.onError(errorType, errorCode);
		}
	}

	/**
	 * Starts a new video. saveBreakPoint runs before videoId and videoPath are replaced, so the
	 * old video's position is stored under its own id, and statistics are cleared before the view
	 * gets the URL.
	 */
	public void startPlayer(String title, String videoPath, String url, String videoId) {
		mIsHardWare = mDefaultHardWare;
		mErrorMsg = "";

        mIsErrorCompletion = false;
		endBuffering(EXTRA_NORMAL_BUFFER);
		if (mPlayerTick != null) {
			mPlayerTick.stop();
		}

        // Both paths must be non-null and non-blank; otherwise error 7000011 with code 0 is
        // reported and the network monitor stopped.
        if (videoPath == null || "".equals(videoPath.trim()) || url == null || "".equals(url.trim())) {
	        callbackError(7000011, 0);
	        mNetStatusMonitor.stop(context);
			return;
		}

		// Each path is also checked by PlayerPathChecker; a nonzero result is passed on as the
		// error code.
		int errorCode = PlayerPathChecker.checkPathValid(videoPath);
        if(errorCode != 0){
	        callbackError(7000011, errorCode);
	        mNetStatusMonitor.stop(context);
			return;
        }

        errorCode = PlayerPathChecker.checkPathValid(url);
        if(errorCode != 0){
	        callbackError(7000011, errorCode);
	        mNetStatusMonitor.stop(context);
			return;
        }

        Uri uri = Uri.parse(videoPath);
		if (PlayerUtil.isLocalUri(uri)) {   
		}

        if (mDownloadSpeedList != null) {
            if (mVideoView != null && isMgtvPlayer()) {
	            DecimalFormat decimalFormat = new DecimalFormat(".00");
            }

            mDownloadSpeedList.clear();
            mDownloadSpeedList = null;
		}

		// Called while videoId, videoPath and the view still describe the previous video.
		saveBreakPoint();

        // A fresh speed list for each play, so getRecentDownloadSpeed never mixes samples from two
        // videos.
        mDownloadSpeedList = new LinkedList<>();
        isBufferStart = false;
        
        mIsPlayOK = false;
        
        mIsFirstPlay = true;

        this.videoName = title;
		if(mControlPanel != null){
            mControlPanel.setVideoName(videoName);
			hideController();
		}

        this.videoId = videoId;

        mBeforeFirstFrame = true;

        mFirstFrameCostMs = 0;
        mErrorCostMs = 0;
        mStartPlayTime = System.currentTimeMillis();

        mIsPosPlay = false;
        
        mPerformanceTimes = 0;
        mTotalCPUAdd = 0;
        mTotalRSSAdd = 0;

        mBufferingNum = 0;
	    mBufferingTime = 0;
	    mSeekingNum = 0;
	    mSeekingTime = 0;

		// Timeouts are applied here, so setter calls take effect from the next start.
		mVideoView.setTimeout(mNetworkConnectMillis, mDataReceiveMillis);
        mVideoView.setBufferTimeout(mBufferTimeoutMs);
		// With supportChangeSourceAsync returning false as defined here, this closes the source
		// module and sets mDataSourceType to 0.
		if(!(supportChangeSourceAsync() && PlayerUtil.isM3u8(url))) {
			openImgoSourceModule(false);
		}

        mVideoView.setReportParams(mReportParams);

		// The first play since construction or a reset uses setVideoPath; once a prepare has
		// happened, resetVideoPath is used on the same view.
		if(mFirstPlay) {
			LogUtil.i(TAG ,"setVideoPath:" + url);
			mVideoView.setVideoPath(url);
		}else{
			LogUtil.i(TAG ,"resetVideoPath:" + url);
			mVideoView.resetVideoPath(url);
		}
        this.videoPath = videoPath;

        mNetStatusMonitor.start(context);
	}

	public void setTimeout(int netWorkConnectMills, int dataReceiveMillis) {
		mNetworkConnectMillis = netWorkConnectMills;
		mDataReceiveMillis = dataReceiveMillis;
	}

	public void setNetWorkConnectTimeout(int millis) {
		mNetworkConnectMillis = millis;
	}

	public void setDataReceiveTimeout(int millis) {
		mDataReceiveMillis = millis;
	}

	public void setBufferTimeout(int timeout) {
		mBufferTimeoutMs = timeout;
	}

	public void stop() {
		mVideoView.stop();
	}

	/**
	 * Ends any long press, optionally stores the position while the view still holds it, then
	 * clears per-play flags and the view's URI; resetTexture also resets the renderer.
	 */
	public void reset(boolean needSaveBreakPoint) {
		reset(needSaveBreakPoint, false);
	}

	public void reset(boolean needSaveBreakPoint, boolean resetTexture) {
		endLongPress();
		if(needSaveBreakPoint) {
			saveBreakPoint();
		}
		mBeforeFirstFrame = true;
		isBufferStart = false;
        mIsErrorCompletion = false;

		if (mPlayerTick != null) {
			mPlayerTick.stop();
		}

		mVideoView.cleanUri();
        mVideoView.reset();

        if(resetTexture){
            mVideoView.resetRender();
        }
	}

	public void release() {
		if(mVideoView != null) {
			mVideoView.release();
		}
	}

	/**
	 * Stores the position only when it is nonzero, break points are enabled, the id is not blank
	 * and playback has not completed, so a finished video leaves no resume point.
	 */
	private void saveBreakPoint(){
		if (getCurrentPosition() != 0
				&& mPlayBreakPoint
				&& videoId != null
                && !videoId.trim().equals("")
				&& !mVideoView.isCompletion()) {
			LogUtil.i(TAG, "saveBreakPoint videoId:" + videoId);
            PlayerUtil.saveBreakPoint(breakPointDao, videoId, videoPath, getCurrentPosition(), getDuration());
		}
	}
	
	/**
	 * play, pause and exPlay clear mHandPause and only handPause sets it, so getHandPause tells a
	 * handPause apart from other pauses.
	 */
	public void play() {
		mVideoView.start();
		mHandPause = false;
	}

	/**
	 * Also resumes data loading when prepared, or calls resume on the view before prepare;
	 * isMgtvPlayer returns true here.
	 */
	public void exPlay() {
		LogUtil.i("txy" , "exPlay");
        mHandPause = false;
		mVideoView.start();
		if (isMgtvPlayer()) {
			if (mVideoView.isPrepared()) {
				mVideoView.resumeLoadData();
			} else {
				mVideoView.resume();
			}
		}
	}

	public void seekTo(int position) {
		seekTo(mVideoView, position);
	}

    private boolean mHandPause;
    public boolean getHandPause() {
        return mHandPause;
    }
	
	public void handPause() {
        mHandPause = true;
        pauseInner();
    }

    public void pause(){
        mHandPause = false;
        pauseInner();
    }

    private void pauseInner(){
        mVideoView.pause();
    }

	public boolean isDataLoaderPaused() {
		if(mVideoView != null){
			return mVideoView.isDataLoadPaused();
		}
		return false;
	}

	/**
	 * Besides pausing, stops data loading when prepared; before prepare it releases the view
	 * instead. mHandPause is left unchanged.
	 */
	public void exPause() {
		LogUtil.i("txy" , "exPause");
		mVideoView.pause();
		if (isMgtvPlayer()) {
			if (mVideoView.isPrepared()) {
				mVideoView.pauseLoadData();
			} else {
				mVideoView.release();
			}
		}
    }
	
	public boolean isControllerShowing() {
		if (mControlPanel == null) {
			return false;
		}
		return mControlPanel.isShowing();
	}

	public String getVideoPath() {
		return videoPath;
	}
	
	public int getCurrentPosition() {
		return mVideoView.getCurrentPosition();
	}
	
	/**
	 * Example: with a just-look duration of 360000 ms on a 2400000 ms video this returns 360000,
	 * so slide sensitivity and the end-of-seek clamp use the shorter length.
	 */
	public int getDuration() {
		return mJustLookDuration > 0 ? mJustLookDuration : mVideoView.getDuration();
	}

	public int getRealDuration(){
		return mVideoView.getDuration();
	}

	public void setJustLookDuration(int justLookDuration){
		mJustLookDuration = justLookDuration;
	}
	
	public boolean isPlaying() {
		return mVideoView.isPlaying();
	}

	public void showController(int timeout){
		if (canShowControlPanel && mControlPanel != null && !mControlPanel.isShowing()) {
            ((View)mControlPanel).requestLayout();
            mControlPanel.show(timeout);
		}
	}
	
    public void hideController(){
    	if (mControlPanel != null && mControlPanel.isShowing()) {
    		mControlPanel.hide();
    	}
    }
    
    public void setCanShowControlPanel(boolean canShowControlPanel) {
      this.canShowControlPanel = canShowControlPanel;
    }

	public void setTouchable(boolean touchable) {
		mTouchable = touchable;
	}

	public IControlPanel getCurrentControlPanel() {
		return mControlPanel;
	}

    /**
     * Ends any earlier long press and removes its pending message before a new one is posted 1000
     * ms ahead.
     */
    private void sendLongPressMsg(){
        endLongPress();
        if(useGesture && longClickSlideGesture) {
            handler.sendEmptyMessageDelayed(LONG_PRESS_NOTIFY, 1000);
        }
    }

	private boolean mIsTouchDown = false;


	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        // Returning false when not touchable lets the parent handle the event; otherwise every
        // event is consumed.
        if(!mTouchable) {
            return false;
        }

		// The external touch listener only observes; its return value does not stop the gesture
		// handling below.
		if(mOnTouchListener != null){
			mOnTouchListener.onTouch(this, event);
		}

		int windowWidth = getWidth();
		int windowHeight = getHeight();

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
            LogUtil.i("txy" , "ImgoPlayer MotionEvent.ACTION_DOWN");
			mIsTouchDown = true;

			isSlide = false;
            multiTouch = false;

            long currentTime = System.currentTimeMillis();
            // A down within 300 ms of the last recorded tap is a double tap. lastTimeMillis moves
            // only on other taps, so the window runs from the first tap: taps at 0, 200 and 250 ms
            // all count against 0.
            if (currentTime - lastTimeMillis < 300) {
                if(useGesture && doubleClickSlideGesture && mOnDoubleClickListener != null && mVideoView.isPrepared() && !mVideoView.isCompletion()) {
                    mOnDoubleClickListener.onDoubleClick();
                }

                // Marks this tap so its ACTION_UP removes the first tap's pending toggle without
                // scheduling another.
                consumeEvent = true;

            } else {
                consumeEvent = false;
                lastTimeMillis = currentTime;
            }
			mOldX = event.getRawX();
            mOldY = event.getRawY();

            // Starts the long-press timer on every down, including the second tap of a double tap.
            sendLongPressMsg();

			break;
		// A second pointer cancels the long press and marks the touch as multi-touch, so later
		// MOVE events are ignored and ACTION_UP only ends the gesture.
		case MotionEvent.ACTION_POINTER_DOWN:{
            multiTouch = true;
			endLongPress();
			if(event.getPointerCount()>=2) {
				final float x = event.getX(0) - event.getX(1);
				final float y = event.getY(0) - event.getY(1);
				firstDistance = Math.hypot(x,y);
			}
		}
			break;

		case MotionEvent.ACTION_POINTER_UP:{
            // The pinch is judged when one of exactly two pointers lifts: growth of more than 30
            // dp is out, shrinkage of more than 30 dp is in, and anything between fires nothing.
            if(event.getPointerCount()==2) {
				final float x = event.getX(0) - event.getX(1);
                final float y = event.getY(0) - event.getY(1);
                final double distance = Math.hypot(x,y);
                if(distance - firstDistance > ScreenUtil.dip2px(context,30)) {
                    if(mOnPinchListener != null && useGesture){
                        mOnPinchListener.onPinchOut();
                    }
                } else if(distance - firstDistance < -ScreenUtil.dip2px(context,30)){
                    if(mOnPinchListener != null && useGesture){
                        mOnPinchListener.onPinchIn();
                    }
                }
			}
		}break;

		case MotionEvent.ACTION_MOVE:
            LogUtil.i("txy" , "ImgoPlayer MotionEvent.ACTION_MOVE");
			// MOVE events with no tracked down, during a long press, after a second pointer or
			// with more than one pointer are consumed and do nothing.
			if(!mIsTouchDown) {
				return true;
			}

            if(mLongPressing) {
                return true;
            }

            if(multiTouch) {
                return true;
            }

            if(event.getPointerCount() != 1){
                return true;
            }

			int squareY = (int) event.getRawY();
			int squareX = (int)event.getRawX();

            // Nothing slides until the finger is more than 50 raw pixels from the down point on
            // either axis; the larger axis then picks vertical or horizontal.
            if(Math.abs(mOldX-squareX)>50||Math.abs(mOldY-squareY)>50){
                if(Math.abs(mOldX-squareX) < Math.abs(mOldY-squareY)){
                    // vertical swipe: volume or brightness
                    if(mOldX > windowWidth * volumeStartValidX && mOldX < windowWidth * volumeEndValidX) {
                        // Both bands are checked in turn, so where they overlap both handlers can
                        // run on the first step and brightness then keeps slideType.
                        if(!isSlide){
                            slideType = SLIDE_TYPE_VOLUME;
                        }
                        if(slideType == SLIDE_TYPE_VOLUME && volumeSlideGesture && useGesture && mVideoView.isPrepared() && !mVideoView.isCompletion()) {
                            // Upward movement is positive: dragging up by 25% of the view height
                            // gives 0.25, measured from the down point.
                            float detay = (mOldY - squareY) / windowHeight;
                            onVolumeSlide(detay, true);
                        }
                    }

                    if(mOldX > windowWidth * brightnessStartValidX && mOldX < windowWidth * brightnessEndValidX) {
                        if(!isSlide){
                            slideType = SLIDE_TYPE_BRIGHTNESS;
                        }
                        if(slideType == SLIDE_TYPE_BRIGHTNESS && brightnessSlideGesture && useGesture && mVideoView.isPrepared() && !mVideoView.isCompletion()) {
                            float detay = (mOldY - squareY) / windowHeight;
                            onBrightnessSlide(detay);
                        }
                    }
                }else {
                    // horizontal swipe: progress
                    if(!isSlide){
                        slideType = SLIDE_TYPE_PROGRESS;
                    }
                    if(slideType == SLIDE_TYPE_PROGRESS && progressSlideGesture && useGesture && mVideoView.isPrepared() && !mVideoView.isCompletion()) {
                        // A firstValidX of 0 marks the first progress step of the touch; tracking
                        // starts from this event and not from the down point, so the 50-pixel dead
                        // zone does not count toward the seek.
                        if (firstValidX == 0){
                            firstValidX = event.getRawX();
                            mLastX = firstValidX;
                            if(mOnProgressChangeListener != null){
                                mOnProgressChangeListener.onChangeStart(true);
                            }
                        }
                        // Each step passes only the movement since the last step, scaled by width
                        // and sensitivity. Example: 108 pixels on a 1080-wide view of a 5-minute
                        // video give 0.1 * 0.6, about 0.06, reported as about 6 after the int
                        // cast.
                        float detax = squareX - mLastX;
                        detax /= windowWidth;
                        detax *= getSlideSensitivity();
                        onProgressSlide(detax, true);
                        int detaxProgress = (int) (detax * 100);
                        if(mOnProgressChangeListener != null){
                            mOnProgressChangeListener.onChanging(true, detaxProgress);
                        }
                        mLastX = squareX;
                    }
                }
                // Set after the first step, so the slideType chosen above stays fixed for the rest
                // of this touch.
                isSlide = true;
            }
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
            // CANCEL goes through the same path as UP, except that doActionUp toggles the
            // controller only on a real UP.
            doActionUp(event.getAction(), event.getRawX(), event.getRawY());
			break;

		}
		return true;
	}

	public void simulateActionUp() {
		if(mIsTouchDown) {
			// rawX and rawY of -1 skip the final progress step, seek and volume step in doActionUp.
			doActionUp(MotionEvent.ACTION_UP, -1, -1);
		}
	}

	/**
	 * Finishes a touch: an active long press takes priority and nothing else runs; a multi-touch
	 * gesture just ends; a slide applies its final step; a plain UP toggles the controller,
	 * delayed 300 ms when a double-click listener may still claim the tap.
	 */
	private void doActionUp(int event, float rawX, float rawY) {
		mIsTouchDown = false;
		int windowWidth = getWidth();
		int windowHeight = getHeight();
		LogUtil.i("txy" , "ImgoPlayer MotionEvent.ACTION_UP rawX:" + rawX);
		if(endLongPress()) {
			return;
		}

        if(multiTouch) {
           endGesture();
           return;
        }

        if(isSlide){
            if(useGesture && mVideoView.isPrepared() && !mVideoView.isCompletion()) {
                // Applies the final progress step, then turns the panel's percent into a seek
                // target kept at least 1000 ms before the end: on a 60000 ms video, 0.99 gives
                // about 59400, which becomes 59000.
                if (slideType == SLIDE_TYPE_PROGRESS && progressSlideGesture && rawX != -1) {
                    float lastDelta = rawX - mLastX;
                    lastDelta /= windowWidth;
                    lastDelta *= getSlideSensitivity();
                    onProgressSlide(lastDelta, false);
                    int progress = (int) (mControlPanel.getProgressPercent() * getDuration());
                    int left = getDuration() - progress;
                    if (left < 1000) {
                        progress = getDuration() - 1000;
                    }
                    seekTo(mVideoView, progress);
                    // Resetting firstValidX lets the next progress gesture start its own tracking.
                    firstValidX = 0;
                }

                if(slideType == SLIDE_TYPE_VOLUME && volumeSlideGesture && rawY != -1){
                    // One last volume step from the lift point; mVolume still holds the baseline,
                    // so the start callback does not fire again.
                    onVolumeSlide((mOldY - rawY) / windowHeight, false);
                }
            }
        }else if(event == MotionEvent.ACTION_UP) {
            // With a double-click listener the toggle waits 300 ms and is dropped when this UP
            // belongs to a second tap; without one the controller toggles at once.
            if(useGesture && mOnDoubleClickListener != null) {
                handler.removeMessages(TOGGLE_CONTROLLER_VISIBILITY);
                if (!consumeEvent) {
                    handler.sendEmptyMessageDelayed(TOGGLE_CONTROLLER_VISIBILITY, 300);
                }
            } else {
                toggleMediaControlsVisibility();
            }
		}

        endGesture();
	}

    /**
     * Clears the pending long-press message in every case; returns true only when a long press had
     * fired, after telling the listener it ended.
     */
    private boolean endLongPress() {
        handler.removeMessages(LONG_PRESS_NOTIFY);
        if(useGesture && longClickSlideGesture && mLongPressing && mOnLongPressListener != null) {
            mOnLongPressListener.onLongPressUp();
            mLongPressing = false;
            return true;
        }
        return false;
    }
	
	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		// Toggles the controller but returns false, leaving the event unconsumed.
		toggleMediaControlsVisibility();
		return false;
	}

	/**
	 * Ignored before prepare, after completion or when no control panel is set.
	 */
	private void toggleMediaControlsVisibility() {
		if (mVideoView.isPrepared() && !mVideoView.isCompletion() && mControlPanel != null) {
			if (mControlPanel.isShowing()) {
				hideController();
			} else {
				showController(4);
			}
		}
	}

    private long lastTimeMillis;

    private View mGestureView;

	public boolean isPrepared(){
		return mVideoView.isPrepared();
	}

	public boolean isCompletion(){
		return mVideoView.isCompletion();
	}

    /**
     * False after an end reached through the error path, which sets mIsErrorCompletion.
     */
    public boolean isSuccessCompletion(){
        return !mIsErrorCompletion && mVideoView.isCompletion();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys are handled only once prepared; back, volume, menu and call keys skip this block
		// and go to the default handling.
		if (mVideoView.isPrepared() &&
				keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_VOLUME_UP &&
				keyCode != KeyEvent.KEYCODE_VOLUME_DOWN &&
				keyCode != KeyEvent.KEYCODE_MENU &&
				keyCode != KeyEvent.KEYCODE_CALL &&
				keyCode != KeyEvent.KEYCODE_ENDCALL) {
			// Headset hook and play/pause toggle playback and are consumed; media stop pauses only
			// while playing and still reaches super; any other key toggles the controller.
			if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
					keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
				if (isPlaying()) {
					pause();
                    showController(2);
				} else {
					play();
					hideController();
				}
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP && isPlaying()) {
				pause();
                showController(2);
			} else {
                toggleMediaControlsVisibility();
            }
		}

		return super.onKeyDown(keyCode, event);
	}

    private boolean mIsErrorCompletion;

	/**
	 * Sets mIsErrorCompletion so isSuccessCompletion reports false; the rest mirrors
	 * onInnerCompletion, with the error-completion listener in place of the completion one.
	 */
	private void onInnerErrorCompletion(int what, int extra) {
        mIsErrorCompletion = true;
		if (mPlayerTick != null) {
			mPlayerTick.stop();
		}
		breakPoint = null;
		hideController();

		if (mOnErrorCompletionListener != null) {
			mOnErrorCompletionListener.onErrorCompletionListener(what ,extra);
		}

		mNetStatusMonitor.stop(context);
	}

	/**
	 * Also reached from seekTo when a just-look seek passes the real duration, not only from the
	 * view's completion event.
	 */
	private void onInnerCompletion() {
		if (mPlayerTick != null) {
			mPlayerTick.stop();
		}
		breakPoint = null;
		hideController();

		if (mOnCompletionListener != null) {
			mOnCompletionListener.onCompletion();
		}

		mNetStatusMonitor.stop(context);
	}

	/**
	 * The listener is told even while the data loader is paused, but then the view is not shown
	 * and mBuffering stays false, so the matching endBuffering reports nothing.
	 */
	private void startBuffering(int extra) {
		if (mBufferListener != null) {
			mBufferListener.onStartBuffer(extra);
		}

		if(!isDataLoaderPaused()) {
			showBufferingView();
		}

	}
	
	/**
	 * hideBufferingView runs first to cancel a pending fade-in and reset state, and mBuffering is
	 * set only afterwards because that reset clears it. The fade-in waits 500 ms, so buffering
	 * that ends sooner shows nothing; speed polling starts at once whether or not the view is
	 * shown.
	 */
	private void showBufferingView(){
		hideBufferingView();
		if (showBufferingView && mBufferingView != null && mBufferingView.getVisibility() == View.INVISIBLE){
            LogUtil.i(TAG, "start buffering animation");
			handler.removeMessages(DISMISS_BUFFERING_LAYOUT);
			handler.sendEmptyMessageDelayed(DISMISS_BUFFERING_LAYOUT, 500);
		}
        mBuffering = true;
		handler.sendEmptyMessage(GET_BUFFER_NETSPEED);
	}

	/**
	 * Reports an end only when a buffering period is active, so a 702 without one, or the calls
	 * from startPlayer and cleanUp, do not reach the listener.
	 */
	private void endBuffering(int extra) {
		if (mBuffering) {
			if (mBufferListener != null) {
				mBufferListener.onEndBuffer(extra);
			}
			hideBufferingView();
		}
	}
	
	/**
	 * The fade-out runs only when the view had become visible; mBuffering is cleared in every
	 * case.
	 */
	private void hideBufferingView(){
		handler.removeMessages(DISMISS_BUFFERING_LAYOUT); 
		if (mBufferingView != null && mBufferingView.getVisibility() == View.VISIBLE && mBuffering) {
			LogUtil.i(TAG, "start endbuffer Animation");
			mBufferingView.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
			mBufferingView.setVisibility(View.INVISIBLE);
		}
		mBuffering = false;
	}

    private static class InternalHandler extends Handler{

        WeakReference<ImgoPlayer> wrObj;

        public InternalHandler(ImgoPlayer imgoPlayer){
            wrObj = new WeakReference<ImgoPlayer>(imgoPlayer);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(wrObj == null || wrObj.get() == null){
                return;
            }

            ImgoPlayer instance = wrObj.get();
            switch (msg.what) {
                case DISMISS_VOLUME_LAYOUT:
                    if(instance.mOnVolumeChangingListener != null) {
                        instance.mOnVolumeChangingListener.onChangeEnd();
                    }
                    break;
                case DISMISS_BRIGHTNESS_LAYOUT:
                    if(instance.mOnBrightnessChangingListener != null) {
                        instance.mOnBrightnessChangingListener.onChangeEnd();
                    }
                    break;
                case DISMISS_PROGRESS_LAYOUT:
                    if(instance.progressSlideGesture && instance.mOnProgressChangeListener != null) {
                        instance.mOnProgressChangeListener.onChangeEnd(true);
                    }
                    break;
                // This message fades the buffering view in; at the end of the fade the view
                // becomes VISIBLE if buffering is still on, and otherwise it is faded out again.
                case DISMISS_BUFFERING_LAYOUT:
                    if(instance.mBuffering) {
                        Animation animation = AnimationUtils.loadAnimation(instance.context,
                                android.R.anim.fade_in);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Reads the weak reference again because buffering may have ended,
                                // or the player been collected, during the fade.
                                ImgoPlayer instance = wrObj.get();
                                if(instance != null) {
                                    if (instance.mBuffering) {
                                        instance.mBufferingView.setVisibility(View.VISIBLE);
                                    } else {
                                        instance.mBufferingView
                                                .startAnimation(AnimationUtils.loadAnimation(
                                                        instance.context, android.R.anim.fade_out));
                                    }
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        instance.mBufferingView.startAnimation(animation);
                    }
                    break;
                // Reports the view's formatted download speed, or 0KB/S without a view, then
                // reposts itself every 500 ms until mBuffering turns false.
                case GET_BUFFER_NETSPEED:
                    if(instance.mBuffering) {
                        if(instance.mOnBufferingListener != null) {
                            instance.mOnBufferingListener.onBuffering(instance.mVideoView != null ? instance.mVideoView.getDLSpeedFormat() : "0KB/S");
                        }
                        if(instance.mBufferListener != null) {
                            instance.mBufferListener.onBufferUpdate(instance.mVideoView != null ? instance.mVideoView.getDLSpeedFormat() : "0KB/S");
                        }
                        instance.handler.sendEmptyMessageDelayed(GET_BUFFER_NETSPEED, 500);
                    }
                    break;

                case LONG_PRESS_NOTIFY:
                    // The long press fires only when no slide began during the 1000 ms wait and
                    // none is already active.
                    if(instance.useGesture && !instance.isSlide && instance.mOnLongPressListener != null && !instance.mLongPressing){
                        instance.mLongPressing = true;
                        instance.mOnLongPressListener.onLongPressDown();
                    }
                    break;

                case TOGGLE_CONTROLLER_VISIBILITY:
                    instance.toggleMediaControlsVisibility();
                    break;
                default:
                    break;
            }
        }
    }

	private IVideoView.OnPreparedListener mPreparedListener = new IVideoView.OnPreparedListener() {
		@Override
		public void onPrepared() {
			// Clearing mFirstPlay makes startPlayer use resetVideoPath from the next play on.
			if (mFirstPlay) {
				mFirstPlay = false;
			}

			// mIsFirstPlay is cleared at the first 900 info, not here, so a prepare that repeats
			// before the first frame looks up the break point and notifies again.
			if (mIsFirstPlay) {
                breakPoint = PlayerUtil.findBreakPoint(breakPointDao, videoId);
                // A break point counts only when PlayerUtil.isSaveBreakPoint() is true and its
                // position is nonzero; mPlayBreakPoint decides whether to seek, while mIsPosPlay
                // records that one existed.
                if(PlayerUtil.isSaveBreakPoint() && breakPoint != null && breakPoint.getPos() != 0) {
                    if(mPlayBreakPoint) {
                        int position = breakPoint.getPos();
                        seekTo(position);
                    }
                    mIsPosPlay=true;
                    LogUtil.i(TAG, "----------seekto : "
                            + (breakPoint != null ? breakPoint.getPos() : 0));
                }

				if (mOnPreparedListener != null) {
					mOnPreparedListener.onPrepared();
				}
			}
		}
	};
	private IVideoView.OnStartListener mStartListener = new IVideoView.OnStartListener() {
		@Override
		public void onStart() {
			mNetStatusMonitor.resume();
			
			// The ticker resumes on start only when no buffering period is open; otherwise the 702
			// handler resumes it.
			if (!isBufferStart && mPlayerTick != null) {
				mPlayerTick.resume();
			}
			
			if (mOnStartListener != null) {
				mOnStartListener.onStart();
			}
		}
	};
	private IVideoView.OnPauseListener mPauseListener = new IVideoView.OnPauseListener() {

		@Override
		public void onPause() {
			// Pausing also pauses the network monitor and the ticker before the host's listener is
			// told.
			mNetStatusMonitor.pause();
			
			if (mPlayerTick != null) {
				mPlayerTick.pause();
			}
			
			if (mOnPauseListener != null) {
				mOnPauseListener.onPause();
			}
		}
	};
	private IVideoView.OnCompletionListener mCompletionListener = new IVideoView.OnCompletionListener() {
			@Override
			public void onCompletion(int what, int extra) {
				onInnerCompletion();
			}
		};
	private IVideoView.OnErrorListener mErrorCompletionListener = new IVideoView.OnErrorListener() {
			@Override
			public boolean onError(int what, int extra) {
				onInnerErrorCompletion(what ,extra);
				return true;
			}
		};
	private IVideoView.OnErrorListener mErrorListener = new IVideoView.OnErrorListener() {
		@Override
		public boolean onError(int what, int extra) {
			// getErrorMsg later replaces this collected text with the view's message whenever a
			// view exists.
			if (mVideoView != null) {
				mErrorMsg = mErrorMsg + "_ErrorUrl_" + mVideoView.getErrorUrl() + "/n";
			}

			if (mVideoView != null && isMgtvPlayer()) {
                DecimalFormat decimalFormat = new DecimalFormat(".00");
			}
            
            if (mPlayerTick != null) {
                mPlayerTick.stop();
            }

            if (mIsPlayOK) {
            }

            // The error-completion path runs before callbackError, so mOnErrorCompletionListener
            // hears of the error before mOnErrorListener.
            mErrorCompletionListener.onError(what, extra);
            callbackError(what, extra);
            mNetStatusMonitor.stop(context);

			return true;
		}
	};
	private IVideoView.OnSeekCompleteListener mSeekCompleteListener = new IVideoView.OnSeekCompleteListener() {
		@Override
		public void onSeekComplete() {
			long currentPosition = getCurrentPosition();
			if (mOnSeekCompleteListener != null) {
				mOnSeekCompleteListener.onSeekComplete();
			}
        }
    };
	private IVideoView.OnInfoListener mInfoListener = new IVideoView.OnInfoListener() {

		@Override
		public boolean onInfo(int what, int extra) {
            // 900 sets mIsPlayOK on every occurrence, before the switch handles only the first
            // one.
            if(what == 900) {
                mIsPlayOK = true;
            }
			switch(what) {
				case 2803: {
					mDataSourceType = extra;
                }
				break;

				// Download speed samples are kept to the last 20 and, because this case returns,
				// are not forwarded to mOnInfoListener.
				case 700001: {
					try {
						if (mDownloadSpeedList != null) {
							if (mDownloadSpeedList.size() >= MAX_LIST_SIZE) {
								mDownloadSpeedList.remove(0);
							}
							mDownloadSpeedList.add(extra);
						}
					} catch (Exception localException) {
					}
				}
				return true;
				
				// Buffering start: records the time, pauses the ticker and shows the buffering UI;
				// it is also forwarded to mOnInfoListener after the switch.
				case 701: {
                    LogUtil.i(TAG, "start buffering:what" + what + "extra:" + extra);
                    isBufferStart = true;

                    mStartBufferingTime = System.currentTimeMillis();

					if(mPlayerTick != null){
						mPlayerTick.pause();
					}

					startBuffering(extra);
                }
                break;
                case 702:
                    LogUtil.i(TAG, "end buffering:what" + what + "extra:" + extra);
                    // Only a 702 that follows a 701 is measured. Example: a 701 at 10000 ms and a
                    // 702 with extra 2 at 10450 ms count one seek of 450 ms.
                    if (isBufferStart) {
                    	if (mStartBufferingTime > 0) {
                    		mLastBufferTime.buffertime = System.currentTimeMillis() - mStartBufferingTime;
                    	} else {
                    		mLastBufferTime.buffertime = 0;
                    	}

                    	mLastBufferTime.type = BufferTime.TYPE_NORMAL;
                    	if (extra == EXTRA_SEEK_BUFFER) {
                    		mLastBufferTime.type = BufferTime.TYPE_SEEK;

                    		mSeekingNum ++;
                    		mSeekingTime += mLastBufferTime.buffertime;
                        } else {
                        	mLastBufferTime.type = BufferTime.TYPE_NORMAL;
                        	mBufferingNum ++;
                    		mBufferingTime += mLastBufferTime.buffertime;
                        }
						LogUtil.d(TAG, "buffering cost(ms):" + mLastBufferTime.buffertime + ",type:" + extra);
						LogUtil.d(TAG, "buffering_end(ms) mBufferingNum:" + mBufferingNum + ",mBufferingTime:" + mBufferingTime);
						LogUtil.d(TAG, "buffering_end(ms) mSeekingTime:" + mSeekingNum + ",mSeekingTime:" + mSeekingTime);

                        isBufferStart = false;
                    }

					// The ticker resumes only if playback is running, so a paused player stays
					// paused after buffering ends.
					if (mPlayerTick != null && isPlaying()) {
						mPlayerTick.resume();
					}

					endBuffering(extra);

					break;

                case 900:

                    // First-frame time is taken once per start, measured from startPlayer.
                    if (mBeforeFirstFrame) {
                        mFirstFrameCostMs = System.currentTimeMillis() - mStartPlayTime;
                        mBeforeFirstFrame = false;
						LogUtil.d(TAG, "MEDIA_INFO_RENDERING_START cost(ms):" + mFirstFrameCostMs);
                    }

                    if(mVideoView!=null) {
                        mIsHardWare = mVideoView.isHardware();
                    }

                    // Only the first 900 after a start reaches mOnInfoListener; the case returns
                    // true, so later 900s are not forwarded.
                    if(mIsFirstPlay) {
                        if(mPlayerTick != null){
                            mPlayerTick.start();
                        }

                        if(mOnInfoListener != null) {
                            mOnInfoListener.onInfo(what, extra);
                        }

                        if(mVideoView != null){
                        }
                        mIsFirstPlay = false;
                    }

                    return true;
            }

            if(mOnInfoListener != null) {
                mOnInfoListener.onInfo(what, extra);
            }
            return true;
        }
    };
	private MgtvPlayerListener.OnWarningListener mWaringListener = new MgtvPlayerListener.OnWarningListener() {
		@Override
		public void onTsSkip(String filePath, int errorType, int errorCode) {
			// TS skip warnings before the first frame are dropped; other warnings are forwarded
			// whenever a listener is set.
			if (isBeforeFirstFrame()) {
				return;
			}

			LogUtil.i("txy", "onTsSkip tsUrl:" + filePath);
			LogUtil.i("txy", "onTsSkip what:" + errorType + ",extra:" + errorCode);
			if (mOnWarningListener != null) {
				mOnWarningListener.onTsSkip(filePath, errorType, errorCode);
			}
		}

		@Override
		public void onWarning(int warningType, String type, String country, Object object) {
			LogUtil.i("txy", "onWarning type:" + warningType + ",extraInt:" + type);
			LogUtil.i("txy", "onWarning msg:" + country);
			if (mOnWarningListener != null) {
				mOnWarningListener.onWarning(warningType, type, country);
			}
		}
	};

	private IVideoView.SurfaceHolderListener mSurfaceHolderListener = new IVideoView.SurfaceHolderListener() {
		@Override
		public void surfaceChanged() {
		}

		@Override
		public void surfaceCreated() {
		}

		@Override
		public void surfaceDestroyed() {
			if (mIsPlayOK && !mVideoView.isCompletion()) {
			}
		}
	};

	private IVideoView.OnChangeSourceListener mChangeSourceListener = new IVideoView.OnChangeSourceListener() {
		@Override
		public void onChangeSourceInfo(String path, int type, int extra) {
			if (mOnChangeSourceListener != null) {
				mOnChangeSourceListener.onChangeSourceInfo(path, type, extra);
			}
		}

		@Override
		public void onChangeSourceSuccess(String url, int openTime, int extra) {
			if (mOnChangeSourceListener != null) {
				mOnChangeSourceListener.onChangeSourceSuccess(url, openTime, extra);
			}
		}

		@Override
		public void onChangeSourceFailed(String url, int errorType, int errorCode) {
			if (mOnChangeSourceListener != null) {
				mOnChangeSourceListener.onChangeSourceFailed(url, errorType, errorCode);
			}
		}
	};

	public void setOnPreparedListener(PlayerListener.OnPreparedListener onPreparedListener) {
        mOnPreparedListener = onPreparedListener;
    }

	public void setOnCompletionListener(PlayerListener.OnCompletionListener onCompletionListener) {
		mOnCompletionListener = onCompletionListener;
    }

	public void setOnSeekCompleteListener(
			PlayerListener.OnSeekCompleteListener onSeekCompleteListener) {
		mOnSeekCompleteListener = onSeekCompleteListener;
    }

	public void setOnErrorListener(PlayerListener.OnErrorListener onErrorListener) {
        mOnErrorListener = onErrorListener;
    }

	public void setOnErrorCompletionListener(PlayerListener.OnErrorCompletionListener onErrorCompletionListener) {
        mOnErrorCompletionListener = onErrorCompletionListener;
    }

	public void setOnStartListener(PlayerListener.OnStartListener onStartListener) {
		mOnStartListener = onStartListener;     
    }

	public void setOnPauseListener(PlayerListener.OnPauseListener onPauseListener) {
		mOnPauseListener = onPauseListener;     
    }

	public void setOnInfoListener(PlayerListener.OnInfoListener onInfoListener) {
        mOnInfoListener = onInfoListener;
    }

	public void setOnProgressChangeListener(PlayerListener.OnProgressChangeListener onProgressChangeListener) {
        mOnProgressChangeListener = onProgressChangeListener;
    }

    /**
     * Setting the listener also turns brightness slides on and fixes the band, as fractions of the
     * view width, in which a vertical slide counts as brightness.
     */
    public void setOnBrightnessChangingListener(OnChangeListener onBrightnessChangingListener, float startValidX, float endValidX) {
        brightnessStartValidX = startValidX;
        brightnessEndValidX = endValidX;
        brightnessSlideGesture = true;
        mOnBrightnessChangingListener = onBrightnessChangingListener;
    }

    /**
     * Same as the brightness setter, for volume slides and their band.
     */
    public void setOnVolumeChangingListener(OnChangeListener onVolumeChangingListener, float startValidX, float endValidX) {
        volumeStartValidX = startValidX;
        volumeEndValidX = endValidX;
        volumeSlideGesture = true;
        mOnVolumeChangingListener = onVolumeChangingListener;
    }

	public void setOnBufferListener(PlayerListener.OnBufferListener onBufferListener) {
		mBufferListener = onBufferListener;
    }

    /**
     * Setting either listener turns its gesture on; setDoubleClickSlideGesture and
     * setLongClickSlideGesture can turn it off again.
     */
    public void setOnDoubleClickListener(OnDoubleClickListener doubleClickListener) {
        mOnDoubleClickListener = doubleClickListener;
        doubleClickSlideGesture = true;
    }

    public void setOnPinchListener(OnPinchListener onPinchListener) {
        mOnPinchListener = onPinchListener;
    }

    public void setOnLongPressListener(PlayerListener.OnLongPressListener onLongPressListener) {
        mOnLongPressListener = onLongPressListener;
        longClickSlideGesture = true;
    }

	public void setOnWarningListener(PlayerListener.OnWarningListener onWarningListener) {
		mOnWarningListener = onWarningListener;
	}

	public void setOnChangeSourceListener(PlayerListener.OnChangeSourceListener onChangeSourceListener) {
		this.mOnChangeSourceListener = onChangeSourceListener;
	}

    private boolean mLockScreen = false;

    /**
     * Locking hides the controller and turns off every gesture; unlocking shows it with timeout 3
     * and turns gestures back on, overwriting an earlier setGestureEnable(false).
     */
    public void setLockScreen(boolean lockScreen) {
        mLockScreen = lockScreen;
        if(lockScreen) {
            hideController();
	        useGesture = false;
        } else {
            showController(3);
	        useGesture = true;
        }
    }

	/**
	 * Runs {@link #cleanUpBody} through the crash-guard aspect.
	 */
	@WithTryCatchRuntime
	public void cleanUp() throws Throwable {
		// The state array order, player then join point, is what CleanUpClosure.run reads back by
		// index.
		JoinPoint joinPoint = Factory.makeJP(cleanUpJoinPoint, this, this);
		LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
		Object[] state = {this, joinPoint};
		aspect.excuteWithTryCatch(new CleanUpClosure(state).linkClosureAndJoinPoint(69648));
	}

	public void setImgoPlayerDebug(boolean enable) {
		if(mVideoView != null) {
			mVideoView.setPlayerDebug(enable);
		}
	}

	/**
	 * The requested mode is forced off below Jelly Bean; when BackDoorConfig.decodeType is not
	 * DISABLE it replaces the request entirely. The result is the default for each later
	 * startPlayer as well as being pushed to the view now.
	 */
	public void setPlayerHardwareMode(boolean mode) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			mode = false;
		}

		boolean newMode = mode;
		if (BackDoorConfig.decodeType != BackDoorConfig.DISABLE) {
			newMode = BackDoorConfig.decodeType == BackDoorConfig.Decode.MODE_HARD;
		}

		mDefaultHardWare = newMode;
		if(mVideoView != null){
			LogUtil.i("txy", "setPlayerHardwareMode mode:" + newMode);
			mVideoView.setPlayerHardwareMode(newMode);
		}
	}

	public boolean isHardware() {
		return mIsHardWare;
	}

	public void setPlayerAudioMode(boolean enable) {
		if (mVideoView != null) {
			mVideoView.setPlayerAudioMode(enable);
		}
	}

	public static String getVersion() {
		return MgtvVideoView.getVersion();
	}

	public static String getH264Decoder() {
		String h264DecoderName = "unknown";
		return h264DecoderName;
	}

	public String getPlayerVersion() {
		return mVideoView != null ? mVideoView.getPlayerVersion() : "default";
	}

	/**
	 * Stops and replaces any previous ticker. Playback drives the new one: it starts at the first
	 * frame, pauses on pause and buffering, resumes on start and buffering end, and stops on
	 * completion, error, reset and each start.
	 */
	public void setOnTickListener(PlayerListener.OnTickListener listener, int interval) {
        mOnTickListener = listener;
        if (mPlayerTick != null) {
	        mPlayerTick.stop();
	        mPlayerTick = null;
        }

		mPlayerTick = new ExTicker(interval);
        mPlayerTick.setCallback(new ExTicker.onTickListener(){

            @Override
            public void onTick(int tick) {
                LogUtil.i(TAG, "mPlayerTick onTick :" + tick);
            }
            
        });
	}

	/**
	 * Overrides View's listener slot: the listener is kept here and called from onTouchEvent, so
	 * it observes events but cannot consume them.
	 */
	@Override
	public void setOnTouchListener(View.OnTouchListener onTouchListener){
		mOnTouchListener = onTouchListener;
	}

	/**
	 * Negative positions are ignored. With a just-look duration, a target at or past the real
	 * duration stops playback and runs the completion path instead of seeking; for example real
	 * duration 600000 and target 600000.
	 */
	private void seekTo(IVideoView videoView, int position) {
		if(videoView == null || position < 0) {
            return;
        }

		if(mJustLookDuration > 0 && position >= getRealDuration()){
			stop();
			onInnerCompletion();
		}else {
            videoView.seekTo(position);
		}
	}

    private boolean mPlayBreakPoint = true;

	/**
	 * Looks the entry up by id and passes whatever the lookup returned to the removal.
	 */
	public void removeRecordPoint(String videoId) {
        BreakPoint breakPoint=PlayerUtil.findBreakPoint(breakPointDao, videoId);
		PlayerUtil.removeBreakPoint(breakPointDao, breakPoint);
	}

	public void saveRecordPoint(int pos) {
	}

	public void removeRecordPoint() {
	}

	public int getRecordPoint(String url) {
		return 0;
	}

	public static class StreamInfo{
		public int videoW;
		public int videoH;
		public int bitRate;
		public int fps;

	}

	public static class PerformanceInfo{
		public int cpuRatio;
		public int pos_play;
		public int RSS;
	}
	
	public static class TimeCostInfo{
        public long first_frame_cost_ms;
        public long error_cost_ms;
	}

	public static class BufferingInfo{
		public int buffering_num;
		public long buffering_time;
	}

	public static class SeekingInfo{
		public int seeking_num;
		public long seeking_time;
	}

    /**
     * Fields stay 0 when there is no video view.
     */
    public StreamInfo getStreamInfo() {
        StreamInfo sInfo = new StreamInfo();
        if (mVideoView != null) {
        sInfo.videoW = mVideoView.getVideoWidth();
        sInfo.videoH = mVideoView.getVideoHeight();
        sInfo.bitRate = mVideoView.getBitRate();
        sInfo.fps = mVideoView.getFPS();
        LogUtil.d(TAG, "getStreamInfo:");
        }

        return sInfo;
    }
    
    public int getPlayerType() {
       return 2;
    }

    public String getPlayerTypeStr() {
        return "mgtv";
    }
    
    public void openPerformanceObserver(boolean open) {
        mIsPerformanceObserverOpen = open;
    }

	/**
	 * Averages are computed only when samples were counted, which avoids division by zero;
	 * pos_play is 1 when a break point existed at prepare.
	 */
	public PerformanceInfo getPerformanceInfo() {
		PerformanceInfo performanceInfo = new PerformanceInfo();
		if (mPerformanceTimes != 0) {
			performanceInfo.cpuRatio = mTotalCPUAdd/mPerformanceTimes;
			performanceInfo.RSS = mTotalRSSAdd/mPerformanceTimes;
		}

		if (mIsPosPlay) {
			performanceInfo.pos_play = 1;
        } else {
			performanceInfo.pos_play = 0;
        }
		
		return performanceInfo;
	}

	public static class BufferTime {
		public static final int TYPE_NORMAL = 0;
		public static final int TYPE_SEEK = 1;
		
		public int type;
		public long buffertime;
	}

	public TimeCostInfo getTimeCostInfo(){
		TimeCostInfo timeCostInfo = new TimeCostInfo();
		timeCostInfo.first_frame_cost_ms = mFirstFrameCostMs;
		timeCostInfo.error_cost_ms = mErrorCostMs;
		LogUtil.d("txy", "getTimeCostInfo first_frame_cost_ms:" + timeCostInfo.first_frame_cost_ms
				+ ",error_cost_ms:" + timeCostInfo.error_cost_ms);
		return timeCostInfo;
	}

	public BufferingInfo getBufferingInfo(){
		BufferingInfo bufferingInfo = new BufferingInfo();
		bufferingInfo.buffering_num = mBufferingNum;
		bufferingInfo.buffering_time = mBufferingTime;
		return bufferingInfo;
	}

	public SeekingInfo getSeekingInfo(){
		SeekingInfo seekingInfo = new SeekingInfo();
		seekingInfo.seeking_num = mSeekingNum;
		seekingInfo.seeking_time = mSeekingTime;
		return seekingInfo;
	}

	/**
	 * With a view, the stored message is overwritten by the view's, discarding the URLs collected
	 * by the error listener.
	 */
	public String getErrorMsg(){
		if(mVideoView == null){
			return mErrorMsg;
		}else {
			mErrorMsg = mVideoView.getErrorMsg();
			return mErrorMsg;
		}
	}

    /**
     * Averages the samples over a copy of the list and divides by 1000. Example: samples 2000 and
     * 4000 give 6000 / 2000 = 3.0; an exception while copying or summing returns 0.
     */
    public float getRecentDownloadSpeed() {
        if(mDownloadSpeedList!= null && mDownloadSpeedList.size() >0){
            LinkedList<Integer> speedList=null;
            long total=0;
            float speed=0;
            try {
                speedList=new LinkedList<Integer>(mDownloadSpeedList);
                for(int v:speedList){
                    total += v;
                }

                speed=((float)total)/((speedList.size())*1000);
                return speed;
            } catch (Exception e) {
                return speed;
            }
        }

        return 0;
    }

	public BufferTime getLastBufferTime() {
		return mLastBufferTime;
	}

	public boolean isBeforeFirstFrame() {
		return mBeforeFirstFrame;
	}

	public void setPlayBackSpeed(float speed) {
		if(mVideoView != null && isMgtvPlayer()) {
			mVideoView.setPlaybackSpeed(speed);
		}
	}

	public void changeSourceAsync(String newPath, int modeFlag, int streamFlag, int from) {
	}

	public boolean supportChangeSourceAsync() {
		return false;
	}

	/**
	 * Sets mDataSourceType to 1 or 0 before telling the view, so it follows the request even
	 * without a view.
	 */
	public void openImgoSourceModule(boolean open) {
		if(open) {
			mDataSourceType = 1;
		}else {
			mDataSourceType = 0;
		}
		if(mVideoView != null){
			mVideoView.openImgoDSModule(open);
		}
	}

	public boolean isImgoSourceModuleOpen() {
		if(mVideoView != null){
			return mVideoView.isImgoSourceModuleOpen();
		}

		return false;
	}

	public void setStreamKey(int key){
		if(mVideoView != null){
			mVideoView.setStreamKey(key);
		}
	}

	public int getDataSourceType(){
		return mDataSourceType;
	}

	/**
	 * Maps to a scheme different from the RENDER_TYPE constants: texture (2) gives 1, and surface
	 * or any other value gives 0.
	 */
	public int getRenderType(){
		int renderType;
		switch (mRenderType){
			case RENDER_TYPE_TEXTURE:
				renderType = 1;
				break;

			default:
				renderType = 0;
				break;
		}

		return renderType;
	}

	private boolean isMgtvPlayer() {
		return true;
	}

	public void useSystemPlayer(boolean enable){
		if(mVideoView != null && isMgtvPlayer()) {
			mVideoView.useSystemPlayer(enable);
		}
	}

	public void reBindTexture(){
		if(mVideoView != null){
			mVideoView.reBindTexture();
		}
	}

	/**
	 * setTag(String) overloads View.setTag(Object), while getTag below overrides View.getTag to
	 * return this string, so a tag set through setTag(Object) is not returned by getTag.
	 */
	public void setTag(String tag) {
		playerTag = tag;
	}

	private String playerTag = "default";

	@Override
	public String getTag() {
		return playerTag;
	}

	public void setAccurateSeekEnable(boolean accurateSeekEnable) {
		mAccurateSeekEnable = accurateSeekEnable;
		if(mVideoView != null) {
			mVideoView.setAccurateSeekEnable(mAccurateSeekEnable);
		}
	}

	public boolean isAccurateSeekEnable() {
		return mAccurateSeekEnable;
	}

	public void setNetAddrinfo(int hostName ,int address) {
		if(mVideoView != null) {
			mVideoView.setNetAddrinfo(hostName, address);
		}
	}

	public void setNetAddrinfo(int hostName, int address, boolean sp_n) {
		if (mVideoView != null) {
			mVideoView.setNetAddrinfo(hostName, address, sp_n);
		}
	}

	public Bitmap getSnapshot(int width, int height) {
		return mVideoView != null ? mVideoView.getSnapshot(width, height) : null;
	}

	public boolean isSupportedSnapshot(){
		return mVideoView != null ? mVideoView.isSupportedSnapshot() : false;
	}

	public String getFps(){
		return mVideoView!=null ? String.valueOf(mVideoView.getFPS()) : "none";
	}

	public String getBitRate(){
		return mVideoView!=null ? String.valueOf(mVideoView.getBitRate()) : "none";
	}

	public void setLastFrameRecovery(boolean enable){
		if(mVideoView != null){
			mVideoView.setLastFrameRecovery(enable);
		}
	}

    public void setReportParams(ReportParams params) {
        this.mReportParams = params;
    }

    public ReportParams getReportParams() {
	    return mReportParams;
    }

    public void configTsNotSkip(boolean error) {
	    if(mVideoView != null) {
	        mVideoView.configTsNotSkip(error);
	    }
    }

    public void configLoadMaxRetryTime(int retryTimes) {
        if(mVideoView != null) {
            mVideoView.configLoadMaxRetryTime(retryTimes);
        }
    }

	public void configWeakNetSpeed(int speed) {
		if(mVideoView != null) {
			mVideoView.configWeakNetSpeed(speed);
        }
	}

	public void nativeCrashTest(int type) {
		if(mVideoView != null) {
			mVideoView.nativeCrashTest(type);
        }
	}

	public int getBufferingPercent() {
		return mVideoView != null ? mVideoView.getBufferingPercentage() : 0;
	}

    public int getVideoWidth() {
        return mVideoView != null ? mVideoView.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return mVideoView != null ? mVideoView.getVideoHeight() : 0;
    }

    public int getTotalBuffering() {
        return mVideoView != null ? mVideoView.getTotalBuffering() : 0;
    }

    public void setM3u8Caches(String rootPath, String subFiles[]) {
        if(mVideoView != null) {
            mVideoView.setM3u8Caches(rootPath, subFiles);
        }
    }

    public void enableM3u8Cache(boolean enable) {
	    if(mVideoView != null) {
	        mVideoView.enableM3u8Cache(enable);
	    }
    }

    public void setVolume(float level) {
        if(mVideoView != null) {
            mVideoView.setVolume(level, level);
        }
    }

	public void enableCoreStartPauseListen(boolean enable){
		if(mVideoView != null) {
			mVideoView.enableCoreStartPauseListen(enable);
		}
	}

	public void setDataSourceInfo(MgtvMediaPlayer.DataSourceInfo imgoSourceInfo) {
		if(mVideoView != null) {
			mVideoView.setDataSourceInfo(imgoSourceInfo);
		}
	}

    public void setLongClickSlideGesture(boolean enable){
        this.longClickSlideGesture = enable;
    }

    public void setDoubleClickSlideGesture(boolean enable){
        this.doubleClickSlideGesture = enable;
    }

    public void setBrightnessSlideGesture(boolean enable){
        this.brightnessSlideGesture = enable;
    }

    public void setVolumeSlideGesture(boolean enable){
        this.volumeSlideGesture = enable;
    }

    /**
     * Governs both the save in saveBreakPoint and the seek in onPrepared.
     */
    public void setPlayBreakPoint(boolean playBreakPoint) {
        mPlayBreakPoint = playBreakPoint;
    }

    private static JoinPoint.StaticPart cleanUpJoinPoint;

    // Builds the static join point used when cleanUp goes through the aspect.
    private static void initJoinPoints(){
        Factory factory = new Factory("ImgoPlayer.java",
                ImgoPlayer.class);
        cleanUpJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1",
                "cleanUp",
                "com.ixvonor.gamecenter.player.ImgoPlayer",
                "","","","void"),2475);
    }
    
    /**
     * The body that cleanUp runs through the aspect. Setting mFirstPlay makes the next start use
     * setVideoPath; buffering state and its animation are cleared, the ticker stopped, the speed
     * list dropped, the view released with any exception printed, and the network monitor stopped
     * last.
     */
    static final void cleanUpBody(ImgoPlayer imgoPlayer , JoinPoint joinPoint){
        if (imgoPlayer.mVideoView != null && imgoPlayer.isMgtvPlayer()) {
            DecimalFormat decimalFormat = new DecimalFormat(".00");
        }
        imgoPlayer.mFirstPlay = true;
        imgoPlayer.isBufferStart = false;
        LogUtil.d(TAG, "cleanup");
        imgoPlayer.endBuffering(EXTRA_NORMAL_BUFFER);

        if (imgoPlayer.mPlayerTick != null) {
            imgoPlayer.mPlayerTick.stop();
        }

        if (imgoPlayer.mBufferingView != null) {
            imgoPlayer.mBufferingView.clearAnimation();
        }

        if (imgoPlayer.mDownloadSpeedList != null) {
            imgoPlayer.mDownloadSpeedList.clear();
            imgoPlayer.mDownloadSpeedList = null;
        }

        try {
            imgoPlayer.mVideoView.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        imgoPlayer.mNetStatusMonitor.stop(imgoPlayer.context);
    }
}
