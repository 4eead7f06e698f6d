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

/**
 * 动画工具类
 *
 */
public class PlayerAnimationUtil {


    /**
     * Default length in milliseconds used by every short overload. The field is public and not
     * final, so assigning it changes the default for all later calls across the app, and
     * animations already built keep their old duration.
     */
    public static int DEFALT_DURATION = 300;
    /**
     * The interpolator fields are single shared instances handed to every animation built here.
     * They are public and not final, so reassigning one changes what later calls get.
     */
    public static Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static Interpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    public static Interpolator ANTICIPATE_INTERPOLATOR = new AnticipateInterpolator();
    public static Interpolator ANTICIPATEOVERSHOOT_INTERPOLATOR = new AnticipateOvershootInterpolator();
    public static Interpolator BOUNCE_INTERPOLATOR = new BounceInterpolator();
    public static Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    public static Interpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator();
    public static Interpolator ACCELERATEDECELERATE_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    /**
     * Only an alias of ACCELERATEDECELERATE_INTERPOLATOR, read once at class load. Reassigning
     * ACCELERATEDECELERATE_INTERPOLATOR afterwards does not change this field.
     */
    public static Interpolator DEFALT_INTERPOLATOR = ACCELERATEDECELERATE_INTERPOLATOR;


    /**
     * 位移动画
     *
     * @param fromXDelta    起始点x动画偏移量
     * @param toXDelta      终点x动画偏移量
     * @param fromYDelta    起始点y动画偏移量
     * @param toYDelta      终点y动画偏移量
     * @param durationMillis 动画执行时间
     * @param interpolator   插补器,𣈫量变化规律
     * @param fillEnabled    是否启用填充
     */
    public static TranslateAnimation getTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, long durationMillis, Interpolator interpolator, boolean fillEnabled, final BaseAnimCallBack callBack) {
        // Deltas are absolute pixel offsets from the view's own position. For example, 0 to 200 on
        // X moves the view 200 px right, and negative values move it left or up.
        TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        animation.setDuration(durationMillis);
        animation.setInterpolator(interpolator);
        // Only the fillEnabled flag is set here. Fill-after is never set, so by the platform's
        // defaults the view snaps back to its layout position when the animation ends.
        animation.setFillEnabled(fillEnabled);
        // The listener is set on every call and replaces any listener set earlier. A caller that
        // adds its own listener afterwards will stop the callback from firing.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // A null callBack is allowed, and every event then becomes a no-op instead of
                // throwing.
                if (callBack != null) callBack.animationStart();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (callBack != null) callBack.animationRepeat();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callBack != null) callBack.animationEnd();
            }
        });
        return animation;
    }

    /**
     * 位移动画
     *
     * @param fromXDelta    起始点x动画偏移量
     * @param toXDelta      终点x动画偏移量
     * @param fromYDelta    起始点y动画偏移量
     * @param toYDelta      终点y动画偏移量
     * @param callBack      动画回调接口
     */
    public static TranslateAnimation getTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, final BaseAnimCallBack callBack) {
        // Short form that uses the default duration and interpolator with fill disabled. Translate
        // is the only short form that passes false, while scale and rotate pass true.
        return getTranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta,
                DEFALT_DURATION, DEFALT_INTERPOLATOR, false, callBack);
    }

    /**
     * 位移动画
     *
     * @param fromXDelta    起始点x动画偏移量
     * @param toXDelta      终点x动画偏移量
     * @param fromYDelta    起始点y动画偏移量
     * @param toYDelta      终点y动画偏移量
     * @param callBack      动画回调接口
     * @param durationMillis 动画执行时间
     */
    public static TranslateAnimation getTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, long durationMillis,final BaseAnimCallBack callBack) {
        // Same as the short form above, but the caller picks the duration. Interpolator and fill
        // still come from the defaults.
        return getTranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta,
                durationMillis, DEFALT_INTERPOLATOR, false, callBack);
    }



    /**
     * 透明动画
     *
     * @param fromAlpha     起始透明度
     * @param toAlpha       结束透明度
     * @param durationMillis 动画执行时间
     */
    public static AlphaAnimation getAlphaAnimation(float fromAlpha, float toAlpha, long durationMillis, final BaseAnimCallBack callBack) {
        // Alpha runs from 0 (fully transparent) to 1 (opaque). For example, 1 to 0 fades the view
        // out over the duration.
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        // No interpolator or fill flag is set here, unlike the other builders, so the platform's
        // own default applies rather than DEFALT_INTERPOLATOR.
        animation.setDuration(durationMillis);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (callBack != null) callBack.animationStart();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (callBack != null) callBack.animationRepeat();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callBack != null) callBack.animationEnd();
            }
        });
        return animation;
    }

    /**
     * 透明动画
     *
     * @param fromAlpha     起始透明度
     * @param toAlpha       结束透明度
     * @param callBack      动画回调接口
     */
    public static AlphaAnimation getAlphaAnimation(float fromAlpha, float toAlpha, final BaseAnimCallBack callBack) {
        // Uses DEFALT_DURATION, read at call time, so it follows any later reassignment of that
        // field.
        return getAlphaAnimation(fromAlpha, toAlpha, DEFALT_DURATION, callBack);
    }


    /**
     * 缩放动画
     *
     * @param fromX          X轴初始缩放值
     * @param toX            X轴结束缩放值
     * @param fromY          Y轴初始缩放值
     * @param toY            Y轴结束缩放值
     * @param durationMillis 动画执行事件
     * @param interpolator   插补器,𣈫量变化规律
     * @param fillEnabled    是否启用填充
     */
    public static ScaleAnimation getScaleAnimation(float fromX, float toX, float fromY, float toY, long durationMillis, Interpolator interpolator, boolean fillEnabled, final BaseAnimCallBack callBack) {
        // Scale factors where 1 is original size. Without a pivot the scale is taken from the
        // top-left corner, so 1 to 2 grows the view right and down.
        ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY);
        animation.setDuration(durationMillis);
        animation.setInterpolator(interpolator);
        animation.setFillEnabled(fillEnabled);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (callBack != null) callBack.animationStart();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (callBack != null) callBack.animationRepeat();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callBack != null) callBack.animationEnd();
            }
        });
        return animation;
    }

    /**
     * 缩放动画
     *
     * @param fromX          X轴初始缩放值
     * @param toX            X轴结束缩放值
     * @param fromY          Y轴初始缩放值
     * @param toY            Y轴结束缩放值
     * @param callBack      动画回调接口
     */
    public static ScaleAnimation getScaleAnimation(float fromX, float toX, float fromY, float toY, final BaseAnimCallBack callBack) {
        // Short form with fill enabled and the default duration and interpolator.
        return getScaleAnimation(fromX, toX, fromY, toY, DEFALT_DURATION, DEFALT_INTERPOLATOR, true, callBack);
    }

    /**
     * 缩放动画
     *
     * @param fromX          X轴初始缩放值
     * @param toX            X轴结束缩放值
     * @param fromY          Y轴初始缩放值
     * @param toY            Y轴结束缩放值
     * @param pivotX         X轴圆心坐标
     * @param pivotY         Y轴圆心坐标
     * @param durationMillis 动画执行事件
     * @param interpolator   插补器,𣈫量变化规律
     * @param fillEnabled    是否启用填充
     */
    public static ScaleAnimation getScaleAnimation(float fromX, float toX, float fromY, float toY, float pivotX, float pivotY, long durationMillis, Interpolator interpolator, boolean fillEnabled, final BaseAnimCallBack callBack) {
        // The pivot is given in absolute pixels from the view's left and top edges. For example,
        // pivotX 50 and pivotY 50 scale around the point 50 px in from the corner.
        ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotX, pivotY);
        animation.setDuration(durationMillis);
        animation.setInterpolator(interpolator);
        animation.setFillEnabled(fillEnabled);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (callBack != null) callBack.animationStart();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (callBack != null) callBack.animationRepeat();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callBack != null) callBack.animationEnd();
            }
        });
        return animation;
    }

    /**
     * 缩放动画
     *
     * @param fromX          X轴初始缩放值
     * @param toX            X轴结束缩放值
     * @param fromY          Y轴初始缩放值
     * @param toY            Y轴结束缩放值
     * @param pivotX         X轴圆心坐标
     * @param pivotY         Y轴圆心坐标
     * @param callBack      动画回调接口
     */
    public static ScaleAnimation getScaleAnimation(float fromX, float toX, float fromY, float toY, float pivotX, float pivotY, final BaseAnimCallBack callBack) {
        // Absolute-pixel pivot with the defaults and fill enabled.
        return getScaleAnimation(fromX, toX, fromY, toY, pivotX, pivotY, DEFALT_DURATION, DEFALT_INTERPOLATOR, true, callBack);
    }

    /**
     * 缩放动画
     *
     * @param fromX          X轴初始缩放值
     * @param toX            X轴结束缩放值
     * @param fromY          Y轴初始缩放值
     * @param toY            Y轴结束缩放值
     * @param pivotXType     pivotX值类型，ABSOLUTE、RELATIVE_TO_SELF、RELATIVE_TO_PARENT
     * @param pivotXValue    X轴圆心坐标
     * @param pivotYType     pivotY值类型，ABSOLUTE、RELATIVE_TO_SELF、RELATIVE_TO_PARENT
     * @param pivotYValue    Y轴圆心坐标
     * @param durationMillis 动画执行事件
     * @param interpolator   插补器,𣈫量变化规律
     * @param fillEnabled    是否启用填充
     */
    public static ScaleAnimation getScaleAnimation(float fromX, float toX, float fromY, float toY, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue, long durationMillis, Interpolator interpolator, boolean fillEnabled, final BaseAnimCallBack callBack) {
        // The pivot types take Animation.ABSOLUTE, RELATIVE_TO_SELF or RELATIVE_TO_PARENT. With
        // RELATIVE_TO_SELF and values of 0.5, the view scales about its own centre.
        ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
        animation.setDuration(durationMillis);
        animation.setInterpolator(interpolator);
        animation.setFillEnabled(fillEnabled);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (callBack != null) callBack.animationStart();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (callBack != null) callBack.animationRepeat();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callBack != null) callBack.animationEnd();
            }
        });
        return animation;
    }

    /**
     * 缩放动画
     *
     * @param fromX          X轴初始缩放值
     * @param toX            X轴结束缩放值
     * @param fromY          Y轴初始缩放值
     * @param toY            Y轴结束缩放值
     * @param pivotXType     pivotX值类型，ABSOLUTE、RELATIVE_TO_SELF、RELATIVE_TO_PARENT
     * @param pivotXValue    X轴圆心坐标
     * @param pivotYType     pivotY值类型，ABSOLUTE、RELATIVE_TO_SELF、RELATIVE_TO_PARENT
     * @param pivotYValue    Y轴圆心坐标
     */
    public static ScaleAnimation getScaleAnimation(float fromX, float toX, float fromY, float toY, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue, final BaseAnimCallBack callBack) {
        // Typed-pivot form with the defaults and fill enabled.
        return getScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue, DEFALT_DURATION, DEFALT_INTERPOLATOR, true, callBack);
    }


    /**
     * 旋转动画
     *
     * @param fromDegrees    动画起始角度
     * @param toDegrees      动画结束角度
     * @param durationMillis 动画执行时间
     * @param interpolator   插补器，𣈫量变化规律
     * @param fillEnabled    是否启用填充
     */
    public static RotateAnimation getRotateAnimation(float fromDegrees, float toDegrees, long durationMillis, Interpolator interpolator, boolean fillEnabled, final BaseAnimCallBack callBack) {
        // Without a pivot the view rotates around its top-left corner. Positive degrees turn
        // clockwise, so 0 to 360 makes one full turn.
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees);
        animation.setDuration(durationMillis);
        animation.setInterpolator(interpolator);
        animation.setFillEnabled(fillEnabled);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (callBack != null) callBack.animationStart();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (callBack != null) callBack.animationRepeat();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callBack != null) callBack.animationEnd();
            }
        });
        return animation;
    }

    /**
     * 旋转动画
     *
     * @param fromDegrees    动画起始角度
     * @param toDegrees      动画结束角度
     * @param callBack      动画回调接口
     */
    public static RotateAnimation getRotateAnimation(float fromDegrees, float toDegrees, final BaseAnimCallBack callBack) {
        // No-pivot rotation with the default duration and interpolator, and fill enabled.
        return getRotateAnimation(fromDegrees, toDegrees, DEFALT_DURATION, DEFALT_INTERPOLATOR, true, callBack);
    }

    /**
     * 旋转动画
     *
     * @param fromDegrees    动画起始角度
     * @param toDegrees      动画结束角度
     * @param pivotX         X轴圆心坐标
     * @param pivotY         Y轴圆心坐标
     * @param durationMillis 动画执行时间
     * @param interpolator   插补器，𣈫量变化规律
     * @param fillEnabled    是否启用填充
     */
    public static RotateAnimation getRotateAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY, long durationMillis, Interpolator interpolator, boolean fillEnabled, final BaseAnimCallBack callBack) {
        // The pivot is in absolute pixels measured from the view's left and top edges.
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        animation.setDuration(durationMillis);
        animation.setInterpolator(interpolator);
        animation.setFillEnabled(fillEnabled);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (callBack != null) callBack.animationStart();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (callBack != null) callBack.animationRepeat();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callBack != null) callBack.animationEnd();
            }
        });
        return animation;
    }

    /**
     * 旋转动画
     *
     * @param fromDegrees    动画起始角度
     * @param toDegrees      动画结束角度
     * @param pivotX         X轴圆心坐标
     * @param pivotY         Y轴圆心坐标
     */
    public static RotateAnimation getRotateAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY, final BaseAnimCallBack callBack) {
        // Absolute-pixel pivot with the defaults and fill enabled.
        return getRotateAnimation(fromDegrees, toDegrees, pivotX, pivotY, DEFALT_DURATION, DEFALT_INTERPOLATOR, true, callBack);
    }


    /**
     * 旋转动画
     *
     * @param fromDegrees    动画起始角度
     * @param toDegrees      动画结束角度
     * @param pivotXType     pivotX值类型，ABSOLUTE、RELATIVE_TO_SELF、RELATIVE_TO_PARENT
     * @param pivotXValue    X轴圆心坐标
     * @param pivotYType     pivotY值类型，ABSOLUTE、RELATIVE_TO_SELF、RELATIVE_TO_PARENT
     * @param pivotYValue    Y轴圆心坐标
     * @param durationMillis 动画执行时间
     * @param interpolator   插补器，𣈫量变化规律
     * @param fillEnabled    是否启用填充
     */
    public static RotateAnimation getRotateAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue, long durationMillis, Interpolator interpolator, boolean fillEnabled, final BaseAnimCallBack callBack) {
        // RELATIVE_TO_SELF with values of 0.5 spins the view about its own centre.
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
        animation.setDuration(durationMillis);
        animation.setInterpolator(interpolator);
        animation.setFillEnabled(fillEnabled);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (callBack != null) callBack.animationStart();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (callBack != null) callBack.animationRepeat();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callBack != null) callBack.animationEnd();
            }
        });
        return animation;
    }

    /**
     * 旋转动画
     *
     * @param fromDegrees    动画起始角度
     * @param toDegrees      动画结束角度
     * @param pivotXType     pivotX值类型，ABSOLUTE、RELATIVE_TO_SELF、RELATIVE_TO_PARENT
     * @param pivotXValue    X轴圆心坐标
     * @param pivotYType     pivotY值类型，ABSOLUTE、RELATIVE_TO_SELF、RELATIVE_TO_PARENT
     * @param pivotYValue    Y轴圆心坐标
     */
    public static RotateAnimation getRotateAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue, final BaseAnimCallBack callBack) {
        // Typed-pivot rotation with the defaults and fill enabled.
        return getRotateAnimation(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue, DEFALT_DURATION, DEFALT_INTERPOLATOR, true, callBack);
    }


    /**
     * 动画执行状态的回调
     */
    public static class BaseAnimCallBack {
        /**
         * Every method has an empty body, so a subclass overrides only the events it needs.
         */
        public void animationStart() {
        }

        public void animationRepeat() {
        }

        public void animationEnd() {
        }
    }
}
