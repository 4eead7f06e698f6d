/*
 * AspectJ around closure that calls ControlLayer.onOrientationChange_aroundBody148 with the
 * instance and a boxed int from its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlLayer$AjcClosure149 extends AroundClosure {
    public ControlLayer$AjcClosure149(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) throws Throwable {
        Object[] state = this.state;
        // Slot 1 is unwrapped with Conversions.intValue and slot 2 is the JoinPoint. Declaring
        // Throwable lets any exception from the body reach the advice.
        ControlLayer.onOrientationChange_aroundBody148((ControlLayer) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
