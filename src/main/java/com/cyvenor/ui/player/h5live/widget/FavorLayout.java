/*
 * Animates like-icons that rise from the bottom of a RelativeLayout. Each spawnFavor call adds an
 * ImageView with one of 16 random drawables and scales and fades it in over 200 ms. At the same
 * time it moves the icon from near the bottom to the top edge while alpha falls to 0, then removes
 * the view when the animation ends. Both modes use the same path shape. The flag only chooses
 * between two ranges of duration. Icons are not spawned until onMeasure has recorded a non-zero
 * size.
 */
package com.cyvenor.ui.player.h5live.widget;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.ui.player.h5live.PointFEvaluator;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.Random;

public class FavorLayout extends RelativeLayout {

    public static final String TAG = "FavorLayout";

    //动画插值器
    private Interpolator interpolator = new LinearInterpolator();
    private Random random = new Random();
    private int viewWidth;
    private int viewHeight;
    //点赞心的资源
    private Drawable[] favorDrawables;
    /**
     * Shared by every icon: bottom-aligned and centred, and also left-aligned to a sibling with id
     * rlFavoriteView if this layout has one.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private int drawableHeight;
    private int drawableWidth;
    /**
     * Set by spawnFavor and read when the path duration is chosen.
     */
    private boolean fastMode;

    /**
     * This constructor loads the drawables as the XML constructor does.
     */
    public FavorLayout(Context context) {
        super(context);
        initDrawables();
    }

