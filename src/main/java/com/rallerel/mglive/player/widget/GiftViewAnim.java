/*
 * Flies a gift image across mViewGroup. The string overload creates a hidden 60 dp square
 * ImageView, adds it, loads the picture with Glide and converts centre points into top-left
 * offsets. The ImageView overload then runs the move and fade and removes the image when it
 * finishes. getAnimDuration reports the sum of two fixed lengths.
 */
package com.rallerel.mglive.player.widget;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;
import com.rallerel.mglive.sdk.R;

/**
 * 礼物动画，动画从起点到终点做了两个动画，一个是平移动画，一个是透明度动画，透明度动画比平移动画延迟启动，接近终点时消失
 */
public class GiftViewAnim {
    private static final String TAG = "GiftViewAnim";
    private Context mContext;
    public ViewGroup mViewGroup;        // 动画的背景
    /**
     * Always 350 + 450 = 800 ms; it is read only by getAnimDuration.
     */
    private int mDuration;              // 总时长
    private int mImageDuration = 350;   // 图片
    private int mTextDuration = 450;    // 文字

    public GiftViewAnim(Context context, ViewGroup viewGroup) {
        mContext = context;
        mViewGroup = viewGroup;
        mDuration = mImageDuration + mTextDuration;
    }

    public void startGiftViewAnim(String imgPath, String name, int mStartX, int mEndX, int mStartY, int mEndY) {
        final ImageView img;
        img = new ImageView(mContext);
        // Hidden until the animation starts, so it does not flash at its layout position first.
        img.setVisibility(View.INVISIBLE);
        int height = mContext.getResources().getDimensionPixelOffset(R.dimen.height_60dp);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(height, height);
        img.setLayoutParams(layoutParams);
        if (mViewGroup != null) {
            mViewGroup.addView(img);
        }
        // Glide loads only on the main thread with an Activity that is not finishing, and mContext
        // must be an Activity for the cast. If the load is skipped, the image still animates,
        // empty.
        if (Util.isOnMainThread()&&!((Activity) mContext).isFinishing()) {
            Glide.with(mContext).load(imgPath).into(img);
        }
        // Shifting by half the size turns the given centre points into top-left offsets. For
        // example, if height is 180 px, a start of (500, 800) becomes (410, 710).
        mStartX = mStartX - height / 2;
        mStartY = mStartY - height / 2;
        mEndX = mEndX - height / 2;
        mEndY = mEndY - height / 2;
        Log.i(TAG, mStartX + " " + mStartY + "  " + mEndX + "  " + mEndY);
        startGiftViewAnim(img, mStartX, mEndX, mStartY, mEndY);
    }

    /**
     * A 400 ms eased move, with a 100 ms fade starting at 300 ms, so the image vanishes exactly as
     * it arrives. The image is hidden with GONE at the end and then removed from its parent.
     */
    public void startGiftViewAnim(final ImageView img, int mStartX, int mEndX, int mStartY, int mEndY) {
        AnimationSet animationSet = new AnimationSet(true);
        // ABSOLUTE values are pixel offsets from where the image is laid out in its parent.
        Animation translateAnimation2 = new TranslateAnimation(Animation.ABSOLUTE, mStartX,  //开始位置（X轴）
                Animation.ABSOLUTE, mEndX, //结束位置（X轴）
                Animation.ABSOLUTE, mStartY, //开始位置（Y轴）
                Animation.ABSOLUTE, mEndY  //结束位置（Y轴）
                );
        translateAnimation2.setDuration(400);
        translateAnimation2.setInterpolator(new AccelerateDecelerateInterpolator());
        animationSet.addAnimation(translateAnimation2);
        Animation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(100);
        alphaAnimation.setStartOffset(300);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                img.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                img.setVisibility(View.GONE);
                // Removal is posted to the view's queue instead of done inside the end callback,
                // which is dispatched while the parent draws.
                img.post(new Runnable() {
                    @Override
                    public void run() {
                        if (img.getParent() instanceof ViewGroup) {
                            ((ViewGroup) img.getParent()).removeView(img);
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Starts 20 ms later on the UI handler; clearAnimation first drops anything already on the
        // view.
        ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
            @Override
            public void run() {
                img.clearAnimation();
                img.startAnimation(animationSet);
            }
        }, 20);
    }

    /**
     * Returns 800 ms, the value fixed in the constructor.
     */
    public int getAnimDuration() {
        return mDuration;
    }
}
