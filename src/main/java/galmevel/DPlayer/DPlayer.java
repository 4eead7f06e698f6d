/*
 * Wraps a native media player. A static block loads two native libraries and initialises them, and
 * each instance registers with native code through a weak reference. Native code reports events
 * back through postEventFromNative, which queues them to an EventHandler on a looper thread that
 * turns each event code into listener callbacks. Playback calls forward to native methods after
 * adjusting the wake lock and the surface's keep-screen-on flag, and setDataSource and reset clear
 * the two stream-ready flags that gate buffer notifications.
 */
package galmevel.DPlayer;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;

import unnamed.MediaPlayerBase;
import unnamed.NativeLibNames;
import unnamed.NativeLibPaths;

public class DPlayer extends MediaPlayerBase
{
	/** This player's own handler, which receives its native events. */
	private EventHandler mEventHandler;
	private static DPlayer sInstance = null;	
	private int mNativeContext; // accessed by native methods
	private int mListenerContext; // accessed by native methods
	private Surface mSurface; // accessed by native methods
	private SurfaceHolder surfaceHolder;
	private boolean keepAwake;
	/**
	 * Set when a type-2 event arrives with arg1 100 or 200 respectively; setDataSource and reset
	 * clear them, so each new source must report both streams again.
	 */
	private boolean hasPrimaryReady;
	private boolean hasSecondaryReady;

	protected OnProgressListener progressListener = null;
	protected OnBufferListener  bufferListener = null;
	protected OnErrorListener   errorListener  = null;
	protected OnSeekListener    seekListener   = null;
	protected OnPreparedListener preparedListener = null;
	protected OnSizeChangedListener sizeListener = null;
	protected OnStatusListener			statusListener = null;
	protected OnCompletionListener		completionListener = null;
	protected OnStopListener			stopListener = null;
	
	private PowerManager.WakeLock wakeLock = null;

	/**
	 * Media type codes passed through setDataSource(String, int) to native code; AudioActivity
	 * defaults to VOD_AUDIO when its intent carries none.
	 */
	public static final int LIVE_AUDIO 		= 1;
	public static final int LIVE_H264VIDEO 	= 2;
	public static final int VOD_AUDIO 		= 3;
	public static final int VOD_VIDEO 		= 4;
	public static final int LIVE_MP4VVIDEO 	= 5;
	public static final int VOD_H264VIDEO 	= 6;

	private native int _getTsIndex ();
	private native int _getTsIndex (int stream_id);
	public native void prepare();
	private native int _pause();
	private native int _quit();
	private native int _release();
	private native int _reset();
	private native int _restart();
	private native int _seek(int msec);
	private native int _setDataSource(String url);
	private native int _setDataSource(String url, int media_type);
	private native int _setVideoSurface(Object surface);
	private native int _setVolume(float leftVolume, float rightVolume);
	private native int _start();
	private native int _stop();
	private static final native void native_init();
	private final native void native_setup(Object mediaplayer_this);
	private final native void native_finalize();
	
	static
	{
		// Tries the two absolute paths from NativeLibPaths first; if either load throws, both
		// libraries are loaded again by name. native_init runs only when one of the two attempts
		// loaded both libraries without error.
		boolean failed = false;
		try
		{			
			System.load(NativeLibPaths.getPaths()[0]);
			System.load(NativeLibPaths.getPaths()[1]);
		}
		catch(UnsatisfiedLinkError e)
		{
			failed = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			failed = true;
		}

		if(failed)
		{
			try
			{
				System.loadLibrary(NativeLibNames.getNames()[0]);
				System.loadLibrary(NativeLibNames.getNames()[1]);
				
				failed = false;
			}
			catch(UnsatisfiedLinkError e)
			{
				failed = true;
			}
			catch(Exception e)
			{
				e.printStackTrace();
				failed = true;
			}
		}
		
		if(!failed)
		{
			native_init();
		}
	}

	/**
	 * Creates a player whose native events are delivered on the current
	 * thread's looper, or on the main looper if the current thread has none.
	 */
	public DPlayer()
	{
		Looper looper =Looper.myLooper();
		if ( looper != null)
		{
			mEventHandler = new EventHandler(this, looper);
		}
		else
		{
			looper = Looper.getMainLooper();
			if (looper != null )
			{
				mEventHandler = new EventHandler(this, looper);
			}
			else
			{
				// With no handler, postEventFromNative drops every native event, so no listener is
				// ever called.
				mEventHandler = null;
			}
		}
		
		// Native code receives a WeakReference rather than the player itself; postEventFromNative
		// dereferences it and drops events once the player has been collected.
		native_setup(new WeakReference<DPlayer>(this));
	}

