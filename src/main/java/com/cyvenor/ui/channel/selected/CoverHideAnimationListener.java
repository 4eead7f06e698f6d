/*
 * Hides the cover view once its hide animation finishes, but only while the preview view is still
 * attached.
 */
package com.cyvenor.ui.channel.selected;

import android.view.View;
import android.view.animation.Animation;

import com.rallerel.imgo.sensor.AnimationListenerAdapter;

class CoverHideAnimationListener extends AnimationListenerAdapter {
    final VideoPreviewView videoPreviewView;

    CoverHideAnimationListener(VideoPreviewView videoPreviewView) {
        this.videoPreviewView = videoPreviewView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        if (videoPreviewView.isAttach) {
            // GONE, unlike INVISIBLE, also takes the cover out of layout, so it holds no space
            // afterwards.
            videoPreviewView.coverView.setVisibility(View.GONE);
        }
    }
}
