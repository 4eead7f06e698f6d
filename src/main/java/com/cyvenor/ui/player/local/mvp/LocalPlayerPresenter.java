package com.cyvenor.ui.player.local.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.WindowManager;

import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.widget.ImgoPlayer;
import com.teltenix.ads.api.manager.BaseAdManager;
import com.cyvenor.ui.player.local.LocalPlayerFragment;
import com.cyvenor.ui.player.local.LocalVideoItem;
import com.cyvenor.ui.player.local.layer.player.data.LocalPlayerData;

/**
 * Plays downloaded videos in the local player's view: the page's video from its saved position,
 * then, on completion or on the play-next button, the collection's next downloaded videos. The
 * watch position is kept in the play history and the download record when the page pauses, ends
 * or a video completes.
 */
public class LocalPlayerPresenter {
    private final Context context;
    private final LocalPlayerData playerData;
    private final LocalPlayerView view;
    private final ImgoPlayer player;
    private int startPosition;
    private LocalPlayerFragment fragment;
    /** The user paused the video (by the play/pause button); leaving and coming back keeps it paused. */
    private boolean pausedByUser;
    /** The video was playing when the page was left. */
    private boolean pausedOnLeave;

    public LocalPlayerPresenter(Context context, LocalPlayerData playerData, LocalPlayerView view, int dataType,
                                String seriesId, String playPriority, int startPosition) {
        this.context = context;
        this.playerData = playerData;
        this.view = view;
        this.startPosition = startPosition;
        playerData.videoDataType = dataType;
        playerData.seriesId = seriesId;
        playerData.playPriority = playPriority;
        view.setPresenter(this);
        player = view.getVideoPlayer();
        player.setOnPreparedListener(new PlayerListener.OnPreparedListener() {
            @Override
            public void onPrepared() {
                onVideoPrepared();
            }
        });
        player.setOnCompletionListener(new PlayerListener.OnCompletionListener() {
            @Override
            public void onCompletion(int time, int duration) {
                onVideoCompleted();
            }
        });
        player.setOnErrorListener(new PlayerListener.OnErrorListener() {
            @Override
            public boolean onError(int what, int extra) {
                LocalPlayerPresenter.this.playerData.inPlayback = false;
                return LocalPlayerPresenter.this.playerData.onVideoError(what, extra);
            }
        });
    }

    public void setFragment(LocalPlayerFragment fragment) {
        this.fragment = fragment;
    }

    public void start() {
        startPlay();
    }

    /** Plays the current video from its start position. */
    public void startPlay() {
        playerData.resetState();
        playerData.inPlayback = true;
        pausedByUser = false;
        player.startPlayer(playerData.videoName, playerData.localUrl, playerData.localUrl, playerData.videoId);
        view.applyOrientation(playerData.currentVideo() != null);
    }

    private void onVideoPrepared() {
        playerData.prepared = true;
        if (startPosition > 0) {
            player.seekTo(startPosition);
            startPosition = 0;
        }
        if (!pausedByUser) {
            player.play();
            playerData.playing = true;
        }
    }

    private void onVideoCompleted() {
        int duration = player.getDuration();
        playerData.saveWatchHistory(duration, duration);
        playerData.reportProgress(duration, 1);
        playerData.playing = false;
        playerData.inPlayback = false;
        playNext(true);
    }

    /**
     * Plays the collection's next downloaded video; without one, nothing changes (the finished
     * video stays at its end).
     */
    public void playNext(boolean auto) {
        LocalVideoItem next = playerData.nextVideo();
        if (next == null) {
            return;
        }
        if (!auto && playerData.inPlayback) {
            savePosition();
        }
        playerData.initData(next);
        startPosition = next.downloadInfo != null && next.downloadInfo.getWatchTime() != null
                ? next.downloadInfo.getWatchTime() : 0;
        startPlay();
    }

    /** Offline play shows no ads, so there is no ad controller. */
    public BaseAdManager getAdController() {
        return null;
    }

    public int getDefinition() {
        return playerData.downloadInfo != null && playerData.downloadInfo.definition != null
                ? playerData.downloadInfo.definition : 0;
    }

    /** Called before the view plays or pauses the video: a playing video is being paused by the user. */
    public void togglePlay() {
        pausedByUser = player.isPlaying();
    }

    public void setVolume(int volume) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    /** Brightness 0 to 255, for this page's window. */
    public void setBrightness(int brightness) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    public LocalPlayerData getVideoInfo() {
        return playerData;
    }

    private void savePosition() {
        int position = player.getCurrentPosition();
        playerData.saveWatchHistory(position, player.getDuration());
        playerData.reportProgress(position, 0);
    }

    public void onPause() {
        if (playerData.inPlayback) {
            savePosition();
        }
        pausedOnLeave = player.isPlaying();
        if (pausedOnLeave) {
            player.pause();
        }
    }

    public void onResume() {
        if (pausedOnLeave && !pausedByUser) {
            player.play();
        }
        pausedOnLeave = false;
    }

    public void onDestroy() {
        player.stop();
        view.release();
        playerData.onDestroy();
        fragment = null;
    }

    /** The local player opens no page that answers it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
