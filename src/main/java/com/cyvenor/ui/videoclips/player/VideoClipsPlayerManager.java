package com.cyvenor.ui.videoclips.player;

import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.videoclips.bean.FollowBaseEntity;
import com.cyvenor.ui.videoclips.cache.VideoClipsPlayerCache.VideoClipsPlayerInfo;
import com.cyvenor.ui.videoclips.report.PlayerStats;

/**
 * The one follow feed player view that the feed and its full page share: the page takes it from
 * its place, plays, pauses and restarts it, and remembers whether it played when left.
 */
public class VideoClipsPlayerManager {
    private static final VideoClipsPlayerManager INSTANCE = new VideoClipsPlayerManager();

    private FollowFeedPlayerView playerView;
    private boolean wasPlaying;

    public static VideoClipsPlayerManager getInstance() {
        return INSTANCE;
    }

    public FollowFeedPlayerView getPlayerView() {
        if (playerView == null) {
            playerView = new FollowFeedPlayerView(ImgoApplication.getContext());
        }
        return playerView;
    }

    /** The video to play next: when reported, its play statistics start over on this player. */
    public void setPlayData(boolean report, FollowBaseEntity entity, VideoClipsPlayerInfo playerInfo) {
        if (report) {
            PlayerStats.get().bindVideoView(getPlayerView().getVideoPlayer());
            PlayerStats.get().onStart();
        }
    }

    public void startPlay(VideoClipsPlayerInfo info) {
        if (info == null) {
            return;
        }
        FollowFeedPlayerView view = getPlayerView();
        view.hideAllCovers();
        view.showLoading();
        view.resetProgress();
        view.getVideoPlayer().startPlayer("", info.url, info.url, info.vid);
        view.play();
    }

    public void play() {
        getPlayerView().play();
    }

    public void pause() {
        getPlayerView().pause();
    }

    public boolean isPlaying() {
        return playerView != null && playerView.getIsPlaying();
    }

    /** The player has a video ready: it was prepared since the last start. */
    public boolean isPrepared() {
        return playerView != null && playerView.getIsPlayed();
    }

    public void showNoWifiTip() {
        getPlayerView().showNoWifiCover();
    }

    public void setWasPlaying(boolean wasPlaying) {
        this.wasPlaying = wasPlaying;
    }

    public boolean wasPlaying() {
        return wasPlaying;
    }
}
