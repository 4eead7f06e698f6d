/*
 * AspectJ around closure that calls ControlLayer.getCurrentPositionBySeek_aroundBody170 and hands
 * back its int result in boxed form.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlLayer$AjcClosure171 extends AroundClosure {
    public ControlLayer$AjcClosure171(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        // Slot 1 is the boxed int argument. Conversions.intObject boxes the primitive result so
        // that run can return it as an Object.
        return Conversions.intObject(ControlLayer.getCurrentPositionBySeek_aroundBody170((ControlLayer) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]));
    }
}
