/*
 * End callback for the normal bar's slide in from up and left when edit mode is entered with one
 * or no pending item; it leaves the bar visible once the slide ends.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

class ShowListAnimListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final DownloadCachingFragment fragment;

    ShowListAnimListener(DownloadCachingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        fragment.normalBar.setVisibility(View.VISIBLE);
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
