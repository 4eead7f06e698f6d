/*
 * Forwards the three Android animation events to the matching AnimationCallback methods. Each
 * forward is skipped when the callback is null, so an animation built without a callback runs with
 * no listener effects.
 */
package com.rallerel.common.player;

import android.view.animation.Animation;

final class AnimationListenerAdapter implements Animation.AnimationListener {
    
    /**
     * Set once in the constructor and may be null; every handler checks it before calling.
     */
    final AnimationCallback callback;
    
    AnimationListenerAdapter(AnimationCallback callback) {
        this.callback = callback;
    }

    /* (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (callback != null) callback.animationEnd();
    }

    /* (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationRepeat(android.view.animation.Animation)
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
        if (callback != null) callback.animationRepeat();
    }

    /* (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationStart(android.view.animation.Animation)
     */
    @Override
    public void onAnimationStart(Animation animation) {
        if (callback != null) callback.animationStart();
    }
}
