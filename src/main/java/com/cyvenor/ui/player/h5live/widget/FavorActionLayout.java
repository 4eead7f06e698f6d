/*
 * Animates small like-icons that rise inside a RelativeLayout. Each spawnFavor call adds an
 * ImageView with a random drawable at the bottom centre and scales and fades it in over 200 ms. At
 * the same time it moves the icon along a path that PointFEvaluator computes from two extra
 * points. It removes the view when the animation ends. The flag passed to spawnFavor picks the
 * path. In full screen the icon flies from the bottom centre to the top over 2000 ms and fades
 * out. Otherwise it makes a 700 ms hop near the right edge and then launches a particle burst from
 * shotView. Path points use the size saved by onMeasure.
 */
package com.cyvenor.ui.player.h5live.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtils;
import com.cyvenor.ui.player.h5live.PointFEvaluator;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.plattysoft.leonids.ParticleSystem;

import java.util.Random;

public class FavorActionLayout extends RelativeLayout {

    public static final String TAG = "FavorActionLayout";

    //粒子效果发射控件
    private View shotView;
    //动画插值器
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * Shared source for the drawable choice, the evaluator point order and the full-screen end x.
     */
    private Random random = new Random();
    /**
     * Updated on every measure and 0 before the first one.
     */
    private int viewWidth;
    private int viewHeight;
    //点赞心的资源
    private Drawable[] favorDrawables;
    /**
     * One params object shared by every spawned icon: bottom-aligned, centred horizontally and
     * sized to the first drawable.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private int drawableHeight;
    private int drawableWidth;
    //判断是否是全屏模式
    private boolean fullScreen;
    /**
     * Used for dip conversion and cast to Activity for the particle system, so it must be an
     * Activity.
     */
    private Context context;

    /**
     * Both constructors load favorDrawables, which spawnFavor needs.
     */
    public FavorActionLayout(Context context) {
        super(context);
        this.context = context;
        initDrawables();
    }

