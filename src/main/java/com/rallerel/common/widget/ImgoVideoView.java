/*
 * A SurfaceView that runs an ImgoMediaPlayer through a small integer state machine and draws the
 * video on its own surface. setVideoURI and setVideoPath store the URI and call openVideo.
 * openVideo builds and prepares a player only once both a URI and a surface holder exist, and the
 * surface callback supplies the holder and calls it again. mCurrentState records what the player
 * has reached and mTargetState what callers asked for, so a start() or seekTo() issued before
 * preparation is replayed when onPrepared or surfaceChanged fires. Player events are forwarded to
 * the controller listeners registered through the MediaPlayerControl setters, while onMeasure and
 * setStretchScreen size the view from the video dimensions.
 */
package com.rallerel.common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.rallerel.common.controller.BufferingUpdateListener;
import com.rallerel.common.controller.CompletionListener;
import com.rallerel.common.controller.ErrorListener;
import com.rallerel.common.controller.InfoListener;
import com.rallerel.common.controller.MediaPlayerControl;
import com.rallerel.common.controller.PauseListener;
import com.rallerel.common.controller.PreparedListener;
import com.rallerel.common.controller.SeekCompleteListener;
import com.rallerel.common.controller.StartListener;
import com.rallerel.common.controller.SurfaceHolderListener;
import com.rallerel.common.player.Logger;
import com.rallerel.media.player.ImgoMediaPlayer;
import com.rallerel.media.player.ImgoMediaPlayer.OnBufferingUpdateListener;
import com.rallerel.media.player.ImgoMediaPlayer.OnCompletionListener;
import com.rallerel.media.player.ImgoMediaPlayer.OnErrorListener;
import com.rallerel.media.player.ImgoMediaPlayer.OnInfoListener;
import com.rallerel.media.player.ImgoMediaPlayer.OnPreparedListener;
import com.rallerel.media.player.ImgoMediaPlayer.OnSeekCompleteListener;
import com.rallerel.media.player.ImgoMediaPlayer.OnVideoSizeChangedListener;

import java.io.IOException;

public class ImgoVideoView extends SurfaceView implements MediaPlayerControl {
	/**
	 * Passed as the reconnect-count config on every player that openVideo builds.
	 */
	private static final int NETWORK_RECONNECT_COUNT = 2;
	/**
	 * Letterboxed rectangle in screen pixels, computed by getFullScreenVideoParams and restored by
	 * setStretchScreen when it leaves stretch mode.
	 */
	private int fromTop, fromLeft, fromRight, fromBottom;
	private DisplayMetrics metrics;
	/**
	 * Size as reported by the player, kept apart from mVideoWidth/mVideoHeight because
	 * setStretchScreen overwrites those with the screen size.
	 */
	int originalVideoHeight;
	int originalVideoWidth;
	/**
	 * Last size given to surfaceChanged, compared with the video size before playback is started
	 * automatically.
	 */
	int mSurfaceHeight;
	int mSurfaceWidth;
	SurfaceHolder mSurfaceHolder = null;
	ImgoMediaPlayer mMediaPlayer = null;
	String TAG = "ImgoVideoView";
	int mVideoWidth;
	int mVideoHeight;
	/**
	 * Values as the code sets them: -1 after an error, 0 idle or released, 1 after prepareAsync, 2
	 * when prepared, 3 after start, 4 after pause, 5 on completion; mTargetState uses the same
	 * values for the state the caller asked for.
	 */
	int mCurrentState = 0;
	int mTargetState = 0;
	/**
	 * Position in ms saved by seekTo while the player cannot seek yet; 0 means no seek is pending,
	 * so a deferred seek to 0 is never replayed.
	 */
	int mSeekWhenPrepared;
	private Context mContext;
	BufferingUpdateListener mOnBufferringUpdateListener;
	CompletionListener mOnCompletionListener;
	ErrorListener mOnErrorListener;
	InfoListener mOnInfoListener;
	private PauseListener mOnPauseListener;
	PreparedListener mOnPreparedListener;
	SeekCompleteListener mOnSeekCompleteListener;
	private StartListener mOnStartListener;
	SurfaceHolderListener mSurfaceHolderListener;
	private int mConnectTimeOut;
	private int mReciveDataTimeOut;
	private Uri mUri;
	int mCurrentBufferPercentage;

