/*
 * Plays an audio channel through the engine exposed by AudioService. onCreate copies the launching
 * intent's extras into a ChannelInfo, starts and binds the service, and listens for the service's
 * broadcasts. Once the binding arrives, the URL is played directly or, when the intent has none,
 * resolved first by ChannelUrlTask. Both paths compare the new URL, without its query, to the
 * playingUrl in the shared app info, resync the PlaybackController when that stream is already
 * playing, and record the new URL there. onFinished stops the service, clears playingUrl and
 * finishes the activity.
 */
package galmevel.MediaPlay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.HashMap;

import galmevel.DPlayer.DPlayer;
import unnamed.ChannelInfo;
import unnamed.ErrorReporter;
import unnamed.IAudioEngine;
import unnamed.PathHelper;
import unnamed.PlaybackController;
import unnamed.ResourceUtils;
import unnamed.StatsReporter;
import unnamed.StreamItem;
import unnamed.StreamListResult;
import unnamed.StreamResolver;
import unnamed.ToastUtil;

public class AudioActivity extends Activity implements
		PlaybackController.PlaybackListener
{
	public static final int NOTIFY_ME_ID = 1337;
	private PlaybackController playbackController;
	private Intent serviceIntent;
	public static boolean isVisible = true;
	RelativeLayout layout;

	private boolean resumed;
	/**
	 * Set by onFinished and cleared by onResume; errorCallback shows no toast while it is set.
	 */
	private boolean stopRequested;

	IAudioEngine engine;
	private int mediaType;
	private ChannelInfo channel;
	private int referrer;
	private String currentUrl;
	/**
	 * Pairs the timed player_stop event begun in onCreate with the one ended in onDestroy.
	 */
	private String statsTag = "";
	
	// 音频服务连接，用于约束音频组件
	private ServiceConnection serviceConnection = new ServiceConnection()
	{

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			
			engine = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			engine = IAudioEngine.AudioEngineStub.asInterface(service);
			String url = getIntent().getStringExtra("URL");
			boolean setup = false;

			// With no URL in the intent, ChannelUrlTask resolves one in the background and repeats
			// the play logic below in onPostExecute.
			if (url == null)
			{
				AsyncTask task = new ChannelUrlTask().execute();
			}
			else
			{
				try
				{
					if (engine != null)
					{
						playbackController.engine = engine;
						referrer = getIntent().getIntExtra("referrer", 0);

						if (url != null)
						{
							if ((GalmevelEnvironment.getAppInfo() == null)
									|| (GalmevelEnvironment.getAppInfo().playingUrl == null))
							{
								setup = true;
							}
							else
							{
								String newUrl;
								int pos = url.indexOf("?");

								if (pos > 0)
								{
									newUrl = url.substring(0, pos);
								}
								else
								{
									newUrl = url;
								}

								if (GalmevelEnvironment.getAppInfo().playingUrl
										.equalsIgnoreCase(newUrl))
								{
									setup = false;
								}
								else
								{
									setup = true;
								}
							}

							// When the same stream is already playing, the controller is synced to
							// it; play is called either way.
							if (engine.isPlaying() && (!setup))
							{
								playbackController.syncPlayState();
							}

							engine.play(url, mediaType);
							currentUrl = url;

							// playingUrl is stored without its query so the comparison above
							// matches whatever query parameters follow, such as the count value
							// ChannelUrlTask appends.
							int pos = currentUrl.indexOf("?");

							if (GalmevelEnvironment.getAppInfo() != null)
							{
								if (pos > 0)
								{
									GalmevelEnvironment.getAppInfo().playingUrl = currentUrl
											.substring(0, pos);
								}
								else
								{
									GalmevelEnvironment.getAppInfo().playingUrl = currentUrl;
								}
							}
						}
					}
				}
				catch (RemoteException localRemoteException)
				{
				
				}
			}
		}
	};
	/**
	 * 重新获取真实播放URL task
	 */
	final class ChannelUrlTask extends AsyncTask 
	{
		final AudioActivity activity = AudioActivity.this;

		private ChannelUrlTask(){}

		@Override
		protected Object doInBackground(Object[] params)
		{
			GalmevelEnvironment.refreshLogin();
			
			int i = 0;
			
			// A stream is resolved only when the channel has no URL; otherwise the existing URL is
			// kept and only the counter parameter is added.
			if ((channel.stream.url == null) || (channel.stream.url.length() == 0))
			{
				ChannelInfo ci = channel;
				StreamListResult selectStream = StreamResolver
						.resolve(ci);
				channel.streamInfo = selectStream.streamInfo;

				int cnt = selectStream.streams.size();
				if (cnt > 0)
				{
					// Defaults to the first stream, then the loop replaces it with the first whose
					// state is 1; for states [0, 1, 1] index 1 is chosen. An empty list leaves
					// channel.stream as it was.
					channel.stream = (StreamItem) selectStream.streams
							.get(i);

					for (i = 0; i < cnt; i++)
					{
						if (((StreamItem) selectStream.streams
								.get(i)).state == 1)
						{
							channel.stream = (StreamItem) selectStream.streams
									.get(i);
							break;
						}
					}
				}
			}

			String spec = "count=" + GalmevelEnvironment.nextCounter();
			if ((channel.stream.url != null)
					&& ((channel.type == 1) || (channel.type == 2)))
			{
				if (channel.stream.url.indexOf("?") == -1)
				{
					channel.stream.url = channel.stream.url + "?" + spec;
				}
				else
				{
					channel.stream.url = channel.stream.url + '&' + spec;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result)
		{			
			super.onPostExecute(result);

			boolean setup = false;
			String url = null;

			// Runs on the main thread; playback repeats the onServiceConnected logic but also
			// requires a controller, since onDestroy nulls it and may have run while the task was
			// working.
			if (channel.stream.url != null)
			{
				url = channel.stream.url;

				try
				{
					if ((engine != null) && (playbackController != null))
					{
						playbackController.engine = engine;
						referrer = getIntent().getIntExtra("referrer", 0);

						if (url != null)
						{
							if ((GalmevelEnvironment.getAppInfo() == null)
									|| (GalmevelEnvironment.getAppInfo().playingUrl == null))
							{
								setup = true;
							}
							else
							{
								String newUrl;
								int pos = url.indexOf("?");

								if (pos > 0)
								{
									newUrl = url.substring(0, pos);
								}
								else
								{
									newUrl = url;
								}

								if (GalmevelEnvironment.getAppInfo().playingUrl
										.equalsIgnoreCase(newUrl))
								{
									setup = false;
								}
								else
								{
									setup = true;
								}
							}

							if (engine.isPlaying()
									&& (!setup))
							{
								playbackController.syncPlayState();
							}

							engine.play(url, mediaType);
							currentUrl = url;

							int pos = currentUrl.indexOf("?");

							if (GalmevelEnvironment.getAppInfo() != null)
							{
								if (pos > 0)
								{
									GalmevelEnvironment.getAppInfo().playingUrl = currentUrl
											.substring(0, pos);
								}
								else
								{
									GalmevelEnvironment.getAppInfo().playingUrl = currentUrl;
								}
							}
						}
					}
				}
				catch (RemoteException localRemoteException)
				{

				}
			}
			else
			{		
				if ((AudioActivity.this != null)
						&& (!AudioActivity.this.isFinishing()))
				{
					// 播放出错
					AlertDialog.Builder builder =new AlertDialog.Builder(AudioActivity.this);

					builder.setTitle(ResourceUtils.getString(88))
							.setMessage(ResourceUtils.getString(49))
							.setPositiveButton(
									ResourceUtils.getString(13),
									new RetryDialogListener(this));

					// Not cancelable, so the only way out is the button, whose RetryDialogListener
					// releases the engine and finishes the activity.
					builder.setCancelable(false);

					builder.create().show();
				}

			}
		}
	}
	
	/**
	 * The toast is posted through runOnUiThread so it shows on the main thread whatever thread
	 * reports the error; nothing is shown once onFinished has run.
	 */
	private ErrorReporter.ErrorCallback errorCallback = new ErrorReporter.ErrorCallback()
	{
		@Override
		public void onError(int what, int extra, final String errorMsg)
		{
			if (!isStopped())
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{						
						ToastUtil.show(AudioActivity.this, errorMsg);
					}
				});
			}
		}
	};

	// 音频服务于广播
	private BroadcastReceiver actionReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			Intent localIntent = intent;
			// Action types 2 and 4 both finish the activity; type 1 refreshes the controller and
			// stores the current time in seconds as the channel's play time. Other types are
			// ignored.
			int type = localIntent.getIntExtra("action_type", 0);
			switch (type)
			{
				case 2:
					onFinished();
					break;
				case 4:
					onFinished();
					break;
				case 1:
					if (playbackController != null)
					{
						playbackController.updateViews();
						playbackController.syncPlayState();
					}

					if (channel != null)
					{
						if (GalmevelEnvironment.getDataStore() != null)
						{
							if (!GalmevelEnvironment
									.getDataStore()
									.updatePlayTime(channel, System.currentTimeMillis()
											/ 1000L))
							{
								Log.e("AudioActivity",
										"update channel play_time failed .");
							}
						}
					}
					break;
			}
		}
	};

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, so these calls stay ahead of
		// it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setBackgroundDrawable(null);
		
		layout = new RelativeLayout(this);		
		this.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		Intent startIntent = getIntent();
		this.channel = new ChannelInfo();
		if (startIntent != null)
		{
			// Media type defaults to DPlayer.VOD_AUDIO and referrer to 0 when the extras are
			// absent; channel id, type and cpId default to -1.
			this.mediaType = startIntent.getIntExtra("media_type",
					DPlayer.VOD_AUDIO); /* default audio*/
			
			this.referrer = startIntent.getIntExtra("referrer", 0);
			this.channel.stream.url = startIntent.getStringExtra("URL");
			this.channel.referrer = startIntent.getIntExtra("referrer", 0);			
			this.channel.name = startIntent.getStringExtra("channel_name");
			this.channel.videoList = startIntent.getStringExtra("channel_video_list");
			this.channel.id = startIntent.getIntExtra("channel_id", -1);
			this.channel.type = startIntent.getIntExtra("channel_type", -1);
			this.channel.cpId = startIntent.getIntExtra("channel_cpid", -1);
			this.channel.cpName = startIntent.getStringExtra("channel_cpname");
			this.channel.imageUrl = startIntent.getStringExtra("channel_image_url");
			this.channel.epgDate = startIntent.getStringExtra("channel_epg_date");
			this.channel.identify = startIntent.getStringExtra("channel_identify");
		}
		
		HashMap<String, String> flurryParams = new HashMap<String, String>();
		if (channel != null && channel.stream != null)
		{
			flurryParams.put("Dname",channel.name);
			flurryParams.put("videoid", channel.id + "");
			flurryParams.put("cpid", channel.cpId + "");
			flurryParams.put("url", channel.stream.url);
			flurryParams.put("did", channel.did + "");
			flurryParams.put("type", 2 + "");
		}	
			
		StatsReporter.onEvent(this, "View", flurryParams);
		
		StringBuffer tag = new StringBuffer();
		tag.append(PathHelper.getTagPrefix()).append(PathHelper.getTagSuffix());
		
		statsTag = tag.toString();
		StatsReporter.onEventBegin(this, "player_stop",flurryParams, statsTag);
	
		// Starting the service before binding keeps it running after unbindService in onDestroy,
		// until onFinished calls stopService.
		serviceIntent = new Intent(this, AudioService.class);
		serviceIntent.putExtra("referrer", referrer);
		startService(serviceIntent);
		bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);

		IntentFilter filter = new IntentFilter("galmevel.Media.AudioEngine");
		registerReceiver(actionReceiver, filter);
			
		// The controller is created after bindService, but the connection callback is delivered
		// later on the main thread, so onServiceConnected sees this controller.
		playbackController = new PlaybackController(channel, this, mediaType, layout);	
		playbackController.playbackListener = this;
		playbackController.errorCallback =  errorCallback;
	}
 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back closes the controller's menu, then the secondary panel, then the control panel, one
		// per press; only when none is showing does the default handling run.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (playbackController.menuView.isShown())
			{
				return playbackController.menuView.onKeyDown(keyCode, event);
			}
			else if (playbackController.secondaryPanelVisible)
			{
				playbackController.setSecondaryPanelVisible(false);
				return true;
			}
			else if (playbackController.controlPanelVisible)
			{
				playbackController.setControlPanelVisible(false);
				return true;
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy()
	{
		setResult(Activity.RESULT_OK);
		unregisterReceiver(actionReceiver);
		// Unbinding does not stop the started service; only onFinished stops it.
		unbindService(serviceConnection);
		
		HashMap<String, String> params = new HashMap<String, String>();
		if (channel != null && channel.stream != null)
		{
			params.put("Dname",channel.name);
			params.put("videoid", channel.id + "");
			params.put("cpid", channel.cpId + "");
			params.put("url", channel.stream.url);
			params.put("type",  2 + "");
		}
	

		StatsReporter.onEventEnd(this, "player_stop", statsTag);

		if (playbackController != null)
		{
			playbackController = null;
		}

		super.onDestroy();
	}

	@Override
	protected void onStop()
	{
		boolean undockRequested = (engine != null) && resumed;
		setResult(Activity.RESULT_OK);
		// show the control bar and queue message 1 to the controller in five seconds
		PlaybackController controller = playbackController;
		controller.controlBar.setVisibility(View.VISIBLE);
		// Removing pending message 1 first leaves at most one such message queued even if onStop
		// runs repeatedly.
		controller.handler.removeMessages(1);
		controller.handler.sendEmptyMessageDelayed(1, 5000L);
		controller.controlBarShown = true;
		super.onStop();
	}

	@Override
	protected void onResume()
	{
		resumed = true;
		stopRequested = false;

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(NOTIFY_ME_ID);

		super.onResume();

		if (playbackController != null)
		{
			playbackController.resume();
			playbackController.updateViews();
		}

		try
		{
			// On the first resume the binding has usually not arrived yet, so playback starts from
			// onServiceConnected; later resumes replay currentUrl through the bound engine.
			if (engine != null)
			{
				engine.play(currentUrl, mediaType);
			}
		}
		catch (RemoteException re)
		{
			re.printStackTrace();
		}
	}

	@Override
	public void onFinished()
	{
		resumed = false;
		// stopRequested silences errorCallback toasts, and clearing playingUrl makes the next
		// launch treat any URL as new rather than syncing to it.
		stopRequested = true;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(NOTIFY_ME_ID);
		stopService(serviceIntent);

		if (GalmevelEnvironment.getAppInfo() != null)
		{
			GalmevelEnvironment.getAppInfo().playingUrl = null;
		}

		finish();
	}

	public boolean isStopped()
	{
		return stopRequested;
	}
}
