/*
 * Computes points along a cubic Bézier curve for a property animation. The two inner control
 * points are fixed at construction, and the animator supplies the fraction and the start and end
 * points for each frame.
 */
package com.rallerel.imgo.animation;

import android.animation.TypeEvaluator;
import android.annotation.SuppressLint;
import android.graphics.PointF;

/**
 * 动画路径计算类
 */
@SuppressLint("NewApi")
public class BezierEvaluator implements TypeEvaluator {

	private PointF startControl;
	private PointF endControl;

	public BezierEvaluator(PointF startControl, PointF endControl) {
		this.startControl = startControl;
		this.endControl = endControl;
	}

	// 三次贝塞尔曲线公式
	public PointF interpolate(float t, PointF p0, PointF p3) {
		// With i = 1 - t, t = 0 yields p0 and t = 1 yields p3; at t = 0.5 the four weights are
		// 1/8, 3/8, 3/8 and 1/8.
		float i = 1 - t;
		PointF p = new PointF();
		p.x = p0.x * i * i * i + 3 * startControl.x * i * i * t + 3
				* endControl.x * i * t * t + p3.x * t * t * t;

		p.y = p0.y * i * i * i + 3 * startControl.y * i * i * t + 3
				* endControl.y * i * t * t + p3.y * t * t * t;
		return p;
	}

	@Override
	public Object evaluate(float fraction, Object p0, Object p3) {
		// The start and end values must be PointF, or the cast throws ClassCastException.
		return interpolate(fraction, (PointF) p0, (PointF) p3);
	}
}
