/*
 * Final stage of a banner run. After the exit animation ends, it posts work through ThreadManager
 * that clears the fill-after animations, detaches the banner, frees the row it used and asks the
 * helper for the next queued gift. isFirst chooses which row flag is reset, so the two rows free
 * up independently.
 */
package com.cyvenor.ui.liveroom.utils;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;

import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

class LiveBigGiftHelper$5 implements Animation.AnimationListener {
    final LiveBigGiftHelper val$helper;
    final boolean val$isFirst;
    final LiveBigGiftHelper.LiveGiftViewHolder val$viewHolder;
    final View val$view;

    LiveBigGiftHelper$5(LiveBigGiftHelper liveBigGiftHelper, LiveBigGiftHelper.LiveGiftViewHolder liveGiftViewHolder, View view, boolean isFirst) {
        this.val$helper = liveBigGiftHelper;
        this.val$viewHolder = liveGiftViewHolder;
        this.val$view = view;
        this.val$isFirst = isFirst;
    }

    @Override
    public void onAnimationStart(@NonNull Animation animation) {
    }

    @Override
    @WithTryCatchRuntime
    public void onAnimationEnd(@NonNull Animation animation) {
        ThreadManager.post(new Runnable() {
            @Override
            public void run() {
                // Every stage uses fill-after, so without these calls the faded, shifted state
                // would stay applied when the cached view is shown again.
                val$viewHolder.textItem.mLlInfo.clearAnimation();
                val$viewHolder.imageItem.mLlImge.clearAnimation();
                val$viewHolder.textItem.mLlNum.clearAnimation();
                val$view.clearAnimation();
                synchronized (val$helper.mDataList) {
                    // Detaching is needed because showView only adds views whose parent is null,
                    // and re-adding them gives them fresh margins.
                    val$helper.mViewGroup.removeView(val$view);
                    if (val$isFirst) {
                        val$helper.mIsStartFirst = false;
                    } else {
                        val$helper.mIsStartSecond = false;
                    }
                    val$helper.showNext();
                }
            }
        });
    }

    @Override
    public void onAnimationRepeat(@NonNull Animation animation) {
    }
}
