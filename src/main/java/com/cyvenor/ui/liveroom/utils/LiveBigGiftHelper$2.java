/*
 * Runs the second stage of a big-gift banner's entrance. When the banner's opening animation set
 * ends, it fades in the text item's info row and slides in the image item's image row.
 * LiveBigGiftHelper.showView builds the holder and both animations for each banner run and passes
 * them to a new instance of this listener.
 */
package com.cyvenor.ui.liveroom.utils;

import android.support.annotation.NonNull;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

class LiveBigGiftHelper$2 implements Animation.AnimationListener {
    final LiveBigGiftHelper val$helper;
    final AlphaAnimation val$alphaAnimation;
    final LiveBigGiftHelper.LiveGiftViewHolder val$viewHolder;
    final TranslateAnimation val$translateAnimationImage;

    LiveBigGiftHelper$2(LiveBigGiftHelper liveBigGiftHelper, LiveBigGiftHelper.LiveGiftViewHolder liveGiftViewHolder, AlphaAnimation alphaAnimation, TranslateAnimation translateAnimation) {
        this.val$helper = liveBigGiftHelper;
        this.val$viewHolder = liveGiftViewHolder;
        this.val$alphaAnimation = alphaAnimation;
        this.val$translateAnimationImage = translateAnimation;
    }

    @Override
    public void onAnimationStart(@NonNull Animation animation) {
    }

    @Override
    @WithTryCatchRuntime
    public void onAnimationEnd(@NonNull Animation animation) {
        // Both animations last 300 ms and start together. Only the translate animation carries a
        // listener ($3), so it decides when the count pop begins.
        val$viewHolder.textItem.mLlInfo.startAnimation(val$alphaAnimation);
        val$viewHolder.imageItem.mLlImge.startAnimation(val$translateAnimationImage);
    }

    @Override
    @WithTryCatchRuntime
    public void onAnimationRepeat(@NonNull Animation animation) {
    }
}
