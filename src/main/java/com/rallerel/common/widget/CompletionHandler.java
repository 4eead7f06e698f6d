/*
 * Sets both view states to 5 when playback ends, so isCompletion turns true and no deferred start
 * can fire. It then tells the app's completion listener, passing the view.
 */
package com.rallerel.common.widget;

import com.arcsoft.MediaPlayer.ArcMediaPlayer;
import com.rallerel.common.player.Logger;

class CompletionHandler implements ArcMediaPlayer.OnCompletionListener {
    final ArcVideoView videoView;

    CompletionHandler(ArcVideoView view) {
        videoView = view;
    }

    @Override
    public void onCompletion(ArcMediaPlayer mp) {
        videoView.mCurrentState = 5;
        videoView.mTargetState = 5;
        Logger.debug(ArcVideoView.TAG, "-------------on completion");
        if (videoView.mOnCompletionListener != null) {
            videoView.mOnCompletionListener.onCompletion(videoView);
        }
    }
}
