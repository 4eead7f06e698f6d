/*
 * Listens for the top ad image load. On success it starts a 500 ms decelerating animation from
 * −slideDistance to endValue, which SelectedFragment$3$1 applies frame by frame, and enables the
 * second floor at once. On error it gives the placeholder the full status-bar height and the head
 * frame that height plus headExtra. It then hides the ad and clears topAdVisible and
 * topAdAnimating.
 */
package com.cyvenor.ui.channel.selected;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.imagelib.listener.ImageLoadListener2;

class SelectedFragment$3 implements ImageLoadListener2 {
    final int endValue;
    final SelectedFragment fragment;
    final int headExtra;
    final int slideDistance;
    final int statusBarHeight;

    SelectedFragment$3(SelectedFragment fragment, int slideDistance, int endValue, int statusBarHeight, int headExtra) {
        this.fragment = fragment;
        this.slideDistance = slideDistance;
        this.endValue = endValue;
        this.statusBarHeight = statusBarHeight;
        this.headExtra = headExtra;
    }

    @Override
    public void onSuccess() {
        if (!this.fragment.isDestroyed()) {
            // The negative start value puts the ad a full slideDistance above its final margin, so
            // it slides down into view.
            ValueAnimator animator = ValueAnimator.ofInt(new int[]{-this.slideDistance, this.endValue});
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(500);
            animator.addUpdateListener(new SelectedFragment$3$1(this));
            animator.start();
            this.fragment.enableSecondFloor();
        }
    }

    @Override
    public void onError() {
        // After the fragment is destroyed, neither callback touches its views.
        if (!this.fragment.isDestroyed()) {
            ViewGroup.LayoutParams layoutParams = this.fragment.mStatusBarPlaceholder.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = this.statusBarHeight;
                this.fragment.mStatusBarPlaceholder.setLayoutParams(layoutParams);
            }
            ViewGroup.LayoutParams layoutParams2 = this.fragment.mHeadFrame.getLayoutParams();
            if (layoutParams2 != null) {
                layoutParams2.height = this.statusBarHeight + this.headExtra;
                this.fragment.mHeadFrame.setLayoutParams(layoutParams2);
            }
            UserInterfaceHelper.setVisibility(this.fragment.rlTopAd, View.GONE);
            this.fragment.topAdVisible = false;
            this.fragment.enableSecondFloor();
            this.fragment.topAdAnimating = false;
        }
    }
}
