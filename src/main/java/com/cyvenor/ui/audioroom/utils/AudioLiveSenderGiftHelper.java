/*
 * Flies a gift image across the screen by adding a temporary 60dp ImageView to the activity's
 * content container and animating it. The public method builds and attaches the view, loads the
 * image into it, then hands it to the private method, which runs a combined move-and-fade
 * animation. When that animation ends, the view is hidden and a posted task detaches it from the
 * container, which both methods share through the field.
 */
package com.cyvenor.ui.audioroom.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.bumptech.glide.util.Util;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;

public class AudioLiveSenderGiftHelper {

    private final Activity mActivity;
    /**
     * The activity's content root, looked up once in the constructor; it can be null, so every add
     * and remove checks it first.
     */
    @Nullable
    final ViewGroup mViewGroup;

    public AudioLiveSenderGiftHelper(@NonNull Activity activity) {
        mActivity = activity;
        mViewGroup = (ViewGroup) mActivity.findViewById(android.R.id.content);
    }

    @WithTryCatchRuntime
    public void startGiftViewAnim(String imageUrl) {
        ImageView imageView = new ImageView(mActivity);
        final int size = BaseApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.height_60dp);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size,size));
        if (mViewGroup != null){
            mViewGroup.addView(imageView);
        }
        // The image load and animation run only on the main thread and while the activity is not
        // finishing; the view has already been attached to the container by this point.
        if (!Util.isOnMainThread() || mActivity.isFinishing()) {
            return;
        }
        ImageLoader.loadImage(imageView, imageUrl);
        startGiftViewAnim(imageView);
    }

    @WithTryCatchRuntime
    private void startGiftViewAnim(ImageView imageView) {
        final int screenWidth = ScreenUtil.getScreenWidth(mActivity);
        final int screenHeight = ScreenUtil.getScreenHeight(mActivity);

        // The view moves from one third of the width and half the height to two thirds of the
        // width and the top; on a 1080x1920 screen that is from (360, 960) to (720, 0).
        int translateX = screenWidth / 3;
        int translateY = screenHeight / 2;
        int translateX2 = screenWidth * 2/3;
        AnimationSet as = new AnimationSet(true);
        TranslateAnimation translateAnim = new TranslateAnimation(
            Animation.ABSOLUTE, translateX,Animation.ABSOLUTE,translateX2, Animation.ABSOLUTE,
            translateY,Animation.ABSOLUTE, 0
        );
        translateAnim.setDuration(400);
        translateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        as.addAnimation(translateAnim);

        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0); //1 -> 0 渐变
        alphaAnim.setDuration(100);
        // The fade starts 300 ms in and lasts 100 ms, so the view becomes fully transparent just
        // as the 400 ms move finishes.
        alphaAnim.setStartOffset(300);
        as.addAnimation(alphaAnim);

        as.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imageView.setVisibility(View.VISIBLE);
            }

            @WithTryCatchRuntime
            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setVisibility(View.GONE);
                imageView.clearAnimation();
                // Posting defers the removal until after this callback returns instead of changing
                // the parent during animation dispatch.
                ThreadManager.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mViewGroup != null){
                            mViewGroup.removeView(imageView);
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.startAnimation(as);
    }

}
