/*
 * Completes the volume overlay's fade-out by setting its layout INVISIBLE. This lets the next
 * gesture start pass VolumeGestureListener's check and fade it in again.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationEndListener;

class HideVolumeAnimationListener extends AnimationEndListener {
    final VolumeGestureListener gestureListener;

    HideVolumeAnimationListener(VolumeGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        gestureListener.layout.setVisibility(View.INVISIBLE);
    }
}
