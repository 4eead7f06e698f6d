/*
 * AspectJ around closure that runs ControlLayer.setJustLookVisibility_aroundBody138 with the
 * arguments held in its state array.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlLayer$AjcClosure139 extends AroundClosure {
    public ControlLayer$AjcClosure139(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        // Slot 0 holds the ControlLayer, slot 1 a boxed int that Conversions.intValue unwraps, and
        // slot 2 the JoinPoint.
        ControlLayer.setJustLookVisibility_aroundBody138((ControlLayer) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
