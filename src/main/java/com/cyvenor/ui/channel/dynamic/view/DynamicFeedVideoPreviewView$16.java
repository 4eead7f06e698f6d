/*
 * Applies each animation frame's float value to the upcoming float view as its alpha, and skips
 * frames while that view is null; the animator must therefore produce Float values.
 */
package com.cyvenor.ui.channel.dynamic.view;

import android.animation.ValueAnimator;

class DynamicFeedVideoPreviewView$16 implements ValueAnimator.AnimatorUpdateListener {
    final DynamicFeedVideoPreviewView view;

    DynamicFeedVideoPreviewView$16(DynamicFeedVideoPreviewView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        if (view.upcomingFloatView != null) {
            view.upcomingFloatView.setAlpha(value);
        }
    }
}
