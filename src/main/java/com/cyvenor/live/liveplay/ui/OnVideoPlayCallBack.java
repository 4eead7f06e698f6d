/*
 * Callbacks that a video playback host implements for layout and orientation setup, pause and
 * resume, and the IMediaPlayer events of failure, completion, error and prepared.
 */
package com.cyvenor.live.liveplay.ui;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Describe:视频播放回调
 */
public interface OnVideoPlayCallBack {
    void setVideoViewBottom(int bottom);
    void initVideoPlay(boolean isLand);
    void onVideoPuse();
    void onVideoResume();
    void onPlayVodFailure(IMediaPlayer iMediaPlayer);
    void onCompletion(IMediaPlayer iMediaPlayer);

    boolean onError(IMediaPlayer iMediaPlayer);
    void onPrepared(IMediaPlayer iMediaPlayer);
}
