package com.rallerel.imgo.util;

/**
 * Told when an animation of {@link AnimationFactory} or {@link AnimationUtil} ends. A subclass
 * fills in one end hook; the screens name it onAnimationEnd, onEnd, onFadeEnd or
 * onAnimationFinished, and each of them runs at the end.
 */
public abstract class AnimationEndListener extends AnimationUtil.BaseAnimCallBack {

    @Override
    public void animationEnd() {
        onAnimationEnd();
        onEnd();
        onFadeEnd();
        onAnimationFinished();
    }

    public void onAnimationEnd() {
    }

    public void onEnd() {
    }

    public void onFadeEnd() {
    }

    public void onAnimationFinished() {
    }
}
