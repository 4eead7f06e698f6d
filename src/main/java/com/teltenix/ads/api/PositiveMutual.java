package com.teltenix.ads.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.rallerel.media.player.IMgtvRenderView;
import com.rallerel.media.widget.IVideoView;

/**
 * The content ("positive") video as the ad SDK sees it: the host's video view, whose state the
 * ads over the content follow.
 */
public class PositiveMutual {

    /** Hears the content's playback: a play was asked for, and it started. */
    public interface PlayCallback2 {
        void onBeforePlay();

        void onAfterPlay();
    }

    /** Runs the checks (VIP, free play) before the content starts. */
    public interface StartChecker {
        void startCheck();
    }

    private final IVideoView videoView;

    public PositiveMutual(IVideoView videoView) {
        this.videoView = videoView;
    }

    public IVideoView getVideoView() {
        return videoView;
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    public boolean isRendered() {
        return videoView != null && videoView.isRendered();
    }

    /** The content shows its picture: ads over it may show. */
    public boolean isReady() {
        return isRendered();
    }

    /** Milliseconds. */
    public int getCurrentPosition() {
        return videoView == null ? 0 : videoView.getCurrentPosition();
    }

    public int getVideoWidth() {
        return videoView == null ? 0 : videoView.getVideoWidth();
    }

    public int getVideoHeight() {
        return videoView == null ? 0 : videoView.getVideoHeight();
    }

    public int getDuration() {
        return videoView == null ? 0 : videoView.getDuration();
    }

    /** The player's status code, 0 without a player. */
    public int getPlaybackState() {
        return videoView == null ? 0 : videoView.getCurrentStatus();
    }

    public IVideoView.Size getRenderViewSize() {
        return videoView == null ? new IVideoView.Size() : videoView.getRenderViewSize();
    }

    /** The video view itself, to be put in a layer's container; null when it is no view group. */
    public ViewGroup getVideoViewGroup() {
        return videoView instanceof ViewGroup ? (ViewGroup) videoView : null;
    }

    public boolean isComplete() {
        return completed || videoView != null && videoView.isCompletion();
    }

    public void enableAccurateSeek() {
        if (videoView != null) {
            videoView.setAccurateSeekEnable(true);
        }
    }

    /** Shows the part of the video between (x1, y1) and (x2, y2), in percent of its size. */
    public void setDisplayRect(float x1, float y1, float x2, float y2) {
        if (videoView != null) {
            IMgtvRenderView.FloatRect rect = new IMgtvRenderView.FloatRect();
            rect.left = x1 / 100f;
            rect.top = y1 / 100f;
            rect.right = x2 / 100f;
            rect.bottom = y2 / 100f;
            videoView.setDisplayFloatRect(rect);
        }
    }

    /** Asks for a frame-clock callback when playback reaches ms. */
    public void setFrameClockNotifyMs(long ms) {
        if (videoView != null) {
            videoView.setVideoFrameClockNotifyMs((int) ms);
        }
    }

    /** Asks for frame-clock callbacks between the two times (milliseconds). */
    public void setVideoFrameClockNotifyPts(long clockTimeStart, long clockTimeEnd) {
        if (videoView != null) {
            videoView.setVideoFrameClockNotifyPts(clockTimeStart, clockTimeEnd);
        }
    }

    public void setPlaybackSpeed(float speed) {
        if (videoView != null) {
            videoView.setPlaybackSpeed(speed);
        }
    }

    // What the user last asked of the content: nothing yet, a path set, playback started, paused.
    private static final int USER_IDLE = 0;
    private static final int USER_SET_PATH = 1;
    private static final int USER_START_PLAY = 2;
    private static final int USER_PAUSED = 3;
    private int userState = USER_IDLE;
    private PlayCallback2 playCallback;
    private boolean completed;

    public boolean isUserIdle() {
        return userState == USER_IDLE;
    }

    public boolean isUserSetPath() {
        return userState == USER_SET_PATH;
    }

    public boolean isUserStartPlay() {
        return userState == USER_START_PLAY;
    }

    public boolean isUserPaused() {
        return userState == USER_PAUSED;
    }

    public void resetStatus() {
        userState = USER_IDLE;
    }

    public void setPlayCallback(PlayCallback2 callback) {
        playCallback = callback;
    }

    // A host whose player is its own video view (the branching video's) tells its events here.

    /** The content waits (it buffers) before it plays on. */
    public void notifyBeforePlay() {
        if (playCallback != null) {
            playCallback.onBeforePlay();
        }
    }

    /** The content plays on after a wait. */
    public void notifyAfterPlay() {
        if (playCallback != null) {
            playCallback.onAfterPlay();
        }
    }

    public void onVideoStart() {
        completed = false;
        userState = USER_START_PLAY;
    }

    public void onVideoPause() {
        userState = USER_PAUSED;
    }

    public void onVideoComplete() {
        completed = true;
    }

    public void setVideoPathWithCache(String url) {
        if (videoView != null) {
            videoView.setVideoPath(url);
            userState = USER_SET_PATH;
            if (playCallback != null) {
                playCallback.onBeforePlay();
            }
        }
    }

    /** Seeks to ms; a url other than the one playing is opened there first. */
    public void seekToWithCache(int ms, String url) {
        if (videoView == null) {
            return;
        }
        if (url != null && !url.equals(videoView.getVideoPath())) {
            videoView.setStartPosMs(ms);
            setVideoPathWithCache(url);
        } else {
            videoView.seekTo(ms);
        }
    }

    /**
     * Starts the content; with a checker, the checker runs instead (VIP, free play) and starts it
     * again without one when the user may play.
     */
    public void startPlayback(Activity activity, StartChecker checker) {
        if (checker != null) {
            checker.startCheck();
        } else if (videoView != null) {
            videoView.start();
            userState = USER_START_PLAY;
        }
    }

    public void startPlaybackChecked(Activity activity, StartChecker checker) {
        startPlayback(activity, checker);
    }

    public void pausePlayback() {
        if (videoView != null) {
            videoView.pause();
            userState = USER_PAUSED;
        }
    }

    public void stopAndRelease() {
        if (videoView != null) {
            videoView.stop();
            videoView.release();
            userState = USER_IDLE;
        }
    }

    public void setOnPreparedListener(IVideoView.OnPreparedListener listener) {
        if (videoView != null) {
            videoView.setOnPreparedListener(listener);
        }
    }

    public void setOnStartListener(final IVideoView.OnStartListener listener) {
        if (videoView != null) {
            videoView.setOnStartListener(new IVideoView.OnStartListener() {
                @Override
                public void onStart() {
                    if (playCallback != null) {
                        playCallback.onAfterPlay();
                    }
                    if (listener != null) {
                        listener.onStart();
                    }
                }
            });
        }
    }

    public void setOnPauseListener(IVideoView.OnPauseListener listener) {
        if (videoView != null) {
            videoView.setOnPauseListener(listener);
        }
    }

    public void setOnCompletionListener(IVideoView.OnCompletionListener listener) {
        if (videoView != null) {
            videoView.setOnCompletionListener(listener);
        }
    }

    public void setOnFrameListener(IVideoView.OnFrameListener listener) {
        if (videoView != null) {
            videoView.setOnFrameListener(listener);
        }
    }

    /** Hears the content pausing and playing on. */
    public void setOnAVPlayListener(IVideoView.OnAVPlayListener listener) {
        if (videoView != null) {
            videoView.setOnAVPlayListener(listener);
        }
    }
}
