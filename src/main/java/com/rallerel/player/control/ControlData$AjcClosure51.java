/*
 * Carries a ControlData and its join point so around advice can proceed into
 * cancelAutoStop_aroundBody50 and then receive null back.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlData$AjcClosure51 extends AroundClosure {
    public ControlData$AjcClosure51(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        // Slot 0 is cast to ControlData and slot 1 to JoinPoint; a different layout in state would
        // raise a ClassCastException here.
        Object[] state = this.state;
        ControlData controlData = (ControlData) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        ControlData.cancelAutoStop_aroundBody50(controlData, joinPoint);
        return null;
    }
}
