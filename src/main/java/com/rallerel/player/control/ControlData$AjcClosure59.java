/*
 * Continues ControlData.onAutoStopChanged_aroundBody58 for around advice, unboxing an int argument
 * stored between the target and the join point.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlData$AjcClosure59 extends AroundClosure {
    public ControlData$AjcClosure59(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        // Conversions.intValue turns slot 1 into a primitive, so a stored Integer 30 is passed as
        // 30; slot 2 must be the JoinPoint.
        ControlData.onAutoStopChanged_aroundBody58((ControlData) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
