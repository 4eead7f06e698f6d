/*
 * Reads the size from the player itself, ignoring the width and height arguments, and stores it in
 * both the current and original view fields. Only a nonzero size fixes the surface buffer to that
 * size and requests a new layout, which lets onMeasure and SurfaceCallback.surfaceChanged act on
 * it.
 */
package com.rallerel.common.widget;

import com.arcsoft.MediaPlayer.ArcMediaPlayer;
import com.rallerel.common.player.Logger;

class VideoSizeChangedListener implements ArcMediaPlayer.OnVideoSizeChangedListener {
    final ArcVideoView videoView;

    VideoSizeChangedListener(ArcVideoView view) {
        videoView = view;
    }

    @Override
    public void onVideoSizeChanged(ArcMediaPlayer mp, int width, int height) {
        if (mp != null) {
            videoView.originalVideoWidth = videoView.mVideoWidth = mp.getVideoWidth();
            videoView.originalVideoHeight = videoView.mVideoHeight = mp.getVideoHeight();
            Logger.info("video_size_change@@@@", (new StringBuilder("video size: ")).append(videoView.mVideoWidth).append("/").append(videoView.mVideoHeight).toString());
            if (videoView.mVideoWidth != 0 && videoView.mVideoHeight != 0) {
                videoView.getHolder().setFixedSize(videoView.mVideoWidth, videoView.mVideoHeight);
                videoView.requestLayout();
            }
        }
    }
}
