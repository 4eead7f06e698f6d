/*
 * Runs when the splash animation ends and decides how the splash closes. With a splash ad, it
 * prepares a 600 ms fade-out and zoom set and starts a countdown that plays it on the ad view.
 * Without one, it finishes the splash and shows main content at once.
 */
package com.rallerel.imgo.activity;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.rallerel.imgo.sensor.AnimationListenerAdapter;
import com.rallerel.imgo.util.SharedPreferenceHelper;

class MainSplashAdListener extends AnimationListenerAdapter {
    final MainActivity activity;

    MainSplashAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.hasSplashAd) {
            // 启动欢迎页动画效果
            final AnimationSet mainShowSet = new AnimationSet(true);
            final AlphaAnimation mainShowAlpha = new AlphaAnimation(1.0f, 0.0f);
            // The scale goes from 1x to 1.5x around the view's centre (0.5, 0.5 relative to
            // itself) while alpha falls from 1 to 0, so the ad grows and fades together.
            final ScaleAnimation mainShowScale = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mainShowSet.addAnimation(mainShowAlpha);
            mainShowSet.addAnimation(mainShowScale);
            mainShowSet.setDuration(600);
            mainShowSet.setAnimationListener(new MainSplashEndAdapter(this));

            // 启动计时器，结束后执行动画
            final long durationSplashAd = SharedPreferenceHelper.getInt2("ad_duration", 3000);
            new MainSplashCountdown(this, durationSplashAd, mainShowSet).start();
        } else {
            activity.finishSplash();
            activity.showMainContent();
        }
    }
}