	/**
	 * Picks player constructor argument 2 instead of 1 and changes surface handling: in this mode
	 * the player is released when the surface is destroyed and rebuilt when it is created.
	 */
	boolean mImgoMediaPlayerHardwareMode = false;
	SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
			mSurfaceWidth = w;
			mSurfaceHeight = h;
			// Auto-start needs a requested start (target 3) and a surface that already matches the
			// video size, which happens after setFixedSize from the prepared or size callback
			// takes effect; e.g. video 640x360 and surface 640x360 apply any pending seek, then
			// start.
			boolean isValidState = mTargetState == 3;
			boolean hasValidSize;
			if (mVideoWidth == w && mVideoHeight == h) {
				hasValidSize = true;
			} else {
				hasValidSize = false;
			}
			
			if (mMediaPlayer != null && isValidState && hasValidSize) {
				if (mSeekWhenPrepared != 0) {
					seekTo(mSeekWhenPrepared);
				}
				start();
			}
			
			if (mSurfaceHolderListener != null) {
				mSurfaceHolderListener.surfaceChanged();
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// Stored first because openVideo does nothing while mSurfaceHolder is null.
			mSurfaceHolder = holder;
			// Hardware mode always builds a fresh player; otherwise an existing player only gets
			// the new display attached and the size handler rerun, so layout matches the video
			// again and the position is kept.
			if (mImgoMediaPlayerHardwareMode) {
				openVideo();
			} else {
				if (mMediaPlayer != null) {
					mMediaPlayer.setDisplay(mSurfaceHolder);
					mSizeChangedListener.onVideoSizeChanged(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
				} else {
					openVideo();
				}
			}
			
			if (mSurfaceHolderListener != null) {
				mSurfaceHolderListener.surfaceCreated();
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			if (mSurfaceHolderListener != null) {
				mSurfaceHolderListener.surfaceDestroyed();
			}
			
			Logger.verbose(TAG,"-----------surface destroy");
			// Cleared so openVideo stays inert until a new surface is created.
			mSurfaceHolder = null;
			if (mImgoMediaPlayerHardwareMode) {
				// Any exception from release is ignored so teardown of the surface goes on.
				try{
				release(true);
				}catch(Exception anyException){
				}
			} else {
				if (mMediaPlayer != null) {
					// Software mode keeps the player alive: a prepared player is paused and
					// detached, and mTargetState is left as it was, so a later matching
					// surfaceChanged resumes playback if start had been requested.
					if (isPrepared()) {
						Logger.debug(TAG,"-----------surface destroy to pause");
						mMediaPlayer.pause();
						mCurrentState = 4;
					}
					mMediaPlayer.setDisplay(null);
				} 
			}
		}
	};
	OnVideoSizeChangedListener mSizeChangedListener = new OnVideoSizeChangedListener() {

		@Override
		public void onVideoSizeChanged(int width, int height) {
			// The size is read back from the player, not from the arguments; the fixed size makes
			// the surface buffer match the video, and shouldGetVideoParams makes setStretchScreen
			// recompute the letterbox.
			originalVideoWidth = mVideoWidth = mMediaPlayer.getVideoWidth();
			originalVideoHeight = mVideoHeight = mMediaPlayer.getVideoHeight();
			if (mVideoWidth != 0 && mVideoHeight != 0) {
				getHolder().setFixedSize(mVideoWidth, mVideoHeight);
				shouldGetVideoParams = true;
				requestLayout();
			}
		}
	};
	
	OnPreparedListener mPreparedListener = new OnPreparedListener() {

		@Override
		public void onPrepared() {
			// The seek works here because state 2 already counts as a playback state, and seekTo
			// then clears the pending value.
			mCurrentState = 2;
			if (mSeekWhenPrepared != 0) {
				seekTo(mSeekWhenPrepared);
			}
			originalVideoWidth = mVideoWidth = mMediaPlayer.getVideoWidth();
			originalVideoHeight = mVideoHeight = mMediaPlayer.getVideoHeight();
			if (mVideoWidth != 0 && mVideoHeight != 0) {
				Logger.info("@@@@", "video size: " + mVideoWidth + "/" + mVideoHeight);
				shouldGetVideoParams = true;
				getHolder().setFixedSize(mVideoWidth, mVideoHeight);

				// With a known size, start waits until the surface has the video size, otherwise
				// surfaceChanged starts it after setFixedSize; with a zero size it starts at once
				// if requested.
				if (mSurfaceWidth == mVideoWidth && mSurfaceHeight == mVideoHeight) {
					if (mTargetState == 3) {
						start();
					}
				}
			} else {
				if (mTargetState == 3) {
					start();
				}
			}
			
			if (mOnPreparedListener != null) {
				mOnPreparedListener.onPrepared(ImgoVideoView.this);
			}
		}
	};
	private OnCompletionListener mCompletionListener = new OnCompletionListener() {

		@Override
		public void onCompletion() {
			// Both set to 5, so isCompletion returns true and surfaceChanged no longer
			// auto-starts, since the target is not 3.
			mCurrentState = 5;
			mTargetState = 5;
			Logger.verbose(TAG,"-------------on completion");
			if (mOnCompletionListener != null) {
				mOnCompletionListener.onCompletion(ImgoVideoView.this);
			}
		}
	};
	private OnInfoListener mInfoListener = new OnInfoListener() {

		@Override
		public boolean onInfo(int what, int extra) {
			// The client hears the event before the local logging, and true is always returned to
			// the player.
			if (mOnInfoListener != null) {
				mOnInfoListener.onInfo(ImgoVideoView.this, what, extra);
			}
			switch (what) {
			case 800:
				Logger.debug(TAG,"Bad interleaving of media file, audio/video are not well-formed, extra is " + extra);
				break;
			case 801:
				Logger.debug(TAG,"The stream cannot be seeked, extra is " + extra);
				break;
			case 802:
				Logger.warn(TAG,"A new set of metadata is available, extra is " + extra);
				break;
			case 1:
				Logger.warn(TAG,"Unknown info, extra is " + extra);
				break;
			case 700:
				Logger.warn(TAG,"It's too complex for the decoder, extra is " + extra);
				break;
			case 701:
				Logger.info(TAG,"buffer start ");
				break;
			case 702:
				Logger.info(TAG,"buffer end ");
				break;
			default:
				Logger.info(TAG,"Unknown info code: " + what + ", extra is " + extra);
				break;
			}
			return true;
		}
	};
	private OnErrorListener mErrorListener = new OnErrorListener() {

		@Override
		public boolean onError(int what, int extra) {
			// State -1 makes isInPlaybackState false, so duration and buffer queries return
			// defaults from then on. If the client listener returns true nothing more happens;
			// otherwise, for the three listed codes, a blocking dialog is shown. The return value
			// is the client's answer, or false without a listener.
			mCurrentState = -1;
			mTargetState = -1;
			boolean handler = false;
			
			if (mOnErrorListener != null && mOnErrorListener.onError(ImgoVideoView.this, what, extra) == true) {
				handler = true;
			} else {
				String errorStr = "["+what+","+extra+"]";
				if(what == 100 || what == -110 || what == -1010){
					showFailedDialog("抱歉,视频播放已终止",errorStr);		
				}
				handler = false;
			}
			return handler;
		}
	};

	private OnSeekCompleteListener mSeekCompleteListener = new OnSeekCompleteListener() {

		@Override
		public void onSeekComplete() {
			if (mOnSeekCompleteListener != null) {
				mOnSeekCompleteListener.onSeekComplete(ImgoVideoView.this);
			}
		}
	};

	private OnBufferingUpdateListener mBufferingUpdateListener = new OnBufferingUpdateListener() {

		@Override
		public void onBufferingUpdate(int percent) {
			// Cached so getTotalBuffering can answer without asking the player.
			mCurrentBufferPercentage = percent;
			if (mOnBufferringUpdateListener != null) {
				mOnBufferringUpdateListener.onBufferingUpdate(ImgoVideoView.this, percent);
			}
		}
	};

	public ImgoVideoView(Context context) {
		super(context);
		initVideoView(context);
	}
	public ImgoVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initVideoView(context);
	}

