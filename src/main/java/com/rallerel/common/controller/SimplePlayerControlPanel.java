/*
 * Floating playback control panel that holds a caller-supplied content view and an optional
 * lock-screen view in a FrameLayout. Callers first supply the content view through the constructor
 * or setContentView, which also fetches the AudioManager. Then they set the player through
 * setFunction, then the optional widgets; each bind method attaches a listener only when its
 * widget exists. show and hide fade the views in and out, or toggle visibility when animation is
 * off. While the extra control reports a locked screen and a lock-screen view is set, they act
 * only on that view. sendShowMessage posts REFRESH_PROGRESS and a delayed FADE_OUT to one handler
 * that the listener classes also use.
 */
package com.rallerel.common.controller;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.rallerel.common.player.AnimationHelper;
import com.rallerel.common.player.Logger;
import com.rallerel.common.player.PlayerUtil;

/**
 * 实现了浮层控制板的基本方法，如果要实现自定义的控制板，在该类上扩展即可。
 */
public class SimplePlayerControlPanel extends FrameLayout implements PlayerController  {

	private static final String TAG = "SimplePlayerControlPanel";

	// 控制板上的控件，每一个都是可选的。
	TextView tvCurrentPosition;
	/**
	 * Package-private, like tvCurrentPosition, so ProgressSeekListener can rewrite both labels
	 * while the user drags.
	 */
	TextView tvDuration;
	private ImageView ivPlayPause;
	private SeekBar sbProgress;
	private SeekBar sbVolume;
	private ImageView ivVolumeIcon;
	private View stretchScreenView;
	private View fullScreenView;
	private View toDLNAView;
	private View flowUnicomView;
	private TextView tvName;
	
	/**
	 * 锁屏模式时显示的view
	 */
	View lockScreenContentView;

	/**
	 * 电池电量百分比显示，“20%”之类的
	 */
	private TextView tvBatteryLife;

	/**
	 * Created in both constructors. The listener classes post or cancel message 2 on it directly
	 * instead of going through this class.
	 */
	Handler handler;

	protected boolean isRight = true;

	/**
	 * 当前面板是否显示
	 */
	boolean controllerShowing = true;

	/**
	 * 是否开启过渡动画
	 */
	private boolean useAnimation = true;

	/**
	 * 用于判断是否开启了音量
	 */
	boolean isOpenVolume = true;
	/**
	 * The listener classes use the literal 2 for REFRESH_PROGRESS, so the constant and that
	 * literal must stay equal.
	 */
	protected static final int FADE_OUT = 1;
	private static final int REFRESH_PROGRESS = 2;
	/**
	 * 控制板消失时间
	 */
	static int defaultTimeout = 3000;

	/** 静音前的音量 **/
	int mVolume;
	/**
	 * Null until setContentView runs; the volume bar binding, the volume icon and the volume sync
	 * in setProgress all use it.
	 */
	AudioManager mAudioManager;

	private Context mContext;
	
	/**
	 * Must be set before any id-based setter, show or hide, because all of them dereference it.
	 */
	View mContentView;
	/**
	 * Set by setFunction. Playback paths such as show, key handling and clicks call it without a
	 * null check, so it must be set before they run.
	 */
	MediaPlayerControl mPlayerControl;
	/**
	 * Stays null after the one-argument setFunction. show and hide then treat the screen as
	 * unlocked, but the DLNA and full-screen buttons need it set.
	 */
	ExtraControlListener mExtraControl;
	
	/**
	 * Creates an empty panel; setContentView must follow before the panel is used.
	 */
	public SimplePlayerControlPanel(Context context) {
		super(context);
		mContext = context;
		handler = new ControlPanelHandler(this);
	}

	public SimplePlayerControlPanel(Context context, View contentView) {
		super(context);
		
		mContext = context;
		handler = new ControlPanelHandler(this);
		setContentView(contentView);
	}
	
	private void bindDLNA() {
		if(toDLNAView != null){
			toDLNAView.setOnClickListener(new DlnaClickListener(this));
		}
	}
	