    public FavorActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDrawables();
    }

    private void initDrawables() {

        // 16 drawables. Only the first one's intrinsic size is read, so every icon gets that size.
        favorDrawables = new Drawable[]{getResources().getDrawable(R.drawable.favour_ic_peach_green), getResources().getDrawable(R.drawable.favour_ic_peach_khaki), getResources().getDrawable(R.drawable.favour_ic_peach_red), getResources().getDrawable(R.drawable.favour_ic_peach_blue)
                , getResources().getDrawable(R.drawable.favour_ic_balloon_blue), getResources().getDrawable(R.drawable.favour_ic_balloon_red), getResources().getDrawable(R.drawable.favour_ic_balloon_khaki)
                , getResources().getDrawable(R.drawable.favour_ic_beer_red), getResources().getDrawable(R.drawable.favour_ic_beer_blue), getResources().getDrawable(R.drawable.favour_ic_beer_khaki)
                , getResources().getDrawable(R.drawable.favour_ic_star_purple), getResources().getDrawable(R.drawable.favour_ic_star_red), getResources().getDrawable(R.drawable.favour_ic_star_orange), getResources().getDrawable(R.drawable.favour_ic_star_green)
                , getResources().getDrawable(R.drawable.favour_action_ic_brunet), getResources().getDrawable(R.drawable.favour_action_ic_light)
        };

        drawableHeight = favorDrawables[0].getIntrinsicHeight();
        drawableWidth = favorDrawables[0].getIntrinsicWidth();
        layoutParams = new LayoutParams(drawableWidth, drawableHeight);
        layoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        // -1 is RelativeLayout's TRUE, the same value as the TRUE used on the line above.
        layoutParams.addRule(ALIGN_PARENT_BOTTOM, -1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取控件高和宽
        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();
    }

    /**
     * mode is stored in a field. Each icon's listeners keep the value it had when that icon was
     * spawned, so a later spawn in the other mode does not change how earlier icons end.
     */
    public void spawnFavor(boolean mode) {
        // Stored before the animators are built, because buildPathAnimator and both listeners read
        // this field at construction.
        this.fullScreen = mode;
        ImageView favor = new ImageView(getContext());
        //随机拿一个资源进行处理
        Drawable drawable = favorDrawables[random.nextInt(favorDrawables.length)];
        favor.setImageDrawable(drawable);
        favor.setLayoutParams(layoutParams);
        addView(favor);
        Animator set = buildAnimatorSet(favor);
        // The end listener removes the icon, and also fires the particle burst when the icon was
        // spawned in normal mode.
        set.addListener(new ParticleEndListener(favor));
        set.start();
    }

    /**
     * Fade-in and path run together. The set has no duration of its own, so the 200 ms fade ends
     * early and the path's duration sets the total length.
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

        // Alpha and both scales go from 0.2 to 1.0, so the icon grows in from a fifth of its size.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target, "alpha", new float[]{0.2f, 1.0f});
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX", new float[]{0.2f, 1.0f});
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(target, "scaleY", new float[]{0.2f, 1.0f});

        AnimatorSet set = new AnimatorSet();
        set.setDuration(200L);
        set.setInterpolator(interpolator);
        set.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
        set.setTarget(target);

        return set;
    }

    public void setShotView(View shotView) {
        this.shotView = shotView;
    }

    /**
     * 构建点赞飞行路径动画
     */
    private ValueAnimator buildPathAnimator(View target) {

        PointFEvaluator evaluator;
        // A coin flip decides the order of the two points given to the evaluator, giving two path
        // variants.
        if (random.nextInt(2) == 0) {
            evaluator = new PointFEvaluator(getPointF2(), getPointF1());
        } else {
            evaluator = new PointFEvaluator(getPointF1(), getPointF2());
        }

        ValueAnimator pathAnimator;
        //全屏模式下的动画效果
        if (fullScreen) {
            // The path starts with the icon centred at the bottom and ends at y 0, with x random
            // in [0, width/4). For example, width 1080, height 600 and a 60×60 icon give a start
            // of (510, 540) and an end x from 0 to 269.
            pathAnimator = ValueAnimator.ofObject(evaluator, new PointF((viewWidth - drawableWidth) / 2, viewHeight - drawableHeight)
                    , new PointF(random.nextInt(Math.abs(viewWidth) / 4), 0));
            pathAnimator.setDuration(2000L);
        } else {
            // 74/2, 98/2, 108/2 and 96/2 are integer divisions done before dip2px. The start is
            // therefore 37 dp from the right and 49 dp from the bottom, and the end is 54 dp from
            // the right and 48 dp from the top.
            pathAnimator = ValueAnimator.ofObject(evaluator, new PointF(viewWidth - ScreenUtils.dip2px(context, 74 / 2), viewHeight - ScreenUtils.dip2px(context, 98 / 2))
                    , new PointF(viewWidth - ScreenUtils.dip2px(context, 108 / 2), ScreenUtils.dip2px(context, 96 / 2)));
            pathAnimator.setDuration(700L);
        }
        //使用动画效果
        pathAnimator.addUpdateListener(new PointUpdateListener(target));
        pathAnimator.setTarget(target);
        return pathAnimator;
    }

    private PointF getPointF1() {
        PointF pointF1 = new PointF();
        // 74 dp left of the right edge, at mid-height.
        pointF1.x = viewWidth - ScreenUtils.dip2px(context, 74);
        pointF1.y = viewHeight / 2;
        return pointF1;
    }

    private PointF getPointF2() {
        PointF pointF2 = new PointF();
        // 100 raw pixels, not dp, left of the right edge, at mid-height.
        pointF2.x = viewWidth - 100;
        pointF2.y = viewHeight / 2;
        return pointF2;
    }

    /**
     * 监听点赞结束
     */
    private class ParticleEndListener extends AnimatorListenerAdapter {
        private View view;
        /**
         * Captured when the listener is created, so a later spawn in the other mode does not
         * change this icon's ending.
         */
        private boolean fullScreen = FavorActionLayout.this.fullScreen;

        public ParticleEndListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            //这里添加升天的粒子效果，全屏时不使用该动画
            if (!fullScreen) {
                ParticleSystem particleSystem = new ParticleSystem((Activity) context, 70, ((ImageView) view).getDrawable(), 400);
                particleSystem.b(0.5f, 0.5f);
                particleSystem.a(0.1f, 0.25f);
                particleSystem.setAcceleration(0.0005f, 90);
                particleSystem.c(90f, 180f);
                particleSystem.setFadeOut(300L, new AccelerateInterpolator());
                particleSystem.b(shotView, 70);
            }
            // Runs in both modes, so finished icons never stay in the layout.
            removeView(view);

        }

    }

    private class PointUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private View target;
        /**
         * Captured at creation, like the end listener's copy.
         */
        private boolean fullScreen = FavorActionLayout.this.fullScreen;

        public PointUpdateListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF pointF = (PointF) animation.getAnimatedValue();
            target.setX(pointF.x);
            target.setY(pointF.y);
            if (fullScreen) {
                // In full screen, alpha follows 1 minus the path fraction, e.g. 0.25 at three
                // quarters of the way.
                target.setAlpha(1.0f - animation.getAnimatedFraction());
            }
        }
    }
}
