/*
 * Animator listener that acts only when an animation ends, swapping the tag layout out for the
 * filter layer.
 */
package com.cyvenor.ui.channel.selected;

import android.animation.Animator;
import android.view.View;

class ChannelLibraryHomeFragment$10 implements Animator.AnimatorListener {
    final ChannelLibraryHomeFragment this$0;

    ChannelLibraryHomeFragment$10(ChannelLibraryHomeFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The end callback can arrive after the fragment is gone, and the destroyed check skips
        // view changes in that case. A null filter layer still leaves the tag layout hidden.
        if (!this.this$0.isDestroyed() && this.this$0.llTagLayout != null) {
            this.this$0.llTagLayout.setVisibility(View.GONE);
            if (this.this$0.llFilterLayoutLayer != null) {
                this.this$0.llFilterLayoutLayer.setVisibility(View.VISIBLE);
            }

        }
    }
}
