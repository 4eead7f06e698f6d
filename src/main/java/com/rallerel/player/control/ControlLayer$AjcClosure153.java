/*
 * AspectJ around closure that runs ControlLayer.refreshControlWidgetsLocation_aroundBody152, using
 * slot 0 as the instance and slot 1 as the JoinPoint.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure153 extends AroundClosure {
    public ControlLayer$AjcClosure153(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        // Slot 0 must be a ControlLayer, or the cast throws ClassCastException.
        ControlLayer.refreshControlWidgetsLocation_aroundBody152((ControlLayer) state[0], (JoinPoint) state[1]);
        return null;
    }
}
