/*
 * Computes points along a cubic Bézier curve for property animations, blending the animation's
 * start and end points with two control points fixed at construction.
 */
package com.rallerel.imgo.periscope;

import android.annotation.SuppressLint;
import android.graphics.PointF;

import com.nineoldandroids.animation.TypeEvaluator;

/**
 * 贝塞尔估值类：为属性动画计算三次贝塞尔曲线上的插值点。
 *
 */
@SuppressLint("NewApi")
public class BezierEvaluator implements TypeEvaluator<PointF> {
	private PointF pointF1;// 第一个控制点
	private PointF pointF2;// 第二个控制点

	public BezierEvaluator(PointF pointF1, PointF pointF2) {
		this.pointF1 = pointF1;
		this.pointF2 = pointF2;
	}

	@Override
	public PointF evaluate(float time, PointF startValue, PointF endValue) {
		// The weights (1-t)^3, 3(1-t)^2 t, 3(1-t) t^2 and t^3 sum to 1; at t = 0.5 they are 0.125,
		// 0.375, 0.375 and 0.125, so the midpoint pulls equally toward both control points.
		float timeLeft = 1.0f - time;

		PointF point = new PointF();// 结果
		// 每一个路径点都浓缩了建立在起点/控制点/控制点/终点之上的3次方的数学运算
		point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
				+ 3 * timeLeft * timeLeft * time * (pointF1.x)
				+ 3 * timeLeft * time * time * (pointF2.x)
				+ time * time * time * (endValue.x);
		point.y = timeLeft * timeLeft * timeLeft * (startValue.y)
				+ 3 * timeLeft * timeLeft * time * (pointF1.y)
				+ 3 * timeLeft * time * time * (pointF2.y)
				+ time * time * time * (endValue.y);
		return point;
	}
}
