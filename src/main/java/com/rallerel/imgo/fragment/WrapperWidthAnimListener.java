/*
 * Finishes the pause-all button's shrink to batch width when edit mode is entered with two or more
 * pending items. The batch bar is hidden, and the button is set back to the full targetWidth
 * passed by switchEditMode while it is out of sight. The normal bar is then shown.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

import com.rallerel.imgo.view.ViewWrapper;

class WrapperWidthAnimListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final DownloadCachingFragment fragment;
    final ViewWrapper wrapper;
    final int targetWidth;

    WrapperWidthAnimListener(DownloadCachingFragment fragment, ViewWrapper wrapper, int targetWidth) {
        this.fragment = fragment;
        this.wrapper = wrapper;
        this.targetWidth = targetWidth;
    }

    /**
     * onAnimationEnd is the end callback; it completes the swap into edit mode.
     */
    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        fragment.batchBar.setVisibility(View.GONE);
        // The full width is restored while the bar is gone, ready for when updatePauseButton shows
        // the batch bar again.
        wrapper.setWidth(targetWidth);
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
