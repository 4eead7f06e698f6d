package com.cyvenor.ui.fantuan.detailplay.util;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;

/**
 * The pieces of the "like" heart animation of the fan-group videos, and the reading of a video's
 * size ("WIDTHxHEIGHT", as the feeds give it).
 */
public class LikeAnimatorFactory {

    /** A float property of the view from one value to another, after a delay. */
    public static ObjectAnimator propertyAnimator(View view, String property, float from, float to, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        return animator;
    }

    public static ObjectAnimator alphaAnimator(View view, float from, float to, long duration, long delay) {
        return propertyAnimator(view, "alpha", from, to, duration, delay);
    }

    public static ObjectAnimator translationYAnimator(View view, float from, float to, long duration, long delay) {
        return propertyAnimator(view, "translationY", from, to, duration, delay);
    }

    /** Tilts the view to the given angle. */
    public static ObjectAnimator rotationAnimator(View view, long duration, long delay, float rotation) {
        return propertyAnimator(view, "rotation", rotation, rotation, duration, delay);
    }

    /**
     * The width and height in a size such as "1280x720" (or "1280*720"), or null when the text
     * holds no such pair.
     */
    public static int[] parseSize(String size) {
        if (TextUtils.isEmpty(size)) {
            return null;
        }
        String[] parts = size.trim().split("\\s*[xX*]\\s*");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static int[] computeSizes(String size) {
        return parseSize(size);
    }
}
