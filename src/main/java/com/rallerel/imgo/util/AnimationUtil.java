/*
 * Builds Android view animations (translate, alpha, scale and rotate) with shared defaults and a
 * simple callback hook. For each kind, the fullest overload creates the animation and sets its
 * duration and a listener that forwards start, repeat and end to an optional BaseAnimCallBack.
 * Except for alpha, it also sets an interpolator when one is given and the fill-enabled flag. The
 * shorter overloads fill in DEFALT_DURATION and DEFALT_INTERPOLATOR and delegate to the fullest
 * one. The returned animations are not started; the caller attaches them to a view.
 * startLoadingRotate differs: it builds an endless spin and starts it on the given view.
 */
package com.rallerel.imgo.util;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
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
	 * Default length in milliseconds used by every short overload. The field is public and
	 * non-final, so reassigning it changes later builds; for example, setting it to 300 makes
	 * getAlphaAnimation(0, 1, cb) last 300 ms.
	 */
	public static int DEFALT_DURATION = 200;
	/**
	 * Each interpolator instance is shared by every animation it is given to. These fields are
	 * public and reassignable, so a new value affects only later calls.
	 */
	public static Interpolator LINEAR_INTERPOLATOR =new LinearInterpolator();
	/**
	 * Used by every short translate, scale and rotate overload; it starts slow, speeds up and ends
	 * slow. It is a separate instance from ACCELERATEDECELERATE_INTERPOLATOR, although both are
	 * the same class.
	 */
	public static Interpolator DEFALT_INTERPOLATOR = new AccelerateDecelerateInterpolator();
	public static Interpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
	public static Interpolator ANTICIPATE_INTERPOLATOR = new AnticipateInterpolator();
	public static Interpolator ANTICIPATEOVERSHOOT_INTERPOLATOR = new AnticipateOvershootInterpolator();
	public static Interpolator BOUNCE_INTERPOLATOR = new BounceInterpolator();
	public static Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
	public static Interpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator();
	public static Interpolator ACCELERATEDECELERATE_INTERPOLATOR = new AccelerateDecelerateInterpolator();
	/**
	 * Receives the three listener events; each hook is an empty method, so a subclass overrides
	 * only the ones it needs.
	 */
	public static class BaseAnimCallBack{
		public void animationStart() {}
		public void animationRepeat() {}
		public void animationEnd() {}
	}

	/** The end callback of {@link #translate}. */
	public abstract static class AnimationEndListener extends com.rallerel.imgo.util.AnimationEndListener {
	}

	/**
	 * Routes to the five-argument getTranslateAnimation, so the result lasts DEFALT_DURATION, uses
	 * DEFALT_INTERPOLATOR and passes false to setFillEnabled; the callback is accepted there as a
	 * BaseAnimCallBack.
	 */
	public static TranslateAnimation translate(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, AnimationEndListener callBack) {
		return getTranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta, callBack);
	}
	
    /**
     * Core translate builder that every other translate overload reaches. The deltas are pixel
     * offsets from the view's laid-out position; for example, an X delta from 0 to 100 over 200 ms
     * moves the view 100 px right.
     */
    public static TranslateAnimation getTranslateAnimation(float fromXDelta,
    		 float toXDelta,  float fromYDelta,  float toYDelta,long duration,Interpolator Interpolator,boolean fillEnable,final BaseAnimCallBack callBack) {
    	   TranslateAnimation translateAnimation=new TranslateAnimation(fromXDelta,toXDelta,fromYDelta,toYDelta);
   	    	translateAnimation.setDuration(duration);
   	    	// With a null interpolator, the animation keeps whatever interpolator it already has
   	    	// instead of losing it.
   	    	if(Interpolator!=null) {
   	    		translateAnimation.setInterpolator(Interpolator);
   	    	}
	    	translateAnimation.setFillEnabled(fillEnable);
	    	// The listener is always installed, and each hook checks callBack for null, so passing
	    	// null yields an animation that runs with no callbacks.
	    	translateAnimation.setAnimationListener(new AnimationListener() {
			    	@Override
			    	public void onAnimationStart(Animation arg0) {
			    		if(callBack!=null) {
			    			callBack.animationStart();
						}
			    	}
			    	
			    	@Override
			    	public void onAnimationRepeat(Animation arg0) {
			    		if(callBack!=null) {
			    			callBack.animationRepeat();
						}
			    	}
			    	
			    	@Override
			    	public void onAnimationEnd(Animation arg0) {
			    		if(callBack!=null) {
			    			callBack.animationEnd();
						}
			    	}
			    });
	    	
	    	
			return translateAnimation;
		}
    
    public static TranslateAnimation getTranslateAnimation(float fromXDelta,
    		float toXDelta,  float fromYDelta,  float toYDelta) {
    	// Passes a null callback through the five-argument overload, so the defaults apply and the
    	// listener's hooks do nothing.
    	return getTranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta, null);
	}
    
    public static TranslateAnimation getTranslateAnimation(float fromXDelta,
    		float toXDelta,  float fromYDelta,  float toYDelta,BaseAnimCallBack callBack) {
    	
    	// The translate defaults pass false for fill, whereas the short scale and rotate overloads
    	// pass true.
    	return getTranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta, DEFALT_DURATION, DEFALT_INTERPOLATOR,false, callBack);
	}
    
    public static TranslateAnimation getTranslateAnimation(float fromXDelta,
    		float toXDelta,  float fromYDelta ,  float toYDelta,long duration,BaseAnimCallBack callBack) {
    	// Keeps the default interpolator and a false fill flag; only the duration comes from the
    	// caller.
    	return getTranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta, duration, DEFALT_INTERPOLATOR,false, callBack);
	}
    
    
    
    
  
	
	/**
	 * Sets only the duration and the listener, so the animation keeps its own interpolator and
	 * fill settings. Alpha runs from fromAlpha to toAlpha, where 0 is transparent and 1 is opaque.
	 */
	public static AlphaAnimation getAlphaAnimation(float fromAlpha, float toAlpha,long duration,final BaseAnimCallBack callBack) {
		AlphaAnimation alphaAnimation=new AlphaAnimation(fromAlpha, toAlpha);
		alphaAnimation.setDuration(duration);
		alphaAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				if(callBack!=null) {
	    			callBack.animationStart();
				}
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				if(callBack!=null) {
	    			callBack.animationRepeat();
				}
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				if(callBack!=null) {
	    			callBack.animationEnd();
				}
			}
		});
		
		
		return alphaAnimation;
		
	}
	
	public static AlphaAnimation getAlphaAnimation(float fromAlpha, float toAlpha,BaseAnimCallBack callBack) {
		// Applies DEFALT_DURATION; this path has no interpolator setting at all.
		return getAlphaAnimation(fromAlpha, toAlpha, DEFALT_DURATION,callBack);
	}
    
    
    /**
     * With no pivot given, scaling happens about the view's top-left corner (0,0); for example, a
     * toXScale of 2 doubles the width toward the right.
     */
    public static ScaleAnimation getScaleAnimation(float fromXScale, float toXScale, float fromYScale,
            float toYScale,long duration,Interpolator Interpolator,boolean fillEnable,final BaseAnimCallBack callBack) {
    	ScaleAnimation scaleAnimation=new ScaleAnimation(fromXScale, toXScale, fromYScale, toYScale);
    	scaleAnimation.setDuration(duration);
	    	if(Interpolator!=null) {
	    		scaleAnimation.setInterpolator(Interpolator);
	    	}
	    	
	    	scaleAnimation.setFillEnabled(fillEnable);
	    	scaleAnimation.setAnimationListener(new AnimationListener() {
			    	@Override
			    	public void onAnimationStart(Animation arg0) {
			    		if(callBack!=null) {
			    			callBack.animationStart();
						}
			    	}
			    	
			    	@Override
			    	public void onAnimationRepeat(Animation arg0) {
			    		if(callBack!=null) {
			    			callBack.animationRepeat();
						}
			    	}
			    	
			    	@Override
			    	public void onAnimationEnd(Animation arg0) {
			    		if(callBack!=null) {
			    			callBack.animationEnd();
						}
			    	}
			    });
    	
	      return scaleAnimation;
	}
	
	public static ScaleAnimation getScaleAnimation(float fromXScale, float toXScale, float fromYScale, float toYScale,BaseAnimCallBack callBack) {

		// The short scale overloads pass true for fill, along with the default duration and
		// interpolator.
		return getScaleAnimation(fromXScale, toXScale, fromYScale, toYScale, DEFALT_DURATION, DEFALT_INTERPOLATOR, true, callBack);
	}
	
	/**
	 * The pivot values are absolute pixels from the view's left and top edges; a pivot of (100,
	 * 50) on a 200×100 view scales about its center.
	 */
	public static ScaleAnimation getScaleAnimation(float fromXScale, float toXScale, float fromYScale,
            float toYScale, float pivotXValue, float pivotYValue,long duration,Interpolator Interpolator,boolean fillEnable,final BaseAnimCallBack callBack) {
    	ScaleAnimation scaleAnimation=new ScaleAnimation(fromXScale, toXScale, fromYScale, toYScale,pivotXValue, pivotYValue);
    	scaleAnimation.setDuration(duration);
	    	if(Interpolator!=null) {
	    		scaleAnimation.setInterpolator(Interpolator);
	    	}
	    	scaleAnimation.setFillEnabled(fillEnable);
	    	scaleAnimation.setAnimationListener(new AnimationListener() {
			    	@Override
			    	public void onAnimationStart(Animation arg0) {
			    		if(callBack!=null) {
			    			callBack.animationStart();
						}
			    	}
			    	
			    	@Override
			    	public void onAnimationRepeat(Animation arg0) {
			    		if(callBack!=null) {
			    			callBack.animationRepeat();
						}
			    	}
			    	
			    	@Override
			    	public void onAnimationEnd(Animation arg0) {
			    		if(callBack!=null) {
			    			callBack.animationEnd();
						}
			    	}
			    });
    	
	      return scaleAnimation;
	}
	
	public static ScaleAnimation getScaleAnimation(float fromXScale, float toXScale, float fromYScale, float toYScale, float pivotXValue, float pivotYValue,BaseAnimCallBack callBack) {
		
		return getScaleAnimation(fromXScale, toXScale, fromYScale, toYScale, pivotXValue, pivotYValue, DEFALT_DURATION, DEFALT_INTERPOLATOR, true, callBack);
	}
	
	/**
	 * The pivot types set how each pivot value is read. Animation.RELATIVE_TO_SELF with 0.5 means
	 * half the view's own size, while Animation.ABSOLUTE treats the value as pixels.
	 */
	public static ScaleAnimation getScaleAnimation(float fromXScale, float toXScale, float fromYScale,
            float toYScale, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue,long duration,Interpolator Interpolator, boolean fillEnable,final BaseAnimCallBack callBack) {
    	ScaleAnimation scaleAnimation=new ScaleAnimation(fromXScale, toXScale, fromYScale, toYScale,pivotXType, pivotXValue,pivotYType, pivotYValue);
    	scaleAnimation.setDuration(duration);
	    	if(Interpolator!=null) {
	    		scaleAnimation.setInterpolator(Interpolator);
	    	}
	    	scaleAnimation.setFillEnabled(fillEnable);
	    	scaleAnimation.setAnimationListener(new AnimationListener() {
			    	@Override
			    	public void onAnimationStart(Animation arg0) {
			    		if(callBack!=null) {
			    			callBack.animationStart();
						}
			    	}
			    	
			    	@Override
			    	public void onAnimationRepeat(Animation arg0) {
			    		if(callBack!=null) {
			    			callBack.animationRepeat();
						}
			    	}
			    	
			    	@Override
			    	public void onAnimationEnd(Animation arg0) {
			    		if(callBack!=null) {
			    			callBack.animationEnd();
						}
			    	}
			    });
    	
	      return scaleAnimation;
	}
	
	public static ScaleAnimation getScaleAnimation(float fromXScale, float toXScale, float fromYScale, float toYScale, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue,BaseAnimCallBack callBack) {
		// Uses the default duration and interpolator with fill true.
		return getScaleAnimation(fromXScale, toXScale, fromYScale, toYScale, pivotXType, pivotXValue, pivotYType, pivotYValue, DEFALT_DURATION, DEFALT_INTERPOLATOR, true, callBack);
	}
	
	/**
	 * Rotates about the view's top-left corner; angles are in degrees, and increasing values turn
	 * clockwise on screen.
	 */
	public static RotateAnimation getRotateAnimation(float fromDegrees, float toDegrees,long duration,Interpolator Interpolator,boolean fillEnable ,final BaseAnimCallBack callBack) {
    	RotateAnimation rotateAnimation=new RotateAnimation(fromDegrees, toDegrees);
    	rotateAnimation.setDuration(duration);
	    	if(Interpolator!=null) {
	    		rotateAnimation.setInterpolator(Interpolator);
	    	}
	    	rotateAnimation.setFillEnabled(fillEnable);
	    	
	    	
	    	rotateAnimation.setAnimationListener(new AnimationListener() {
			    	@Override
			    	public void onAnimationStart(Animation arg0) {
			    		if(callBack!=null) {
			    			callBack.animationStart();
						}
			    	}
			    	
			    	@Override
			    	public void onAnimationRepeat(Animation arg0) {
			    		if(callBack!=null) {
			    			callBack.animationRepeat();
						}
			    	}
			    	
			    	@Override
			    	public void onAnimationEnd(Animation arg0) {
			    		if(callBack!=null) {
			    			callBack.animationEnd();
						}
			    	}
			    });
      return rotateAnimation;
	}
	public static RotateAnimation getRotateAnimation(float fromDegrees, float toDegrees,BaseAnimCallBack callBack) {
		// Uses the default duration and interpolator with fill true.
		return getRotateAnimation(fromDegrees, toDegrees, DEFALT_DURATION, DEFALT_INTERPOLATOR, true, callBack);
	}
	
	/**
	 * pivotX and pivotY are absolute pixel offsets from the view's left and top edges.
	 */
	public static RotateAnimation getRotateAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY,long duration,Interpolator Interpolator,boolean fillEnable ,final BaseAnimCallBack callBack) {
    	RotateAnimation rotateAnimation=new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
    	rotateAnimation.setDuration(duration);
	    	if(Interpolator!=null) {
	    		rotateAnimation.setInterpolator(Interpolator);
	    	}
	    	
	    	rotateAnimation.setFillEnabled(fillEnable);
	    	
	    	rotateAnimation.setAnimationListener(new AnimationListener() {
			    	@Override
			    	public void onAnimationStart(Animation arg0) {
			    		if(callBack!=null) {
			    			callBack.animationStart();
						}
			    	}
			    	
			    	@Override
			    	public void onAnimationRepeat(Animation arg0) {
			    		if(callBack!=null) {
			    			callBack.animationRepeat();
						}
			    	}
			    	
			    	@Override
			    	public void onAnimationEnd(Animation arg0) {
			    		if(callBack!=null) {
			    			callBack.animationEnd();
						}
			    	}
			    });
      return rotateAnimation;
	}
	public static RotateAnimation getRotateAnimation(float fromDegrees, float toDegrees,float pivotX, float pivotY,BaseAnimCallBack callBack) {
		// Uses the default duration and interpolator with fill true.
		return getRotateAnimation(fromDegrees, toDegrees, pivotX, pivotY, DEFALT_DURATION, DEFALT_INTERPOLATOR, true, callBack);
	}
	
	/**
	 * Reads its pivots like the typed scale overload does; RELATIVE_TO_SELF 0.5 on both axes
	 * rotates the view about its center.
	 */
	public static RotateAnimation getRotateAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue,long duration,Interpolator Interpolator,boolean fillEnable ,final BaseAnimCallBack callBack) {
    	RotateAnimation rotateAnimation=new RotateAnimation(fromDegrees, toDegrees, pivotXType, pivotXValue,pivotYType, pivotYValue);
    	rotateAnimation.setDuration(duration);
	    	if(Interpolator!=null) {
	    		rotateAnimation.setInterpolator(Interpolator);
	    	}
	    	
	    	rotateAnimation.setFillEnabled(fillEnable);
	    	
	    	rotateAnimation.setAnimationListener(new AnimationListener() {
			    	@Override
			    	public void onAnimationStart(Animation arg0) {
			    		if(callBack!=null) {
			    			callBack.animationStart();
						}
			    	}
			    	
			    	@Override
			    	public void onAnimationRepeat(Animation arg0) {
			    		if(callBack!=null) {
			    			callBack.animationRepeat();
						}
			    	}
			    	
			    	@Override
			    	public void onAnimationEnd(Animation arg0) {
			    		if(callBack!=null) {
			    			callBack.animationEnd();
						}
			    	}
			    });
      return rotateAnimation;
	}
	
	public static RotateAnimation getRotateAnimation(float fromDegrees, float toDegrees,int pivotXType, float pivotXValue, int pivotYType, float pivotYValue,BaseAnimCallBack callBack) {
		// Uses the default duration and interpolator with fill true.
		return getRotateAnimation(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue, DEFALT_DURATION, DEFALT_INTERPOLATOR, true, callBack);
	}
	
	
	
	/**
	 * 加载动画
	 */
	public static void startLoadingRotate(View v){
		// Spins from 0 to 360 degrees about the view's center, at RELATIVE_TO_SELF 0.5 on each
		// axis.
		RotateAnimation rotateAnimation=new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		// One full turn takes 1200 ms. With the linear interpolator the speed is constant; for
		// example, the view has turned 90 degrees after 300 ms.
		rotateAnimation.setDuration(1200);
		rotateAnimation.setFillEnabled(true);
		rotateAnimation.setRepeatMode(Animation.RESTART);
		// INFINITE repeats until the animation is cancelled or cleared from the view. RESTART
		// jumps back to 0 on each cycle, which shows no jump because 360 and 0 degrees coincide.
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(LINEAR_INTERPOLATOR);
		// v must be non-null, since calling startAnimation on null throws NullPointerException.
		v.startAnimation(rotateAnimation);
	}
}