	private void bindFullScreenView() {
		if (fullScreenView != null) {
			fullScreenView.setOnClickListener(new FullScreenClickListener(this));
		}
	}
	private void bindPlayPauseImageView() {
		if (ivPlayPause != null) {
			ivPlayPause.setOnClickListener(new PlayPauseClickListener(this));
		}
	}

	private void bindProgressSeekBar() {
		if (sbProgress != null) {
			sbProgress.setOnSeekBarChangeListener(new ProgressSeekListener(this));
		}
	}
	private void bindStretchScreenView() {
		if (stretchScreenView != null) {
			stretchScreenView.setOnClickListener(new StretchScreenClickListener(this));
		}
	}
	
	private void bindVolumeIcon() {
		if (ivVolumeIcon != null) {
			ivVolumeIcon.setOnClickListener(new VolumeIconClickListener(this));
		}
	}
	private void bindVolumeSeekBar() {
		if (sbVolume != null) {
			// The bar's range is the music stream's own volume steps, so bar progress is written
			// straight through as a volume level.
			sbVolume.setMax(mAudioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			sbVolume.setOnSeekBarChangeListener(new VolumeSeekListener(this));
			// Set after the listener is attached, so a change here also runs VolumeSeekListener,
			// which ignores fromUser and writes the same volume back.
			sbVolume.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		}
	}

	/**
	 * Toggles playback based on the player's current state; the clicking listener hears the state
	 * before the change and the clicked listener hears it after.
	 */
	final void doPausePlay() {
		preUpdatePausePlayIcon();
		if (mPlayerControl.isPlaying()) {
			mPlayerControl.pause();
		} else {
			mPlayerControl.start();
		}
		updatePausePlayIcon();
	}

	/**
	 * 播放/暂停状态切换前的监听
	 */
	private ControlsVisibilityListener mPlayPauseIconClickingListener;

	/**
	 * Reports the state before a toggle, which is the current isPlaying value.
	 */
	private void preUpdatePausePlayIcon() {
		// 播放/暂停
		if (ivPlayPause != null) {
			if (mPlayPauseIconClickingListener != null) {
				mPlayPauseIconClickingListener.onControlsVisibilityChanged(mPlayerControl.isPlaying());
			}
		}
	}

	/**
	 * Used when no toggle happens. With false the listener gets the inverse of isPlaying, with
	 * true the value itself; show and drag release pass false, so a playing player reports false.
	 */
	final void preUpdatePausePlayIcon(boolean playing) {
		// 播放/暂停
		if (ivPlayPause != null) {
			if (mPlayPauseIconClickingListener != null) {
				mPlayPauseIconClickingListener.onControlsVisibilityChanged(playing ? mPlayerControl
						.isPlaying() : !mPlayerControl.isPlaying());
			}
		}
	}

	/**
	 * Puts the thumb at position/duration of the bar's max, in long arithmetic. For example, max
	 * 1000 with position 30000 of 120000 gives 250, and a duration of 0 or less leaves the thumb
	 * where it is.
	 */
	private void refreshSeekBar() {
		int pos = mPlayerControl.getCurrentPosition();
		int duration = mPlayerControl.getDuration();
		if (sbProgress != null) {
			if (duration > 0) {
				// use long to avoid overflow
				long pos1 = (long) sbProgress.getMax() * pos / duration;
				sbProgress.setProgress((int) pos1);
			}
			// Read as a percent: buffering 40 on max 1000 gives secondary progress 400.
			int percent = mPlayerControl.getTotalBuffering();
			sbProgress.setSecondaryProgress(Long.valueOf((long) percent
					* sbProgress.getMax() / 100L).intValue());
		}
	}

	/**
	 * While dragging it returns 0 and touches nothing. Otherwise it syncs the volume bar, thumb
	 * and both time labels, and returns the current position.
	 */
	final int setProgress() {
		if (mDragging) {
			return 0;
		}

		if (sbVolume != null) {
			sbVolume.setProgress(mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC));
		}
		refreshSeekBar();

		int position = mPlayerControl.getCurrentPosition();
		int duration = mPlayerControl.getDuration();

		if (tvCurrentPosition != null) {
			tvCurrentPosition.setText(PlayerUtil.formatTime(position));
		}
		if (tvDuration != null) {
			tvDuration.setText(PlayerUtil.formatTime(duration));
		}
		return position;
	}

