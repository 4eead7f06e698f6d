/*
 * A FrameLayout that wraps one IVideoView and adds what a full player needs: path checks, saved
 * playback positions per video id, touch gestures, a buffering indicator and report data. A start
 * call saves the previous video's position, resets the per-video state and passes the path to the
 * video view. The view's callbacks come back through inner listener fields: prepare seeks to any
 * stored position, the first rendered frame starts the tick timer, and buffer notices drive the
 * delayed buffering view and the speed poll. Those notices also fill the counters and times that
 * the report getters return. Touches become taps, double taps, long presses and volume, brightness
 * or seek slides; their delayed end callbacks run on InternalHandler. cleanUp releases the video
 * view, closes the DAO and stops the network monitor.
 */
package com.rallerel.player.widget;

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
import android.support.annotation.Nullable;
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
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.media.drm.IDrmSession;
import com.rallerel.media.p2p.P2pTaskFactory;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.player.helper.BuildHelper;
import com.rallerel.media.player.helper.MediaCodecHelp;
import com.rallerel.media.player.statistic.FlowDataStatistic;
import com.rallerel.media.recoder.GifRecorder;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.widget.IVideoView;
import com.rallerel.media.widget.MgtvVideoView;
import com.rallerel.player.breakpoint.BreakPoint;
import com.rallerel.player.breakpoint.BreakPointDao;
import com.rallerel.player.interfaces.IControl;
import com.rallerel.player.interfaces.ImgoPlayerReportInterface;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.net.NetStatusMonitor;
import com.rallerel.player.net.OnNetStatusChangedListener;
import com.rallerel.player.utils.CpuMonitor;
import com.cyvenor.ui.play.advertiser.utils.ExTicker;
import com.rallerel.player.utils.PlayerPathChecker;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.utils.ViewUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.p2p.ImgoP2pTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

/**
 * 多功能播放器组合控件 集控制面板、播放进度回调、全屏播放等接口为一体的播放器控件
 *
 */
public class ImgoPlayer extends FrameLayout implements ImgoPlayerReportInterface {
	private static final String TAG = "[ImgoPlayer]";
	public static final String TAG_PLAYER_ADSDK = "adsdk";
	private static final String LOGMSG_PLAYER_CALLBACK = "PlayerCallBack";
	/**
	 * Fraction of the duration that a full-width swipe seeks while the duration is not known (zero
	 * or less); see getSlideSensitivity.
	 */
	private static final float SLIDE_SENSITIVITY = 0.1f;
	/**
	 * Cap on stored download-speed samples: once 20 are held, the info handler drops the oldest
	 * before adding, so the average covers the latest 20 reports.
	 */
	private static final int MAX_LIST_SIZE = 20;
	
	/**
	 * Values of slideType, which the first qualifying move of a touch fixes for the rest of it.
	 */
	private static final int SLIDE_TYPE_VOLUME = 20;
	private static final int SLIDE_TYPE_BRIGHTNESS = 21;
	private static final int SLIDE_TYPE_PROGRESS = 22;

	private String videoPath;
	private String videoName = "";
	private IVideoView mVideoView;
	
	private AudioManager mAudioManager;
	private boolean progressSlideGesture;
	/**
	 * Timeouts are copied to the video view only by the startPlayer overloads, so a change takes
	 * effect on the next start.
	 */
	private int mDataReceiveMillis;
	private int mNetworkConnectMillis;
	private int mBufferTimeoutMs = 0;
	
	/**
	 * Raw coordinates of the last down. Moves do not update them, so volume and brightness slides
	 * measure the whole distance from the press.
	 */
	private float mOldX, mOldY;
	/**
	 * Volume and brightness at the start of the current slide; -1 means not captured yet, and
	 * endGesture puts them back to -1 so the next slide reads them again.
	 */
	private int mVolume = -1;
	private int mMaxVolume;
	private float mBrightness = -1f;
	/**
	 * True from an accepted start until its first rendered frame; while set, onPrepared looks up
	 * the break point, and the first-frame notice is forwarded and starts the ticker.
	 */
	private boolean mIsFirstPlay;
	private NetStatusMonitor mNetStatusMonitor;
	private int mJustLookDuration;
	/**
	 * Set by handPause, cleared by pause and by a play that runs, so a host can tell a user pause
	 * from any other.
	 */
	private boolean mHandPause;
	/**
	 * Set by the first-frame notice; the error and surface-destroyed paths save a position only
	 * after it.
	 */
	private boolean mIsPlayOK;
	/**
	 * 1 while the data-source module is in use, as reported by info 2803 or set by
	 * openImgoSourceModule; supportChangeSourceAsync requires 1.
	 */
	private int mDataSourceType;
	private ExTicker mPlayerTick;
	private boolean mIsPerformanceObserverOpen;
	/**
	 * True until the first frame after each start or reset; segment-skip warnings are dropped
	 * while it is set.
	 */
	private boolean mBeforeFirstFrame = true;
	/**
	 * Time of the latest accepted start; first-frame and error costs are measured from it.
	 */
	private long mStartPlayTime;
	private long mFirstFrameCostMs;
	private long mErrorCostMs;
	/**
	 * Counts and summed lengths of ordinary and seek buffers; each start zeroes them and each
	 * measured buffer end adds to one pair.
	 */
	private long mBufferingTime;
	private int mBufferingNum;
	private long mSeekingTime;
	private int mSeekingNum;

	/**
	 * Time of the latest buffer start; the buffer-end notice subtracts it to get that buffer's
	 * length.
	 */
	private long mStartBufferingTime;
	private BufferTime mLastBufferTime = new BufferTime();

	private int mTotalCPUAdd;	//CPU使用率累计值
	private int mTotalRSSAdd;	//使用RSS内存累计值
	private int mPerformanceTimes; 	//记录收集cpu和内存的总次数
	private boolean mIsPosPlay; 	//是否从断点位置开始播放
	
	private String mErrorMsg = "";
	
	private boolean volumeSlideGesture;
	private boolean brightnessSlideGesture;

	private IControl mControlPanel;
	/**
	 * Child index the panel held when it was last removed, so a replacement goes back into the
	 * same place; 0 means append at the end.
	 */
	private int controlPanelIndex;

	/**
	 * Set once a move passes the 50-pixel threshold; it keeps slideType fixed, blocks the long
	 * press and stops the up from counting as a tap.
	 */
	private boolean isSlide;
	private boolean useGesture = true; // 是否使用手势系列操作
	private boolean longClickSlideGesture;
	private boolean doubleClickSlideGesture; // 加入双击手势判断
	/**
	 * 多点触碰，当第一个点抬起以后，第二个点会变成ACTION_MOVE，我们要过滤这种意外出现的滑动， 如果有多个触点，我们设置本标识，如果第一个点抬起，则不算滑动拖动
	 */
	private boolean multiTouch;
	/**
	 * Distance between the first two pointers when the second one goes down.
	 */
	private double firstDistance;
	private long lastTimeMillis; // 记录双击时间
	private boolean consumeEvent; // 标记是否拦截onTouch事件
	/**
	 * True while the buffering view should show; the speed poll and the delayed fade-in both stop
	 * once it is cleared.
	 */
	private boolean mBuffering;
	private boolean showBufferingView = true;
	private PlayerListener.OnChangeSourceListener mOnChangeSourceListener;
	private PlayerListener.OnPreparedListener mOnPreparedListener;
	private PlayerListener.OnCompletionListener mOnCompletionListener;
	private PlayerListener.OnErrorListener mOnErrorListener;
	private PlayerListener.OnStartListener mOnStartListener;
	private PlayerListener.OnPauseListener mOnPauseListener;
	private PlayerListener.OnUpdateStatusListener mOnUpdateStatusListener;
	private PlayerListener.OnInfoListener mOnInfoListener;
	private PlayerListener.OnBufferListener mBufferListener;
	private OnBufferingListener mOnBufferingListener;
	private PlayerListener.OnProgressChangeListener mOnProgressChangeListener; // 进度拖动变化
	private OnChangeListener mOnBrightnessChangingListener; // 亮度
	private OnChangeListener mOnVolumeChangingListener; // 音量
	private OnDoubleClickListener mOnDoubleClickListener;
	private PlayerListener.OnLongPressListener mOnLongPressListener;
	private PlayerListener.OnSeekCompleteListener mOnSeekCompleteListener;
	private PlayerListener.OnWarningListener mOnWarningListener;
	private PlayerListener.OnTickListener mOnTickListener;
	private OnTouchListener mOnTouchListener;
	private boolean isBufferStart = false; // 是否在buffering

	private Context context;
	private boolean canShowControlPanel = true;
	private boolean isOpenGLEnable;

	/**
	 * Display type last applied; setDisplayType skips a request for the same type unless forced.
	 */
	private int mCurrentDisplayType = DISPLAY_TYPE_DEFAULT;
	private int mTargetDisplayType = DISPLAY_TYPE_DEFAULT;

	private View mGestureView; // 手势遮罩层

	public static final int DISPLAY_TYPE_DEFAULT = 0;
	public static final int DISPLAY_TYPE_FULL_SCREEN = 0 + 1;

	public static final int DISPLAY_TYPE_FULL_VIDEO = 0;

	private boolean mLockScreen = false; // 屏蔽手势操作

	private CpuMonitor mCpuMonitor = new CpuMonitor();
	
	public static final int INFO_EXTRA_BUFFER_FIRST_LOAD = 0;
	public static final int EXTRA_NORMAL_BUFFER = 1;
	public static final int EXTRA_SEEK_BUFFER = 2;
	
	public static final int RENDER_TYPE_SURFACE = 1;
	public static final int RENDER_TYPE_TEXTURE = 2;
	
	private int mRenderType;
	
	/**
	 * Default table: a non-local address ending in m3u8 is the only kind it marks as supported by
	 * the data-source module.
	 */
	private static final ImgoDsSupportedSuffix[] sDefaultImgoDsSupportedSuffix = new ImgoDsSupportedSuffix[]{
			new ImgoDsSupportedSuffix("m3u8", ImgoDsSupportedSuffix.TYPE_ONLINE)
	};
	/**
	 * Replaced by openImgoSourceModule when it is given a non-empty table.
	 */
	private ImgoDsSupportedSuffix[] mImgoDsSupportedSuffix = sDefaultImgoDsSupportedSuffix;

	/**
	 * 亮度和音量变化监听
	 */
	public interface OnChangeListener {
		void onChangeStart();

		/**
		 * progress runs 0 to 100: brightness times 100, or the volume index as a percentage of the
		 * maximum.
		 */
		void onChanging(int progress);

		void onChangeEnd();
	}

	public interface OnDoubleClickListener {
		void onDoubleClick();
	}

	public interface OnBufferingListener {
		/**
		 * Called every 500 ms while buffering with the view's formatted download speed, or "0KB/S"
		 * when there is no view.
		 */
		void onBuffering(String speed);
	}

	/**
	 * Told when a buffer starts and when it ends (a host that shows its own buffering text).
	 */
	public interface OnBufferListener {
		void bufferStart();

		void bufferComplete();
	}

	/**
	 * 两指手势监听
	 */
	public interface OnPinchListener {
		void onPinchIn();

		void onPinchOut();
	}

	/**
	 * Each constructor ends in initContent; surface rendering is the default, and a texture
	 * request can still be turned into surface by attachVideoView or the first layout.
	 */
	public ImgoPlayer(Context context) {
		super(context);
		initContent(context, RENDER_TYPE_SURFACE, true);
	}
	public ImgoPlayer(Context context, int renderType) {
		super(context);
		initContent(context, renderType, true);
	}
	
	/**
	 * @param context
	 * @param flag unused
	 * @param renderType
	 */
	public ImgoPlayer(Context context, int flag, int renderType) {
		super(context);
		initContent(context, renderType, true);
	}
	
	/**
	 * @param context
	 * @param flag unused
	 * @param renderType
	 * @param textureAlive
	 */
	public ImgoPlayer(Context context, int flag, int renderType, boolean textureAlive) {
		super(context);
		initContent(context, renderType, textureAlive);
	}
	
	/**
	 * @param context
	 * @param renderType
	 * @param enableGLRender render through OpenGL
	 */
	public ImgoPlayer(Context context, int renderType, boolean enableGLRender){
		// Must be set before initContent, since attachVideoView reads it to choose the OpenGL
		// video view.
		super(context);
		isOpenGLEnable = enableGLRender;
		initContent(context, renderType, true);
	}

