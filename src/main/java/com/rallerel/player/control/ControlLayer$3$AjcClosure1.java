/*
 * Around-closure that lets the crash-handler aspect run the real touch logic: run unpacks the
 * state array built in ControlLayer$3.onTouch and calls onTouchBody with it.
 */
package com.rallerel.player.control;

import android.view.MotionEvent;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlLayer$3$AjcClosure1 extends AroundClosure {
    public ControlLayer$3$AjcClosure1(Object[] paramVarArgs) {
        super(paramVarArgs);
    }

    @Override
    public Object run(Object[] paramVarArgs) throws Throwable {
        Object[] state = this.state;
        // Slot order must match closureState in onTouch (listener, view, event, join point); the
        // boolean result is boxed for the aspect.
        return Conversions.booleanObject(ControlLayer$3.onTouchBody((ControlLayer$3) state[0], (View) state[1],
                (MotionEvent) state[2], (JoinPoint) state[3]));
    }
}
