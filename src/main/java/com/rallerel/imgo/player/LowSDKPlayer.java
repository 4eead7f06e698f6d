/*
 * Plays a video stream full screen on a SurfaceView through MediaPlayer, with a control panel that
 * is shown and hidden by touching the video. onCreate binds the views and reads the "media_url"
 * extra and the screen size. When the surface exists, VideoPlayTask builds a Dmplayer from that
 * URL the first time, off the UI thread, and switches strUrl to a local RTSP address. initPlayer
 * then either shows a failure dialog for special values or prepares MediaPlayer asynchronously,
 * and onPrepared starts playback and the time counter. One Handler runs two one-second chains,
 * panel auto-hide and elapsed time, which stop when mControlBarIsShowing or mIsPlaying turns
 * false; pausing the activity, reaching the end of the media and the dialog's OK button all finish
 * the activity.
 */
package com.rallerel.imgo.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.dao.HistoryDao;

import galmevel.mobile.Dmplayer;

/**
 * The activity is itself the listener for surface, prepared, buffering and completion events;
 * bindControls registers the surface callback and initPlayer registers the media ones.
 */
public class LowSDKPlayer extends Activity implements OnBufferingUpdateListener, OnCompletionListener,
		MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {
	private static final String TAG = "LowSDKPlayer";

	/****** 播放器参数 ******/
	public MediaPlayer mMediaPlayer;
	/**
	 * Obtained in bindControls and handed to the player both in initPlayer and again in
	 * onPrepared.
	 */
	private SurfaceHolder mSurfaceHolder = null;
	/**
	 * Holds the intent extra until the first VideoPlayTask run replaces it with LOCALURL.
	 */
	private String strUrl;
	private HistoryDao historyDao;

	/****** 六兄弟 ******/
	private RelativeLayout mLayoutControl;	// 控制面板布局
	private ImageView mBtnPlay;				// 播放和暂停按钮
	private ImageView mBtnScreen;			// 全屏和退屏按钮
	private SeekBar mSeekBar;				// 进度条

	private TextView mTxtPlayTime;
	private TextView mTxtDuration;

	private SurfaceView mSurfaceView;		// 显示数据的view
	private ImageView mPlayerBg;			// BG图
	private ProgressBar mProgressBar;		// 进度圈

	/****** 需要的闲杂参数 ******/
	private boolean mControlBarIsShowing = false;	// 进度条是否出现
	private int mControlBarTimer;					// 控制进度条是否隐藏的计数器
	private Animation showAnimation = null;			// 动画效果
	/**
	 * Created on the UI thread in bindControls; teardown sets it to null, so later cleanup passes
	 * skip it.
	 */
	private Handler mHandler;
	private static final int MSG_START = 87;
	private static final int MSG_HIDE_TIMER = 88;

	/**
	 * Created lazily by VideoPlayTask; each release site sets it to null afterwards, so a later
	 * cleanup pass does not release it again.
	 */
	private Dmplayer mLowSDKPlaySource;
	private static String LOCALURL = "rtsp://localhost:8554/test.sdp";

	/**
	 * Gates the MSG_START chain: a tick only reschedules itself while this is true.
	 */
	private boolean mIsPlaying = false;
	private int mVideoHeight, mVideoWidth;

	private int deviceHeight;
	private int deviceWidth;

	/**
	 * Starts true, so the first press of the screen button switches to the aspect-fitted size.
	 */
	private boolean mIsFullScreen = true;

	/**
	 * Goes up by one per MSG_START tick, which are one second apart, so it holds elapsed seconds
	 * rather than milliseconds.
	 */
	private int mPlayMs = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.hanplayer);

		// strUrl is set here before surfaceCreated can run, because the surface is only created
		// after the view is attached, which happens after onCreate returns.
		bindControls();
		getData();
	}

	/**
	 * The screen size read here feeds both setFixedSize in onPrepared and the fit arithmetic in
	 * surfaceViewSwitcher.
	 */
	public void getData() {
		Intent intent = getIntent();
		strUrl = intent.getStringExtra("media_url");
		// 获取设备分辨率
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		deviceWidth = metric.widthPixels;
		deviceHeight = metric.heightPixels;
		Log.d(TAG, "deviceWidth=" + deviceWidth + " deviceHeight=" + deviceHeight);
	}

	/***************************************************************
	 * bindControls<br><br>
	 *     绑定控件事件们 <br>
	 **************************************************************/
	private void bindControls() {
		/** 创建一个数据库对象 */
		historyDao = new HistoryDao(this);
		/** 定义展开向上动画效果 */
		showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

		// One listener serves both buttons and dispatches on the view id.
		MyClickListener clickListener = new MyClickListener();

		/****** 影像显示的surfaceView ******/
		mSurfaceView = (SurfaceView)findViewById(R.id.surfaceView1);
		mSurfaceView.setOnTouchListener(new View.OnTouchListener() { // 监听点击事件
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.d(TAG, "into onTouch mControlBarIsShowing=" + mControlBarIsShowing);
				// Resets the auto-hide count and then toggles the panel, so a touch hides it when
				// shown and shows it when hidden.
				mControlBarTimer = 0;
				// 控制进度条做动画
				controlBarChange();
				// Returning false leaves the touch event unconsumed.
				return false;
			}
		});

		/****** 进度条布局 ******/
		mLayoutControl = (RelativeLayout)findViewById(R.id.control_panel);
		/****** 播放暂停按钮 ******/
		mBtnPlay = (ImageView)findViewById(R.id.btn_play_pause);
		mBtnPlay.setOnClickListener(clickListener);
		/****** 全屏四个箭头按钮 ******/
		mBtnScreen = (ImageView)findViewById(R.id.btn_screen);
		mBtnScreen.setOnClickListener(clickListener);
		/****** 进度条 ******/
		mSeekBar = (SeekBar)findViewById(R.id.play_seekBar);
		mSeekBar.setProgress(0);
		/****** 加载过程中显示的背景 ******/
		mPlayerBg = (ImageView)findViewById(R.id.playerbg);
		/****** 加载过程中在view中创建个旋转圈 ******/
		mProgressBar = (ProgressBar)findViewById(R.id.progress);

		/****** 播放时间和结束时间 ******/
		mTxtPlayTime = (TextView)findViewById(R.id.tv_playtime);
		mTxtDuration = (TextView)findViewById(R.id.tv_duration);

		// The background and spinner stay up until onPrepared hides them.
		loadingViewChange(true);

		mSurfaceHolder = mSurfaceView.getHolder();
		// Registering this callback is what starts loading, since surfaceCreated launches
		// VideoPlayTask.
		mSurfaceHolder.addCallback(this);
		// Older Android versions require this type for a surface that MediaPlayer draws into;
		// newer versions set it automatically.
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		/** 控制进度条隐藏和播放计时 */
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
					case MSG_HIDE_TIMER:	// 隐藏进度条消息
						if (mControlBarIsShowing) {
							// controlBarChange sends the first tick at once and later ones come a
							// second apart, so the count runs 1 to 7 and the panel hides about six
							// seconds after it appears; setting mControlBarTimer to 0 from a click
							// restarts that window.
							mControlBarTimer ++;
							Log.d(TAG, "mControlBarTimer=" + mControlBarTimer);
							// 计数超过6之后，把进度条隐藏
							if (mControlBarTimer > 6 ) {
								mLayoutControl.setVisibility(View.GONE);
								mControlBarIsShowing = false;
								mControlBarTimer = 0;
							} else {
								// 进度条显示时，计数器加1, 并且发送处理
								if (mControlBarIsShowing) {
									Message message = new Message();
									message.what = MSG_HIDE_TIMER;
									sendMessageDelayed(message, 1000);
								}
							}
						}
						break;
					// This counts whole seconds of playback by ticking once a second while
					// mIsPlaying is true; a pause breaks the chain, and resuming playback sends a
					// new first tick.
					case MSG_START:
						if (mIsPlaying) {
							mPlayMs ++;
							mTxtPlayTime.setText(getTimeStr(mPlayMs));
							Message message = new Message();
							message.what = MSG_START;
							sendMessageDelayed(message, 1000);
						}
						break;

					default:
						break;
				}
			}
		};

	}

	/**
	 * Finishing here means leaving the screen ends playback; the surfaceDestroyed and onDestroy
	 * teardown then run.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}

	/****** 时间转换成字符串 ******/
	private String getTimeStr(int timeMs) {
		/** 分钟 */
		int mins = timeMs / 60;
		/** 秒数 */
		int secs = timeMs % 60;

		// The input is whole seconds, as counted by mPlayMs: 75 gives mins 1 and secs 15, printed
		// "01:15"; minutes have no cap, so 6000 prints "100:00".
		String minStr = "";
		String secStr = "";

		if (mins < 10) {
			minStr = "0" + String.valueOf(mins);
		} else {
			minStr = String.valueOf(mins);
		}

		if (secs < 10) {
			secStr = "0" + String.valueOf(secs);
		} else {
			secStr = String.valueOf(secs);
		}

		return minStr + ":" + secStr;
	}

	/**
	 * Hiding removes the pending tick so that an old chain cannot keep counting after the panel is
	 * shown again; otherwise two chains would run and the panel would hide early. Showing sends an
	 * immediate tick to start a fresh chain.
	 */
	private void controlBarChange() {
		if (mControlBarIsShowing) {
			mHandler.removeMessages(MSG_HIDE_TIMER);
			mLayoutControl.setVisibility(View.GONE);
			mControlBarTimer = 0;
			mControlBarIsShowing = false;
		} else {
			mLayoutControl.startAnimation(showAnimation);
			mLayoutControl.setVisibility(View.VISIBLE);
			mControlBarIsShowing = true;
			mControlBarTimer = 0;
			Message msg = new Message();
			msg.what = MSG_HIDE_TIMER;
			mHandler.sendMessage(msg);
		}
	}

	private void loadingViewChange(boolean flag) {
		if (flag) {
			mPlayerBg.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			mPlayerBg.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Nothing reacts to surface size changes here; the layout is changed only by
	 * surfaceViewSwitcher.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		Log.d(TAG, "into surfaceCreated");
		// A new task starts each time the surface is created, but the task builds a Dmplayer only
		// when none exists.
		VideoPlayTask videoplayTask = new VideoPlayTask();
		videoplayTask.execute(strUrl);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		Log.d(TAG, "into surfaceDestroyed");
		try {
			// The player is released whether or not it is playing; pause and stop run only while
			// it plays.
			if (mMediaPlayer != null) {
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.pause();
					mIsPlaying = false;
					mMediaPlayer.stop();
				}
				mMediaPlayer.release();
				mMediaPlayer = null;
			}

			if (mHandler != null) {
				mHandler.removeMessages(MSG_HIDE_TIMER);
				mHandler.removeMessages(MSG_START);
				// Dropping the Handler stops both chains and makes onDestroy skip this step.
				mHandler = null;
			}

			if (mLowSDKPlaySource != null) {
				mLowSDKPlaySource.release();
			}
			mLowSDKPlaySource = null;
		} catch (Exception ex) {
			ex.printStackTrace();
			mIsPlaying = false;
			mMediaPlayer = null;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		Log.d(TAG, "into onPrepared");
		try {
			// 隐藏bg图和progress
			loadingViewChange(false);
			// 播放
			mMediaPlayer.start();
			// 屏幕
			mMediaPlayer.setScreenOnWhilePlaying(true);
			mIsPlaying = true;
			// 将视频显示到view中
			mSurfaceHolder.setFixedSize(deviceWidth, deviceHeight);
			mMediaPlayer.setDisplay(mSurfaceHolder);
			// 有了数据之后，开启计时器
			Message msg = new Message();
			msg.what = MSG_START;
			mHandler.sendMessage(msg);
		} catch (Exception e) {
			Log.d(TAG, "into \t} catch (Exception e) {");
		}
	}

	/**
	 * Reads the video size from mMediaPlayer, so this works only after initPlayer has created the
	 * player; it is called from the screen button.
	 */
	public void surfaceViewSwitcher() {
		Log.d(TAG, "into surfaceViewSwitcher");
		mVideoWidth = mMediaPlayer.getVideoWidth();
		mVideoHeight = mMediaPlayer.getVideoHeight();
		Log.d(TAG, "w=" + mVideoWidth + " h=" + mVideoHeight);
		LayoutParams surfaceparams;
		// 按不同的分辨率缩放视频
		if (mIsFullScreen) {
			surfaceparams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		} else { // need to scale the video
			double widthLv = (double)deviceWidth / (double)mVideoWidth;
			double heightLv = (double)deviceHeight / (double)mVideoHeight;
			// The fit keeps the video's aspect ratio and scales along the axis whose ratio is
			// smaller. For example, with a 800x480 screen and a 320x240 video, the ratios are 2.5
			// and 2.0, so the height fills at 480 and the width is 320/240*480 = 640.
			if (widthLv - heightLv > 0) {
				int width = (int)((double)mVideoWidth / (double)mVideoHeight * deviceHeight);
				surfaceparams = new LayoutParams(width, deviceHeight);
			} else {
				// In this branch the width ratio is the smaller one: a 480x800 screen with a
				// 320x240 video gives 1.5 against about 3.33, so the width fills at 480 and the
				// height is 240/320*480 = 360.
				int height = (int)((double)mVideoHeight / (double)mVideoWidth * deviceWidth);
				surfaceparams = new LayoutParams(deviceWidth, height);
			}
		}
		// 控件显示到中心
		surfaceparams.gravity = Gravity.CENTER;
		// Gravity.CENTER places a fitted surface in the middle of the screen, leaving bars on the
		// spare axis.
		mSurfaceView.setLayoutParams(surfaceparams);
		mMediaPlayer.setDisplay(mSurfaceHolder);
	}

	/**
	 * Sets the button icon and clears the playing flag so the time chain stops, then closes the
	 * player screen.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.d(TAG, "into onCompletion");
		// 改变播放暂停按钮
		mBtnPlay.setImageResource(R.drawable.pause);
		// 控制进度条隐藏
		mControlBarTimer = 0;
		mIsPlaying = false;
		finish();
	}

	/**
	 * The buffered percentage is shown only as secondary progress; nothing in this class moves the
	 * primary progress from the 0 set in bindControls.
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Log.d(TAG, "into onBufferingUpdate");
		mSeekBar.setSecondaryProgress(percent);
	}

	private void initPlayer() {
		Log.d(TAG, "into initPlayer");
		try {
			// These string checks turn special URL values into a failure dialog, or into a plain
			// finish for "UIQUIT"; any other value is treated as a playable address.
			if (strUrl == null) {
				Log.d(TAG, "if (strUrl == null) {");
				showFailedDialog(" ", getString(R.string.get_no_url_retry));
			} else if ("outtime".equals(strUrl)) {
				Log.d(TAG, "else if (Constants.PLAYER_TIMEOUT_STR.equals(strUrl)) {");
				showFailedDialog(" ", getString(R.string.get_no_url_retry));
			} else if ("UIQUIT".equals(strUrl)) {
				Log.d(TAG, "else if (Constants.PLAYER_QUIT_STR.equals(strUrl)) {");
				finish();
			} else if ("Error".equals(strUrl)) {
				Log.d(TAG, "else if (Constants.PLAYER_ADDRESS_ERROR.equals(strUrl)) {");
				showFailedDialog(" ", getString(R.string.server_busy_retry));
			} else {
				// A player that is still playing is stopped before a new one replaces it.
				if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
					mMediaPlayer.pause();
					mMediaPlayer.stop();
					mMediaPlayer.release();
					mMediaPlayer.reset();
				}
				Log.d(TAG, "strUrl=" + strUrl);
				mMediaPlayer = new MediaPlayer();
				mMediaPlayer.setDataSource(strUrl);
				// The display is attached before preparing; the holder's surface exists because
				// this path starts from surfaceCreated.
				mMediaPlayer.setDisplay(mSurfaceHolder);
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mMediaPlayer.setOnBufferingUpdateListener(this);
				mMediaPlayer.setOnPreparedListener(this);
				mMediaPlayer.setOnCompletionListener(this);
				// Returns at once; playback continues in onPrepared on success.
				mMediaPlayer.prepareAsync();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Setup failures, such as setDataSource throwing, end in the "server busy" dialog.
			showFailedDialog(" ", getString(R.string.server_busy_retry));
		}
	}

	/**
	 * The dialog's OK button dismisses it and finishes the activity.
	 */
	public void showFailedDialog(String title, String msg) {
		Log.d(TAG, "into showFailedDialog");
		Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(title);
		dialog.setIcon(R.drawable.logo);
		dialog.setMessage(msg);
		dialog.setPositiveButton(getString(R.string.common_btn_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				finish();
			}
		});
		dialog.show();
	}

	/**
	 * Repeats the Handler and Dmplayer cleanup; the null checks skip whatever surfaceDestroyed
	 * already cleared.
	 */
	@Override
	protected void onDestroy() {
		if (mHandler != null) {
			mHandler.removeMessages(MSG_HIDE_TIMER);
			mHandler.removeMessages(MSG_START);
			mHandler = null;
		}

		if (mLowSDKPlaySource != null) {
			mLowSDKPlaySource.release();
		}
		mLowSDKPlaySource = null;
		// 调用父类方法
		super.onDestroy();
	}

	/**
	 * Set false at the start of a handled click and true again at the end of every onClick call.
	 */
	private boolean mCanDoNextClick = true;
	/********************************************
	 * 响应指令类
	 * <b>MyClickListener</b><br><br>
	 *    响应指令类 <br>
	 *******************************************/
	class MyClickListener implements View.OnClickListener {
		/**
		 * Play/pause toggles the player and its icon; the screen button switches between fill and
		 * fit. Both reset the auto-hide count so the panel stays visible after a press.
		 */
		@Override
		public void onClick(View v) {
			if (mCanDoNextClick) {
				switch (v.getId()) {
					case R.id.btn_play_pause:			// 响应暂停和播放按钮
						// 防止快速连续按下
						mCanDoNextClick = false;
						try {
							if (mIsPlaying) {
								mMediaPlayer.pause();
								mIsPlaying = false;
							} else {
								mMediaPlayer.start();
								mIsPlaying = true;
								// Removing any pending tick before sending a delayed one keeps a
								// single MSG_START chain, and the first count after resuming comes
								// one second later.
								mHandler.removeMessages(MSG_START);
								mHandler.sendEmptyMessageDelayed(MSG_START, 1000);
							}
							// 改变按钮到暂停或者播放

							if (mIsPlaying) {
								mBtnPlay.setImageResource(R.drawable.pause);
							} else {
								mBtnPlay.setImageResource(R.drawable.play);
							}
							mControlBarTimer = 0;
						} catch (Exception e) {
							// 可以再次点击按钮
							mCanDoNextClick = true;
						}
						break;
					case R.id.btn_screen:
						// 防止快速连续按下
						mCanDoNextClick = false;
						if (mIsFullScreen) {
							mIsFullScreen = false;
						} else {
							mIsFullScreen = true;
						}
						// 对surfaceView处理
						surfaceViewSwitcher();
						// 改变按钮图片
						if (mIsFullScreen) {
							mBtnScreen.setImageResource(R.drawable.fullscreen_s);
						} else {
							mBtnScreen.setImageResource(R.drawable.fullscreen);
						}
						// 计时器归零
						mControlBarTimer = 0;
						break;
					default:
						break;
				}
			}
			// 可以再次点击按钮
			mCanDoNextClick = true;
		}
	}

	/**
	 * doInBackground runs off the UI thread; onPostExecute runs initPlayer back on the UI thread,
	 * where the player and the views may be touched.
	 */
	class VideoPlayTask extends AsyncTask<Object, Integer, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			// 加载数据
			if (mLowSDKPlaySource == null) {
				// Built from the URL passed in the intent; afterwards the player is pointed at
				// LOCALURL instead of that URL.
				mLowSDKPlaySource = new Dmplayer(strUrl, 2);
				strUrl = LOCALURL;
			}
			return strUrl;
		}
		@Override
		protected void onPostExecute(Object result) {
			Log.d(TAG, "into onPostExecute");
			try {
				initPlayer();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				// Illegal-state and other failures show the "server busy" dialog, while an
				// IllegalArgumentException is only logged.
				showFailedDialog(" ", getString(R.string.server_busy_retry));
			} catch (Exception e) {
				e.printStackTrace();
				Log.i(TAG, "===============error");
				showFailedDialog(" ", getString(R.string.server_busy_retry));
			}
		}
		/**
		 * On cancellation the player is released only when it is playing; Dmplayer is released and
		 * the playing flag cleared in every case.
		 */
		@Override
		protected void onCancelled() {
			Log.d(TAG, "into onCancelled");
			try {
				if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
					mMediaPlayer.pause();
					mMediaPlayer.stop();
					mMediaPlayer.release();
					mMediaPlayer = null;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				mMediaPlayer = null;
			} finally {
				// 关闭截获流工作
				if (mLowSDKPlaySource != null) {
					// Runs in finally, so Dmplayer is released even when stopping the player
					// threw.
					mLowSDKPlaySource.release();
				}
				mLowSDKPlaySource = null;
				// 已经停止播放
				mIsPlaying = false;
			}
		}
	}
}
