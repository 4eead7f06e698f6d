/*
 * AspectJ around closure that calls ControlLayer.handleScreenLockShortCutLocked_aroundBody4 with
 * the instance, a boxed int and the JoinPoint from its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlLayer$AjcClosure5 extends AroundClosure {
    public ControlLayer$AjcClosure5(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) throws Throwable {
        Object[] state = this.state;
        // Slot 1 is unwrapped by Conversions.intValue and slot 2 is the JoinPoint. Declaring
        // Throwable lets body exceptions propagate.
        ControlLayer.handleScreenLockShortCutLocked_aroundBody4((ControlLayer) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