	/**
	 * Reports the state after a change to the clicked listener; both icon hooks fire only when a
	 * play/pause view is bound.
	 */
	final void updatePausePlayIcon() {
		// 播放/暂停
		if (ivPlayPause != null) {
			if (mPlayPauseIconClickedListener != null) {
				mPlayPauseIconClickedListener.onVisibilityChanged(mPlayerControl.isPlaying());
			}
		}
	}

	/**
	 * True during a SeekBar touch or an addProgress drag; it blocks setProgress and the player
	 * resync in addProgress.
	 */
	boolean mDragging;

	/**
	 * Moves the thumb by delta times the bar's max without seeking. For example, max 1000,
	 * progress 400 and delta -0.1 give 300. A negative sum becomes 1, and the label position is
	 * capped at duration.
	 */
	@Override
	public void addProgress(float delta, boolean dragging) {
		// Once a drag is under way, later steps build on the thumb's last position instead of the
		// player's.
		if (!mDragging) {
			refreshSeekBar();
		}

		mDragging = dragging;

		if (sbProgress != null) {
			int progress = sbProgress.getProgress();
			progress += (int) (sbProgress.getMax() * delta);

			if (progress < 0) {
				progress = 1;
			}
			sbProgress.setProgress(progress);

			long duration = mPlayerControl.getDuration();
			long newPosition = duration * progress / sbProgress.getMax();
			if (newPosition > duration) {
				newPosition = duration;
			}
			if (tvCurrentPosition != null) {
				tvCurrentPosition.setText(PlayerUtil.formatTime((int) newPosition));
			}
		}
	}

	/**
	 * Handles media and navigation keys. uniqueDown is true only for the first down event, so
	 * toggles and hides do not repeat while a key is held.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		boolean uniqueDown = event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN;
		if (uniqueDown && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
				|| keyCode == KeyEvent.KEYCODE_SPACE)) {
			doPausePlay();
			sendShowMessage(defaultTimeout);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
			// Stop pauses only if playing and is consumed on every action, leaving the hide
			// timeout as it is.
			if (mPlayerControl.isPlaying()) {
				preUpdatePausePlayIcon();
				mPlayerControl.pause();
				updatePausePlayIcon();
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			return super.dispatchKeyEvent(event);
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
			int pos = mPlayerControl.getCurrentPosition();
			pos -= 5000; // milliseconds
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				mPlayerControl.seekTo(pos);
			}
			setProgress();
			show(defaultTimeout);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
			int pos = mPlayerControl.getCurrentPosition();
			pos += 15000; // milliseconds
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				mPlayerControl.seekTo(pos);
			}
			setProgress();
			sendShowMessage(defaultTimeout);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			if (uniqueDown) {
				hide();
			}
			return true;
		} else {
			// Any other key rearms the hide timeout before normal dispatch.
			sendShowMessage(defaultTimeout);
			return super.dispatchKeyEvent(event);
		}
	}

	public void enableAnimation(boolean enable) {
		useAnimation = enable;
	}

	@Override
	public float getProgressPercent() {

		// Returns progress over max as a float, so 250 of 1000 gives 0.25; returns 0 when no bar
		// is bound.
		return null != sbProgress ? Integer.valueOf(sbProgress.getProgress()).floatValue()
				/ sbProgress.getMax() : 0.0f;
	}

	/**
	 * In locked mode, the first call hides only the controls, at once and without the listeners. A
	 * later call fades out the lock-screen view.
	 */
	@Override
	public void hide() {
		if (null != mExtraControl && mExtraControl.isScreenLocked() && null != lockScreenContentView) {

			// 锁定屏幕时，如果控制部分在显示的话，只隐藏控制部分
			if (mContentView.getVisibility() == VISIBLE) {
				mContentView.setVisibility(INVISIBLE);
				controllerShowing = false;
			} else if (lockScreenViewShowing) {
				// 锁屏上的提示语
				Animation anim = AnimationHelper.createAlphaAnimation(1, 0, 200,
						new LockScreenHideAnimListener(this));
				lockScreenContentView.startAnimation(anim);

				lockScreenViewShowing = false;
			}
			return;
		}
		// Otherwise both views fade out, or vanish at once when animation is off. The flags clear
		// immediately, while visibility and the refresh cancel wait for the animation callbacks.
		if (controllerShowing) {
			if (useAnimation) { // 透明度为0
				// 控制板隐藏
				Animation anim = AnimationHelper.createAlphaAnimation(1, 0, 200,
						new ControllerHideAnimListener(this));

				mContentView.startAnimation(anim);

				if (null != lockScreenContentView) {
					// 锁屏上的提示语
					Animation animLockScreenHint = AnimationHelper.createAlphaAnimation(1, 0, 200,
							new ControllerHideLockScreenListener(this));
					lockScreenContentView.startAnimation(animLockScreenHint);
				}
			} else {
				mContentView.setVisibility(INVISIBLE);
				if (null != lockScreenContentView) {
					lockScreenContentView.setVisibility(INVISIBLE);
				}
				// Without animation no callback runs, so refreshes are cancelled here and the
				// visibility listeners are not told.
				handler.removeMessages(REFRESH_PROGRESS);
			}
			controllerShowing = false;

			lockScreenViewShowing = false;
		}
	}

