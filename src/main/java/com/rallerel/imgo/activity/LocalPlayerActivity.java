/*
 * Plays a local video file full screen from the id, name and path passed as extras. onCreate sets
 * the window, playback rate and decoding mode, then setupPlayer wires the listeners, control
 * panel, title bar, gesture view and seek overlay before startPlayer begins playback with the id
 * as a string. onPause pauses the player and onResume resumes it unless playback has completed.
 * start returns a result to the caller only when launched from an Activity.
 */
package com.rallerel.imgo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.common.controller.SimplePlayerControlPanel;
import com.rallerel.common.player.PlayerUtil;
import com.rallerel.common.widget.ImgoPlayer;
import com.rallerel.imgo.R;
import com.rallerel.imgo.global.AppConfig;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.view.VolumeGestureProgressBar;
import com.umeng.analytics.MobclickAgent;

/**
 * 显示本地视频播放界面
 *
 */
public class LocalPlayerActivity extends BaseActivity {

	String videoPath;// 视频地址
	String videoName;// 视频名字
	ImgoPlayer player;
	/**
	 * Defaults to 0 when the extra is missing.
	 */
	int videoId;
	View playerView;
	TextView subtitleText;
	View titleBarView;
	TextView titleText;
	ImageView thumbView;
	/**
	 * The overlay that shows the position and the duration while the user slides to seek.
	 */
	View progressView;
	TextView positionText;
	TextView durationText;

	/**
	 * 设置player控件播放视频
	 */
	private void setupPlayer() {
		// The replay button on this inflated view calls back into this activity.
		playerView = View.inflate(this,
				R.layout.activity_local_player_preparing, null);
		playerView.findViewById(R.id.btn_replay).setOnClickListener(
				new LocalPlayerRetryClickListener(this));
		// 播放配置
		PlayerUtil.setEnabled(true);
		// 设置监听播放回调
		player.setOnPreparedListener(new LocalPlayerPreparedListener(this));
		player.setOnCompletionListener(new LocalPlayerCompletionListener(this));
		player.setOnErrorListener(new LocalPlayerErrorListener(this));// 播放错误监听器
		// The control panel is built before the title bar and before the gesture view is added.
		initControlPanel(); // 控制面板
		initTitleBar(); // 标题栏
		View gesturView = View.inflate(this, R.layout.player_gesture, null);
		LinearLayout gesturLayout = (LinearLayout) gesturView
				.findViewById(R.id.layout_gesture_icon);
		ImageView gesturIcon = (ImageView) gesturView
				.findViewById(R.id.img_gesture_icon);
		VolumeGestureProgressBar gesturProgressbar = (VolumeGestureProgressBar) gesturView
				.findViewById(R.id.progressbar_gesture);
		player.addGestureView(gesturView);
		// Slide-to-seek is turned on here; the live player does not turn it on.
		player.setProgressSlideGesture(true);
		// Volume and brightness listeners share one icon, progress bar and layout; their ranges
		// meet at 0.5.
		player.setOnVolumeChangingListener(new LocalPlayerGestureFadeListener(
				this, gesturProgressbar, gesturIcon, gesturLayout), 0.5f, 1.0f);
		player.setOnBrightnessChangingListener(
				new LocalPlayerGestureIconListener(this, gesturProgressbar,
						gesturIcon, gesturLayout), 0.0f, 0.5f);
		player.setOnDoubleClickListener(new LocalPlayerDoubleClickListener(
				this));
		player.setOnStartListener(new LocalPlayerBufferShowListener(this));
		player.setOnPauseListener(new LocalPlayerBufferHideListener(this));
		// The overlay's two text views are kept in fields for the progress listener, which
		// receives only the activity.
		progressView = View.inflate(this, R.layout.local_player_seek_progress, null);
		positionText = (TextView) progressView.findViewById(R.id.seek_position_text);
		durationText = (TextView) progressView.findViewById(R.id.seek_duration_text);
		player.setOnProgressChangeListener(new LocalPlayerProgressListener(
				this));
	}
	
	/**
	 * 开始播放本地的方法
	 * @param context
	 * @param videoId
	 * @param videoName
	 * @param videoPath
	 */
	public static void start(Context context, int videoId, String videoName,
			String videoPath) {
		Intent intent = new Intent(context, LocalPlayerActivity.class);
		intent.putExtra("videoId", videoId);
		intent.putExtra("videoName", videoName);
		intent.putExtra("videoPath", videoPath);
		// Only an Activity context gets startActivityForResult with request code 1; any other
		// context starts the player with no result returned.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, 1);
		} else {
			context.startActivity(intent);
		}
	}

	private void initControlPanel() {
		View controlView = View.inflate(this, 2130903195, null);
		SimplePlayerControlPanel controlPanel = new SimplePlayerControlPanel(
				this, controlView);
		player.setControlPanel(controlPanel);
		// This is the same id passed last to setBaseFunctionView below.
		thumbView = (ImageView) controlView.findViewById(2131362307);
		// 隐藏且不占宽度
		View hiddenView = controlView.findViewById(2131362308);
		hiddenView.setVisibility(View.INVISIBLE);
		hiddenView.getLayoutParams().width = 0;
		View secondHiddenView = controlView.findViewById(2131362303);
		secondHiddenView.setVisibility(View.INVISIBLE);
		secondHiddenView.getLayoutParams().width = 0;
		controlView.findViewById(R.id.controller_top_back_button)
				.setOnClickListener(new LocalPlayerExitClickListener(this));
		// The fullscreen button and four more control ids are registered as the panel's base
		// function views.
		controlPanel.setBaseFunctionView(R.id.controller_fullscreen_button,
				2131362306, 2131362305, 2131362304, 2131362307);
	}

	private void initTitleBar() {
		titleBarView = View.inflate(this, R.layout.controller_title_bar_local,
				null);
		titleText = (TextView) titleBarView.findViewById(R.id.controller_video_title);
		subtitleText = (TextView) titleBarView.findViewById(R.id.controller_video_desc);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if(AppConfig.useFastPlayback) {
			PlayerUtil.setPlaybackRate(0);
		} else if(AppConfig.useSlowPlayback) {
			PlayerUtil.setPlaybackRate(2);
		} else {
			PlayerUtil.setPlaybackRate(1);
		}
		// Turns off BaseActivity's swipe-back gesture while this player is shown.
		getSwipeBackLayout().setEnableGesture(false);
		setContentView(R.layout.activity_player_local);
		videoName = getIntent().getStringExtra("videoName");
		videoPath = getIntent().getStringExtra("videoPath");
		videoId = getIntent().getIntExtra("videoId", 0);
		player = (ImgoPlayer) findViewById(R.id.video);

		if (SharedPreferenceHelper.getInt2("play_encode_mode", 0) == 1) {
			player.setPlayerHardwareMode(false);
		} else {
			player.setPlayerHardwareMode(true);
		}
		player.setImgoPlayerDebug(AppConfig.debugEnabled);
		
		setupPlayer(); // 设置播放器
		// Playback starts only after setupPlayer, so every listener is in place before the first
		// callback.
		player.startPlayer(videoName, videoPath, videoPath,
				String.valueOf(videoId));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		player.cleanUp();
	}

	@Override
	public void onPause() {
		// Pauses the player before the page-end statistics and the superclass call.
		player.pause();
		MobclickAgent.onPageEnd("LocalPlayer");
		super.onPause();
	}

	@Override
	public void onResume() {
		// A finished video is not restarted on return.
		if (!player.isCompletion()) {
			player.play();
		}
		
		MobclickAgent.onPageStart("LocalPlayer");
		super.onResume();
	}
}
