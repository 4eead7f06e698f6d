package com.rallerel.framework.animation.interpolator.ease;

/**
 * 数学常量类
 *
 */
public interface MathConstants
{
	/** pi */
	public static final float PI         = 3.1415927f;
	/** pi / 180 */
	public static final float DEG_TO_RAD = 0.017453292f;
	/** 180 / pi */
	public static final float RAD_TO_DEG =  57.295776f;
	/** pi / 2 */
	public static final float _HALF_PI   = PI / 2.0f;
	/** pi * 2 */
	public static final float _2PI       = PI * 2.0f;
}
