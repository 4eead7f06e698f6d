/*
 * Animation listener for the manager that logs each callback and cancels the animation as soon as
 * it repeats, so it plays one pass at most.
 */
package com.rallerel.imgo.redpacket.manager;

import android.view.animation.Animation;

import com.rallerel.imgo.log.MLog;

class RedPacketManager$6 implements Animation.AnimationListener {
    final RedPacketManager this$0;

    RedPacketManager$6(RedPacketManager this$0) {
        this.this$0 = this$0;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        MLog.d("260", RedPacketManager.TAG, "onAnimationRepeat  :");
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
        // Cancelling on the first repeat stops a repeating animation after its first cycle.
        animation.cancel();
        MLog.d("260", RedPacketManager.TAG, "onAnimationRepeat  :");
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        MLog.d("260", RedPacketManager.TAG, "onAnimationRepeat  :");
    }
}
