package com.rallerel.imgo.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

/**
 * The slides and fades of the player screens and lists, built by {@link AnimationUtil}; the
 * listener is told when each one ends.
 */
public class AnimationFactory {

    public static final long DEFAULT_DURATION = 300L;

    public static TranslateAnimation createTranslateAnimation(float fromX, float toX, float fromY, float toY,
            AnimationEndListener listener) {
        return createTranslateAnimation(fromX, toX, fromY, toY, DEFAULT_DURATION, listener);
    }

    public static TranslateAnimation createTranslateAnimation(float fromX, float toX, float fromY, float toY,
            long duration, AnimationEndListener listener) {
        return AnimationUtil.getTranslateAnimation(fromX, toX, fromY, toY, duration, listener);
    }

    public static TranslateAnimation createSlideAnimation(float fromX, float toX, float fromY, float toY,
            AnimationEndListener listener) {
        return createTranslateAnimation(fromX, toX, fromY, toY, listener);
    }

    public static TranslateAnimation createAnimation(float fromX, float toX, float fromY, float toY,
            long duration, AnimationEndListener listener) {
        return createTranslateAnimation(fromX, toX, fromY, toY, duration, listener);
    }

    public static AlphaAnimation createAlphaAnimation(float fromAlpha, float toAlpha, AnimationEndListener listener) {
        return fade(fromAlpha, toAlpha, DEFAULT_DURATION, listener);
    }

    public static AlphaAnimation createFadeAnimation(float fromAlpha, float toAlpha, AnimationEndListener listener) {
        return fade(fromAlpha, toAlpha, DEFAULT_DURATION, listener);
    }

    public static AlphaAnimation fade(float fromAlpha, float toAlpha, long duration, AnimationEndListener listener) {
        return AnimationUtil.getAlphaAnimation(fromAlpha, toAlpha, duration, listener);
    }

    /** The endless loading spin. */
    public static void startAnimation(View view) {
        AnimationUtil.startLoadingRotate(view);
    }
}
