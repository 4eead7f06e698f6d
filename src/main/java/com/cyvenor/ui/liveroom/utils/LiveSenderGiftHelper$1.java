/*
 * Animation listener that ties the gift image's visibility to its animation. It shows the image
 * when the animation starts. At the end it hides the image and clears its animation, then posts a
 * removal task through ThreadManager. The view is removed from its parent in that later task
 * rather than inside this callback.
 */
package com.cyvenor.ui.liveroom.utils;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

class LiveSenderGiftHelper$1 implements Animation.AnimationListener   {
                final LiveSenderGiftHelper helper;
	final ImageView imageView;
    
                LiveSenderGiftHelper$1(LiveSenderGiftHelper liveSenderGiftHelper, ImageView imageView) {
                	helper = liveSenderGiftHelper;
                	this.imageView = imageView;
                }
                
                @Override
                public void onAnimationStart(Animation animation) {
                    imageView.setVisibility(View.VISIBLE);
                }
                
                @Override
                @WithTryCatchRuntime
                public void onAnimationEnd(Animation animation) {
                    // The image is hidden before it is detached, so it no longer shows during the
                    // gap until the posted removal task runs.
                    imageView.setVisibility(View.GONE);
                    imageView.clearAnimation();
                    
                    // Remove the view outside the animation callback
                    ThreadManager.post(new LiveSenderGiftHelper$1$1(this));
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

}
