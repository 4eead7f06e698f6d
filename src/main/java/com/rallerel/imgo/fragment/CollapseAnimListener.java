package com.rallerel.imgo.fragment;

import com.b.c.a_2;
import com.rallerel.framework.animation.interpolator.ease.EaseQuadOutInterpolator;
import com.rallerel.imgo.sensor.ActionListenerAdapter;

/**
 * Runs when the collapse animation ends: applies the edit mode, shifts the list up by offset and
 * resets the animator.
 */
class CollapseAnimListener  extends ActionListenerAdapter {

    final DownloadCachedFragment owner;

    final int offset;
    final com.b.c.c animator;

    CollapseAnimListener(DownloadCachedFragment owner, final int offset, final com.b.c.c animator) {
        this.owner = owner;
        this.offset = offset;
        this.animator = animator;
    }

    @Override
    public void a(com.b.a.a animation) {
        owner.downloadAdapter.setEditMode(owner.editMode);
        // Negated so the list moves back by the same amount it was offset.
        a_2.a(owner.listView, -offset);
        // Detaches the listener first so the following animation does not call back into this one.
        this.animator.a((com.b.a.b) null);
        this.animator.a(0.0F).a(new EaseQuadOutInterpolator());
        animation.f();
    }
}
