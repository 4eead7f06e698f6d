/*
 * Static factories for the animators that move or fade a special danmaku view. Each one returns an
 * animator that has not been started yet, with the given duration, a linear interpolator and the
 * caller's listener attached. Starting and pausing are left to the caller.
 */
package com.rallerel.player.barrage.ui.special;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.rallerel.player.barrage.manager.BarrageHelper;

/**
 * 动画效果集合
 */
public class AnimatorEngine {

    private static final String TAG = "AnimatorEngine";


    public static Animator getDefaultAnimator(@NonNull View view, long duration, int parentWidth, @NonNull AnimatorListenerAdapter listener) {

        BarrageHelper.saveLog("AnimatorEngine.getDefaultAnimator: 创建默认动画");

        // x runs from the view's current position to minus (view width + parent width). For
        // example, a 200 px view starting at x=1080 in a 1080 px parent ends at -1280, so it
        // covers 2360 px at constant speed.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "x",
                view.getX(), -(view.getWidth() + parentWidth));
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(duration);
        objectAnimator.addListener(listener);

        return objectAnimator;
    }

    public static Animator getAlphaAnimator(@NonNull View view, long duration, @NonNull AnimatorListenerAdapter listener) {
        // Alpha rises from 0 to 1 over the first 10% of the duration, holds at 1 until 90%, then
        // falls back to 0. With 1000 ms, that is a fade-in until 100 ms, fully opaque until 900
        // ms, and a fade-out ending at 1000 ms.
        Keyframe keyframeLeft = Keyframe.ofFloat(0.f, 0.f);
        Keyframe keyframeInvisible = Keyframe.ofFloat(0.1f, 1.f);
        Keyframe keyframeVisible = Keyframe.ofFloat(0.9f, 1.f);
        Keyframe keyframeRight = Keyframe.ofFloat(1.f, 0.f);

        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofKeyframe("alpha", keyframeLeft, keyframeInvisible, keyframeVisible, keyframeRight);

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvhAlpha);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(duration);
        objectAnimator.addListener(listener);

        return objectAnimator;
    }
}
