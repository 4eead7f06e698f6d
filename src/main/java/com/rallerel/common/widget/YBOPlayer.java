/*
 * Wraps a VideoView in a FrameLayout and stacks an optional gesture overlay and a control panel
 * above it. It adds full-screen switching, swipe control of volume and brightness, a lock that
 * keeps the panel hidden, and a floating overlay window. initContent creates the VideoView and
 * hooks internal listeners: on prepare they resume from a saved break point, on completion they
 * clear it, and when the surface is destroyed they save the position; user listeners set later are
 * called from these. initPlayer must run before playback: it sets the current path, keeps all
 * paths for quality switching and registers battery and phone-state receivers, which cleanUp
 * unregisters. Touch and key events drive the panel and gestures, and a weakly held Handler
 * delivers battery updates and the delayed hiding of the gesture panels.
 */
package com.rallerel.common.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rallerel.common.controller.ExtraFunctionControl;
import com.rallerel.common.controller.PlayerControlPanel;
import com.rallerel.common.breakpoint.BreakPoint;
import com.rallerel.common.controller.CompletionListener;
import com.rallerel.common.controller.ErrorListener;
import com.rallerel.common.controller.ExtraControlListener;
import com.rallerel.common.controller.MediaPlayerControl;
import com.rallerel.common.controller.PauseListener;
import com.rallerel.common.controller.PreparedListener;
import com.rallerel.common.controller.StartListener;
import com.rallerel.common.controller.SurfaceHolderListener;
import com.rallerel.common.utils.AnimationUtil;
import com.rallerel.common.utils.CommonUtil;
import com.rallerel.common.utils.DensityUtil;
import com.rallerel.common.utils.Loger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself to the control panel in setControlPanel, so the panel can call its
 * ExtraFunctionControl methods such as setFullScreen, changeToFloatWindow and changeVideoQuality.
 */
public class YBOPlayer extends FrameLayout implements ExtraFunctionControl, ExtraControlListener {
	private static String TAG = "YBOPlayer";
	/**
	 * Message codes handled by MyHandler; endGesture sends the two dismiss codes with a 1000 ms
	 * delay, and a new slide on the same side cancels them.
	 */
	private final static int UPDATE_BATTERY_LEVEL = 10;
	private final static int DISMISS_BRIGHTNESS_LAYOUT = 11;
	private final static int DISMISS_VOLUME_LAYOUT = 12;

	public static interface OnFullScreenClickedListener {
		void onFullScreenClicked(boolean isFullScreen);
	}

	private Context context;
	private PlayerControlPanel mControlPanel;
	private OnFullScreenClickedListener mOnFullScreenClickedListener;

	private VideoView videoView;
	private BreakPoint breakPoint;
	/**
	 * Size and margins saved by setFullScreen when entering full screen and put back when leaving
	 * it.
	 */
	private int width;
	private int height;
	private int marginLeft;
	private int marginTop;
	private int marginRight;
	private int marginBottom;
	private boolean isFullScreen;
	private String videoName = "";
	private int batteryLevel;
	private BroadcastReceiver batteryLevelRcvr;
	private BroadcastReceiver phoneStateRcvr;
	private WindowManager wManager;
	private WindowManager.LayoutParams wmParams;
	private FloatWindow floatWind;
	private PlayerControlPanel floatWindowControlPanel;
	private boolean useGesture;
	// 手势需要的view
	private RelativeLayout rlOperationBrightness;
	private RelativeLayout rlOperationVolume;
	private ImageView ivBrightnessProgress;
	private ImageView ivBrightnessFull;
	private ImageView ivVolumeProgress;
	private ImageView ivVolumeFull;
	private ImageView ivLockScreen;
	// 视频的链接
	private String videoPath;
	/**
	 * Every path given to initPlayer, in order; changeVideoQuality cycles videoPath through this
	 * list.
	 */
	private List<String> videoPaths = new ArrayList<String>();

