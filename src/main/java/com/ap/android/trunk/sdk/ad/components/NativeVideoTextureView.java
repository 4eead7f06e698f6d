/*
 * Plays a video through a MediaPlayer into a Surface built from this view's SurfaceTexture, and
 * reports playback events to an ad listener and a native ad object. play() either resumes the
 * existing player for the same uri or builds a new one. createMediaPlayer wires the error,
 * prepared, completion and size listeners, prepares asynchronously, and starts a one-second timer
 * that fires progress tracks. The surface callbacks create the Surface, restart playback if it is
 * wanted, and tear everything down on destroy. The paused, pausedPosition, repeated and muted
 * fields carry playback state across player recreation, so a rebuilt player resumes where the last
 * one stopped.
 */
package com.ap.android.trunk.sdk.ad.components;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.ap.android.trunk.sdk.ad.api.APIAD;
import com.ap.android.trunk.sdk.ad.nativ.fit.APIAPNative;
import com.ap.android.trunk.sdk.ad.nativ.fit.APNativeFitListener;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class NativeVideoTextureView extends TextureView {

    private static final String TAG = "NativeVideoTextureView";
    /**
     * Wraps the SurfaceTexture handed over in onSurfaceTextureAvailable, and is null before that
     * and after onSurfaceTextureDestroyed.
     */
    Surface surface;
    /**
     * Set from onVideoSizeChanged and zeroed by releaseMediaPlayer; while either is 0,
     * updateVideoTransform leaves the transform alone.
     */
    int videoWidth, videoHeight;
    // when set, the video is scaled uniformly to fit inside the view
    boolean cropToFill;
    MediaPlayer mediaPlayer;
    private Uri videoUri;
    boolean repeated = false;
    /**
     * Playback position in milliseconds saved by pause or surface destruction; onPrepared and
     * resumePlayback seek back to it.
     */
    int pausedPosition = 0;
    private boolean completed = false;
    /**
     * Starts true so a surface that becomes available before play() does not create a player; it
     * also stops onPrepared from starting and completion from reporting.
     */
    boolean paused = true;
    private boolean skipStatus = false;
    private boolean muted = false;
    private Timer progressTimer;
    APNativeFitListener listener;
    private APIAPNative nativeAd;

    public NativeVideoTextureView(Context context, AttributeSet attrs) {
        // These inflation constructors leave listener and nativeAd null and do not install the
        // surface texture listener, so no Surface is created through them.
        super(context, attrs);
        Log.e(TAG, "illegal constructor, no listener set");
    }

    public NativeVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.e(TAG, "illegal constructor, no listener set");
    }

    public NativeVideoTextureView(final Context context, final APIAPNative nativeAd, final APNativeFitListener listener) {
        super(context);
        this.listener = listener;
        this.nativeAd = nativeAd;
        setupSurfaceListener();
    }

    public void setNative(boolean bool) {
        // Takes effect only on the next updateVideoTransform call, which runs on a view resize or
        // a video size change.
        cropToFill = bool;
    }

    private void setupSurfaceListener() {
        LogUtils.i(TAG, "setup...");
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                Log.i(TAG, "onSurfaceTextureAvailable: " + width + "," + height);
                NativeVideoTextureView.this.surface = new Surface(surface);
                if (!paused) {
                    // A player created before the surface existed got a null surface, so a new one
                    // is built here once a surface is ready and playback is wanted.
                    createMediaPlayer(repeated);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                Log.i(TAG, "onSurfaceTextureSizeChanged: " + width + "," + height);
                updateVideoTransform();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                Log.i(TAG, "onSurfaceTextureDestroyed: ");
                // process destroy video play when unexpected issues here
                try {
                    if (null != mediaPlayer) {

                        // Saving the position lets the player created on the next surface resume
                        // at the same point through onPrepared.
                        pausedPosition = mediaPlayer.getCurrentPosition();
                        LogUtils.i(TAG, "record current position: " + pausedPosition);

                        mediaPlayer.pause();
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;

                        cancelProgressTimer();
                    }
                } catch (Exception e) {
                    LogUtils.w(TAG, e.toString());
                }
                if (NativeVideoTextureView.this.surface != null) {
                    NativeVideoTextureView.this.surface.release();
                    NativeVideoTextureView.this.surface = null;
                }
                // Returning true tells TextureView to release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    private void startProgressTimer() {
        // Cancelling first leaves progressTimer null, so the check below always passes and only
        // one timer runs at a time.
        cancelProgressTimer();
        if (progressTimer == null) {
            progressTimer = new Timer();
            progressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        // Timer runs on a background thread, so a player released meanwhile can
                        // throw IllegalStateException, which is logged instead of killing the
                        // timer.
                        reportScheduledProgress();
                    } catch (IllegalStateException e) {
                        LogUtils.w(TAG, e.toString());
                    }
                }
            }, 0, 1000);
        }
    }

    private void reportScheduledProgress() {
        // A local copy keeps the null check and the later calls on one object even if the field is
        // cleared on another thread.
        MediaPlayer player = mediaPlayer;
        if (player == null || !player.isPlaying()) {
            return;
        }
        if (listener != null) {
            int currSec = player.getCurrentPosition() / 1000;
            // A video shorter than one second gives durationSec 0 and reports nothing.
            int durationSec = player.getDuration() / 1000;
            if (durationSec > 0) {
                int remaining = durationSec - currSec;
                APIAD adType = nativeAd.getAdType();
                HashMap<Integer, Object> trackReportHashMap = adType.adConfig.trackConfig.progressTracks;
                if (trackReportHashMap == null || trackReportHashMap.isEmpty()) {
                    return;
                }
                Object[] keys = trackReportHashMap.keySet().toArray();
                for (Object key : keys) {
                    // calculate percent
                    int nowPercent = 0;
                    int total = durationSec;
                    // Converts the percent key into elapsed seconds: with 30 s total and key 25,
                    // progressInSeconds is (int)(30 * 0.25) = 7, so nowPercent is 23 seconds
                    // remaining.
                    int progressInSeconds = (int) (total * (((Integer) key).intValue() / 100f));
                    nowPercent = total - progressInSeconds;

                    // check if can land
                    if (nowPercent == remaining) {
                        LogUtils.v("APIAD", "calculateVideoScheduleTrack() -> 上报进度：" + key + "% ," + "剩余：" + remaining + "秒, 总时长：" + total + "秒。");
                        adType.reportProgressTrack(trackReportHashMap, ((Integer) key).intValue());
                    }
                }
            }
        }
    }

    final void cancelProgressTimer() {
        try {
            if (progressTimer != null) {
                progressTimer.cancel();
                progressTimer = null;
            }
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }
    }

    private void setMutePlay(final boolean muted) {
        LogUtils.v(TAG, "setMutePlay() : " + muted);
        // mute() and unmute() act only on an existing player, so this has to run after the player
        // is created.
        if (muted) {
            mute();
        } else {
            unmute();
        }
    }

    final void createMediaPlayer(final boolean isRepeated) {
        if (mediaPlayer != null) {
            // Also zeroes the cached video size, so the transform waits for the new player's size
            // report.
            releaseMediaPlayer();
        }
        mediaPlayer = new MediaPlayer();
        // Reapplies the last volume state, since a new MediaPlayer starts at full volume.
        setMutePlay(muted);
        mediaPlayer.setLooping(isRepeated);

        // error listener
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int code, int errCode) {
                        if (listener != null) {
                            listener.onAdLoadFailed(null, code + "," + errCode);
                        }
                        // Returning true keeps MediaPlayer from also calling the completion
                        // listener, so a failed video is not reported as shown.
                        return true;
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }

        // complete listener
        try {
            if (mediaPlayer != null) {
                setCompletionListener();
            }
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }

        try {
            mediaPlayer.setDataSource(getContext(), videoUri);
        } catch (IOException e) {
            LogUtils.w(TAG, e.toString());
            if (listener != null) {
                // The failure goes to the listener with the exception message, and setup carries
                // on with the remaining steps.
                listener.onAdLoadFailed(null, e.getMessage());
            }
        }
        // surface may still be null here when the texture is not yet available;
        // onSurfaceTextureAvailable then rebuilds the player.
        mediaPlayer.setSurface(surface);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.i(TAG, "onPrepared: ");
                // Start only when no pause arrived during preparation; a nonzero pausedPosition
                // comes from an earlier pause or surface teardown.
                if (!mp.isPlaying() && !paused) {
                    if (pausedPosition != 0) {
                        Log.i(TAG, "onPrepared: seekTo: " + pausedPosition);
                        mp.seekTo(pausedPosition);
                    }
                    mp.start();
                    if (listener != null) {
                        listener.onAdDismissed(null);
                    }
                }
            }
        });

        setCompletionListener();

        try {
            // Preparation completes later on onPrepared; exceptions thrown here are logged and
            // handled instead of propagating to the caller.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.w(TAG, "prepareAsync", e);
            CoreUtils.handleExceptions(e);
        }

        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int w, int h) {
                videoWidth = w;
                videoHeight = h;
                // The first size report is what lets updateVideoTransform apply a matrix, since
                // both sizes start at 0.
                updateVideoTransform();
            }
        });

        // The progress timer starts immediately but reports only while the player is actually
        // playing.
        startProgressTimer();
    }

    private void setCompletionListener() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A paused view does not count completion as a finished view.
                if (listener != null && !paused) {
                    LogUtils.i(TAG, "media play completed.");
                    if (!completed) {
                        // completed is never reset, so onAdShown reaches the listener at most once
                        // for this view, even across replays or uri changes.
                        completed = true;
                        if (listener != null) {
                            // 视频播放完成时上报
                            listener.onAdShown(nativeAd);
                        }
                    }
                }
            }
        });
    }

    public final void mute() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(0f, 0f);
                // The flag changes only after setVolume succeeds, so muting with no player does
                // not change the state reapplied by createMediaPlayer.
                muted = true;
            } catch (Exception e) {
                LogUtils.w(TAG, "", e);
                CoreUtils.handleExceptions(e);
            }
        }
    }

    public final void unmute() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(1f, 1f);
                muted = false;
            } catch (Exception e) {
                LogUtils.w(TAG, "", e);
                CoreUtils.handleExceptions(e);
            }
        }
    }

    private void updateVideoTransform() {
        // Skipped until both the view is laid out and the video size is known.
        if (getWidth() == 0 || getHeight() == 0) return;
        if (videoWidth == 0 || videoHeight == 0) return;

        int vWidth = videoWidth;
        int vHeight = videoHeight;
        float widthR = getWidth() / (float) vWidth;
        float heightR = getHeight() / (float) vHeight;

        Matrix matrix = new Matrix();
        // The pre-operations run first on each point: preScale undoes TextureView's default
        // stretch to native video pixels, then preTranslate centers that frame, and the postScale
        // below resizes it around the view center.
        matrix.preTranslate((getWidth() - vWidth) / 2, (getHeight() - vHeight) / 2);
        matrix.preScale(vWidth / (float) getWidth(), vHeight / (float) getHeight());
        if (cropToFill) {
            // Uniform fit uses the smaller ratio: a 1920x1080 video in a 1080x1920 view gives
            // widthR 0.5625 and heightR about 1.78, so both axes scale by 0.5625 to 1080x607.5,
            // centered.
            if (widthR >= heightR) {
                matrix.postScale(heightR, heightR, getWidth() / 2, getHeight() / 2);
            } else {
                matrix.postScale(widthR, widthR, getWidth() / 2, getHeight() / 2);
            }
        } else {
            if (CoreUtils.isActivityPortrait(APCore.getContext())) {
                // Scaling each axis by its own ratio fills the view exactly, stretching the video
                // to the view's shape.
                matrix.postScale(widthR, heightR, getWidth() / 2, getHeight() / 2);
            } else { // landscape
                // In landscape a wide or square video is stretched to fill, while a
                // taller-than-wide one is fitted uniformly, as in the cropToFill branch.
                if (vWidth >= videoHeight) {
                    matrix.postScale(widthR, heightR, getWidth() / 2, getHeight() / 2);
                } else {
                    if (widthR >= heightR) {
                        matrix.postScale(heightR, heightR, getWidth() / 2, getHeight() / 2);
                    } else {
                        matrix.postScale(widthR, widthR, getWidth() / 2, getHeight() / 2);
                    }
                }
            }
        }

        setTransform(matrix);
        postInvalidate();
    }

    @SuppressWarnings("unused")
    private void setErrorListenerSafely() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int code, int errCode) {
                        if (listener != null) {
                            listener.onAdLoadFailed(null, code + "," + errCode);
                        }
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }
    }

    @SuppressWarnings("unused")
    private void setCompletionListenerSafely() {
        try {
            if (mediaPlayer != null) {
                setCompletionListener();
            }
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }
    }

    public int getCurrentPosition() {
        try {
            if (null != mediaPlayer) {
                return mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }
        // Returns 0 with no player or on failure; getDuration below returns -1 in the same cases.
        return 0;
    }

    public int getDuration() {
        try {
            if (null != mediaPlayer) {
                return mediaPlayer.getDuration();
            }
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }
        return -1;
    }

    private void releaseMediaPlayer() {
        try {
            videoWidth = 0;
            videoHeight = 0;
            if (null != mediaPlayer) {
                // destroy mediaplayer
                mediaPlayer.release();
            }
            cancelProgressTimer();
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }
        // Cleared outside the try so the field is null even if release throws.
        mediaPlayer = null;
    }

    public final void play(Uri uri, boolean isRepeated) {
        LogUtils.i(TAG, "play: uri: " + uri + ", isRepeated: " + isRepeated);
        paused = false;
        if (mediaPlayer != null) {
            LogUtils.i(TAG, "already has a mediaplayer here, no need to recreate");
            // Comparing with the current uri decides between resuming the existing player and
            // rebuilding it for a new video.
            if (videoUri.equals(uri)) {
                LogUtils.i(TAG, "invoking play method with the same uri...");

                // keep volumn state here
                setMutePlay(muted);

                // Only looping is updated when already playing, so a repeated play() call does not
                // restart or seek.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.setLooping(isRepeated);
                    LogUtils.i(TAG, "mediaPlayer is already playing, just ignore this play method invoke");
                } else {
                    // resume playback
                    mediaPlayer.setLooping(isRepeated);
                    resumePlayback();

                    if (listener != null) {
                        listener.onAdReady(null);
                    }
                }
            } else {
                videoUri = uri;
                // Reset so the new video starts from the beginning instead of the old video's
                // saved position.
                pausedPosition = 0;
                LogUtils.i(TAG, "previous playing uri is not the same as the currently invoked one. destroy and recreate.");
                releaseMediaPlayer();
                createMediaPlayer(isRepeated);
            }
        } else {
            videoUri = uri;
            LogUtils.i(TAG, "mediaplayer is null, create and play");
            createMediaPlayer(isRepeated);
        }

        videoUri = uri;
        // Remembered for players rebuilt later by the surface callback or by resumePlayback.
        this.repeated = isRepeated;

        // Restarts the timer after a resume; cancel-first in startProgressTimer keeps this from
        // stacking with the one createMediaPlayer started.
        startProgressTimer();
    }

    public final void pausePlayback() {
        try {
            if (null != mediaPlayer) {
                // Saved before pausing so resumePlayback or a rebuilt player can seek back here.
                pausedPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();
                Log.i(TAG, "pause: " + pausedPosition);
                paused = true;
                if (listener != null) {
                    listener.onAdCancelled(null);
                }
            }
            cancelProgressTimer();

        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }

        // The native ad is told about the pause even when no player exists, unless a skip status
        // was set.
        if (!skipStatus) { // means not skipped
            nativeAd.onVideoPaused();
        }
    }

    private void resumePlayback() {
        try {
            if (null != mediaPlayer) {
                // SEEK_CLOSEST, available from API 26, lands on the exact frame; the older
                // seekTo(int) may land on a nearby sync frame.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mediaPlayer.seekTo(pausedPosition, MediaPlayer.SEEK_CLOSEST);
                } else {
                    mediaPlayer.seekTo(pausedPosition);
                }
                mediaPlayer.start();
                paused = false;
            } else {
                //recreate a new mediaplayer
                createMediaPlayer(repeated);
            }

        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }

        // Called whether the player was resumed, rebuilt, or threw an exception.
        nativeAd.onVideoResumed();
    }

    public void setSkipStatus(boolean skipStatus) {
        // When true, pausePlayback skips nativeAd.onVideoPaused.
        this.skipStatus = skipStatus;
    }
}
