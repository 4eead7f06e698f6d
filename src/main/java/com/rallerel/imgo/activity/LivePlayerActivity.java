/*
 * Plays a live stream full screen from a name and URL passed in the Intent, and reports the
 * playback to two trackers. onCreate sets window flags and global player settings, reads the
 * extras, picks hardware or software decoding from a stored preference, then initPlayer wires
 * listeners and overlay views before startPlayback starts the stream. startPlayback obtains the
 * shared VideoTracker, opens a playTracker session in startTracking and builds the mpdt tracker,
 * and the lifecycle callbacks then update that session's state until onDestroy ends it. The mpdt
 * tracker is rebuilt on the first onResume after an onStop, signalled through needsResume.
 * getDuration and getPosition report 0 through the PlaybackMetrics interface.
 */
package com.rallerel.imgo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnonia.videotracker.VideoTracker;
import com.rallerel.common.controller.SimplePlayerControlPanel;
import com.rallerel.common.player.PlayerUtil;
import com.rallerel.common.widget.ImgoPlayer;
import com.rallerel.imgo.R;
import com.rallerel.imgo.global.AppConfig;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.StatsEvents;
import com.rallerel.imgo.util.ToastUtils;
import com.rallerel.imgo.view.VolumeGestureProgressBar;
import com.rallerel.mpdt.event.PlayEventTracker;
import com.umeng.analytics.MobclickAgent;

/**
 * 播放直播的界面
 *
 */
