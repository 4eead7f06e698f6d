/*
 * Runs when asynchronous preparation ends. It sets view state 2, copies the player's video size
 * into both the current and the original fields, applies any pending seek, and starts playback if
 * start was requested and the surface can already show the video. The app's prepared listener is
 * called last, after these steps.
 */
package com.rallerel.common.widget;

import com.arcsoft.MediaPlayer.ArcMediaPlayer;
import com.rallerel.common.player.Logger;

class PreparedHandler implements ArcMediaPlayer.OnPreparedListener {
    final ArcVideoView videoView;

    PreparedHandler(ArcVideoView view) {
        videoView = view;
    }

    @Override
    public void onPrepared(ArcMediaPlayer mp) {
        if (mp != null) {
            videoView.mCurrentState = 2;
            Logger.debug(ArcVideoView.TAG, (new StringBuilder("hardwareDecode:")).append(videoView.mMediaPlayer.isHardware()).toString());
            videoView.originalVideoWidth = videoView.mVideoWidth = mp.getVideoWidth();
            videoView.originalVideoHeight = videoView.mVideoHeight = mp.getVideoHeight();
            // With a zero dimension no surface size check is made, so a requested start happens
            // here directly.
            if (videoView.mVideoWidth == 0 || videoView.mVideoHeight == 0) {
                if (videoView.mTargetState == 3) {
                    videoView.start();
                }
            } else {
                Logger.info("@@@@", (new StringBuilder("video size: ")).append(videoView.mVideoWidth).append("/").append(videoView.mVideoHeight).toString());
                // seekTo now acts at once, since state 2 counts as playable, and clears the
                // pending value.
                int seekPosition = videoView.mSeekWhenPrepared;
                if (seekPosition != 0) {
                    videoView.seekTo(seekPosition);
                    Logger.debug(ArcVideoView.TAG, (new StringBuilder("seekTo:")).append(seekPosition).toString());
                }
                // When the sizes differ, the start is left to SurfaceCallback.surfaceChanged,
                // which tests the same size-and-target condition when the surface size next
                // changes.
                if (videoView.mSurfaceWidth == videoView.mVideoWidth && videoView.mSurfaceHeight == videoView.mVideoHeight && videoView.mTargetState == 3) {
                    videoView.start();
                }
            }
            if (videoView.mOnPreparedListener != null) {
                videoView.mOnPreparedListener.onPrepared(videoView);
            }
        }
    }
}
