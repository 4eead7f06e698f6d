package com.cyvenor.live.ijkplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The star shows' and their ads' video view: a FrameLayout holding the picture's surface, playing a
 * URL (with the play's request headers) through the platform player, with the ijk listener set
 * that the live screens implement. Live types (act, art) can neither pause nor seek; vod can.
 * Sizes: setVideoSize is the picture's size, refreshParams/setViewParams/setDisplaySize the size the
 * surface takes on screen; setVideoRotation turns the surface.
 */
public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {

    /** What is played: an activity's live (act), an artist's live (art) or a video on demand (vod). */
    public enum VideoType {
        act, art, vod
    }

    /** Told when the picture's surface is made, changes or goes. */
    public interface OnRenderChangeCallback {
        void onRenderCreated();

        void onRenderChanged();

        void onRenderDestroyed();
    }

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    private Uri mUri;
    private Map<String, String> mHeaders;
    private VideoType mVideoType = VideoType.vod;
    private MediaPlayer mMediaPlayer;
    private final MediaPlayerAdapter mAdapter = new MediaPlayerAdapter();
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;
    private int mSeekWhenPrepared;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoRotation;
    private boolean mInBackground;

    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private MediaController mController;
    private OnRenderChangeCallback mRenderCallback;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setFocusableInTouchMode(true);
        addSurface();
    }

    private void addSurface() {
        mSurfaceView = new SurfaceView(getContext());
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mSurfaceHolder = holder;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(holder);
                } else {
                    openVideo();
                }
                if (mRenderCallback != null) {
                    mRenderCallback.onRenderCreated();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (mRenderCallback != null) {
                    mRenderCallback.onRenderChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mSurfaceHolder = null;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(null);
                }
                if (mRenderCallback != null) {
                    mRenderCallback.onRenderDestroyed();
                }
            }
        });
        addView(mSurfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoPath(String path) {
        setVideoURI(path == null ? null : Uri.parse(path));
    }

    public void setVideoPath(String path, Map<String, String> headers, VideoType type) {
        setVideoSource(path, headers, type);
    }

    /** The URL to play, the request headers that go with it, and what kind of play it is. */
    public void setVideoSource(String path, Map<String, String> headers, VideoType type) {
        mVideoType = type == null ? VideoType.vod : type;
        setVideoURI(path == null ? null : Uri.parse(path), headers);
    }

    public void setVideoURI(Uri uri) {
        setVideoURI(uri, null);
    }

    private void setVideoURI(Uri uri, Map<String, String> headers) {
        mUri = uri;
        mHeaders = headers;
        mSeekWhenPrepared = 0;
        if (uri == null) {
            release(true);
            return;
        }
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        if (mUri == null) {
            return;
        }
        release(false);
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mCurrentState = STATE_PREPARED;
                    if (mOnPreparedListener != null) {
                        mOnPreparedListener.onPrepared(mAdapter);
                    }
                    if (mController != null) {
                        mController.setEnabled(true);
                    }
                    if (mSeekWhenPrepared != 0) {
                        seekTo(mSeekWhenPrepared);
                    }
                    if (mTargetState == STATE_PLAYING) {
                        start();
                    }
                }
            });
            mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    if (mOnVideoSizeChangedListener != null) {
                        mOnVideoSizeChangedListener.onVideoSizeChanged(mAdapter, width, height, 1, 1);
                    }
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mCurrentState = STATE_COMPLETED;
                    mTargetState = STATE_COMPLETED;
                    if (mController != null) {
                        mController.hide();
                    }
                    if (mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion(mAdapter);
                    }
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mCurrentState = STATE_ERROR;
                    mTargetState = STATE_ERROR;
                    if (mController != null) {
                        mController.hide();
                    }
                    return mOnErrorListener != null && mOnErrorListener.onError(mAdapter, what, extra);
                }
            });
            mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    return mOnInfoListener != null && mOnInfoListener.onInfo(mAdapter, what, extra);
                }
            });
            mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    if (mOnBufferingUpdateListener != null) {
                        mOnBufferingUpdateListener.onBufferingUpdate(mAdapter, percent);
                    }
                }
            });
            mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    if (mOnSeekCompleteListener != null) {
                        mOnSeekCompleteListener.onSeekComplete(mAdapter);
                    }
                }
            });
            mMediaPlayer.setDataSource(getContext(), mUri, mHeaders);
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onStartPreparedAsync(mAdapter);
            }
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
            attachController();
        } catch (Exception e) {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mAdapter, IMediaPlayer.MEDIA_ERROR_IO, 0);
            }
        }
    }

    public void setController(MediaController controller) {
        if (mController != null) {
            mController.hide();
        }
        mController = controller;
        attachController();
    }

    private void attachController() {
        if (mMediaPlayer != null && mController != null) {
            mController.setMediaPlayer(this);
            mController.setAnchorView(getParent() instanceof View ? (View) getParent() : this);
            mController.setEnabled(isInPlaybackState());
        }
    }

    public void setOnRenderChangeListener(OnRenderChangeCallback callback) {
        mRenderCallback = callback;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
    }

    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener l) {
        mOnVideoSizeChangedListener = l;
    }

    /** The picture's own size (the surface keeps the size it is given). */
    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        if (width > 0 && height > 0) {
            mSurfaceView.getHolder().setFixedSize(width, height);
        }
    }

    /** The size the picture takes on screen, centred in the view. */
    public void refreshParams(int width, int height) {
        LayoutParams params = (LayoutParams) mSurfaceView.getLayoutParams();
        params.width = width;
        params.height = height;
        params.gravity = Gravity.CENTER;
        mSurfaceView.setLayoutParams(params);
    }

    public void setViewParams(int width, int height) {
        refreshParams(width, height);
    }

    public void setDisplaySize(int width, int height) {
        refreshParams(width, height);
    }

    public void setVideoRotation(int degree) {
        mVideoRotation = degree % 360;
        mSurfaceView.setRotation(mVideoRotation);
    }

    /** A new surface for the picture (after the view was moved or hidden). */
    public void refreshSurface() {
        removeView(mSurfaceView);
        ViewGroup.LayoutParams old = mSurfaceView.getLayoutParams();
        addSurface();
        if (old != null) {
            mSurfaceView.setLayoutParams(old);
        }
        mSurfaceView.setRotation(mVideoRotation);
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            mSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
        }
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    /** Opens the last source again (after release) and plays it. */
    public void resume() {
        openVideo();
        mTargetState = STATE_PLAYING;
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    public void stopVideo() {
        stopPlayback();
    }

    public void releaseVideo() {
        release(true);
    }

    public void release() {
        release(true);
    }

    /** Frees the player; with clearTargetState the view also forgets that it should play. */
    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
            AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                am.abandonAudioFocus(null);
            }
        }
    }

    /** Frees the player and, with clearSource, the source too. */
    public void destroy(boolean clearSource) {
        release(true);
        if (clearSource) {
            mUri = null;
            mHeaders = null;
        }
        mRenderCallback = null;
    }

    /** Whether the player keeps going while the screen is in the background (the live SDK's setting). */
    public boolean isBackgroundPlayEnabled() {
        return MaxMediaManager.getInstance().isEnableBackgroundPlay();
    }

    /** The screen went to the background: the sound goes on, the picture's surface is let go. */
    public void enterBackground() {
        mInBackground = true;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }

    public void stopBackgroundPlay() {
        if (mInBackground) {
            mInBackground = false;
            if (mMediaPlayer != null && mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
        }
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            if (canSeekForward()) {
                mMediaPlayer.seekTo(msec);
            }
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean canPause() {
        return mVideoType == VideoType.vod;
    }

    @Override
    public boolean canSeekBackward() {
        return mVideoType == VideoType.vod;
    }

    @Override
    public boolean canSeekForward() {
        return mVideoType == VideoType.vod;
    }

    @Override
    public int getAudioSessionId() {
        return mMediaPlayer != null ? mMediaPlayer.getAudioSessionId() : 0;
    }

    /** The platform player as the ijk player that the listeners are given. */
    private final class MediaPlayerAdapter implements IMediaPlayer {
        @Override
        public int getVideoWidth() {
            return mMediaPlayer != null ? mMediaPlayer.getVideoWidth() : 0;
        }

        @Override
        public int getVideoHeight() {
            return mMediaPlayer != null ? mMediaPlayer.getVideoHeight() : 0;
        }

        @Override
        public String getDataSource() {
            return mUri == null ? null : mUri.toString();
        }
    }
}
