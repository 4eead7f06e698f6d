/*
 * When a collapse animation ends, pushes the fragment's current edit mode into the adapter, snaps
 * the list to minus offset, and slides it back to zero with an ease-out curve.
 */
package com.rallerel.imgo.fragment;

import com.nineoldandroids.view.ViewHelper;
import com.rallerel.framework.animation.interpolator.ease.EaseQuadOutInterpolator;
import com.rallerel.imgo.sensor.ActionListenerAdapter;

class CollapseAnimListener  extends ActionListenerAdapter {

    final DownloadCachedFragment owner;

    final int offset;
    final com.nineoldandroids.view.ViewPropertyAnimator animator;

    CollapseAnimListener(DownloadCachedFragment owner, final int offset, final com.nineoldandroids.view.ViewPropertyAnimator animator) {
        this.owner = owner;
        this.offset = offset;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        owner.downloadAdapter.setEditMode(owner.editMode);
        ViewHelper.setTranslationX(owner.listView, -offset);
        // Clearing the listener first keeps any listener still attached to the animator from also
        // being notified when the slide back to zero ends.
        this.animator.setListener((com.nineoldandroids.animation.Animator.AnimatorListener) null);
        this.animator.translationX(0.0F).setInterpolator(new EaseQuadOutInterpolator());
        // Detaches every listener from the finished animation, so a later run of that animation
        // does not call this one again.
        animation.removeAllListeners();
    }
}
