/*
 * Applies each animated alpha value to the cover view and to every non-null entry in fadeViews. It
 * does nothing while detached or when fadeViews is null or empty.
 */
package com.cyvenor.ui.channel.selected;

import android.animation.ValueAnimator;
import android.view.View;

class FadeAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final VideoPreviewView videoPreviewView;

    FadeAlphaListener(VideoPreviewView videoPreviewView) {
        this.videoPreviewView = videoPreviewView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Because of this check, the cover view is not faded either when fadeViews is empty, even
        // though the cover is not part of the array.
        if (videoPreviewView.isAttach && videoPreviewView.fadeViews != null && videoPreviewView.fadeViews.length != 0) {
            float alpha = (float) animation.getAnimatedValue();
            videoPreviewView.coverView.setAlpha(alpha);
            for (View view : videoPreviewView.fadeViews) {
                // Null slots are skipped, so the array may contain gaps.
                if (view != null) {
                    view.setAlpha(alpha);
                }
            }
        }
    }
}
