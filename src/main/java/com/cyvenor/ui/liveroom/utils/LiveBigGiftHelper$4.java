/*
 * Fourth stage of a banner run. When the count pop ends, it starts the exit set on the whole
 * banner, which moves the banner down by its own height while fading it out over 700 ms.
 */
package com.cyvenor.ui.liveroom.utils;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

class LiveBigGiftHelper$4 implements Animation.AnimationListener {
    final LiveBigGiftHelper val$helper;
    final AnimationSet val$animationSetAll;
    final View val$view;

    LiveBigGiftHelper$4(LiveBigGiftHelper liveBigGiftHelper, View view, AnimationSet animationSet) {
        this.val$helper = liveBigGiftHelper;
        this.val$view = view;
        this.val$animationSetAll = animationSet;
    }

    @Override
    public void onAnimationStart(@NonNull Animation animation) {
    }

    @Override
    @WithTryCatchRuntime
    public void onAnimationEnd(@NonNull Animation animation) {
        // This set comes from getVieAnimationSet. Its listener ($5) does the cleanup and hands the
        // row to the next queued gift.
        val$view.startAnimation(val$animationSetAll);
    }

    @Override
    public void onAnimationRepeat(@NonNull Animation animation) {
    }
}
