/*
 * Callbacks a video player host implements to hear of preparation, completion, errors and
 * on-demand failure, and to start, pause, resume or resize the video view.
 */
package com.rallerel.mglive.player.ui.live.liveinterface;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface OnVideoPlayCallBack {

	void onPrepared(IMediaPlayer mp);

	void onCompletion(IMediaPlayer mp);

	boolean onError(IMediaPlayer mp);

	void onPlayVodFailure(IMediaPlayer mp);

	void initVideoPlay(boolean isplay);

	void onVideoPuse();

	void onVideoResume(); // 继续播放;

	void setVedioViewBottom(int bottom); // 调整视屏大小;
}
