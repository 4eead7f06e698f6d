/*
 * Sets every non-null view in fadeViews to each animated alpha, skipping frames while detached or
 * when fadeViews is null or empty.
 */
package com.cyvenor.ui.channel.selected;

import android.animation.ValueAnimator;
import android.view.View;

class PreviewAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final VideoPreviewView videoPreviewView;

    PreviewAlphaUpdateListener(VideoPreviewView videoPreviewView) {
        this.videoPreviewView = videoPreviewView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Same guard as FadeAlphaListener, but this listener leaves the cover view's alpha
        // unchanged.
        if (videoPreviewView.isAttach && videoPreviewView.fadeViews != null && videoPreviewView.fadeViews.length != 0) {
            float alpha = (float) animation.getAnimatedValue();
            for (View view : videoPreviewView.fadeViews) {
                if (view != null) {
                    view.setAlpha(alpha);
                }
            }
        }
    }
}
