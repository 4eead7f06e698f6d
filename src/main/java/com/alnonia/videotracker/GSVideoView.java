package com.alnonia.videotracker;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

import com.alnonia.videotracker.metrics.RateMetrics;
import com.alnonia.videotracker.model.MetaInfo;
import com.alnonia.videotracker.model.PlaybackInfo;
import com.alnonia.videotracker.tracker.BaseTracker;

import java.util.Timer;

/**
 * Video view that mirrors player state changes to a tracker, relaying prepared, completion and
 * error callbacks to the listeners the caller sets.
 */
public class GSVideoView extends VideoView {

	String playType = null;
	MetaInfo meta;

	/**
	 * Must be set before any playback method is called; pause, seekTo, start, stopPlayback and
	 * setVideoURI all dereference it.
	 */
	BaseTracker reporter = null;
	private Context context; 

	MediaPlayer.OnCompletionListener completionListener = null;
	MediaPlayer.OnPreparedListener preparedListener = null;
	MediaPlayer.OnErrorListener errorListener = null;

	private MediaPlayer.OnPreparedListener internalPreparedListener = new PreparedRelay(
			this);
	private MediaPlayer.OnCompletionListener internalCompletionListener = new CompletionRelay(
			this);
	private MediaPlayer.OnErrorListener internalErrorListener = new ErrorRelay(
			this);

	com.alnonia.videotracker.metrics.PlaybackMetrics playbackListener = new PlaybackRelay(
			this);
	com.alnonia.videotracker.metrics.TimedMetrics progressListener = new ProgressRelay(
			this);
	RateMetrics positionSource = new PlayerPositionSource(this);

	// Send report 'paused' when video is paused
	@Override
	public void pause() {
		reporter.updateState("paused");
		cancelTimer();
		super.pause();
	}

	// Send report 'seeking' when video seeks
	@Override
	public void seekTo(int millisecond) {
		reporter.updateState("seeking");
		super.seekTo(millisecond);
	}

	// Send report 'playing' when video starts
	@Override
	public void start() {
		reporter.updateState("playing");
		super.start();

		// Each call to start cancels the previous timer before creating a new one, so only one
		// timer polls at a time.
		cancelTimer();
		timer = new Timer();

		PositionTimerTask task = new PositionTimerTask(this);
		// Polls player state every 100 ms from the timer thread, starting immediately.
		timer.schedule(task, 0, 100);
	}

	@Override
	public void setOnCompletionListener(
			MediaPlayer.OnCompletionListener listener) {
		this.completionListener = listener;
	}

	@Override
	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		this.errorListener = listener;
	}

	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		this.preparedListener = listener;
	}

	@Override
	public void setVideoPath(String path) {
		super.setVideoPath(path);

	}

	// Send report 'preparing' when video uri is assigned
	@Override
	public void setVideoURI(Uri uri) {
		// Starts the tracker session before reporting 'preparing', so the first state lands in a
		// live session.
		this.reporter.startIfNotStarted();

		this.reporter.updateState("preparing");
		super.setVideoURI(uri);

	}

	@Override
	public void setMediaController(MediaController controller) {
		super.setMediaController(controller);
	}

	// Send report 'stopped' when video playback is stopped
	@Override
	public void stopPlayback() {
		this.reporter.updateState("stopped");
		cancelTimer();
		super.stopPlayback();
	}

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private boolean wasPlaying;
	private boolean buffering;
	private long lastPosition;

	/**
	 * Called from the timer thread every tick; reports play/pause transitions and treats an
	 * unchanged position as buffering.
	 */
	final void reportPlaybackState() {
		// wasPlaying holds the state seen on the previous tick, so only transitions are reported.
		if (wasPlaying != this.isPlaying()) {
			if (this.isPlaying()) {
				reporter.updateState("playing");
			} else {
				reporter.updateState("paused");
			}
		}
		wasPlaying = this.isPlaying();

		// lastPosition holds the position seen on the previous tick, so a position that keeps
		// advancing reports nothing here; a player that is not playing is not stalled.
		if (this.isPlaying() && this.getCurrentPosition() == lastPosition) {
			reporter.updateState("buffering");
			buffering = true;
		} else if (buffering && this.isPlaying()) {
			lastPosition = this.getCurrentPosition();
			reporter.updateState("playing");
			buffering = false;
		}
		lastPosition = this.getCurrentPosition();

	}

	private Timer timer;

	@Override
	protected void finalize() throws Throwable {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.finalize();
	}

	public GSVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		playType = null;
		// Registers the relays on the parent so every player callback goes through this view
		// before reaching the caller's listener.
		super.setOnCompletionListener(internalCompletionListener);
		super.setOnErrorListener(internalErrorListener);
		super.setOnPreparedListener(internalPreparedListener);

		// Optional XML attribute with no namespace; it decides which metadata type is built on
		// prepare.
		if (attrs.getAttributeValue(null, "playtype") != null) {
			this.playType = attrs.getAttributeValue(null, "playtype");
		}

	}

	public GSVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		playType = null;

		super.setOnCompletionListener(internalCompletionListener);
		super.setOnErrorListener(internalErrorListener);
		super.setOnPreparedListener(internalPreparedListener);

		if (attrs.getAttributeValue(null, "playtype") != null) {
			this.playType = attrs.getAttributeValue(null, "playtype");
		}

	}

	public void setPlayType(String playType) {
		this.playType = playType;
	}

	public void setMeta(MetaInfo meta) {
		this.meta = meta;

	}

	private VideoTracker tracker = null;
	private PlaybackInfo sessionInfo = null;

}