public class LivePlayerActivity extends BaseActivity implements
		com.alnonia.videotracker.metrics.PlaybackMetrics {
	/**
	 * Passed to VideoTracker.setPlatform in startTracking.
	 */
	private static final String ANDROID__PLATFORM = "android";

	ImgoPlayer player;
	private SimplePlayerControlPanel controlPanel;
	String liveName;
	String liveUrl;

	TextView bufferText;

	private TextView titleText;

	/**
	 * Reset to false each time startTracking opens a new session.
	 */
	protected boolean isPrepared = false;

	private VideoTracker videoTracker;
	
	/**
	 * Set to true in onResume once a session exists.
	 */
	protected boolean hasVisibilityPaused;
	protected long pauseTimestamp;

	/**
	 * Set by onStop; onResume clears it only after rebuilding the mpdt tracker, which needs both
	 * liveUrl and liveName to be non-null.
	 */
	private boolean needsResume = false;
	/**
	 * Current session; stays null if createVideoTracker returned null, so every use is
	 * null-checked.
	 */
	com.alnonia.videotracker.tracker.LiveTracker playTracker;
	/**
	 * Null when PlayEventTracker.create returned null; onResume and onStop check it before use.
	 */
	PlayEventTracker mpdtTracker;

	// 去掉"://"及之前的协议头后取到第一个"/"之前的部分，没有路径时取剩余全部
	private String extractHost(String url) {
		int schemeEnd = url.indexOf("://");
		String substr = schemeEnd < 0 ? url : url.substring(schemeEnd + 3);
		int slash = substr.indexOf("/");
		return slash < 0 ? substr : substr.substring(0, slash);
	}

	/**
	 * Opens the activity only when a network is available; otherwise it shows a long toast by
	 * resource id and nothing starts.
	 */
	public static void start(Context context, String name, String url) {
		if (NetworkUtils.isNetworkAvailable()) {
			Intent intent = new Intent(context, LivePlayerActivity.class);
			intent.putExtra("name", name);
			intent.putExtra("url", url);
			context.startActivity(intent);
		} else {
			ToastUtils.showLongToast(2131034360);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		
		// Fullscreen is set through the attributes and FLAG_LAYOUT_NO_LIMITS added separately, so
		// the layout can also extend past the system bars.
		lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(lp);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		
		// The fast flag is checked first, so it wins when both flags are set.
		if (AppConfig.useFastPlayback) {
			PlayerUtil.setPlaybackRate(0);
		} else if(AppConfig.useSlowPlayback) {
			PlayerUtil.setPlaybackRate(2);
		} else {
			PlayerUtil.setPlaybackRate(1);
		}
		// This switch is global in PlayerUtil; LocalPlayerActivity sets it to true, so each player
		// activity sets it again on creation.
		PlayerUtil.setEnabled(false);
		liveName = getIntent().getStringExtra("name");
		liveUrl = getIntent().getStringExtra("url");
		setContentView(R.layout.activity_vod_player);
		player = (ImgoPlayer) findViewById(R.id.video);

		// Only the stored value 1 selects software decoding; any other value, including the
		// default 0 when nothing is stored, selects hardware.
		if (SharedPreferenceHelper.getInt2("play_encode_mode", 0) == 1) {
			player.setPlayerHardwareMode(false);
		} else {
			player.setPlayerHardwareMode(true);
		}
		player.setImgoPlayerDebug(AppConfig.debugEnabled);
		// initPlayer must run first because startPlayback writes to titleText, which
		// initControlPanel assigns.
		initPlayer();
		startPlayback();
	}

	private void initPlayer() {
		player.setAutoFullScreen(false);
		// Each listener receives this activity rather than individual views.
		player.setOnPreparedListener(new PlayerPreparedListener2(this));
		player.setOnErrorListener(new PlayerErrorListener2(this));
		player.setOnPauseListener(new PlayerPauseListener(this));
		player.setOnStartListener(new PlayerStartListener(this));
		player.setOnBufferListener(new PlayerBufferListener(this));
		initPreparingView();
		initBufferingView();
		initGestureView();
		initControlPanel();
	}

	private void initPreparingView() {
		View preparingView = View.inflate(this, R.layout.player_cover, null);
		View videoTitle = preparingView.findViewById(R.id.video_title);
		// The cover is shown without its title or back button.
		videoTitle.setVisibility(View.GONE);
		preparingView.findViewById(R.id.img_preparing_back).setVisibility(
				View.GONE);
		player.addPreparingView(preparingView);
	}

	private void initBufferingView() {
		View bufferView = View.inflate(this, R.layout.activity_player_buffering, null);
		// Kept in a field because the buffering listener is given only the activity.
		bufferText = (TextView) bufferView.findViewById(R.id.txt_buffering_speed);
		player.addBufferingView(bufferView,
				new LivePlayerBufferingListener(this));
	}

	private void initGestureView() {
		View gesturView = View.inflate(this, R.layout.player_gesture, null);
		LinearLayout gesturLayout = (LinearLayout) gesturView
				.findViewById(R.id.layout_gesture_icon);
		ImageView gesturIcon = (ImageView) gesturView
				.findViewById(R.id.img_gesture_icon);
		VolumeGestureProgressBar gesturProgressbar = (VolumeGestureProgressBar) gesturView
				.findViewById(R.id.progressbar_gesture);
		// Both listeners share the icon, progress bar and layout of one inflated view; the two
		// float ranges meet at 0.5.
		player.setOnVolumeChangingListener(
				new LivePlayerGestureFadeListener(this, gesturProgressbar,
						gesturIcon, gesturLayout), 0.5f, 1.0f);
		player.setOnBrightnessChangingListener(new LivePlayerGestureIconListener(
				this, gesturProgressbar, gesturIcon, gesturLayout), 0.0f, 0.5f);
		
		player.addGestureView(gesturView);
	}

	private void initControlPanel() {
		
		View controlView = View.inflate(this, R.layout.player_panel_new, null);
		ImageView btn = (ImageView) controlView
				.findViewById(R.id.sbtn_controller_forbid);
		// The forbid button is hidden and the title bar is shown so the back button can exit the
		// player.
		btn.setVisibility(View.GONE);
		
		RelativeLayout exitContainerLayout  = ((RelativeLayout)controlView.findViewById(R.id.title_container_layout));
		exitContainerLayout.setVisibility(View.VISIBLE);
		controlView.findViewById(R.id.controller_top_back_button)
				.setOnClickListener(new LivePlayerExitClickListener(this));
		titleText = (TextView) controlView
				.findViewById(R.id.controller_video_title);
		controlPanel = new SimplePlayerControlPanel(this, controlView);
		// Only the fullscreen button is registered; the other four ids are passed as 0.
		controlPanel.setBaseFunctionView(R.id.controller_fullscreen_button, 0, 0, 0, 0);
		player.setControlPanel(controlPanel);
	}

	private void startPlayback() {
		// The live URL is passed for both URL arguments.
		player.startPlayer(liveName, liveUrl, liveUrl, null);
		titleText.setText(liveName);

		// The tracker must exist before startTracking(), which calls videoTracker.createVideoTracker() without a
		// null check.
		videoTracker = VideoTracker.getInstance("YOUR_ALNONIA_GVD_ID", "YOUR_ALNONIA_GSD_ID", this);

		VideoTracker.setDeviceModel("Android_"
				+ DeviceInfo.getModel());
		VideoTracker.setPlatform("android");
		VideoTracker.setAppVersion(DeviceInfo.getAppVersion());
		// This statistics event is sent once per playback start.
		StatsEvents.trackLive(this, liveName);
		
		startTracking(liveUrl, liveName);
		initMpdtTracking(liveUrl, liveName);
	}

	/**
	 * Initializes the mpdt tracker
	 * 
	 * @param ptMediaUrl
	 */
	
	private void initMpdtTracking(String ptMediaUrl, String name) {
		Logger.logInfo("sdk", "====name:" + name);
		
		// When create returns null, none of the public data below is set, and later calls skip the
		// tracker.
		mpdtTracker = PlayEventTracker.create(this, false);
		if (mpdtTracker == null) return;
		
		mpdtTracker.getPublicData().setBid("2.0.1");
		mpdtTracker.getPublicData().setUid(DeviceInfo.getUid());
		// The live name is the lid, and the stream URL goes into purl while url and tid stay
		// empty.
		mpdtTracker.getPublicData().setLid(name);
		mpdtTracker.getPublicData().setUrl("");
		mpdtTracker.getPublicData().setPurl(ptMediaUrl);
		mpdtTracker.getPublicData().setTid("");
		mpdtTracker.getPublicData().setPver("arcsoft");
		mpdtTracker.getPublicData().setPt(1);

	}
	
	private void startTracking(String url, String name) {
		Logger.logInfo("hollis", "====name:" + name);
		// Ends any earlier session first, so a stream never keeps two sessions open.
		if (playTracker != null) {
			Logger.logInfo("verity", "====live  endPlay");
			playTracker.end();
		}

		com.alnonia.videotracker.model.PlaybackInfo videoInfo = new com.alnonia.videotracker.model.PlaybackInfo(name);
		videoInfo.name = name;
		// The name is copied into originalName and webChannel as well.
		videoInfo.originalName = videoInfo.name;
		videoInfo.webChannel = videoInfo.name;
		videoInfo.channel = "";

		videoInfo.url = url;
		// The CDN field is only the host part of the URL, as extractHost returns it.
		videoInfo.cdn = extractHost(url);
		videoInfo.tag = "直播";

		videoInfo.reportField1 = "VideoApp_Android";
		videoInfo.reportField2 = "VideoApp_Android_" + DeviceInfo.getVersionName();
		// Records the network type current when the session starts, not at later changes.
		videoInfo.reportField3 = NetworkUtils.getCurrentNetworkName();
		
		// May return null; the start call and the isPrepared reset below then do not run.
		playTracker = videoTracker.createVideoTracker(videoInfo, this);
		VideoTracker.setDeviceModel("Android_" + DeviceInfo.getModel());
		VideoTracker.setPlatform(ANDROID__PLATFORM);
		VideoTracker.setAppVersion(DeviceInfo.getAppVersion());
		 if(playTracker != null){
		        playTracker.startIfNotStarted();
		        Logger.logInfo("verity", "======:beginPerparing==" +playTracker.getSessionId());
		        isPrepared = false;
		    } 
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the player; the status preference gets "0" here, while onResume writes "4".
		player.cleanUp();
		SharedPreferenceHelper.putString("tj_cur_status", "0");
		if (playTracker != null) {
			Logger.logInfo("verity", "============:endPlay======"
					+ playTracker.getSessionId());
			playTracker.end();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LivePlayer");
		// The session receives "paused" and then "seeking", with setPaused(false) between them;
		// onResume later calls setPaused(true).
		if (playTracker != null) {
			Logger.logInfo("verity", "====:PAUSED");
			playTracker.updateState("paused");
			Logger.logInfo("verity", "====:visibility");
			playTracker.setPaused(false);
			Logger.logInfo("verity", "====:seeking");
			playTracker.updateState("seeking");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferenceHelper.putString("tj_cur_status", "4");
		MobclickAgent.onPageStart("LivePlayer");
		
		// needsResume is only true after onStop, so the first resume after onCreate skips this,
		// because startPlayback already built the tracker.
		if (needsResume) {
			if (liveUrl != null && liveName != null) {
				initMpdtTracking(liveUrl, liveName);
				if (mpdtTracker != null) {
					mpdtTracker.onActChanged("play");
				}
				needsResume = false;
			}
		}
		if (playTracker != null) {
			Logger.logInfo("verity", "====:visibility true"); 
			playTracker.setPaused(true);
			hasVisibilityPaused = true;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Logger.logInfo("playerEvent", "===onStop ==");
		// Marks that the mpdt tracker must be rebuilt on the next resume, after reporting "stop"
		// to the current one.
		needsResume = true;
		if (mpdtTracker != null) {
			mpdtTracker.onActChanged("stop");
		}
	}

	@Override
	public double getDuration() {
		return 0;
	}

	@Override
	public double getPosition() {
		return 0;
	}

}
