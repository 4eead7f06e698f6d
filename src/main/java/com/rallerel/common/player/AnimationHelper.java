/*
 * Builds fade animations and sends their lifecycle events to an AnimationCallback through
 * AnimationListenerAdapter. The public static interpolators and defaultDuration are shared,
 * mutable settings for the whole process. The shorter createAlphaAnimation overload reads
 * defaultDuration at call time, so changing it affects only animations created afterwards.
 */
package com.rallerel.common.player;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

/*****************************************
 * 动画辅助类
 * 
 *****************************************
 */
public class AnimationHelper {
    
    /**
     * In milliseconds; the three-argument createAlphaAnimation uses this value.
     */
    public static int defaultDuration = 300;
    
    public static Interpolator 
        linearInterpolator = new LinearInterpolator(),
        accelerateInterpolator = new AccelerateInterpolator(),
        anticipateInterpolator = new AnticipateInterpolator(),
        anticipateOvershootInterpolator = new AnticipateOvershootInterpolator(),
        bounceInterpolator = new BounceInterpolator(),
        decelerateInterpolator = new DecelerateInterpolator(),
        overshootInterpolator = new OvershootInterpolator(),
        accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator()
    ;
    
    /**
     * Refers to the same instance as accelerateDecelerateInterpolator; assigning a new value to
     * either field does not change the other.
     */
    public static Interpolator defaultInterpolator = accelerateDecelerateInterpolator;
    

    /**
     * Builds a fade from fromAlpha to toAlpha over duration ms; callback may be null, in which case
     * events are ignored.
     */
    public static AlphaAnimation createAlphaAnimation(float fromAlpha, float toAlpha,
            long duration, AnimationCallback callback) {
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(duration);
        // A new adapter is created for each animation, so each animation reports only to the
        // callback passed with it.
        animation.setAnimationListener(new AnimationListenerAdapter(callback));
        return animation;
    }

    public static AlphaAnimation createAlphaAnimation(float fromAlpha, float toAlpha, AnimationCallback callback) {
        return createAlphaAnimation(fromAlpha, toAlpha, defaultDuration, callback);
    }
    
}
