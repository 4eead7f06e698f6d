/*
 * Runs mid-roll ads over a main ImgoPlayer. start posts a PollRunnable every 200 ms, which counts
 * playing ticks and calls processEveryTick. When playback reaches six seconds before an ad time
 * point, the timed ads are selected and a six-second countdown runs. MidAdCountDown's finish calls
 * showMidAd, which loads the first playable media file into a separate ad player, and the
 * package's listener classes read these fields to chain to the next file. When no file is left,
 * resumeMainPlayer removes the overlays and plays the main video again.
 */
package com.rallerel.imgo.vastad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.common.widget.ImgoPlayer;
import com.rallerel.common.widget.ImgoVideoView;
import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.global.AppConfig;
import com.rallerel.imgo.net.p2p.P2pTaskHolder;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.StatsEvents;
import com.rallerel.imgo.vast.CountDown;
import com.rallerel.imgo.vast.VastPlayer;
import com.rallerel.imgo.vast.model.Linear;
import com.rallerel.imgo.vast.model.LinearExt;
import com.rallerel.imgo.vast.model.MediaFile;
import com.rallerel.imgo.vast.model.VastModel;

import java.util.ArrayList;
import java.util.List;

public class MidAdManager {
    private View adView;
	TextView countdownText;
	private TextView adTipText;
	private ImageView muteIcon;

	ImgoVideoView adPlayer;
	private Runnable pollTask;
	ImgoPlayer mainPlayer;
	private View countdownView;
	CountDown countDown;

	/**
	 * Second offsets taken from each timed ad's companion id, kept as strings and parsed in
	 * shouldTrigger.
	 */
	private List<String> adTimePoints = new ArrayList<String>();
	/**
	 * The second that last fired; with five polls a second, this stops one second from firing more
	 * than once.
	 */
	private int lastTriggerTime = -1;
	/**
	 * Media files started since the last trigger, reported by reportShow and reportComplete.
	 */
	private int adCount;
	private boolean adPlayingState;
	/**
	 * True when the activity paused while the ad was still loading, so PreparedListener does not
	 * start it.
	 */
	boolean pauseAfterPrepare;
	AdPlaybackCallback callback;
	TextView bufferText;
	View bufferView;
	private P2pTaskHolder urlResolver;
	private int midAdPreTime;

	/**
	 * Incremented by PollRunnable once per 200 ms poll while the main player plays.
	 */
	int playedTicks = 0;
	Handler handler = new Handler();
	VastPlayer adController;
	/**
	 * True from a trigger until pauseForAd; startAdPlayback uses it to choose setVideoPath over
	 * resetVideoPath.
	 */
	boolean midAdTriggered;
	Context context;
    String currentAdUrl;
	private boolean autoStart = false;
	VastModel adSchedule;

	/**
	 * The 6,000 ms length in 1,000 ms steps matches the six-second lead used by shouldTrigger and
	 * tryPlayAd.
	 */
	private IntervalTimer countdownTimer = new MidAdCountDown(this, 6000, 1000);

	PlayerHandler uiHandler;
	/**
	 * Set when the countdown ends and cleared by resumeMainPlayer and onDestroy; while it is true,
	 * processEveryTick does nothing and isAdPlaying returns true.
	 */
	boolean adFinished = false;

	/**
	 * Time points and views are built here, but nothing is attached until bind and nothing polls
	 * until start.
	 */
	public MidAdManager(Context context, VastPlayer adController, VastModel adSchedule) {
		this.adSchedule = adSchedule;
		this.context = context;
		this.adController = adController;
		this.uiHandler = new PlayerHandler(this);
		loadAdTimePoints();
		initViews();
	}

	void showMidAd(boolean midAdTriggered) {
		setupCountDown();
		startAdPlayback(midAdTriggered);
	}

