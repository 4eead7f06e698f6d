/*
 * Runs when the tip's show animation ends. It makes the tip visible, clears animations, stamps
 * lastScrollTime with the current time and schedules autoRunnable for 5000 ms later.
 */
package com.rallerel.imgo.fragment;

import android.view.View;
import com.rallerel.imgo.util.AnimationEndListener;

class ControlShowListener extends AnimationEndListener {
   final ChannelDetailFragment fragment;

   ControlShowListener(ChannelDetailFragment channelFragment) {
      this.fragment = channelFragment;
   }

   @Override
   public void onAnimationFinished() {
      this.fragment.tipContainer.setVisibility(View.VISIBLE);
      this.fragment.tipContainer.clearAnimation();
      this.fragment.refreshLayout.clearAnimation();
      this.fragment.lastScrollTime = System.currentTimeMillis();
      // Removing first means a second show restarts the 5 second countdown instead of leaving an
      // earlier posting pending alongside this one.
      this.fragment.handler.removeCallbacks(this.fragment.autoRunnable);
      this.fragment.handler.postDelayed(this.fragment.autoRunnable, 5000L);
   }
}
