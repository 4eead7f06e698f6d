/*
 * Plays a channel's stream in one of two ways, chosen by the int state: states 2, 4 and 5 use an
 * in-process VideoEngine drawing into the given container, and states 1 and 3 use a bound
 * AudioService. Once channel and state are set, startPlayback starts the matching path. Results
 * come back through the listener methods, which forward to the On*Listener fields, and through
 * broadcasts caught by the inner receivers. A stream sent to the service is remembered in the
 * static cachedChannel, so a later request for the same stream only reports prepared again. On
 * certain player errors autoPlay is reverted and pendingRetry set, and a later broadcast or
 * callback then restarts playback.
 */
package galmevel.MediaPlay;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.ChannelInfo;
import unnamed.ChannelPlayTask;
import unnamed.IAudioEngine;
import unnamed.NativeLibNames;
import unnamed.NativeLibPaths;
import unnamed.VideoEngine;

public final class GalmevelMediaPlayer implements VideoEngine.PreparedListener,
		VideoEngine.BufferListener, VideoEngine.CompletionListener, VideoEngine.ErrorListener {
	/**
	 * Dispatches on the action_type extra: 1 reports prepared with the current state, 3 forwards
	 * the buffer percent, 2 and 4 stop the service on a worker thread, and 5 requests the channel
	 * again through ChannelPlayTask when a retry is pending.
	 */
	final class AudioReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int action = intent.getIntExtra("action_type", 0);
			switch (action) {
			case 1:
				onPrepared(state);
				break;

			case 2:
				new ServicePlayThread().start();
				break;

			case 3:
				int percent = intent.getIntExtra("percent", 0);
				onBuffer(percent);
				break;

			case 4:
				new ServicePlayThread().start();
				break;

			case 5:
				if (pendingRetry) {
					new ChannelPlayTask(GalmevelMediaPlayer.this.context, null, channel, playerCallback).execute();
				}
				break;
			}
		}
	}
	
	final class MediaServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			mediaService = IAudioEngine.AudioEngineStub.asInterface(binder);
			try {
				if (mediaService != null) {
					if (isSameChannel())
						onPrepared(state);
					else {
						if (channel != null) {
							mediaService.play(channel.stream.url, state);
							int index = channel.stream.url.indexOf('?');
							if (cachedChannel == null)
								cachedChannel = new ChannelInfo();
							cachedChannel.copyFrom(channel);
							cachedChannel.id = -1;
							if (index < 0)
								cachedChannel.stream.url = channel.stream.url;
							else {
								cachedChannel.stream.url = channel.stream.url.substring(
										0, index);
							}
						}
					}
				}
			} catch (RemoteException e) {
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mediaService = null;
		}
	}

	/**
	 * Stops the audio service on a worker thread, keeping the remote call off the caller's thread.
	 */
	final class ServicePlayThread extends Thread {
		@Override
		public void run() {
			super.run();

			if (mediaService != null) {
				try {
					mediaService.stop();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Tears down the video surface and engine so the next startPlayback builds a new engine. If an
	 * error asked for a retry, it then requests the channel again, and the result arrives in
	 * playerCallback.
	 */
	final class VideoReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (container != null)
				container.removeAllViews();

			surfaceView = null;
			engine = null;
			videoStarted = false;
			if (pendingRetry) {
				new ChannelPlayTask(GalmevelMediaPlayer.this.context, null, channel, playerCallback).execute();
			}
		}
	}

	final class VideoStopThread extends Thread {
		@Override
		public void run() {
			super.run();

			// The engine is copied to a local so that a VideoReceiver clearing the field between
			// the check and the call can't make it null here.
			VideoEngine current = engine;
			if (current != null) {
				current.stop();
			}
		}
	}
	
	public static final int ERRORCODE_NORMAL = 100;
	public static final int ERRORCODE_NOURL = 101;
	public static final int ERRORCODE_ISPLAYING = 102;
	public static final int ERRORCODE_WHAT = 100;
	
	/**
	 * Error codes passed with what 400 to onError; each of these, and UNKNOWN_ERROR, can trigger
	 * the auto-play retry.
	 */
	public static final int SURFACE_INIT_ERROR   		= 1024;
	public static final int AUDIOTRACK_INIT_ERROR		= 1025;
	public static final int VIDEO_OUTPUT_CREATE_ERROR	= 1026;
	public static final int AUDIO_OUTPUT_CREATE_ERROR	= 1027;
	public static final int DECODER_CREATE_ERROR		= 1028;
	public static final int OPEN_URL_ERROR				= 1029;
	public static final int RETRIVE_CODEC_INFO_ERROR	= 1030;
	public static final int OPEN_CODEC_ERROR			= 1031;
	public static final int PLAYER_CREATE_ERROR			= 1032;
	
	/**
	 * Return values of startPlayback; the shown code returns STATUE_NORMAL, STATUE_NOSCREEN and
	 * STATUE_AUDIOFAILED.
	 */
	public static final int STATUE_NORMAL				= 0;
	public static final int STATUE_NOSCREEN				= 1;
	public static final int STATUE_AUDIOFAILED			= 2;
	public static final int STATUE_SAMECHANNEL			= 3;
	public static final int STATUE_SWITCHCHANEL			= 4;
	public static final int UNKNOWN_ERROR				= -1;	
	
	/**
	 * Static, so it outlives this player: the last stream sent to the audio service, with id -1
	 * and its URL cut at the first '?'.
	 */
	static ChannelInfo cachedChannel;
	ChannelInfo channel;
	Context context;
	
	Handler handler;
	
	SurfaceView surfaceView;
	IAudioEngine mediaService;
	RelativeLayout container;
	VideoReceiver videoReceiver;
	AudioReceiver audioReceiver;
	MediaServiceConnection serviceConnection;
	Intent serviceIntent;
	int state;
	boolean videoStarted = false;
	boolean pending = false;

	private boolean autoPlay = false;
	/**
	 * Holds the value autoPlay had before its last change, so onError can tell that a toggle
	 * happened and undo it.
	 */
	private boolean previousAutoPlay = false;
	
	// flag to mark whether to retry.
	boolean pendingRetry = false;
	
	VideoEngine engine;
	private boolean sdaoNeedNewWebView = false;

	public GalmevelMediaPlayer(Context context, RelativeLayout container,
			Handler handler) {
		this.context = context;
		this.handler = handler;
		// This value matches no case in startPlayback, so until a real state is set playback falls
		// to the default branch.
		state = -123456;
		this.container = container;

		channel = new ChannelInfo();
		engine = new VideoEngine(context, container);
		// Marks the engine made here for replacement: the first video-path startPlayback removes
		// its surface and builds a fresh engine with the current autoPlay.
		sdaoNeedNewWebView = true;
		
		autoPlay = false;
	}

	/**
	 * Only acts in video states. State 4 turns auto play off; states 2 and 5 turn it on only when
	 * the native libraries are present and supported, and otherwise nothing changes.
	 */
	final void toggleAutoPlay() {
		if (state != 4
				&& state != 2 && state != 5) {
			return;
		}

		if (state == 4) {
			previousAutoPlay = autoPlay;
			autoPlay = false;
		} else {
			if (NativeLibPaths.exists() && NativeLibNames.isSupported()) {
				previousAutoPlay = autoPlay;
				autoPlay = true;
			}
		}
	}
	
	/**
	 * Returns 0 on success or for an unknown state, STATUE_NOSCREEN without a container, and
	 * STATUE_AUDIOFAILED when the service call fails. When the service isn't bound yet, the audio
	 * path returns before playing anything, and MediaServiceConnection finishes the job after
	 * binding.
	 */
	final int startPlayback() {
		switch (state) {
		case 4:
		case 2:
		case 5:
			if (surfaceView != null)
				surfaceView.setVisibility(View.VISIBLE);
			
			if (container != null)
			{
				if (engine == null || sdaoNeedNewWebView) {
					
					if (engine != null && sdaoNeedNewWebView) {
						sdaoNeedNewWebView = false;
						container.removeView(engine.getSurfaceView());
					}
					
					engine = new VideoEngine(context, container);
					engine.setAutoPlay(autoPlay);
				}

				surfaceView = engine.getSurfaceView();
				engine.setPreparedListener((VideoEngine.PreparedListener) this);
				engine.setBufferListener((VideoEngine.BufferListener) this);
				engine.setCompletionListener((VideoEngine.CompletionListener) this);
				engine.setErrorListener((VideoEngine.ErrorListener) this);

				// Registered only once per player, on the first video playback.
				if (videoReceiver == null) {
					videoReceiver = new VideoReceiver();
					context.registerReceiver(videoReceiver, new IntentFilter(
							"galmevel.Media.VideoEngine"));
				}
				
				engine.play(channel.stream.url, state);
				// From here isPlaying reports true for video until VideoReceiver clears the flag.
				videoStarted = true;
			} 
			else
			{
				return STATUE_NOSCREEN;
			}
			break;

		case 1:
		case 3:
			if (surfaceView != null)
				surfaceView.setVisibility(View.GONE);

			if (mediaService == null) {
				if (serviceIntent == null)
					serviceIntent = new Intent(context, AudioService.class);

				if (audioReceiver == null) {
					audioReceiver = new AudioReceiver();
					context.registerReceiver(audioReceiver, new IntentFilter(
							"galmevel.Media.AudioEngine"));
				}

				if (serviceConnection == null)
					serviceConnection = new MediaServiceConnection();

				// Starting the service as well as binding keeps it running apart from this
				// binding; flag 1 is Context.BIND_AUTO_CREATE.
				context.startService(serviceIntent);
				context.bindService(serviceIntent, serviceConnection, 1);
			} else {
				try {
					// If the service already plays this stream it is not restarted; the caller
					// just gets onPrepared.
					if (isSameChannel()) {
						onPrepared(state);
						return STATUE_NORMAL;
					}

					mediaService.play(channel.stream.url, state);
					// The cached URL drops the query, so a/b?t=1 is stored as a/b, and the same
					// stream with a new query still counts as the same channel.
					int index = channel.stream.url.indexOf('?');
					if (cachedChannel == null)
						cachedChannel = new ChannelInfo();

					cachedChannel.copyFrom(channel);
					cachedChannel.id = -1;
					if (index < 0)
						cachedChannel.stream.url = channel.stream.url;
					else
						cachedChannel.stream.url = channel.stream.url.substring(0, index);
				} catch (RemoteException exception) {
					return STATUE_AUDIOFAILED;
				}
			}
			break;

		// An unknown state clears the channel and resets the state to the sentinel.
		default:
			channel = null;
			state = -123456;
			break;
		}

		return 0;
	}
	
	/**
	 * Position, duration and buffer come from the engine in video states and from the service in
	 * audio states; any other state, a missing source or a RemoteException gives 0.
	 */
	public final int getCurrentPosition() {
		int pos = 0;
		if ((state == 2
				|| state == 5 || state == 4)
				&& engine != null)
			pos = engine.getCurrentPosition();
		else if (state == 1
				|| state == 3) {
			if (mediaService != null)
				try {
					pos = mediaService.getCurrentPosition();
				} catch (RemoteException e) {
				}
		}
		return pos;
	}

	public final int getDuration() {
		int duration = 0;
		if ((state == 2
				|| state == 5 || state == 4)
				&& engine != null)
			duration = engine.getDuration();
		else {
			if (state == 1
					|| state == 3)
				if (mediaService != null)
					try {
						duration = mediaService.getDuration();
					} catch (RemoteException e) { 
					}
		}

		return duration;
	}

	public final int getBufferPercentage() {
		int bufferPercentage = 0;
		if ((state == 2
				|| state == 5 || state == 4)
				&& engine != null)
			bufferPercentage = engine.getBufferPercentage();
		else if (state == 1
				|| state == 3) {
			if (mediaService != null)
				try {
					bufferPercentage = mediaService.getBufferPercentage();
				} catch (RemoteException e) {
				}
		}

		return bufferPercentage;
	}

	/**
	 * Width exists only for video; audio states give 0.
	 */
	public final int getVideoWidth() {
		int width = 0;
		if ((state == 2
				|| state == 5 || state == 4)
				&& engine != null)
			width = engine.getVideoWidth();

		return width;
	}

	public final SurfaceView getSurfaceView() {
		SurfaceView view = null;
		if ((state == 2
				|| state == 5 || state == 4)
				&& engine != null) {
			view = engine.getSurfaceView();
		}

		return view;
	}

	/**
	 * For video, playing means started and not pending, rather than the engine's own report; for
	 * audio the service is asked.
	 */
	public final boolean isPlaying() {
		boolean playing = false;
		if ((state == 2
				|| state == 5 || state == 4)
				&& engine != null) {
			if (engine != null) {
				playing = videoStarted && !pending ;
			}
		}
		else if (state == 1
				|| state == 3) {
			if (mediaService != null) {
				try {
					if (mediaService != null)
						playing = mediaService.isPlaying();
				} catch (RemoteException e) {
				}
			}
		}

		return playing;
	}

	/**
	 * Stops whichever path is active, each on its own thread: the service if it plays a cached
	 * channel, otherwise the video engine.
	 */
	public final void stopPlayback() {
		if (isCachedChannelPlaying())
			new ServicePlayThread().start();
		else
			new VideoStopThread().start();
	}

	/**
	 * Callbacks from the engine and receivers go to the matching On*Listener field, if one is set.
	 */
	@Override
	public final void onPrepared(int state) {
		if (onPreparedListener != null)
			onPreparedListener.onPrepared(state);
	}

	@Override
	public final void onBuffer(int percent) {
		if (onBufferListener != null)
			onBufferListener.onBuffer(percent);
	}

	@Override
	public final void onCompletion() {
		if (onCompletionListener != null)
			onCompletionListener.onCompletion();
	}

	/**
	 * Always clears the app's playing flag. With what 400 the listed player failures are handled
	 * here and never reach onErrorListener, while other codes are dropped; the result stays true
	 * unless onErrorListener answers otherwise.
	 */
	@Override
	public final boolean onError(int what, int error) {
		boolean result = true;

		if (GalmevelEnvironment.getAppInfo() != null)
			GalmevelEnvironment.getAppInfo().playing = false;

		if (what == 400) {
			// on a player failure, turn auto play off again and ask for a retry
			switch (error) {

			case SURFACE_INIT_ERROR:		
			case AUDIOTRACK_INIT_ERROR:		
			case VIDEO_OUTPUT_CREATE_ERROR:	
			case AUDIO_OUTPUT_CREATE_ERROR:	
			case DECODER_CREATE_ERROR:		
			case OPEN_URL_ERROR:
			case RETRIVE_CODEC_INFO_ERROR:	
			case OPEN_CODEC_ERROR:			
			case PLAYER_CREATE_ERROR:
			case UNKNOWN_ERROR:
				// A retry happens only after a toggle changed autoPlay. For example,
				// toggleAutoPlay in state 2 left previousAutoPlay false and autoPlay true; an
				// OPEN_URL_ERROR now sets previousAutoPlay true, autoPlay false and pendingRetry
				// true, then sends message 12 to the handler.
				if (previousAutoPlay != autoPlay) {
					previousAutoPlay = autoPlay;
					autoPlay = false;
					
					pendingRetry = true;
					handler.sendEmptyMessage(12);
				}
				break;
			}
		} else if (onErrorListener != null) {
			result = onErrorListener.onError(what, error);
		}

		return result;
	}

	/**
	 * True only when the service reports playing and a cached channel with a URL exists.
	 */
	private boolean isCachedChannelPlaying() {
		boolean playing = false;
		try {
			if (mediaService != null)
				playing = mediaService.isPlaying();
		} catch (RemoteException exception) {
			exception.printStackTrace();
		}
		return playing && cachedChannel != null && cachedChannel.stream.url != null ? true
				: false;
	}

	/**
	 * Matches when the cached, query-free URL occurs anywhere in the current channel's URL.
	 */
	final boolean isSameChannel() {
		return isCachedChannelPlaying() && channel.stream.url.indexOf(cachedChannel.stream.url) >= 0;
	}

	OnPreparedListener onPreparedListener;
	OnBufferListener onBufferListener;
	OnCompletionListener onCompletionListener;
	OnErrorListener onErrorListener;
	
	/**
	 * Receives the outcome of ChannelPlayTask. While playing, a normal result is reported as
	 * ERRORCODE_ISPLAYING. Otherwise, if a retry is pending, the normal result is consumed here:
	 * the flag is cleared and playback restarts without telling videoListener.
	 */
	private GalmevelVideoView.PlayerCallback playerCallback = new GalmevelVideoView.PlayerCallback()
	{
		
		@Override
		public final void onPlayError(int error)
		{
			if (error == ERRORCODE_NORMAL) {
				if (isPlaying()) {
					error = ERRORCODE_ISPLAYING;
				}
				else {
					if (pendingRetry) {
						pendingRetry = false;
						startPlayback();
						return;
					}
				}
			}
			
			if (videoListener != null) {
				videoListener.onPlayError(error);
			}
		}
	};
	
	/**
	 * Receives every play result that the callback above does not consume.
	 */
	GalmevelVideoView.PlayerCallback videoListener;
	
	public interface OnPreparedListener {
		void onPrepared(int state);
	}

	public interface OnBufferListener {
		void onBuffer(int percent);
	}

	public interface OnCompletionListener {
		void onCompletion();
	}

	public interface OnErrorListener {
		boolean onError(int what, int error);
	}
}
