package com.cyvenor.ui.videoclips.player;

import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.ui.videoclips.bean.VideoClipsBaseEntity;
import com.cyvenor.ui.videoclips.cache.VideoClipsPlayerCache.VideoClipsPlayerInfo;

/**
 * Plays the short videos of a paged list in the player view of the page shown: it is bound to that
 * page's view, plays a video's address there and tells its screen of the playback (buffering, first
 * frame, progress, end, error) and of the gestures on the video (a double tap likes, a long press
 * offers the dislike, a swipe to the left opens the owner's page, one to the right goes home, a tap
 * pauses or asks to go on).
 */
public class VideoClipsPlayer {
    /** What code 900 of the player's info means: the first frame is shown. */
    private static final int INFO_RENDER_START = 900;
    private static final int PROGRESS_INTERVAL = 1;

    public interface PlayerCallback {
        void onCompletion();

        void onBufferStart();

        void onBufferEnd();

        void onLikeTriggered();

        void onRenderStart();

        void onError();

        void onDissTip();

        void onProgress(int progress);

        void onOwnerClick();

        void onBackHome();

        void onRequestResume();
    }

    private PlayerCallback callback;
    private VideoClipsDetailPlayerView playerView;
    private ImgoPlayer videoView;
    /** The video of the bound page. */
    private VideoClipsBaseEntity entity;
    private boolean prepared;
    private boolean paused;
    private int startPosition;

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    /** The player of the page's view; null until a page is bound. */
    public ImgoPlayer getVideoView() {
        return videoView;
    }

    /** Moves playback to the given page's view: the one played before is stopped. */
    public void bind(VideoClipsDetailPlayerView view, VideoClipsBaseEntity entity) {
        if (view != playerView && videoView != null) {
            videoView.stop();
        }
        this.entity = entity;
        this.playerView = view;
        this.videoView = view.getVideoPlayer();
        prepared = false;
        paused = false;
        view.setOnClickEvent(new VideoClipsDetailPlayerView.PlayerEventListener() {
            @Override
            public void onSingleTap() {
                if (paused) {
                    if (callback != null) callback.onRequestResume();
                } else {
                    pause();
                }
            }

            @Override
            public void onDoubleTap() {
                if (callback != null) callback.onLikeTriggered();
            }

            @Override
            public void onLongPress() {
                if (callback != null) callback.onDissTip();
            }

            @Override
            public void onSwipeLeft() {
                if (callback != null) callback.onOwnerClick();
            }

            @Override
            public void onSwipeRight() {
                if (callback != null) callback.onBackHome();
            }

            @Override
            public void onPlayIconClick() {
                if (callback != null) callback.onRequestResume();
            }
        });
        videoView.setOnPreparedListener(new PlayerListener.OnPreparedListener() {
            @Override
            public void onPrepared() {
                prepared = true;
                if (startPosition > 0) {
                    videoView.seekTo(startPosition);
                    startPosition = 0;
                }
            }
        });
        videoView.setOnCompletionListener(new PlayerListener.OnCompletionListener() {
            @Override
            public void onCompletion(int time, int duration) {
                if (callback != null) callback.onCompletion();
            }
        });
        videoView.setOnErrorListener(new PlayerListener.OnErrorListener() {
            @Override
            public boolean onError(int what, int extra) {
                if (callback != null) callback.onError();
                return true;
            }
        });
        videoView.setOnInfoListener(new PlayerListener.OnInfoListener() {
            @Override
            public boolean onInfo(int what, int extra) {
                if (what == INFO_RENDER_START && callback != null) {
                    callback.onRenderStart();
                }
                return false;
            }
        });
        videoView.setOnBufferListener(new PlayerListener.OnBufferListener() {
            @Override
            public void onStartBuffer(int type) {
                if (callback != null) callback.onBufferStart();
            }

            @Override
            public void onEndBuffer(int type) {
                if (callback != null) callback.onBufferEnd();
            }

            @Override
            public void onBufferUpdate(String bufferPercent) {
            }
        });
    }

    /** Plays the address in the bound view, from the start (or from where a seek asked). */
    public void play(VideoClipsPlayerInfo info) {
        if (videoView == null || info == null || info.url == null) {
            return;
        }
        prepared = false;
        paused = false;
        playerView.setPlayIconVisible(false);
        videoView.startPlayer("", info.url, info.url, info.vid);
        videoView.setOnTickListener(new PlayerListener.OnTickListener() {
            @Override
            public void onTick(int time, int buffer, int duration) {
                if (callback != null) callback.onProgress(duration > 0 ? time * 100 / duration : 0);
            }
        }, PROGRESS_INTERVAL);
    }

    public boolean isPrepared() {
        return videoView != null && prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
            paused = true;
            playerView.setPlayIconVisible(true);
        }
    }

    public void resume() {
        if (videoView != null) {
            videoView.play();
            paused = false;
            playerView.setPlayIconVisible(false);
        }
    }

    /** The list moves: the video of the page that leaves stops playing. */
    public void pauseOnScroll() {
        if (videoView != null && !paused && videoView.isPlaying()) {
            pause();
        }
    }

    /** Where the next start (or the video, when it is ready) plays from. */
    public void seek(int position) {
        if (videoView != null && prepared) {
            videoView.seekTo(position);
        } else {
            startPosition = position;
        }
    }

    public int getPosition() {
        return videoView == null ? 0 : videoView.getCurrentPosition();
    }

    public void release() {
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
        playerView = null;
        entity = null;
        callback = null;
    }
}
