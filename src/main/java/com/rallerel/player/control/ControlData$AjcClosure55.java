/*
 * Proceeds into ControlData.onTick_aroundBody54 for around advice, restoring a long argument that
 * the state array holds in boxed form.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlData$AjcClosure55 extends AroundClosure {
    public ControlData$AjcClosure55(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        // Conversions.longValue unboxes slot 1, so a stored Long of 1500 reaches the body as the
        // primitive 1500; slot 2 is the join point.
        ControlData.onTick_aroundBody54((ControlData) state[0], Conversions.longValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
