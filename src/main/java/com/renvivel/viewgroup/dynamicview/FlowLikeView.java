/*
 * Floats like bubbles up the view. Each addBubble call adds an ImageView of the like drawable at a
 * random 50–90% of its size, fades and scales it in over 150 ms, then moves it along a random
 * cubic Bézier curve to the top over 3000 ms while fading it out, and removes it at the end.
 * Bubbles start just above the summed heights of the children present at measure time. The start
 * point, end point and control points use the size captured in onSizeChanged, so bubbles should be
 * added after layout.
 */
package com.renvivel.viewgroup.dynamicview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teltenix.ResourceIds;

import java.util.Random;

/**
 * 漂浮点赞的控件
 */
public class FlowLikeView extends RelativeLayout {

    /**
     * Shared by every bubble. Its intrinsic size is the 100% size.
     */
    private Drawable bubbleDrawable;
    /**
     * Size of the most recent bubble. Each addBubble overwrites it, and createFloatAnimator reads
     * it to place the start point.
     */
    private int bubbleWidth;
    private int bubbleHeight;
    /**
     * Set in onSizeChanged and zero until the first layout.
     */
    private int mViewHeight;
    private int mViewWidth;
    /**
     * Sum of the children's measured heights, so bubbles start above the stacked children.
     */
    private int bottomOffset;

    /**
     * Only its bottomMargin is read later, by addBubble.
     */
    private LayoutParams bubbleParams;
    private Random mRandom;

    public FlowLikeView(Context context) {
        this(context, null);
    }

    public FlowLikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    public void initResources() {
        bubbleDrawable = loadDrawable(ResourceIds.drawable.like_nor);
        bubbleWidth = bubbleDrawable.getIntrinsicWidth();
        bubbleHeight = bubbleDrawable.getIntrinsicHeight();
        bubbleParams = new LayoutParams(bubbleWidth, bubbleHeight);
        bubbleParams.addRule(CENTER_HORIZONTAL, TRUE);
        bubbleParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        mRandom = new Random();
    }

    private Drawable loadDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sums only while the offset is not positive. Once the children add height, later measure
        // passes leave it unchanged instead of adding the heights again.
        if (bottomOffset <= 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                //因为要用childAt的MeasuredHeight，所以先measureChild
                measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
                bottomOffset += childAt.getMeasuredHeight();
            }
            //把气泡图放到子view之上
            bubbleParams.bottomMargin = bottomOffset;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = getWidth();
        mViewHeight = getHeight();
    }

    public void addBubble() {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(bubbleDrawable);
        // randomNum is 0 to 4, so the scale is 0.5 to 0.9. With an 80 px intrinsic width and
        // randomNum 3, the width is 80*8/10 = 64.
        int randomNum = mRandom.nextInt(5);
        //随即出来的气泡大小是原来的0.5~1倍
        bubbleWidth = (int) (bubbleDrawable.getIntrinsicWidth() * (5 + randomNum) / 10f);
        //锁定宽高比
        bubbleHeight = (int) (bubbleDrawable.getIntrinsicHeight() * (5 + randomNum) / 10f);
        LayoutParams params = new LayoutParams(bubbleWidth, bubbleHeight);
        params.addRule(CENTER_HORIZONTAL, TRUE);
        params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        // Copies the offset so each bubble sits just above the children.
        params.bottomMargin = bubbleParams.bottomMargin;
        imageView.setLayoutParams(params);
        addView(imageView);
        startAnimation(imageView);
    }

    private void startAnimation(View view) {

        AnimatorSet appearAnimator = createAppearAnimator(view);
        ValueAnimator floatAnimator = createFloatAnimator(view);

        AnimatorSet set = new AnimatorSet();
        set.setTarget(view);
        // The appear step runs first, then the float. The listener removes the bubble only after
        // both finish, so the child count grows only with bubbles still in flight.
        set.playSequentially(appearAnimator, floatAnimator);
        set.addListener(new RemoveViewOnEndListener(view));
        set.start();
    }

    private AnimatorSet createAppearAnimator(View animView) {

        // Grows from half size and 20% opacity to full size and full opacity.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(animView, View.ALPHA, 0.2f, 1f);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(animView, View.SCALE_X, 0.5f, 1f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(animView, View.SCALE_Y, 0.5f, 1f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(alphaAnim, scaleXAnim, scaleYAnim);
        set.setDuration(150);
        set.setTarget(animView);

        return set;
    }

    private ValueAnimator createFloatAnimator(View animView) {

        PointF control1 = randomControlPoint(1);
        PointF control2 = randomControlPoint(2);

        // Starts centred horizontally above the children. With a 400x800 view, a 64x64 bubble and
        // an offset of 100, the start is (168, 636). The end is at the top, up to 99 px either
        // side of the centre.
        PointF startPoint = new PointF((mViewWidth - bubbleWidth )/ 2, mViewHeight - bottomOffset - bubbleHeight);
        PointF endPoint = new PointF(mViewWidth / 2 + (mRandom.nextBoolean() ? 1 : -1) * mRandom.nextInt(100), 0);

        BezierPointEvaluator pointTypeEvaluator = new BezierPointEvaluator(control1, control2);
        ValueAnimator valueAnimator = ValueAnimator.ofObject(pointTypeEvaluator, startPoint, endPoint);
        valueAnimator.setDuration(3000);
        valueAnimator.addUpdateListener(new PointPositionUpdateListener(animView));
        valueAnimator.setTarget(animView);

        return valueAnimator;
    }

    private PointF randomControlPoint(int level) {
        PointF point = new PointF();
        // x lies 0 to 99 px left of centre. y is random in [0, height/level), so level 2 keeps the
        // second control point in the upper half.
        point.x = mViewWidth / 2 - mRandom.nextInt(100);
        point.y = mRandom.nextInt((mViewHeight / level));
        return point;
    }

    private class BezierPointEvaluator implements TypeEvaluator<PointF> {

        private PointF control1;
        private PointF control2;

        public BezierPointEvaluator(PointF control1, PointF control2) {
            this.control1 = control1;
            this.control2 = control2;
        }

        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            PointF resultPoint = new PointF();
            float fractionLeft = 1 - fraction;

            resultPoint.x = (float) (fractionLeft * fractionLeft * fractionLeft * startValue.x
                    + 3 * fractionLeft * fractionLeft * fraction * control1.x
                    + 3 * fractionLeft * fraction * fraction * control2.x
                    + fraction * fraction * fraction * endValue.x);

            resultPoint.y = (float) (fractionLeft * fractionLeft * fractionLeft * startValue.y
                    + 3 * fractionLeft * fractionLeft * fraction * control1.y
                    + 3 * fractionLeft * fraction * fraction * control2.y
                    + fraction * fraction * fraction * endValue.y);

            return resultPoint;
        }
    }

    private class PointPositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private View target;

        public PointPositionUpdateListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF animatorValue = (PointF) animation.getAnimatedValue();
            // Absolute x and y replace the position set by the layout rules. Alpha falls linearly
            // from 1 to 0 over the float, so a bubble is half transparent halfway along.
            ViewCompat.setX(target, animatorValue.x);
            ViewCompat.setY(target, animatorValue.y);
            //移动过程中逐渐变透明
            ViewCompat.setAlpha(target, 1-animation.getAnimatedFraction());
        }
    }

    private class RemoveViewOnEndListener extends AnimatorListenerAdapter {
        private View target;

        public RemoveViewOnEndListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Runs when the whole set ends. AnimatorSet also calls onAnimationEnd after a cancel,
            // so a cancelled bubble is removed as well.
            removeView(target);
        }
    }
}