	/**
	 * Fires at most once per second, never inside the pre-time window, and only while the main
	 * video plays.
	 */
	private boolean shouldTrigger(int playbackTime) {
		try {
			if (lastTriggerTime != playbackTime && !isInPreTime() && (mainPlayer != null && mainPlayer.isPlaying())) {
				for (int index = 0; index < adTimePoints.size(); index++) {
					String adTime = adTimePoints.get(index);
					if (adTime != null && !adTime.equals("")) {
						// A point that does not parse throws, and the catch returns false for the
						// whole call, so later points are not checked on that poll.
						int adTriggerTime = Integer.parseInt(adTime);
						// trigger 6 seconds ahead so the countdown can run first
						if (playbackTime == adTriggerTime - 6) {
							lastTriggerTime = playbackTime;
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * With no network it only calls onAdFinished. Otherwise it walks the ads from the first, takes
	 * each ad's next media file, and plays the first one found. If every ad is exhausted, it
	 * resumes the main video.
	 */
	void startAdPlayback(boolean midAdTriggered) {
		if (!NetworkUtils.hasAnyConnectedNetwork()) {
			if (callback != null) {
				callback.onAdFinished();
			}
		} else if (adSchedule != null && adPlayer != null) {
			// Needs bind to have set mainPlayer, since bufferView always exists after the
			// constructor.
			if (bufferView != null && (mainPlayer.indexOfChild(bufferView) != -1)) {
				bufferView.setVisibility(View.GONE);
			}
			Linear currentAd = adSchedule.getFirstAd();
			if (currentAd != null) {
				do {
					MediaFile mediaFile = currentAd.nextMediaFile();
					if (mediaFile != null) {
						adCount++;
						// Timeout fallback: an ad duration of 15 gives 15,000 ms, while a duration
						// and a creative timeout of 0 give 5,000 ms.
						int connectTimeout = currentAd.getDuration() * 1000;
						Logger.logDebug(VideoPlayerActivity.class,
								"current ad timeout:" + connectTimeout);
						if (connectTimeout <= 0) {
							connectTimeout = adSchedule.getCreativeNetTimeout() * 1000;
							Logger.logDebug(VideoPlayerActivity.class,
									"vast model timeout:" + connectTimeout);
							if (connectTimeout <= 0) {
								connectTimeout = 5000;
							}
						}

						Logger.logDebug(VideoPlayerActivity.class, "timeout:" + connectTimeout);
						if (adPlayer != null) {
							Logger.logDebug("VastMidAdManager", "playMidAd setTimeout :" + connectTimeout);
							adPlayer.setTimeout(2000, connectTimeout);
						}

						currentAdUrl = mediaFile.getValue();
						if (urlResolver != null) {
							currentAdUrl = urlResolver.getAdLocalUrl(currentAdUrl);
						}
						Logger.logDebug("VastMidAdManager",
								"startPlayer setVideoPath :" + currentAdUrl + ",adplayFirstTime:" + midAdTriggered);
						if (adPlayer != null) {
							adPlayer.setVisibility(View.VISIBLE);
						}
						// true for the first file of a break, from showMidAd; false for later
						// files, from CompletionListener.
						if (midAdTriggered) {
							adPlayer.setVideoPath(currentAdUrl);
						} else {
							adPlayer.resetVideoPath(currentAdUrl);
						}
						if (adTipText != null) {
							if (mediaFile.hasVideoClicks()) {
								adTipText.setVisibility(View.VISIBLE);
							} else {
								adTipText.setVisibility(View.GONE);
							}
						}
						// Stops at the first media file and leaves currentAd non-null, so the main
						// video stays paused.
						break;
					}
					currentAd = adSchedule.getNextAd();
				} while (currentAd != null);

				if (currentAd == null) {
					resumeMainPlayer();
				}

			} else {
				resumeMainPlayer();
			}
		}
	}

	/**
	 * Shifts the trigger second forward to the ad point, e.g. 114 becomes 120, and asks the
	 * schedule for ads timed there.
	 */
	private boolean tryPlayAd(int playbackTime) {
		boolean existtMidAdToPlay = false;

		playbackTime += 6;
		if (adSchedule != null) {
			adSchedule.setMode(2);
			existtMidAdToPlay = adSchedule.selectTimedAds(playbackTime);
		}
		return existtMidAdToPlay;
	}

	private void removeCountdownView() {
		if (mainPlayer != null && countdownView != null) {
			int i = mainPlayer.indexOfChild(countdownView);
			if (i >= 0) {
				mainPlayer.removeView(countdownView);
			}
		}
	}

	/**
	 * Called on each poll; adFinished keeps a running countdown or break from triggering again.
	 */
	final void processEveryTick() {
		if (mainPlayer != null && adSchedule != null && !adFinished) {
			int playbackTime = mainPlayer.getCurrentPosition() / 1000;
			if (shouldTrigger(playbackTime)) {
				// Set even when no ad is selected for this point.
				midAdTriggered = true;
				if (tryPlayAd(playbackTime)) {
					adCount = 0;
					Logger.logDebug("VastMidAdManager", "processEveryTick existtMidAdToPlay:" + playbackTime);
					List<LinearExt> adList = adSchedule.getSelectedTimedAds();
					if (urlResolver != null) {
						urlResolver.pauseVideoTask();
						// A copy of the selected list goes to the resolver after the main video's
						// task is paused.
						urlResolver.setAdList(new ArrayList<Linear>(adList));
					}

					if (countdownView != null) {
						countdownView.setVisibility(View.VISIBLE);
					}
					countdownText.setText("6");
					if (callback != null) {
						callback.onAdSkipped();
					}
					// MidAdCountDown's finish continues the break.
					countdownTimer.start();
				}
			}
		}
	}

	/**
	 * Undoes a break: hides the countdown, stops the buffering messages, removes the ad overlay,
	 * switches the resolver back to the video task, hides the ad player, resumes the main video,
	 * notifies onAdClosed and refreshes the mute icon.
	 */
	private void resumeMainPlayer() {
		if (mainPlayer != null) {
			if (countdownView != null) {
				countdownView.setVisibility(View.INVISIBLE);
			}
			stopAdTimers();
			if (adView != null && (mainPlayer.indexOfChild(adView) != -1)) {
				mainPlayer.removeView(adView);
			}

			if (urlResolver != null) {
				this.urlResolver.pauseAdTasks();
				this.urlResolver.resumeVideoTask();
			}
			adPlayer.setVisibility(View.GONE);

			if (!mainPlayer.isPlaying()) {
				mainPlayer.play();
			}
			if (callback != null) {
				callback.onAdClosed();
			}
			if (muteIcon != null) {
				if (DeviceInfo.isMuted()) {
					muteIcon.setImageResource(R.drawable.advice_tip_selector_on);
				} else {
					muteIcon.setImageResource(R.drawable.advice_tip_selector_off);
				}
			}
			// Cleared last so the next time point can trigger.
			adFinished = false;
		}
	}

	/**
	 * Gives the on-screen CountDown the total length of the selected ads and an AdProgressAdapter
	 * to refresh it.
	 */
	private void setupCountDown() {
		if (countDown != null) {
			if (adSchedule != null) {
				countDown.setDuration(adSchedule.getTotalDuration());
			}
			countDown.setListener(new AdProgressAdapter(MidAdManager.this));
		}
	}

	/**
	 * Seconds left are the offset for the current media file minus the seconds already played,
	 * e.g. 30 − 12 = 18.
	 */
	final void updateCountDown() {
		if (adSchedule != null && countDown != null) {
			Linear currentAd = adSchedule.getFirstAd();
			int duration = adSchedule.getOffsetFromMode(currentAd.currentMediaFile());

			int current = adPlayer.getCurrentPosition() / 1000;

			countDown.setDuration(duration - current);
		}
	}

	private void loadAdTimePoints() {
		if (adSchedule != null) {
			clearAdTimePoints();
			List<LinearExt> ads = adSchedule.getTimedAds();
			if (ads != null) {
				for (int index = 0; index < ads.size(); index++) {
					String adCompanionId = ads.get(index).getCompanionId();
					adTimePoints.add(adCompanionId);
				}
			}
		}
	}


	private void clearAdTimePoints() {
		adTimePoints.clear();
	}

	/**
	 * Five polls a second times 0.20 gives roughly the seconds played; 150 ticks give 30, which is
	 * still pre-time when midAdPreTime is 30, since the check is <=.
	 */
	private boolean isInPreTime() {
		double ratio = 0.20;
		int pretime = (int) (playedTicks * ratio);
		Logger.logDebug("VastMidAdManager",
				"isInPreTime : " + pretime + "ratio:" + ratio + "mMidAdPreTime:" + midAdPreTime);
		return pretime <= midAdPreTime;
	}

	/**
	 * Views are created here but only attached to the main player in bind.
	 */
	private void initViews() {
		initAdPlayer();
		initCountdownView();
		initBufferView();
	}

	private void initBufferView() {
		if (bufferView == null) {
			bufferView = View.inflate(context, R.layout.view_loading_play, null);
			bufferText = (TextView) bufferView.findViewById(R.id.tv_progress);
		}
	}

	private void initCountdownView() {
		if (countdownView == null || context == null) {
			countdownView = View.inflate(context, R.layout.ad_countdown_view, null);
			countdownText = (TextView) countdownView.findViewById(R.id.countdown_text);
			countdownText.setTextColor(Color.rgb(0xf0, 0x60, 0x00));
		}
	}

	private void initAdPlayer() {
		if (adPlayer == null) {
			adPlayer = new ImgoVideoView(context);
			adPlayer.setPlayerDebug(AppConfig.debugEnabled);
			adPlayer.setPlayerHardwareMode(false);
			adPlayer.setZOrderMediaOverlay(true);
			adPlayer.setVisibility(View.GONE);
			// These listeners continue the break as the ad player prepares, completes, reports
			// info or fails.
			adPlayer.setOnPreparedListener(new PreparedListener(this));
			adPlayer.setOnStartListener(new StartListener(this));
			adPlayer.setOnCompletionListener(new CompletionListener(this));
			adPlayer.setOnInfoListener(new PlayerInfoListener(this));
			adPlayer.setOnErrorListener(new PlayerErrorListener(this));
		}
	}

	private void removeAdViews() {
		if (mainPlayer != null) {
			if (adView != null && (mainPlayer.indexOfChild(adView) != -1)) {
				Logger.logDebug("VastMidAdManager", "mMainPlayer.removeView(mAdView)");
				mainPlayer.removeView(adView);
			}
			if (bufferView != null) {
				if (mainPlayer.indexOfChild(bufferView) >= 0) {
					mainPlayer.removeView(bufferView);
				}
			}
			removeCountdownView();
			removeAdPlayer();
		}
	}

	private void removeAdPlayer() {
		if (mainPlayer != null && adPlayer != null) {
			int i = mainPlayer.indexOfChild(adPlayer);
			if (i >= 0) {
				mainPlayer.removeView(adPlayer);
			}
		}
	}

	/** After an ad error the countdown shows (or hides) on the player while the ad is skipped. */
	final void showFailBtn(boolean show) {
		if (countdownView != null) {
			countdownView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * Switches from the main video to the ad: pauses the main player and stops the buffering
	 * messages. It marks the ad as playing so onResume restarts it, starts the CountDown, hides
	 * the lead-in countdown and overlays the ad layout.
	 */
	final void pauseForAd() {
		if (mainPlayer != null && mainPlayer.isPlaying()) {
			mainPlayer.pause();
		}
		stopAdTimers();

		if (midAdTriggered) {
			midAdTriggered = false;
		}
		adPlayingState = true;

		if (countDown != null) {
			countDown.start();
		}

		if (mainPlayer != null) {
			if (countdownView != null) {
				countdownView.setVisibility(View.INVISIBLE);
			}
			if (adView != null) {
				mainPlayer.addCustomView(adView);
			}
		}
	}

	/**
	 * Removing both messages first keeps at most one of each pending; 0x0100 is sent now and
	 * 0x0101 after 500 ms.
	 */
	final void scheduleTimers() {
		this.uiHandler.removeMessages(0x0101);
		this.uiHandler.removeMessages(0x0100);
		this.uiHandler.sendEmptyMessageDelayed(0x0101, 500L);
		this.uiHandler.sendEmptyMessage(0x0100);

	}


	/**
	 * reset removes any earlier poll first, so repeated calls keep a single poll chain; the first
	 * poll runs after 200 ms.
	 */
	public void start() {
		reset();
		pollTask = new PollRunnable(this);
		if (handler != null && pollTask != null) {
			handler.postDelayed(pollTask, 200L);
		}
	}

	public void setPreTime(int preTime) {
		midAdPreTime = preTime;
	}

	/**
	 * Attaches the ad player, the hidden countdown and, if not already present, the hidden buffer
	 * view to p. The ad layout supplies the CountDown, tip text and mute icon. A null p does
	 * nothing.
	 */
	public void bind(ImgoPlayer p, View adLayout) {
		if (p != null) {
			mainPlayer = p;
			if (mainPlayer != null && adPlayer != null) {
				mainPlayer.addCustomView(adPlayer);
			}

			if (mainPlayer != null && countdownView != null) {
				mainPlayer.addCustomView(countdownView);
				countdownView.setVisibility(View.INVISIBLE);
			}

			if (adLayout != null) {
				adView = adLayout;
				countDown = (CountDown) adView.findViewById(R.id.countDown_timer);
				adTipText = (TextView) adView.findViewById(R.id.adtip);
				muteIcon = (ImageView) adLayout.findViewById(R.id.countdown_countdownmuteicon);
				if (muteIcon != null) {
					if (DeviceInfo.isMuted()) {
						muteIcon.setImageResource(R.drawable.advice_tip_selector_on);
					} else {
						muteIcon.setImageResource(R.drawable.advice_tip_selector_off);
					}
				}
			}

			if(bufferView != null){
				if (mainPlayer.indexOfChild(bufferView) < 0) {
					mainPlayer.addCustomView(bufferView);
					bufferView.setVisibility(View.GONE);
				}
			}

		}
	}

	public void setCallback(AdPlaybackCallback callback) {
		this.callback = callback;
	}

	public void setUrlResolver(P2pTaskHolder urlResolver) {
		this.urlResolver = urlResolver;
	}


	/**
	 * needRestartVideo restarts the ad player even if it was not playing at pause.
	 */
	public void onResume(boolean needRestartVideo) {
		Logger.logDebug("VastMidAdManager", "VastMidAdManager onResume in");

		if (this.countdownTimer != null) {
			this.countdownTimer.resume();
		}

		pauseAfterPrepare = false;

		if (adPlayingState || needRestartVideo) {
			Logger.logDebug("VastMidAdManager", "VastMidAdManager onResume adPlayerSurfaceView.start");
			adPlayer.start();
		}

		Logger.logDebug("VastMidAdManager", "VastMidAdManager onResume out");
	}


	/**
	 * PollRunnable reposts itself, so removeCallbacks is what stops polling; the tick count
	 * restarts at zero.
	 */
	public void reset() {
		playedTicks = 0;
		if (handler != null && pollTask != null) {
			handler.removeCallbacks(pollTask);
			pollTask = null;
		}
	}

	public void onPause() {
		if (this.countdownTimer != null) {
			this.countdownTimer.pause();
		}
		Logger.logDebug("VastMidAdManager", "VastMidAdManager onPause in");

		// Visible but not prepared means the ad was still loading.
		pauseAfterPrepare = adPlayer.getVisibility() == View.VISIBLE && !adPlayer.isPrepared();
		adPlayingState = adPlayer.isPlaying() || pauseAfterPrepare;
		Logger.logDebug("VastMidAdManager", "VastMidAdManager onPause adPlayerSurfaceView.pause adpauseAfterPrepared:"
				+ pauseAfterPrepare + ",adplayingState" + adPlayingState);

		adPlayer.pause();
		Logger.logDebug("VastMidAdManager", "VastMidAdManager onPause out");
	}

	/**
	 * Stops the timers, detaches every overlay, stops polling and halts both countdowns before
	 * stopping the ad player.
	 */
	public void onDestroy() {
		stopAdTimers();
		removeAdViews();
		reset();

		adFinished = false;
		if (countDown != null) {
			countDown.pause();
		}
		if (this.countdownTimer != null) {
			this.countdownTimer.pause();
		}
		if(adPlayer != null)
			adPlayer.stopPlayback();
	}


	public void reportShow() {
		if(adFinished && adSchedule != null && adSchedule.getSelectedTimedAds() != null && adSchedule.getSelectedTimedAds().size() > 0) {
			int adcount = adSchedule.getSelectedTimedAds().size();
			// Reports at least one play even when adCount is zero.
			int playcount = adCount > 0 ? adCount : 1;
			StatsEvents.trackQuit(context,"MAD",adcount,playcount);
		}
	}

	/**
	 * Called from PreparedListener each time an ad file prepares, with the current adCount.
	 */
	public void reportComplete(){
		if(adFinished && adSchedule != null && adSchedule.getSelectedTimedAds() != null && adSchedule.getSelectedTimedAds().size() > 0){
			int adcount = adSchedule.getSelectedTimedAds().size();
			StatsEvents.trackVvAll(context,"MAD",adcount,adCount);
		}
	}

	/**
	 * Returns adFinished, which is true from the end of the lead-in until the main video resumes.
	 */
	public boolean isAdPlaying() {
		return adFinished;
	}

	/**
	 * Removes the same two messages that scheduleTimers posts and fades out the buffer view.
	 */
	public void stopAdTimers() {
		this.uiHandler.removeMessages(0x0101);
		this.uiHandler.removeMessages(0x0100);
		if(bufferView != null){
			com.rallerel.common.player.Logger.log("VastMidAdManager", "endBuffering");
			bufferView.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
			bufferView.setVisibility(View.GONE);
		}
	}

}
