package com.rallerel.common.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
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

/**
 * The player view on the system's media player (ImgoPlayer's choice when neither the ArcSoft nor
 * the Imgo engine is picked): the same states as ArcVideoView (0 idle, 1 preparing, 2 prepared,
 * 3 started, 4 paused, 5 completed, -1 error), playing once both the source and the surface are
 * there.
 */
public class VideoView extends SurfaceView implements MediaPlayerControl {

    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private Uri uri;
    private int currentState;
    private int targetState;
    private int seekWhenPrepared;
    private int bufferPercent;
    private CompletionListener completionListener;
    private PreparedListener preparedListener;
    private StartListener startListener;
    private PauseListener pauseListener;
    private SeekCompleteListener seekCompleteListener;
    private ErrorListener errorListener;
    private InfoListener infoListener;
    private BufferingUpdateListener bufferingUpdateListener;
    private SurfaceHolderListener surfaceHolderListener;

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceHolder = holder;
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
            } else {
                openVideo();
            }
            if (surfaceHolderListener != null) {
                surfaceHolderListener.surfaceCreated();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (surfaceHolderListener != null) {
                surfaceHolderListener.surfaceChanged();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceHolder = null;
            if (surfaceHolderListener != null) {
                surfaceHolderListener.surfaceDestroyed();
            }
            release();
        }
    };

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(surfaceCallback);
        setFocusable(true);
    }

    @Override
    public void setVideoPath(String path) {
        uri = path == null ? null : Uri.parse(path);
        seekWhenPrepared = 0;
        openVideo();
    }

    @Override
    public void resetVideoPath(String path) {
        release();
        setVideoPath(path);
    }

    private void openVideo() {
        if (uri == null) {
            return;
        }
        release(false);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            currentState = 2;
            if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
            if (seekWhenPrepared != 0) {
                seekTo(seekWhenPrepared);
            }
            if (targetState == 3) {
                start();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            currentState = 5;
            targetState = 5;
            if (completionListener != null) {
                completionListener.onCompletion(this);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            currentState = -1;
            targetState = -1;
            return errorListener == null || errorListener.onError(this, what, extra);
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> infoListener != null && infoListener.onInfo(this, what, extra));
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete(this);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            bufferPercent = percent;
            if (bufferingUpdateListener != null) {
                bufferingUpdateListener.onBufferingUpdate(this, percent);
            }
        });
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            currentState = 1;
        } catch (Exception e) {
            currentState = -1;
            targetState = -1;
            if (errorListener != null) {
                errorListener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
            if (startListener != null) {
                startListener.onStart();
            }
        }
        targetState = 3;
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = 4;
            if (pauseListener != null) {
                pauseListener.onPause();
            }
        }
        targetState = 4;
    }

    @Override
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            currentState = 0;
            targetState = 0;
        }
    }

    @Override
    public void release() {
        release(true);
    }

    private void release(boolean clearTarget) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            if (clearTarget) {
                targetState = 0;
            }
        }
    }

    @Override
    public void seekTo(int pos) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(pos);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = pos;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** The buffered part, in milliseconds of the video. */
    @Override
    public int getTotalBuffering() {
        return getDuration() > 0 ? getDuration() * bufferPercent / 100 : 0;
    }

    /** The system player has its own time limits. */
    @Override
    public void setTimeout(int prepareTimeout, int bufferTimeout) {
    }

    @Override
    public int getBufferedPercentage() {
        return mediaPlayer != null ? bufferPercent : 0;
    }

    @Override
    public void setPlayerDebug(boolean debug) {
    }

    @Override
    public boolean isPrepared() {
        return isInPlaybackState();
    }

    /** The system player picks its decoder itself. */
    @Override
    public void setPlayerHardwareMode(boolean enable) {
    }

    @Override
    public void setOnCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnPreparedListener(PreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnStartListener(StartListener listener) {
        startListener = listener;
    }

    @Override
    public void setOnPauseListener(PauseListener listener) {
        pauseListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(SeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    @Override
    public void setOnErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnInfoListener(InfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(BufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    @Override
    public boolean isCompletion() {
        return currentState == 5;
    }

    @Override
    public void setSurfaceHolderListener(SurfaceHolderListener listener) {
        surfaceHolderListener = listener;
    }
}
