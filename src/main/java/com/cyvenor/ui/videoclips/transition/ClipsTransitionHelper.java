package com.cyvenor.ui.videoclips.transition;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.view.View;

/**
 * The enter animation of the older short-video detail screen: its content fades in.
 */
public class ClipsTransitionHelper {

    public static void startEnterAnimation(Activity activity, int duration, TimeInterpolator interpolator,
                                           Animator.AnimatorListener listener) {
        View content = activity.findViewById(android.R.id.content);
        ObjectAnimator animator = ObjectAnimator.ofFloat(content, "alpha", 0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addListener(listener);
        animator.start();
    }
}
