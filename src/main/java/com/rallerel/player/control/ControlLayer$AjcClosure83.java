/*
 * Around closure for showFreeToastView_aroundBody82 over a four-slot state array.
 */
package com.rallerel.player.control;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class ControlLayer$AjcClosure83 extends AroundClosure {
    public ControlLayer$AjcClosure83(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        // Slot 1 is unboxed to boolean, slot 2 is passed on as a plain Object without a cast, and
        // slot 3 is the JoinPoint.
        ControlLayer.showFreeToastView_aroundBody82((ControlLayer) state[0], Conversions.booleanValue(state[1]), state[2], (JoinPoint) state[3]);
        return null;
    }
}
