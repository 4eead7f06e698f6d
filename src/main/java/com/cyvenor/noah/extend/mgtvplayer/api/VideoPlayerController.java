package com.cyvenor.noah.extend.mgtvplayer.api;

import android.view.View;

import com.cyvenor.noah.extend.mgtvplayer.listener.PlayerEventListener;
import com.cyvenor.noah.extend.mgtvplayer.listener.PlayingListener;

/**
 * The player behind a MgtvVideoPlayerRef: it opens a video (its play URL, or a cached file),
 * plays, pauses and seeks it, and tells its listeners what happens.
 */
public interface VideoPlayerController {

    View getVideoView();

    /** Sets the video to play next: its id, its play URL and, when cached, its local file. */
    void setVideoInfo(String vid, String playUrl, String localPath);

    void start();

    void reset();

    void resumeIfPlaying();

    void pause();

    void seekTo(int timeMs);

    void rewind();

    void stop();

    void release();

    boolean isPlaying();

    boolean isCompletion();

    boolean isPrepared();

    /** Whether the player is in its playing state (playing, or about to be). */
    boolean isStatePlaying();

    /** Whether the video plays from its URL rather than from a local file. */
    boolean isPlayingHttp();

    int getCurrentPosition();

    int getDuration();

    int getVideoWidth();

    int getVideoHeight();

    void setOnPlayingListener(PlayingListener listener);

    void setOnPlayerEventListener(PlayerEventListener listener);

    /** The play URL could not be had: the player reports the error. */
    void onGetPlayUrlFailure();

    String getPlayUrl();

    void setVolume(float volume);

    float getVolume();

    /** The bytes fetched since the last call. */
    long getDynamicIntervalBytes();

    /** The download speed, in bytes a second. */
    int getDLSpeedB();

    void setAutoRestart(boolean autoRestart);
}
