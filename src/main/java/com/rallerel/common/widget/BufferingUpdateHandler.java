/*
 * Stores each buffering percentage from the player in the view's mCurrentBufferPercentage for
 * getTotalBuffering, then forwards it to the app listener with the view, not the player, as the
 * source.
 */
package com.rallerel.common.widget;

import com.arcsoft.MediaPlayer.ArcMediaPlayer;

class BufferingUpdateHandler implements ArcMediaPlayer.OnBufferingUpdateListener {
    final ArcVideoView videoView;

    BufferingUpdateHandler(ArcVideoView view) {
        videoView = view;
    }

    @Override
    public void onBufferingUpdate(ArcMediaPlayer mp, int percent) {
        videoView.mCurrentBufferPercentage = percent;
        if (videoView.mOnBufferringUpdateListener != null) {
            videoView.mOnBufferringUpdateListener.onBufferingUpdate(videoView, percent);
        }
    }
}
