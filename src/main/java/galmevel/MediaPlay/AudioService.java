/*
 * Hosts the AudioEngine and exposes it to bound clients through an IAudioEngine stub. The engine
 * is created in onCreate and released in onDestroy or through the binder's release, with its
 * stopping flag set before each release and cleared on each bind.
 */
package galmevel.MediaPlay;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import unnamed.AudioEngine;
import unnamed.IAudioEngine;

public class AudioService extends Service
{
	private AudioEngine engine;
	private String currentUrl;
	private int referrer;	
	/**
	 * Each binder method is synchronized on the stub, so calls from different binder threads run
	 * one at a time; queries return 0 or false while no engine exists, and quit always returns -1.
	 */
	private IAudioEngine.AudioEngineStub binder =  new IAudioEngine.AudioEngineStub()
	{
		@Override
		public synchronized void release()
		{
			if (engine!=null)
			{
				engine.setStopping(true);
				engine.release();
			}
		}

		@Override
		public synchronized void pause()
		{
			if (engine!= null)
			{
				engine.pause();
			}
		}

		@Override
		public synchronized void seekTo(int seekTime) 
		{
			if (engine!= null)
			{
				engine.seekTo(seekTime);
			}
		}

		@Override
		public synchronized void play(String url, int mediaType)
		{
			if (engine != null)
			{
				engine.play(url, mediaType);
				currentUrl = url;
			}
		}

		@Override
		public synchronized void start() 
		{
			if (engine != null)
			{
				engine.start();
			}
		}

		@Override
		public synchronized int getCurrentPosition()
		{
			return engine != null ? engine.getCurrentPosition() : 0;
		}
		
		@Override
		public synchronized int getDuration()
		{
			return engine != null ? engine.getDuration() : 0;
		}
		
		@Override
		public synchronized int quit()
		{
			if (engine != null)
			{
				engine.quit();
			}
			return -1;
		}

		@Override
		public synchronized boolean isPlaying()
		{
			return engine != null ? engine.isPlaying() : false;
		}
	};
	
	BroadcastReceiver actionReceiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent) 
		{
			intent.getIntExtra("action_type", 0);
		}
	};
	@Override
	public void onCreate()
	{
		super.onCreate();
		engine = new AudioEngine(AudioService.this);
		IntentFilter filter = new IntentFilter("galmevel.Media.AudioEngine");
		registerReceiver(actionReceiver, filter);
	}
	
	@Override
	public void onDestroy()
	{
		if (engine != null)
		{
			engine.setStopping(true);
			engine.release();
		}
		
		unregisterReceiver(actionReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
		if (intent != null)
		{
			// A service restarted by the system can receive a null intent, in which case the
			// referrer falls back to 0.
			referrer = intent.getIntExtra("referrer", 0);
		}
		else
		{
			referrer = 0;
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// Clears the stopping flag that release and onDestroy set before releasing the engine.
		engine.setStopping(false);
		return binder;
	}
	
}