	/**
	 * Runs on the looper chosen in the constructor, so every listener callback runs on that thread
	 * rather than on the thread that produced the event; listeners are read from the player's
	 * fields at dispatch time.
	 */
	final class EventHandler extends Handler
	{
		private DPlayer player;
		public EventHandler(DPlayer player, Looper looper)
		{
			super(looper);
			this.player = player;
		}

		@Override
		public final void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// Code -3 is reported as error -3 and status -1, while code -1 below maps the
				// other way, to error -1 and status -3.
				case -3:
					if (errorListener != null)
						errorListener.onError(-3, msg.arg2);
					if (statusListener != null)
						statusListener.onStatus(-1);
					break;
				// Only this error case forwards arg1 unchanged as the error code.
				case -2:
					if (errorListener != null)
						errorListener.onError(msg.arg1, msg.arg2);
					break;
				case -1:
					if (errorListener != null)
						errorListener.onError(-1, msg.arg2);
					if (statusListener != null)
						statusListener.onStatus(-3);
					break;
				case 1:
					if ( preparedListener != null )
					{
						preparedListener.onPrepared();
					}
					break;
				case 2:
					// both streams (100 and 200) must report before the buffer listener is told
					if(msg.arg1 == 100)
						hasPrimaryReady = true;
					if(msg.arg1 == 200)
						hasSecondaryReady = true;
					
