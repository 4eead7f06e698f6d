/*
 * Third stage of the banner entrance. Once the image row has slid in, this listener pops the count
 * row with the 1.7x-to-1x scale animation that showView built for the same run.
 */
package com.cyvenor.ui.liveroom.utils;

import android.support.annotation.NonNull;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

class LiveBigGiftHelper$3 implements Animation.AnimationListener {
    final LiveBigGiftHelper val$helper;
    final ScaleAnimation val$scaleAnimationNum;
    final LiveBigGiftHelper.LiveGiftViewHolder val$viewHolder;

    LiveBigGiftHelper$3(LiveBigGiftHelper liveBigGiftHelper, LiveBigGiftHelper.LiveGiftViewHolder liveGiftViewHolder, ScaleAnimation scaleAnimation) {
        this.val$helper = liveBigGiftHelper;
        this.val$viewHolder = liveGiftViewHolder;
        this.val$scaleAnimationNum = scaleAnimation;
    }

    @Override
    public void onAnimationStart(@NonNull Animation animation) {
    }

    @Override
    @WithTryCatchRuntime
    public void onAnimationEnd(@NonNull Animation animation) {
        // The scale animation has its own listener ($4), which starts the banner's exit animation
        // when this pop finishes.
        val$viewHolder.textItem.mLlNum.startAnimation(val$scaleAnimationNum);
    }

    @Override
    public void onAnimationRepeat(@NonNull Animation animation) {
    }
}
