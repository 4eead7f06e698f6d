/*
 * Holds the arguments of one onInterceptTouchEvent call and, when run, passes them to
 * onInterceptTouchEventBody.
 */
package com.rallerel.player.widget;

import android.view.MotionEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VerticalPageView$AjcClosure3
  extends AroundClosure {
    public VerticalPageView$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // The boolean result is boxed so the around advice can return it as an Object.
        // onInterceptTouchEvent unboxes it again.
        return Conversions.booleanObject(VerticalPageView.onInterceptTouchEventBody((VerticalPageView) state[0], (MotionEvent) state[1], (JoinPoint) state[2]));
    }
}