    public FavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables();
    }

    private void initDrawables() {
        // The two action icons come first, so their size is the one used for every icon.
        favorDrawables = new Drawable[]{getResources().getDrawable(R.drawable.favour_action_ic_brunet), getResources().getDrawable(R.drawable.favour_action_ic_light)
                , getResources().getDrawable(R.drawable.favour_ic_peach_green), getResources().getDrawable(R.drawable.favour_ic_peach_khaki), getResources().getDrawable(R.drawable.favour_ic_peach_red), getResources().getDrawable(R.drawable.favour_ic_peach_blue)
                , getResources().getDrawable(R.drawable.favour_ic_balloon_blue), getResources().getDrawable(R.drawable.favour_ic_balloon_red), getResources().getDrawable(R.drawable.favour_ic_balloon_khaki)
                , getResources().getDrawable(R.drawable.favour_ic_beer_red), getResources().getDrawable(R.drawable.favour_ic_beer_blue), getResources().getDrawable(R.drawable.favour_ic_beer_khaki)
                , getResources().getDrawable(R.drawable.favour_ic_star_purple), getResources().getDrawable(R.drawable.favour_ic_star_red), getResources().getDrawable(R.drawable.favour_ic_star_orange), getResources().getDrawable(R.drawable.favour_ic_star_green)
        };

        drawableHeight = favorDrawables[0].getIntrinsicHeight();
        drawableWidth = favorDrawables[0].getIntrinsicWidth();
        layoutParams = new LayoutParams(drawableWidth, drawableHeight);
        layoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM, -1);
        layoutParams.addRule(ALIGN_LEFT, R.id.rlFavoriteView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取控件高和宽
        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();
    }

    public void spawnFavor(boolean mode) {
        // The path uses the width and height as random bounds, so spawns before the first measure
        // are dropped.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        // Must be set before buildAnimatorSet, because buildPathAnimator reads it.
        this.fastMode = mode;
        ImageView favor = new ImageView(getContext());
        favor.setImageDrawable(favorDrawables[random.nextInt(favorDrawables.length)]);
        favor.setLayoutParams(layoutParams);
        addView(favor);
        Animator set = buildAnimatorSet(favor);
        set.addListener(new RemoveOnEndListener(favor));
        set.start();
    }

    /**
     * Fade-in and path run together; the path's duration sets the set's length.
     */
    private Animator buildAnimatorSet(View target) {
        ValueAnimator flyPathAnimator = buildPathAnimator(target);

        AnimatorSet set = new AnimatorSet();

        set.setTarget(target);
        set.setInterpolator(interpolator);
        set.playTogether(buildFadeAnimator(target), flyPathAnimator);

        return set;
    }

    private AnimatorSet buildFadeAnimator(View target) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target, "alpha", new float[]{0.2f, 1.0f});
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX", new float[]{0.2f, 1.0f});
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(target, "scaleY", new float[]{0.2f, 1.0f});

        AnimatorSet set = new AnimatorSet();

        set.setDuration(200L);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
        set.setTarget(target);
        return set;
    }

    private ValueAnimator buildPathAnimator(View target) {
        PointFEvaluator evaluator;

        // Both branches pass a point in the lower band first and one in the top band second. With
        // the first branch the first point is on the left edge and the second on the right; the
        // second branch mirrors this.
        if (random.nextInt(2) == 0) {
            evaluator = new PointFEvaluator(getEndPoint(2), getEndPoint(1));
        } else {
            evaluator = new PointFEvaluator(getStartPoint(2), getStartPoint(1));
        }

        // Start x is random in [0, |width − iconWidth|/2) at y = height − iconHeight, and end x is
        // random in [0, width/4) at y 0. For width 400, height 900 and a 60×60 icon, start x is
        // 0–169 at y 840 and end x is 0–99.
        ValueAnimator pathAnimator = ValueAnimator.ofObject(evaluator, new PointF(random.nextInt(Math.abs(viewWidth - drawableWidth) / 2), viewHeight - drawableHeight)
                , new PointF(random.nextInt(Math.abs(viewWidth) / 4), 0));

        pathAnimator.addUpdateListener(new PositionUpdateListener(target));
        pathAnimator.setTarget(target);
        if (fastMode) {
            // nextInt(3) − 2 is −2, −1 or 0. Fast mode therefore lasts 3000, 4000 or 5000 ms, and
            // the other mode 4300, 5300 or 6300 ms.
            pathAnimator.setDuration(5000 + (random.nextInt(3) - 2) * 1000);
        } else {
            pathAnimator.setDuration(6300 + (random.nextInt(3) - 2) * 1000);
        }

        return pathAnimator;
    }

    /**
     * i = 1 puts x on the right edge, i = 2 on the left. y falls in the i-th sixth of the height
     * from the top, e.g. height 900 with i = 2 gives 150–299. If the height is under 6, nextInt(0)
     * throws after x is set; the exception is logged and y stays 0.
     */
    private PointF getEndPoint(int i) {
        PointF point = new PointF();

        try {
            point.x = i % 2 * viewWidth;
            point.y = random.nextInt(Math.abs(viewHeight / 6)) + (i - 1) * (viewHeight / 6);
        } catch (IllegalArgumentException e) {
            LogUtil.error(FavorLayout.class, e.getMessage(), e);
        }
        return point;
    }

    /**
     * i = 1 puts x at 0 and i = 2 at the width. y and the small-height handling match getEndPoint.
     */
    private PointF getStartPoint(int i) {
        PointF point = new PointF();

        try {
            point.x = (i - 1) * viewWidth;
            point.y = random.nextInt(Math.abs(viewHeight / 6)) + (i - 1) * (viewHeight / 6);
        } catch (IllegalArgumentException e) {
            LogUtil.error(FavorLayout.class, e.getMessage(), e);
        }
        return point;
    }

    /**
     * Each frame moves the icon to the evaluated point and sets alpha to 1 minus the fraction,
     * e.g. 0.5 halfway.
     */
    private static class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private View target;

        public PositionUpdateListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF pointF = (PointF) animation.getAnimatedValue();
            target.setX(pointF.x);
            target.setY(pointF.y);
            target.setAlpha(1.0f - animation.getAnimatedFraction());
        }
    }

    private class RemoveOnEndListener extends AnimatorListenerAdapter {
        private View target;

        public RemoveOnEndListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Removal on end keeps finished icons from piling up in the layout.
            removeView(target);
        }
    }
}
