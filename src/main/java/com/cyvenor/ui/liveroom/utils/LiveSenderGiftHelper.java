/*
 * Shows a gift icon flying across the current activity. The public method creates a 60dp image
 * view and adds it to the activity's content view group. On the main thread, and while the
 * activity is not finishing, it loads the image URL into that view and starts a combined
 * move-and-fade animation. The listener set on that animation hides the view when it ends and
 * later detaches it.
 */
package com.cyvenor.ui.liveroom.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;

public class LiveSenderGiftHelper {
    private final Activity      mActivity;
    @Nullable
    final         ViewGroup     mViewGroup;

    public LiveSenderGiftHelper(@NonNull Activity activity) {
        mActivity = activity;
        // This may be null; every later use of mViewGroup checks for that first.
        mViewGroup = mActivity.findViewById(android.R.id.content);
    }

    @WithTryCatchRuntime
    public void startGiftViewAnim(String imageUrl) {
        addGiftImageView(imageUrl);
    }

    private void addGiftImageView(String url) {
        ImageView giftView = new ImageView(mActivity);
        // The dimension resource is used for both width and height, so the icon is a square.
        final int iconSize = BaseApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.height_60dp);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(iconSize, iconSize);
        giftView.setLayoutParams(params);

        // With no content view group, the view is never attached, yet it can still have an image
        // loaded and be animated below.
        if (mViewGroup != null) {
            mViewGroup.addView(giftView);
        }

        // Only load and animate on the UI thread while the activity is still alive
        if (Util.isOnMainThread() && !mActivity.isFinishing()) {
            ImageLoader.loadImage(giftView, url);
            startGiftViewAnim(giftView);
        }
    }

    @WithTryCatchRuntime
    private void startGiftViewAnim(ImageView imageView) {
        animateGiftView(imageView);
    }

    private void animateGiftView(final ImageView imageView) {
        // These are absolute pixel offsets from the view's own position. For a 1080x1920 screen,
        // the icon moves x from 360 to 720 and y from 960 to 0 over 400 ms.
        int startX = ScreenUtil.getScreenWidth(mActivity) / 3;
        int startY = ScreenUtil.getScreenHeight(mActivity) / 2;
        int endX = ScreenUtil.getScreenWidth(mActivity) * 2 / 3;

        AnimationSet animationSet = new AnimationSet(true);

        TranslateAnimation moveAnim = new TranslateAnimation(Animation.ABSOLUTE, startX,
                Animation.ABSOLUTE, endX,
                Animation.ABSOLUTE, startY,
                Animation.ABSOLUTE, 0);
        moveAnim.setDuration(400);
        moveAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        animationSet.addAnimation(moveAnim);

        // This fade runs from 300 ms to 400 ms, so the icon becomes fully transparent just as the
        // move finishes.
        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0f);
        alphaAnim.setDuration(100);
        alphaAnim.setStartOffset(300);
        animationSet.addAnimation(alphaAnim);

        animationSet.setAnimationListener(new LiveSenderGiftHelper$1(this, imageView));

        imageView.startAnimation(animationSet);
    }
}
