/*
 * Sets the video player's alpha to each animated value, skipping frames while the view is detached
 * or the player is null.
 */
package com.cyvenor.ui.channel.selected;

import android.animation.ValueAnimator;

class PlayerAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final VideoPreviewView videoPreviewView;

    PlayerAlphaListener(VideoPreviewView videoPreviewView) {
        this.videoPreviewView = videoPreviewView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Unlike CoverAlphaListener, this listener also guards against a null videoPlayer.
        if (videoPreviewView.isAttach && videoPreviewView.videoPlayer != null) {
            videoPreviewView.videoPlayer.setAlpha((float) animation.getAnimatedValue());
        }
    }
}