	private float mOldX;
	private float mOldY;
	private boolean isInVolumeSide;
	/**
	 * A value of -1 here, or below zero in mBrightness, means the value has not been read for the
	 * current gesture. The slide handlers read it once as the gesture's base, and endGesture
	 * resets both.
	 */
	private int mVolume = -1;// 当前声音
	private float mBrightness = -1f; // 当前亮度
	/**
	 * Read on the first volume slide; 0 means it has not been read yet.
	 */
	private int mMaxVolume;
	private AudioManager mAudioManager;
	/**
	 * While true, showController does nothing, so only the lock icon can bring the panel back.
	 */
	private boolean screenLocked;

	public YBOPlayer(Context context) {
		super(context);
		initContent(context);
	}

	public YBOPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContent(context);
	}

	public YBOPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initContent(context);
	}

	/**
	 * The context must be an Activity, since it is cast to Activity here and in the full-screen
	 * and brightness code. The VideoView is added first, so views added later by enableGesture and
	 * setControlPanel are drawn above it.
	 */
	private void initContent(Context context) {
		this.context = context;
		// 先获得整个窗口状态，只有在全屏之前才获得，不然全屏之后获得的就是横屏了
		screenOrientation = ((Activity) context).getRequestedOrientation();
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// videoView在代码中创建
		videoView = new VideoView(context);
		CommonUtil.initBreakPointDao(context);

		videoView.setOnErrorListener(mErrorListener);
		videoView.setOnCompletionListener(mCompletionListener);
		videoView.setOnPreparedListener(mPreparedListener);
		videoView.setSurfaceHolderListener(mSurfaceHolderListener);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
		addView(videoView, params);
	}

	/**
	 * 添加手势view
	 */
	public void enableGesture(boolean useGesture, GestureViews gestureViews) {
		this.useGesture = useGesture;
		if (useGesture && gestureViews == null) {
			throw new RuntimeException("you must set a GestureViews's instance if useGesture is true.");
		}

		if (gestureViews != null) {
			rlOperationBrightness = gestureViews.rlOperationBrightness;
			ivBrightnessProgress = gestureViews.ivBrightnessProgress;
			ivBrightnessFull = gestureViews.ivBrightnessFull;
			rlOperationVolume = gestureViews.rlOperationVolume;
			ivVolumeProgress = gestureViews.ivVolumeProgress;
			ivVolumeFull = gestureViews.ivVolumeFull;
			ivLockScreen = gestureViews.ivLockScreen;
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
			addView(gestureViews.gestureView, params);
		}
	}

	/**
	 * Replaces any previous panel, wires the new one to the VideoView and to this player, and adds
	 * it on top. It starts hidden and is first shown when the video is prepared or on a tap.
	 */
	public void setControlPanel(PlayerControlPanel controlPanel) {
		if (mControlPanel != null) {
			removeView(mControlPanel);
		}
		mControlPanel = controlPanel;
		mControlPanel.setFunction(videoView, this);
		mControlPanel.setVideoName(videoName);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
		addView(mControlPanel, params);
		hideController();
	}

	/**
	 * Runs on ACTION_UP. It clears the per-gesture base values and schedules the panel of the
	 * last-used side to hide after 1000 ms, removing any pending hide first so only one is queued.
	 */
	private void endGesture() {
		if (useGesture) {
			mVolume = -1;
			mBrightness = -1f;
			if (isInVolumeSide) {
				handler.removeMessages(DISMISS_VOLUME_LAYOUT);
				handler.sendEmptyMessageDelayed(DISMISS_VOLUME_LAYOUT, 1000);
			} else {
				handler.removeMessages(DISMISS_BRIGHTNESS_LAYOUT);
				handler.sendEmptyMessageDelayed(DISMISS_BRIGHTNESS_LAYOUT, 1000);
			}
		}
	}

	/**
	 * 滑动改变亮度
	 */
	private void onBrightnessSlide(float percent) {
		if (useGesture) {
			isInVolumeSide = false;
			handler.removeMessages(DISMISS_BRIGHTNESS_LAYOUT);
			Window window = ((Activity) context).getWindow();
			if (mBrightness < 0) {
				mBrightness = window.getAttributes().screenBrightness;
				if (mBrightness <= 0) {
					mBrightness = 0.5f;
				}
				if (mBrightness < 0.01f) {
					mBrightness = 0.01f;
				}
				// The panel slides in from 70 dp to the left over 300 ms and turns visible only
				// when the animation ends, and only on the first step of a gesture.
				if (rlOperationBrightness.getVisibility() == INVISIBLE) {
					Animation anim = AnimationUtil.getTranslateAnimation(-DensityUtil.dip2px(context, 70), 0, 0, 0, 300, new AnimationUtil.BaseAnimCallBack() {
						@Override
						public void animationEnd() {
							rlOperationBrightness.setVisibility(VISIBLE);
						}
					});
					rlOperationBrightness.startAnimation(anim);
				}
			}
			WindowManager.LayoutParams lpa = window.getAttributes();
			lpa.screenBrightness = mBrightness + percent;
			if (lpa.screenBrightness > 1.0f) {
				lpa.screenBrightness = 1.0f;
			} else if (lpa.screenBrightness < 0.01f) {
				lpa.screenBrightness = 0.01f;
			}
			window.setAttributes(lpa);
			// ivBrightnessFull is sized to the unfilled share of the bar: with a 200 px bar and
			// brightness 0.7, p is 140 and its height becomes 60.
			int p = (int) (ivBrightnessProgress.getHeight() * lpa.screenBrightness);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBrightnessFull.getLayoutParams();
			layoutParams.height = ivBrightnessProgress.getHeight() - p;
			ivBrightnessFull.setLayoutParams(layoutParams);
		}
	}

	/**
	 * 滑动改变声音大小
	 */
	private void onVolumeSlide(float percent) {
		if (useGesture) {
			isInVolumeSide = true;
			handler.removeMessages(DISMISS_VOLUME_LAYOUT);
			if (mMaxVolume == 0) {
				mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			}
			if (mVolume == -1) {
				mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				if (mVolume < 0) mVolume = 0;
				if (rlOperationVolume.getVisibility() == INVISIBLE) {
					Animation anim = AnimationUtil.getTranslateAnimation(DensityUtil.dip2px(context, 70), 0, 0, 0, 300, new AnimationUtil.BaseAnimCallBack() {
						@Override
						public void animationEnd() {
							rlOperationVolume.setVisibility(VISIBLE);
						}
					});
					rlOperationVolume.startAnimation(anim);
				}
			}
			// The drag fraction is scaled to steps and truncated before the base is added.
			// Example: max 15, base 5 and percent 0.2 give 3 + 5 = 8, clamped to 0..max. A drag
			// worth less than one step, such as 0.05 × 15 = 0.75, leaves the volume unchanged.
			int index = (int) (percent * mMaxVolume) + mVolume;
			if (index > mMaxVolume) index = mMaxVolume;
			else if (index < 0) index = 0;
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
			// Same bar sizing as brightness, in integer math: index 8 of 15 on a 150 px bar gives
			// p = 80 and a 70 px top part.
			int p = index * ivVolumeProgress.getHeight() / mMaxVolume;
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivVolumeFull.getLayoutParams();
			layoutParams.height = ivVolumeProgress.getHeight() - p;
			ivVolumeFull.setLayoutParams(layoutParams);
		}
	}

	/**
	 * 视频的初始化
	 *
	 * @param videoPath 可以是单个URL地址或者多个地址
	 */
	public void initPlayer(String videoName, String... videoPath) {
		this.videoName = videoName;
		if (videoPath.length >= 1) {
			videoView.setVideoPath(videoPath[0]);
			this.videoPath = videoPath[0];
			videoPaths.clear();
			for (String url : videoPath) {
				videoPaths.add(url);
			}
		}
		monitorBatteryState();
		monitorPhoneState();
	}

	public void play() {
		videoView.start();
	}

	public void pause() {
		videoView.pause();
	}

	@Override
	public boolean isScreenLocked() {
		return screenLocked;
	}

	public boolean isFullScreen() {
		return isFullScreen;
	}

	public boolean isPlaying() {
		return videoView.isPlaying();
	}

	private int screenOrientation;

	@Override
	public void setFullScreen() {
		if (!isFullScreen) {
			isFullScreen = true;
			((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// Read before the params are changed, because the same LayoutParams object is edited
			// below.
			height = getLayoutParams().height;
			width = getLayoutParams().width;
			if (getParent() instanceof LinearLayout || getParent() instanceof RelativeLayout) {
				MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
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
				throw new RuntimeException(getClass().getSimpleName() + "'s parent in xml should be a LinearLayout" + " or RelativeLayout");
			}
		} else {
			isFullScreen = false;
			((Activity) context).setRequestedOrientation(screenOrientation);
			getLayoutParams().height = height;
			getLayoutParams().width = width;
			if (getParent() instanceof LinearLayout || getParent() instanceof RelativeLayout) {
				MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
				params.leftMargin = marginLeft;
				params.topMargin = marginTop;
				params.rightMargin = marginRight;
				params.bottomMargin = marginBottom;
				setLayoutParams(params);
			} else {
				throw new RuntimeException(getClass().getSimpleName() + "'s parent in xml should be a LinearLayout" + " or RelativeLayout");
			}
		}
		if (mOnFullScreenClickedListener != null) {
			mOnFullScreenClickedListener.onFullScreenClicked(isFullScreen);
		}
	}

	/**
	 * The lock icon appears with the panel, so the user can lock from there.
	 */
	private void showController() {
		if (mControlPanel != null && !mControlPanel.isShowing() && !screenLocked) {
			mControlPanel.show();
			if (ivLockScreen != null) ivLockScreen.setVisibility(VISIBLE);
		}
	}

	/**
	 * While locked, the icon is left visible, because it is the only way to unlock.
	 */
	private void hideController() {
		if (mControlPanel != null && mControlPanel.isShowing()) {
			mControlPanel.hide();
			if (!screenLocked && ivLockScreen != null) ivLockScreen.setVisibility(INVISIBLE);
		}
	}

	private boolean isSlide;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int windowWidth = this.getWidth(), windowHeight = this.getHeight();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			isSlide = false;
			mOldX = event.getRawX();
			mOldY = event.getRawY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int y = (int) event.getRawY();
			int x = (int) event.getRawX();
			// The offset is measured from the ACTION_DOWN point, not the previous move, so percent
			// is cumulative. Only drags that start in the right 30% (volume) or left 30%
			// (brightness) of the width act; with a width of 1000 that means x > 700 or x < 300. A
			// drag in the middle band only marks the touch as a slide.
			if (Math.abs(mOldY - y) > 80.0f) {
				isSlide = true;
				if (mOldX > windowWidth * 3.5 / 5.0) {
					onVolumeSlide(((mOldY - y)) / windowHeight);
				} else if (mOldX < windowWidth * 1.5 / 5.0) {
					onBrightnessSlide(((mOldY - y)) / windowHeight);
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (event.getAction() == MotionEvent.ACTION_UP && !isSlide) {
				toggleMediaControlsVisiblity();
			}
			endGesture();
		}
		return true;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		toggleMediaControlsVisiblity();
		return false;
	}

	/**
	 * Does nothing before the video is prepared or while no panel is set.
	 */
	private void toggleMediaControlsVisiblity() {
		if (videoView.isPrepared() && mControlPanel != null) {
			if (mControlPanel.isShowing()) {
				hideController();
			} else {
				showController();
			}
		}
	}

	public boolean isPrepared() {
		return videoView.isPrepared();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result;
		if (videoView.isPrepared() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && isFullScreen) {// 当全屏播放的时候，点击BACK键使其切换到窗口播放
			setFullScreen();
			Loger.d(TAG, "backpressed");
			result = true;
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (videoView.isPrepared() && keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_VOLUME_UP
				&& keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_MENU
				&& keyCode != KeyEvent.KEYCODE_CALL && keyCode != KeyEvent.KEYCODE_ENDCALL) {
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
				toggleMediaControlsVisiblity();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Prepared, completion and error listeners are stored and called from the internal listeners
	 * below, after this player's own handling; start and pause listeners go directly to the
	 * VideoView.
	 */
	public void setOnPreparedListener(PreparedListener l) {
		mOnPreparedListener = l;
	}

	public void setOnCompletionListener(CompletionListener l) {
		mOnCompletionListener = l;
	}

	public void setOnErrorListener(ErrorListener l) {
		mOnErrorListener = l;
	}

	public void setOnStartListener(StartListener l) {
		videoView.setOnStartListener(l);
	}

	public void setOnPauseListener(PauseListener l) {
		videoView.setOnPauseListener(l);
	}

	@Override
	public void setOnFullScreenClickedListener(OnFullScreenClickedListener l) {
		mOnFullScreenClickedListener = l;
	}

	private ErrorListener mOnErrorListener;
	private PreparedListener mOnPreparedListener;
	/**
	 * Starts playback first, then looks up a break point saved under videoName and seeks to it
	 * only when saving is enabled. Clearing isCompleted lets the next surface destruction save the
	 * position again.
	 */
	PreparedListener mPreparedListener = new PreparedListener() {
		public void onPrepared(MediaPlayerControl mp) {
			isCompleted = false;
			YBOPlayer.this.videoView.start();
			breakPoint = CommonUtil.findBreakPoint(videoName);
			if (CommonUtil.isSaveBreakPoint() && breakPoint != null) {
				mp.seekTo(breakPoint.getPos());
				Loger.d(TAG, "----------seekto : " + breakPoint.getPos());
			}
			if (mControlPanel != null) {
				showController();
			}
			if (mOnPreparedListener != null) {
				mOnPreparedListener.onPrepared(mp);
			}
		}
	};
	private boolean isCompleted;
	private CompletionListener mOnCompletionListener;
	/**
	 * Removes the break point found at preparation, so the next play starts from the beginning.
	 * isCompleted stops surfaceDestroyed from saving a position while the player is stopped at the
	 * end.
	 */
	private CompletionListener mCompletionListener = new CompletionListener() {
		@Override
		public void onCompletion(MediaPlayerControl mp) {
			CommonUtil.removeBreakPoint(breakPoint);
			isCompleted = true;
			hideController();
			if (mOnCompletionListener != null) {
				mOnCompletionListener.onCompletion(mp);
			}
		}
	};
	/**
	 * Returns true, meaning handled, only when a user listener is set and itself returns true.
	 */
	private ErrorListener mErrorListener = new ErrorListener() {
		public boolean onError(MediaPlayerControl mp, int framework_err, int impl_err) {
			hideController();
			return (mOnErrorListener != null && mOnErrorListener.onError(mp, framework_err, impl_err));
		}
	};

	/**
	 * ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level soon
	 * after registering. handleMessage is called directly rather than through sendMessage, so the
	 * panel updates inside onReceive instead of later from the queue. A missing level extra reads
	 * as 0.
	 */
	private void monitorBatteryState() {
		if (batteryLevelRcvr == null) {
			batteryLevelRcvr = new BroadcastReceiver() {
				public void onReceive(Context context, Intent intent) {
					batteryLevel = intent.getIntExtra("level", 0);
					Message msg = Message.obtain();
					msg.what = UPDATE_BATTERY_LEVEL;
					handler.handleMessage(msg);
				}
			};
			IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			context.registerReceiver(batteryLevelRcvr, batteryLevelFilter);
		}
	}

	/**
	 * An outgoing call removes the floating window. So does a phone-state change whose current
	 * call state is ringing or off-hook; the idle state does nothing.
	 */
	private void monitorPhoneState() {
		if (phoneStateRcvr == null) {
			phoneStateRcvr = new BroadcastReceiver() {
				public void onReceive(Context context, Intent intent) {
					Log.e(TAG, "onReceiver");
					if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
						removeFloatWindow();
					} else {
						TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
						switch (tm.getCallState()) {
							case TelephonyManager.CALL_STATE_RINGING:
								removeFloatWindow();
								break;
							case TelephonyManager.CALL_STATE_OFFHOOK:
								removeFloatWindow();
								break;
						}
					}
				}
			};
			IntentFilter phoneStateFilter = new IntentFilter();
			phoneStateFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
			phoneStateFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
			// Highest priority places this receiver first among receivers of ordered broadcasts
			// such as the outgoing-call one.
			phoneStateFilter.setPriority(Integer.MAX_VALUE);
			context.registerReceiver(phoneStateRcvr, phoneStateFilter);
		}
	}

	@Override
	public void changeToFloatWindow() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		context.startActivity(intent);
		createView(videoName, videoPath);
	}

	public void setFloatWindowControlPanel(PlayerControlPanel floatWindowControlPanel) {
		this.floatWindowControlPanel = floatWindowControlPanel;
	}

	public FloatWindow getFloatWindow() {
		return floatWind;
	}

	/**
	 * Builds a new FloatWindow on the application context and adds it as a non-focusable
	 * TYPE_PHONE overlay, centred horizontally and 100 dp below the top. Width is 280 dp in both
	 * orientations, and height is width × 10 / 16: at 2 px per dp that is 560 by 350 px.
	 */
	private void createView(String videoName, String videoPath) {
		floatWind = new FloatWindow(context.getApplicationContext());
		wManager = CommonUtil.getWindowManager(context.getApplicationContext());
		wmParams = CommonUtil.getWindowManagerParams(context.getApplicationContext());
		floatWind.getInternalPlayer().setControlPanel(floatWindowControlPanel);
		floatWind.getInternalPlayer().startPlayer(videoName, videoPath, videoPath, videoName);
		wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		wmParams.format = PixelFormat.RGBA_8888;
		wmParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		wmParams.x = 0;
		wmParams.y = DensityUtil.dip2px(context, 100);
		DisplayMetrics dm = new DisplayMetrics();
		wManager.getDefaultDisplay().getMetrics(dm);
		if (dm.widthPixels > dm.heightPixels) {
			wmParams.width = DensityUtil.dip2px(context, 280);
			wmParams.height = wmParams.width * 10 / 16;
		} else {
			wmParams.width = DensityUtil.dip2px(context, 280);
			wmParams.height = wmParams.width * 10 / 16;
		}
		wManager.addView(floatWind, wmParams);
	}

	/**
	 * Does nothing when no window exists. An IllegalArgumentException from removeView, thrown when
	 * the view is not attached, is ignored, and floatWind then stays set.
	 */
	public void removeFloatWindow() {
		try {
			if (wManager != null && floatWind != null) {
				wManager.removeView(floatWind);
				floatWind = null;
			}
		} catch (IllegalArgumentException exception) {
		}
	}

	private SurfaceHolderListener mSurfaceHolderListener = new SurfaceHolderListener() {

		@Override
		public void surfaceDestroyed() {
			// When the surface goes away, the current position is stored unless the video has
			// finished, so a later prepare can seek back to it.
			if (!isCompleted || videoView.isPlaying()) {
				CommonUtil.saveBreakPoint(videoName, videoPath, videoView.getCurrentPosition());
			}
		}

		@Override
		public void surfaceCreated() {
		}

		@Override
		public void surfaceChanged() {
		}
	};

	/**
	 * Views for the gesture overlay. gestureView is added over the video, the two RelativeLayouts
	 * are the panels that slide in, each Progress/Full image pair forms a bar, and ivLockScreen is
	 * the lock button. Every view except ivLockScreen must be set when gestures are enabled, since
	 * the slide and dismiss code uses them without null checks.
	 */
	public static class GestureViews {
		public View gestureView;
		public RelativeLayout rlOperationBrightness;
		public RelativeLayout rlOperationVolume;
		public ImageView ivBrightnessProgress;
		public ImageView ivBrightnessFull;
		public ImageView ivVolumeProgress;
		public ImageView ivVolumeFull;
		public ImageView ivLockScreen;
	}

	/**
	 * 启用锁屏按钮，点击切换锁屏状态
	 */
	public void enableLockScreen(int lockScreenIconResId) {
		if (ivLockScreen != null) {
			ivLockScreen.setImageResource(lockScreenIconResId);
			ivLockScreen.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					screenLocked = !screenLocked;
					if (screenLocked) {
						hideController();
					}
				}
			});
		}
	}

	/**
	 * Expects both receivers to have been registered by initPlayer, since unregisterReceiver
	 * throws IllegalArgumentException for a receiver that is not registered. Nulling them lets a
	 * later initPlayer register again.
	 */
	public void cleanUp() {
		Log.e(TAG, "cleanup");
		context.unregisterReceiver(batteryLevelRcvr);
		batteryLevelRcvr = null;
		context.unregisterReceiver(phoneStateRcvr);
		phoneStateRcvr = null;
	}

	public void restart() {
		removeFloatWindow();
	}

	/**
	 * Holds the player weakly, so queued delayed messages do not keep the view reachable, and
	 * ignores messages once the player is gone. It is built during field initialisation and so
	 * uses the Looper of the thread constructing the view.
	 */
	private static class MyHandler extends Handler {
		WeakReference<YBOPlayer> wrObj;

		public MyHandler(YBOPlayer controller) {
			wrObj = new WeakReference<YBOPlayer>(controller);
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (wrObj != null && wrObj.get() != null) {
				YBOPlayer vc = wrObj.get();
				switch (msg.what) {
					case UPDATE_BATTERY_LEVEL:
						if (vc.mControlPanel != null) {
							vc.mControlPanel.updateBatteryLevel(vc.batteryLevel);
						}
						break;
					case DISMISS_BRIGHTNESS_LAYOUT:
						vc.rlOperationBrightness.setVisibility(INVISIBLE);
						break;
					case DISMISS_VOLUME_LAYOUT:
						vc.rlOperationVolume.setVisibility(INVISIBLE);
						break;
				}

			}
		}
	}

	private Handler handler = new MyHandler(this);

	@Override
	public void share() {
	}

	@Override
	public boolean addFavorite() {
		return false;
	}

	@Override
	public boolean changeVideoQuality() {
		// Saves the current position under videoName, then moves videoPath to the next entry in
		// videoPaths, wrapping to the first. Returns false only when the current path was the last
		// entry. Example: with [a, b, c], from b it loads c and returns true; from c it wraps to a
		// and returns false. Needs at least one path, since the modulo divides by the list size.
		boolean canChangeWithoutSaveBreakPoint = false;
		if (videoPaths.indexOf(videoPath) + 1 == videoPaths.size()) {
			canChangeWithoutSaveBreakPoint = false;
		} else {
			canChangeWithoutSaveBreakPoint = true;
		}
		// 切换画质时，保留退出点
		CommonUtil.saveBreakPoint(videoName, videoPath, videoView.getCurrentPosition());
		// A path missing from the list has index -1, so playback moves to the first entry.
		videoPath = videoPaths.get((videoPaths.indexOf(videoPath) + 1) % videoPaths.size());
		hideController();
		videoView.setVideoPath(videoPath);
		return canChangeWithoutSaveBreakPoint;
	}

	@Override
	public void downloadVideo() {
	}

	@Override
	public void sendToDLNA() {
	}
}