	@Override
	public boolean isShowing() {
		return this.controllerShowing;
	}

	private ControllerVisibilityListener mFullscreenIconClickedListener;

	/**
	 * 控制大小屏事件.如果选择了全屏，则表示现在是全屏，全屏点击后变成非全屏
	 */
	@Override
	public void onFullScreenIconClicked(boolean turnToFullScreen) {
		if (mFullscreenIconClickedListener != null) {
			mFullscreenIconClickedListener.onVisibilityChanged(turnToFullScreen);
		}
	}

	public void sendShowMessage() {
		sendShowMessage(defaultTimeout);
	}

	/**
	 * Drops any queued REFRESH_PROGRESS, queues one to run at once and restarts the FADE_OUT
	 * countdown. A timeout of 0 schedules no hide and leaves any earlier FADE_OUT pending.
	 */
	public void sendShowMessage(int timeout) {
		Logger.log(TAG, "send show message");
		// 不管有没有消息，先清除掉，防止多次隐藏显示事件
		handler.removeMessages(REFRESH_PROGRESS);
		handler.sendEmptyMessage(REFRESH_PROGRESS);// 更新其它控件状态
		Message msg = handler.obtainMessage(FADE_OUT);

		if (timeout != 0) {
			handler.removeMessages(FADE_OUT);
			handler.sendMessageDelayed(msg, timeout);
		}
	}

	/**
	 * 设置电量显示的TextView
	 */
	public void setBatteryLifeTextView(int id) {
		// The id is looked up inside mContentView, so setContentView must come first; the same
		// holds for every id-based setter.
		tvBatteryLife = (TextView) mContentView.findViewById(id);
	}

	public void setBatteryLifeTextView(TextView tv) {
		tvBatteryLife = tv;
	}

	/**
	 * @param baseView 作为控制板的基础view
	 */
	public void setContentView(View baseView) {
		// mAudioManager is fetched here too, so the volume setters must be called after this.
		mContentView = baseView;
		addView(mContentView);
		mAudioManager = (AudioManager) mContext.getApplicationContext().getSystemService(
				Context.AUDIO_SERVICE);
	}

	/**
	 * 设置控制面板的显示时间
	 */
	public void setControlPanelShowDefaultTimeout(int timeout) {
		// defaultTimeout is static, so this changes the timeout for every panel instance.
		defaultTimeout = timeout;
	}

	/**
	 * 可选：去DLNA
	 */
	public void setDLNAView(int id) {
		toDLNAView = mContentView.findViewById(id);
		bindDLNA();
	}
	public void setDLNAView(View v) {
		toDLNAView = v;
		bindDLNA();
	}

	/**
	 * 可选：全屏事件
	 */
	public void setFullScreenIconClickedListener(ControllerVisibilityListener l) {
		mFullscreenIconClickedListener = l;
	}
	
