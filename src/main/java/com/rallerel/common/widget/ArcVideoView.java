/*
 * Wraps an ArcMediaPlayer in a SurfaceView and exposes it through MediaPlayerControl. A player is
 * built only once both a URI and a valid surface exist. setVideoURI and
 * SurfaceCallback.surfaceCreated both call openVideo, so whichever comes second starts the
 * asynchronous prepare. The package-private handler classes take the player's callbacks, update
 * this view's shared state, size and buffer fields, and most of them forward to the app listeners
 * with the view as the source. mCurrentState tracks what the player has reached and mTargetState
 * what the caller asked for, so early start, pause and seekTo calls are replayed once preparation
 * and surface sizing finish.
 */
package com.rallerel.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.arcsoft.MediaPlayer.ArcMediaPlayer;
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

import java.io.IOException;

public class ArcVideoView extends SurfaceView implements MediaPlayerControl {
    /**
     * Returned as a plain 0 by getBufferedPercentage, getTotalBuffering and getCurrentPosition
     * when no real value can be read.
     */
    public static final int GET_BUFFER_PERCENTAGE = 0;
    private static final int NETWORK_RECONNECT_COUNT = 2;
    static String TAG = "ArcVideoView";
    /**
     * Fitted rectangle stored by getFullScreenVideoParams on entering stretch mode;
     * setStretchScreen lays the view out at it again on leaving.
     */
    private int fromBottom;
    private int fromLeft;
    private int fromRight;
    private int fromTop;
    private boolean isStretchScreen;
    private Context mContext;
    /**
     * Last percent pushed by BufferingUpdateHandler, reset to 0 whenever a new data source is set;
     * getTotalBuffering returns it.
     */
    int mCurrentBufferPercentage;
    /**
     * Timeouts stored by setTimeout; only openVideo applies them to a player.
     */
    private int mDataReceiveMillis;
    private int mNetworkConnectMillis;
    BufferingUpdateListener mOnBufferringUpdateListener;
    CompletionListener mOnCompletionListener;
    ErrorListener mOnErrorListener;
    InfoListener mOnInfoListener;
    private PauseListener mOnPauseListener;
    PreparedListener mOnPreparedListener;
    SeekCompleteListener mOnSeekCompleteListener;
    private StartListener mOnStartListener;
    /**
     * Seek position requested before the player could seek. 0 means none pending; PreparedHandler
     * and SurfaceCallback.surfaceChanged apply it.
     */
    int mSeekWhenPrepared;
    /**
     * Surface size from the last surfaceChanged; PreparedHandler starts playback at once only when
     * this already equals the video size.
     */
    int mSurfaceHeight;
    /**
     * Set when the surface is created and nulled when it is destroyed; openVideo does nothing
     * while it is null.
     */
    SurfaceHolder mSurfaceHolder = null;
    SurfaceHolderListener mSurfaceHolderListener;
    int mSurfaceWidth;
    private Uri mUri;
    /**
     * Size used by onMeasure. setStretchScreen overwrites it with the display size, which is why
     * originalVideoWidth/Height keep the player's own size for restoring.
     */
    int mVideoHeight;
    int mVideoWidth;
    private DisplayMetrics metrics;
    ArcMediaPlayer mMediaPlayer = null;
    /**
     * State codes as this class assigns them: 0 after release, reset or stopPlayback; 1 after
     * prepareAsync; 2 in onPrepared; 3 from start; 4 from pause or surface loss; 5 on completion;
     * -1 on error. mTargetState uses the same codes for the caller's last request.
     */
    int mCurrentState = 0;
    int mTargetState = 0;
    private boolean mHardwareMode = true;
    /**
     * Each handler gets this view and writes its package-private fields directly; openVideo
     * registers these same instances on every new player.
     */
    private SurfaceHolder.Callback mSHCallback = new SurfaceCallback(this);
    ArcMediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new VideoSizeChangedListener(this);
    ArcMediaPlayer.OnPreparedListener mPreparedListener = new PreparedHandler(this);
    private ArcMediaPlayer.OnCompletionListener mCompletionListener = new CompletionHandler(this);
    private ArcMediaPlayer.onMessageListener mOnMessageListener = new MessageHandler(this);
    private ArcMediaPlayer.OnInfoListener mInfoListener = new InfoHandler(this);
    ArcMediaPlayer.OnErrorListener mErrorListener = new ErrorHandler(this);
    private ArcMediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new SeekCompleteHandler(this);
    private ArcMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new BufferingUpdateHandler(this);
    int originalVideoHeight;
    int originalVideoWidth;

