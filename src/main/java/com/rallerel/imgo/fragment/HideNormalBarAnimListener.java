/*
 * End callback for the normal bar's slide up and to the left when edit mode is left with one or no
 * pending item; it hides the bar once the slide ends. The bar keeps its offset, which
 * switchEditMode sets explicitly before the next slide-in.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

class HideNormalBarAnimListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final DownloadCachingFragment fragment;

    HideNormalBarAnimListener(DownloadCachingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        fragment.normalBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

    }
}
