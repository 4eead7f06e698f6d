package com.renvivel.animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Plays one AnimatorPattern on a view: target(view).pattern(p).duration(ms).listener(l), then
 * build() makes the animation and start() / cancel() run and stop it.
 */
public class AnimatorBuilder {
    private View target;
    private AnimatorPattern pattern = AnimatorPattern.SCALEMIDDLE;
    private long duration = 300;
    private Animator.AnimatorListener listener;
    private Animator animator;

    public AnimatorBuilder target(View target) {
        this.target = target;
        return this;
    }

    public AnimatorBuilder pattern(AnimatorPattern pattern) {
        this.pattern = pattern;
        return this;
    }

    public AnimatorBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimatorBuilder listener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    /** Makes the animation; without a target there is none and start() does nothing. */
    public AnimatorBuilder build() {
        if (target == null) {
            return this;
        }
        int width = target.getWidth();
        int height = target.getHeight();
        switch (pattern) {
            case SCALE:
                target.setPivotX(0);
                target.setPivotY(height / 2f);
                animator = ObjectAnimator.ofFloat(target, View.SCALE_X, 0f, 1f);
                break;
            case SCALERIGHTBOTTOM:
            case SCALERIGHTBOTTOMINVER:
                target.setPivotX(width);
                target.setPivotY(height);
                float from = pattern == AnimatorPattern.SCALERIGHTBOTTOM ? 0f : 1f;
                animator = scale(from, 1f - from);
                break;
            case TRANSLATIONX:
                animator = ObjectAnimator.ofFloat(target, View.TRANSLATION_X, width, 0f);
                break;
            case TRANSLATIONXOUT:
                animator = ObjectAnimator.ofFloat(target, View.TRANSLATION_X, 0f, width);
                break;
            case ALPHE:
                animator = ObjectAnimator.ofFloat(target, View.ALPHA, 1f, 0f);
                break;
            case SCALEMIDDLE:
            default:
                target.setPivotX(width / 2f);
                target.setPivotY(height / 2f);
                animator = scale(0f, 1f);
                break;
        }
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        return this;
    }

    private Animator scale(float from, float to) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(target, View.SCALE_X, from, to),
                ObjectAnimator.ofFloat(target, View.SCALE_Y, from, to));
        return set;
    }

    public void start() {
        if (animator != null) {
            animator.start();
        }
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
