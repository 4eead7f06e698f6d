/*
 * A RelativeLayout that spawns animated favor icons. addFavor adds an ImageView with a random
 * drawable at bottom centre. It then starts a set that runs a short fade-and-scale alongside a
 * Bezier path animation. The path's points come from the size recorded in onMeasure and from the
 * orientation flag. Portrait runs for 2000 ms toward a random x at the top; landscape runs for 700
 * ms between two fixed points near the right edge. When the set ends, AnimEndListener removes the
 * icon, and in landscape it also uses the view given to setShotView.
 */
package com.rallerel.imgo.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallerel.imgo.animation.BezierEvaluator;
import com.rallerel.imgo.util.ScreenUtil;

import java.util.Random;

public class FavorActionLayout extends RelativeLayout {
	public final static String TAG = "FavorLayout";
	
	private Interpolator line = new LinearInterpolator();
	private Random random = new Random();
	private Drawable[] drawables;
	private int dHeight;
	private int dWidth;
	private LayoutParams lp;
	/**
	 * Recorded in onMeasure and 0 before it; portrait needs mWidth of at least 4, because
	 * Random.nextInt throws on a bound of 0.
	 */
	private int mHeight, mWidth;
	Context mContext;
	boolean mIsportrait;
	/**
	 * Both constructors run init(), which loads the drawables addFavor needs.
	 */
	public FavorActionLayout(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public FavorActionLayout(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.mContext = context;
		init();
	}
	
	/**
	 * Passed to the particle system in landscape.
	 */
	View shotView;
	
	private Animator getAnimator(View target) {
		
		ValueAnimator bezierValueAnimator = getBezierValueAnimator(target);
		AnimatorSet enter = new AnimatorSet();
		enter.setTarget(target);
		enter.setInterpolator(line);
		// The fade-and-scale and the path animation run together, and the set's linear
		// interpolator applies to both.
		enter.playTogether(getEnterAnimtor(target), bezierValueAnimator);
		
		return enter;
	}
	
	private ValueAnimator getBezierValueAnimator(View target) {
		
		BezierEvaluator evaluator;
		// A coin flip swaps the two control points, so icons bend one way or the other.
		if (random.nextInt(2) == 0) {
			evaluator = new BezierEvaluator(getPointF2(), getPointF1());
		} else {
			evaluator = new BezierEvaluator(getPointF1(), getPointF2());
		}

		ValueAnimator animator;
		if (mIsportrait) {
			// Example: a 400x800 layout with 40x40 icons starts at (180,760) and ends at y=0 with
			// x in [0,100).
			animator = ValueAnimator.ofObject(evaluator, new PointF((mWidth - dWidth) / 2, mHeight - dHeight), new PointF(random.nextInt(mWidth / 4), 0));
			animator.setDuration(2000);
		} else {
			// Landscape endpoints are fixed dp offsets from the right and bottom edges.
			animator = ValueAnimator.ofObject(evaluator,new PointF(mWidth - ScreenUtil.dp2px(37), mHeight - ScreenUtil.dp2px(49)), new PointF(mWidth - ScreenUtil.dp2px(54),ScreenUtil.dp2px(48)));
			animator.setDuration(700);
		}

		animator.addUpdateListener(new BezierListenr(this,target));
		animator.setTarget(target);
		return animator;
	}

	/**
	 * 进入时的透明度和缩放动画
	 * @param target
	 * @return
	 */
	private AnimatorSet getEnterAnimtor(View target) {
		ObjectAnimator a = ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f);
		ObjectAnimator b = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f);
		ObjectAnimator c = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f);
		AnimatorSet enter = new AnimatorSet();
		enter.setDuration(200);
		enter.setInterpolator(line);
		enter.playTogether(a, b, c);
		enter.setTarget(target);
		return enter;
	}
	
	private PointF getPointF1() {
		PointF pointF = new PointF();
		// Both control points sit at mid-height; their x differ, one using a dp offset and the
		// other 100 raw pixels.
		pointF.x = mWidth - ScreenUtil.dp2px(74);
		pointF.y = mHeight / 2;
		return pointF;
	}

	private PointF getPointF2() {
		PointF pointF = new PointF();
		pointF.x = mWidth - 100;
		pointF.y = mHeight / 2;
		return pointF;
	}

	private void init() {
		drawables = new Drawable[] { getResources().getDrawable(2130837601),
				getResources().getDrawable(2130837602),
				getResources().getDrawable(2130837603),
				getResources().getDrawable(2130837675),
				getResources().getDrawable(2130837594),
				getResources().getDrawable(2130837596),
				getResources().getDrawable(2130837595),
				getResources().getDrawable(2130837599),
				getResources().getDrawable(2130837597),
				getResources().getDrawable(2130837598),
				getResources().getDrawable(2130837606),
				getResources().getDrawable(2130837607),
				getResources().getDrawable(2130837605),
				getResources().getDrawable(2130837604),
				getResources().getDrawable(2130837588),
				getResources().getDrawable(2130837589),
		};

		// All icons share the first drawable's size through one LayoutParams.
		dHeight = drawables[0].getIntrinsicHeight();
		dWidth = drawables[0].getIntrinsicWidth();
		lp = new LayoutParams(dWidth, dHeight);
		// Places each new icon at bottom centre; the path listener then overrides x and y on every
		// frame.
		lp.addRule(CENTER_HORIZONTAL, TRUE);
		lp.addRule(ALIGN_PARENT_BOTTOM, TRUE);
	}

	public void addFavor(boolean isportrait) {
		// The orientation flag is layout-wide; each icon's listeners keep the value it had when
		// that icon was added.
		this.mIsportrait = isportrait;
		ImageView target = new ImageView(getContext());
		// Each icon gets an independently random drawable, so repeats are possible.
		target.setImageDrawable(drawables[random.nextInt(drawables.length)]);
		target.setLayoutParams(lp);
		this.addView(target);

		Animator set = getAnimator(target);
		// Each icon gets its own end listener, which removes it when its set finishes.
		set.addListener(new AnimEndListener(this, target));
		set.start();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mWidth = this.getMeasuredWidth();
		mHeight = this.getMeasuredHeight();
	}
	public void setShotView(View view){
		shotView = view;
	}
}
