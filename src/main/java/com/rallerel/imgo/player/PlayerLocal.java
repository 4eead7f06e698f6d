/*
 * A full-screen video player screen that plays the address passed in the intent extra "media_url".
 * onCreate binds the views and reads the address and screen size. Creating the surface runs a task
 * whose onPostExecute calls initPlayer, which either rejects the value with a dialog or exit, or
 * prepares a MediaPlayer asynchronously. onPrepared then starts playback and a one-second tick
 * chain on mHandler, which also runs the control bar's auto-hide chain; the flags mIsPlaying and
 * mControlBarIsShowing decide whether each chain keeps going. Pausing the screen finishes it, and
 * destroying the surface releases the player and drops the handler.
 */
package com.rallerel.imgo.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.dao.HistoryDao;

public class PlayerLocal extends Activity implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {
	
	private static final String TAG = "PlayerLocal";
	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	/**
	 * Screen size in pixels from the display metrics, read in getData and used for the fixed
	 * surface size and the fitted layout.
	 */
	private int deviceWidth;
	private int deviceHeight;
	/**
	 * Set only in surfaceViewSwitcher from the player's reported video size.
	 */
	private int mVideoWidth;
	private int mVideoHeight;
	public MediaPlayer mMediaPlayer;
	// control bar
	private RelativeLayout mLayoutControl;
	/**
	 * control bar timer in seconds
	 */
	private int mControlBarTimer;
	/**
	 * The two message codes are distinct so that removeMessages can cancel one chain without
	 * touching the other.
	 */
	private static final int MSG_START = 87;
	private static final int MSG_HIDE_TIMER = 88;
	private ImageView mBtnPlay;
	private SeekBar mSeekBar;
	private HistoryDao historyDao;
	/**
	 * whether control bar is displaying
	 */
	private boolean mControlBarIsShowing = false;
	private Animation showAnimation = null;
	private Handler mHandler;
	private TextView mTxtPlayTime;
	private TextView mTxtDuration;
	private boolean mIsPlaying = false;
	private String strUrl;
	private ProgressBar mProgressBar;
	private ImageView mPlayerBg;
	private boolean mIsFullScreen =  true;
	private ImageView mBtnScreen;
	/**
	 * Holds the tick count of the MSG_START chain, which is formatted by getTimeStr as minutes and
	 * seconds.
	 */
	private int mPlayMs =0;
	/**
	 * Reset to true at the end of every onClick, whichever branch ran.
	 */
	private boolean mCanDoNextClick = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.hanplayer);
		// bindControls runs before getData, but surface callbacks only come after onCreate
		// returns, so strUrl and the device size are set before the player task reads them.
		bindControls();
		getData();
	}

	public void getData() {
		strUrl = this.getIntent().getStringExtra("media_url");
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		deviceWidth = metric.widthPixels;
		deviceHeight = metric.heightPixels;
		Log.d(TAG,"deviceWidth="+deviceWidth+" deviceHeight="+deviceHeight);
	}

	/*
	 * bind controls to control event
	 */
	private void bindControls() {
		historyDao = new HistoryDao(this);
		// create translate animation
		showAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1,
				Animation.RELATIVE_TO_SELF, 0);
		MyClickListener clickListener = new MyClickListener();

		mSurfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
		// Any touch resets the hide counter and toggles the bar, so a touch while the bar is
		// showing hides it.
		mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				Log.d(TAG,"into onTouch mControlBarIsShowing="+mControlBarIsShowing);
				mControlBarTimer = 0;
				controlBarChange();
		        // Returning false leaves the touch event unconsumed.
		        return false;
		    }
		});

		// control bar layout
		mLayoutControl = (RelativeLayout)findViewById(R.id.control_panel);
		mBtnPlay = (ImageView)findViewById(R.id.btn_play_pause);
		mBtnPlay.setOnClickListener(clickListener);
		
		mBtnScreen = (ImageView)findViewById(R.id.btn_screen);
		mBtnScreen.setOnClickListener(clickListener);
		
		mSeekBar = (SeekBar)findViewById(R.id.play_seekBar);
		mSeekBar.setProgress(0);
		
		mPlayerBg = (ImageView)findViewById(R.id.playerbg);
		mProgressBar = (ProgressBar)findViewById(R.id.progress);
		mTxtPlayTime = (TextView)findViewById(R.id.tv_playtime);
		mTxtDuration = (TextView)findViewById(R.id.tv_duration);
		
		loadingViewChange(true);

		// The holder callback ties playback to the surface's life: surfaceCreated starts loading
		// and surfaceDestroyed releases the player.
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(this);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_START:
					if (mIsPlaying) {
						// This tick runs once a second only while mIsPlaying is true, so the shown
						// time counts whole seconds of play. Once mIsPlaying turns false the chain
						// stops. onPrepared sends the first MSG_START, and resuming from pause starts a new chain.
						mPlayMs++;
						mTxtPlayTime.setText(getTimeStr(mPlayMs));
						Message message = new Message();
						message.what = MSG_START;
						sendMessageDelayed(message,1000);
					}
					break;
				case MSG_HIDE_TIMER:
					// Each MSG_HIDE_TIMER tick adds one while the bar shows. The first tick is
					// sent with no delay, so ticks 1 to 7 fall at about 0 to 6 seconds, and the
					// seventh (counter 7 > 6) hides the bar.
					if (mControlBarIsShowing) {
						mControlBarTimer++;
						Log.d(TAG, "mControlBarTimer=" + mControlBarTimer);
						if (mControlBarTimer > 6) {
							mLayoutControl.setVisibility(View.GONE);
							mControlBarIsShowing = false;
							mControlBarTimer = 0;
						} else {
							if (mControlBarIsShowing) {
								Message message = new Message();
								message.what = MSG_HIDE_TIMER;
								sendMessageDelayed(message, 1000);
							}
						}
					}
					break;
				}
			}
		};
	}
	
	/**
	 * Formats a count as two-digit minutes and seconds; 125 gives min 2, sec 5 and "02:05", and
	 * 6000 gives "100:00" because minutes are not capped.
	 */
	private String getTimeStr(int ms) {
		int min= ms/60;
		int sec = ms%60;
		String smin = "";
		String ssec = "";
		if (min<10) {
			smin = "0"+String.valueOf(min);
		} else {
			smin = String.valueOf(min);
		}
		if (sec<10) {
			ssec = "0"+String.valueOf(sec);
		} else {
			ssec = String.valueOf(sec);
		}
		return smin + ":" + ssec;
	}

	private void controlBarChange() {
		if (mControlBarIsShowing) {
			// Pending hide ticks are removed so that an old chain cannot keep counting after the
			// bar is hidden and shown again.
			mHandler.removeMessages(MSG_HIDE_TIMER);
			mLayoutControl.setVisibility(View.GONE);
			mControlBarTimer = 0;
			mControlBarIsShowing = false;
		} else {
			// The animation slides the bar from one own-height below its place up to its laid-out
			// position.
			mLayoutControl.startAnimation(showAnimation);
			mLayoutControl.setVisibility(View.VISIBLE);
			mControlBarIsShowing = true;
			// init the control bar timer counter to 0
			mControlBarTimer = 0;
			Message msg = new Message();
			msg.what = MSG_HIDE_TIMER;
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * true shows the background image and spinner while loading; onPrepared passes false once
	 * playback can start.
	 */
	private void loadingViewChange(boolean flag) {
		if (flag) {
			mPlayerBg.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			mPlayerBg.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
		}
	}
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		Log.d(TAG,"into surfaceCreated");
		// The task's background step returns at once; its onPostExecute calls initPlayer on the UI
		// thread.
		VideoPlayTask play = new VideoPlayTask();
		play.execute(strUrl);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		Log.d(TAG,"into surfaceDestroyed");
		try {
			if (mMediaPlayer != null) {
				// Stop is only called when the player is playing, but release runs in every case
				// where a player exists.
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
				// Once mHandler is null, onDestroy skips its cleanup.
				mHandler = null;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			mIsPlaying = false;
			mMediaPlayer = null;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		Log.d(TAG,"into onPrepared");
		try {
			loadingViewChange(false);
			mMediaPlayer.start();
			mMediaPlayer.setScreenOnWhilePlaying(true);
			mIsPlaying = true;
			// The surface buffer is fixed to the full screen size; surfaceViewSwitcher later
			// changes only the view's layout.
			mSurfaceHolder.setFixedSize(deviceWidth,deviceHeight);
			// set the display on SurfaceView
			mMediaPlayer.setDisplay(mSurfaceHolder);
			Message msg = new Message();
			msg.what = MSG_START;
			// Sent with no delay, so the first tick raises the count to 1 as playback starts.
			mHandler.sendMessage(msg);
		} catch (Exception e) {
			Log.d(TAG,"into \t} catch (Exception e) {");
		}
	}
	
	/**
	 * switcher the SurFaceView
	 */
	public void surfaceViewSwitcher() {
		Log.d(TAG, "into surfaceViewSwitcher");
		// we have to regain the real video width and height
		mVideoWidth = mMediaPlayer.getVideoWidth();
		mVideoHeight = mMediaPlayer.getVideoHeight();
		Log.d(TAG, "w=" + mVideoWidth + " h=" + mVideoHeight);
		FrameLayout.LayoutParams surfaceparams;
		// Full screen fills the parent and ignores the video's aspect; otherwise the video is
		// fitted inside the screen.
		if (mIsFullScreen) {
			surfaceparams = new FrameLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		} else {
			// The ratio of screen to video size is computed on each axis. The axis whose ratio is
			// smaller is filled, and the other side is scaled to keep the video's aspect.
			// For a 1280x720 screen and a 640x480 video, wLv=2 and hLv=1.5, so the height is
			// filled and the width becomes 640/480*720 = 960, giving 960x720.
			double wLv = (double)deviceWidth/(double)mVideoWidth;
			double hLv = (double)deviceHeight/(double)mVideoHeight;
			// When both ratios are equal the else branch runs; with a 1280x720 screen and a
			// 640x360 video the height becomes 360/640*1280 = 720, giving 1280x720.
			if (wLv-hLv>0) {
				int width = (int)(((double)mVideoWidth/(double)mVideoHeight)*deviceHeight);
				surfaceparams = new FrameLayout.LayoutParams(
						width, deviceHeight);
			} else {
				int height = (int)(((double)mVideoHeight/(double)mVideoWidth)*deviceWidth);
				surfaceparams = new FrameLayout.LayoutParams(
						deviceWidth, height);
			}
		}
		surfaceparams.gravity = Gravity.CENTER;
		mSurfaceView.setLayoutParams(surfaceparams);
		// set the display on SurfaceView
		mMediaPlayer.setDisplay(mSurfaceHolder);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.d(TAG,"into onCompletion");
		// On completion the activity finishes, so the play time and button state do not persist.
		mBtnPlay.setImageResource(R.drawable.pause);
		mControlBarTimer = 0;
		mIsPlaying = false;
		finish();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Log.d(TAG,"into onBufferingUpdate");
		// percent is 0 to 100, which matches a SeekBar's default maximum of 100.
		mSeekBar.setSecondaryProgress(percent);
	}

	private void initPlayer() {
		Log.d(TAG,"into initPlayer");
		try {
			
			// Besides null, the strings "outtime", "UIQUIT" and "Error" are treated as signals
			// rather than addresses: three of these cases show a retry dialog and "UIQUIT" closes
			// the screen.
			if (strUrl == null) {
				Log.d(TAG,"if (strUrl == null) {");
				showFailedDialog(" ", getString(R.string.get_no_url_retry));
			} else if ("outtime".equals(strUrl)) {
				Log.d(TAG,"else if (Constants.PLAYER_TIMEOUT_STR.equals(strUrl)) {");
				showFailedDialog(" ", getString(R.string.get_no_url_retry));
			} else if ("UIQUIT".equals(strUrl)) {
				Log.d(TAG,"else if (Constants.PLAYER_QUIT_STR.equals(strUrl)) {");
				finish();
			} else if ("Error".equals(strUrl)) {
				Log.d(TAG,"else if (Constants.PLAYER_ADDRESS_ERROR.equals(strUrl)) {");
				showFailedDialog(" ", getString(R.string.server_busy_retry));
			} else {
				// An existing player is only torn down when it is playing; a new player is created
				// either way.
				if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
					mMediaPlayer.pause();
					mMediaPlayer.stop();
					mMediaPlayer.release();
					mMediaPlayer.reset();
				}
				Log.d(TAG, "strUrl=" + strUrl);
				mMediaPlayer = new MediaPlayer();
				mMediaPlayer.setDataSource(strUrl);
				mMediaPlayer.setDisplay(mSurfaceHolder);
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mMediaPlayer.setOnBufferingUpdateListener(this);
				mMediaPlayer.setOnPreparedListener(this);
				mMediaPlayer.setOnCompletionListener(this);
				// Preparation runs asynchronously and ends in onPrepared, or in the catch below if
				// a setup call throws.
				mMediaPlayer.prepareAsync();		
			}			
		} catch (Exception e) {
			e.printStackTrace();
			showFailedDialog(" ", getString((R.string.server_busy_retry)));
		}
	}
	
	/**
	 * The dialog's only button dismisses it and finishes the activity, so every failure path ends
	 * the screen.
	 */
	public void showFailedDialog(String title,String message) {
		Log.d(TAG,"into showFailedDialog");
		AlertDialog.Builder dialog = new AlertDialog.Builder(PlayerLocal.this);
		dialog.setTitle(title);
		dialog.setIcon(R.drawable.logo);
		dialog.setMessage(message);
		dialog.setPositiveButton(getString(R.string.common_btn_ok), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				PlayerLocal.this.finish();	
			}
		});
		dialog.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen in any way ends it, so playback is never resumed after the activity
		// comes back.
		finish();
	}

	@Override
	protected void onDestroy() {
		if (mHandler != null) {
			mHandler.removeMessages(MSG_HIDE_TIMER);
			mHandler.removeMessages(MSG_START);
			mHandler = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Handles the play/pause and screen-size buttons; both reset the hide counter so the bar stays
	 * up after a click.
	 */
	class MyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (mCanDoNextClick) {
				switch (v.getId()) {
				case R.id.btn_play_pause :
					mCanDoNextClick = false;
					try {
						// Pausing sets mIsPlaying false, which stops the tick chain at its next
						// message. Resuming removes any pending MSG_START before posting a delayed
						// one, so only one chain counts.
						if (mIsPlaying) {
							mMediaPlayer.pause();
							mIsPlaying = false;
						} else {
							mMediaPlayer.start();
							mIsPlaying = true;
							mHandler.removeMessages(MSG_START);
							mHandler.sendEmptyMessageDelayed(MSG_START, 1000);
						}
						// While playing the button shows the pause image, and while paused it
						// shows the play image.
						if (mIsPlaying) {
							mBtnPlay.setImageResource(R.drawable.pause);
						} else {
							mBtnPlay.setImageResource(R.drawable.play);
						}
						mControlBarTimer = 0;
					} catch (Exception e) {
						mCanDoNextClick = true;
					}
					
					break;
				case R.id.btn_screen:
					mCanDoNextClick = false;
					// The mode is flipped before surfaceViewSwitcher runs, since that method reads
					// mIsFullScreen.
					if (mIsFullScreen) {
						mIsFullScreen = false;
					} else {
						mIsFullScreen = true;
					}
					surfaceViewSwitcher();
					if (mIsFullScreen) {
						mBtnScreen.setImageResource(R.drawable.fullscreen_s);
					} else {
						mBtnScreen.setImageResource(R.drawable.fullscreen);
					}
					mControlBarTimer = 0;
					break;
				default:
						break;
				}
				
			}
			mCanDoNextClick = true;
		}
	}
	/**
	 * The background step only returns "OK"; the player setup runs in onPostExecute on the UI
	 * thread.
	 */
	class VideoPlayTask extends AsyncTask<Object,Object,Object> {
		
		
		@Override
		protected Object doInBackground(Object... params) {
			Log.d(TAG,"into doInBackground");
			return "OK";
		}

		@Override
		protected void onPostExecute(Object result) {
			Log.d(TAG,"into onPostExecute");
			try {
				initPlayer();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				showFailedDialog(" ", getString(R.string.server_busy_retry));
			} catch (Exception e) {
				e.printStackTrace();
				Log.i(TAG,"===============error");
				showFailedDialog(" ",getString((R.string.server_busy_retry)));
			}
		}

		@Override
		protected void onCancelled() {
			Log.d(TAG,"into onCancelled");
			try {
				// The player is only released and cleared here when it is playing; mIsPlaying is
				// reset in every case.
				if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
					mMediaPlayer.pause();
					mMediaPlayer.stop();
					mMediaPlayer.release();
					mMediaPlayer = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				mMediaPlayer = null;
			} finally {
				mIsPlaying = false;
			}
		}
	}
}
