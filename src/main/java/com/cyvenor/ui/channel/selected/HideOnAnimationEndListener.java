/*
 * Hides the whole preview view when the animator ends. Unlike the other listeners, it does not
 * check isAttach first.
 */
package com.cyvenor.ui.channel.selected;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    final VideoPreviewView videoPreviewView;

    HideOnAnimationEndListener(VideoPreviewView VideoPreviewView) {
        this.videoPreviewView = VideoPreviewView;
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // This also runs when the animator is cancelled, since Animator.cancel ends the animation
        // as well.
        videoPreviewView.setVisibility(View.GONE);
    }
}
