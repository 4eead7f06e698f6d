/*
 * Completes the brightness overlay's fade-in by setting its layout VISIBLE. From then on,
 * BrightnessGestureListener's gesture end can start the fade-out.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationEndListener;

class ShowLayoutAnimationListener extends AnimationEndListener {
    final BrightnessGestureListener gestureListener;

    ShowLayoutAnimationListener(BrightnessGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        gestureListener.layout.setVisibility(View.VISIBLE);
    }
}
