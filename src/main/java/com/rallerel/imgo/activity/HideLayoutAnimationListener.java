/*
 * Completes the brightness overlay's fade-out by setting its layout INVISIBLE. This lets the next
 * gesture start pass BrightnessGestureListener's check and fade it in again.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationEndListener;

class HideLayoutAnimationListener extends AnimationEndListener {
    final BrightnessGestureListener gestureListener;

    HideLayoutAnimationListener(BrightnessGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        gestureListener.layout.setVisibility(View.INVISIBLE);
    }
}