	public ImgoVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initVideoView(context);
	}

	final void openVideo() {
		// A no-op until both URI and holder exist; setVideoURI and surfaceCreated each call it, so
		// whichever arrives last triggers the open.
		if ((mUri != null) && (mSurfaceHolder != null)) {

			// Broadcasts a pause command on the platform music service action before taking over
			// audio.
			Intent intent = new Intent("com.android.music.musicservicecommand");
			intent.putExtra("command", "pause");
			mContext.sendBroadcast(intent);
			// release(false) drops any previous player but keeps mTargetState, so a start
			// requested earlier survives the rebuild.
			release(false);
			try {

				Logger.debug(TAG,"------chodison----prepare to new Imgomediaplayer mImgoMediaPlayerHardwareMode:"+mImgoMediaPlayerHardwareMode +" url:"+mUri.toString());
				if (mImgoMediaPlayerHardwareMode) {
					mMediaPlayer = new ImgoMediaPlayer(2);
				} else {
					mMediaPlayer = new ImgoMediaPlayer(1);
				}

				// Timeouts are sent only when positive, so 0 leaves those config keys unset.
				if (mConnectTimeOut > 0) {
					mMediaPlayer.setConfig(201507061, mConnectTimeOut);
				}
				if (mReciveDataTimeOut > 0) {
					mMediaPlayer.setConfig(201507062, mReciveDataTimeOut);
				}
				mMediaPlayer.setConfig(201507063, NETWORK_RECONNECT_COUNT);
				
				// All callbacks are attached before setDataSource and prepareAsync.
				mMediaPlayer.setOnPreparedListener(mPreparedListener);

				mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
				mMediaPlayer.setOnCompletionListener(mCompletionListener);
				mMediaPlayer.setOnInfoListener(mInfoListener);
				mMediaPlayer.setOnErrorListener(mErrorListener);
				mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
				mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);

				mCurrentBufferPercentage = 0;
				mMediaPlayer.setDataSource(mUri.toString());
				mMediaPlayer.setDisplay(mSurfaceHolder);
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mMediaPlayer.setScreenOnWhilePlaying(true);
				mMediaPlayer.prepareAsync();
				// State 1 means preparing; the player leaves it only through mPreparedListener or
				// mErrorListener.
				mCurrentState = 1;

				Logger.verbose(TAG,"----------player init over");
			} catch (IOException e) {
				Log.w(TAG, "Unable to open content: " + mUri, e);
				// Each caught failure sets both states to -1 and goes through mErrorListener with
				// (1, 0), the same path as player errors.
				mCurrentState = -1;
				mTargetState = -1;
				mErrorListener.onError(1, 0);
			} catch (IllegalArgumentException e) {
				Log.w(TAG, "Unable to open content: " + mUri, e);
				mCurrentState = -1;
				mTargetState = -1;
				mErrorListener.onError(1, 0);
			} catch (IllegalStateException e) {
				Log.w(TAG, "Unable to open content: " + mUri, e);
				mCurrentState = -1;
				mTargetState = -1;
				mErrorListener.onError(1, 0);
			}
		}
	}

	/**
	 * The dialog cannot be cancelled; only its button closes it, and that reports completion to
	 * the client so a fatal error ends like finished playback.
	 */
	final void showFailedDialog(String msg,String fullErrorStr){
		new AlertDialog.Builder(mContext).setTitle("显示").setMessage(msg+","+fullErrorStr).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (mOnCompletionListener != null) {
					mOnCompletionListener.onCompletion(ImgoVideoView.this);
				}
			}
		})
		.setCancelable(false)
		.show();	
	}
	
	private boolean isInPlaybackState() {
		// True only with a player in states 2, 3, 4 or 5.
		return (mMediaPlayer != null) && (mCurrentState != -1) && (mCurrentState != 0) && (mCurrentState != 1);
	}

	@Override
	public int getBufferedPercentage() {
		if (isInPlaybackState()) {
			return mMediaPlayer.getCurrentBufferingPercent();
		}
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		// Unlike isInPlaybackState, this still queries the player in state -1.
		if ((mMediaPlayer == null) || (mCurrentState == 0) || (mCurrentState == 1)) {
			return 0;
		}
		return mMediaPlayer.getCurrentPosition();
	}
	public int getCurrentState() {
		return mCurrentState;
	}

	@Override
	public int getDuration() {
		if (isInPlaybackState()) {
			return mMediaPlayer.getDuration();
		}

		// -1 marks a duration that cannot be known yet.
		return -1;
	}

	@Override
	public int getTotalBuffering() {
		// Returns the cached callback value while getBufferedPercentage asks the player; openVideo
		// resets it to 0.
		if (mMediaPlayer != null) {
			return mCurrentBufferPercentage;
		}
		return 0;
	}
	
	@Override
	public boolean isCompletion() {
		return mCurrentState == 5;
	}
	
	@Override
	public boolean isPlaying() {
		return (isInPlaybackState()) && (mMediaPlayer.isPlaying());
	}
	@Override
	public boolean isPrepared() {
		return isInPlaybackState();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Before the video size is known these fall back to the measure specs.
		int defVideoWidth = getDefaultSize(mVideoWidth, widthMeasureSpec);
		int defVideoHeight = getDefaultSize(mVideoHeight, heightMeasureSpec);
		if ((mVideoWidth > 0) && (mVideoHeight > 0)) {
			int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
			int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
			int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
			int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
			// 1073741824 is MeasureSpec.EXACTLY and -2147483648 is AT_MOST. With both exact, the
			// box shrinks on one axis to keep the aspect; e.g. spec 1080x1080, video 1920x1080:
			// 1920*1080 > 1080*1080, so height becomes 1080*1080/1920 = 607.
			if ((widthSpecMode == 1073741824) && (heightSpecMode == 1073741824)) {
				int specWidth = widthSpecSize;
				int specHeight = heightSpecSize;
				if (mVideoWidth * specHeight < mVideoHeight * specWidth) {
					specWidth = specHeight * mVideoWidth / mVideoHeight;
				}else if (mVideoWidth * specHeight > mVideoHeight * specWidth) {
					specHeight = specWidth * mVideoHeight / mVideoWidth;
				}
				defVideoWidth = specWidth;
				defVideoHeight = specHeight;
			} else if (widthSpecMode == 1073741824) {
				defVideoWidth = widthSpecSize;
				defVideoHeight = defVideoWidth * mVideoHeight / mVideoWidth;
				if ((heightSpecMode == -2147483648) && (defVideoHeight > heightSpecSize)) {
					defVideoHeight = heightSpecSize;
				}
			} else if (heightSpecMode == 1073741824) {
				defVideoHeight = heightSpecSize;
				defVideoWidth = defVideoHeight * mVideoWidth / mVideoHeight;
				if ((widthSpecMode == -2147483648) && (defVideoWidth > widthSpecSize)) {
					defVideoWidth = widthSpecSize;
				}
			} else {
				// Neither exact: start from the video size and shrink to each AT_MOST bound while
				// keeping the aspect; e.g. video 1920x1080 in 1280x1280: width 1920 > 1280, so
				// 1280x720.
				defVideoWidth = mVideoWidth;
				defVideoHeight = mVideoHeight;
				if ((heightSpecMode == -2147483648) && (defVideoHeight > heightSpecSize)) {
					defVideoHeight = heightSpecSize;
					defVideoWidth = defVideoHeight * mVideoWidth / mVideoHeight;
				}
				if ((widthSpecMode == -2147483648) && (defVideoWidth > widthSpecSize)) {
					defVideoWidth = widthSpecSize;
					defVideoHeight = defVideoWidth * mVideoHeight / mVideoWidth;
				}
			}
		}
		setMeasuredDimension(defVideoWidth, defVideoHeight);
	}

	@Override
	public void pause() {
		// The listener fires and the state changes only if the player is really playing, but the
		// target is always 4, which cancels a pending start.
		if ((isInPlaybackState()) && (mMediaPlayer.isPlaying())) {
			if (mOnPauseListener != null) {
				mOnPauseListener.onPause();
			}
			mMediaPlayer.pause();
			mCurrentState = 4;
		}
		mTargetState = 4;
	}

	/**
	 * Builds a new player from the stored URI and drops any pending seek.
	 */
	public void reStart() {
		if (mUri != null) {
			setVideoURI(mUri);
		}
	}

	@Override
	public void release() {
		release(true);
	}

	public void suspend() {
		release(false);
	}
	/**
	 * release(true) also stops and clears the target; release(false) keeps it so a requested start
	 * replays after preparing again. Does nothing without a player.
	 */
	final void release(boolean cleartargetstate) {
		if (mMediaPlayer != null) {
			if(cleartargetstate)
			    mMediaPlayer.stop();
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
			mCurrentState = 0;
			if (cleartargetstate) {
				mTargetState = 0;
			}
		}
	}

	public void resume() {
		// Needs a stored URI and a live surface, or nothing happens.
		openVideo();
	}

	@Override
	public void reset() {
		// Keeps the player object for reuse but clears both states, so prepare will not auto-start
		// unless start() is called again.
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.reset();
			mCurrentState = 0;
			mTargetState = 0;
		}
	}
	@Override
	public void resetVideoPath(String url){
	    // Reuses the existing player with its attached listeners: reset, detach, then prepare the
	    // new source if a surface exists; without a surface the URI is only stored. Without a
	    // player it takes the full setVideoPath route.
	    mUri = Uri.parse(url);
        if (mMediaPlayer != null) {
            reset();
            mMediaPlayer.setDisplay(null);
            if (mSurfaceHolder != null){
	            try {
	                Logger.debug(TAG,
	                        "------chodison----reprepare Imgomediaplayer mImgoMediaPlayerHardwareMode:"
	                            + mImgoMediaPlayerHardwareMode + " url:" + mUri.toString());
	                mMediaPlayer.setDataSource(mUri.toString());
	                mMediaPlayer.setDisplay(mSurfaceHolder);
	                mMediaPlayer.prepareAsync();
	                mCurrentState = 1;
	            } catch (Exception anyException) {
	                anyException.printStackTrace();
	                mErrorListener.onError(1, 0);
	            }
            }
        }else{
            setVideoPath(url);            
        }
     }
	@Override
	public void seekTo(int msec) {
		// Applied at once in states 2 to 5, otherwise saved and replayed by onPrepared or
		// surfaceChanged.
		if (isInPlaybackState()) {
			mMediaPlayer.seekTo(msec);
			mSeekWhenPrepared = 0;
		} else {
			mSeekWhenPrepared = msec;
		}
	}

	@Override
	public void setOnBufferingUpdateListener(BufferingUpdateListener listener) {
		mOnBufferringUpdateListener = listener;
	}

	@Override
	public void setOnCompletionListener(CompletionListener listener) {
		mOnCompletionListener = listener;
	}

	@Override
	public void setOnErrorListener(ErrorListener listener) {
		mOnErrorListener = listener;
	}

	@Override
	public void setOnInfoListener(InfoListener listener) {
		mOnInfoListener = listener;
	}
	@Override
	public void setOnPauseListener(PauseListener listener) {
		mOnPauseListener = listener;
	}
	@Override
	public void setOnPreparedListener(PreparedListener l) {
		mOnPreparedListener = l;
	}
	@Override
	public void setOnSeekCompleteListener(SeekCompleteListener onseekcompletelistener) {
		mOnSeekCompleteListener = onseekcompletelistener;
	}
	@Override
	public void setOnStartListener(StartListener startListener) {
		mOnStartListener = startListener;
	}

	@Override
	public void setPlayerDebug(boolean flag) {
		// Static player call, not tied to mMediaPlayer.
		if (flag) {
			ImgoMediaPlayer.setImgoPlayerDebugInfo(1);
		} else {
			ImgoMediaPlayer.setImgoPlayerDebugInfo(0);
		}
	}
	@Override
	public void setPlayerHardwareMode(boolean isHardwareMode) {
		// Takes effect only at the next openVideo or surface callback.
		mImgoMediaPlayerHardwareMode = isHardwareMode;
	}
	
	
	private boolean isStretchScreen;
	private boolean shouldGetVideoParams;
	
	/**计算视频等比缩放后在屏幕中居中显示的区域*/
	private void getFullScreenVideoParams() {
		// 视频宽高比
		float videoAspect = (float) mVideoWidth / mVideoHeight;
		// 屏幕宽高比
		float screenAspect = (float) metrics.widthPixels / metrics.heightPixels;
		
		// The video is fitted to the screen axis it fills first and centred on the other; e.g.
		// screen 1080x1920, video 1280x720: height 720*1080/1280 = 607, top (1920-607)/2 = 656,
		// rect (0, 656, 1080, 1263).
		if (screenAspect < videoAspect) {
			int correctHeight = mVideoHeight * metrics.widthPixels / mVideoWidth;
			int outScreenHeight = (metrics.heightPixels - correctHeight) / 2;
			
			fromLeft = 0;
			fromTop = outScreenHeight;
			fromRight = metrics.widthPixels;
			fromBottom = correctHeight+outScreenHeight;
		}else{
			// The video is narrower than the screen, so it takes full height and is centred
			// horizontally.
			int correctWidth = mVideoWidth * metrics.heightPixels / mVideoHeight;
			int outSecreenWidth = (metrics.widthPixels - correctWidth) / 2;
			
			fromLeft = outSecreenWidth;
			fromTop = 0;
			fromRight = outSecreenWidth+correctWidth;
			fromBottom = metrics.heightPixels;
		}
				
		Logger.verbose(TAG,"fromLeft:"+fromLeft+"/fromTop:"+fromTop+"/fromRight:"+fromRight+"/fromBottom:"+fromBottom);
	}
	
	public void setStretchScreen() {
		// The letterbox is recomputed only after the video size has changed. Each call toggles
		// between a full-screen layout sized to the display and the original size in that
		// letterbox, and the new mVideoWidth/mVideoHeight also feed onMeasure.
		if (shouldGetVideoParams) {
			Logger.verbose("@@@","getFullScreenVideoParams");
			getFullScreenVideoParams();
			shouldGetVideoParams = false;
		}
			
		if (!isStretchScreen) {
			layout(0, 0, metrics.widthPixels, metrics.heightPixels);
			mVideoWidth = metrics.widthPixels;
			mVideoHeight = metrics.heightPixels;
			isStretchScreen = true;
		} else {
			mVideoWidth = originalVideoWidth;
			mVideoHeight = originalVideoHeight;
			layout(fromLeft, fromTop, fromRight, fromBottom);
			isStretchScreen = false;
		}

		getHolder().setFixedSize(mVideoWidth, mVideoHeight);
	}

	public boolean isStretchScreen() {
		return isStretchScreen;
	}

	@Override
	public void setSurfaceHolderListener(SurfaceHolderListener listener) {
		mSurfaceHolderListener = listener;
	}

	@Override
	public void setTimeout(int connectTimeout, int recivedataTimeout) {
		// Only stored; openVideo applies them to the next player, and only when positive.
		mConnectTimeOut = connectTimeout;
		mReciveDataTimeOut = recivedataTimeout;
	}

	@Override
	public void setVideoPath(String path) {
		setVideoURI(Uri.parse(path.trim()));
	}

	public void setVideoURI(Uri uri) {
		// The pending seek is cleared but mTargetState is kept, and openVideo may wait for the
		// surface.
		mUri = uri;
		mSeekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	@Override
	public void start() {
		// In a playback state the listener fires on every call, but the player starts only when
		// not already in state 3; the target is always set so an early call is replayed later.
		if (isInPlaybackState()) {
			if (mOnStartListener != null) {
				mOnStartListener.onStart();
			}
			if (mCurrentState != 3) {
				mMediaPlayer.start();
				mCurrentState = 3;
			}
		}
		mTargetState = 3;
	}
	
	public void setImgoPlayerCrachRecordPath(String path){
		// Passes the path straight to the static player setting.
		ImgoMediaPlayer.setImgoPlayerCrachRecordPath(path);
	}
	private void initVideoView(Context context) {
		// Display metrics are read once here. The callback lets the surface lifecycle drive
		// openVideo, and inside an Activity the volume keys control the music stream.
		mContext = context;

		metrics = mContext.getResources().getDisplayMetrics();
		mVideoWidth = 0;
		mVideoHeight = 0;
		getHolder().addCallback(mSHCallback);
		// SURFACE_TYPE_PUSH_BUFFERS is the surface type older Android versions use for video
		// output.
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();

		if (context instanceof Activity) {
			((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
		mCurrentState = 0;
		mTargetState = 0;
	}

	public void stopPlayback() {
		// Stops and releases without reset and clears both states; nothing happens when there is
		// no player.
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
			mCurrentState = 0;
			mTargetState = 0;
		}
	}
}
