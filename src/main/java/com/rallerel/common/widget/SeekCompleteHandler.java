/*
 * Forwards seek completion to the app's listener with the view as the source, and does nothing
 * when none is set.
 */
package com.rallerel.common.widget;

import com.arcsoft.MediaPlayer.ArcMediaPlayer;

class SeekCompleteHandler implements ArcMediaPlayer.OnSeekCompleteListener {
    final ArcVideoView videoView;

    SeekCompleteHandler(ArcVideoView view) {
        videoView = view;
    }

    @Override
    public void onSeekComplete(ArcMediaPlayer mp) {
        if (videoView.mOnSeekCompleteListener != null) {
            videoView.mOnSeekCompleteListener.onSeekComplete(videoView);
        }
    }
}