	public void setFullScreenView(int id) {
		fullScreenView = mContentView.findViewById(id);
		bindFullScreenView();
	}

	public void setFullScreenView(View v) {
		fullScreenView = v;
		bindFullScreenView();
	}
	
	/**
	 * Leaves mExtraControl as it was, so a lock state from an earlier two-argument call still
	 * applies. Both overloads reset mDragging so a leftover drag cannot keep blocking setProgress.
	 */
	public void setFunction(MediaPlayerControl mediaPlaye) {
		mPlayerControl = mediaPlaye;
		mDragging = false;
	}
	
	@Override
	public void setFunction(MediaPlayerControl playerControl, ExtraControlListener extraControl) {
		mPlayerControl = playerControl;
		mExtraControl = extraControl;
		mDragging = false;
	}
	/**
	 * 【可选】锁屏时显示的view
	 */
	public void setLockScreenView(View lockScreenView) {
		// Removes the view from any previous parent first, because a view can have only one
		// parent. It is then added full-size and centred; as a later child it draws over the
		// content view.
		lockScreenContentView = lockScreenView;
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.CENTER);
		ViewGroup v = (ViewGroup) lockScreenContentView.getParent();
		if (null != v) {
			v.removeView(lockScreenContentView);
		}
		addView(lockScreenContentView, lp);
	}

	ProgressDragListener mOnVideoProgressChangeListener;

	/**
	 * 
	 * 【可选】Slider拖动时的监听事件
	 */
	@Override
	public void setOnVideoProgressChangeListener(ProgressDragListener l) {
		mOnVideoProgressChangeListener = l;
	}

	/**
	 * 控制板隐藏动画结束时的监听事件
	 */
	LegacyVisibilityListener mVisabilityChangedListener;

	/**
	 * Kept alongside the newer listener; ControllerHideAnimListener notifies both when they are
	 * set.
	 */
	@Deprecated
	public void setOnVisabilityChangedListener(LegacyVisibilityListener l) {
		mVisabilityChangedListener = l;
	}

	VisibilityChangeListener mVisibilityChangedListener;

	/**
	 * 控制板隐藏动画结束时的监听事件
	 */
	public void setOnVisibilityChangedListener(VisibilityChangeListener l) {
		mVisibilityChangedListener = l;
	}

	/**
	 * 
	 * 【可选】播放暂停点击事件
	 */
	private ShownStateListener mPlayPauseIconClickedListener;

	public void setPlayPauseIconClickedListener(ShownStateListener l) {
		mPlayPauseIconClickedListener = l;
	}

	/**
	 * 
	 * 【可选】播放暂停上一次状态事件
	 */
	public void setPlayPauseIconClickingListener(ControlsVisibilityListener l) {
		mPlayPauseIconClickingListener = l;
	}

	/**
	 * 
	 * 【可选】拉伸屏幕事件
	 */
	PanelVisibilityListener mStretchScreenIconClickedListener;

	public void setStretchScreenIconClickedListener(PanelVisibilityListener l) {
		mStretchScreenIconClickedListener = l;
	}
	
	public void setStretchScreenView(int id) {
		stretchScreenView = mContentView.findViewById(id);
		bindStretchScreenView();
	}
	
	public void setStretchScreenView(View v) {
		stretchScreenView = v;
		bindStretchScreenView();
	}
	@Override
	public void setVideoName(String videoName) {
		// A null name or a missing name label leaves the text unchanged.
		try {
			if (null != videoName) {
				if (null != tvName) {
					tvName.setText(videoName);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 
	 * 【可选】音量图标点击事件
	 */
	OverlayVisibilityListener mVolumeIconClickedListener;

	public void setVolumeIconClickedListener(OverlayVisibilityListener l) {
		mVolumeIconClickedListener = l;
	}
	public void setVolumeIcon(int id) {
		ivVolumeIcon = (ImageView) mContentView.findViewById(id);
		bindVolumeIcon();
	}

	public void setVolumeIcon(ImageView iv) {
		ivVolumeIcon  = iv;
		bindVolumeIcon();
	}

	/**
	 * 基本的方法设置。用于设置控制板上的基本事件。 设置视频名称，seekbar和播放暂停,播放时间，总时间。
	 */
	public void setBaseFunctionView(int name_id, int seekBar_id, int duration_id,
			int curPosition_id, int playPause_id) {
		// A missing id leaves its field null, and that widget's binding is then skipped.
		tvName = (TextView) mContentView.findViewById(
				name_id);
		sbProgress = (SeekBar) mContentView.findViewById(
				seekBar_id);
		tvDuration = (TextView) mContentView
		.findViewById(duration_id);
		tvCurrentPosition = (TextView) mContentView.findViewById(
				curPosition_id);
		ivPlayPause = (ImageView) mContentView.findViewById(
				playPause_id);
		bindProgressSeekBar();
		bindPlayPauseImageView();
	}

	public void setBaseFunctionView(TextView name, SeekBar progressBar,
			TextView duration, TextView curPosition, ImageView playPause) {
		tvName = name;
		sbProgress = progressBar;
		tvDuration = duration;
		tvCurrentPosition = curPosition;
		ivPlayPause = playPause;
		bindProgressSeekBar();
		bindPlayPauseImageView();
	}

	/**
	 * 可选：音量滑动条
	 */
	public void setVolumeSeekBar(int id) {
		sbVolume = (SeekBar) mContentView.findViewById(id);
		bindVolumeSeekBar();
	}

	public void setVolumeSeekBar(SeekBar sb) {
		sbVolume = sb;
		bindVolumeSeekBar();
	}
	/**
	 * 显示控制板
	 */
	@Override
	public void show() {
		show(defaultTimeout);
	}

	/**
	 * Locked mode fades in only the lock-screen view and passes the timeout to its callback.
	 * Otherwise a hidden panel refreshes its labels and icon state before fading in, and with
	 * animation off sendShowMessage runs at once. A call while already showing does nothing and
	 * does not rearm the timeout.
	 */
	public void show(int timeout) {
		if (null != mExtraControl && mExtraControl.isScreenLocked() && null != lockScreenContentView) {
			if (!lockScreenViewShowing) {
				Animation anim = AnimationHelper.createAlphaAnimation(
						0, 1, 200, new LockScreenShowTimeoutAnimListener(
								this, timeout));
				lockScreenContentView.startAnimation(anim);

				lockScreenViewShowing = true;
			}
			return;
		}

		if (!controllerShowing) {
			setProgress();

			preUpdatePausePlayIcon(false);
			updatePausePlayIcon();
			if (useAnimation) {
				Animation anim = AnimationHelper.createAlphaAnimation(
						0, 1, 200, new ShowAnimationListener(this, timeout));
				mContentView.startAnimation(anim);

				if (null != lockScreenContentView) {
					// 锁屏上的提示语
					anim = AnimationHelper.createAlphaAnimation(0, 1, 200,
							new LockScreenShowAnimListener(this));
					lockScreenContentView.startAnimation(anim);
				}
			} else {
				mContentView.setVisibility(VISIBLE);
				if (null != lockScreenContentView) {
					lockScreenContentView.setVisibility(VISIBLE);
				}
				sendShowMessage(timeout);
			}

			// The flags flip when the fade starts, so a second show during the fade does nothing.
			controllerShowing = true;
			lockScreenViewShowing = true;
		}
	}

	/**
	 * 记录锁屏Layout控件是否显示
	 */
	private boolean lockScreenViewShowing = true;

	@Override
	public void updateBatteryLevel(int batteryLevel) {
		// For example, 20 shows "20%"; the call is ignored when no battery label is set.
		if (null != tvBatteryLife) {
			tvBatteryLife.setText(new StringBuilder().append(batteryLevel)
					.append("%").toString());
		}
	}

	/** The panel's free-traffic mark, shown while the video plays on free traffic. */
	public void setFlowUnicomView(View flowUnicomView) {
		this.flowUnicomView = flowUnicomView;
	}

	/**
	 * Uses GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
	 */
	public void showFlowUnicomViewOrNot(boolean showOrNot) {
		if (flowUnicomView != null) {
			flowUnicomView.setVisibility(showOrNot ? View.VISIBLE : View.GONE);
		}
	}
}
