/*
 * Builds Android view animations (translate, alpha, scale, rotate) with a duration, an
 * interpolator and a fill setting already applied, and passes their lifecycle events to an
 * optional BaseAnimCallBack. Each full builder wraps one platform constructor. The shorter
 * overloads fill in DEFALT_DURATION, DEFALT_INTERPOLATOR and a fixed fill flag, then delegate to a
 * full builder. These defaults are public, static and non-final, so reassigning them changes every
 * animation the short overloads build afterwards. The returned animation is not started; the
 * caller runs it on a view.
 */
package com.rallerel.common.utils;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

	/**
	 * Duration in milliseconds used by every short overload; it is read at each call, so an
	 * assignment here affects all later default animations.
	 */
	public static int DEFALT_DURATION = 300;
	/**
	 * Each interpolator constant is one shared instance handed to every animation that uses it; no
	 * new object is made per call.
	 */
	public static Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
	/**
	 * Default curve for the short translate, scale and rotate overloads; it is a separate
	 * LinearInterpolator instance from LINEAR_INTERPOLATOR, so reassigning one leaves the other
	 * unchanged.
	 */
	public static Interpolator DEFALT_INTERPOLATOR = new LinearInterpolator();
	public static Interpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
	public static Interpolator ANTICIPATE_INTERPOLATOR = new AnticipateInterpolator();
	public static Interpolator ANTICIPATEOVERSHOOT_INTERPOLATOR = new AnticipateOvershootInterpolator();
	public static Interpolator BOUNCE_INTERPOLATOR = new BounceInterpolator();
	public static Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
	public static Interpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator();
	public static Interpolator ACCELERATEDECELERATE_INTERPOLATOR = new AccelerateDecelerateInterpolator();
	
	/**
	 * Deltas are pixel offsets from the view's laid-out position, e.g. fromXDelta 0 to toXDelta
	 * 200 slides the view 200 px right over durationMillis.
	 */
	public static TranslateAnimation getTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta,
															long durationMillis, Interpolator interpolator, boolean fillEnabled, final BaseAnimCallBack callBack) {
		TranslateAnimation anim = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
		anim.setDuration(durationMillis);
		anim.setInterpolator(interpolator);
		// Only fillEnabled is set here. When it is true the animation honours its fillBefore flag,
		// but fillAfter keeps its default of false, so the view snaps back to its original state
		// when the animation ends unless the caller sets fillAfter.
		anim.setFillEnabled(fillEnabled);
		// The anonymous listener captures callBack and forwards each framework event to the
		// matching callback method; a null callBack is allowed and the events are simply dropped.
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				if(callBack != null){
					callBack.animationStart();
				}
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				// This only fires if the caller gives the animation a repeat count, since none is
				// set here.
				if(callBack != null){
					callBack.animationRepeat();
				}
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if(callBack != null){
					callBack.animationEnd();
				}
			}
		});
		// Returned unstarted; it runs once it is passed to a view's startAnimation.
		return anim;
	}
	
	/**
	 * Uses the default duration and linear curve with fill disabled, unlike the scale and rotate
	 * short overloads, which pass true.
	 */
	public static TranslateAnimation getTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, final BaseAnimCallBack callBack){
		return getTranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta, DEFALT_DURATION, DEFALT_INTERPOLATOR,false, callBack);
	}
	
	/**
	 * Same as the shortest form but with a caller-chosen duration.
	 */
	public static TranslateAnimation getTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, long durationMillis, final BaseAnimCallBack callBack){
		return getTranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta, durationMillis, DEFALT_INTERPOLATOR,false, callBack);
	}
	
	/**
	 * Alpha runs from 0 (transparent) to 1 (opaque), e.g. 1 to 0 fades a view out. Unlike the
	 * other builders, no interpolator or fill flag is set, so both stay at the Animation defaults.
	 */
	public static AlphaAnimation getAlphaAnimation(float fromAlpha, float toAlpha, long durationMillis , final BaseAnimCallBack callBack){
		AlphaAnimation anim = new AlphaAnimation(fromAlpha, toAlpha);
		anim.setDuration(durationMillis);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				if(callBack != null){
					callBack.animationStart();
				}
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				if(callBack != null){
					callBack.animationRepeat();
				}
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if(callBack != null){
					callBack.animationEnd();
				}
			}
		});
		return anim;
	}
	
	public static AlphaAnimation getAlphaAnimation(float fromAlpha, float toAlpha, final BaseAnimCallBack callBack){
		// Only the duration is defaulted here, because the alpha builder takes no interpolator.
		return getAlphaAnimation(fromAlpha, toAlpha, DEFALT_DURATION, callBack);
	}
	
	/**
	 * Scale factors are multiples of the view's size: 1 keeps the size and 0.5 halves it. This
	 * constructor has no pivot, so scaling is anchored at the view's top-left corner (0,0).
	 */
	public static ScaleAnimation getScaleAnimation(float fromX, float toX, float fromY, float toY, 
													long durationMillis, Interpolator interpolator, boolean fillEnabled, final BaseAnimCallBack callBack){
		ScaleAnimation anim = new ScaleAnimation(fromX, toX, fromY, toY);
		anim.setDuration(durationMillis);
		anim.setInterpolator(interpolator);
		anim.setFillEnabled(fillEnabled);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				if(callBack != null){
					callBack.animationStart();
				}
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				if(callBack != null){
					callBack.animationRepeat();
				}
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if(callBack != null){
					callBack.animationEnd();
				}
			}
		});
		return anim;
	}
	
	public static ScaleAnimation getScaleAnimation(float fromX, float toX, float fromY, float toY, final BaseAnimCallBack callBack){
		// Fill is enabled, so fillBefore is honoured, and the default duration and interpolator
		// are used.
		return getScaleAnimation(fromX, toX, fromY, toY, DEFALT_DURATION, DEFALT_INTERPOLATOR,true, callBack);
	}
	
	/**
	 * pivotX and pivotY are absolute pixel coordinates within the view, e.g. 100 and 50 scale
	 * around the point 100 px right of and 50 px below its top-left corner.
	 */
	public static ScaleAnimation getScaleAnimation(float fromX, float toX, float fromY, float toY, float pivotX, float pivotY,
													long durationMillis, Interpolator interpolator, boolean fillEnabled, final BaseAnimCallBack callBack){
		ScaleAnimation anim = new ScaleAnimation(fromX, toX, fromY, toY, pivotX, pivotY);
		anim.setDuration(durationMillis);
		anim.setInterpolator(interpolator);
		anim.setFillEnabled(fillEnabled);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				if(callBack != null){
					callBack.animationStart();
				}
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				if(callBack != null){
					callBack.animationRepeat();
				}
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if(callBack != null){
					callBack.animationEnd();
				}
			}
		});
		return anim;
	}
	
	public static ScaleAnimation getScaleAnimation(float fromX, float toX, float fromY, float toY, float pivotX, float pivotY,
			final BaseAnimCallBack callBack){
		return getScaleAnimation(fromX, toX, fromY, toY, pivotX, pivotY, DEFALT_DURATION, DEFALT_INTERPOLATOR,true, callBack);
	}
	
	/**
	 * Pivot types are Animation.ABSOLUTE, RELATIVE_TO_SELF or RELATIVE_TO_PARENT. For example,
	 * RELATIVE_TO_SELF with values 0.5 on a 200 by 100 px view scales around (100, 50), its
	 * centre.
	 */
	public static ScaleAnimation getScaleAnimation(float fromX, float toX, float fromY, float toY, 
			int pivotXType, float pivotXValue, int pivotYType, float pivotYValue, long durationMillis, Interpolator interpolator, 
			boolean fillEnabled, final BaseAnimCallBack callBack){
		ScaleAnimation anim = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
		anim.setDuration(durationMillis);
		anim.setInterpolator(interpolator);
		anim.setFillEnabled(fillEnabled);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				if(callBack != null){
					callBack.animationStart();
				}
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				if(callBack != null){
					callBack.animationRepeat();
				}
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if(callBack != null){
					callBack.animationEnd();
				}
			}
		});
		return anim;
	}
	
	public static ScaleAnimation getScaleAnimation(float fromX, float toX, float fromY, float toY, 
			int pivotXType, float pivotXValue, int pivotYType, float pivotYValue, 
			final BaseAnimCallBack callBack){
		// Default-duration form of the pivot-type builder, with fill enabled.
		return getScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue, DEFALT_DURATION, DEFALT_INTERPOLATOR,true, callBack);
	}
	
	
	/**
	 * Positive degrees turn clockwise on screen, e.g. 0 to 360 is one full turn over
	 * durationMillis. Without a pivot the view turns about its top-left corner.
	 */
	public static RotateAnimation getRotateAnimation(float fromDegrees, float toDegrees,
													long durationMillis, Interpolator interpolator, boolean fillEnabled, final BaseAnimCallBack callBack){
		RotateAnimation anim = new RotateAnimation(fromDegrees, toDegrees);
		anim.setDuration(durationMillis);
		anim.setInterpolator(interpolator);
		anim.setFillEnabled(fillEnabled);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				if(callBack != null){
					callBack.animationStart();
				}
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				if(callBack != null){
					callBack.animationRepeat();
				}
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if(callBack != null){
					callBack.animationEnd();
				}
			}
		});
		return anim;
	}

	public static RotateAnimation getRotateAnimation(float fromDegrees, float toDegrees, final BaseAnimCallBack callBack){
		// Turns about the top-left corner over DEFALT_DURATION with fill enabled.
		return getRotateAnimation(fromDegrees, toDegrees, DEFALT_DURATION, DEFALT_INTERPOLATOR,true, callBack);
	}
	
	/**
	 * The pivot is given in absolute pixels measured from the view's top-left corner.
	 */
	public static RotateAnimation getRotateAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY,
													long durationMillis, Interpolator interpolator, boolean fillEnabled, final BaseAnimCallBack callBack){
		RotateAnimation anim = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
		anim.setDuration(durationMillis);
		anim.setInterpolator(interpolator);
		anim.setFillEnabled(fillEnabled);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				if(callBack != null){
					callBack.animationStart();
				}
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				if(callBack != null){
					callBack.animationRepeat();
				}
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if(callBack != null){
					callBack.animationEnd();
				}
			}
		});
		return anim;
	}
	
	public static RotateAnimation getRotateAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY, final BaseAnimCallBack callBack){
		return getRotateAnimation(fromDegrees, toDegrees, pivotX, pivotY, DEFALT_DURATION, DEFALT_INTERPOLATOR,true, callBack);
	}
	
	/**
	 * Pivot types work as in the scale variant; RELATIVE_TO_SELF 0.5 on both axes spins the view
	 * in place around its centre.
	 */
	public static RotateAnimation getRotateAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, 
													int pivotYType, float pivotYValue, long durationMillis, Interpolator interpolator, boolean fillEnabled, final BaseAnimCallBack callBack){
		RotateAnimation anim = new RotateAnimation(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
		anim.setDuration(durationMillis);
		anim.setInterpolator(interpolator);
		anim.setFillEnabled(fillEnabled);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				if(callBack != null){
					callBack.animationStart();
				}
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				if(callBack != null){
					callBack.animationRepeat();
				}
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if(callBack != null){
					callBack.animationEnd();
				}
			}
		});
		return anim;
	}
	
	public static RotateAnimation getRotateAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, 
			int pivotYType, float pivotYValue, final BaseAnimCallBack callBack){
		// Default-duration, fill-enabled form of the pivot-type rotation.
		return getRotateAnimation(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue, DEFALT_DURATION, DEFALT_INTERPOLATOR,true, callBack);
	}
	
	/**
	 * Its methods have empty bodies, so a caller can subclass it and override only the events it
	 * needs; every builder also accepts null in its place.
	 */
	public static class BaseAnimCallBack{
		public void animationStart(){};
		public void animationRepeat(){};
		public void animationEnd(){};
	}
}
