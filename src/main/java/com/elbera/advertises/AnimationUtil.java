/*
 * Builds float property animations on views and reports their end through a one-method callback
 * interface, reached via a lazily created shared instance. createAnimation returns the animator
 * without starting it, so the caller must start it.
 */
package com.elbera.advertises;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 动画工具类
 */
public class AnimationUtil {

    private AnimationUtil() {
    }

    /**
     * Creates the shared instance on the first call; taking the class lock on every call makes
     * concurrent first calls agree on one instance.
     */
    public static AnimationUtil getInstance() {
        synchronized (AnimationUtil.class) {
            if (null == mInstance) {
                mInstance = new AnimationUtil();
            }
        }
        return mInstance;
    }

    private static AnimationUtil mInstance;


    /**
     * 动画监听类
     */
    public interface CAnimationListener {

        public void onAnimationEnd();

    }

    /**
     * 属性动画 构建方法
     *
     * @param target     目标动画对象
     * @param pop        动画属性
     * @param duration   动画时长
     * @param listener   动画监听
     * @param fromToArgs 动画from to 参数
     */
    public ObjectAnimator createAnimation(View target, String pop, int duration, final CAnimationListener listener, float... fromToArgs) {
        // Ensures a non-null animator is returned even if ofFloat throws, though it then has no
        // target, duration or listener. If setDuration throws instead, as for a negative duration,
        // the returned animator has its target and values but no listener.
        ObjectAnimator animator = new ObjectAnimator();

        try {
            animator = ObjectAnimator.ofFloat(target, pop, fromToArgs);
            animator.setDuration(duration);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                // Both end overloads forward to the callback, so it fires whichever overload the
                // platform invokes; because the platform also ends a cancelled animation, the
                // callback runs after cancel as well.
                @Override
                public void onAnimationEnd(Animator animator) {
                    if (null != listener) {
                        listener.onAnimationEnd();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

                @Override
                public void onAnimationStart(Animator animator, boolean b) {

                }

                @Override
                public void onAnimationEnd(Animator animator, boolean b) {
                    if (null != listener) {
                        listener.onAnimationEnd();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return animator;
    }


}
