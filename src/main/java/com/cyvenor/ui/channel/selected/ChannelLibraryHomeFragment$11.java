/*
 * Animator listener that, when an animation ends, sets the tag layout's visibility from its final
 * alpha and gives the filter layer the opposite visibility.
 */
package com.cyvenor.ui.channel.selected;

import android.animation.Animator;

class ChannelLibraryHomeFragment$11 implements Animator.AnimatorListener {
    final ChannelLibraryHomeFragment this$0;

    ChannelLibraryHomeFragment$11(ChannelLibraryHomeFragment fragment) {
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
        if (!this.this$0.isDestroyed() && this.this$0.llTagLayout != null) {
            // 8 and 0 are View.GONE and View.VISIBLE. An alpha of exactly 0 removes the layout
            // from layout, and any other alpha, even 0.01, keeps it visible.
            int visibility = this.this$0.llTagLayout.getAlpha() == 0.0F ? 8 : 0;
            this.this$0.llTagLayout.setVisibility(visibility);
            if (this.this$0.llFilterLayoutLayer != null) {
                // the filter layer is shown exactly when the tag layout is hidden
                this.this$0.llFilterLayoutLayer.setVisibility(visibility == 0 ? 8 : 0);
            }

        }
    }
}
