/*
 * Handles player errors, and also the ones ArcVideoView raises itself for invalid surfaces and
 * open failures. It puts both states at -1, so start, pause and seekTo stop acting until a new
 * open. A set app error listener gets the codes unchanged and nothing else happens; only without
 * one is the error logged by code.
 */
package com.rallerel.common.widget;

import com.arcsoft.MediaPlayer.ArcMediaPlayer;
import com.rallerel.common.player.Logger;

class ErrorHandler implements ArcMediaPlayer.OnErrorListener {
    final ArcVideoView videoView;

    ErrorHandler(ArcVideoView view) {
        videoView = view;
    }

    @Override
    public boolean onError(ArcMediaPlayer mp, int framework_err, int impl_err) {
        videoView.mCurrentState = -1;
        videoView.mTargetState = -1;
        if (videoView.mOnErrorListener != null) {
            videoView.mOnErrorListener.onError(videoView, framework_err, impl_err);
        } else {
            // Code 1 and any unlisted code also stop and release the player; 100, 200 and 300 are
            // only logged, leaving the player in place.
            switch (framework_err) {
                case 1:
                    Logger.error(ArcVideoView.TAG, "Unknown error, extra is " + impl_err);
                    videoView.stopPlayback();
                    break;
                case 100:
                    Logger.error(ArcVideoView.TAG, "Media Server died, extra is " + impl_err);
                    break;
                case 200:
                    Logger.error(ArcVideoView.TAG, "File not valid for progressive playback, extra is " + impl_err);
                    break;
                case 300:
                    Logger.error(ArcVideoView.TAG, "Codec unsupport, extra is " + impl_err);
                    break;
                default:
                    Logger.error(ArcVideoView.TAG, "TNND, what error is " + framework_err + "? code is " + impl_err);
                    videoView.stopPlayback();
            }
        }
        return true;
    }
}
