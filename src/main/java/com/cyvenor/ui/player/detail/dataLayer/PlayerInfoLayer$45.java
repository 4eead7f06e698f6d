/*
 * When the listened animation ends, schedules a HideInfoTask on the layer's MgTimer to run after
 * 5000 ms, replacing any hide task still pending.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;

import com.rallerel.imgo.util.MgTimer;

class PlayerInfoLayer$45 extends AnimatorListenerAdapter {
    final /* synthetic */ PlayerInfoLayer layer;

    PlayerInfoLayer$45(PlayerInfoLayer playerInfoLayer) {
        this.layer = playerInfoLayer;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Nothing is scheduled when the presenter holds no activity reference, or the activity is
        // gone or destroyed.
        if (this.layer.mPresenter.mActivity != null) {
            Activity activity = (Activity) this.layer.mPresenter.mActivity.get();
            if (activity != null && !activity.isDestroyed()) {
                // The timer is created on first use and kept on the layer, so later animation ends
                // reuse it.
                if (this.layer.mTimer == null) {
                    this.layer.mTimer = new MgTimer("PlayerInfoLayer");
                }
                // Cancelling the previous task first keeps one hide countdown pending, so each
                // animation end restarts the 5 s wait.
                if (this.layer.mHideTask != null) {
                    this.layer.mHideTask.cancel();
                }
                this.layer.mHideTask = this.layer.new HideInfoTask();
                this.layer.mTimer.schedule(5000, this.layer.mHideTask);
            }
        }
    }
}
