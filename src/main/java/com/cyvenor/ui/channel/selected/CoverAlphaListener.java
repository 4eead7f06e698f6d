/*
 * Copies each animated alpha frame onto the video player, ignoring frames that arrive while the
 * view is detached.
 */
package com.cyvenor.ui.channel.selected;

import android.animation.ValueAnimator;

class CoverAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final VideoPreviewView videoPreviewView;

    CoverAlphaListener(VideoPreviewView videoPreviewView) {
        this.videoPreviewView = videoPreviewView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (videoPreviewView.isAttach) {
            // The animator must emit Float values; any other boxed type fails this cast with a
            // ClassCastException.
            videoPreviewView.videoPlayer.setAlpha((float) animation.getAnimatedValue());
        }
    }
}
