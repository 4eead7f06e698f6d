/*
 * Lets AspectJ around advice proceed into ControlData.pauseTimer_aroundBody46 by replaying the
 * ControlData instance and join point held in the closure state.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlData$AjcClosure47 extends AroundClosure {
    public ControlData$AjcClosure47(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The args parameter is ignored; slot 0 must hold the ControlData and slot 1 the
        // JoinPoint, or the casts throw.
        Object[] state = this.state;
        ControlData controlData = (ControlData) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        ControlData.pauseTimer_aroundBody46(controlData, joinPoint);
        return null;
    }
}
