/*
 * Finishes the switch back out of edit mode when two or more downloads are pending.
 * DownloadCachingFragment.switchEditMode attaches it to the animation that grows the select-all
 * wrapper to full width while the delete wrapper shrinks to zero. At the start it blanks and fades
 * the delete button and pulls the select-all wrapper's right margin to -10dp. At the end it
 * restores both wrappers to targetWidth with 10dp margins between them, shows the delete label
 * again and swaps the normal bar for the batch bar.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

import com.rallerel.framework.animation.interpolator.ease.EaseQuadOutInterpolator;
import com.rallerel.imgo.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.view.ViewWrapper;

class BatchBarAnimListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final DownloadCachingFragment fragment;
    final ViewWrapper wrapper;
    final int targetWidth;
    final ViewWrapper rightWrapper;

    BatchBarAnimListener(DownloadCachingFragment fragment, ViewWrapper wrapper, int targetWidth, ViewWrapper rightWrapper) {
        this.fragment = fragment;
        this.wrapper = wrapper;
        this.targetWidth = targetWidth;
        this.rightWrapper = rightWrapper;
    }

    @Override
    public void onAnimationEnd(final com.nineoldandroids.animation.Animator animation) {
        fragment.deleteButton.setText(fragment.getString(R.string.download_delete));
        // Zero duration snaps opacity straight back to 1, undoing the fade started in
        // onAnimationStart.
        com.nineoldandroids.view.ViewPropertyAnimator.animate(fragment.deleteButton).alpha(1.0F).setDuration(0L).setInterpolator(new EaseQuadOutInterpolator());
        fragment.normalBar.setVisibility(View.GONE);
        wrapper.setWidth(targetWidth);
        rightWrapper.setWidth(targetWidth);
        rightWrapper.setLeftMargin(ScreenUtil.dp2px(10));
        wrapper.setRightMargin(ScreenUtil.dp2px(10));
        fragment.batchBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

    }

    /**
     * onAnimationStart runs when the animation starts; it clears the label so the collapsing button shows no
     * squeezed text.
     */
    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        fragment.deleteButton.setText("");
        com.nineoldandroids.view.ViewPropertyAnimator.animate(fragment.deleteButton).alpha(0.0F).setDuration(200L).setInterpolator(new EaseQuadOutInterpolator());
        // Runs for the same 200ms as the width animations, so the margin closes while the delete
        // button shrinks.
        com.nineoldandroids.animation.ObjectAnimator.ofInt(wrapper, "rightMargin", new int[]{-ScreenUtil.dp2px(10)}).setDuration(200L).start();
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }
}