					// Once both flags are set they stay set until the next setDataSource or reset,
					// so every later type-2 event calls onBufferReady again.
					if((hasPrimaryReady) && (hasSecondaryReady))
						if(bufferListener != null)
							bufferListener.onBufferReady();
					break;
				case 4:
					if ( progressListener != null )
					{
						progressListener.onProgress(msg.arg1);
					}
					break;
				case 8:
					if(sizeListener != null)
						sizeListener.onSizeChanged(this.player, msg.arg1, msg.arg2);
					break;
				case 16:
					this.player.restart();
					break;
				case 32:
					if(statusListener != null)
						statusListener.onStatus(32);
					break;
				case 1029:
					if (errorListener != null)
						errorListener.onError(1029, msg.arg2);
					break;
				case 1101:
					if(completionListener != null)
						completionListener.onCompletion();
					break;
				// Unlike event 2, this notifies the buffer listener directly without waiting for
				// both streams.
				case 1102:
					if(bufferListener != null)
						bufferListener.onBufferReady();
					break;
				case 1103:
					if(stopListener != null)
						stopListener.onStopped();
					break;
				default:
					break;
			}// end switch
		}
	};

	/**
	 * Updates the DPlayer SurfaceHolder.
	 * 
	 * @param sh
	 *            the SurfaceHolder to use for video rendering.
	 */
	@Override
	public final int setDisplay(SurfaceHolder sh)
	{
		surfaceHolder = sh;
		// A null holder passes a null surface to native code. Keep-screen-on is applied only when
		// native code returns 0, so a failed attach leaves the new holder's flag untouched.
		int result = _setVideoSurface(sh != null ? sh.getSurface() : null);
		
		if(result == 0)
			applyKeepScreenOn();
		
		return result;
	}

	public static boolean isGingerbreadOrLater()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public final int setDataSource(String path, int media_type)
	{
		// Both ready flags are cleared before the native call so buffer readiness is judged afresh
		// for the new source; if the native call throws, the method returns -1.
		int result = -1;
		hasPrimaryReady = false;
		hasSecondaryReady = false;
		try
		{
			result = _setDataSource(path, media_type);
		}
		catch(Exception e)
		{
		}
		return result;
	}

	/**
	 * Starts or resumes playback.
	 */
	@Override
	public final void start()
	{
		// Acquires the wake lock and sets keep-screen-on before native playback starts; stop,
		// pause, seekTo, release and reset all clear them again.
		setKeepAwake(true);
		_start();
	}

	/**
	 * Stops playback.
	 */
	@Override
	public final void stop()
	{
		setKeepAwake(false);
		_quit();
	}

	/**
	 * Pauses playback. Call start() to resume.
	 */
	@Override
	public final void pause()
	{
		setKeepAwake(false);
		_pause();
	}

	/**
	 * Seeks to specified time position.
	 * 
	 * @param msec
	 *            the offset in milliseconds from the start to seek to
	 */
	@Override
	public final void seekTo(int msec)
	{
		setKeepAwake(false);
		_seek(msec);
	}

	/**
	 * Releases the native resources associated with this player.
	 */
	@Override
	public final void release()
	{
		setKeepAwake(false);
		applyKeepScreenOn();
		_release();
	}


	public final void restart()
	{
		_restart();
	}

	@Override
	public final void reset()
	{
		setKeepAwake(false);
		hasPrimaryReady = false;
		hasSecondaryReady = false;
		_reset();
	}
	
	@Override
	protected void finalize()
	{
		native_finalize();
	}
	
	/**
	 * Acquires only when not held and releases only when held, so repeated calls with the same
	 * value leave the lock unchanged; without a wake lock the flag is still recorded and pushed to
	 * the holder.
	 */
	private void setKeepAwake(boolean keepAwake)
	{
		if(wakeLock != null)
		{
			if((keepAwake) && (!wakeLock.isHeld()))
			{
				wakeLock.acquire();
			}
			else if((!keepAwake) && (wakeLock.isHeld()))
			{
				wakeLock.release();
			}
		}
		
		this.keepAwake = keepAwake;
		
		applyKeepScreenOn();
	}
	
	/**
	 * Does nothing until setDisplay has supplied a holder; setDisplay calls it again so a holder
	 * set after start() picks up the current flag.
	 */
	private void applyKeepScreenOn()
	{
		if(this.surfaceHolder != null)
		{
			this.surfaceHolder.setKeepScreenOn(this.keepAwake);
		}
	}
	
	/**
	 * Called from native code with the WeakReference given to native_setup. The event code, both
	 * arguments and the object become one Message on the player's handler, which
	 * EventHandler.handleMessage reads as what, arg1, arg2 and obj.
	 */
	private static void postEventFromNative(Object mediaplayer_ref,
											int what,
											int arg1,
											int arg2,
											Object obj)
	{
		DPlayer dplayer = (DPlayer) ((WeakReference<?>)mediaplayer_ref).get();
		Message msg;
		
		if (dplayer == null) 
		{
	           return;
	    }
		
		if(dplayer.mEventHandler != null)
		{
			msg = dplayer.mEventHandler.obtainMessage(what, arg1, arg2, obj);
			dplayer.mEventHandler.sendMessage(msg);
		}
	}
	
	@Override
	public final void setCompletionListener(OnCompletionListener l)
	{
		completionListener = l;
	}
	
	@Override
	public final void setProgressListener(OnProgressListener l)
	{
		progressListener = l;  
	}

	@Override
	public final void setErrorListener(OnErrorListener l)
	{
		errorListener = l;
	}
	
	@Override
	public final void setPreparedListener(OnPreparedListener l)
	{
		preparedListener = l;
	}
	
	@Override
	public final void setSizeListener(OnSizeChangedListener l)
	{
		sizeListener = l;
	}
	
	@Override
	public final void onIdle()
	{

	}
	@Override
	public final void onReady()
	{

	}

	@Override
	public final void setStatusListener(OnStatusListener l)
	{
		statusListener = l;
	}

	@Override
	public final void setBufferListener(OnBufferListener l)
	{
		bufferListener = l;
	}

	@Override
	public final void setStopListener(OnStopListener l)
	{
		stopListener = l;
	}
	@Override
	public final int getTsIndex()
	{
		// Negative indexes from native code are clamped to 0, e.g. -1 returns 0 while 3 returns 3.
		int stream_id = _getTsIndex();
		
		if(stream_id < 0)
		{
			stream_id = 0;
		}
		
		return stream_id;
	}

	public static DPlayer create()
	{
		return new DPlayer();
	}

	@Override
	public native int getVideoWidth();
	@Override
	public native int getVideoHeight();
	@Override
	public native int getCurrentPosition();
	@Override
	public native boolean isPlaying();
	@Override
	public native int getDuration();
	@Override
	public native void deleteSurface();
}// End public class DPlayer
