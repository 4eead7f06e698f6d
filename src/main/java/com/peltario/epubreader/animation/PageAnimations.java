package com.peltario.epubreader.animation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations of a page turn: the next page comes in from the right, the previous one from the left.
 */
public class PageAnimations {

    private static final long DURATION = 300;

    private static Animation slide(float fromX, float toX) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
                Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        animation.setDuration(DURATION);
        return animation;
    }

    public static Animation nextPageIn() {
        return slide(1, 0);
    }

    public static Animation nextPageOut() {
        return slide(0, -1);
    }

    public static Animation prevPageIn() {
        return slide(-1, 0);
    }

    public static Animation prevPageOut() {
        return slide(0, 1);
    }
}