    public ArcVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public ArcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public ArcVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVideoView(context);
    }

    // Maps a player error code to the application's error code
    private ErrorCodeInfo convertErrorCode(int what, int extra) {
        // Every branch copies the raw code into extra and only picks what. For example, 100404
        // gives what 400404 and extra 100404, and any unlisted code gives what 500999. The extra
        // argument is never read.
        ErrorCodeInfo errorCodeInfo = new ErrorCodeInfo(this);
        switch (what) {
            case 16390:
            case 100006:
                errorCodeInfo.what = 100002;
                errorCodeInfo.extra = what;
                break;
            case 18:
            case 100002:
            case 100008:
                errorCodeInfo.what = 400600;
                errorCodeInfo.extra = what;
                break;
            case 100:
                errorCodeInfo.what = 500002;
                errorCodeInfo.extra = what;
                break;
            case 257:
            case 100003:
                errorCodeInfo.what = 200002;
                errorCodeInfo.extra = what;
                break;
            case 300:
                errorCodeInfo.what = 100003;
                errorCodeInfo.extra = what;
                break;
            case 100001:
                errorCodeInfo.what = 100001;
                errorCodeInfo.extra = what;
                break;
            case 100004:
                errorCodeInfo.what = 300003;
                errorCodeInfo.extra = what;
                break;
            case 100005:
                errorCodeInfo.what = 300002;
                errorCodeInfo.extra = what;
                break;
            case 100007:
                errorCodeInfo.what = 200001;
                errorCodeInfo.extra = what;
                break;
            case 100009:
                errorCodeInfo.what = 500004;
                errorCodeInfo.extra = what;
                break;
            case 100400:
                errorCodeInfo.what = 400400;
                errorCodeInfo.extra = what;
                break;
            case 100401:
                errorCodeInfo.what = 400401;
                errorCodeInfo.extra = what;
                break;
            case 100403:
                errorCodeInfo.what = 400403;
                errorCodeInfo.extra = what;
                break;
            case 100404:
                errorCodeInfo.what = 400404;
                errorCodeInfo.extra = what;
                break;
            case 100408:
                errorCodeInfo.what = 400408;
                errorCodeInfo.extra = what;
                break;
            case 100500:
                errorCodeInfo.what = 400500;
                errorCodeInfo.extra = what;
                break;
            case 100503:
                errorCodeInfo.what = 400503;
                errorCodeInfo.extra = what;
                break;
            default:
                errorCodeInfo.what = 500999;
                errorCodeInfo.extra = what;
                break;
        }
        return errorCodeInfo;
    }

    /**
     * Fits the video inside the display without cropping. A display that is relatively narrower
     * than the video is filled across its width, otherwise across its height. Example: display
     * 1920x1080 (ratio 1.78) and video 640x480 (1.33) take the else branch, giving width
     * 1080*640/480 = 1440 and left 240, top 0, right 1680, bottom 1080. Both video dimensions must
     * be nonzero, as setStretchScreen checks.
     */
    private void getFullScreenVideoParams() {
        float videoRatio = ((float) this.mVideoWidth) / ((float) this.mVideoHeight);
        if (((float) this.metrics.widthPixels) / ((float) this.metrics.heightPixels) < videoRatio) {
            int height = (this.metrics.widthPixels * this.mVideoHeight) / this.mVideoWidth;
            int fr = (this.metrics.heightPixels - height) / 2;
            this.fromLeft = 0;
            this.fromTop = fr;
            this.fromRight = this.metrics.widthPixels;
            this.fromBottom = fr + height;
        } else {
            int width = (this.metrics.heightPixels * this.mVideoWidth) / this.mVideoHeight;
            int fl = (this.metrics.widthPixels - width) / 2;
            this.fromLeft = fl;
            this.fromTop = 0;
            this.fromRight = fl + width;
            this.fromBottom = this.metrics.heightPixels;
        }
        Logger.debug(TAG, "fromLeft:" + this.fromLeft + "/fromTop:" + this.fromTop + "/fromRight:" + this.fromRight + "/fromBottom:" + this.fromBottom);
    }

    /**
     * Zeroes the video size so onMeasure uses default sizing until the player reports dimensions,
     * and registers the surface callback that later drives openVideo.
     */
    private void initVideoView(Context context) {
        this.mContext = context;
        this.metrics = this.mContext.getResources().getDisplayMetrics();
        this.mVideoWidth = 0;
        this.mVideoHeight = 0;
        getHolder().addCallback(this.mSHCallback);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        // Volume keys then adjust the music stream while this Activity is in front. openVideo sets
        // the same stream type on the player.
        if (this.mContext instanceof Activity) {
            ((Activity) this.mContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
        this.mCurrentState = 0;
        this.mTargetState = 0;
    }

    /**
     * True only when a player exists and its state is anything other than -1, 0 or 1. start,
     * pause, seekTo and the getters use it to decide whether to act now or only record a target.
     */
    private boolean isInPlaybackState() {
        return (this.mMediaPlayer == null || this.mCurrentState == -1 || this.mCurrentState == 0 || this.mCurrentState == 1) ? false : true;
    }

    /**
     * Builds and prepares a fresh player, but returns without doing anything unless both mUri and
     * mSurfaceHolder are set. Preparation is asynchronous, so playback begins later from
     * PreparedHandler or surfaceChanged when mTargetState is 3.
     */
    final void openVideo() {
        if (this.mUri != null && this.mSurfaceHolder != null) {
            // An invalid surface goes through ErrorHandler as code 100009, which sets both states
            // to -1, and no player is built.
            if (this.mSurfaceHolder.getSurface() == null || !this.mSurfaceHolder.getSurface().isValid()) {
                this.mErrorListener.onError(this.mMediaPlayer, 100009, 0);
                Logger.error(TAG, "openVideo surface is invalid " + this.mSurfaceHolder.getSurface());
                return;
            }
            // Ask the music player to pause
            Intent i = new Intent("com.android.music.musicservicecommand");
            i.putExtra("command", "pause");
            this.mContext.sendBroadcast(i);
            requestAudioFocus();
            // The previous player is released while mTargetState is kept, so a start requested
            // before this reopen still happens once the new player is prepared.
            release(false);
            try {
                Logger.debug(TAG, "----------prepare to new mediaplayer");
                this.mMediaPlayer = new ArcMediaPlayer();
                Logger.debug(TAG, "---------- new mediaplayer");
                this.mMediaPlayer.setConfigFile(this.mContext, this.mContext.getFilesDir().getAbsolutePath() + "/MV3Plugin.ini");
                this.mMediaPlayer.setConfig(83886316, 3);
                // A timeout of 0 or less is not passed, leaving the player's own setting.
                if (this.mNetworkConnectMillis > 0) {
                    this.mMediaPlayer.setConfig(83886322, this.mNetworkConnectMillis);
                }
                if (this.mDataReceiveMillis > 0) {
                    this.mMediaPlayer.setConfig(83886323, this.mDataReceiveMillis);
                }
                this.mMediaPlayer.setConfig(83886324, 2);
                this.mMediaPlayer.setOnPreparedListener(this.mPreparedListener);
                this.mMediaPlayer.setOnVideoSizeChangedListener(this.mSizeChangedListener);
                this.mMediaPlayer.setOnCompletionListener(this.mCompletionListener);
                this.mMediaPlayer.setOnErrorListener(this.mErrorListener);
                this.mMediaPlayer.setOnBufferingUpdateListener(this.mBufferingUpdateListener);
                this.mMediaPlayer.setOnSeekCompleteListener(this.mSeekCompleteListener);
                this.mMediaPlayer.setOnInfoListener(this.mInfoListener);
                this.mMediaPlayer.setOnMessageListener(this.mOnMessageListener);
                this.mCurrentBufferPercentage = 0;
                Logger.debug(TAG, "---------- prepare to setDataSource");
                this.mMediaPlayer.setDataSource(this.mUri.toString());
                this.mMediaPlayer.setDisplay(this.mSurfaceHolder);
                if (this.mHardwareMode) {
                    this.mMediaPlayer.setHardwareMode(true);
                } else {
                    this.mMediaPlayer.setHardwareMode(false);
                }
                // Keep in step with setVolumeControlStream(AudioManager.STREAM_MUSIC) in
                // initVideoView.
                this.mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                this.mMediaPlayer.setScreenOnWhilePlaying(true);
                this.mMediaPlayer.prepareAsync();
                // State 1 is set only once prepareAsync has returned; if any step above throws, a
                // catch block leaves state -1 instead.
                this.mCurrentState = 1;
                Logger.debug(TAG, "----------player init over");
            } catch (IOException ex) {
                Log.w(TAG, "Unable to open content: " + this.mUri, ex);
                this.mErrorListener.onError(this.mMediaPlayer, 1004, 0);
            } catch (IllegalArgumentException ex) {
                Log.w(TAG, "Unable to open content: " + this.mUri, ex);
                this.mErrorListener.onError(this.mMediaPlayer, 1, 0);
            } catch (IllegalStateException ex) {
                Log.w(TAG, "Unable to open content: " + this.mUri, ex);
                this.mErrorListener.onError(this.mMediaPlayer, 1, 0);
            } catch (Exception ex) {
                Log.w(TAG, "Unable to open content: " + this.mUri, ex);
                this.mCurrentState = -1;
                this.mTargetState = -1;
                this.mOnErrorListener.onError(this, 1, 0);
            }
        }
    }

    /**
     * Resets, detaches and releases the player, then drops the reference so later calls see null.
     * mCurrentState returns to 0, while mTargetState is cleared only when cleartargetstate is
     * true: release() clears it, but suspend and openVideo keep it. With no player, nothing
     * changes.
     */
    private void release(boolean cleartargetstate) {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.reset();
            this.mMediaPlayer.setDisplay(null);
            this.mMediaPlayer.release();
            this.mMediaPlayer = null;
            this.mCurrentState = 0;
            if (cleartargetstate) {
                this.mTargetState = 0;
            }
        }
    }

    /**
     * Requests focus on the music stream only when other music is already active; otherwise no
     * request is made.
     */
    private void requestAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            AudioManager audioManager = (AudioManager) this.mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager.isMusicActive()) {
                Logger.error("-----", "isMusicActive");
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        }
    }

    /**
     * Queries the player directly, whereas getTotalBuffering returns the last value pushed by
     * BufferingUpdateHandler.
     */
    @Override
    public int getBufferedPercentage() {
        if (isInPlaybackState()) {
            return this.mMediaPlayer.getCurrentBufferingPercent();
        }
        return GET_BUFFER_PERCENTAGE;
    }

    /**
     * Any exception, including the NullPointerException thrown when there is no player, yields 0.
     */
    @Override
    public int getCurrentPosition() {
        try {
            return this.mMediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            return GET_BUFFER_PERCENTAGE;
        }
    }

    public int getCurrentState() {
        return this.mCurrentState;
    }

    /**
     * Failures, including a missing player, return -1 rather than throwing.
     */
    @Override
    public int getDuration() {
        try {
            return this.mMediaPlayer.getDuration();
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public int getTotalBuffering() {
        if (this.mMediaPlayer != null) {
            return this.mCurrentBufferPercentage;
        }
        return GET_BUFFER_PERCENTAGE;
    }

    @Override
    public boolean isCompletion() {
        return this.mCurrentState == 5;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && this.mMediaPlayer.isPlaying();
    }

    @Override
    public boolean isPrepared() {
        return isInPlaybackState();
    }

    public boolean isStretchScreen() {
        return this.isStretchScreen;
    }

    /**
     * Keeps the video's aspect ratio within the parent's constraints, comparing cross products
     * instead of dividing. Until both video dimensions are known it uses default sizing. With both
     * specs exact, the side that breaks the ratio shrinks: for a 1000x1000 box and a 640x360
     * video, 640*1000 > 360*1000, so height becomes 360*1000/640 = 562. With one side exact, the
     * other follows the ratio, clamped when its mode equals Integer.MIN_VALUE. With neither exact,
     * the video size is clamped the same way, height first and then width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(this.mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(this.mVideoHeight, heightMeasureSpec);
        if (this.mVideoWidth > 0 && this.mVideoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                height = heightSpecSize;
                width = widthSpecSize;
                if (this.mVideoWidth * height < this.mVideoHeight * width) {
                    width = (this.mVideoWidth * height) / this.mVideoHeight;
                } else if (this.mVideoWidth * height > this.mVideoHeight * width) {
                    height = (this.mVideoHeight * width) / this.mVideoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                height = (this.mVideoHeight * width) / this.mVideoWidth;
                if (heightSpecMode == Integer.MIN_VALUE && height > heightSpecSize) {
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                height = heightSpecSize;
                width = (this.mVideoWidth * height) / this.mVideoHeight;
                if (widthSpecMode == Integer.MIN_VALUE && width > widthSpecSize) {
                    width = widthSpecSize;
                }
            } else {
                width = this.mVideoWidth;
                height = this.mVideoHeight;
                if (heightSpecMode == Integer.MIN_VALUE && height > heightSpecSize) {
                    width = (this.mVideoWidth * heightSpecSize) / this.mVideoHeight;
                    height = heightSpecSize;
                }
                if (widthSpecMode == Integer.MIN_VALUE && width > widthSpecSize) {
                    height = (this.mVideoHeight * widthSpecSize) / this.mVideoWidth;
                    width = widthSpecSize;
                }
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * The target becomes 4 even when nothing is playing, which stops PreparedHandler and
     * surfaceChanged from starting later. The pause listener is called before the player pauses.
     */
    @Override
    public void pause() {
        if (isInPlaybackState() && this.mMediaPlayer.isPlaying()) {
            if (this.mOnPauseListener != null) {
                this.mOnPauseListener.onPause();
            }
            this.mMediaPlayer.pause();
            this.mCurrentState = 4;
        }
        this.mTargetState = 4;
    }

    /**
     * Reopens the stored URI from scratch through setVideoURI, which clears any pending seek. It
     * does nothing if no URI was ever set.
     */
    public void reStart() {
        if (this.mUri != null) {
            setVideoURI(this.mUri);
        }
    }

    @Override
    public void release() {
        release(true);
    }

    /**
     * Stops and resets the player but keeps the object for resetVideoPath to reuse. With no player
     * it does nothing.
     */
    @Override
    public void reset() {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.stop();
            this.mMediaPlayer.reset();
            this.mCurrentState = 0;
            this.mTargetState = 0;
        }
    }

    /**
     * Reuses the current player when there is one, otherwise falls back to setVideoPath and
     * openVideo. It does not call setConfig or the listener setters again. Without a surface
     * holder, the player is left reset with no data source.
     */
    @Override
    public void resetVideoPath(String path) {
        // Parsed as given, while setVideoPath trims the path first.
        this.mUri = Uri.parse(path);
        if (this.mMediaPlayer != null) {
            reset();
            this.mMediaPlayer.setDisplay(null);
            if (this.mSurfaceHolder != null) {
                try {
                    if (this.mSurfaceHolder.getSurface() == null || !this.mSurfaceHolder.getSurface().isValid()) {
                        this.mErrorListener.onError(this.mMediaPlayer, 100009, 0);
                        Logger.error(TAG, "resetVideoPath surface is invalid " + this.mSurfaceHolder.getSurface());
                        return;
                    }
                    this.mCurrentBufferPercentage = 0;
                    this.mMediaPlayer.setDataSource(this.mUri.toString());
                    if (this.mHardwareMode) {
                        this.mMediaPlayer.setHardwareMode(true);
                    } else {
                        this.mMediaPlayer.setHardwareMode(false);
                    }
                    this.mMediaPlayer.prepareAsync();
                    this.mCurrentState = 1;
                    this.mMediaPlayer.setDisplay(this.mSurfaceHolder);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    this.mErrorListener.onError(this.mMediaPlayer, 1, 0);
                    return;
                }
            }
            return;
        }
        setVideoPath(path);
    }

    /**
     * Pairs with suspend: the player was released with mTargetState kept, so a view that had been
     * asked to play starts again once prepared.
     */
    public void resume() {
        openVideo();
    }

    /**
     * Seeks at once when the player can play and clears any pending value; otherwise stores msec
     * for PreparedHandler or surfaceChanged. Because 0 means none pending, calling seekTo(0)
     * before preparation cancels an earlier pending seek.
     */
    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            this.mMediaPlayer.seekTo(msec);
            this.mSeekWhenPrepared = 0;
            return;
        }
        this.mSeekWhenPrepared = msec;
    }

    /**
     * The listener setters only store the reference. The handlers read these fields at event time,
     * so a listener set after opening still gets later events, and null silences it.
     */
    @Override
    public void setOnBufferingUpdateListener(BufferingUpdateListener l) {
        this.mOnBufferringUpdateListener = l;
    }

    @Override
    public void setOnCompletionListener(CompletionListener l) {
        this.mOnCompletionListener = l;
    }

    @Override
    public void setOnErrorListener(ErrorListener l) {
        this.mOnErrorListener = l;
    }

    @Override
    public void setOnInfoListener(InfoListener l) {
        this.mOnInfoListener = l;
    }

    @Override
    public void setOnPauseListener(PauseListener l) {
        this.mOnPauseListener = l;
    }

    @Override
    public void setOnPreparedListener(PreparedListener l) {
        this.mOnPreparedListener = l;
    }

    @Override
    public void setOnSeekCompleteListener(SeekCompleteListener l) {
        this.mOnSeekCompleteListener = l;
    }

    @Override
    public void setOnStartListener(StartListener l) {
        this.mOnStartListener = l;
    }

    @Override
    public void setPlayerDebug(boolean open) {
    }

    /**
     * Takes effect at the next openVideo or resetVideoPath.
     */
    @Override
    public void setPlayerHardwareMode(boolean open) {
        this.mHardwareMode = open;
    }

    /**
     * Toggles full-display stretching. On entering, it stores the fitted rectangle when the size
     * is known, lays the view out over the whole display and substitutes the display size for the
     * video size. On leaving, it restores the player's size and lays the view out at the stored
     * rectangle. Either way, the surface buffer is then fixed to the current mVideoWidth/Height.
     */
    public void setStretchScreen() {
        if (this.isStretchScreen) {
            this.mVideoWidth = this.originalVideoWidth;
            this.mVideoHeight = this.originalVideoHeight;
            layout(this.fromLeft, this.fromTop, this.fromRight, this.fromBottom);
            this.isStretchScreen = false;
        } else {
            if (this.mVideoWidth > 0 && this.mVideoHeight > 0) {
                Logger.debug("@@@", "getFullScreenVideoParams");
                getFullScreenVideoParams();
            }
            layout(0, 0, this.metrics.widthPixels, this.metrics.heightPixels);
            this.mVideoWidth = this.metrics.widthPixels;
            this.mVideoHeight = this.metrics.heightPixels;
            this.isStretchScreen = true;
        }
        getHolder().setFixedSize(this.mVideoWidth, this.mVideoHeight);
    }

    @Override
    public void setSurfaceHolderListener(SurfaceHolderListener l) {
        this.mSurfaceHolderListener = l;
    }

    /**
     * Only stored; openVideo applies these values when it builds the next player.
     */
    @Override
    public void setTimeout(int networkConnectMillis, int dataReceiveMillis) {
        this.mNetworkConnectMillis = networkConnectMillis;
        this.mDataReceiveMillis = dataReceiveMillis;
    }

    /**
     * Surrounding whitespace is trimmed before parsing; a null path throws NullPointerException.
     */
    @Override
    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path.trim()));
    }

    /**
     * Clears any pending seek, then opens. Without a surface yet, openVideo returns and
     * surfaceCreated later opens this URI.
     */
    public void setVideoURI(Uri uri) {
        this.mUri = uri;
        this.mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Records 3 as the target even when the player is not ready, so PreparedHandler or
     * surfaceChanged calls start again once it can play. Audio focus and the start listener come
     * before the player starts.
     */
    @Override
    public void start() {
        if (isInPlaybackState()) {
            requestAudioFocus();
            if (this.mOnStartListener != null) {
                this.mOnStartListener.onStart();
            }
            this.mMediaPlayer.start();
            this.mCurrentState = 3;
        }
        this.mTargetState = 3;
    }

    /**
     * Stops and releases without the reset and display detach that release() does. Both states go
     * to 0, so nothing starts later; ErrorHandler calls this for some codes.
     */
    public void stopPlayback() {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.stop();
            this.mMediaPlayer.release();
            this.mMediaPlayer = null;
            this.mCurrentState = 0;
            this.mTargetState = 0;
        }
    }

    public void suspend() {
        release(false);
    }
}
