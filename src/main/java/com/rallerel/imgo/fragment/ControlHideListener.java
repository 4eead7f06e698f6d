/*
 * Runs when the tip's hide animation ends. It removes the tip from layout and clears leftover
 * animations on the tip and the refresh layout. It then zeroes the refresh layout's margins and
 * cancels the pending autoRunnable.
 */
package com.rallerel.imgo.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.rallerel.imgo.util.AnimationEndListener;

class ControlHideListener extends AnimationEndListener {
   final ChannelDetailFragment fragment;

   ControlHideListener(ChannelDetailFragment channelFragment) {
      this.fragment = channelFragment;
   }

   @Override
   public void onAnimationFinished() {
      this.fragment.tipContainer.setVisibility(View.GONE);
      this.fragment.tipContainer.clearAnimation();
      this.fragment.refreshLayout.clearAnimation();
      // The cast requires the refresh layout's parent to be a RelativeLayout; setLayoutParams is
      // called again so the zeroed margins take effect in the next layout pass.
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.fragment.refreshLayout.getLayoutParams();
      layoutParams.setMargins(0, 0, 0, 0);
      this.fragment.refreshLayout.setLayoutParams(layoutParams);
      this.fragment.handler.removeCallbacks(this.fragment.autoRunnable);
   }
}