	public ImgoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContent(context, RENDER_TYPE_SURFACE, true);
	}

	public ImgoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initContent(context, RENDER_TYPE_SURFACE, true);
	}
	
	/**
	 * Options for the Configuration constructor; a null Configuration gets these defaults.
	 */
	public static class Configuration {
		public int renderType = RENDER_TYPE_SURFACE; 	//default surface
		public boolean textureAlive = true;		
		/**
		 * true skips the first-layout check, so the chosen render type is not swapped for surface
		 * there.
		 */
		public boolean forceRenderType = false;
		public boolean openGL = false;
		public boolean isShortVideo = false;	// a short video starts from its beginning: no break point is kept
	}
	
	public ImgoPlayer(Context context, Configuration conf){
		super(context);
		if(conf == null){
			conf = new Configuration();
		}
		// Field initializers have already run when this body starts, so these values stand; they
		// must come before initContent, which builds the video view.
		isOpenGLEnable = conf.openGL;
		mPlayBreakPoint = !conf.isShortVideo;
		initContent(context, conf.renderType, conf.textureAlive, conf.forceRenderType);
	}
	
	public boolean isPosPlay(){
		return mIsPosPlay;
	}

	private void initContent(Context context, int renderType, boolean textureAlive) {
		initContent(context, renderType, textureAlive, false);
	}
	
	/**
	 * Keeps the screen on for texture rendering when the context is an Activity, even in the
	 * layout editor.
	 */
	private void initContent(Context context, int renderType, boolean textureAlive, boolean forceRenderType) {
		if(context instanceof Activity
				&& renderType == RENDER_TYPE_TEXTURE){
			ScreenUtil.keepScreenOn((Activity)context);
		}
		
		this.context = context;
		// In the layout editor it stops here, leaving the audio manager, video view and network
		// monitor null.
		if (isInEditMode()) {
			return;
		}
		
		mAudioManager = (AudioManager) context.getApplicationContext()
				.getSystemService(Context.AUDIO_SERVICE);

		attachVideoView(renderType);

		mNetStatusMonitor = new NetStatusMonitor();
		
		if(!forceRenderType){
			// Check surface/texture on first layout.
			initGlobalLayoutListener();
		}
	}
	
	/**
	 * Replaces any current video view with a new one, opens a new break-point DAO and routes every
	 * video-view callback to this player's inner listeners. Those listeners are field
	 * initializers, so they already exist when a constructor body calls this.
	 */
	private void attachVideoView(int renderType){
		if(mVideoView != null){
			ViewUtil.removeView(this, (View)mVideoView);
		}

		// Texture rendering is kept only if the last recorded layout was hardware accelerated;
		// with nothing recorded the flag reads true.
		boolean isTextureViewValid = isTextureViewValid();
		
		if(!isTextureViewValid){
			// force surface renderview.
			renderType = RENDER_TYPE_SURFACE;
		}
		
		if(isOpenGLEnable){
			mVideoView = new MgtvVideoView(context, renderType, true, true);
			mVideoView.showDebugPanel(BackDoorConfig.isShowDebugPanel);
		}else {
			mVideoView = new MgtvVideoView(context, renderType);
		}
		// The type actually built, read by the first-layout check and getRenderType.
		mRenderType = renderType;
		
		MLog.d("10", TAG, "new MgtvVideoView renderType:" + renderType + ", isTextureViewValid:" + isTextureViewValid);

		// 新建breakPointDao, 保存播放位置
		breakPointDao = PlayerUtil.initBreakPointDao(context);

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
		mVideoView.setOnUpdateStatusListener(mUpdateStatusListener);

		FrameLayout.LayoutParams params = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		ViewUtil.addView(this, (View)mVideoView, params);
	}
	
	/**
	 * Hardware acceleration is known only once the view is laid out, so this runs on the first
	 * global layout and then unregisters itself. It compares the result with the stored flag,
	 * sends warnings, rebuilds a texture view as a surface when acceleration is off, and stores
	 * the new state for later attachVideoView calls.
	 */
	private void initGlobalLayoutListener(){
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressLint("NewApi")
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// Warning 80000003: the stored flag said no acceleration, but this layout is
				// accelerated.
				if (!PreferencesUtil.getBoolean("pref_player_hardware_render_open", true)
						&& isHardwareAccelerated() && mOnWarningListener != null) {
					mOnWarningListener.onWarning(80000003, "0", "");
				}
				
				
				// Without acceleration a texture view is stopped and rebuilt as a surface view;
				// the flag is still the old stored value here, because it is updated only below.
				if (!isHardwareAccelerated() && mRenderType == RENDER_TYPE_TEXTURE) {
						if(isTextureViewValid()){
							if(mVideoView != null){
								mVideoView.stop();
							}
							attachVideoView(RENDER_TYPE_SURFACE);
						}
				}
				
				PreferencesUtil.putBoolean("pref_player_hardware_render_open",
						isHardwareAccelerated());
				
				// Warning 80000002 goes out once: after it is sent the reported flag is stored,
				// and later layouts with that flag set skip it.
				if (!isHardwareAccelerated()
						&& !PreferencesUtil.getBoolean(
								"pref_player_hardware_render_unsupport_reported", false) 
						&& mOnWarningListener != null) {
					mOnWarningListener.onWarning(80000002, "0", "");
					PreferencesUtil.putBoolean(
							"pref_player_hardware_render_unsupport_reported", true);
				}
				
				LogUtil.i(
						getLogTag(),
						"onGlobalLayout PREF_PLAYER_HARDWARE_RENDER_OPEN:"
								+ PreferencesUtil
										.getBoolean(
												"pref_player_hardware_render_open",
												true));
				MLog.i("10", getLogTag(),
						"onGlobalLayout "
								+ PreferencesUtil
										.getBoolean(
												"pref_player_hardware_render_open",
												true));
				// The listener has a different removal name before API 16; either way it runs
				// once.
				if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
					getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			}
		});
	}
	
	public void setOnNetStatusChangedListener(
			OnNetStatusChangedListener onNetStatusChangedListener) {
		mNetStatusMonitor.setOnNetStatusChangedListener(onNetStatusChangedListener);
	}
	
	public void setNetStatusNotPause(){
		mNetStatusMonitor.setNotPause();
	}
		
	/**
	 * Reads the acceleration flag stored by the first-layout check; true when nothing is stored.
	 */
	private boolean isTextureViewValid() {
		return PreferencesUtil.getBoolean(
				"pref_player_hardware_render_open", true);
	}
	
	
	
	/**
	 * 设置视频显示类型
	 */
	public void setDisplayType(int displayType, boolean forceUpdate) {
		// Applies the display type by resizing the video view; a different type, or a forced
		// update, is needed for anything to change.
		MLog.d("00", TAG, "displayType = " + displayType + ", force = " + forceUpdate);
		if (mVideoView != null
				&& (mCurrentDisplayType != displayType || forceUpdate)) {
			mTargetDisplayType = displayType;

			int videoWidth = mVideoView.getVideoWidth();
			int videoHeight = mVideoView.getVideoHeight();
			
			// Without known video dimensions, or below without a screen size, this returns before
			// mCurrentDisplayType is updated, so the same request applies on a later call.
			if(videoWidth <= 0 || videoHeight <= 0){
				return;
			}

			switch (mTargetDisplayType) {
			case DISPLAY_TYPE_FULL_SCREEN: {
				Point size = ScreenUtil.getScreenRealSize(context);
				if (size == null) {
					return;
				}
				int screenWidth = size.x;
				// Keeps the video's aspect ratio at the screen's real width: a 1920x1080 video on
				// a 1080-wide screen gets 1080 * 1080 / 1920 = 607 pixels of height, centred.
				int screenHeight = videoHeight * screenWidth
						/ videoWidth;

				FrameLayout.LayoutParams params = new LayoutParams(
						screenWidth, screenHeight, Gravity.CENTER);

				((View) mVideoView).setLayoutParams(params);
				break;
			}
			case DISPLAY_TYPE_DEFAULT:
			default:
				FrameLayout.LayoutParams params = new LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
				((View) mVideoView).setLayoutParams(params);
				break;
			}

			mCurrentDisplayType = mTargetDisplayType;
		}
	}

	/**
	 * 添加手势遮罩层 用于接收手势事件
	 * 
	 * @param view
	 */
	public void addGestureView(View view) {
		// A null view only clears the field; nothing is added.
		this.mGestureView = view;
		if (mGestureView != null) {
			FrameLayout.LayoutParams params = new LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
			ViewUtil.addView(this, mGestureView, params);
		}
	}

	/**
	 * 是否开启拖动手势
	 * 
	 * @param progressSlideGesture
	 */
	public void setProgressSlideGesture(boolean progressSlideGesture) {
		this.progressSlideGesture = progressSlideGesture;
	}

	/**
	 * Stores the start/end listener, then adds the view with no speed listener.
	 */
	public void addBufferingView(View view, OnBufferListener onBufferListener) {
		this.mBufferStateListener = onBufferListener;
		addBufferingView(view, (OnBufferingListener) null);
	}

	/**
	 * The view starts invisible; buffering fades it in only after a 500 ms delay.
	 */
	public void addBufferingView(View view, OnBufferingListener onBufferingListener) {
		this.mOnBufferingListener = onBufferingListener;
		this.mBufferingView = view;
		mBufferingView.setVisibility(View.INVISIBLE);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		addView(mBufferingView, params);
	}
	
	/**
	 * Removing the view first when it is already a child moves it to the top, and avoids adding a
	 * view that already has this parent.
	 */
	public void addCustomView(View view) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		if(indexOfChild(view) >= 0){
			removeView(view);
		}
		addView(view, params);
	}

	private View mBufferingView;
	private OnBufferListener mBufferStateListener;

	public IControl getControlPanel() {
		return mControlPanel;
	}

	/**
	 * 设置控制面板
	 * 
	 * @param controlPanel
	 */
	public void setControlPanel(IControl controlPanel) {
		// Swaps in a new panel at the index the old one held, links it to this player, and sends
		// its drag events to the host's progress listener with fromUser false (gesture seeks pass
		// true). The panel starts hidden.
		removeControlPanel();
		this.mControlPanel = controlPanel;
		this.mControlPanel.setPlayer(this);
		this.mControlPanel.setVideoName(videoName);
		this.mControlPanel
				.setOnVideoProgressChangeListener(new IControl.OnVideoProgressChangeListener() {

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
					public void onDragging(int percent) {
						if (mOnProgressChangeListener != null) {
							mOnProgressChangeListener.onChanging(false,
									percent);
						}
					}
				});
		FrameLayout.LayoutParams params = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

		if (controlPanelIndex != 0) {
			addView((View) mControlPanel, controlPanelIndex, params);
		} else {
			addView((View) mControlPanel, params);
		}
		hideController();
	}

	/**
	 * 移除控制面板
	 */
	public void removeControlPanel() {
		// Remembers the panel's index before removing it, for the next setControlPanel.
		if (mControlPanel != null) {
			controlPanelIndex = indexOfChild((View) mControlPanel);
			removeView((View) mControlPanel);
		}
	}

	/**
	 * 结束手势操作
	 */
	private void endGesture() {
		// Schedules the end callback of the slide that just finished: 1000 ms later for volume and
		// brightness, where a new slide within that time cancels it, and 100 ms later for a seek
		// on a prepared video.
		if (useGesture) {
			LogUtil.i("txy","ImgoPlayer endGesture slideType" + slideType);
			mVolume = -1;
			mBrightness = -1f;
			switch (slideType) {
			case SLIDE_TYPE_VOLUME:
				if(volumeSlideGesture){
					handler.removeMessages(DISMISS_VOLUME_LAYOUT);
					handler.sendEmptyMessageDelayed(DISMISS_VOLUME_LAYOUT, 1000);
				}
				break;
			case SLIDE_TYPE_BRIGHTNESS:
				if(brightnessSlideGesture){
					handler.removeMessages(DISMISS_BRIGHTNESS_LAYOUT);
					handler.sendEmptyMessageDelayed(DISMISS_BRIGHTNESS_LAYOUT, 1000);
				}
				 break;
			case SLIDE_TYPE_PROGRESS:
				if (progressSlideGesture && mVideoView.isPrepared()) {
					handler.removeMessages(DISMISS_PROGRESS_LAYOUT);
					handler.sendEmptyMessageDelayed(DISMISS_PROGRESS_LAYOUT,
							100);
				}
				break;
			}
		}
	}

	/**
	 * onBrightnessSlide 亮度手势操作
	 * 
	 * @param percent
	 */
	private void onBrightnessSlide(float percent) {
		// Works only when the context is an Activity. The start value is taken once per slide: the
		// window's own brightness, else the system brightness, else 0.5, raised to at least 0.01.
		// The result is start plus percent clamped to 0.01..1: from 0.4, sliding up a quarter of
		// the height gives 0.65, reported as 65.
		handler.removeMessages(DISMISS_BRIGHTNESS_LAYOUT);
		if (context instanceof Activity) {
			Window window = ((Activity) context).getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			if (mBrightness < 0) {
				mBrightness = params.screenBrightness;
				if (mBrightness < 0.00f) {
					mBrightness = ScreenUtil
							.getScreenBrightness((Activity) context);
				}
				if (mBrightness < 0.00f) {
					mBrightness = 0.50f;
				}
				if (mBrightness < 0.01f) {
					mBrightness = 0.01f;
				}
				if (mOnBrightnessChangingListener != null) {
					mOnBrightnessChangingListener.onChangeStart();
				}
			}
			params.screenBrightness = mBrightness + percent;
			if (params.screenBrightness > 1.0f) {
				params.screenBrightness = 1.0f;
			} else if (params.screenBrightness < 0.01f) {
				params.screenBrightness = 0.01f;
			}
			
			window.setAttributes(params);
			if (mOnBrightnessChangingListener != null) {
				mOnBrightnessChangingListener
						.onChanging((int) (params.screenBrightness * 100));
			}
			
			if(mOnBrightnessChangeCallback != null){
				mOnBrightnessChangeCallback.onBrightnessChange(params.screenBrightness);
			}
		}
	}
	
	/**
	 * Both read the music stream, the one changeVolume and the volume slide set.
	 */
	public int getMaxVolume() {
		return mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}
	
	public int getVolume() {
		return mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
	}


	/**
	 * Sets the music stream with flags 0, so no system volume panel is requested; an exception
	 * from the audio manager is logged and swallowed.
	 */
	public void changeVolume(int index, boolean fromUser) {
		LogUtil.d(getLogTag(), "changeVolume index:" + index);
		try {
			int type = AudioManager.STREAM_MUSIC;
			mAudioManager.setStreamVolume(type, index, 0);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(getLogTag(), e.getMessage());
		}
	}

	/**
	 * 音量调节手势操作
	 * 
	 * @param percent
	 */
	private void onVolumeSlide(float percent, boolean fromUser) {
		// The maximum is read once and cached; the start volume once per slide. percent is the
		// whole travel from the press, so the index is (int)(percent * max) + start, clamped to
		// 0..max: max 15, start 5, a quarter of the height up gives 3 + 5 = 8, reported as 8 * 100
		// / 15 = 53.
		handler.removeMessages(DISMISS_VOLUME_LAYOUT);
		if (mMaxVolume == 0) {
			mMaxVolume = getMaxVolume();
		}

		if (mVolume == -1) {
			mVolume = getVolume();
			if (mVolume < 0) {
				mVolume = 0;
			}
			if (mOnVolumeChangingListener != null) {
				mOnVolumeChangingListener.onChangeStart();
			}
		}

		int index = (int) (percent * mMaxVolume) + mVolume;
		if (index > mMaxVolume) {
			index = mMaxVolume;
		} else if (index < 0) {
			index = 0;
		}

		changeVolume(index, fromUser);

		if (mOnVolumeChangingListener != null) {
			mOnVolumeChangingListener.onChanging((int) (index * 100 / mMaxVolume));
		}
	}

	/**
	 * 进度拖动手势操作
	 * 
	 * @param percent
	 */
	private void onProgressSlide(float percent, boolean fromUser) {
		// Cancels a pending end callback so a continuing drag does not get onChangeEnd, then moves
		// the panel's progress.
		handler.removeMessages(DISMISS_PROGRESS_LAYOUT);
		mControlPanel.addProgress(percent, fromUser);
	}

	/**
	 * Fraction of the duration that a full-width swipe seeks: three, five or nine minutes
	 * depending on length, capped at the whole video.
	 */
	private float getSlideSensitivity() {
		long duration = getDuration();
		if (duration <= 0) {
			return SLIDE_SENSITIVITY;
		} else {
			long delta;
			if (duration < 10 * 60 * 1000) { // less than 10 minutes
				delta = 2 * 60 * 1000;
			} else if (duration < 20 * 60 * 1000) { // less than 20 minutes
				delta = 4 * 60 * 1000;
			} else {
				delta = 8 * 60 * 1000;
			}
			delta += 60 * 1000;
			// A 5-minute video gives 180000 / 300000 = 0.6, a 30-minute one 540000 / 1800000 =
			// 0.3, and a 2-minute one 120000 / 120000 = 1.0.
			long range = Math.min(duration, delta);
			return 1.0f * range / duration;
		}
	}

	public void setZOrderMediaOverlay(boolean isMediaOverlay) {
		if (mVideoView != null) {
			mVideoView.setZOrderMediaOverlay(isMediaOverlay);
		}
	}

	public void setRenderViewVisible(int visibility) {
		if(mVideoView != null){
			mVideoView.setRenderViewVisible(visibility);
		}
	}

	/** Shows the render view when enabled, hides it when not. */
	public void setRenderEnabled(boolean enabled) {
		// VISIBLE and GONE are View's constants, passed on to the render view.
		setRenderViewVisible(enabled ? VISIBLE : GONE);
	}

	public void startPlayer(String title, String path, String proxypath,
			String videoId, boolean bReset) {
		// A reset start saves the position, resets and releases the view, and sets mFirstPlay so
		// the path goes in through setVideoPath rather than resetVideoPath.
		if (bReset) {
			mFirstPlay = true;
			reset(true);
			if (mVideoView != null) {
				mVideoView.release();
			}
		}
		startPlayer(title, path, proxypath, videoId);
	}
	
	/**
	 * Records the time from the latest start to this error for getTimeCostInfo before telling the
	 * host.
	 */
	private void callbackError(int what, int extra){
		mErrorCostMs = System.currentTimeMillis()
				- mStartPlayTime;
		if (mOnErrorListener != null) {
			mOnErrorListener.onError(what,extra);
		}
	}

	/**
	 * 播放视频
	 * 
	 * @param title
	 * @param path
	 * @param proxypath
	 * @param videoId
	 */
	public void startPlayer(String title, final String path, final String proxypath,
			String videoId) {
		// Only the proxy path is handed to the video view; path is kept as videoPath, the address
		// saved with break points.
		MLog.d("10", getLogTag(), StringUtils.combineMsg("startPlayer path:" + path + ",proxypath:" + proxypath));
		mErrorMsg = "";
		// endBuffering acts only while buffering is shown, so this clears a leftover buffer from
		// the previous video and otherwise fires nothing.
		endBuffering(EXTRA_NORMAL_BUFFER);

		if (mPlayerTick != null) {
			mPlayerTick.stop();
		}
		// A blank path or proxy path reports error 7000011 with extra 0, a failed path check the
		// same error with the checker's code; the network monitor stops and nothing else changes.
		if (path == null || "".equals(path.trim()) || 
				proxypath == null || "".equals(proxypath.trim()) ) {
			callbackError(7000011, 0);
			mNetStatusMonitor.stop(context);
			return;
		}
		
		
		int result = PlayerPathChecker.checkPathValid(path);
		
		if(result != 0){
			callbackError(7000011, result);
			mNetStatusMonitor.stop(context);
			return;
		}
		
		result = PlayerPathChecker.checkPathValid(proxypath);
		if(result != 0){
			callbackError(7000011, result);
			mNetStatusMonitor.stop(context);
			return;
		}
		
		if (PlayerUtil.isLocalUri(Uri.parse(path))) {
			File file = new File(path);
			MLog.d("10", getLogTag(), "startPlayer LocalVideo Size:" + file.length());
		}

		// Logs the previous video's average speed, then starts a fresh sample list for this one.
		if(mDownloadSpeedList != null){
			if (mVideoView != null && isMgtvPlayer()) {
				String decimalNum = ".00";
				String decimalSuffix = "KB/S";
				DecimalFormat df = new DecimalFormat(decimalNum);
				MLog.d("10", getLogTag(), StringUtils.combineMsg("StartPlayer Last Video Recent Download Speed:"+df.format(getRecentDownloadSpeed())
						+ decimalSuffix));
			}
			mDownloadSpeedList.clear();
			mDownloadSpeedList = null;
		}
		// Runs before videoId and videoPath change below, so the position is saved under the video
		// that was playing.
		saveBreakPoint();
		
		
		mDownloadSpeedList = new LinkedList<Integer>();
		isBufferStart = false;

		mIsPlayOK = false;
		mIsFirstPlay = true;
		videoName = title;
		if (mControlPanel != null) {
			mControlPanel.setVideoName(videoName);
			hideController();
		}
		this.videoId = videoId;
		mBeforeFirstFrame = true;
		mFirstFrameCostMs = 0;
		mErrorCostMs = 0;
		// Per-video state and statistics start over from here, so the report getters describe this
		// video only.
		mStartPlayTime = System.currentTimeMillis();
		mIsPosPlay = false;
		mPerformanceTimes = 0;	//记录总次数
		mTotalCPUAdd = 0;
		mTotalRSSAdd = 0;
		mBufferingNum = 0;
		mBufferingTime = 0;
		mSeekingNum = 0;
		mSeekingTime = 0;


		// Timeouts and report params go to the view on each start, so values set since the last
		// one take effect here.
		mVideoView.setTimeout(mNetworkConnectMillis, mDataReceiveMillis);
		mVideoView.setBufferTimeout(mBufferTimeoutMs);

		MLog.d("10", getLogTag(), StringUtils.combineMsg("setVideoPath proxypath"));
		// The data-source module stays open only when an async source change is possible and the
		// proxy address matches the suffix table; otherwise it is closed before the path is set.
		if (!supportChangeSourceAsync() || !isImgoDsSupportedSuffix(proxypath)){
			openImgoSourceModule(false);
		}
		
		mVideoView.setReportParams(mReportParams);
		
		if (mFirstPlay) {
			LogUtil.i(getLogTag(), "setVideoPath:" + proxypath);
			mVideoView.setVideoPath(proxypath);
		} else {
			LogUtil.i(getLogTag(), "resetVideoPath:" + proxypath);
			mVideoView.resetVideoPath(proxypath);
		}
		
		// Set only after all checks pass, so a rejected start keeps the previous path.
		this.videoPath = path;
		
		if(mNetStatusMonitor != null){
			mNetStatusMonitor.start(context);
		}
	}
	
	/**
	 * 播放视频
	 * 
	 * @param sourceType
	 *            视频播放源类型
	 * @param path
	 *            videolink of uri
	 * @param task
	 *            p2p task
	 * @param proxypath
	 *            videolink of proxypath or null
	 * @param videoId
	 *            video id
	 */
	public void startPlayer(int sourceType, final String path, @Nullable ImgoP2pTask task,
			@Nullable String proxypath, String videoId) {
		// Passes a null DRM session.
		startPlayer(sourceType, path, task, proxypath, videoId, null);
	}
	
	/**
	 * Like the string overload, but only path is checked: the proxy path and the wrapped P2P task
	 * go to the view with it, and a DRM session is bound first. This overload leaves videoName and
	 * the speed-sample list as they are.
	 */
	public void startPlayer(int sourceType, final String path, @Nullable ImgoP2pTask task,
			@Nullable String proxypath, String videoId, IDrmSession drmSession) {
		MLog.d("10", getLogTag(), StringUtils.combineMsg("startPlayer path:" + path + ",proxypath:" + proxypath));

        // Set before any check, so a rejected start still changes the view's read type.
        if(mVideoView != null) {
            mVideoView.setReadDataSourceType(sourceType);
        }

		mErrorMsg = "";
		endBuffering(EXTRA_NORMAL_BUFFER);

		if (mPlayerTick != null) {
			mPlayerTick.stop();
		}
		// proxypath not going to check anymore.

		if (path == null || "".equals(path.trim())) {
			callbackError(7000011, 0);
			mNetStatusMonitor.stop(context);
			return;
		}
		int result = PlayerPathChecker.checkPathValid(path);
		
		if(result != 0){
			callbackError(7000011, result);
			mNetStatusMonitor.stop(context);
			return;
		}

		if (PlayerUtil.isLocalUri(Uri.parse(path))) {
			File file = new File(path);
			MLog.d("10", getLogTag(), "startPlayer LocalVideo Size:" + file.length());
		}

		saveBreakPoint();

		mIsPlayOK = false;
		mIsFirstPlay = true;
		isBufferStart = false;
		this.videoId = videoId;
		mBeforeFirstFrame = true;
		mFirstFrameCostMs = 0;
		mErrorCostMs = 0;
		mStartPlayTime = System.currentTimeMillis();
		mIsPosPlay = false;
		mPerformanceTimes = 0;	//记录总次数
		mTotalCPUAdd = 0;
		mTotalRSSAdd = 0;
		mBufferingNum = 0;
		mBufferingTime = 0;
		mSeekingNum = 0;
		mSeekingTime = 0;

		mVideoView.bindDrmSession(drmSession);

		mVideoView.setTimeout(mNetworkConnectMillis, mDataReceiveMillis);
		mVideoView.setBufferTimeout(mBufferTimeoutMs);

			if (!supportChangeSourceAsync() || !isImgoDsSupportedSuffix(path)) {
				openImgoSourceModule(false);
			}

			mVideoView.setReportParams(mReportParams);

			if (mFirstPlay) {
				MLog.d("10", getLogTag(),StringUtils.combineMsg("setVideoPath path:" + path + ",proxypath:" + proxypath));
				mVideoView.setVideoPath(path, P2pTaskFactory.create(task), proxypath);
			} else {
				MLog.d("10", getLogTag(),StringUtils.combineMsg("resetVideoPath path:" + path + ",proxypath:" + proxypath));
				mVideoView.resetVideoPath(path, P2pTaskFactory.create(task), proxypath);
			}
		
		this.videoPath = path;
		mNetStatusMonitor.start(context);
	}
	
	/**
	 * 设置HTTP超时说明
	 * 必须在播放视频之前调用
	 * @param timeoutMs 单位毫秒
	 */
	public void setNetWorkConnectTimeout(int timeoutMs) {
		// Stored only; see mDataReceiveMillis for when it reaches the view.
		MLog.d("10", getLogTag(), StringUtils.combineMsg("setNetWorkConnectTimeout:" + timeoutMs));
		mNetworkConnectMillis = timeoutMs;
	}

	/**
	 * 设置数据接收超时说明
	 * 必须在播放视频之前调用
	 * @param timeoutMs 单位毫秒
	 */
	public void setDataReceiveTimeout(int timeoutMs) {
		MLog.d("10", getLogTag(), StringUtils.combineMsg("setDataReceiveTimeout:" + timeoutMs));
		mDataReceiveMillis = timeoutMs;
	}

	/**
	 * Stored only; the next start passes it to the view, and 0 is the value until set.
	 */
	public void setBufferTimeout(int timeout_ms) {
		mBufferTimeoutMs = timeout_ms;
	}

	public void stop() {
		MLog.d("10", getLogTag(), StringUtils.combineMsg("player stop"));
		mVideoView.stop();
	}

	public void reset(boolean needSaveBreakpoint) {
		reset(needSaveBreakpoint, false);
	}
	
	/**
	 * 重置播放器
	 * @param needSaveBreakpoint
	 */
	public void reset(boolean needSaveBreakpoint, boolean resetRendeWhenTextureMode) {
		// Ends any long press first so the host gets its up callback, and saves the position
		// before the view's URI is cleared.
		MLog.d("10", getLogTag(), StringUtils.combineMsg("player reset"));
		endLongPress();
		if (needSaveBreakpoint) {
			saveBreakPoint();
		}
		
		mBeforeFirstFrame = true;
		isBufferStart = false;

		if (mPlayerTick != null) {
			mPlayerTick.stop();
		}
		
		mVideoView.cleanUri();
		mVideoView.reset();
		if(resetRendeWhenTextureMode) {
			mVideoView.resetRender();
		}
	}

	public void release() {
		if(mVideoView != null){
			mVideoView.release();
		}
	}

	/**
	 * True until the first prepare and again after cleanUp or a reset start; decides between
	 * setVideoPath and resetVideoPath.
	 */
	private boolean mFirstPlay = true;

	private void saveBreakPoint() {
		// Saves only a non-zero position of a video that has not completed, with break points
		// enabled and a non-blank id; the duration is stored with it.
		if (getCurrentPosition() != 0 && mPlayBreakPoint && videoId != null
				&& !videoId.trim().equals("")
				&& !mVideoView.isCompletion()) {
			LogUtil.i(getLogTag(), "saveBreakPoint videoId:" + videoId);
			MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "saveBreakPoint videoId:" 
					+ videoId + ",pos:" + getCurrentPosition()));
			PlayerUtil.saveBreakPoint(breakPointDao, videoId, videoPath,
					getCurrentPosition(), getDuration());
		}
	}

	public void play() {
		boolean isForeground = PlayerUtil.isAppOnForeground();
		MLog.d("10", getLogTag(),StringUtils.combineMsg("player play netWork = " + NetWorkObserver.getCurrentNetworkType()
				+ " isForeground + " + isForeground));
		// In the background the call does nothing, and mHandPause keeps its value.
		if (isForeground) {
			mVideoView.start();
			mHandPause = false;
		}
	}

	public void seekTo(int position) {
		MLog.d("10", getLogTag(),StringUtils.combineMsg("seekto position:" + position));
		seekTo(mVideoView, position);
	}

	public boolean getHandPause() {
		return mHandPause;
	}

	/**
	 * handPause and pause both save the position and pause; they differ only in mHandPause.
	 */
	public void handPause() {
		mHandPause = true;
		pauseInner();
	}
	public void pause(){
		mHandPause = false;
		pauseInner();
	}

	private void pauseInner(){
		MLog.d("10", getLogTag(), StringUtils.combineMsg("player pause"));
		saveBreakPoint();
		mVideoView.pause();
	}
	
	public boolean isDataLoaderPaused(){
		if(mVideoView != null){
			return mVideoView.isDataLoadPaused();
		}
		return false;
	}
	
	public void exPause(){
		// Pauses and also stops loading: a prepared video pauses its data loader, an unprepared
		// one is released. A buffer that starts while the loader is paused does not show the
		// buffering view.
		MLog.d("10", getLogTag(), StringUtils.combineMsg("player exPause"));
		LogUtil.i("txy", "exPause");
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

	@Override
	public int getCurrentPosition() {
		return mVideoView.getCurrentPosition();
	}

	@Override
	public int getDuration() {
		// A just-look limit above 0 replaces the real duration, so the seek sensitivity, the seek
		// target and saved positions use it; getRealDuration bypasses it.
		if(mJustLookDuration > 0){
			return mJustLookDuration;
		}else{
			return mVideoView.getDuration();
		}
	}

	public int getRealDuration() {
		return mVideoView.getDuration();
	}

	/**
	 * 设置只看时长，0为不限制
	 * 
	 * @param duration
	 */
	public void setJustLookDuration(int duration) {
		this.mJustLookDuration = duration;
	}

	public boolean isPlaying() {
		return mVideoView.isPlaying();
	}

	public void showController(int style) {
		if (!canShowControlPanel) {
			return;
		}
		if (mControlPanel != null && !mControlPanel.isShowing()) {
			((View) mControlPanel).requestLayout();
			mControlPanel.show(style);
		}
	}

	public void hideController() {
		if (mControlPanel != null && mControlPanel.isShowing()) {
			mControlPanel.hide();
		}
	}

	private boolean mTouchable = true;

	public void setTouchable(boolean touchable) {
		this.mTouchable = touchable;
	}

	public IControl getCurrentControlPanel() {
		return mControlPanel;
	}

	private boolean mLongPressing;

	/**
	 * Cancels any current long press, then schedules a new one 1000 ms out when long press is
	 * enabled.
	 */
	private void sendLongPressMsg() {
		endLongPress();
		if (useGesture && longClickSlideGesture) {
			handler.sendEmptyMessageDelayed(LONG_PRESS_NOTIFY, 1000);
		}
	}

	/**
	 * Cancels a pending long press. If one was active it tells the host it ended and returns true,
	 * which makes doActionUp skip the seek and tap handling.
	 */
	private boolean endLongPress() {
		handler.removeMessages(LONG_PRESS_NOTIFY);
		if (useGesture && longClickSlideGesture) {
			if (mLongPressing && mOnLongPressListener != null) {
				mOnLongPressListener.onLongPressUp();
				mLongPressing = false;
				return true;
			}
		}
		return false;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When not touchable the event is not handled. Otherwise the host's touch listener sees
		// each event first but cannot consume it, and the method returns true so this view keeps
		// receiving the gesture.
		if (!mTouchable) {
			return false;
		}

		if (mOnTouchListener != null) {
			mOnTouchListener.onTouch(this, event);
		}
		
		final int screenWidth = getWidth();
		final int screenHeight = getHeight();
		
		boolean result = true;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			LogUtil.i("txy","ImgoPlayer MotionEvent.ACTION_DOWN");
			mIsTouchDown = true;
			isSlide = false;
			multiTouch = false;

			long currentTimeMillis = System.currentTimeMillis();

			// A down within 300 ms of the last recorded down is a double tap and is consumed;
			// lastTimeMillis is not moved then, so the window counts from the first tap. The host
			// hears it only for a prepared, uncompleted video.
			if (currentTimeMillis - lastTimeMillis < 300) {
				if (useGesture && doubleClickSlideGesture && mOnDoubleClickListener != null) {
					if(mVideoView.isPrepared() && !mVideoView.isCompletion()){
						mOnDoubleClickListener.onDoubleClick();
					}
				}
				consumeEvent = true;
			} else {
				consumeEvent = false;
				lastTimeMillis = currentTimeMillis;
			}

			mOldX = event.getRawX();
			mOldY = event.getRawY();
			// Arms the long press. A slide does not cancel it, but the handler ignores it once
			// isSlide is set.
			sendLongPressMsg();
			break;
		// A second pointer marks the touch as multi-touch, which blocks slides and tap handling
		// until the next down, and cancels the long press.
		case MotionEvent.ACTION_POINTER_DOWN:
			multiTouch = true;
			endLongPress();
			if (event.getPointerCount() >= 2) {
				firstDistance = Math.hypot(event.getX(0) - event.getX(1),
						event.getY(0) - event.getY(1));
			}

			break;
		case MotionEvent.ACTION_MOVE:
			LogUtil.i("txy","ImgoPlayer MotionEvent.ACTION_MOVE");
			// After simulateActionUp, moves of the same touch are consumed with no effect.
			if(!mIsTouchDown){
				return true;
			}
			if (mLongPressing) {
				// 长按滑动过程中不做处理
				break;
			}

			if (!multiTouch && event.getPointerCount() == 1) {
				int rawY = (int) event.getRawY();
				int rawX = (int) event.getRawX();

				// A move counts only after more than 50 pixels from the down point on either axis;
				// the larger axis decides between a vertical slide (volume or brightness) and a
				// horizontal one (seek).
				if (Math.abs(mOldX - rawX) > 50 || Math.abs(mOldY - rawY) > 50) {
					if (Math.abs(mOldX - rawX) < Math.abs(mOldY - rawY)) {
						// The press x picks the slide by the fractions of the width set with the
						// listeners: with a volume range of 0.5 to 1.0 on a 1000-pixel view, a
						// press at x = 700 adjusts volume.
						if (mOldX > screenWidth * volumeStartValidX
								&& mOldX < screenWidth * volumeEndValidX) {
							if (!isSlide) {
								slideType = SLIDE_TYPE_VOLUME;
							}
							if (slideType == SLIDE_TYPE_VOLUME &&
									volumeSlideGesture  && useGesture && mVideoView.isPrepared()
									&& !mVideoView.isCompletion()) {
								// (mOldY - rawY) / height is positive when moving up: 200 pixels
								// up on an 800-pixel view gives 0.25.
								onVolumeSlide((float) (mOldY - rawY) / screenHeight, true);
							}
						}
						if (mOldX > screenWidth * brightnessStartValidX
								&& mOldX < screenWidth * brightnessEndValidX) {
							if (!isSlide) {
								slideType = SLIDE_TYPE_BRIGHTNESS;
							}
							if (slideType == SLIDE_TYPE_BRIGHTNESS &&
									brightnessSlideGesture &&
									useGesture && mVideoView.isPrepared() && !mVideoView.isCompletion()) {
								onBrightnessSlide((float) (mOldY - rawY)
										/ screenHeight);
							}
						}
					} else {
						if (!isSlide) {
							slideType = SLIDE_TYPE_PROGRESS;
						}
						if (slideType == SLIDE_TYPE_PROGRESS &&
								progressSlideGesture &&
								useGesture && mVideoView.isPrepared() && !mVideoView.isCompletion() && isPlaying()) { 
							// firstValidX of 0 marks the first seek move of the drag: mLastX
							// starts there and the host gets onChangeStart. It goes back to 0 only
							// after the seek on finger up.
							if (firstValidX == 0) {
								firstValidX = event.getRawX();
								mLastX = firstValidX;
								
								if (mOnProgressChangeListener != null) {
									mOnProgressChangeListener.onChangeStart(true);
								}
							}
							float deltaX = rawX - mLastX;
							// Each move sends only the distance since the last move, scaled: on a
							// 1000-pixel view with sensitivity 0.3, a 100-pixel step gives 0.03,
							// reported to the host as 3.
							float percent = deltaX / screenWidth * getSlideSensitivity();
							onProgressSlide(percent, true);
							
							final int percentValue = (int)(percent * 100);
							
							if (mOnProgressChangeListener != null) {
								mOnProgressChangeListener.onChanging(true, percentValue);
							}

							mLastX = rawX;
						}
					}
					// From here on the touch is a slide, so its up will not count as a tap.
					isSlide = true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:{
			doActionUp(event.getAction(), event.getRawX(), event.getRawY());
			break;
		}
		}
		return result;
	}
	
	/**
	 * Set on down and cleared by doActionUp; simulateActionUp acts only while it is set.
	 */
	private boolean mIsTouchDown = false;

	/**
	 * 手动结束一次按下中的触摸，等同于抬起手指
	 */
	public void simulateActionUp(){
		// This ends a touch without lifting the finger. The -1 coordinates suppress the final
		// seek and volume step.
		if(mIsTouchDown) {
			doActionUp(MotionEvent.ACTION_UP, -1, -1);
		}
	}
	/**
	 * Finishes a touch: an active long press ends it alone; otherwise a slide applies its last
	 * step (the seek for progress, a final volume step) and a plain up is a tap; endGesture then
	 * schedules the end callbacks. Coordinates of -1 skip the final seek and volume step.
	 */
	private void doActionUp(int action, float rawX, float rawY){
		mIsTouchDown = false;
		final int screenWidth = getWidth();
		final int screenHeight = getHeight();
		LogUtil.i("txy", "ImgoPlayer MotionEvent.ACTION_UP rawX:" + rawX);
		if (endLongPress()) {
			// long press event end, ignore other handling such as seek.
			return ;
		}
		if (!multiTouch) {
			if (isSlide) {
				if (useGesture) {
					if (mVideoView.isPrepared() && !mVideoView.isCompletion()) {
						if (slideType == SLIDE_TYPE_PROGRESS &&
								progressSlideGesture && rawX != -1.0f) {
							if(isPlaying()){
								float percent = ((float) (rawX - mLastX) / screenWidth * getSlideSensitivity());
								onProgressSlide(percent, false);
								
								// The target is the panel's progress after the last step: 0.995 of
								// a 60000 ms video gives 59700, within 1000 ms of the end, so the
								// seek goes to 59000 and stays at least one second before the end.
								int percentValue = (int) (mControlPanel.getProgressPercent() * getDuration());
								
								if (getDuration() - percentValue < 1000){
									percentValue = getDuration() - 1000;
								}

								seekTo(mVideoView, percentValue);
								firstValidX = 0;
							}
						}
						if (slideType == SLIDE_TYPE_VOLUME && volumeSlideGesture
								&& rawY != -1.0f) {
							onVolumeSlide((float) (mOldY - rawY) / screenHeight, false);
						}
					}
				}
			} else if (action == MotionEvent.ACTION_UP) { // 单击屏幕
				// With a double-tap listener the toggle waits 300 ms; the second tap of a double
				// tap removes the pending toggle and, being consumed, posts none, so a double tap
				// does not also toggle the panel.
				if (useGesture && mOnDoubleClickListener != null) {
					// 添加一个延时发送，避免单击手势和双击手势的冲突
					handler.removeMessages(TOGGLE_CONTROLLER_VISIBILITY);
					if (!consumeEvent) {
						handler.sendEmptyMessageDelayed(
								TOGGLE_CONTROLLER_VISIBILITY, 300);
					}
				} else {
					toggleMediaControlsVisibility();
				}
			}
		}

		endGesture();
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		// Toggles the controls and leaves the event unhandled.
		toggleMediaControlsVisibility();
		return false;
	}

	private void toggleMediaControlsVisibility() {
		// Acts only on a prepared, uncompleted video with a panel; the panel's own toggle runs
		// after show or hide.
		if (mVideoView.isPrepared() && !mVideoView.isCompletion()) {
			if (mControlPanel != null) {
				if (mControlPanel.isShowing()) {
					hideController();
				} else {
					showController(4);
				}
				mControlPanel.toggleMediaControlsVisibility();
			}
		}
	}

	public boolean isPrepared() {
		return mVideoView.isPrepared();
	}

	@Override
	public boolean isCompletion() {
		return mVideoView.isCompletion();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys act only once prepared. Back, volume, menu and call keys go straight to the
		// superclass. Headset hook and play/pause toggle playback and are consumed; stop pauses a
		// playing video but still reaches the superclass; other keys toggle the controls.
		if (mVideoView.isPrepared()) {
			if (keyCode != KeyEvent.KEYCODE_BACK
					&& keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
					&& keyCode != KeyEvent.KEYCODE_VOLUME_UP
					&& keyCode != KeyEvent.KEYCODE_MENU
					&& keyCode != KeyEvent.KEYCODE_CALL
					&& keyCode != KeyEvent.KEYCODE_ENDCALL) {
				if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
						|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
					if (isPlaying()) {
						pause();
						showController(2);
					} else {
						play();
						// 开始播放 再隐藏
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
		}

		return super.onKeyDown(keyCode, event);
	}

	// ###############################处理监听对象开始###############################

	/**
	 * 视频播放完成监听
	 * 
	 */
	private void onInnerCompletion(final int flag, int whatError) {
		MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onInnerCompletion", "IN"));
		// Called for the view's completion and for a just-look seek past the end. Flag 0 deletes
		// the stored position; other flags keep it.
		if (flag == 0) {
			removeRecordPoint();
		}

		if (mPlayerTick != null) {
			mPlayerTick.stop();
		}
		
		// Clears the point found at prepare, stops the ticker and, after telling the host, the
		// network monitor.
		breakPoint = null;
		hideController();
		if (mOnCompletionListener != null) {
			mOnCompletionListener.onCompletion(flag, whatError);
		}
		MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onInnerCompletion", "OUT"));
		mNetStatusMonitor.stop(context);
	}

	private void startBuffering(int bufferType) {
		MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onStartBuffer", "IN"));
		if (mBufferListener != null) {
			mBufferListener.onStartBuffer(bufferType);
		}

		// The host's buffer listener always hears the start, but the view stays hidden while the
		// data loader is paused.
		if(!isDataLoaderPaused()) {
			showBufferingView();
		}
		
		MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onStartBuffer", "OUT"));
	}
	
	private void showBufferingView() {
		// Starts with hideBufferingView, which drops a pending fade-in and clears mBuffering. The
		// fade-in is posted 500 ms later, so a buffer that ends sooner never shows the view;
		// mBuffering is then set again and the speed poll starts.
		hideBufferingView();
		if (showBufferingView && mBufferingView != null && mBufferingView.getVisibility() == View.INVISIBLE) {
			LogUtil.i(getLogTag(), "start buffering animation");
			handler.removeMessages(DISMISS_BUFFERING_LAYOUT);
			handler.sendEmptyMessageDelayed(DISMISS_BUFFERING_LAYOUT, 500);
		}
		mBuffering = true;
		if (mBufferStateListener != null) {
			mBufferStateListener.bufferStart();
		}

		handler.sendEmptyMessage(GET_BUFFER_NETSPEED);
	}

	private void endBuffering(int bufferType) {
		// Acts only while mBuffering is set, so a second end, or an end with no buffer, fires no
		// callbacks.
		if (mBuffering) {
			MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onEndBuffer", "IN"));
			if (mBufferListener != null) {
				mBufferListener.onEndBuffer(bufferType);
			}
			hideBufferingView();
			if (mBufferStateListener != null) {
				mBufferStateListener.bufferComplete();
			}
			MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onEndBuffer", "OUT"));
		}
	}
	
	private void hideBufferingView() {
		// Cancels a fade-in not yet started, and fades out only a view that is visible.
		handler.removeMessages(DISMISS_BUFFERING_LAYOUT);
		if (mBufferingView != null &&
				mBufferingView.getVisibility() == View.VISIBLE && mBuffering) {
			LogUtil.i(getLogTag(), "start endbuffer Animation");
			mBufferingView.startAnimation(AnimationUtils.loadAnimation(context,
					android.R.anim.fade_out));
			mBufferingView.setVisibility(View.INVISIBLE);
		}
		mBuffering = false;
	}

	// ###############################处理监听对象结束###############################
	// ********************************回调开始********************************
	public void setOnPreparedListener(PlayerListener.OnPreparedListener listener) {
		mOnPreparedListener = listener;
	}

	public void setOnCompletionListener(PlayerListener.OnCompletionListener listener) {
		this.mOnCompletionListener = listener;
	}

	public void setOnSeekCompleteListener(PlayerListener.OnSeekCompleteListener listener) {
		this.mOnSeekCompleteListener = listener;
	}

	public void setOnErrorListener(PlayerListener.OnErrorListener listener) {
		this.mOnErrorListener = listener;
	}

	public void setOnStartListener(PlayerListener.OnStartListener listener) {
		this.mOnStartListener = listener;
	}

	public void setOnPauseListener(PlayerListener.OnPauseListener listener) {
		this.mOnPauseListener = listener;
	}

	public void setOnUpdateStatusListener(PlayerListener.OnUpdateStatusListener listener) {
		this.mOnUpdateStatusListener = listener;
	}

	public void setOnInfoListener(PlayerListener.OnInfoListener listener) {
		this.mOnInfoListener = listener;
	}

	public void setOnProgressChangeListener(PlayerListener.OnProgressChangeListener listener) {
		mOnProgressChangeListener = listener;
	}

	/**
	 * Enables brightness slides for presses whose x lies strictly between the two fractions of the
	 * width; setting the listener is what turns the gesture on.
	 */
	public void setOnBrightnessChangingListener(
			OnChangeListener listener, float startValidX, float endValidX) {
		brightnessStartValidX = startValidX;
		brightnessEndValidX = endValidX;
		brightnessSlideGesture = true;
		mOnBrightnessChangingListener = listener;
	}

	/**
	 * Same for volume slides; the volume and brightness checks run one after the other on the same
	 * move.
	 */
	public void setOnVolumeChangingListener(OnChangeListener volumeChangingListener,
			float startValidX, float endValidX) {
		volumeStartValidX = startValidX;
		volumeEndValidX = endValidX;
		volumeSlideGesture = true;
		mOnVolumeChangingListener = volumeChangingListener;
	}

	public void setOnBufferListener(PlayerListener.OnBufferListener listener) {
		this.mBufferListener = listener;
	}

	/**
	 * Setting the listener also turns the double-tap gesture on.
	 */
	public void setOnDoubleClickListener(OnDoubleClickListener listener) {
		this.mOnDoubleClickListener = listener;
		doubleClickSlideGesture = true;
	}

	/**
	 * Setting the listener also turns the long press on.
	 */
	public void setOnLongPressListener(final PlayerListener.OnLongPressListener listener) {
		this.mOnLongPressListener = listener;
		longClickSlideGesture = true;
	}

	public void setOnWarningListener(final PlayerListener.OnWarningListener onWarningListener) {
		this.mOnWarningListener = onWarningListener;
	}
	
	public void setOnChangeSourceListener(final PlayerListener.OnChangeSourceListener onChangeSourceListener){
		this.mOnChangeSourceListener = onChangeSourceListener;
	}

	/**
	 * 屏蔽手势操作
	 * 
	 * @param lock
	 */
	public void setLockScreen(boolean lock) {
		// Locking hides the controller and turns off every gesture, since each gesture path checks
		// useGesture; unlocking shows the controller and turns gestures back on, whatever they
		// were before.
		mLockScreen = lock;
		if (mLockScreen) {
			hideController();
			useGesture = false;
		} else {
			showController(3);
			useGesture = true;
		}
	}

	/**
	 * 是否锁屏
	 * 
	 */
	public boolean isScreenLocked() {
		return mLockScreen;
	}

	/**
	 * 清理掉播放器及相关对象内存，播放完毕或结束请必须执行 确保没有内存泄露
	 * 
	 */
	public void cleanUp() {
		// Stops the CPU monitor, logs the average speed, ends any buffer and clears the speed
		// samples before releasing.
		mCpuMonitor.stop();
		if(mVideoView != null && isMgtvPlayer()){
			String decimalNum = ".00";
			String decimalSuffix = "KB/S";
			DecimalFormat df = new DecimalFormat(decimalNum);
			MLog.d("10", getLogTag(),StringUtils.combineMsg("CleanUp Recent Download Speed:"+df.format(getRecentDownloadSpeed())
					+ decimalSuffix));
		}
		// The next start after this sets its path with setVideoPath.
		mFirstPlay = true;
		isBufferStart = false;
		LogUtil.d(getLogTag(), "cleanup");
		endBuffering(EXTRA_NORMAL_BUFFER);
		
		if (mPlayerTick != null) {
			mPlayerTick.stop();
		}
		
		if (mBufferingView != null) {
			mBufferingView.clearAnimation();
		}

		if (mDownloadSpeedList != null) {
			mDownloadSpeedList.clear();
			mDownloadSpeedList = null;
		}

		// Release and DAO close share one try, so a failure there still lets the network monitor
		// stop below.
		try {
			if (mVideoView != null) {
				mVideoView.release();
			}
			MLog.d("10", getLogTag(),"Videoview release");
			breakPointDao.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		MLog.d("10", getLogTag(),"ImgoPlayer cleanUp");
		
		mNetStatusMonitor.stop(context);
	}

	public String getLogTag(){
		// Prefixes the view's log key when a view exists.
		return mVideoView == null ? TAG : "[" + mVideoView.getLogTagKey() + "]" + TAG;
	}

	public void setImgoPlayerDebug(boolean isDebug) {
		if (mVideoView != null) {
			mVideoView.setPlayerDebug(isDebug);
		}
	}
	
	@Override
	public boolean isHardware(){
		return mVideoView == null ? true : mVideoView.isHardware();
	}
	
	public static String getVersion(){
		return MgtvVideoView.getVersion();
	}
	
	/**
	 * get H264 decoder name
	 */
	public static String getH264Decoder() {
		// Stays "unknown" below API 16 or when the lookup throws.
		String h264Decoder = "unknown";
	
		try {
			if (BuildHelper.isApi16_JellyBeanOrLater()) {
				h264Decoder = MediaCodecHelp.getH264Decoder();
			}
		} catch (Exception e) {
		}
		return h264Decoder;
	}
	
	@Override
	public String getPlayerVersion(){
		return mVideoView == null ? "default" : mVideoView.getPlayerVersion();
	}
	
	/**
	 * Replaces any ticker with a new one of the given interval. It is not started here: the first
	 * rendered frame starts it, pause and buffering pause it, and start resumes it unless a buffer
	 * is running.
	 */
	public void setOnTickListener(PlayerListener.OnTickListener listener, final int interval) {
		this.mOnTickListener = listener;

		if (mPlayerTick != null) {
			mPlayerTick.stop();
			mPlayerTick = null;
		}
		mPlayerTick = new ExTicker(interval);
		mPlayerTick.setCallback(new ExTicker.onTickListener() {

			@Override
			public void onTick(int intervaltime) {
				LogUtil.i(getLogTag(), "mPlayerTick onTick :" + intervaltime);

				// When the performance flag is set, every fifth tick count samples process memory
				// and CPU rate; a sample counts only when both are non-negative.
				if(mIsPerformanceObserverOpen && intervaltime % 5 == 0){
					int phyMem = PlayerUtil.getCurrentProcessMemory(context);
					float cpuRatio = -1f;
					cpuRatio = mCpuMonitor.getCpuUsageRate();
					
					LogUtil.d("cpu", "cpuRate : " + cpuRatio);
					
					if (phyMem >= 0 && cpuRatio >= 0) {
						mTotalRSSAdd += phyMem;
						// The compound assignment narrows the float rate to the int total,
						// dropping its fraction.
						mTotalCPUAdd += cpuRatio;
						mPerformanceTimes++;
					}
				}
				
				if (mOnTickListener != null) {
					mOnTickListener.onTick(getCurrentPosition(),intervaltime,mPlayerTick.getTickTime());
				}
			}
		});
	}

	@Override
	public void setOnTouchListener(OnTouchListener listener) {
		this.mOnTouchListener = listener;
	}

	// ********************************回调结束********************************

	// ********************************私有函数开始********************************

	private void seekTo(IVideoView videoView, int pos) {
		if (videoView != null && pos >= 0) {
			// With a just-look limit, a seek to or past the real duration stops playback and
			// reports completion with flag 0, which also deletes the stored position; a negative
			// position is ignored.
			if(mJustLookDuration>0&&pos >= getRealDuration()){
			    stop();
				onInnerCompletion(0, 0);
			}else{
				videoView.seekTo(pos);
			}
		}
	}

	/**
	 * Point found at the latest first prepare; completion clears it.
	 */
	private BreakPoint breakPoint;
	private BreakPointDao breakPointDao;
	/**
	 * Key for stored positions; each accepted start sets it after the previous video's position is
	 * saved.
	 */
	private String videoId;
	
	/**
	 * Deletes the stored position for a non-blank videoId.
	 */
	public void removeRecordPoint() {
		if (breakPointDao != null && videoId != null &&
                    !videoId.trim().equals("")) {
			LogUtil.i(getLogTag(), "saveRecordPoint videoId:" + videoId);
			PlayerUtil.removeBreakPoint(getContext(), videoId);
		}
	}

	private IVideoView.OnPreparedListener mPreparedListener = new IVideoView.OnPreparedListener() {

		@Override
		public void onPrepared() {
			// Any prepare clears mFirstPlay, so later starts use resetVideoPath.
			if (mFirstPlay) {
				mFirstPlay = false;
			}

			// Until the first frame of this start, the stored position is looked up; a non-zero
			// one is sought to when break points are enabled, and mIsPosPlay is set either way.
			// The host's prepared callback is forwarded only in this window.
			if (mIsFirstPlay) {
				MLog.d("10", getLogTag(),StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onPrepared", "IN"," getPoint"));
				// 视频第一次prepare的时候 取断点启示时间
				breakPoint = PlayerUtil.findBreakPoint(breakPointDao, videoId);
				if (breakPoint != null && breakPoint.getPos() != 0) {
					MLog.d("10", getLogTag(),StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "getPos=", "" + (breakPoint != null ? breakPoint.getPos() : 0)));
					if (mPlayBreakPoint) {
						int recordPos = breakPoint.getPos();
						MLog.d("10", getLogTag(), " onPrepared seekTo recordPos=" + recordPos);
						seekTo(recordPos);
					}
					mIsPosPlay = true;
					LogUtil.i(getLogTag(), "----------seekto : " + (breakPoint != null ? breakPoint.getPos() : 0));
				}
				if (mOnPreparedListener != null) {
					mOnPreparedListener.onPrepared();
				}
				MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onPrepared", "OUT"));
			}

		}

	};

	private IVideoView.OnStartListener mStartListener = new IVideoView.OnStartListener() {

		@Override
		public void onStart() {
			MLog.d("10", getLogTag(),StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onStart", "IN"));
			mNetStatusMonitor.resume();
			// The ticker resumes here only when no buffer is running; the buffer-end notice
			// resumes it otherwise.
			if (!isBufferStart && mPlayerTick != null) {
				mPlayerTick.resume();
			}
			mCpuMonitor.resume();
			if (mOnStartListener != null) {
				mOnStartListener.onStart();
			}
			MLog.d("10", getLogTag(),StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onStart", "OUT"));
		}
	};

	private IVideoView.OnPauseListener mPauseListener = new IVideoView.OnPauseListener() {

		@Override
		public void onPause() {
			MLog.d("10", getLogTag(),StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onPause", "IN"));
			mNetStatusMonitor.pause();
			if (mPlayerTick != null) {
				mPlayerTick.pause();
			}
			mCpuMonitor.pause();
			if (mOnPauseListener != null) {
				mOnPauseListener.onPause();
			}
			MLog.d("10", getLogTag(),StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onPause", "OUT"));
		}
	};

	private IVideoView.OnCompletionListener mCompletionListener = new IVideoView.OnCompletionListener() {

		@Override
		public void onCompletion(int flag, int whatError) {
			onInnerCompletion(flag, whatError);
		}
	};

	private IVideoView.OnUpdateStatusListener mUpdateStatusListener = new IVideoView.OnUpdateStatusListener() {

		@Override
		public void onUpdateStatus() {
			if (mOnUpdateStatusListener != null) {
				mOnUpdateStatusListener.onUpdateStatus();
			}
		}
	};

	private IVideoView.OnErrorListener mErrorListener = new IVideoView.OnErrorListener() {

		@Override
		public boolean onError(int what, int extra) {
			if(mVideoView != null){
				// Error URLs accumulate until the next start clears mErrorMsg.
				mErrorMsg += "_ErrorUrl_" + mVideoView.getErrorUrl() + "/n";
			}
			
			MLog.d("10", getLogTag(),StringUtils.combineCallbackMsg("[播放失败]"+LOGMSG_PLAYER_CALLBACK, "onError", "IN.what:" 
					+ what, ",extra:" + extra, ",coretype:"+ "mgtv", ",errorMsg:" + mErrorMsg));

			if(mVideoView != null && isMgtvPlayer()) {
				String decimalNum = ".00";
				String decimalSuffix = "KB/S";
				DecimalFormat df = new DecimalFormat(decimalNum);
				MLog.d("10", getLogTag(), StringUtils.combineMsg("OnError Recent Download Speed:"+df.format(getRecentDownloadSpeed())
						+ decimalSuffix));
			}
			if (mPlayerTick != null) {
				mPlayerTick.stop();
			}
			
			// A position is saved only after a frame has rendered, so a video that failed to start
			// keeps its earlier stored position; a failing save is caught so the host still hears
			// the error.
			if (mIsPlayOK){
				try{
					PlayerUtil.saveBreakPoint(breakPointDao, videoId,videoPath, getCurrentPosition(), getDuration());
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			callbackError(what, extra);
			MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onError", "OUT, saveBreakPoint"));
			mNetStatusMonitor.stop(context);
			return true;
		}
	};

	private IVideoView.OnSeekCompleteListener mSeekCompleteListener = new IVideoView.OnSeekCompleteListener() {

		@Override
		public void onSeekComplete() {
			long position = getCurrentPosition();
			MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onSeekComplete", "IN.Position:" + position));
			if (mOnSeekCompleteListener != null) {
				mOnSeekCompleteListener.onSeekComplete();
			}
			MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onSeekComplete", "OUT"));
		}
	};

	private IVideoView.OnInfoListener mInfoListener = new IVideoView.OnInfoListener() {
		@Override
		public boolean onInfo(int what, int extra) {
			// 900: 首帧渲染开始
			if (what == 900){
				mIsPlayOK = true;
			}

			switch (what) {
			// Buffer start: the ticker and CPU monitor pause until the matching end.
			case 701:
				LogUtil.i(getLogTag(), "start buffering:what" + what + "extra:" + extra);
				isBufferStart = true;
				mStartBufferingTime = System.currentTimeMillis();

				if (mPlayerTick != null) {
					mPlayerTick.pause();
				}
				mCpuMonitor.pause();
				startBuffering(extra);
				break;
			case 702:
				LogUtil.i(getLogTag(), "end buffering:what" + what + "extra:" + extra);
				// Only an end that follows a start is measured; extra 2 counts as a seek buffer,
				// any other value as ordinary. A buffer from 10000 ms to 11500 ms adds 1500 to the
				// chosen total.
				if (isBufferStart) {
					if (mStartBufferingTime > 0) {
						mLastBufferTime.buffertime = System.currentTimeMillis() - mStartBufferingTime;
					} else {
						mLastBufferTime.buffertime = 0;
					}
					
					mLastBufferTime.type = 0;
					if (extra == EXTRA_SEEK_BUFFER) {
						mLastBufferTime.type = 1;
						mSeekingNum++;
						mSeekingTime += mLastBufferTime.buffertime;
					}else{
						mLastBufferTime.type = 0;
						mBufferingNum++;
						mBufferingTime += mLastBufferTime.buffertime;
					}
					
					LogUtil.d(getLogTag(), "buffering cost(ms):"
							+ mLastBufferTime.buffertime + ",type:" + extra);
					LogUtil.d(getLogTag(),
							"buffering_end(ms) mBufferingNum:" + mBufferingNum
									+ ",mBufferingTime:" + mBufferingTime);
					LogUtil.d(getLogTag(),
							"buffering_end(ms) mSeekingTime:" + mSeekingNum
									+ ",mSeekingTime:" + mSeekingTime);
					isBufferStart = false;
				}
				// The ticker resumes only if playback is running, so a buffer that ends while
				// paused leaves it paused.
				if (mPlayerTick != null) {
					if(isPlaying()){
						mPlayerTick.resume();
					}
				}
				mCpuMonitor.resume();
				endBuffering(extra);
				break;
			case 900: {
				// First-frame cost is recorded once per start or reset. The notice reaches the
				// host once per start, while mIsFirstPlay holds, and returns here without the
				// forward below.
				if (mBeforeFirstFrame) {
					mFirstFrameCostMs = System.currentTimeMillis() - mStartPlayTime;
					mBeforeFirstFrame = false;
					LogUtil.d(getLogTag(),"MEDIA_INFO_RENDERING_START cost(ms):"+ mFirstFrameCostMs);
				}
				if (mIsFirstPlay) {
					if (mPlayerTick != null) {
						mPlayerTick.start();
					}

					if (mOnInfoListener != null) {
						mOnInfoListener.onInfo(what, extra);
					}
					if(mVideoView != null){
						MLog.d("10", getLogTag(),StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onInfo", "MEDIA_INFO_RENDERING_START width:" 
								+ mVideoView.getVideoWidth() + ",height:" + mVideoView.getVideoHeight()));
					}
					mIsFirstPlay = false;
				}
				MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onInfo", "OUT"));
				return true;
			}
			case 2803: {
				// The extra becomes the data-source type read by supportChangeSourceAsync; the
				// notice is still forwarded below.
				mDataSourceType = extra;
				break;
			}
			case 700001:
				// 记录最近的下载速度
				try {
					if(mDownloadSpeedList != null){
						// Keeps a window of the latest 20 samples. These notices are not forwarded
						// to the host, and a null list drops the sample.
						if(mDownloadSpeedList.size() >= MAX_LIST_SIZE){
							mDownloadSpeedList.remove(0);
							mDownloadSpeedList.add(extra);
						}else{
							mDownloadSpeedList.add(extra);
						}
					}
					return true;
				} catch (Exception exception) {
					return true;
				}
			}
			// Reached by 701, 702, 2803 and any other code; 900 and 700001 return earlier.
			if (mOnInfoListener != null) {
				mOnInfoListener.onInfo(what, extra);
			}
			MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "onInfo", "what:" + what + ",extra:" + extra));
			return true;
		}
	};
	
	private MgtvPlayerListener.OnWarningListener mWaringListener = new MgtvPlayerListener.OnWarningListener() {

		@Override
		public void onTsSkip(String url, int cost, int size) {
				// Segment skips before the first frame are not passed on.
				if(!isBeforeFirstFrame()) {
					LogUtil.i("txy", "onTsSkip tsUrl:" + url);
					LogUtil.i("txy", "onTsSkip what:" + cost + ",extra:" + size);
					if (mOnWarningListener != null) {
						mOnWarningListener.onTsSkip(url, cost, size);
					}
				}
		}

		@Override
		public void onWarning(int type, String errorUrl, String errorMsg, Object extraother) {
			LogUtil.i("txy", "onWarning type:" + type + ",extra:" + errorUrl);
			LogUtil.i("txy", "onWarning msg:" + errorMsg);
			if (mOnWarningListener != null) {
				// extraother is not passed on.
				mOnWarningListener.onWarning(type, errorUrl, errorMsg);
			}
		}
	};

	private IVideoView.SurfaceHolderListener mSurfaceHolderListener = new IVideoView.SurfaceHolderListener() {

		@Override
		public void surfaceDestroyed() {
			MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "surfaceDestroyed ", " saveBreakPoint:" + (mIsPlayOK && !mVideoView.isCompletion())));
			// Saves the position when the surface goes away after a frame has rendered and before
			// completion.
			if (mIsPlayOK && !mVideoView.isCompletion()){
				PlayerUtil.saveBreakPoint(breakPointDao, videoId,videoPath, getCurrentPosition(), getDuration());
			}
		}

		@Override
		public void surfaceCreated() {
			MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "surfaceCreated"));
		}

		@Override
		public void surfaceChanged() {
			MLog.d("10", getLogTag(), StringUtils.combineCallbackMsg(LOGMSG_PLAYER_CALLBACK, "surfaceChanged"));
		}
	};
	/**
	 * Fractions of the view width bounding the press x for brightness and volume slides, set with
	 * their listeners.
	 */
	private float brightnessEndValidX;
	private float brightnessStartValidX;
	private float volumeEndValidX;
	private float volumeStartValidX;
	
	/**
	 * x of the previous seek move; each move seeks by the distance from here.
	 */
	private float mLastX;
	private float firstValidX;
	/**
	 * Whether positions are saved by saveBreakPoint and sought to on prepare; false for short
	 * videos from Configuration.
	 */
	private boolean mPlayBreakPoint = true;

	private IVideoView.OnChangeSourceListener mChangeSourceListener = new IVideoView.OnChangeSourceListener() {

		@Override
		public void onChangeSourceInfo(String newSource, int errCode, int subErrCode) {
			if(mOnChangeSourceListener != null){
				mOnChangeSourceListener.onChangeSourceInfo(newSource, errCode, subErrCode);
			}
		}
		@Override
		public void onChangeSourceSuccess(String newSource, int errCode, int subErrCode) {
			if(mOnChangeSourceListener != null){
				mOnChangeSourceListener.onChangeSourceSuccess(newSource, errCode, subErrCode);
			}
		}
		
		@Override
		public void onChangeSourceFailed(String newSource, int errCode, int subErrCode) {
			if(mOnChangeSourceListener != null){
				mOnChangeSourceListener.onChangeSourceFailed(newSource, errCode, subErrCode);
			}
		}
	};
	private String playerTag = "default";

	// ********************************私有函数结束********************************
	private static final int DISMISS_VOLUME_LAYOUT = 12;
	private static final int DISMISS_PROGRESS_LAYOUT = 13;
	private static final int DISMISS_BUFFERING_LAYOUT = 14;
	private static final int DISMISS_BRIGHTNESS_LAYOUT = 11;
	private static final int GET_BUFFER_NETSPEED = 15;
	private static final int LONG_PRESS_NOTIFY = 50;
	private static final int TOGGLE_CONTROLLER_VISIBILITY = 30;// 切换controller的显示与隐藏
	/**
	 * Made as a field, so it is bound to the looper of the thread that builds the view.
	 */
	private Handler handler = new InternalHandler(this);
	/**
	 * One of the SLIDE_TYPE values; read again by doActionUp and endGesture.
	 */
	private int slideType;

	/**** 内部类 ****/
	private static class InternalHandler extends Handler {
		/**
		 * Holds the player weakly, so delayed messages do not keep it reachable; messages that
		 * arrive after it is collected are dropped.
		 */
		WeakReference<ImgoPlayer> wrObj;

		public InternalHandler(ImgoPlayer player) {
			wrObj = new WeakReference<ImgoPlayer>(player);
		}

		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			if (wrObj == null || wrObj.get() == null) {
				return;
			}
			final ImgoPlayer player = wrObj.get();

			switch (msg.what) {
			case DISMISS_VOLUME_LAYOUT:
				if(player.mOnVolumeChangingListener != null){
					player.mOnVolumeChangingListener.onChangeEnd();
				}
				break;
			case DISMISS_PROGRESS_LAYOUT:
				if (player.progressSlideGesture) {
					if (player.mOnProgressChangeListener != null) {
						player.mOnProgressChangeListener.onChangeEnd(true);
					}
				}
				break;
			case GET_BUFFER_NETSPEED: {
				// Repeats every 500 ms while buffering, reporting the formatted speed to both
				// listeners; clearing mBuffering ends the loop.
				if (player.mBuffering) {
					if (player.mOnBufferingListener != null) {
						player.mOnBufferingListener
								.onBuffering(player.mVideoView != null ? player.mVideoView.getDLSpeedFormat(): "0KB/S");
					}
					if (player.mBufferListener != null) {
						player.mBufferListener
								.onBufferUpdate(player.mVideoView != null ? player.mVideoView.getDLSpeedFormat(): "0KB/S");
					}
					sendEmptyMessageDelayed(GET_BUFFER_NETSPEED, 500);
				}
			}
				break;
			case DISMISS_BUFFERING_LAYOUT: {
				// Fades the view in if buffering still holds. If buffering ended during the fade,
				// the end callback fades out instead of making the view visible.
				if (player.mBuffering) {
					Animation animation = AnimationUtils.loadAnimation(
							player.context, android.R.anim.fade_in);
					animation
							.setAnimationListener(new Animation.AnimationListener() {

								@Override
								public void onAnimationStart(Animation animation) {

								}

								@Override
								public void onAnimationRepeat(Animation animation) {

								}

								@Override
								public void onAnimationEnd(Animation animation) {
									final ImgoPlayer player = wrObj.get();
									if (player != null) {
										if (player.mBuffering) {
											player.mBufferingView
													.setVisibility(View.VISIBLE);
										} else {
											player.mBufferingView
													.startAnimation(AnimationUtils
															.loadAnimation(
																	player.context,
																	android.R.anim.fade_out));
										}
									}
								}
							});
					player.mBufferingView.startAnimation(animation);
				}
				break;
			}
			case DISMISS_BRIGHTNESS_LAYOUT: {
				if(player.mOnBrightnessChangingListener != null){
					player.mOnBrightnessChangingListener.onChangeEnd();
				}
				break;
			}
			case LONG_PRESS_NOTIFY:
				// Fires only if no slide began and no long press is active; endLongPress later
				// sends the matching up.
				if (player.useGesture && !player.isSlide
						&& player.mOnLongPressListener != null) {
					if (!player.mLongPressing) {
						player.mLongPressing = true;
						player.mOnLongPressListener.onLongPressDown();
					}
				}
				break;
			// Posted 300 ms after a tap when a double-tap listener is set.
			case TOGGLE_CONTROLLER_VISIBILITY:
				player.toggleMediaControlsVisibility();
				break;
			}
		}
	}

	@Override
	public boolean isBeforeFirstFrame(){
		return mBeforeFirstFrame;
	}
	
	
	public void setPlayBackSpeed(float desireSpeed) {
		if(mVideoView != null && isMgtvPlayer()){
			mVideoView.setPlaybackSpeed(desireSpeed);
		}
	}
	
	public void changeSourceAsync(String newUrl, int newMediaCode, int timeoutSec, int msecOffset) {
		// Switches source without restarting when supported and the new address matches the suffix
		// table. Otherwise the host gets onChangeSourceFailed with 7000013 and the module is
		// closed, which also sets the data-source type to 0.
		if(mVideoView != null && isMgtvPlayer()){
			if(supportChangeSourceAsync() && isImgoDsSupportedSuffix(newUrl)){
				MLog.i("10", getLogTag(), "changeSourceAsync type: " + newMediaCode + ",src:" + timeoutSec + ",dst:" + msecOffset + "url:" + newUrl);
				mVideoView.changeSourceAsync(newUrl, newMediaCode, timeoutSec, msecOffset);
			}else {
				if(mOnChangeSourceListener != null){
					mOnChangeSourceListener.onChangeSourceFailed(newUrl, 7000013, 0);
				}
				openImgoSourceModule(false);
			}
		}
	}
	
	public boolean isImgoDsSupportedSuffix(String url){
		// Returns true on the first matching entry; a null or empty table or a null URL gives
		// false.
		if(mImgoDsSupportedSuffix != null && mImgoDsSupportedSuffix.length > 0 && url != null){
			for(ImgoDsSupportedSuffix suffix : mImgoDsSupportedSuffix){
				if(suffix != null) {
					// TYPE_ONLINE matches a non-local address by URL suffix, TYPE_ALL any address
					// by URI suffix, TYPE_LOCAL a local one by URI suffix; with the default table
					// a local file ending in m3u8 does not match.
					if ((suffix.type == ImgoDsSupportedSuffix.TYPE_ONLINE &&
							!PlayerUtil.isLocal(url) && PlayerUtil.isSuffixUrl(url, suffix.suffix))
							|| (suffix.type == ImgoDsSupportedSuffix.TYPE_ALL &&
							PlayerUtil.isSuffixUri(url, suffix.suffix))
							|| (suffix.type == ImgoDsSupportedSuffix.TYPE_LOCAL &&
							PlayerUtil.isLocal(url) && PlayerUtil.isSuffixUri(url, suffix.suffix)))
						return true;
				}
			}
		}
		return false;
	}
	
	public boolean supportChangeSourceAsync(){
		// All three must hold: the module is open, the device is not x86, and the data-source type
		// is 1.
		if(mVideoView != null && mVideoView.isImgoSourceModuleOpen() 
				&& !BuildHelper.supportX86() && mDataSourceType == 1){
			MLog.i("10", getLogTag(),"supportChangeSourceAsync true");
			return true;
		}
		MLog.i("10", getLogTag(), "supportChangeSourceAsync false");
		return false;
	}
	
	public void openImgoSourceModule(boolean open){
		openImgoSourceModule(open, sDefaultImgoDsSupportedSuffix);
	}
	
	public void openImgoSourceModule(boolean open, ImgoDsSupportedSuffix[] supportedSuffix){
		// A null or empty table keeps the current one; the one-argument overload passes the
		// default table, so it also restores it.
		if(supportedSuffix != null && supportedSuffix.length > 0)
			mImgoDsSupportedSuffix = supportedSuffix;
		// The type follows the flag even when there is no view to open or close.
		if(open){
			mDataSourceType = 1;
		}else{
			mDataSourceType = 0;
		}
		if(mVideoView != null) {
			MLog.i("10", getLogTag(), "openImgoSourceModule " + open);
			mVideoView.openImgoDSModule(open);
		}
	}
	
	@Override
	public boolean isImgoSourceModuleOpen(){
		return mVideoView != null && mVideoView.isImgoSourceModuleOpen();
	}
	
	/**
	 * set stream key
	 * @param key
	 */
	public void setStreamKey(int key) {
		if(mVideoView != null) {
			mVideoView.setStreamKey(key);
		}
	}

	private List<Integer> mDownloadSpeedList; //保存最新视频的最近下载速度列表
	
	/**
	 * Averages the samples and divides by 1000: samples 2000 and 4000 give 6000 / (2 * 1000) =
	 * 3.0. It sums a copy of the list; no samples or any exception gives 0.
	 */
	public float getRecentDownloadSpeed(){
		float averageSpdSubThousand = 0f;
		
		if (mDownloadSpeedList != null && mDownloadSpeedList.size() > 0) {
			long count = 0;
			try {
				List<Integer> doneList = new LinkedList<Integer>(mDownloadSpeedList);
				for (Integer doneSpd : doneList) {
					count += doneSpd;
				}
				averageSpdSubThousand = (float) count
						/ (doneList.size() * 1000);
			} catch (Exception e) {
			}
		}
		return averageSpdSubThousand;
	}
	
	@Override
	public ImgoPlayerReportInterface.StreamInfo getStreamInfo(){
		ImgoPlayerReportInterface.StreamInfo streamInfo = new ImgoPlayerReportInterface.StreamInfo();
		if(mVideoView != null){
			streamInfo.videoW = mVideoView.getVideoWidth();
			streamInfo.videoH = mVideoView.getVideoHeight();
			streamInfo.bitRate = mVideoView.getBitRate();
			streamInfo.fps = mVideoView.getFPS();
			LogUtil.d(getLogTag(), "getStreamInfo:");
		}
		return streamInfo;
	}
	
	@Override
	public ImgoPlayerReportInterface.PerformanceInfo getPerformanceInfo(){
		ImgoPlayerReportInterface.PerformanceInfo performanceInfo = new ImgoPlayerReportInterface.PerformanceInfo();
		if(mPerformanceTimes != 0){
			// Integer averages of the tick samples: three summing 90 give 30. With no samples both
			// fields are left unset.
			performanceInfo.cpuRatio = (mTotalCPUAdd / mPerformanceTimes);
			performanceInfo.RSS = (mTotalRSSAdd / mPerformanceTimes);
		}
		
		if(mIsPosPlay){
			performanceInfo.pos_play = 1;
		}else{
			performanceInfo.pos_play = 0;
		}
		
		return performanceInfo;
	}
	
	@Override
	public ImgoPlayerReportInterface.TimeCostInfo getTimeCostInfo(){
		ImgoPlayerReportInterface.TimeCostInfo costInfo = new ImgoPlayerReportInterface.TimeCostInfo();
		costInfo.first_frame_cost_ms = mFirstFrameCostMs;	//首帧时间
		costInfo.error_cost_ms = mErrorCostMs;				//直到出错的时间
		LogUtil.d("txy", "getTimeCostInfo first_frame_cost_ms:" + costInfo.first_frame_cost_ms + ",error_cost_ms:" + costInfo.error_cost_ms);
		return costInfo;
	}
		
	@Override
	public ImgoPlayerReportInterface.BufferingInfo getBufferingInfo(){
		ImgoPlayerReportInterface.BufferingInfo bufferingInfo = new ImgoPlayerReportInterface.BufferingInfo();
		bufferingInfo.buffering_num = mBufferingNum;
		bufferingInfo.buffering_time = mBufferingTime;
		return bufferingInfo;
	}
	
	@Override
	public ImgoPlayerReportInterface.SeekingInfo getSeekingInfo(){
		ImgoPlayerReportInterface.SeekingInfo seekingInfo = new ImgoPlayerReportInterface.SeekingInfo();
		seekingInfo.seeking_num = mSeekingNum;
		seekingInfo.seeking_time = mSeekingTime;
		return seekingInfo;
	}

	@Override
	public BufferTime getLastBufferTime() {
		return mLastBufferTime;
	}
	
	@Override
	public String getErrorMsg(){
		// With a view, the view's message replaces the URLs gathered in onError and is cached.
		return mVideoView == null ? mErrorMsg : (mErrorMsg = mVideoView.getErrorMsg());
	}

	@Override
	public int getDataSourceType() {
		return mDataSourceType;
	}
	
	@Override
	public int getRenderType() {
		int ret = 0;
		// Texture maps to 1, surface and anything else to 0.
		switch(mRenderType){
		case RENDER_TYPE_TEXTURE:
			ret = 1;
			break;
		default:
			ret = 0;
			break;
		}
		return ret;
	}
	
	/**
	 * Returns true, so each branch guarded by it runs.
	 */
	private boolean isMgtvPlayer() {
		return true;
	}

	public void reBindTexture(){
		if(mVideoView != null){
			mVideoView.reBindTexture();
		}
	}
	
	public interface OnBrightnessChangeCallback {
		void onBrightnessChange(float brightness);
	}
	
	/**
	 * Overloads View.setTag(Object) with a String, and getTag returns this string in place of the
	 * View's own tag.
	 */
	public void setTag(String tag){
		playerTag = tag;
	}
	
	@Override
	public String getTag(){
		return playerTag;
	}
	
	/**
	 * Cached so isAccurateSeekEnable answers without the view; the setter also passes it to the
	 * view.
	 */
	private boolean mAccurateSeekEnable = false;
	
	public void setAccurateSeekEnable(boolean enable) {
		mAccurateSeekEnable = enable;
		if(mVideoView != null){
			mVideoView.setAccurateSeekEnable(mAccurateSeekEnable);
		}
	}
	
	@Override
	public boolean isAccurateSeekEnable() {
		return mAccurateSeekEnable;
	}
	
	public void setNetAddrinfo(int keyAddrType, int setValue) {
		if(mVideoView != null)
			mVideoView.setNetAddrinfo(keyAddrType, setValue);
	}
	
	public void setNetAddrinfo(int keyAddrType, int setValue, boolean needWaitClean) {
		if(mVideoView != null)
			mVideoView.setNetAddrinfo(keyAddrType, setValue, needWaitClean);
	}
	
	public void setAspectRatio(int value) {
		if (mVideoView != null)
			mVideoView.setAspectRatio(value);
	}
	
	public Bitmap getSnapshot(int width, int height) {
        return mVideoView != null ? mVideoView.getSnapshot(width, height) : null;
    }

	public void setLastFrameRecovery(boolean enable) {
		if (mVideoView != null) {
			mVideoView.setLastFrameRecovery(enable);
		}
	}
	
	private ReportParams mReportParams;
	
	/**
	 * 设置上报参数
	 * @param params
	 */
	public void setReportParams(ReportParams params){
		mReportParams = params;
		if(mVideoView != null){
			mVideoView.setReportParams(mReportParams);
		}
	}
	
	@Override
	public ReportParams getReportParams() {
		return mReportParams;
	}
	
	public void configTsNotSkip(boolean enable){
		if(mVideoView != null){
			mVideoView.configTsNotSkip(enable);
		}
	}

	public void configLoadMaxRetryTime(int retryTime) {
			if(mVideoView != null){
				mVideoView.configLoadMaxRetryTime(retryTime);
			}
	}

	public void configWeakNetSpeed(int speedKBSec) {
		if(mVideoView != null) {
			mVideoView.configWeakNetSpeed(speedKBSec);
		}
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

	public void setM3u8Caches(String prefix, String[] urls) {
	}
	
	public void enableM3u8Cache(boolean enable) {
	}
	
	public void configDataCacheSizeKb(int sizekb){
		if(mVideoView != null){
			mVideoView.configDataCacheSizeKB(sizekb);
		}		
	}
	
	/**
	 * Sets the player's own left and right volume, unlike changeVolume, which sets the system
	 * music stream.
	 */
	public void setVolume(float volume) {
		if(mVideoView != null){
			mVideoView.setVolume(volume, volume);
		}
	}
	
	public void enableCoreStartPauseListen(boolean isEnableCoreStartPauseListen) {
		if(mVideoView != null){
			mVideoView.enableCoreStartPauseListen(isEnableCoreStartPauseListen);
		}
	}
	
	public void setDataSourceInfo(MgtvMediaPlayer.DataSourceInfo info){
		if(mVideoView != null){
			mVideoView.setDataSourceInfo(info);
		}
	}
	
	public void setVolumeSlideGesture(boolean volumeSlideGesture) {
		this.volumeSlideGesture = volumeSlideGesture;
	}
	
	public void setLongClickSlideGesture(boolean longClickSlideGesture) {
		this.longClickSlideGesture = longClickSlideGesture;
	}
	
	public void setDoubleClickSlideGesture(boolean doubleClickSlideGesture) {
		this.doubleClickSlideGesture = doubleClickSlideGesture;
	}
	
	public void setBrightnessSlideGesture(boolean brightnessSlideGesture) {
		this.brightnessSlideGesture = brightnessSlideGesture;
	}
	
	public void setPlayBreakPoint(boolean play){
		mPlayBreakPoint = play;
	}
	
	public String getVideoId(){
		return videoId;
	}
	
	private OnBrightnessChangeCallback mOnBrightnessChangeCallback;
	
	public void setOnBrightnessChangeCallback(OnBrightnessChangeCallback callback) {
		mOnBrightnessChangeCallback = callback;
	}
	
	public void setPlayerHardwareMode(boolean ishardware) {
		if(mVideoView != null) {
			mVideoView.setPlayerHardwareMode(ishardware);
		}
	}
	
	public void setForceDecodeMode(boolean needForceDecod){
		if(mVideoView != null){
			mVideoView.setForceDecodeMode(needForceDecod);
		}
	}
	
	public void setSecure(boolean secure){
		if (mVideoView != null)
			mVideoView.setSecure(secure);
	}
	
	public GifRecorder getGifRecorder(){
        return mVideoView != null ? mVideoView.getGifRecorder() : null;
	}

	@Override
	public MgtvMediaPlayer.PlayerExtraInfo getPlayerExtraInfo() {
		if (mVideoView != null) {
			return mVideoView.getPlayerExtraInfo();
		}

		return null;
	}

	/**
	 * Set render filter for MGTVVideoView
	 * @param filter
	 */
	public void setRenderFilter(IVideoView.RenderFilter filter) {
		if (mVideoView != null) {
			mVideoView.setRenderFilter(filter);
		}
	}

    public void setLiveStartIndex(int startIndex) {
        if (mVideoView != null) {
            mVideoView.setLiveStartIndex(startIndex);
        }
    }

    public void setLiveReopen(){
    	if (mVideoView != null){
    		mVideoView.setLiveReopen();
    	}
	}

    public void setLiveMode(boolean liveMode) {
        if (mVideoView != null) {
            mVideoView.setLiveMode(liveMode);
        }
    }

	@Override
	public FlowDataStatistic getFlowDataStatistic() {
		if(mVideoView != null){
			return mVideoView.getFlowDataStatistic();
		}
		return null;
	}

	/**
	 * A suffix and where it applies; isImgoDsSupportedSuffix shows how each type is matched.
	 */
	public static class ImgoDsSupportedSuffix{
			//任何地方 //url|local filesystem uri
			public static final int TYPE_ALL = 0;
			//网络地址 //url
			public static final int TYPE_ONLINE = 2;
			//本地文件 //uri
			public static final int TYPE_LOCAL = 1;
			/**
			 * like "m3u8"
			 */
			public String suffix;
			public int type;
			
			public ImgoDsSupportedSuffix(String suffix, int type) {
				this.suffix = suffix;
				this.type = type;
			}
		}


	/**
	 * 获取渲染view宽度
	 *
	 * @return 渲染view宽度
	 */
	@WithTryCatchRuntime
	public int getRenderViewWidth() {
		return mVideoView != null && mVideoView.getRenderView() != null ? mVideoView
				.getRenderView().getWidth() : 0;
	}

	/**
	 * 获取渲染view高度
	 *
	 * @return 渲染view高度
	 */
	@WithTryCatchRuntime
	public int getRenderViewHeight() {
		return mVideoView != null && mVideoView.getRenderView() != null ? mVideoView
				.getRenderView().getHeight() : 0;
	}

	/**
	 * 设置起播时间点，单位毫秒
	 *
	 * @param posMs
	 */
	public void setStartPosMs(int posMs) {
		if (mVideoView != null) {
			mVideoView.setStartPosMs(posMs);
		}
	}

	/**
	 * 设置视频标题
	 *
	 * @param name
	 */
	@WithTryCatchRuntime
	public void setVideoName(String name) {
		videoName = name;
		if (mControlPanel != null) {
			mControlPanel.setVideoName(videoName);
		}
	}

	/*
	 * The names under which the room player's views drive this player: start and resume play,
	 * pause, the readiness states, the control panel, the orientation and the cast-to-TV control.
	 */
	public void start() {
		// The three start names call play, so each does nothing while the app is in the
		// background.
		play();
	}

	public void resume() {
		play();
	}

	public void startPlay() {
		play();
	}

	public void pausePlay() {
		pause();
	}

	/**
	 * Prepared but not playing; a video not yet prepared counts as loading instead.
	 */
	public boolean isPaused() {
		return isPrepared() && !isPlaying();
	}

	public boolean isReady() {
		return isPrepared();
	}

	/** A video is set and not yet prepared. */
	public boolean isLoading() {
		// videoPath is set only by a start that passed its checks, so a rejected start leaves the
		// previous value.
		return !android.text.TextUtils.isEmpty(getVideoPath()) && !isPrepared();
	}

	/** Play and pause act only on a prepared video. */
	public boolean isControllable() {
		return isPrepared();
	}

	public void hideControlPanel() {
		hideController();
	}

	/** The view turned: the video is laid out again in its new size. */
	public void onOrientationChanged() {
		requestLayout();
	}

	/** 0 portrait, 1 landscape: the video is laid out again for it. */
	public void setDirection(int direction, boolean animate) {
		requestLayout();
	}

	/** Whether the player may start before its buffer fills; read when a video starts. */
	public void setFastStartEnable(boolean enable) {
		mFastStartEnabled = enable;
	}

	/** Milliseconds that a start may take; 0 for the player's own limit. */
	public void setStartTimeout(int timeoutMs) {
		mStartTimeoutMillis = timeoutMs;
	}

	/** The buffer that the player keeps, in milliseconds; 0 for its own sizes. */
	public void setBufferRange(int minMs, int maxMs) {
		mMinBufferMillis = minMs;
		mMaxBufferMillis = maxMs;
	}

	private boolean mFastStartEnabled;
	private int mStartTimeoutMillis;
	private int mMinBufferMillis;
	private int mMaxBufferMillis;

	public void setImgoSourceEnabled(boolean enabled) {
		openImgoSourceModule(enabled);
	}

	/** The cast-to-TV control that this player's play and pause go to while casting. */
	public com.rallerel.player.touping.DLNAManager getDLNAController() {
		return com.rallerel.player.touping.DLNAManager.getInstance();
	}
}
